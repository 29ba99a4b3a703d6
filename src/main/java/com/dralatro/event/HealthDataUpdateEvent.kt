/*
 * Mutable holder for one health reading; numeric fields start at zero and the text starts as "{}".
 */
package com.dralatro.event

class HealthDataUpdateEvent {

    /**
     * 健康数据类型
     */
    var type = 0

    /**
     * 心率
     */
    var heartRate = 0

    /**
     * 血氧饱和度
     */
    var oxygen = 0

    /**
     * 健康数据文本
     */
    var msg = "{}"
}
