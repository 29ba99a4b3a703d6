/*
 * Holds one heart rate and oxygen reading from JSON; its time comes from the "dataTime" key.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean

import org.json.JSONObject

class HeartRate(json: JSONObject) {
    var dateTime: String = json.optString("dataTime")
    var heartRate: String = json.optString("heartRate")
    var oxygen: String = json.optString("oxygen")

    override fun toString(): String {
        return "(dateTime='$dateTime', heartRate='$heartRate', oxygen='$oxygen')"
    }
}
