/*
 * Builds one day's list of monitor readings from JSON. Oxygen entries and heart rate entries
 * become BaseData subclasses tagged with a Type, so a list can tell them apart. All oxygen entries
 * are added first, then all heart rate entries, in array order. If the JSON has no date, the first
 * entry's dataTime is taken as epoch milliseconds and formatted as yyyyMMdd.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean

import android.text.TextUtils
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date

class MonitorRecord(json:JSONObject) {
    var date: String = ""
    var isExpand = false

    /**
     * Mixed list of Oxygen and HeartRates items. Callers check each item's type field to know
     * which subclass they hold.
     */
    var data: ArrayList<BaseData>? = ArrayList()

    enum class Type{
        HEART_RATE, OXYGEN
    }

    open inner class BaseData{
        var dataTime = ""
        var type = Type.HEART_RATE
    }

    inner class HeartRates: BaseData(){
        var heartRate:String = ""
    }

    inner class Oxygen: BaseData(){
        var oxygen = ""
    }


    init {
        date = json.optString("date")
        // A JSONException from either parse ends the whole block. Entries parsed so far are kept,
        // and later steps, including the date fallback, are skipped.
        try {
            // optString also turns a nested array into its text, so "oxygens" may arrive either as
            // a JSON string or as an array. Both forms are then parsed by JSONArray.
            val oxygensString = json.optString("oxygens")
            Log.i("MonitorRecord","oxygensString: " + oxygensString)
            if (!TextUtils.isEmpty(oxygensString)) {
                val jsonArray = JSONArray(oxygensString)
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val json = jsonArray.optJSONObject(i)
                        val oxygen = Oxygen()
                        oxygen.dataTime = json.optString("dataTime")
                        oxygen.oxygen = json.optString("oxygen")
                        oxygen.type = Type.OXYGEN
                        data!!.add(oxygen)
                    }
                }

            }
            // Heart rates are appended after oxygens, so data[0] is an oxygen entry whenever any
            // oxygen entry exists.
            val heartRatesString = json.optString("heartRates")
            Log.i("MonitorRecord","heartRatesString: " + heartRatesString)
            if (!TextUtils.isEmpty(heartRatesString)) {
                val jsonArray = JSONArray(heartRatesString)
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val json = jsonArray.optJSONObject(i)
                        val heartRates = HeartRates()
                        heartRates.dataTime = json.optString("dataTime")
                        heartRates.heartRate = json.optString("heartRate")
                        heartRates.type = Type.HEART_RATE
                        data!!.add(heartRates)
                    }
                }
            }

            Log.i("MonitorRecord","data: " + data!!.size)

            try {
                // An empty list or a non-numeric dataTime throws here. The exception is caught and
                // date stays empty.
                if (TextUtils.isEmpty(date)){
                    date = SimpleDateFormat("yyyyMMdd").format(Date(data!![0].dataTime.toLong()))
                }
            }catch (e: Exception){
                e.printStackTrace()
            }

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
