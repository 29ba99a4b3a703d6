/*
 * Computes a BMI from the stored device model's height and weight, shows it with a category label
 * and a read-only seek bar, and opens the plan editor with a level derived from it. showBMI runs
 * in onCreate and again in onRestart, so coming back from the device info screen refreshes the
 * value. The bmi field it sets is what getLevelByBmi reads later. The activity registers on the
 * default EventBus in onCreate and unregisters in onDestroy, and any SportPlanEvent closes it.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sportplan

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.dralatro.smartwatch.contact.DeviceInfoActivity
import com.dralatro.smartwatch.databinding.ActivityAddSportPlanBmiInfoBinding
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportPlanEvent
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BMIInfoActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityAddSportPlanBmiInfoBinding

    private var bmi: Float = 0.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityAddSportPlanBmiInfoBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        showBMI()

        viewBinding.setBtn.setOnClickListener {
            viewBinding.loadingLayout.visibility = View.VISIBLE
            // The editor starts at 2 s while the overlay blocks input, and the overlay is hidden
            // at 2.5 s, so it stays up through the transition.
            it.postDelayed({
                startActivity(Intent(this, EditPlanActivity::class.java).apply {
                    putExtra("isAdd", true)
                    putExtra("sportLevel", getLevelByBmi())
                })
            }, 2000L)

            it.postDelayed({
                viewBinding.loadingLayout.visibility = View.GONE
            }, 2500L)
        }

        viewBinding.editBtn.setOnClickListener {
            startActivity(Intent(this, DeviceInfoActivity::class.java))
        }

        // Swallow touches while the loading overlay is shown
        viewBinding.loadingLayout.setOnTouchListener { v, event -> true }
        // The seek bar only displays the BMI: it is disabled, and from API 26 it is also not
        // focusable.
        viewBinding.targetSeekBar.isEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            viewBinding.targetSeekBar.focusable = View.NOT_FOCUSABLE
        }
    }

    /**
     * Uses the same 18.5 and 24.9 thresholds as showBMI, but both of the two highest categories
     * map to level 2.
     */
    private fun getLevelByBmi(): Int {
        return if (bmi < 18.5) 0
        else if (bmi < 24.9) 1
        else 2
    }

    private fun showBMI() {
        // Height is divided by 100 before squaring, so for example 170 and 65 give 65 / 2.89 ≈
        // 22.49, shown as "22.5", which is level 1.
        val height = swApplication.deviceModel.height / 100.0f
        bmi = swApplication.deviceModel.weight / (height * height)
        viewBinding.bmiData.text = String.format("%.1f", bmi)
        when {
            bmi < 18.5 -> viewBinding.bmiState.text = "营养不良"
            bmi < 24.9 -> viewBinding.bmiState.text = "正常"
            bmi < 29.9 -> viewBinding.bmiState.text = "超重"
            else -> viewBinding.bmiState.text = "肥胖"
        }
        // Progress takes the truncated integer part, so 22.49 becomes 22.
        viewBinding.targetSeekBar.progress = bmi.toInt()
    }

    override fun onRestart() {
        super.onRestart()
        showBMI()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: SportPlanEvent) {
        finish()
    }
}
