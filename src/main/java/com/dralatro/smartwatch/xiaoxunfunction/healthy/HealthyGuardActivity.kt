/*
 * Shows a watch's health-guard screen: step totals against targets, the latest heart-rate and
 * blood-oxygen readings, and a switch for all-day heart-rate monitoring. On create it first draws
 * any guard JSON cached in SPUtil, then fetches today's data over HTTP, caches it and draws again
 * through showHealthyData. It also asks the push channel for the watch's current monitoring
 * setting. A manual check sends a refresh command through PushApi, and the reading reaches
 * handleHeartRateResult or handleOxygenResult either from that push reply or from a
 * HealthDataUpdateEvent on EventBus, so the register in onCreate must be paired with the
 * unregister in onDestroy. View updates made from these callbacks go through runOnUiThread.
 */
package com.dralatro.smartwatch.xiaoxunfunction.healthy

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View

import com.dralatro.dialog.MyDialogCallback
import com.dralatro.dialog.TwoBtnDialog
import com.dralatro.event.HealthDataUpdateEvent
import com.dralatro.smartwatch.databinding.ActivityHealthyGuardBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepData
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import com.dralatro.util.SPUtil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 健康守护
 */
class HealthyGuardActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityHealthyGuardBinding
    /**
     * Set before a heart-rate refresh is sent, and cleared in either push callback or when the
     * send itself throws; while it is true, a second tap only shows a toast.
     */
    private var isGettingHeartRate = false // foolproof, 防止这种事情的发生【快速点击2次操作，发送2次指令】
    /**
     * Same guard as isGettingHeartRate, for the blood-oxygen refresh.
     */
    private var isGettingOcygen = false // foolproof, 防止这种事情的发生【快速点击2次操作，发送2次指令】
    /**
     * Last parsed step record, kept so onResume can redraw the totals against the current targets;
     * it stays null until showHealthyData parses a steps value.
     */
    private var mStepData: StepData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setStatusBarFullTransparent(this)
        // Registered before any request goes out, so a HealthDataUpdateEvent posted while a check
        // is running reaches onHealthyDataUpdate.
        EventBus.getDefault().register(this)
        viewBinding = ActivityHealthyGuardBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.titleLeftBtn.setOnClickListener { finish() } // 返回

        // Turning the switch on sends nothing yet: it only opens the power-use dialog, and the
        // enable command goes out from that dialog's confirm. Turning it off sends the disable
        // command at once.
        viewBinding.switchHeartRateBtn.setOnSwitchStateChangeListener { on ->
            if (on) {
                showBatteryTipDialog()

            } else {
                openHeartRate(false)
            }
        }

        viewBinding.stepLayout.setOnClickListener {
            startActivity(Intent(this, StepRecordActivity::class.java))
        }

        viewBinding.cardHr.setOnClickListener {
            startActivity(Intent(this, HeartRateRecordActivity::class.java))
        }

        viewBinding.cardO2.setOnClickListener {
            startActivity(Intent(this, OxygenRecordActivity::class.java))
        }

        // Puts the heart-rate card into its checking state before sending, hiding the old value
        // and time until handleHeartRateResult shows them again.
        viewBinding.checkHr.setOnClickListener {
            viewBinding.checkHrState.text = "正在检测中..." // 点击按钮之后状态立刻变了
            viewBinding.checkResultLayout.visibility = View.GONE // 隐藏上次的检测结果
            viewBinding.checkHrDate.visibility = View.GONE
            viewBinding.checkHrState.visibility = View.VISIBLE
            sendUpdateHeartRateCommandToWatch()
        }

        // Same flow as the heart-rate card, for blood oxygen.
        viewBinding.checkO2.setOnClickListener {
            viewBinding.checkO2State.text = "正在检测中..."
            viewBinding.checkO2ResultLayout.visibility = View.GONE
            viewBinding.checkO2Date.visibility = View.GONE
            viewBinding.checkO2State.visibility = View.VISIBLE
            sendUpdateOxyenCommandToWatch()
        }

        viewBinding.settingBtn.setOnClickListener { startActivity(Intent(this, StepSettingActivity::class.java)) }


        // 先展示本地缓存的守护数据
        SPUtil.getString(this, "${swApplication.deviceModel.deviceId}_healthGuardData").apply {
            // The cache key includes the device id, so each watch has its own cached copy. A blank
            // string means nothing was saved, and any exception from parsing or drawing the cached
            // copy is ignored so the network fetch below still runs.
            if (!TextUtils.isEmpty(this)) {
                try {
                    this@HealthyGuardActivity.showHealthyData(JSONObject(this))
                    hasLocalData = true
                }catch (e: Exception) {
                    // 缓存数据异常时忽略
                }
            }
        }

        // Seeds the switch from the last known setting, off by default, so it has a state before
        // the push reply arrives.
        val heartRateOn = SPUtil.getBoolean(this, "${swApplication.deviceModel.deviceId}_heartRate", false)
        viewBinding.switchHeartRateBtn.setOn(heartRateOn, false, false)

        //联网
        getAllGuardData() // 获取所有守护数据

        // The reply's heart_monitor_onoff is compared with "1"; any other value, including the
        // empty string optString returns for a missing key, is stored and shown as off.
        try {
            PushApi.newInstance().getDeviceHeartRateSetting(pushService.pushManager, swApplication.deviceModel.deviceId, object :
                PushInterface {
                override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {

                    val dataJson = JSONObject(data)
                    val heartMonitorOnOff = dataJson.optString("heart_monitor_onoff")
                    Log.i("HealthyGuardActivity", "heartRate: $heartMonitorOnOff")
                    // The cache is written before the switch is updated, so the next onCreate
                    // starts from this reply's value.
                    SPUtil.setBoolean(this@HealthyGuardActivity, "${swApplication.deviceModel.deviceId}_heartRate", heartMonitorOnOff == "1")
                    runOnUiThread { viewBinding.switchHeartRateBtn.setOn(heartMonitorOnOff == "1", false, false) }
                }

                override fun pushFail(cmd: String?, serial: String?, code: Int, errorMsg: String?) {
                }
            })
        } catch (e: NoClassDefFoundError) {
            // If building or sending the request throws one of these, the error is printed and the
            // switch keeps its cached state.
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Targets are reread on every resume, and the leading slash makes each one read as the
        // denominator next to its current value.
        viewBinding.targetStepCount.text = "/${swApplication.deviceModel.steps_target_level}"
        viewBinding.targetCalorieCount.text = "/${swApplication.deviceModel.sport_target_calorie}"
        viewBinding.targetTimeCount.text = "/${swApplication.deviceModel.sport_target_time}"
        // Skipped until a step record exists. The view takes steps, time and calories as numbers,
        // followed by the three targets in the order steps, time, calories.
        mStepData?.apply {
            viewBinding.stepCount.text = totalsteps
            viewBinding.calorieView.text = totalkilocalorie
            viewBinding.timeView.text = totalsporttime
            viewBinding.sportRecordView.steData(
                totalsteps.toInt(), totalsporttime.toFloat(), totalkilocalorie.toFloat(),
                swApplication.deviceModel.steps_target_level.toInt(), swApplication.deviceModel.sport_target_time.toInt(),
                swApplication.deviceModel.sport_target_calorie.toInt() )

        }

    }


    private fun sendUpdateHeartRateCommandToWatch() { // 发送【立即检测心率】命令给手表，结果也可能经 onHealthyDataUpdate 推送过来
        // Rejects a second tap while the first request is still waiting for a callback.
        if (isGettingHeartRate) {
            MyToast.showShortToast(this, "正在检测中，请稍后再试", null)
            return
        }
        isGettingHeartRate = true
        // The body names the monitor type and carries the current time from getTimeOfGMT, in the
        // same 17-digit form that handleHeartRateResult parses back.
        val jsonObject = JSONObject()
        jsonObject.put("monitor_type", "heartRate")
        jsonObject.put("timestamp", getTimeOfGMT())
        jsonObject.put("sub_action", 840)
        
        try {
            PushApi.newInstance().refreshHeartRateOxygen(pushService.pushManager, swApplication.deviceModel.deviceId, jsonObject,
                object : PushInterface {
                // A result that parses as JSON is shown at once. A non-JSON result is treated as
                // no reading yet: the card says the command was sent and the value will follow,
                // and it may then arrive through onHealthyDataUpdate.
                override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                    isGettingHeartRate = false

                    try {
                        val resultJson = JSONObject(result)
                        val subAction = resultJson.optInt("sub_action")
                        val value = resultJson.optInt("monitor_value")
                        val timestamp = resultJson.optString("timestamp")
                        handleHeartRateResult(value, timestamp)

                    } catch (e: JSONException) {
                        e.printStackTrace()
                        runOnUiThread { viewBinding.checkHrState.text = "指令已发送，等待1~2分钟结果上传" }
                    }
                }

                // A failed push is handled like a pending result: the flag is cleared so the user
                // can retry, and the card shows the waiting text instead of an error.
                override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                    isGettingHeartRate = false
                    runOnUiThread { viewBinding.checkHrState.text = "指令已发送，等待1~2分钟结果上传" }
                }
            })
        } catch (e: NoClassDefFoundError) {
            // The send threw before any callback could run, so the flag is cleared here; otherwise
            // every later tap would be refused.
            e.printStackTrace()
            isGettingHeartRate = false
        } catch (e: NullPointerException) {
            e.printStackTrace()
            isGettingHeartRate = false
        }
        
    }

    private fun sendUpdateOxyenCommandToWatch() { // 发送【立即检测血氧】命令给手表
        // Mirrors sendUpdateHeartRateCommandToWatch with monitor_type "oxygen", its own guard flag
        // and the oxygen card's views.
        if (isGettingOcygen) {
            MyToast.showShortToast(this, "正在检测中", null)
            return
        }
        isGettingOcygen = true
        val jsonObject = JSONObject()
        jsonObject.put("monitor_type", "oxygen")
        jsonObject.put("timestamp", getTimeOfGMT())
        jsonObject.put("sub_action", 840)

        try {
            PushApi.newInstance().refreshHeartRateOxygen(pushService.pushManager, swApplication.deviceModel.deviceId, jsonObject,
                object : PushInterface {
                    // Same handling as the heart-rate reply: a JSON result goes to
                    // handleOxygenResult, and anything else leaves the waiting text on the oxygen
                    // card.
                    override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                        isGettingOcygen = false
                        try {
                            val resultJson = JSONObject(result)
                            val subAction = resultJson.optInt("sub_action")
                            val value = resultJson.optInt("monitor_value")
                            val timestamp = resultJson.optString("timestamp")
                            handleOxygenResult(value, timestamp)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            runOnUiThread { viewBinding.checkO2State.text = "指令已发送，等待1~2分钟结果上传" }
                        }

                    }

                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        isGettingOcygen = false
                        runOnUiThread { viewBinding.checkO2State.text = "指令已发送，等待1~2分钟结果上传" }
                    }
                })
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            isGettingOcygen = false
        } catch (e: NullPointerException) {
            e.printStackTrace()
            isGettingOcygen = false
        }
    }

    private fun showBatteryTipDialog() { // 显示功耗提示弹窗
        // Dismisses a dialog still showing from an earlier toggle before tipDialog is replaced.
        if (tipDialog != null) {
            if (tipDialog!!.isShowing) {
                tipDialog!!.dismiss()
            }
        }

        // Reset before showing so the dismiss listener can tell a confirm from any other way the
        // dialog closes. Confirm sets it to true before calling dismiss, and that dismiss is what
        // fires the listener.
        isClickOpenHeartRate = false
        tipDialog = TwoBtnDialog(this, object : MyDialogCallback() {
            override fun cancel() {
                tipDialog!!.dismiss()
                viewBinding.switchHeartRateBtn.setOn(false)
            }

            override fun confirm() {
                isClickOpenHeartRate = true
                tipDialog!!.dismiss()
                openHeartRate(true)
            }
        })
        // Every close other than confirm puts the switch back to off, so the switch never shows on
        // unless the enable command was sent.
        tipDialog!!.setOnDismissListener {
            if (!isClickOpenHeartRate) {
                viewBinding.switchHeartRateBtn.setOn(false, false, false)
            }
        }
        // Outside taps and cancel are both disabled, so the user has to choose one of the two
        // buttons.
        tipDialog!!.setCanceledOnTouchOutside(false)
        tipDialog!!.setTitle("功耗提示")

        tipDialog!!.setContent("开启全天心率监测一定程度会增加手表耗电，请确认是否开启？")
        tipDialog!!.setCancelable(false)
        tipDialog!!.show()
    }

    /**
     * Sends the on/off change for monitoring. Both callbacks are empty, so the reply changes
     * neither the cached setting nor the switch, which keeps the state the user left it in.
     */
    private fun openHeartRate(on: Boolean) { // 开启或关闭心率检测
        try {
            PushApi.newInstance().modifyHeartRate(pushService.pushManager, swApplication.deviceModel.deviceId, on,
                object : PushInterface {
                override fun pushSuc(
                    cmd: String?,
                    serial: String?,
                    code: Int,
                    data: String?,
                    result: String?
                ) {
                }

                override fun pushFail(cmd: String?, serial: String?, code: Int, errorMsg: String?) {
                }
            })
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun getAllGuardData() {//获所有守护数据
        // Today's date as an eight-digit yyyyMMdd string is the query key for the day's guard
        // data.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val nowDate = simpleDateFormat.format(Date(System.currentTimeMillis()))
        XiaoXunHttpUtils.getAllHealthyGuardData(
            swApplication.deviceModel.deviceId,
            nowDate,
            object : XiaoXunHttpUtils.XXCallback<JSONObject> {
                override fun onSuccess(dataJson: JSONObject?) {
                    // A reply that arrives while the screen is closing is dropped. The cache is
                    // written before drawing, so the next onCreate can show this copy first.
                    if (isFinishing) {
                        return
                    }
                    if (dataJson != null) {
                        SPUtil.setString(this@HealthyGuardActivity, "${swApplication.deviceModel.deviceId}_healthGuardData", dataJson.toString())
                        showHealthyData(dataJson) // 展示联网获得的数据
                    }

                }

                // On failure, whatever was drawn from the cache stays on screen.
                override fun onFail(reason: String) {
                }
            })
    }

    /**
     * Fills up to three sections from one guard JSON. Each of steps, heartRates and oxygens is
     * read with optString and parsed again, so a missing or empty key leaves that section as it
     * was. It is called from onCreate and from the HTTP callback, so view writes go through
     * runOnUiThread.
     */
    private fun showHealthyData(dataJson: JSONObject) {
        // 步数
        dataJson.optString("steps").apply {
            if (!isNullOrEmpty()) {
                try {
                    val stepJson = JSONObject(this)
                    // Stored before drawing so onResume can redraw from it later.
                    mStepData = StepData(stepJson)
                    runOnUiThread {
                        viewBinding.stepCount.text = mStepData!!.totalsteps
                        viewBinding.calorieView.text = mStepData!!.totalkilocalorie
                        viewBinding.timeView.text = mStepData!!.totalsporttime
                        viewBinding.sportRecordView.steData(
                            mStepData!!.totalsteps.toInt(),
                            mStepData!!.totalsporttime.toFloat(),
                            mStepData!!.totalkilocalorie.toFloat(),
                            swApplication.deviceModel.steps_target_level.toInt(),
                            swApplication.deviceModel.sport_target_time.toInt(),
                            swApplication.deviceModel.sport_target_calorie.toInt()
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }


        // 心率
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // dataTime is passed to Date as epoch milliseconds and shown as yyyy-MM-dd HH:mm, unlike
        // the 17-digit timestamps carried by push results.
        dataJson.optString("heartRates").apply {
            if (!isNullOrEmpty()) {
                val json = JSONArray(this)
                if (json.length() > 0) {
                    val record = json.getJSONObject(0) // 只展示第一条记录
                    val heartRate = record.optString("heartRate")
                    val timestamp = record.optString("dataTime")

                    Log.i("HealthyGuardActivity", "heartRate: $heartRate, timestamp: $timestamp")
                    runOnUiThread {
                        viewBinding.checkHrState.visibility = View.GONE
                        viewBinding.checkResultLayout.visibility = View.VISIBLE
                        viewBinding.hrResult.text = heartRate
                        viewBinding.checkHrDate.text = (df.format(Date(timestamp.toLong())))
                    }
                }
            }
        }



        // 血氧
        dataJson.optString("oxygens").apply {
            // Same parsing as heartRates, with the oxygen value and dataTime taken from index 0.
            if (!isNullOrEmpty()) {
                val json = JSONArray(this)
                if (json.length() > 0) {
                    val record = json.getJSONObject(0) // 只展示第一条记录
                    val oxygen = record.optString("oxygen")
                    val timestamp = record.optString("dataTime")


                    Log.i("HealthyGuardActivity", "oxygen: $oxygen, timestamp: $timestamp")

                    runOnUiThread {
                        viewBinding.checkO2State.visibility = View.GONE
                        viewBinding.checkO2ResultLayout.visibility = View.VISIBLE
                        viewBinding.o2Result.text = oxygen
                        viewBinding.checkO2Date.text = (df.format(Date(timestamp.toLong())))
                        // Bands: 95 and above, 90 to 94, below 90. For example, "93" parses to 93,
                        // fails the first test and gets the middle label. handleOxygenResult uses
                        // the same bands.
                        when {
                            oxygen.toInt() >= 95 -> {
                                viewBinding.o2State.text = "正常"
                                viewBinding.o2State.setTextColor(Color.parseColor("#04DEAE"))
                            }
                            oxygen.toInt() >= 90 -> {
                                viewBinding.o2State.text = "轻度缺氧"
                                viewBinding.o2State.setTextColor(Color.parseColor("#FF8A05"))
                            }
                            else -> {
                                viewBinding.o2State.text = "重度缺氧"
                                viewBinding.o2State.setTextColor(Color.parseColor("#FF3A3A"))
                            }
                        }
                    }
                }
            }
        }


    }

    private fun getTimeOfGMT(): String { // 获取当前时间字符串，格式 yyyyMMddHHmmssSSS
        // Gives a 17-digit yyyyMMddHHmmssSSS string in the default time zone of the JVM.
        val sdf = SimpleDateFormat("yyyyMMddHHmmssSSS")  //创建日期格式

        return sdf.format(Date(System.currentTimeMillis()))
    }

    /**
     * EventBus 接收心率血氧结果
     */
    @Subscribe
    fun onHealthyDataUpdate(event: HealthDataUpdateEvent) { // 接收服务器推送过来的检测结果

        try {
            // Push payloads have the same keys as a direct refresh reply, so both paths end in the
            // same handlers. @Subscribe without a thread mode runs on the posting thread, which is
            // why those handlers switch to the UI thread.
            val json = JSONObject(event.msg)
            val monitorType = json.optString("monitor_type")
            val subAction = json.optInt("sub_action")
            val timestamp = json.optString("timestamp")
            val monitorValue = json.optInt("monitor_value")
            // Any monitor_type other than "heartRate", including a missing one, is routed to the
            // oxygen handler.
            if (monitorType == "heartRate") {
                handleHeartRateResult(monitorValue, timestamp)
            } else { // "oxygen"
                handleOxygenResult(monitorValue, timestamp)
            }
        } catch (e: JSONException) {
            e.printStackTrace()

        }
    }

    /**
     * Shows a reading and turns its 17-digit timestamp into yyyy-MM-dd HH:mm, keeping year through
     * minute and dropping seconds and milliseconds. Text that fails to parse, such as the empty
     * string from a reply without a timestamp, is shown as it is. Callers read the value with
     * optInt, so a missing monitor_value appears as 0.
     */
    private fun handleHeartRateResult(monitorValue: Int, timestamp: String) { // 最新心率检测结果
        runOnUiThread {
            viewBinding.checkHrState.visibility = View.GONE
            viewBinding.checkResultLayout.visibility = View.VISIBLE
            viewBinding.hrResult.text = monitorValue.toString()
            val sourceFormat = SimpleDateFormat("yyyyMMddHHmmssSSS") // 原时间格式
            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm") // 目标时间格式
            try {
                val date: Date = sourceFormat.parse(timestamp)!!
                viewBinding.checkHrDate.text = targetFormat.format(date.time)
            } catch (e: ParseException) {
                e.printStackTrace()
                viewBinding.checkHrDate.text = timestamp // 转化失败就原样显示
            }
            viewBinding.checkHrDate.visibility = View.VISIBLE

        }
    }

    /**
     * Oxygen counterpart of handleHeartRateResult, using the same timestamp conversion and
     * fallback, and then also setting the status label from the value.
     */
    private fun handleOxygenResult(monitorValue: Int, timestamp: String) {// 最新血氧
        runOnUiThread {
            viewBinding.checkO2State.visibility = View.GONE
            viewBinding.checkO2ResultLayout.visibility = View.VISIBLE
            viewBinding.o2Result.text = monitorValue.toString()
            val sourceFormat = SimpleDateFormat("yyyyMMddHHmmssSSS") // 原时间格式
            val targetFormat = SimpleDateFormat("yyyy-MM-dd HH:mm") // 目标时间格式
            try {
                val date: Date = sourceFormat.parse(timestamp)!!
                viewBinding.checkO2Date.text = targetFormat.format(date.time)
            } catch (e: ParseException) {
                e.printStackTrace()
                viewBinding.checkO2Date.text = timestamp // 转化失败就原样显示
            }
            viewBinding.checkO2Date.visibility = View.VISIBLE
            // Same bands as in showHealthyData; a missing monitor_value arrives as 0 and gets the
            // lowest label.
            when {
                monitorValue >= 95 -> {
                    viewBinding.o2State.text = "正常"
                    viewBinding.o2State.setTextColor(Color.parseColor("#04DEAE"))
                }
                monitorValue >= 90 -> {
                    viewBinding.o2State.text = "轻度缺氧"
                    viewBinding.o2State.setTextColor(Color.parseColor("#FF8A05"))
                }
                else -> {
                    viewBinding.o2State.text = "重度缺氧"
                    viewBinding.o2State.setTextColor(Color.parseColor("#FF3A3A"))
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register in onCreate, so events posted after the screen is gone no longer
        // reach this instance.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Set once the cached guard data has been drawn without an exception.
     */
    private var hasLocalData = false
    /**
     * True only after confirm in the power-use dialog; the dialog's dismiss listener reads it.
     */
    private var isClickOpenHeartRate = false
    /**
     * The current power-use dialog, replaced each time the switch is turned on.
     */
    private var tipDialog: TwoBtnDialog? = null
}
