/*
 * Sit-up record; Data is built only when the JSON has a "data" key, otherwise null.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean

import org.json.JSONObject

class SitUps(jsonObject: JSONObject) : BaseSport(jsonObject){
    var data: Data? = null

    init {
        if (jsonObject.has("data")) {
            val json = jsonObject.optJSONObject("data")
            data = Data(json)
        }
    }

}
