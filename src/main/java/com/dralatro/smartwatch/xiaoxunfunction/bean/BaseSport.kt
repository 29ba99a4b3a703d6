/*
 * Parses a sport record from the watch's JSON. The sport type and timestamp live on this base
 * class, and the detail fields live in the inner Data class. Subclasses build a Data from the
 * record's "data" object when that key exists. Because Data is an inner class, a Data can only be
 * created through a BaseSport instance. Most numbers are kept as strings. Arrays stay as raw
 * JSONArray values, which are null when absent.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean

import org.json.JSONArray
import org.json.JSONObject

open class BaseSport(jsonObject: JSONObject) {
    //时间戳
    var time = jsonObject.optString("time")
    /**
     * 运动类型
     * 2、跑步，3、爬山 5、跳绳 51、仰卧起坐
     */
    var type = jsonObject.optInt("type")

    /**
     * Holds one sport session's details. Each field is read once in init, and a missing string key
     * becomes an empty string.
     */
    inner class Data(json: JSONObject){
        /**
         * 如果运动类型是爬山，才会有这个属性，是每次爬山的是否得分。
         */
        var score: String
        //运动时长
        var duration: String
        //卡路里
        var calorie: String
        //每分钟速度
        var avgspeed: String
        //运动次数
        var count: String
        //跳绳最多连续次数
        var continuous: String
        var speedArray: JSONArray?
        //是否是测试：0:正式, 1:测试
        var istest: String
        //起始时间
        var stime: String
        //结束时间
        var etime: String

        var distance: String

        var velocity: String

        val velocityData: Float

        var heartHight: String

        var heartLow: String

        var heartAvg: String

        var locJsonArray: JSONArray?

        var heartRateJsonArray: JSONArray?

        var heartIntvlJsonArray: JSONArray?

        init {

            stime = json.optString("stime")

            etime = json.optString("etime")

            istest = json.optString("istest")

            score = json.optString("score")

            duration = json.optString("duration")

            calorie = json.optString("calorie")

            // Parses the raw value and reformats it to two decimals, so "3.456" becomes "3.46".
            // The default "0.00" applies only when the key is missing.
            avgspeed = String.format("%.2f", java.lang.Float.parseFloat(json.optString("avgspeed", "0.00")))

            count = json.optString("count")

            continuous = json.optString("continuous")
            speedArray = json.optJSONArray("speedArray")

            distance = json.optString("distance")

            // The velocity value is taken as whole seconds and split into minutes and seconds. For
            // example, 365.7 truncates to 365, which becomes 6'5". The seconds part is not
            // zero-padded.
            velocityData = json.optString("velocity", "0.00").toFloat()
            // 配速格式：分'秒"
            velocity = ""+(velocityData.toInt()/60) +"'"+(velocityData.toInt()%60)+"\""

            // The three heart fields default to "0" rather than empty when absent.
            heartHight = json.optString("heartHight", "0")

            heartLow = json.optString("heartLow", "0")

            heartAvg = json.optString("heartAvg", "0")


            locJsonArray = json.optJSONArray("loc")

            heartRateJsonArray = json.optJSONArray("heartRate")

            heartIntvlJsonArray = json.optJSONArray("heartIntvl")
        }
    }

}
