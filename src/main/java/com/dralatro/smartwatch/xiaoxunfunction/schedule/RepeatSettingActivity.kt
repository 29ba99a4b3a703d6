/*
 * Lets the user choose which of seven repeat positions are on and returns the choice to the
 * caller. The caller passes a "repeat" string of '0'/'1' characters. It is copied into newCharList
 * and shown as the selected state of seven check views. Each row click toggles one view and
 * updates its slot. Save joins the slots back into a string and returns it with RESULT_OK.
 */
package com.dralatro.smartwatch.xiaoxunfunction.schedule

import android.app.Activity
import android.os.Bundle

import com.dralatro.smartwatch.databinding.ActivityRepeatSettingsBinding
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil

class RepeatSettingActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityRepeatSettingsBinding
    /**
     * Holds one char per position, where '1' means selected. It starts as all '0', so any position
     * the incoming string does not cover stays '0'.
     */
    private var newCharList: Array<Char> = arrayOf('0', '0', '0', '0', '0', '0', '0')

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityRepeatSettingsBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Leaving this way sets no result, so the caller gets no RESULT_OK and no new value.
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }
        // The "repeat" extra must be present, or the !! throws. Char i sets the selected state of
        // its check view, and only '1' counts as selected. For example, "1000001" selects check5
        // and check4.
        val repeatCharArray: Array<Char> = intent.getStringExtra("repeat")!!.toCharArray().toTypedArray()
        for (i in repeatCharArray.indices) {
            newCharList[i] = repeatCharArray[i]
            when (i) {
                0 -> viewBinding.check5.isSelected = repeatCharArray[i] == '1'
                1 -> viewBinding.check.isSelected = repeatCharArray[i] == '1'
                2 -> viewBinding.check0.isSelected = repeatCharArray[i] == '1'
                3 -> viewBinding.check1.isSelected = repeatCharArray[i] == '1'
                4 -> viewBinding.check2.isSelected = repeatCharArray[i] == '1'
                5 -> viewBinding.check3.isSelected = repeatCharArray[i] == '1'
                6 -> viewBinding.check4.isSelected = repeatCharArray[i] == '1'
            }
        }

        // Each row click toggles one check view and writes its new state into the slot that the
        // loading loop read it from. weekItem0 to weekItem5 write slots 1 to 6, and weekItem6
        // writes slot 0.
        viewBinding.weekItem0.setOnClickListener {
            viewBinding.check.isSelected = !viewBinding.check.isSelected
            newCharList[1] = if (viewBinding.check.isSelected) '1' else '0'
        }
        viewBinding.weekItem1.setOnClickListener {
            viewBinding.check0.isSelected = !viewBinding.check0.isSelected
            newCharList[2] = if (viewBinding.check0.isSelected) '1' else '0'
        }
        viewBinding.weekItem2.setOnClickListener {
            viewBinding.check1.isSelected = !viewBinding.check1.isSelected
            newCharList[3] = if (viewBinding.check1.isSelected) '1' else '0'
        }
        viewBinding.weekItem3.setOnClickListener {
            viewBinding.check2.isSelected = !viewBinding.check2.isSelected
            newCharList[4] = if (viewBinding.check2.isSelected) '1' else '0'
        }
        viewBinding.weekItem4.setOnClickListener {
            viewBinding.check3.isSelected = !viewBinding.check3.isSelected
            newCharList[5] = if (viewBinding.check3.isSelected) '1' else '0'
        }
        viewBinding.weekItem5.setOnClickListener {
            viewBinding.check4.isSelected = !viewBinding.check4.isSelected
            newCharList[6] = if (viewBinding.check4.isSelected) '1' else '0'
        }
        viewBinding.weekItem6.setOnClickListener {
            viewBinding.check5.isSelected = !viewBinding.check5.isSelected
            newCharList[0] = if (viewBinding.check5.isSelected) '1' else '0'
        }
        viewBinding.saveBtn.setOnClickListener {
            // If only slots 1 and 6 are set, this gives "0100001". The result goes back under the
            // same "repeat" key, on the launching intent itself.
            val newRepeat = newCharList.joinToString("")
            val intent = intent
            intent.putExtra("repeat", newRepeat)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
