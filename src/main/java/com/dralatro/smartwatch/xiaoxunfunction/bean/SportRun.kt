/*
 * Running record whose Data is set only when "data" exists, else null.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean

import org.json.JSONObject

class SportRun(json: JSONObject) : BaseSport(json) {

    var data: Data? = null

    init {
        if (json.has("data")){
            val data = json.optJSONObject("data")
            this.data = Data(data)
        }
    }
}
