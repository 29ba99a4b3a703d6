/*
 * Event object that carries an optional JSON payload about app forbidden state.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean

import org.json.JSONObject

class AppForbiddenStateUpdateEvent{
    var json: JSONObject? = null
}
