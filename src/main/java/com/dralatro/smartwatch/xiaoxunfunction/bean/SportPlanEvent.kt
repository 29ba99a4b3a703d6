package com.dralatro.smartwatch.xiaoxunfunction.bean

/**
 * 运动方案数据更新事件
 */
class SportPlanEvent {
}
