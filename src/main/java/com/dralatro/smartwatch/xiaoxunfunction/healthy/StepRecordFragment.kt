/*
 * Displays one device's step history for a day, a week or a month, with arrow buttons that step
 * back and forward one period at a time. onViewCreated picks the mode from type, shows the
 * matching chart, labels the current period, requests its data and installs the arrow listeners.
 * Each listener shifts the shared calendar, relabels the period and requests again. The three
 * request methods call XiaoXunHttpUtils with deviceId and a yyyyMMdd date or range. Their
 * callbacks fill the chart and the total, distance, calorie and average labels, or zero those
 * labels on failure, and week and month results are collected in weekDateStepList.
 */
package com.dralatro.smartwatch.xiaoxunfunction.healthy

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dralatro.smartwatch.databinding.FragmentStepRecordBinding
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepData
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONArray

/**
 * Shows step history for one device; type 0 is the day view, 1 the week view, and any other value
 * the month view. type and deviceId are kept in the arguments, so a fragment the framework recreates
 * with the no-argument constructor reads them again.
 */
class StepRecordFragment() : BaseDateFragment() {
    /**
     * Secondary constructor used by callers; it only fills the arguments bundle, which the type
     * and deviceId getters read back on each access.
     */
    constructor(type: Int, deviceId: String) : this() {
        arguments = Bundle().apply { putInt("type", type); putString("deviceId", deviceId) }
    }
    /**
     * requireArguments throws if the fragment has no arguments bundle at all.
     */
    val type get() = requireArguments().getInt("type")
    /**
     * The !! throws a NullPointerException if the bundle holds no deviceId entry.
     */
    val deviceId get() = requireArguments().getString("deviceId")!!
    /**
     * Assigned in onCreateView, which runs before onViewCreated and before any request callback
     * can touch the views.
     */
    private lateinit var viewBinding: FragmentStepRecordBinding
    /**
     * Starts at the moment the fragment is created; the arrow listeners move it one period per
     * accepted click, so it holds a date inside the period being shown.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Date-to-steps map from the latest week or month response, kept in response order; a date
     * repeated in one response keeps its later value.
     */
    private var weekDateStepList = LinkedHashMap<String, Int>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentStepRecordBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The yyyy/MM/dd text is shown as is, and with its slashes removed it becomes the yyyyMMdd
        // form the request methods receive; currentDate also marks the latest day the right arrow
        // may reach.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
        val currentDate = dateFormat.format(Date(System.currentTimeMillis()))
        // Every mode opens on the current period, so there is nothing later to step to until the
        // left arrow has been used.
        viewBinding.rightArrow.visibility = View.INVISIBLE
        when(type) {
            0 -> {
                viewBinding.dayStepChart.visibility = View.VISIBLE
                viewBinding.weekStepChart.visibility = View.GONE
                viewBinding.monthStepChart.visibility = View.GONE
                viewBinding.avaStepLayout.visibility = View.GONE
                viewBinding.tip.text = "当天每小时计步"
                viewBinding.dateView.text = currentDate
                getDayStepDataByDate(currentDate.replace("/", ""))
                viewBinding.leftArrow.setOnClickListener {
                    // Clicks within MAX_CLICK_TIME of the last accepted click are dropped, and
                    // clickTime is updated only for accepted clicks, so a quick burst of taps
                    // moves the date once.
                    if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                        return@setOnClickListener
                    }
                    clickTime = System.currentTimeMillis()
                    viewBinding.rightArrow.visibility = View.VISIBLE
                    // Calendar.add rolls the month and year as needed, so stepping back from the
                    // first of a month gives the last day of the previous month.
                    calendar.add(Calendar.DATE, -1)
                    val preDay = dateFormat.format(calendar.time)
                    viewBinding.dateView.text = preDay
                    getDayStepDataByDate(preDay.replace("/", ""))
                }
                viewBinding.rightArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                        return@setOnClickListener
                    }
                    clickTime = System.currentTimeMillis()
                    calendar.add(Calendar.DATE, 1)
                    val nextDay = dateFormat.format(calendar.time)
                    // Plain string equality works because both sides come from the same format;
                    // reaching today hides this arrow again.
                    if (nextDay == currentDate) {
                        it.visibility = View.INVISIBLE
                    }
                    viewBinding.dateView.text = nextDay
                    getDayStepDataByDate(nextDay.replace("/", ""))
                }
            }
            1 -> {
                viewBinding.dayStepChart.visibility = View.GONE
                viewBinding.weekStepChart.visibility = View.VISIBLE
                viewBinding.monthStepChart.visibility = View.GONE
                viewBinding.avaStepLayout.visibility = View.VISIBLE
                viewBinding.tip.text = "周每天计步"
                // Which Monday is picked follows the calendar's first-day-of-week setting.
                calendar.firstDayOfWeek = Calendar.MONDAY
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) // 获取周一
                // These are vars because the arrow listeners reassign them for each new week.
                var startDate = dateFormat.format(calendar.time)
                // The range end is Monday plus 6 days in milliseconds, 6 * 24 * 60 * 60 * 1000 =
                // 518,400,000, giving the Sunday that closes the week.
                var endDate = dateFormat.format(calendar.time.time + 6 * 24 * 60 * 60 * 1000L)
                viewBinding.dateView.text = "$startDate - $endDate"
                val weekList = getWeekList(calendar)
                getWeekStepDataByDate(weekList, startDate.replace("/", ""), endDate.replace("/", ""))

                viewBinding.leftArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                        return@setOnClickListener
                    }
                    clickTime = System.currentTimeMillis()
                    viewBinding.rightArrow.visibility = View.VISIBLE
                    // The calendar moves back one week and is then set to that week's Monday again
                    // before both ends are recomputed.
                    calendar.add(Calendar.WEEK_OF_MONTH, -1)
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) // 获取周一
                    startDate = dateFormat.format(calendar.time)
                    endDate = dateFormat.format(calendar.time.time + 6 * 24 * 60 * 60 * 1000L)
                    viewBinding.dateView.text = "$startDate - $endDate"
                    val weekList2 = getWeekList(calendar)
                    getWeekStepDataByDate(weekList2, startDate.replace("/", ""), endDate.replace("/", ""))
                }
                viewBinding.rightArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                        return@setOnClickListener
                    }
                    clickTime = System.currentTimeMillis()
                    calendar.add(Calendar.WEEK_OF_MONTH, 1)
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) // 获取周一
                    startDate = dateFormat.format(calendar.time)
                    endDate = dateFormat.format(calendar.time.time + 6 * 24 * 60 * 60 * 1000L)
                    viewBinding.dateView.text = "$startDate - $endDate"
                    // yyyyMMdd strings of equal length compare in date order as integers, so the
                    // arrow hides once the shown week ends on or after today.
                    if (endDate.replace("/", "").toInt() >= currentDate.replace("/", "").toInt()) {
                        viewBinding.rightArrow.visibility = View.INVISIBLE
                    }
                    val weekList1 = getWeekList(calendar)
                    getWeekStepDataByDate(weekList1, startDate.replace("/", ""), endDate.replace("/", ""))
                }
            }
            else -> {
                // Shadows the outer format with a yyyy/MM pattern in the default locale; strings
                // from it are compared with monthAndYearDate and split into year and month below.
                val dateFormat = SimpleDateFormat("yyyy/MM")
                viewBinding.dayStepChart.visibility = View.GONE
                viewBinding.weekStepChart.visibility = View.GONE
                viewBinding.avaStepLayout.visibility = View.VISIBLE
                viewBinding.monthStepChart.visibility = View.VISIBLE
                viewBinding.tip.text = "月每天计步"
                val monthAndYearDate = dateFormat.format(Date(System.currentTimeMillis()))
                viewBinding.dateView.text = monthAndYearDate
                // Characters 0 to 3 are the year; after the slash at index 4 comes the two-digit
                // month, which toInt turns into 1 to 12 before getDaysInMonth receives it.
                val year = monthAndYearDate.substring(0,4).toInt()
                val month = monthAndYearDate.substring(5).toInt()
                val monthDays = getDaysInMonth(year, month)
                // The request range is the month prefix plus "01" to the month prefix plus
                // monthDays; a 31-day month gives the suffix 31.
                getMonthStepDataByDate("${monthAndYearDate.replace("/", "")}01", "${monthAndYearDate.replace("/", "")}${monthDays}")
                viewBinding.leftArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                        return@setOnClickListener
                    }
                    clickTime = System.currentTimeMillis()
                    // Calendar.add clamps the day of month when the target month is shorter, so a
                    // calendar on the 31st lands on that month's last day and the formatted month
                    // is still the intended one.
                    calendar.add(Calendar.MONTH, -1)
                    val preMonth = dateFormat.format(calendar.time)
                    viewBinding.dateView.text = preMonth
                    viewBinding.rightArrow.visibility = View.VISIBLE
                    val year1 = preMonth.substring(0, 4).toInt()
                    val month1 = preMonth.substring(5).toInt()
                    val monthDays1 = getDaysInMonth(year1, month1)
                    getMonthStepDataByDate("${preMonth.replace("/", "")}01", "${preMonth.replace("/", "")}${monthDays1}")
                }
                viewBinding.rightArrow.setOnClickListener {
                    if (System.currentTimeMillis() - clickTime <= MAX_CLICK_TIME) {
                        return@setOnClickListener
                    }
                    clickTime = System.currentTimeMillis()
                    calendar.add(Calendar.MONTH, 1)
                    val nextMonth = dateFormat.format(calendar.time)
                    viewBinding.dateView.text = nextMonth
                    // Back on the month that was current when the view was built, the arrow hides
                    // again.
                    if (nextMonth == monthAndYearDate) {
                        it.visibility = View.INVISIBLE
                    }
                    val year2 = nextMonth.substring(0, 4).toInt()
                    val month2 = nextMonth.substring(5).toInt()
                    val monthDays2 = getDaysInMonth(year2, month2)
                    getMonthStepDataByDate("${nextMonth.replace("/", "")}01", "${nextMonth.replace("/", "")}${monthDays2}")
                }
            }
        }
    }

    private fun getDayStepDataByDate(date: String) {
        // Each callback checks the host before touching views: activity?.isFinishing == false is
        // false both when the fragment has no activity and when the activity is finishing, so such
        // responses change no views.
        XiaoXunHttpUtils.getSportStepDataByDate(deviceId, date, object : XiaoXunHttpUtils.XXCallback<StepData> {
            override fun onSuccess(result: StepData) {
                if (activity?.isFinishing == false) {
                    val stepDataList = result.data
                    // In the day view result.data goes straight to the hourly chart, while the
                    // labels come from the totals StepData carries rather than from summing this
                    // list.
                    viewBinding.dayStepChart.setChartData(stepDataList)
                    showDateStepCountInfo(result)
                }
            }
            override fun onFail(error: String) {
                if (activity?.isFinishing == false) {
                    // The chart gets an empty list so the bars of a previously shown day are not
                    // left next to zeroed totals.
                    viewBinding.dayStepChart.setChartData(ArrayList())
                    viewBinding.totalStep.text = "0步"
                    viewBinding.distance.text = "0公里"
                    viewBinding.calorie.text = "0千卡"
                    viewBinding.avaStep.text = "0步"
                }
            }
        })
    }

    private fun getWeekStepDataByDate(weekList: List<String>, startDate: String, endData: String) {
        XiaoXunHttpUtils.getSportStepDataByWeek(deviceId, startDate, endData, object : XiaoXunHttpUtils.XXCallback<JSONArray> {
            override fun onSuccess(jsonArray: JSONArray) {
                // Cleared before the activity check, so even a response that is otherwise ignored
                // empties the shared map.
                weekDateStepList.clear()
                if (activity?.isFinishing == false) {
                    if (jsonArray.length() > 0) {
                        // Totals start at 0, so a response with no "meters" or "calories" keys
                        // leaves them non-positive and triggers the step-based estimates below.
                        var totalMeter = 0
                        var totalCalorie = 0
                        for (index in 0 until jsonArray.length()) {
                            val data = jsonArray.optJSONObject(index)
                            val date = data.optString("date")
                            val weekData = data.optString("data")
                            // toInt throws NumberFormatException when the data value is not a
                            // plain integer.
                            weekDateStepList[date] = weekData.toInt()
                            if (data.has("calories")) {
                                totalCalorie += data.optInt("calories")
                            }
                            if (data.has("meters")) {
                                totalMeter += data.optInt("meters")
                            }
                        }
                        viewBinding.totalStep.text = "${getTotalStep(weekDateStepList)}步"
                        // With meters in the response, 2500 meters shows as 2.50; without them,
                        // 10000 steps give 10000 * 0.69 / 1000 = 6.9, shown as 6.90.
                        val distance = String.format("%.2f", if (totalMeter > 0) {
                            totalMeter.toFloat() / 1000
                        } else {
                            (getTotalStep(weekDateStepList).toInt() * 0.69 / 1000).toFloat()
                        }) // 保留2位小数
                        viewBinding.distance.text = "${distance}公里"
                        if (totalCalorie <= 0) {
                            // The cast requires the host to be StepRecordActivity; for example
                            // 10000 steps with a weight of 60 give 10000 * 0.6 * 60 / 1000 = 360.
                            totalCalorie = (getTotalStep(weekDateStepList).toInt() * 0.6 * (activity as StepRecordActivity).swApplication.getDeviceModel().weight / 1000).toInt()
                        }
                        viewBinding.calorie.text = "${totalCalorie}千卡"
                        // Integer division over a fixed 7 days whatever number of dates the
                        // response held, so 10000 steps show as 1428.
                        viewBinding.avaStep.text = "${getTotalStep(weekDateStepList).toInt() / 7}步/天"
                    }
                    // The chart is redrawn even for an empty response, which clears the previous
                    // week's bars; the zeroing below covers the empty map, whose labels the block
                    // above skipped.
                    requireActivity().runOnUiThread {
                        Log.i("lmn_test", "load 8 --------------- " + weekDateStepList.size)
                        viewBinding.weekStepChart.setChartData(weekList, weekDateStepList)
                        if (weekDateStepList.isEmpty()) {
                            viewBinding.totalStep.text = "0步"
                            viewBinding.distance.text = "0公里"
                            viewBinding.calorie.text = "0千卡"
                            viewBinding.avaStep.text = "0步"
                        }
                    }
                }
            }
            // The chart is left as it was here; only the four labels are zeroed.
            override fun onFail(error: String) {
                if (activity?.isFinishing == false) {
                    viewBinding.totalStep.text = "0步"
                    viewBinding.distance.text = "0公里"
                    viewBinding.calorie.text = "0千卡"
                    viewBinding.avaStep.text = "0步"
                }
            }
        })
    }

    /**
     * Sums the map's values and returns them as text, 0 for an empty map; callers parse the text
     * back with toInt for the derived figures.
     */
    private fun getTotalStep(weekDateStepList: HashMap<String, Int>): String {
        var totalStep = 0
        for(stepCount in weekDateStepList.values) {
            totalStep += stepCount
        }
        return totalStep.toString()
    }

    private fun getMonthStepDataByDate(monthFirstDay: String, monthLastDay: String) {
        // The month range goes through the same week endpoint, with the month's first and last day
        // as the start and end.
        XiaoXunHttpUtils.getSportStepDataByWeek(deviceId, monthFirstDay, monthLastDay, object : XiaoXunHttpUtils.XXCallback<JSONArray> {
            override fun onSuccess(jsonArray: JSONArray) {
                weekDateStepList.clear()
                if (activity?.isFinishing == false) {
                    if (jsonArray.length() > 0) {
                        for (index in 0 until jsonArray.length()) {
                            val data = jsonArray.optJSONObject(index)
                            val date = data.optString("date")
                            val monthData = data.optString("data")
                            weekDateStepList[date] = monthData.toInt()
                        }
                        viewBinding.totalStep.text = "${getTotalStep(weekDateStepList)}步"
                        // Unlike the week view, distance and calories here are always derived from
                        // the step total; meters and calories in the response are not read.
                        viewBinding.distance.text = "${String.format("%.2f", (getTotalStep(weekDateStepList).toInt() * 0.69 / 1000).toFloat())}公里" // 保留2位小数
                        viewBinding.calorie.text = "${(getTotalStep(weekDateStepList).toInt() * 0.6 * (activity as StepRecordActivity).swApplication.getDeviceModel().weight / 1000).toInt()}千卡"
                        // The divisor is the size of the list getMonthDayList builds from the
                        // first day, the same list the month chart receives.
                        viewBinding.avaStep.text = "${getTotalStep(weekDateStepList).toInt() / getMonthDayList(monthFirstDay).size}步/天"
                    }
                    requireActivity().runOnUiThread {
                        Log.i("lmn_test", "load 8 --------------- " + weekDateStepList.size)
                        viewBinding.monthStepChart.setChartData(getMonthDayList(monthFirstDay), weekDateStepList)
                        if (weekDateStepList.isEmpty()) {
                            viewBinding.totalStep.text = "0步"
                            viewBinding.distance.text = "0公里"
                            viewBinding.calorie.text = "0千卡"
                            viewBinding.avaStep.text = "0步"
                        }
                    }
                }
            }
            override fun onFail(error: String) {
                if (activity?.isFinishing == false) {
                    viewBinding.totalStep.text = "0步"
                    viewBinding.distance.text = "0公里"
                    viewBinding.calorie.text = "0千卡"
                    viewBinding.avaStep.text = "0步"
                }
            }
        })
    }

    /**
     * Posts the label updates to the UI thread; the average label is left alone when type is 1, so
     * a week view keeps the per-day value its own callback set.
     */
    private fun showDateStepCountInfo(stepData: StepData) {
        requireActivity().runOnUiThread {
            viewBinding.totalStep.text = "${stepData.getCurrentStepCount()}步"
            viewBinding.distance.text = "${stepData.totalkilometer}公里"
            viewBinding.calorie.text = "${stepData.totalkilocalorie}千卡"
            if (type != 1) {
                viewBinding.avaStep.text = "${stepData.averageStepCount}步"
            }
        }
    }
}
