/*
 * Lets the user pick a daily step goal on a seek bar and calorie and sport-time goals on two
 * horizontal wheels. It then writes all three as strings into the shared device model and starts
 * the "setDeviceInfo" action. onCreate reads the model's current targets into the three fields,
 * shows them in the views and wires listeners that keep fields and labels in step. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so onSettingChangeEvent can
 * close the screen or report a failure when the action's result arrives.
 */
package com.dralatro.smartwatch.xiaoxunfunction.healthy

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.widget.SeekBar
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.TaskDialog
import com.dralatro.event.WatchSettingChangeEvent
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityNewStepSettingBinding
import com.dralatro.smartwatch.xiaoxunfunction.widget.HorizonalWheelView
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StepSettingActivity : SwipeBackAppCompatActivity() {
    private lateinit var viewBinding: ActivityNewStepSettingBinding
    /**
     * These are working copies of the targets. Only the confirm button copies them back to the
     * device model, so leaving by the back button discards any changes.
     */
    private var targetStepCount = 8000
    private var targetCalorie = 200
    private var targetSportTime = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityNewStepSettingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleLeftBtn.setOnClickListener { finish() }

        val model = swApplication.deviceModel
        // An empty step target becomes "8000" before the toInt below; the calorie and time strings
        // get no such default.
        if (TextUtils.isEmpty(model.steps_target_level)){
            model.steps_target_level = "8000"
        }
        targetStepCount = model.steps_target_level.toInt()
        targetCalorie = model.sport_target_calorie.toInt()
        targetSportTime = model.sport_target_time.toInt()

        updateRelativeView(targetStepCount)
        viewBinding.targetStep.text = model.steps_target_level
        viewBinding.targetCalorie.text = model.sport_target_calorie
        viewBinding.targetTime.text = model.sport_target_time
        // The listener is attached after this line, so this starting progress is not reported
        // through it; updateRelativeView above has already shown it.
        viewBinding.targetSeekBar.progress = model.steps_target_level.toInt()
        viewBinding.targetSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Every progress change, whether from the user or not, overwrites the step target
                // and refreshes the estimate labels.
                targetStepCount = progress
                updateRelativeView(targetStepCount)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        viewBinding.targetStepHelp.setOnClickListener {
            val view = layoutInflater.inflate(R.layout.widget_dialog_step_help, null)
            val dialog = MyBaseDialog(this, R.layout.widget_dialog_step_help)
            if (dialog.window != null) {
                dialog.window!!.setGravity(Gravity.BOTTOM)
                dialog.window!!.setDimAmount(0.4f)
                dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
                dialog.window!!.setWindowAnimations(R.style.DialogStyle)
                val display = dialog.window!!.windowManager.defaultDisplay
                val params = dialog.window!!.attributes
                // The help dialog spans the full display width, has a fixed height from a dimen
                // resource and sits at the bottom of the screen.
                params.width = display.width
                params.height = resources.getDimensionPixelOffset(R.dimen.max_modify_dialog_height)
                dialog.window!!.attributes = params
            }
            dialog.show()
        }

        viewBinding.confirmBtn.setOnClickListener {
            swApplication.deviceModel.steps_target_level = targetStepCount.toString()
            swApplication.deviceModel.sport_target_calorie = targetCalorie.toString()
            swApplication.deviceModel.sport_target_time = targetSportTime.toString() // 运动目标
            // The progress dialog stays open until onSettingChangeEvent ends it with success or a
            // failure tip.
            TaskDialog.getInstance(this).startProgress("正在保存")
            // The action's result comes back as a WatchSettingChangeEvent.
            swApplication.startActionService("setDeviceInfo")
        }

        viewBinding.calorieWheelView.setAdapter(CalorieWheelViewAdapter())
        viewBinding.calorieWheelView.addOnItemSelectedListener(object : HorizonalWheelView.OnItemSelectedListener{
            override fun onItemSelected(wheelView: HorizonalWheelView, position: Int) {
                // Wheel positions map to calories in steps of 50: position 0 gives 50, position 3
                // gives 200 and position 19 gives 1000.
                targetCalorie = (position + 1) * 50
                viewBinding.targetCalorie.text = targetCalorie.toString()
            }
        })
        Log.i("StepSettingActivity", "targetCalorie: $targetCalorie ----------- ${targetCalorie / 50}")
        // This inverts the mapping above: 200 kcal gives 200 / 50 - 1 = 3. A value that is not a
        // multiple of 50 is rounded down by integer division.
        viewBinding.calorieWheelView.setCurrentItem(targetCalorie / 50 - 1)

        viewBinding.timeWheelView.setAdapter(TimeWheelViewAdapter())
        viewBinding.timeWheelView.addOnItemSelectedListener(object : HorizonalWheelView.OnItemSelectedListener{
            override fun onItemSelected(wheelView: HorizonalWheelView, position: Int) {
                // Positions map to minutes in steps of 5: position 5 gives 30 and position 39
                // gives 200.
                targetSportTime = (position + 1) * 5
                viewBinding.targetTime.text = targetSportTime.toString()
            }
        })
        // A target of 30 minutes selects position 30 / 5 - 1 = 5.
        viewBinding.timeWheelView.setCurrentItem(targetSportTime / 5 - 1)
        Log.i("StepSettingActivity", "targetSportTime: $targetSportTime ----------- ${targetSportTime / 5}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the register call in onCreate, so a
        // WatchSettingChangeEvent posted after destruction no longer reaches this activity.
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

    private fun updateRelativeView(stepCount: Int){
        viewBinding.targetStep.text = stepCount.toString()
        // The calorie estimate is steps × 0.6 × weight / 1000, truncated. For example, 8000 steps
        // at weight 60 gives 288 kcal. The minute labels use fixed rates of 100 steps/min walking,
        // 170 running and 200 cycling, so 8000 steps gives 80, 47 and 40 minutes.
        viewBinding.calorieText.text = "约" + ((stepCount * 0.6 * swApplication.deviceModel.weight) / 1000).toInt() + "千卡"
        viewBinding.walkTime.text = (stepCount / 100).toString() + "分钟"
        viewBinding.runTime.text = (stepCount / 170).toString() + "分钟"
        viewBinding.bikeTime.text = (stepCount / 200).toString() + "分钟"
    }

    /**
     * Offers 20 items, from 50 to 1000 kcal.
     */
    inner class CalorieWheelViewAdapter : HorizonalWheelView.Adapter(){
        override fun getItem(position: Int): String {
            return ((position + 1) * 50).toString()
        }

        override fun getItemCount(): Int {
            return 20
        }
    }

    /**
     * Offers 40 items, from 5 to 200 minutes.
     */
    inner class TimeWheelViewAdapter : HorizonalWheelView.Adapter(){
        override fun getItem(position: Int): String {
            return ((position + 1) * 5).toString()
        }

        override fun getItemCount(): Int {
            return 40
        }
    }
}
