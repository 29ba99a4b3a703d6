/*
 * Shows the watch's data usage for one month of the current year, as a total and a per-day chart.
 * On create it reads the year and month from the clock, shows a progress dialog and sends command
 * 411 to the device. The success callback, the failure callback and both caught errors then call
 * getFlowDataByDate, which requests the day list for selectMonth. The response refills
 * mDayAppFlowList, and showFlowChartData then renders it on the UI thread. The month picker
 * changes selectMonth and repeats the request, and onResume turns the device's threshold into a
 * label.
 */
package com.dralatro.smartwatch.xiaoxunfunction.flow

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.TaskDialog
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityAppManagerFlowBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.bean.DayFlow
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.widget.wheelview.NumericWheelAdapter
import com.dralatro.widget.wheelview.WheelView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

/**
 * 小寻手表APP应用Flow管理
 */
class AppManagerFlowActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityAppManagerFlowBinding

    /**
     * These defaults are overwritten in onCreate from the current clock before any of them is
     * read.
     */
    private var currentYear: Int = 2024
    private var selectMonth: Int = 5
    private var currentMonth: Int = 5
    /**
     * This list is cleared and refilled in the success callback of getFlowDataByDate, and
     * showFlowChartData reads it afterwards.
     */
    private val mDayAppFlowList: ArrayList<DayFlow> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityAppManagerFlowBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        val dateStr: String = SimpleDateFormat("yyyy年M月", Locale.getDefault())
            .format(Date(System.currentTimeMillis()))
        // The pattern yields four year digits, then 年, the month without padding and 月. For month
        // 11, substring(5) gives "11月", and removing 月 leaves 11.
        currentYear = dateStr.substring(0, 4).toInt()
        selectMonth = dateStr.substring(5).replace("月", "").toInt()
        currentMonth = selectMonth
        viewBinding.titleLeftBtn.setOnClickListener{
            finish()
        }
        // In January only month 1 can be chosen, so no picker is wired up and the date view's
        // drawables are removed.
        if (currentMonth != 1) {
            viewBinding.dateView.setOnClickListener {
                showModifyDialog()
            }
        } else {
            viewBinding.dateView.setCompoundDrawables(null, null, null, null)
        }
        viewBinding.btnDetail.setOnClickListener{
            startActivity(Intent(this, FlowDetailActivity::class.java))
        }
        viewBinding.btnSetting.setOnClickListener{
            startActivity(Intent(this, FlowSettingActivity::class.java))
        }
        viewBinding.dateView.text = dateStr
        notifyWatchToUploadFlowData()
    }

    private fun notifyWatchToUploadFlowData() {
        TaskDialog.getInstance(this).startProgress(R.string.sync_pedometer_ing)
        // Only NoClassDefFoundError and NullPointerException are caught here, and both still go on
        // to fetch the list. The progress started above is closed by the callbacks of
        // getFlowDataByDate.
        try {
            PushApi.newInstance().sendFlowCmdToXXDev(
                pushService.pushManager,
                swApplication.deviceModel.deviceId,
                411,
                object : PushInterface {
                    override fun pushSuc(
                        cmd: String,
                        serial: String,
                        code: Int,
                        data: String,
                        result: String
                    ) {
                        MyLog.i("------KEY_UPLOAD_PEDOMETER-result = $result")
                        getFlowDataByDate()
                    }

                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        MyLog.i("------KEY_UPLOAD_PEDOMETER-errorMsg = $errorMsg")
                        getFlowDataByDate()
                    }
                })
        } catch (e1: NoClassDefFoundError) {
            e1.printStackTrace()
            getFlowDataByDate()
        } catch (e1: NullPointerException) {
            e1.printStackTrace()
            getFlowDataByDate()
        }
    }

    /**
     * This runs on every return to the screen, including from the settings screen opened by
     * btnSetting, so the label is rebuilt each time.
     */
    override fun onResume() {
        super.onResume()
        val flow_meter_threshold = swApplication.deviceModel.flow_meter_threshold
        // The threshold is compared as a string with the getFlow values; any value that matches
        // none of the six gets the 无限制 label.
        if (flow_meter_threshold == getFlow(0)) {
            viewBinding.limitInfo.text = "限制100M"
        } else if (flow_meter_threshold == getFlow(1)) {
            viewBinding.limitInfo.text = "限制200M"
        } else if (flow_meter_threshold == getFlow(2)) {
            viewBinding.limitInfo.text = "限制500MB"
        } else if (flow_meter_threshold == getFlow(3)) {
            viewBinding.limitInfo.text = "限制1GB"
        } else if (flow_meter_threshold == getFlow(4)) {
            viewBinding.limitInfo.text = "限制2GB"
        } else if (flow_meter_threshold == getFlow(5)) {
            viewBinding.limitInfo.text = "限制5GB"
        } else {
            viewBinding.limitInfo.text = "无限制"
        }
    }

    /**
     * Builds a bottom-anchored dialog with year and month wheels. The year wheel is hidden, so
     * only months 1 to currentMonth of the current year can be chosen.
     */
    private fun showModifyDialog() {
        val dialog = MyBaseDialog(this, R.layout.widget_dialog_schedule_setting_param)
        val window = dialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(0.4f)
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setWindowAnimations(R.style.DialogStyle)
            val dm = window.windowManager.defaultDisplay
            val wlp = window.attributes
            wlp.width = dm.width
            wlp.height = resources.getDimensionPixelOffset(R.dimen.modify_dialog_height)
            window.attributes = wlp

            val dialog_title = dialog.findViewById<TextView>(R.id.dialog_title)
            val wv_year = dialog.findViewById<WheelView>(R.id.wheelview0)
            val wv_month = dialog.findViewById<WheelView>(R.id.wheelview1)
            val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
            val btn_confirm = dialog.findViewById<TextView>(R.id.btn_confirm)
            btn_cancel.setOnClickListener {
                dialog.dismiss()
            }
            dialog_title.text = "选择日期"
            wv_year.adapter = NumericWheelAdapter(
                currentYear - 2,
                currentYear,
                "%02d"
            )
            wv_year.setLabel("年")
            // The adapter covers currentYear - 2 through currentYear, so index 2 is the current
            // year.
            wv_year.currentItem = 2
            wv_year.isCyclic = true
            wv_year.visibility = View.GONE
            wv_month.adapter = NumericWheelAdapter(
                1,
                currentMonth,
                "%02d"
            )
            // Wheel indices start at 0, so month m sits at index m - 1; the confirm handler adds
            // the 1 back.
            wv_month.currentItem = selectMonth - 1
            wv_month.isCyclic = true
            btn_confirm.setOnClickListener {
                val monthIndex = wv_month.currentItem
                selectMonth = monthIndex + 1
                viewBinding.dateView.text = "" + currentYear + "年" + selectMonth + "月"
                dialog.dismiss()
                getFlowDataByDate()
            }
        }
        dialog.show()
    }

    private fun getFlowDataByDate() {
        // If pushService is still null when pushManager is read below, the NullPointerException
        // catch shows the busy tip instead.
        if (null == pushService) {
            bindPushService()
        }
        val data = JSONObject()
        // The month key is the year followed by a two-digit month: month 5 gives the year plus
        // "05", and month 11 gives the year plus "11".
        if (selectMonth < 10) {
            data.put("month", "" + currentYear + "0" + selectMonth)
        } else {
            data.put("month", "" + currentYear + selectMonth)
        }
        try {
            PushApi.newInstance().getXXAppFlowList(
                pushService.pushManager,
                swApplication.deviceModel.deviceId,
                "getday",
                data,
                object : PushInterface {
                    override fun pushSuc(
                        cmd: String,
                        serial: String,
                        code: Int,
                        data: String,
                        result: String
                    ) {
                        // This closes the progress dialog as soon as any reply arrives; it is
                        // called again after a successful parse.
                        TaskDialog.getInstance(this@AppManagerFlowActivity).success()
                        try {
                            val jsonObject = JSONObject(result).optJSONObject("data")
                            if (null != jsonObject) {
                                // The list is cleared only when a "data" object is present, and
                                // the else branch clears it too, so a reply without data draws an
                                // empty chart. A JSONException part way through leaves the list
                                // partly filled and skips the redraw.
                                mDayAppFlowList.clear()
                                val array = jsonObject.optJSONArray("flowmeter")
                                if (null != array && array.length() > 0) {
                                    for (i in 0 until array.length()) {
                                        // Each element is read as a string and then parsed, so
                                        // both JSON objects and strings holding JSON are accepted.
                                        val flowArrayStr = array.optString(i)
                                        val flow = DayFlow(JSONObject(flowArrayStr))
                                        mDayAppFlowList.add(flow)
                                    }
                                }
                            } else {
                                mDayAppFlowList.clear()
                            }
                            // The callback is not assumed to run on the main thread, so the view
                            // update is posted to the UI thread.
                            runOnUiThread { showFlowChartData() }
                            TaskDialog.getInstance(this@AppManagerFlowActivity).success()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }

                    override fun pushFail(
                        cmd: String,
                        serial: String,
                        code: Int,
                        errorMsg: String
                    ) {
                        // A failed request only closes the progress dialog; the list and the chart
                        // keep their previous contents.
                        TaskDialog.getInstance(this@AppManagerFlowActivity).success()
                    }
                })
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        }
    }

    private fun showFlowChartData() {
        val allMonthFlow = getAllMonthFlow(mDayAppFlowList)
        // The summed flow is divided by 1024 once, and the text is truncated, not rounded. A total
        // of 3000 gives "2.9296875", shown as "2.92". A total of 2560 gives "2.5", which is too
        // short for three characters after the dot, so the catch falls back to "2.5".
        val allMonthFlowStr: String = (allMonthFlow / 1024).toString()
        // Keep at most two decimals, falling back to one if the string is too short
        if (allMonthFlowStr.contains(".")) {
            try {
                viewBinding.limit.text = allMonthFlowStr.substring(
                    0, allMonthFlowStr.indexOf(".") + 3
                )
            } catch (e: Exception) {
                e.printStackTrace()
                viewBinding.limit.text =
                    allMonthFlowStr.substring(0, allMonthFlowStr.indexOf(".") + 2)
            }
        } else {
            viewBinding.limit.text = allMonthFlowStr
        }
        // The second argument is true only when February is selected.
        viewBinding.chartView.setChartData(mDayAppFlowList, selectMonth == 2)
    }

    /**
     * Adds up the flow of every entry; an empty list gives 0.0, which is shown as "0.0".
     */
    private fun getAllMonthFlow(dayAppFlowList: ArrayList<DayFlow>): Double {
        var allMonthFlow = 0.0
        for (dayFlow in dayAppFlowList) {
            allMonthFlow += dayFlow.flow
        }
        return allMonthFlow
    }

    /**
     * Each value is the label's size times 1024, and for GB times 1024 again: 100M gives 102400
     * and 1GB gives 1048576. Any index outside 0..5 returns "-1".
     */
    private fun getFlow(i: Int): String {
        return when (i) {
            0 -> "102400"
            1 -> "204800"
            2 -> "512000"
            3 -> "1048576"
            4 -> "2097152"
            5 -> "5242880"
            else -> "-1"
        }
    }

}
