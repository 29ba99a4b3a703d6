/*
 * Shows the paired watch's step statistics: distance, calories, the current count with its update
 * time, progress toward the stored step target, and a chart. Step data is drawn twice through the
 * same view steps. It is drawn first from an HTTP fetch started in onCreate, and again when the
 * watch answers a push command asking it to upload, whose reply carries its own step JSON. A
 * progress dialog opened before that command is closed by whichever push outcome or caught error
 * comes first.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.dralatro.dialog.TaskDialog
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivitySportStepBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepData
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import org.json.JSONObject

class SportStepActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivitySportStepBinding

    /**
     * Stays null until the HTTP fetch succeeds, so a settings click before then passes a null
     * extra; the push reply path does not update it.
     */
    private var mStepData: StepData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The push service is bound only when absent; notifyWatchToUploadStepData at the end of
        // onCreate reads pushService.pushManager.
        if (pushService == null) {
            bindPushService()
        }
        MyStatusBarUtil.setStatusBarFullTransparent(this)
        // ORing keeps the existing decor flags and adds the light-status-bar flag, which draws
        // status bar icons dark over the transparent bar.
        var flags: Int = window.decorView.systemUiVisibility
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = flags
        viewBinding = ActivitySportStepBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.settingBtn.setOnClickListener {
            val intent = Intent(this, StepSettingActivity::class.java)
            intent.putExtra("stepData", mStepData)
            startActivity(intent)
        }

        viewBinding.stepRankTitle.setOnClickListener {
            startActivity(Intent(this, StepRankActivity::class.java))
        }

        viewBinding.titleLeftBtn.setOnClickListener { v: View? -> finish() }
        viewBinding.stepTitle.setOnClickListener {
            startActivity(
                Intent(this, StepRecordActivity::class.java)
            )
        }

        // Runs asynchronously, so the push command below is sent without waiting for this result,
        // and either reply may be drawn last.
        XiaoXunHttpUtils.getStepData(
            swApplication.deviceModel.deviceId,
            object : XiaoXunHttpUtils.XXCallback<StepData> {
                override fun onSuccess(result: StepData) {
                    mStepData = result
                    // runOnUiThread runs the block on the main thread, which view updates need,
                    // and runs it at once if already there.
                    runOnUiThread {
                        viewBinding.distance.text = result.totalkilometer + "公里"
                        viewBinding.lostCalo.text = result.totalkilocalorie + "千卡"
                        // cur_steps is "<time>_<steps>"
                        val cur_steps: String = result.cur_steps
                        // The plain "<steps>" form has no time part, so the update time is then
                        // left as it was.
                        val list = cur_steps.split("_")
                        // The count comes from getCurrentStepCount rather than from list, so it is
                        // shown even when cur_steps has no time part.
                        viewBinding.stepCount.text = result.getCurrentStepCount().toString()
                        if (list.size > 1) viewBinding.updateTimeTip.text =
                            "更新于：" + getDateString(list[0])
                        // The ring is updated only with a non-empty target; a non-numeric target
                        // makes parseInt throw here, inside the UI block, with no catch.
                        if (!TextUtils.isEmpty(
                                swApplication.deviceModel.steps_target_level
                            )
                        ) {
                            Log.i(
                                "step_test",
                                "target = " + swApplication.deviceModel.steps_target_level + ", stepCount = " + result.getCurrentStepCount()
                            )
                            viewBinding.stepCountView.setStepCount(
                                Integer.parseInt(swApplication.deviceModel.steps_target_level),
                                result.getCurrentStepCount()
                            )
                        }
                        viewBinding.stepChart.setChartData(result.data)
                    }
                }

                override fun onFail(error: String) {
                    MyToast.showShortToast(
                        this@SportStepActivity,
                        "暂无计步数据",
                        null
                    )
                }
            }
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener exists only from API 23, hence the version check.
            viewBinding.scrollView.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (scrollY < viewBinding.topLayout.height) {
                    // Fades the header linearly with scroll: with height 200 and scrollY 50, alpha
                    // is 150 / 200 = 0.75; at or past the height it is fully hidden.
                    val f = (viewBinding.topLayout.height - scrollY).toFloat()
                    viewBinding.topLayout.alpha = f / viewBinding.topLayout.height
                } else {
                    viewBinding.topLayout.alpha = 0f
                }
            }
        }

        notifyWatchToUploadStepData()
    }

    /**
     * Takes characters 8–9 and 10–11 and joins them with a colon, so "000000001530" gives "15:30".
     * Input shorter than 12 characters throws StringIndexOutOfBoundsException.
     */
    private fun getDateString(timeString: String): String {
        return timeString.substring(8, 10) + ":" + timeString.substring(10, 12)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so a target changed while another screen was on top shows on
        // return.
        viewBinding.targetStepTip.text =
            "目标步数：" + swApplication.deviceModel.steps_target_level
    }

    private fun notifyWatchToUploadStepData() {
        val c: Context = this
        // Opened before sending; pushSuc, pushFail and both catch blocks each replace it with a
        // success or failure tip.
        TaskDialog.getInstance(c).startProgress(R.string.sync_pedometer_ing)
        // NoClassDefFoundError or NullPointerException while building or sending the command, such
        // as an unavailable push manager, ends in the busy tip instead of a crash.
        try {
            val pushApi = PushApi.newInstance()
            pushApi.sendStepCmdToXXDev(
                pushService.pushManager,
                swApplication.deviceModel.deviceId, object : PushInterface {
                    override fun pushSuc(
                        cmd: String,
                        serial: String,
                        code: Int,
                        data: String,
                        result: String
                    ) {
                        // Success is shown before parsing, so a parse failure below follows it
                        // with the failure tip.
                        TaskDialog.getInstance(this@SportStepActivity).success()
                        MyLog.i("------KEY_UPLOAD_PEDOMETER-result = $result")
                        try {
                            val jsonObject = JSONObject(result)
                            val dataStr = jsonObject.optString("data")
                            // The reply's "data" field holds the step JSON; when it is missing or
                            // empty the dialog shows success but the views keep their earlier
                            // values.
                            if (!TextUtils.isEmpty(dataStr)) {
                                val stepData = StepData(JSONObject(dataStr))
                                runOnUiThread {
                                    viewBinding.distance.text = stepData.totalkilometer + "公里"
                                    viewBinding.lostCalo.text = stepData.totalkilocalorie + "千卡"
                                    val cur_steps: String = stepData.cur_steps
                                    val list = cur_steps.split("_")
                                    viewBinding.stepCount.text = stepData.getCurrentStepCount().toString()
                                    if (list.size > 1) viewBinding.updateTimeTip.text = "更新于：" + getDateString(list[0])
                                    if (!TextUtils.isEmpty(swApplication.deviceModel.steps_target_level)) {
                                        Log.i("step_test", "target = " + swApplication.deviceModel.steps_target_level + ", stepCount = " + stepData.getCurrentStepCount())
                                        viewBinding.stepCountView.setStepCount(swApplication.deviceModel.steps_target_level.toInt(), stepData.getCurrentStepCount())
                                    }
                                    viewBinding.stepChart.setChartData(stepData.data)
                                }
                            }
                        } catch (e: java.lang.Exception) {
                            // Catches JSON errors, a non-numeric target in toInt, or a short time
                            // string, but only those thrown before runOnUiThread returns; errors
                            // inside a posted block are not caught here.
                            TaskDialog.getInstance(this@SportStepActivity)
                                .successGapTipsProgress(R.string.sync_pedometer_fail, false)
                        }
                    }

                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        MyLog.i("------KEY_UPLOAD_PEDOMETER-errorMsg = $errorMsg")
                        TaskDialog.getInstance(this@SportStepActivity)
                            .successGapTipsProgress(R.string.sync_pedometer_fail, false)
                    }

                }
            )
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            TaskDialog.getInstance(c)
                .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(c)
                .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        }
    }

}
