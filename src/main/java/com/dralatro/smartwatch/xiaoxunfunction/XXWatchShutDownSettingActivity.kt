/*
 * Lets the user pick a remote-shutdown option from a wheel in a bottom dialog, then pushes a
 * shutdown command with an auto power-on delay to the bound watch. onCreate wires the back and
 * setting buttons, and the setting button opens showModifyDialog. That method builds the dialog
 * and preselects currentTime. On confirm it saves the wheel index back into currentTime and sends
 * JSON carrying the user id and the index times 60. currentTime is the only state kept between
 * dialog openings, so while the activity lives the wheel reopens on the last confirmed choice.
 */
package com.dralatro.smartwatch.xiaoxunfunction

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.TaskDialog
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityShutDownSettingsBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import com.dralatro.util.ScreenUtils
import com.dralatro.widget.wheelview.ArrayWheelAdapter
import com.dralatro.widget.wheelview.WheelView
import org.json.JSONObject

/**
 * 手表远程关机
 */
class XXWatchShutDownSettingActivity : SwipeBackAppCompatActivity() {
    /**
     * Position doubles as the hour count: index 0 is plain shutdown, index 12 means power on after
     * 12 hours. Reordering entries changes the value sent.
     */
    private val shutdownTime = arrayOf(
            "关机" ,
            "关机1小时后自动开机" ,
            "关机2小时后自动开机" ,
            "关机3小时后自动开机" ,
            "关机4小时后自动开机" ,
            "关机5小时后自动开机" ,
            "关机6小时后自动开机" ,
            "关机7小时后自动开机" ,
            "关机8小时后自动开机" ,
            "关机9小时后自动开机" ,
            "关机10小时后自动开机" ,
            "关机11小时后自动开机" ,
            "关机12小时后自动开机"
    )
    /**
     * Last confirmed wheel index into shutdownTime; starts at 0, plain shutdown.
     */
    private var currentTime = 0
    private lateinit var viewBinding:ActivityShutDownSettingsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityShutDownSettingsBinding.inflate(layoutInflater)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        setContentView(viewBinding.root)
        viewBinding.titleLeftBtn.setOnClickListener{
            finish()
        }
        ScreenUtils.fixImageSizeByScreenWidth(586, 1015, viewBinding.tip)

        viewBinding.settingBtn.setOnClickListener{
                showModifyDialog()
        }
    }

    /**
     * Sizes the dialog to the display's full width and a fixed dimen height. It uses window!!, so
     * it throws on a dialog without a window. Here it is called only inside window?.let, where the
     * window is non-null.
     */
    private fun MyBaseDialog.fullscreenDialog(){
        val display = this.window!!.windowManager.defaultDisplay
        val layoutParams = this.window!!.attributes
        layoutParams.width = display.width
        layoutParams.height = resources.getDimensionPixelOffset(R.dimen.modify_dialog_height)
        this.window!!.attributes = layoutParams
    }

    private fun showModifyDialog(){
        val dialog = MyBaseDialog(this, R.layout.widget_dialog_setting_param)
        // If the window is null, this whole setup is skipped, but dialog.show() below still runs.
        dialog.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setDimAmount(0.4f)
            it.setBackgroundDrawableResource(R.color.transparent)
            it.setWindowAnimations(R.style.DialogStyle)
            dialog.fullscreenDialog()
            val title = dialog.findViewById<TextView>(R.id.dialog_title)
            val wheelView = dialog.findViewById<WheelView>(R.id.wheelview)
            val buttonCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
            val buttonConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)
            title.text = "手表关机"
            wheelView.adapter = ArrayWheelAdapter(shutdownTime)
            wheelView.currentItem = currentTime
            // Cyclic, so scrolling past the 12-hour entry wraps back to index 0.
            wheelView.isCyclic = true

            buttonCancel.setOnClickListener{
                dialog.dismiss()
            }
            buttonConfirm.setOnClickListener{
                dialog.dismiss()
                // Saved before sending, so the choice persists for the next opening even if the
                // send throws.
                currentTime = wheelView.currentItem
                // Example: confirming the fourth entry, index 3, sends {"id": userId, "time":
                // 180}, while index 0 sends time 0.
                val jsonObject = JSONObject()
                jsonObject.put("id", swApplication.userModel.userId)
                // Auto power-on delay in minutes
                jsonObject.put("time", currentTime * 60)
                // Push errors are only logged: the dialog is already gone and the sent toast below
                // is skipped.
                try {
                    PushApi.newInstance().sendShutDownCommendToXXWatch(pushService.pushManager,
                            swApplication.deviceModel.deviceId, jsonObject, object : PushInterface{
                        override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                            // A success dialog on callback, independent of the "指令已发送" toast
                            // below, so both can appear.
                            TaskDialog.getInstance(this@XXWatchShutDownSettingActivity).success()
                            MyLog.i("class", "----------send shut down result = $result")
                        }

                        override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                            // Can follow the "指令已发送" toast, which is already shown once the send
                            // call returns.
                            MyToast.showShortToast(this@XXWatchShutDownSettingActivity, "指令发送失败", null)
                        }
                    })
                }catch (e: NoClassDefFoundError){
                    e.printStackTrace()
                    // Returns only from the confirm lambda; currentTime has already been updated.
                    return@setOnClickListener
                }catch (e: NullPointerException){
                    e.printStackTrace()
                    return@setOnClickListener
                }
                // Shown as soon as the call returns, regardless of the push result.
                MyToast.showShortToast(this, "指令已发送", null)
            }
        }
        dialog.show()
    }
}
