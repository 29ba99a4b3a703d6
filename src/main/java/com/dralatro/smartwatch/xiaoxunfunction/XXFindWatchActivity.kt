/*
 * Sends a find-watch command to the bound device when the button is tapped, showing a progress
 * dialog ("发送中") followed by a success tip ("指令发送成功"). The path depends on the device type: "Y2"
 * devices get a PushApi call whose callbacks show the tip. Every other type gets a JSON payload
 * holding a time value and the user id, and the tip is shown only by delayed timers. A local
 * sendFailed flag, set in the catch blocks, is read by the 4-second timer so that no success tip
 * follows an exception. Every timer checks isFinishing before it touches the dialog.
 */
package com.dralatro.smartwatch.xiaoxunfunction

import android.content.Context
import android.os.Bundle
import com.dralatro.dialog.TaskDialog
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityFindWatchBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.ScreenUtils
import org.json.JSONObject

/**
 * 找手表
 */
class XXFindWatchActivity : SwipeBackAppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can run; lateinit, so reading it earlier throws.
     */
    private lateinit var viewBinding:ActivityFindWatchBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityFindWatchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        ScreenUtils.fixImageSizeByScreenWidth(586, 1015, viewBinding.settingTypeImg)

        viewBinding.titleLeftBtn.setOnClickListener{
            finish()
        }
        // Each tap starts its own progress dialog and schedules its own timers, so repeated taps
        // stack their delayed tips.
        viewBinding.settingItemStateBtn.setOnClickListener{view ->
            val context: Context = this
            context.let{
                TaskDialog.getInstance(context).startProgress("发送中")
            }
            // Success tip is shown after a fixed delay regardless of the push result, unless the
            // send threw.
            var sendFailed = false
            viewBinding.settingItemStateBtn.postDelayed({
                // Skips the tip once the activity is finishing, and also when a send on the non-Y2
                // path threw.
                if (!this.isFinishing && !sendFailed){
                    context.let {
                        TaskDialog.getInstance(context).successGapTips("指令发送成功")
                        }
                    }
            }, 4000)
            // Exact string match. Any other value, including an absent type, takes the JSON path
            // below.
            if (swApplication.deviceModel.deviceType == "Y2"){
                val pushInterface = object: PushInterface{
                    override fun pushSuc(cmd: String?, serial: String?, code: Int, data: String?, result: String?) {
                        TaskDialog.getInstance(context).successGapTips("指令发送成功")
                    }

                    override fun pushFail(cmd: String?, serial: String?, code: Int, errorMsg: String?) {
                        TaskDialog.getInstance(context).successGapTips("指令发送成功")
                    }
                }
                // Only the device id is passed here, with no payload, unlike the other branch.
                PushApi.newInstance().sendFindWatchCommendToRBWatch(pushService.pushManager, swApplication.deviceModel.deviceId, pushInterface)
            }else{
                // On this path the tip comes only from timers: 2 seconds after a send that did not
                // throw, and again from the 4-second tip above.
                try {
                    // Payload sent as {"time": 1, "id": userId}.
                    val jsonObject = JSONObject()
                    jsonObject.put("time", 1)
                    jsonObject.put("id", swApplication.userModel.userId)
                    val pushInterface = object: PushInterface{
                        override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        }

                        override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                        }
                    }
                    PushApi.newInstance().sendFindWatchCommendToXXWatch(pushService.pushManager, swApplication.deviceModel.deviceId ,jsonObject, pushInterface)
                    // Scheduled only after the send returns without throwing, so a caught error
                    // never gets this 2-second tip.
                    viewBinding.settingItemStateBtn.postDelayed({
                        if (!this.isFinishing){
                            TaskDialog.getInstance(context).successGapTips("指令发送成功")
                        }
                    }, 2000)
                }catch (e: NoClassDefFoundError){
                    e.printStackTrace()
                    sendFailed = true
                    context.let {
                        TaskDialog.getInstance(context).successGapTips(R.string.systemBusyTryAgainLater)
                    }
                }catch (e: NullPointerException){
                    e.printStackTrace()
                    sendFailed = true
                    context.let {
                        TaskDialog.getInstance(context).successGapTips(R.string.systemBusyTryAgainLater)
                    }
                }
            }
        }
    }
}
