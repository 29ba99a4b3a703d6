/*
 * Displays a device's blood-oxygen readings for one day, week or month, and sums them up as
 * minimum, maximum, average and latest values. onViewCreated picks the mode from type and draws
 * the current period. It then wires the left and right arrows to move the shared calendar by one
 * period and request that period again. Each request first checks a per-fragment cache:
 * dayHeartRate for days, alreadyGetData for week and month ranges. On a miss it calls
 * XiaoXunHttpUtils, whose callbacks parse the nested JSON into HeartRate lists and post chart and
 * summary updates to the UI thread. The two updateOxyGenInfo overloads turn either one day's list
 * or a per-day map into the summary labels.
 */
package com.dralatro.smartwatch.xiaoxunfunction.healthy

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dralatro.smartwatch.databinding.FragmentOxygenRecordBinding
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.HeartRate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shows blood-oxygen records for deviceId. type 0 is the day view, 1 the week view (Monday to
 * Sunday), and any other value the month view. Each mode sets its own arrow listeners once, in
 * onViewCreated. type and deviceId are kept in the arguments, so a fragment the framework recreates
 * with the no-argument constructor reads them again.
 */
class OxygenFragment() : BaseDateFragment() {
    /**
     * Builds the arguments Bundle that the type and deviceId getters read back, so values passed
     * here survive the fragment being recreated.
     */
    constructor(type: Int, deviceId: String) : this() {
        arguments = Bundle().apply { putInt("type", type); putString("deviceId", deviceId) }
    }
    /**
     * Read from the arguments on every access. requireArguments throws if the fragment was created
     * without them.
     */
    val type get() = requireArguments().getInt("type")
    /**
     * The !! throws if the "deviceId" key is absent, so every fragment needs a Bundle that carries
     * it.
     */
    val deviceId get() = requireArguments().getString("deviceId")!!

    /**
     * Set in onCreateView and used by every method and callback, so nothing may touch it before
     * the view is created.
     */
    private lateinit var viewBinding: FragmentOxygenRecordBinding

    /**
     * Starts at the current moment. Each arrow click moves it by one day, week or month, and the
     * labels and request ranges are all formatted from it, so it holds the fragment's position in
     * time.
     */
    private val calendar = Calendar.getInstance()

    /**
     * Day cache keyed by yyyyMMdd. Only non-empty lists are stored. The network callback writes it
     * before posting to the UI thread, which is why the map is synchronized.
     */
    private val dayHeartRate =
        Collections.synchronizedMap(linkedMapOf<String, MutableList<HeartRate>>())

    /**
     * Range cache for week and month modes, keyed "startDate_endDate" (for a 30-day month,
     * "yyyyMM01_yyyyMM30"). A successful non-empty response is stored even when no day in it had
     * readings.
     */
    private val alreadyGetData = hashMapOf<String, HashMap<String, List<HeartRate>>>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        viewBinding = FragmentOxygenRecordBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Runs once per view. It sets which chart is visible, loads the current period, and installs
     * arrow listeners that capture df, date and currentDate, so "today" stays fixed at the moment
     * the view was created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // df gives the "yyyy/MM/dd" label text. Removing the slashes gives the yyyyMMdd form used
        // for requests and cache keys.
        val df = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
        val date = df.format(Date(System.currentTimeMillis()))
        val currentDate = date.replace("/", "")
        // Every mode opens on the current period, and the forward arrow is only shown after moving
        // back, so the user cannot step into the future.
        viewBinding.rightArrow.visibility = View.INVISIBLE
        when (type) {
            0 -> {
                viewBinding.dayOxygenChart.visibility = View.VISIBLE
                viewBinding.weekOxygenChart.visibility = View.GONE
                viewBinding.monthOxygenChart.visibility = View.GONE

                // Day mode shows only the range and latest value. updateOxyGenInfo writes "min% ~
                // max%" into the max label when type is 0 to match this title.
                viewBinding.avageLayout.visibility = View.GONE
                viewBinding.minLayout.visibility = View.GONE
                viewBinding.maxTitle.text = "血氧范围"

                viewBinding.dateView.text = date
                getDayOxygenDataByDate(currentDate)
                // Clicks that come within MAX_CLICK_TIME of the last accepted click are ignored.
                // Moving back always makes the forward arrow visible again.
                viewBinding.leftArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime > MAX_CLICK_TIME) {
                        clickTime = System.currentTimeMillis()
                        viewBinding.rightArrow.visibility = View.VISIBLE
                        calendar.add(Calendar.DAY_OF_MONTH, -1)
                        val time = df.format(calendar.time)
                        viewBinding.dateView.text = time
                        getDayOxygenDataByDate(time.replace("/", ""))
                    }
                }
                viewBinding.rightArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime > MAX_CLICK_TIME) {
                        clickTime = System.currentTimeMillis()
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                        val time = df.format(calendar.time)
                        // The forward arrow hides when the shown day equals the date string
                        // formatted when the view was created.
                        if (time == date) {
                            it.visibility = View.INVISIBLE
                        }
                        viewBinding.dateView.text = time
                        getDayOxygenDataByDate(time.replace("/", ""))
                    }
                }
            }
            1 -> {
                viewBinding.dayOxygenChart.visibility = View.GONE
                viewBinding.weekOxygenChart.visibility = View.VISIBLE
                viewBinding.monthOxygenChart.visibility = View.GONE
                //定位到某一天所在的那一周
                calendar.firstDayOfWeek = Calendar.MONDAY
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                var startTime = df.format(calendar.time)
                // End of week is Monday plus 1000*3600*24*6 = 518,400,000 ms, which is the
                // following Sunday.
                var endTime = df.format(calendar.timeInMillis + 1000 * 3600L * 24L * 6L)
                viewBinding.dateView.text = "$startTime - $endTime"
                var weekList = getWeekList(calendar)
                getWeekOxygenDataByDate(
                    weekList,
                    startTime.replace("/", ""),
                    endTime.replace("/", "")
                )
                viewBinding.leftArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime > MAX_CLICK_TIME) {
                        clickTime = System.currentTimeMillis()
                        // Steps back seven days and then snaps to that week's Monday, so the range
                        // stays Monday to Sunday.
                        calendar.add(Calendar.WEEK_OF_MONTH, -1)
                        viewBinding.rightArrow.visibility = View.VISIBLE
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                        startTime = df.format(calendar.time)
                        endTime = df.format(calendar.timeInMillis + 1000 * 3600L * 24L * 6L)
                        viewBinding.dateView.text = "$startTime - $endTime"
                        weekList = getWeekList(calendar)
                        // Keys and requests use the dash-free start and end, while the label keeps
                        // the slashed form.
                        getWeekOxygenDataByDate(
                            weekList,
                            startTime.replace("/", ""),
                            endTime.replace("/", "")
                        )
                    }
                }
                viewBinding.rightArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime > MAX_CLICK_TIME) {
                        clickTime = System.currentTimeMillis()
                        // Same step as the back arrow, but forward.
                        calendar.add(Calendar.WEEK_OF_MONTH, 1)
                        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                        startTime = df.format(calendar.time)
                        endTime = df.format(calendar.timeInMillis + 1000 * 3600L * 24L * 6L)
                        viewBinding.dateView.text = "$startTime - $endTime"
                        // Eight-digit yyyyMMdd values compare as integers in calendar order. The
                        // forward arrow hides once the week's end reaches today.
                        val chooseTime = endTime.replace("/", "").toInt()
                        val currentTime = currentDate.toInt()
                        if (chooseTime >= currentTime) {
                            viewBinding.rightArrow.visibility = View.INVISIBLE
                        }
                        weekList = getWeekList(calendar)
                        getWeekOxygenDataByDate(
                            weekList,
                            startTime.replace("/", ""),
                            endTime.replace("/", "")
                        )
                    }
                }
            }
            else -> {
                viewBinding.dayOxygenChart.visibility = View.GONE
                viewBinding.weekOxygenChart.visibility = View.GONE
                viewBinding.monthOxygenChart.visibility = View.VISIBLE
                // Month label "yyyy/MM". substring(0, 4) is the year, and substring(5) is the
                // two-digit month, so "yyyy/07" gives 7.
                val monthDf = SimpleDateFormat("yyyy/MM")
                val currentMonth = monthDf.format(Date(System.currentTimeMillis()))
                var time = currentMonth
                viewBinding.dateView.text = time
                val year = time.substring(0, 4).toInt()
                val month = time.substring(5).toInt()
                // The request runs from day "01" to the last day, so when getDaysInMonth returns
                // 30 the end becomes "yyyyMM30".
                val maxDay = getDaysInMonth(year, month)
                getMonthOxygenDataByDate(
                    time.replace("/", "") + "01",
                    time.replace("/", "") + maxDay
                )
                viewBinding.leftArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime > MAX_CLICK_TIME) {
                        clickTime = System.currentTimeMillis()
                        // The same calendar is reused, so each click moves one month from the
                        // month shown last.
                        calendar.add(Calendar.MONTH, -1)
                        time = monthDf.format(calendar.time)
                        viewBinding.dateView.text = time
                        viewBinding.rightArrow.visibility = View.VISIBLE
                        val year1 = time.substring(0, 4).toInt()
                        val month1 = time.substring(5).toInt()
                        val maxDay1 = getDaysInMonth(year1, month1)
                        getMonthOxygenDataByDate(
                            time.replace("/", "") + "01",
                            time.replace("/", "") + maxDay1
                        )
                    }
                }
                viewBinding.rightArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime > MAX_CLICK_TIME) {
                        clickTime = System.currentTimeMillis()
                        calendar.add(Calendar.MONTH, 1)
                        time = monthDf.format(calendar.time)
                        viewBinding.dateView.text = time
                        // The forward arrow hides once the shown month equals the month formatted
                        // when the view was created.
                        if (time == currentMonth) {
                            it.visibility = View.INVISIBLE
                        }
                        val year1 = time.substring(0, 4).toInt()
                        val month1 = time.substring(5).toInt()
                        val maxDay1 = getDaysInMonth(year1, month1)
                        getMonthOxygenDataByDate(
                            time.replace("/", "") + "01",
                            time.replace("/", "") + maxDay1
                        )
                    }
                }
            }
        }
    }

    /**
     * date is yyyyMMdd. A cached non-empty list is drawn at once on the caller's thread. Anything
     * else, including a day that returned nothing before, is fetched again.
     */
    private fun getDayOxygenDataByDate(date: String) {
        if (dayHeartRate.containsKey(date) && dayHeartRate[date]!!.isNotEmpty()) {
            viewBinding.dayOxygenChart.setChartData(dayHeartRate[date]!!)
            updateOxyGenInfo(dayHeartRate[date]!!)
        } else {
            // The "oxygens" field is parsed in the callback. Only a non-empty result is cached,
            // and the UI work is posted to the UI thread.
            XiaoXunHttpUtils.getOxygenDataByDate(
                deviceId,
                date,
                object : XiaoXunHttpUtils.XXCallback<JSONObject> {
                    override fun onSuccess(data: JSONObject) {
                        // The readings arrive as a JSON array encoded inside the "oxygens" string
                        // field. If that field is empty, the chart and summary are cleared.
                        val heartRateJsonString = data.optString("oxygens")
                        if (!TextUtils.isEmpty(heartRateJsonString)) {
                            val heartRateJson = JSONArray(heartRateJsonString)
                            Log.i("hwj_test", "heartRateJson = $heartRateJson")
                            if (heartRateJson.length() > 0) {
                                val heartRateList = mutableListOf<HeartRate>()
                                for (index in 0 until heartRateJson.length()) {
                                    // Each element becomes a HeartRate built from its JSON object.
                                    val json = heartRateJson.optJSONObject(index)
                                    val heartRate = HeartRate(json)
                                    heartRateList.add(heartRate)
                                }
                                // Cached even if the user has moved on, so returning to this day
                                // later shows it without a new request.
                                dayHeartRate[date] = heartRateList
                                // Skips the UI update when the fragment has no activity or it is
                                // finishing.
                                if (activity != null && !activity!!.isFinishing) {
                                    activity!!.runOnUiThread {
                                        // Stale-response guard: the label's digits must still
                                        // equal the requested date, so a late reply for a day the
                                        // user has left does not overwrite the current chart.
                                        if (viewBinding.dateView.text.toString().replace("/", "") == date) {
                                            viewBinding.dayOxygenChart.setChartData(heartRateList)
                                            updateOxyGenInfo(heartRateList)
                                        }
                                    }
                                }
                            } else {
                                showEmptyDay(date)
                            }
                        } else {
                            showEmptyDay(date)
                        }
                    }

                    // A failure clears only the chart. The summary labels keep their previous
                    // text, and nothing is cached, so the next visit asks again.
                    override fun onFail(error: String) {
                        if (activity != null && !activity!!.isFinishing) {
                            activity!!.runOnUiThread {
                                viewBinding.dayOxygenChart.setChartData(mutableListOf())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Clears the chart and resets the summary to "--", but only when date is still the day shown.
     * It passes an empty HashMap because only the map overload of updateOxyGenInfo handles the
     * empty case. The list overload does nothing when its list is empty.
     */
    private fun showEmptyDay(date: String) {
        if (activity != null && !activity!!.isFinishing) {
            activity!!.runOnUiThread {
                if (viewBinding.dateView.text.toString().replace("/", "") == date) {
                    viewBinding.dayOxygenChart.setChartData(mutableListOf())
                    updateOxyGenInfo(hashMapOf<String, List<HeartRate>>())
                }
            }
        }
    }

    /**
     * weekList is passed straight to the chart as the axis. startDate and endDate are yyyyMMdd and
     * form the cache key. On a cache hit the chart and summary update on the caller's thread.
     */
    private fun getWeekOxygenDataByDate(
        weekList: List<String>,
        startDate: String,
        endDate: String
    ) {
        if (alreadyGetData.containsKey("${startDate}_${endDate}")) {
            viewBinding.weekOxygenChart.setChartData(
                weekList,
                alreadyGetData["${startDate}_${endDate}"]!!
            )
            updateOxyGenInfo(alreadyGetData["${startDate}_${endDate}"]!!)
        } else {
            XiaoXunHttpUtils.getOxygenDataByTime(
                deviceId,
                startDate,
                endDate,
                object : XiaoXunHttpUtils.XXCallback<JSONArray> {
                    // All parsing runs inside runOnUiThread, so nothing is parsed or cached when
                    // the activity is gone.
                    override fun onSuccess(data: JSONArray) {
                        if (activity != null && !activity!!.isFinishing) {
                            activity!!.runOnUiThread {
                                if (data.length() > 0) {
                                    val resultMap =
                                        linkedMapOf<String, List<HeartRate>>()
                                    for (index in 0 until data.length()) {
                                        val jsonObject = data.optJSONObject(index)
                                        // Each element names a day in "date" and carries that
                                        // day's readings as a JSON array string in "oxygens". Days
                                        // whose string or array is empty are left out of
                                        // resultMap, so the chart sees only days with readings.
                                        val date = jsonObject.optString("date")
                                        val heartRateJsonString = jsonObject.optString("oxygens")
                                        if (!TextUtils.isEmpty(heartRateJsonString)) {
                                            val heartRateJson = JSONArray(heartRateJsonString)
                                            if (heartRateJson.length() > 0) {
                                                val heartRateList = mutableListOf<HeartRate>()
                                                for (i in 0 until heartRateJson.length()) {
                                                    val heartRateJsonObject =
                                                        heartRateJson.optJSONObject(i)
                                                    heartRateList.add(HeartRate(heartRateJsonObject))
                                                }
                                                resultMap[date] = heartRateList
                                            }
                                        }
                                    }
                                    // The map is stored before drawing. Its lists are later sorted
                                    // in place by updateOxyGenInfo.
                                    alreadyGetData["${startDate}_${endDate}"] = resultMap
                                    // resultMap is a LinkedHashMap, so this calls the per-day map
                                    // overload, and days keep the order the server sent them in.
                                    updateOxyGenInfo(resultMap)
                                    viewBinding.weekOxygenChart.setChartData(weekList, resultMap)
                                } else {
                                    viewBinding.weekOxygenChart.setChartData(
                                        weekList,
                                        hashMapOf()
                                    )
                                    updateOxyGenInfo(hashMapOf<String, List<HeartRate>>())
                                }
                            }
                        }
                    }

                    // On failure the week axis is still drawn with no data and the summary shows
                    // "--".
                    override fun onFail(error: String) {
                        if (activity != null && !activity!!.isFinishing) {
                            activity!!.runOnUiThread {
                                viewBinding.weekOxygenChart.setChartData(
                                    weekList,
                                    hashMapOf()
                                )
                                updateOxyGenInfo(hashMapOf<String, List<HeartRate>>())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Same flow as the week version. The axis comes from getMonthDayList(startDate), and the range
     * and cache key are the month's first and last day.
     */
    private fun getMonthOxygenDataByDate(startDate: String, endDate: String) {
        if (alreadyGetData.containsKey("${startDate}_${endDate}")) {
            viewBinding.monthOxygenChart.setChartData(
                getMonthDayList(startDate),
                alreadyGetData["${startDate}_${endDate}"]!!
            )
            updateOxyGenInfo(alreadyGetData["${startDate}_${endDate}"]!!)
        } else {
            XiaoXunHttpUtils.getOxygenDataByTime(
                deviceId,
                startDate,
                endDate,
                object : XiaoXunHttpUtils.XXCallback<JSONArray> {
                    override fun onSuccess(data: JSONArray) {
                        if (activity != null && !activity!!.isFinishing) {
                            activity!!.runOnUiThread {
                                // As in the week path, only a non-empty response array is parsed
                                // and cached.
                                if (data.length() > 0) {
                                    val resultMap =
                                        linkedMapOf<String, List<HeartRate>>()
                                    for (index in 0 until data.length()) {
                                        val jsonObject = data.optJSONObject(index)
                                        val date = jsonObject.optString("date")
                                        val heartRateJsonString = jsonObject.optString("oxygens")
                                        if (!TextUtils.isEmpty(heartRateJsonString)) {
                                            val heartRateJson = JSONArray(heartRateJsonString)
                                            if (heartRateJson.length() > 0) {
                                                val heartRateList = mutableListOf<HeartRate>()
                                                for (i in 0 until heartRateJson.length()) {
                                                    val heartRateJsonObject =
                                                        heartRateJson.optJSONObject(i)
                                                    heartRateList.add(HeartRate(heartRateJsonObject))
                                                }
                                                // A day appears in resultMap only when it has at
                                                // least one parsed reading.
                                                resultMap[date] = heartRateList
                                            }
                                        }
                                    }
                                    // Keyed by the same "start_end" form, so a month and a week
                                    // can share alreadyGetData without colliding.
                                    alreadyGetData["${startDate}_${endDate}"] = resultMap
                                    updateOxyGenInfo(resultMap)
                                    viewBinding.monthOxygenChart.setChartData(
                                        getMonthDayList(startDate),
                                        resultMap
                                    )
                                } else {
                                    viewBinding.monthOxygenChart.setChartData(
                                        getMonthDayList(startDate),
                                        hashMapOf()
                                    )
                                    updateOxyGenInfo(hashMapOf<String, List<HeartRate>>())
                                }
                            }
                        }
                    }

                    // Failed requests are not cached and leave an empty axis and "--" labels.
                    override fun onFail(error: String) {
                        if (activity != null && !activity!!.isFinishing) {
                            activity!!.runOnUiThread {
                                viewBinding.monthOxygenChart.setChartData(
                                    getMonthDayList(startDate),
                                    hashMapOf()
                                )
                                updateOxyGenInfo(hashMapOf<String, List<HeartRate>>())
                            }
                        }
                    }
                })
        }
    }

    /**
     * Day summary from one list. It posts to the UI thread even when already called from it. An
     * empty list changes nothing, so callers clear the labels through the map overload instead.
     */
    private fun updateOxyGenInfo(heartRateList: MutableList<HeartRate>) {
        activity!!.runOnUiThread {
            if (heartRateList.isNotEmpty()) {
                // Sorting by dateTime in place makes the last element the latest reading, which
                // feeds the "last" label.
                Collections.sort(heartRateList) { o1, o2 ->
                    o1.dateTime.compareTo(o2.dateTime)
                }
                var total = 0
                // min and max start from the first sorted reading. oxygen is a string, so toInt()
                // throws on non-numeric text.
                var min = heartRateList[0].oxygen.toInt()
                var max = heartRateList[0].oxygen.toInt()
                heartRateList.forEach {
                    val heartRateValue = it.oxygen.toInt()
                    if (heartRateValue < min) {
                        min = heartRateValue
                    }
                    if (heartRateValue > max) {
                        max = heartRateValue
                    }
                    total += heartRateValue
                }
                // Integer mean, truncated: readings 97, 98 and 96 give 291 / 3 = 97, and 97, 98
                // give 195 / 2 = 97.
                val average = total / heartRateList.size
                viewBinding.minOxygen.text = "$min%"
                viewBinding.maxOxygen.text = "$max%"
                viewBinding.averageOxygen.text = "${average}%"
                // The latest value is shown as its raw oxygen string, not the parsed integer.
                viewBinding.lastOxygen.text = heartRateList[heartRateList.size - 1].oxygen + "%"
                // In day mode the max label holds the whole range, for example "95% ~ 99%".
                if (type == 0) {
                    viewBinding.maxOxygen.text = "$min% ~ $max%"
                }
            }
        }
    }

    /**
     * Summary for a range, keyed by day. It is used for week and month results and, with an empty
     * map, to reset the labels.
     */
    private fun updateOxyGenInfo(heartRateList: HashMap<String, List<HeartRate>>) {
        activity!!.runOnUiThread {
            if (heartRateList.isEmpty()) {
                viewBinding.minOxygen.text = "--"
                viewBinding.maxOxygen.text = "--"
                viewBinding.averageOxygen.text = "--"
                viewBinding.lastOxygen.text = "--"
                return@runOnUiThread
            }
            // min and max start from the first reading (95 when there is none).
            var min = heartRateList.values.firstOrNull()?.firstOrNull()?.oxygen?.toInt() ?: 95
            // Seeded from the first reading of the first day in iteration order. For a
            // LinkedHashMap that is the first day the server returned.
            var max = min
            var total = 0
            var last = 95
            // Iterates days in the map's order. min and max cover every reading on every day.
            heartRateList.keys.forEach { key ->
                Log.i("hwj_test", "updateOxyGenInfo date = $key")
                val data = heartRateList[key]!!
                if (data.isNotEmpty()) {
                    // Sorts each day's list in place, so the cached lists in alreadyGetData stay
                    // sorted after the first summary.
                    Collections.sort(data) { o1, o2 ->
                        o1.dateTime.compareTo(o2.dateTime)
                    }
                    Log.i("hwj_test", "updateOxyGenInfo list = $data")
                    data.forEach {
                        val heartRateValue = it.oxygen.toInt()
                        if (heartRateValue < min) {
                            min = heartRateValue
                        }
                        if (heartRateValue > max) {
                            max = heartRateValue
                        }
                    }
                    // total adds each day's highest reading, so the average is the mean of the
                    // daily maxima. Days with maxima 98 and 96 give (98 + 96) / 2 = 97.
                    total += data.maxOf { it.oxygen.toInt() }
                }
                // Overwritten on every day, so "last" ends as the latest reading of the last day
                // iterated.
                last = data.last().oxygen.toInt()
                Log.i("hwj_test", "updateOxyGenInfo 最近一次血氧 = $last")
            }
            // no days with readings: avoid dividing by zero
            val average = if (heartRateList.isEmpty()) 0 else total / heartRateList.size
            // min and max come from all readings, while average comes from daily maxima, so the
            // average can sit above most individual readings.
            viewBinding.minOxygen.text = "$min%"
            viewBinding.maxOxygen.text = "$max%"
            viewBinding.averageOxygen.text = "${average}%"
            viewBinding.lastOxygen.text = "${last}%"
        }
    }
}
