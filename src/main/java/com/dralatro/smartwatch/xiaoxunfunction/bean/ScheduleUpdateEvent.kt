/*
 * Event object carrying an optional JSON payload for a schedule update.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean

import org.json.JSONObject

/**
 * 手表课程表更新事件
 */
class ScheduleUpdateEvent {
    var json: JSONObject? = null
}
