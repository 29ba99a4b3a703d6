/*
 * Copies an auto shutdown schedule from JSON into strings: on/off status plus start and end hour
 * and minute.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean

import org.json.JSONObject

class AutoShutDown(dataJson: JSONObject){
    var status: String = dataJson.optString("onoff")
    var endhour: String = dataJson.optString("endhour")
    var endmin: String = dataJson.optString("endmin")
    var starthour: String = dataJson.optString("starthour")
    var startmin: String = dataJson.optString("startmin")
}
