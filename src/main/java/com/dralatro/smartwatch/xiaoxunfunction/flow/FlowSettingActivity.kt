/*
 * Lets the user pick one of seven flow-meter thresholds for the device and, once a row is picked,
 * saves it to the shared device model and starts the "setDeviceInfo" action. onCreate maps the
 * stored threshold string to a row position. setLimit marks that row's check view and records the
 * position. onPause turns the position back into a string with getFlow, gated by isUpdate, which
 * is kept across instance-state saves.
 */
package com.dralatro.smartwatch.xiaoxunfunction.flow

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dralatro.smartwatch.databinding.ActivityFlowLimitSettingsBinding
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil

class FlowSettingActivity : SwipeBackAppCompatActivity(), View.OnClickListener {
    
    private lateinit var viewBinding: ActivityFlowLimitSettingsBinding
    /**
     * Becomes true when a row is chosen, and onPause writes only while it is true.
     */
    private var isUpdate = false
    /**选中的流量限制*/
    private var selectPos = 0
    /**CheckBox*/
    private val checkViewArray = ArrayList<View>()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityFlowLimitSettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleLeftBtn.setOnClickListener {
        	finish()
        }
        // The first check view starts selected, matching the default selectPos of 0, so an
        // unlisted threshold leaves position 0 shown.
        viewBinding.check.isSelected = true
        // The list index is the row position given to setLimit, so order matters: position 0
        // selects check and position 6 selects check5, the seventh entry.
        checkViewArray.add(viewBinding.check)
        checkViewArray.add(viewBinding.check0)
        checkViewArray.add(viewBinding.check1)
        checkViewArray.add(viewBinding.check2)
        checkViewArray.add(viewBinding.check3)
        checkViewArray.add(viewBinding.check4)
        checkViewArray.add(viewBinding.check5)

        // Each row's click goes to onClick, which reads the row's tag as its position.
        viewBinding.weekItem0.setOnClickListener(this)
        viewBinding.weekItem1.setOnClickListener(this)
        viewBinding.weekItem2.setOnClickListener(this)
        viewBinding.weekItem3.setOnClickListener(this)
        viewBinding.weekItem4.setOnClickListener(this)
        viewBinding.weekItem5.setOnClickListener(this)
        viewBinding.weekItem6.setOnClickListener(this)

        val deviceModel = swApplication.deviceModel
        // Each listed threshold string selects its row, and a value that matches none keeps the
        // default selection.
        when(deviceModel.flow_meter_threshold) {
            "-1" -> setLimit(viewBinding.weekItem6, 6)
            "5242880" -> setLimit(viewBinding.weekItem5, 5)
            "2097152" -> setLimit(viewBinding.weekItem4, 4)
            "1048576" -> setLimit(viewBinding.weekItem3, 3)
            "512000" -> setLimit(viewBinding.weekItem2, 2)
            "204800" -> setLimit(viewBinding.weekItem1, 1)
            "102400" -> setLimit(viewBinding.weekItem0, 0)
        }
        // setLimit above sets isUpdate, so it is reset here so that just showing the stored value
        // does not cause a write in onPause.
        isUpdate = false
    }

    /**
     * Selects exactly one check view: for pos 2, index 2 is selected and the other six are
     * cleared. v is not read.
     */
    private fun setLimit(v: View, pos: Int) {
        for (i in 0 until checkViewArray.size) {
            checkViewArray[i].isSelected = i == pos
        }
        selectPos = pos
        isUpdate = true
    }

    override fun onClick(v: View) {
        val tag = v.tag.toString()
        // An empty tag is ignored; otherwise the tag text is parsed as an Int position.
        if (!TextUtils.isEmpty(tag)) {
            setLimit(v, tag.toInt())
        }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause while isUpdate is true and stores getFlow(selectPos) before starting
        // the service action.
        if (isUpdate) {
            swApplication.deviceModel.flow_meter_threshold = getFlow(selectPos)
            swApplication.startActionService("setDeviceInfo")
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Reads back the flag that onSaveInstanceState stored under the same key.
        isUpdate = savedInstanceState.getBoolean("isUpdate")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isUpdate", isUpdate)
    }

    /**
     * This is the inverse of the when in onCreate: position 3 gives "1048576", which onCreate maps
     * back to weekItem3. Position 6, or any other position, gives "-1".
     */
    private fun getFlow(pos: Int): String {
        return when (pos) {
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
