/*
 * Lets the user edit height, weight and a daily step target, then sends them to the watch.
 * onCreate copies the values from swApplication.deviceModel into fields. Two wheel-picker dialogs
 * and one numeric-input dialog change only those fields, and the save button writes them back to
 * the device model before starting the "setDeviceInfo" action. EventBus registration in onCreate
 * and removal in onDestroy let onSettingChangeEvent receive that action's outcome on the main
 * thread while the screen exists.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.TaskDialog
import com.dralatro.event.WatchSettingChangeEvent
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityStepSettingBinding
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepData
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import com.dralatro.widget.wheelview.NumericWheelAdapter
import com.dralatro.widget.wheelview.WheelView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StepSettingActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityStepSettingBinding
    private var stepData: StepData? = null

    /**
     * Working copies of the three settings. Edits stay here until save copies them to the device
     * model, so leaving with the back button discards them.
     */
    private var height: Int = 0
    private var weight: Float = 0F
    private var targetStepCount: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityStepSettingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        stepData = intent!!.getParcelableExtra("stepData")

        val deviceModel = swApplication.deviceModel

        height = deviceModel.height
        weight = deviceModel.weight
        // Weight is shown truncated to whole kilograms, e.g. 65.7 displays as "65公斤".
        viewBinding.height.text = height.toString()+"厘米"
        viewBinding.weight.text = weight.toInt().toString()+"公斤"

        // An empty target level leaves targetStepCount at 0, which is then displayed as "0步".
        if (!TextUtils.isEmpty(deviceModel.steps_target_level)) {
            targetStepCount = deviceModel.steps_target_level.toInt()
        }
        viewBinding.targetCount.text = targetStepCount.toString()+"步"
        Log.i("dev_test", "width = "+height+", weight = "+weight+", targetStepCount = "+targetStepCount)
        viewBinding.itemHeight.setOnClickListener {
            showModifyDialog(0)
        }

        viewBinding.itemWeight.setOnClickListener {
            showModifyDialog(1)
        }

        viewBinding.itemTarget.setOnClickListener {
            // Builds a bottom-anchored, full-width input dialog sized by
            // modify_input_dialog_height. All of its setup, including the button listeners, only
            // runs when the dialog has a window.
            val dialog = MyBaseDialog(this, R.layout.widget_dialog_setting_input_param)
            if (dialog.window != null) {
                dialog.window!!.setGravity(Gravity.BOTTOM)
                dialog.window!!.setDimAmount(0.4f)
                dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
                dialog.window!!.setWindowAnimations(R.style.DialogStyle)
                val display: Display = dialog.window!!.windowManager.defaultDisplay
                val params: WindowManager.LayoutParams = dialog.window!!.attributes
                params.width = display.width
                params.height = resources.getDimensionPixelOffset(R.dimen.modify_input_dialog_height)
                dialog.window!!.attributes = params

                val titleView = dialog.findViewById<TextView>(R.id.dialog_title)
                val inputView = dialog.findViewById<TextView>(R.id.input)
                inputView.maxLines = 1
                inputView.inputType = InputType.TYPE_CLASS_NUMBER
                val cancelView = dialog.findViewById<TextView>(R.id.btn_cancel)
                val confirmView = dialog.findViewById<TextView>(R.id.btn_confirm)
                titleView.text = "设置目标步数"
                // Pre-filling the current target means confirming without typing keeps the same
                // value.
                inputView.text = targetStepCount.toString()
                cancelView.setOnClickListener {
                    dialog.dismiss()
                }
                confirmView.setOnClickListener {
                    // Empty or unparsable input is treated like 0 and rejected
                    val inputCount = inputView.text.toString().toIntOrNull() ?: 0
                    if (inputCount == 0) {
                        MyToast.showShortToast(this, "目标步数不能为0", null)
                        return@setOnClickListener
                    }
                    // Only the local field and label change here; the device model is untouched
                    // until save.
                    targetStepCount = inputCount
                    dialog.dismiss()
                    viewBinding.targetCount.text = targetStepCount.toString()+"步"
                }
            }
            dialog.show()
        }

        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        viewBinding.saveBtn.setOnClickListener {
            // The device model is updated before the action starts, and these values stay on it
            // even if the action later reports failure.
            swApplication.deviceModel.height = height
            swApplication.deviceModel.weight = weight
            swApplication.deviceModel.steps_target_level = targetStepCount.toString()
            // The progress dialog is closed or switched to a failure tip by onSettingChangeEvent.
            TaskDialog.getInstance(this).startProgress("正在保存")
            // The action's result comes back as a WatchSettingChangeEvent.
            swApplication.startActionService("setDeviceInfo")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the event bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Success is shown and the screen closes once the setDeviceInfo action succeeded; a failure is
     * told and the screen stays, so the user can save again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingChangeEvent(event: WatchSettingChangeEvent) {
        if (event.result) {
            TaskDialog.getInstance(this).success()
            MyToast.showShortToast(this, "保存成功", null)
            finish()
        } else {
            TaskDialog.getInstance(this).successGapTips("保存失败")
        }
    }

    /**
     * Sets the width to the full display width and the height to modify_dialog_height; the window
     * must be non-null because of the !! calls.
     */
    private fun fullscreenDialog(dialog: MyBaseDialog) {
        val display: Display = dialog.window!!.windowManager.defaultDisplay
        val params: WindowManager.LayoutParams = dialog.window!!.attributes
        params.width = display.width
        params.height = resources.getDimensionPixelOffset(R.dimen.modify_dialog_height)
        dialog.window!!.attributes = params
    }

    /**
     * Type 0 edits height and any other type edits weight. The chosen value is copied back to the
     * field only on confirm.
     */
    private fun showModifyDialog(type: Int) {
        val dialog = MyBaseDialog(this, R.layout.widget_dialog_setting_param)
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setDimAmount(0.4f)
            dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
            dialog.window!!.setWindowAnimations(R.style.DialogStyle)
            fullscreenDialog(dialog)

            val titleView = dialog.findViewById<TextView>(R.id.dialog_title)
            val wheelView = dialog.findViewById<WheelView>(R.id.wheelview)
            val cancelView = dialog.findViewById<TextView>(R.id.btn_cancel)
            val confirmView = dialog.findViewById<TextView>(R.id.btn_confirm)
            // Wheel index 0 maps to the adapter's minimum value
            if (type == 0) {
                titleView.text = "选择身高"
                wheelView.adapter = NumericWheelAdapter(80, 200)
                wheelView.label = "厘米"
                // For example, a height of 170 selects index 170 - 80 = 90.
                wheelView.currentItem = height - 80
                wheelView.setCyclic(true)
            }
            else {
                titleView.text = "选择体重"
                wheelView.adapter = NumericWheelAdapter(20, 130)
                wheelView.label = "公斤"
                // For example, a weight of 65.7 gives 45.7, truncated to index 45, which shows as
                // 65.
                wheelView.currentItem = (weight - 20).toInt()
                wheelView.setCyclic(true)
            }

            cancelView.setOnClickListener {
                dialog.dismiss()
            }
            confirmView.setOnClickListener {
                dialog.dismiss()
                if (type == 0) {
                    // Inverse of the index mapping above: index 90 becomes 90 + 80 = 170 cm.
                    height = wheelView.currentItem + 80
                    viewBinding.height.text = height.toString()+"厘米"
                }
                else {
                    // The wheel yields whole kilograms, so any fractional part read from the
                    // device model is replaced, e.g. 65.7 becomes 65.0.
                    weight = (wheelView.currentItem + 20).toFloat()
                    viewBinding.weight.text = weight.toInt().toString()+"公斤"
                }
            }
        }

        dialog.show()
    }
}
