/*
 * Holds one cloud picture's thumbnail URLs and update time, read from a JSON object where
 * optString leaves any missing key as an empty string; showDate is never set from JSON.
 */
package com.dralatro.smartwatch.cloudgallery.bean

import org.json.JSONObject

class CloudPic  {
    var bigthumbnailURL: String = ""
    var thumbnailURL: String = ""
    var midthumbnailURL: String = ""
    var updateTime: String = ""
    var showDate: Boolean = false

    constructor() {}

    constructor(jsonObject: JSONObject) {
        bigthumbnailURL = jsonObject.optString("bigthumbnailUrl")
        thumbnailURL = jsonObject.optString("thumbnailURL")
        updateTime = jsonObject.optString("updateTime")
        midthumbnailURL = jsonObject.optString("midthumbnailURL")
    }

}
