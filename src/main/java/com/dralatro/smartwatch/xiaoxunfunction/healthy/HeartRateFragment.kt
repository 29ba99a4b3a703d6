/*
 * Shows a device's heart-rate readings for one day, one Monday-to-Sunday week or one calendar
 * month, with arrow buttons that step backward and forward in time. Each step formats the shared
 * calendar into yyyyMMdd strings and passes them to a loader for the matching chart. The loader
 * either reuses a cached result or asks XiaoXunHttpUtils for data, parses the JSON into HeartRate
 * lists keyed by date, and fills the chart. Every path, including failures, ends in
 * updateHeartRateInfo, which fills the latest, maximum, minimum and average labels from the same
 * map the chart got.
 */
package com.dralatro.smartwatch.xiaoxunfunction.healthy

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dralatro.smartwatch.databinding.FragmentHeartrateRecordBinding
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.HeartRate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * type 0 shows one day, 1 shows a Monday-to-Sunday week, and any other value shows a calendar
 * month. deviceId is sent with every request. Both are kept in the arguments, so a fragment the
 * framework recreates with the no-argument constructor reads them again.
 */
class HeartRateFragment() : BaseDateFragment() {
    /**
     * Only the values go into the arguments Bundle; the type and deviceId getters read them back
     * later, so the fragment must be attached with these arguments before either getter runs.
     */
    constructor(type: Int, deviceId: String) : this() {
        arguments = Bundle().apply { putInt("type", type); putString("deviceId", deviceId) }
    }
    val type get() = requireArguments().getInt("type")
    /**
     * The !! throws if the Bundle has no deviceId, which happens when the no-argument constructor
     * is used without arguments being set.
     */
    val deviceId get() = requireArguments().getString("deviceId")!!
    private lateinit var viewBinding: FragmentHeartrateRecordBinding
    /**
     * Starts at the current moment and is moved by each arrow tap, so it always holds the period
     * being shown; each branch of onViewCreated moves it in its own unit (day, week or month).
     */
    private val calendar = Calendar.getInstance()
    /**
     * Day cache keyed by the yyyyMMdd date; only non-empty lists are stored, so a day that came
     * back empty is requested again next time.
     */
    private val dayHeartRate = LinkedHashMap<String, List<HeartRate>>()
    // Cached week/month results, keyed by "startDate_endDate"
    private val alreadyGetDataTime = HashMap<String, LinkedHashMap<String, List<HeartRate>>>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before onViewCreated, because every later method reaches the views through this
        // lateinit field.
        viewBinding = FragmentHeartrateRecordBinding.inflate(inflater, container, false)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Used for both the label text and, with the slashes removed, the yyyyMMdd request
        // parameter.
        val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
        val currentDate = sdf.format(Date(System.currentTimeMillis()))
        // Today is the latest period in every mode, so there is nothing to move forward to at
        // first.
        viewBinding.rightArrow.visibility = View.INVISIBLE
        if (type == 0) {
            viewBinding.dayHeartRateChart.visibility = View.VISIBLE
            viewBinding.weekHeartRateChart.visibility = View.GONE
            viewBinding.monthHeartRateChart.visibility = View.GONE
            viewBinding.dateView.text = currentDate
            // The request format drops the separators, so the label text yyyy/MM/dd becomes
            // yyyyMMdd.
            getDayHeartRateDataByDate(currentDate.replace("/", ""))
            viewBinding.leftArrow.setOnClickListener {
                // Taps that come within MAX_CLICK_TIME of the last accepted tap are ignored, so
                // fast tapping cannot move the calendar several times or start overlapping
                // requests.
                if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                    return@setOnClickListener
                }
                clickTime = System.currentTimeMillis()
                viewBinding.rightArrow.visibility = View.VISIBLE
                // The calendar moves first and then everything is derived from it, so the label,
                // the request and the calendar never disagree.
                calendar.add(Calendar.DATE, -1)
                val preDate = sdf.format(calendar.time)
                viewBinding.dateView.text = preDate
                getDayHeartRateDataByDate(preDate.replace("/", ""))
            }
            viewBinding.rightArrow.setOnClickListener {
                if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                    return@setOnClickListener
                }
                clickTime = System.currentTimeMillis()
                calendar.add(Calendar.DATE, 1)
                val nextDate = sdf.format(calendar.time)
                // Both strings share the yyyy/MM/dd format, so equality means the view is back on
                // today and the forward arrow hides again.
                if (nextDate == currentDate) {
                    it.visibility = View.INVISIBLE
                }
                viewBinding.dateView.text = nextDate
                getDayHeartRateDataByDate(nextDate.replace("/", ""))
            }
        } else if (type == 1) {
            viewBinding.dayHeartRateChart.visibility = View.GONE
            viewBinding.weekHeartRateChart.visibility = View.VISIBLE
            viewBinding.monthHeartRateChart.visibility = View.GONE
            // Six days in milliseconds: offset from Monday to Sunday
            val sixDays = 60 * 60 * 24 * 1000 * 6L
            // This moves the calendar to the Monday of its current week.
            calendar.firstDayOfWeek = Calendar.MONDAY
            // With firstDayOfWeek set to Monday, a Sunday moves back six days instead of forward
            // one.
            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            val startTime = sdf.format(calendar.time)
            // Six days is 518,400,000 ms; added to Monday's timestamp it lands on the Sunday of
            // the same week, which becomes the end of the range.
            val endTime = sdf.format(calendar.time.time + sixDays)
            viewBinding.dateView.text = "$startTime - $endTime"
            val weekRecordList = getWeekList(calendar)
            getWeekHeartRateDataByDate(weekRecordList, startTime.replace("/",""),endTime.replace("/",""))
            viewBinding.leftArrow.setOnClickListener {
                if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                    return@setOnClickListener
                }
                viewBinding.rightArrow.visibility = View.VISIBLE
                clickTime = System.currentTimeMillis()
                // Moving by one WEEK_OF_MONTH shifts the calendar by seven days; resetting
                // DAY_OF_WEEK afterwards keeps it on Monday.
                calendar.add(Calendar.WEEK_OF_MONTH, -1)
                calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                val startTime1 = sdf.format(calendar.time)
                val endTime1 = sdf.format(calendar.time.time + sixDays)
                viewBinding.dateView.text = "$startTime1 - $endTime1"
                val weekRecordList1 = getWeekList(calendar)
                getWeekHeartRateDataByDate(weekRecordList1, startTime1.replace("/",""),endTime1.replace("/",""))

            }
            viewBinding.rightArrow.setOnClickListener {
                if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                    return@setOnClickListener
                }
                clickTime = System.currentTimeMillis()
                calendar.add(Calendar.WEEK_OF_MONTH, 1)
                calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
                val startTime1 = sdf.format(calendar.time)
                val endTime1 = sdf.format(calendar.time.time + sixDays)
                viewBinding.dateView.text = "$startTime1 - $endTime1"
                // Fixed-width yyyyMMdd numbers sort in date order, so an integer compare tells
                // whether the week reaches today; the arrow then hides, since the following week
                // would be in the future.
                if (endTime1.replace("/","").toInt() >= currentDate.replace("/","").toInt()) {
                    viewBinding.rightArrow.visibility = View.INVISIBLE
                }
                val weekRecordList1 = getWeekList(calendar)
                getWeekHeartRateDataByDate(weekRecordList1, startTime1.replace("/",""),endTime1.replace("/",""))
            }
        } else {
            viewBinding.dayHeartRateChart.visibility = View.GONE
            viewBinding.weekHeartRateChart.visibility = View.GONE
            viewBinding.monthHeartRateChart.visibility = View.VISIBLE
            // Month mode labels and compares only year and month, so this format has no day part.
            val sdf1 = SimpleDateFormat("yyyy/MM")
            val currentDate = sdf1.format(Date(System.currentTimeMillis()))
            viewBinding.dateView.text = currentDate
            val year = currentDate.substring(0, 4).toInt()
            // In yyyy/MM the month starts at index 5; toInt drops a leading zero, so "02" becomes
            // 2.
            val month = currentDate.substring(5).toInt()
            val days = getDaysInMonth(year, month)
            // The range runs from day 01 to the last day of the month; for a 30-day month the end
            // string ends in "30".
            val startTime = currentDate.replace("/","") + "01"
            val endTime = currentDate.replace("/","") + days.toString()
            getMonthHeartRateDataByDate(startTime,endTime)
            viewBinding.leftArrow.setOnClickListener {
                if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                    return@setOnClickListener
                }
                clickTime = System.currentTimeMillis()
                // Only year and month are formatted, so the day of the month stored in the
                // calendar does not change which month is requested.
                calendar.add(Calendar.MONTH, -1)
                val preDate = sdf1.format(calendar.time)
                viewBinding.dateView.text = preDate
                viewBinding.rightArrow.visibility = View.VISIBLE
                val year1 = preDate.substring(0, 4).toInt()
                val month1 = preDate.substring(5).toInt()
                val days1 = getDaysInMonth(year1, month1)
                val startTime1 = preDate.replace("/","") + "01"
                val endTime1 = preDate.replace("/","") + days1.toString()
                getMonthHeartRateDataByDate(startTime1,endTime1)
            }
            viewBinding.rightArrow.setOnClickListener {
                if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                    return@setOnClickListener
                }
                clickTime = System.currentTimeMillis()
                calendar.add(Calendar.MONTH, 1)
                val nextDate = sdf1.format(calendar.time)
                viewBinding.dateView.text = nextDate
                // Here currentDate is the yyyy/MM string from this branch, not the full date of
                // the outer scope, so the check matches the current month.
                if (nextDate == currentDate) {
                    it.visibility = View.INVISIBLE
                }
                val year1 = nextDate.substring(0, 4).toInt()
                val month1 = nextDate.substring(5).toInt()
                val days1 = getDaysInMonth(year1, month1)
                val startTime1 = nextDate.replace("/","") + "01"
                val endTime1 = nextDate.replace("/","") + days1.toString()
                getMonthHeartRateDataByDate(startTime1,endTime1)
            }
        }
    }

    private fun getDayHeartRateDataByDate(date: String) {
        // A cached non-empty list is drawn straight away without a request; this runs on the UI
        // thread because it is called from click handlers and onViewCreated.
        if ((dayHeartRate.containsKey(date) && dayHeartRate[date]!!.isNotEmpty())) {
            viewBinding.dayHeartRateChart.setChartData(dayHeartRate[date]!!)
            updateHeartRateInfo(hashMapOf(date to dayHeartRate[date]!!))
        } else {
            XiaoXunHttpUtils.getHeartRateDataByDate(deviceId, date,
                object : XiaoXunHttpUtils.XXCallback<JSONObject> {
                    override fun onSuccess(dataJson: JSONObject) {
                        Log.i("dev_test", "heartRate dataJson ------- $dataJson")
                        // The "heartRates" field holds a JSON array as text, so it is read as a
                        // string and then parsed; an absent or empty field falls through to the
                        // empty-chart path below.
                        val heartRateJson = dataJson.optString("heartRates")
                        if (!TextUtils.isEmpty(heartRateJson)) {
                            val heartRateArray = JSONArray(heartRateJson)
                            if (heartRateArray.length() > 0) {
                                val heartRateList = ArrayList<HeartRate>()
                                for (i in 0 until heartRateArray.length()) {
                                    val obj = heartRateArray.optJSONObject(i)
                                    heartRateList.add(HeartRate(obj))
                                }
                                // The cache is written on the callback's thread, before the UI
                                // post, so later taps find the data even if the activity is gone
                                // by then.
                                dayHeartRate[date] = heartRateList

                                // A finishing or detached fragment gets no UI update; the result
                                // stays in the cache.
                                if(activity != null && !activity!!.isFinishing){
                                    activity!!.runOnUiThread {
                                        viewBinding.dayHeartRateChart.setChartData(heartRateList)
                                        updateHeartRateInfo(hashMapOf(date to heartRateList))
                                    }
                                }
                                // Returning here skips the empty-chart update below, which only
                                // runs when the field was empty or the array had no items.
                                return
                            }
                        }
                        // Reached when the response carried no readings, so the chart and the
                        // labels are cleared rather than left showing the previous day.
                        if(activity != null && !activity!!.isFinishing){
                            activity!!.runOnUiThread {
                                viewBinding.dayHeartRateChart.setChartData(ArrayList())
                                updateHeartRateInfo(HashMap())
                            }
                        }
                    }

                    // A failed request clears the display but adds nothing to the cache, so
                    // returning to this date tries again.
                    override fun onFail(error: String) {
                        if(activity != null && !activity!!.isFinishing){
                            activity!!.runOnUiThread {
                                viewBinding.dayHeartRateChart.setChartData(ArrayList())
                                updateHeartRateInfo(HashMap())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Finds the reading whose dateTime string sorts highest across all dates; because time starts
     * as "", any non-empty dateTime wins the first comparison, and a tie keeps the reading seen
     * first.
     */
    private fun getNewHeartRate(dayHeartRate: HashMap<String, List<HeartRate>>): String {
        if (dayHeartRate.isEmpty()) {
            return "-"
        }
        var value = 0
        var time = ""
        // If every reading has an empty dateTime, none passes the comparison and the result is
        // "0".
        dayHeartRate.forEach {
            it.value.forEach { heartRate ->
                if (heartRate.dateTime.compareTo(time) > 0) {
                    time = heartRate.dateTime
                    value = heartRate.heartRate.toInt()
                }
            }
        }

        return value.toString()
    }

    /**
     * Sums all readings as integers and divides with integer division, so 60, 61, 62 and 63 give
     * 246 / 4 = 61.
     */
    private fun getAvageHeartRate(dayHeartRate: HashMap<String, List<HeartRate>>): String {
        if (dayHeartRate.isEmpty()) {
            return "-"
        }
        var total = 0
        var num = 0
        dayHeartRate.forEach {
            it.value.forEach { heartRate ->
                total += heartRate.heartRate.toInt()
                num++
            }
        }
        return (total / num).toString()
    }

    /**
     * Starts from the first reading of the first list and keeps the smallest value; the empty-map
     * check above covers only a map with no keys, not an empty list.
     */
    private fun getMinHeartRate(dayHeartRate: HashMap<String, List<HeartRate>>): String {
        if (dayHeartRate.isEmpty()) {
            return "-"
        }
        var value = dayHeartRate.values.first()[0].heartRate.toInt()
        dayHeartRate.forEach {
            it.value.forEach { heartRate ->
                if (heartRate.heartRate.toInt() < value) {
                    value = heartRate.heartRate.toInt()
                }
            }
        }
        return value.toString()
    }

    /**
     * Works like getMinHeartRate but keeps the largest value.
     */
    private fun getMaxHeartRate(dayHeartRate: HashMap<String, List<HeartRate>>): String {
        if (dayHeartRate.isEmpty()) {
            return "-"
        }
        var value = dayHeartRate.values.first()[0].heartRate.toInt()
        dayHeartRate.forEach {
            it.value.forEach { heartRate ->
                if (heartRate.heartRate.toInt() > value) {
                    value = heartRate.heartRate.toInt()
                }
            }
        }
        return value.toString()
    }

    private fun getWeekHeartRateDataByDate(weekList: List<String>,startDate: String,endDate: String) {
        // Week and month ranges share one cache keyed by "startDate_endDate", both in yyyyMMdd
        // form; a month key always has a start date ending in 01.
        if (alreadyGetDataTime.containsKey("${startDate}_${endDate}")
        ) {
            viewBinding.weekHeartRateChart.setChartData(
                weekList,
                alreadyGetDataTime["${startDate}_${endDate}"]!!
            )
            updateHeartRateInfo(alreadyGetDataTime["${startDate}_${endDate}"]!!)
        } else {
            XiaoXunHttpUtils.getHeartRateDataByTime(deviceId, startDate, endDate, object : XiaoXunHttpUtils.XXCallback<JSONArray> {
                override fun onSuccess(v: JSONArray) {
                    // The whole parse runs inside the UI post here, unlike the day loader, so
                    // nothing is cached if the activity is finishing when the response arrives.
                    if(activity != null && !activity!!.isFinishing){
                        activity!!.runOnUiThread {
                            // An empty array is neither parsed nor cached, so the same week is
                            // requested again next time.
                            if(v.length() > 0) {
                                val dataMap = LinkedHashMap<String, List<HeartRate>>()
                                for (i in 0 until v.length()) {
                                    val heartRateJson = v.optJSONObject(i)
                                    // Each array element covers one day, so its "date" field
                                    // becomes the key that the chart matches against the entries
                                    // of weekList.
                                    val date = heartRateJson.optString("date");

                                    Log.i("dev_test", "heartRateJson ------- $heartRateJson")
                                    val heartRateJsonStr = heartRateJson.optString("heartRates")

                                    if (!TextUtils.isEmpty(heartRateJsonStr)) {
                                        val heartRateArray = JSONArray(heartRateJsonStr)

                                        if (heartRateArray.length() > 0) {
                                            val heartRateList = ArrayList<HeartRate>()
                                            for (j in 0 until heartRateArray.length()) {
                                                val obj = heartRateArray.optJSONObject(j)
                                                heartRateList.add(HeartRate(obj))
                                            }
                                            // Days whose heartRates field is empty or has no items
                                            // are left out of the map instead of being stored as
                                            // empty lists.
                                            dataMap[date] = heartRateList
                                        }
                                    }
                                }
                                // Cached even when every day was left out, so a week that returned
                                // entries but no readings is not requested again.
                                alreadyGetDataTime["${startDate}_${endDate}"] = dataMap
                                updateHeartRateInfo(dataMap)
                                viewBinding.weekHeartRateChart.setChartData(weekList, dataMap)
                            }else{
                                // An empty map gives "-" in every label, since each summary method
                                // checks isEmpty first.
                                viewBinding.weekHeartRateChart.setChartData(weekList,HashMap())
                                updateHeartRateInfo(HashMap())
                            }
                        }
                    }
                }

                override fun onFail(error: String) {
                    if(activity != null && !activity!!.isFinishing){
                        activity!!.runOnUiThread {
                            viewBinding.weekHeartRateChart.setChartData(weekList,HashMap())
                            updateHeartRateInfo(HashMap())
                        }
                    }
                }
            })
        }
    }

    /**
     * Same flow as the week loader, except that the x-axis day list is rebuilt from startDate on
     * every call instead of being passed in.
     */
    private fun getMonthHeartRateDataByDate(startDate: String,endDate: String) {
        if (alreadyGetDataTime.containsKey("${startDate}_${endDate}")) {
            // Only startDate is passed, so the month's day list must come from its year, month and
            // the leading 01.
            val monthDayList = getMonthDayList(startDate)
            viewBinding.monthHeartRateChart.setChartData(
                monthDayList,
                alreadyGetDataTime["${startDate}_${endDate}"]!!
            )
            updateHeartRateInfo(alreadyGetDataTime["${startDate}_${endDate}"]!!)
        } else {
            XiaoXunHttpUtils.getHeartRateDataByTime(deviceId, startDate, endDate, object : XiaoXunHttpUtils.XXCallback<JSONArray> {
                override fun onSuccess(v: JSONArray) {
                    if(activity != null && !activity!!.isFinishing){
                        activity!!.runOnUiThread {
                            if(v.length() > 0){
                                val dataMap = LinkedHashMap<String, List<HeartRate>>()
                                for (i in 0 until v.length()) {
                                    val heartRateJson = v.optJSONObject(i)
                                    val date = heartRateJson.optString("date")
                                    val heartRateJsonStr = heartRateJson.optString("heartRates")
                                    if (!TextUtils.isEmpty(heartRateJsonStr)) {
                                        val heartRateArray = JSONArray(heartRateJsonStr)
                                        if (heartRateArray.length() > 0) {
                                            val heartRateList = ArrayList<HeartRate>()
                                            for (j in 0 until heartRateArray.length()) {
                                                val obj = heartRateArray.optJSONObject(j)
                                                heartRateList.add(HeartRate(obj))
                                            }
                                            dataMap[date] = heartRateList
                                        }
                                    }
                                }
                                // Written before the chart update, so a tap that comes in right
                                // after can reuse the result.
                                alreadyGetDataTime["${startDate}_${endDate}"] = dataMap
                                updateHeartRateInfo(dataMap)
                                viewBinding.monthHeartRateChart.setChartData(getMonthDayList(startDate),
                                    dataMap
                                )
                            }else{
                                // An empty response clears the chart and labels but caches
                                // nothing.
                                viewBinding.monthHeartRateChart.setChartData(getMonthDayList(startDate), HashMap())
                                updateHeartRateInfo(HashMap())
                            }
                        }
                    }
                }

                // Failure clears the month view the same way as an empty response, and the next
                // visit to this month retries.
                override fun onFail(error: String) {
                    if(activity != null && !activity!!.isFinishing){
                        activity!!.runOnUiThread {
                            viewBinding.monthHeartRateChart.setChartData(getMonthDayList(startDate), HashMap())
                            updateHeartRateInfo(HashMap())
                        }
                    }
                }
            })
        }
    }

    /**
     * Every loader path ends here with the same map it gave the chart, so the labels always
     * describe what is drawn.
     */
    private fun updateHeartRateInfo(dayHeartRate: HashMap<String, List<HeartRate>>) {
        // All callers already run on the UI thread, and runOnUiThread then runs the block at once;
        // the !! throws if the fragment has been detached.
        activity!!.runOnUiThread {
            viewBinding.lastHr.text = "${getNewHeartRate(dayHeartRate)}次/分钟"
            viewBinding.maxHr.text = "${getMaxHeartRate(dayHeartRate)}次/分钟"
            viewBinding.minHr.text = "${getMinHeartRate(dayHeartRate)}次/分钟"
            viewBinding.avgHr.text = "${getAvageHeartRate(dayHeartRate)}次/分钟"
        }
    }

}
