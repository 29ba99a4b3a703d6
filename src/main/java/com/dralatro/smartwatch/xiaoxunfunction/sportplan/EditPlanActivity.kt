/*
 * Lets the user build a new sport plan or change an existing one, then sends it to the device
 * through PushApi. onCreate reads the intent: add mode takes a starting level, while edit mode
 * unpacks a SportPlan into two string maps, one for exercise minutes and one for test flags.
 * Tapping a level, an exercise row or a test item updates those maps and sets isEdit.
 * showModifyDialog writes minutes into sportPlanMap and calls updateSportTargetTime to refresh the
 * total. saveSportPlan builds JSON from the maps and calls addSportPlan or editSportPlan,
 * finishing the screen after a successful reply.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sportplan

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.MyDialogCallback
import com.dralatro.dialog.TaskDialog
import com.dralatro.dialog.TwoBtnDialog
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityEditSportPlanBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportPlan
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportPlanEvent
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.widget.wheelview.NumericWheelAdapter
import com.dralatro.widget.wheelview.WheelView
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class EditPlanActivity : SwipeBackAppCompatActivity(), View.OnClickListener {

    /**
     * Set by every level, minute or test change. onBackPressed reads it to decide whether to ask
     * about saving.
     */
    private var isEdit = false
    /**
     * Read from the intent once in onCreate. It picks addSportPlan or editSportPlan in
     * saveSportPlan and turns off the back-press prompt.
     */
    private var isAdd = false
    /**
     * Holds 0, 1 or 2, matching target totals of 20, 30 and 40. saveSportPlan maps it back to
     * total_strength.
     */
    private var sportPlanLevel = 1
    /**
     * The rid of the plan being edited, sent with editSportPlan. It stays 0 in add mode.
     */
    private var planRid = 0
    private var sportPlan: SportPlan? = null
    private lateinit var viewBinding: ActivityEditSportPlanBinding
    private var tipDialog: TwoBtnDialog? = null
    private var totalSportTime: Int = 0

    /**
     * Maps an exercise row's tag, as text, to its minutes as a decimal string. Only rows with a
     * non-zero time are present, and updateSportTargetTime sums these values.
     */
    private val sportPlanMap = HashMap<String, String>()
    /**
     * Maps a test key to "1" (selected) or "0". The keys "5", "6" and "11" are written by the
     * testItem0, testItem1 and testItem2 listeners.
     */
    private val sportTestPlanMap = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityEditSportPlanBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Finishes straight away, without the save prompt that onBackPressed can show.
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        isAdd = intent.getBooleanExtra("isAdd", false)
        val level = intent.getIntExtra("sportLevel",1)
        // Add mode only selects the starting level and its target. The minute rows keep their
        // layout text, and the total label is not refreshed here.
        if (isAdd) {
            when (level) {
                0 -> {
                    viewBinding.level0.isSelected = true
                    viewBinding.level1.isSelected = false
                    viewBinding.level2.isSelected = false
                    sportPlanLevel = 0
                    viewBinding.targetTimeLevel.text = "20"
                }
                1 -> {
                    viewBinding.level0.isSelected = false
                    viewBinding.level1.isSelected = true
                    viewBinding.level2.isSelected = false
                    sportPlanLevel = 1
                    viewBinding.targetTimeLevel.text = "30"
                }
                else -> {
                    viewBinding.level0.isSelected = false
                    viewBinding.level1.isSelected = false
                    viewBinding.level2.isSelected = true
                    sportPlanLevel = 2
                    viewBinding.targetTimeLevel.text = "40"
                }
            }
            // Seeds all three test flags with "0", so a save sends every flag even if the user
            // never touches one.
            sportTestPlanMap["5"] = "0"
            sportTestPlanMap["6"] = "0"
            sportTestPlanMap["11"] = "0"
        } else {
            sportPlan = intent.getParcelableExtra("sportPlan")
            sportPlan?.let {
                planRid = it.rid

                // A stored total other than 20, 30 or 40 leaves all three level buttons
                // unselected.
                viewBinding.level0.isSelected = it.total_strength == 20
                viewBinding.level1.isSelected = it.total_strength == 30
                viewBinding.level2.isSelected = it.total_strength == 40

                // Turns the stored total back into a level index. For example, 30 / 10 - 2 = 1 and
                // 40 / 10 - 2 = 2.
                sportPlanLevel = (it.total_strength / 10) - 2

                viewBinding.targetTimeLevel.text = "${it.total_strength}"

                if (it.sport_strength != null) {
                    // Each entry has the form "key,minutes". For example, "3,15" stores "15" under
                    // "3" and fills the matching row's label if that row's tag equals "3". An
                    // entry without a comma throws at split[1].
                    for (item in it.sport_strength) {
                        val split = item.split(",")
                        sportPlanMap[split[0]] = split[1]

                        // split[0] is a String, so this equality holds only when the tag is a
                        // String with the same text.
                        if (split[0] == viewBinding.item0.tag) {
                            viewBinding.sportPlanRunTime.text = "${split[1]}分钟"
                        }

                        if (split[0] == viewBinding.item1.tag) {
                            viewBinding.sportPlanJumpTime.text = "${split[1]}分钟"
                        }

                        if (split[0] == viewBinding.item2.tag) {
                            viewBinding.sportPlanSitTime.text = "${split[1]}分钟"
                        }

                        if (split[0] == viewBinding.item3.tag) {
                            viewBinding.sportPlanRikeTime.text = "${split[1]}分钟"
                        }

                        if (split[0] == viewBinding.item4.tag) {
                            viewBinding.sportPlanWalkTime.text = "${split[1]}分钟"
                        }
                    }
                }

                if (it.sport_test != null) {
                    // Test entries also use "key,value" form. Only the value "1" marks an item as
                    // selected, and keys matching no test item's tag are still kept in the map and
                    // sent back on save.
                    for (item in it.sport_test) {
                        val split = item.split(",")
                        sportTestPlanMap[split[0]] = split[1]
                        if (split[0] == viewBinding.testItem0.tag) {
                            viewBinding.testItem0.isSelected = split[1] == "1"
                        } else if (split[0] == viewBinding.testItem1.tag) {
                            viewBinding.testItem1.isSelected = split[1] == "1"
                        } else if (split[0] == viewBinding.testItem2.tag) {
                            viewBinding.testItem2.isSelected = split[1] == "1"
                        }
                    }
                }
            }

            // Shows the sum of the loaded minutes in the configured-total label.
            updateSportTargetTime()
        }


        // Each level button selects itself, clears the other two, and sets the index and the
        // displayed target together, so the saved level matches the screen.
        viewBinding.level0.setOnClickListener {
            viewBinding.level0.isSelected = true
            viewBinding.level1.isSelected = false
            viewBinding.level2.isSelected = false
            sportPlanLevel = 0
            isEdit = true
            viewBinding.targetTimeLevel.text = "20"
        }

        viewBinding.level1.setOnClickListener {
            viewBinding.level0.isSelected = false
            viewBinding.level1.isSelected = true
            viewBinding.level2.isSelected = false
            sportPlanLevel = 1
            isEdit = true
            viewBinding.targetTimeLevel.text = "30"
        }

        viewBinding.level2.setOnClickListener {
            viewBinding.level0.isSelected = false
            viewBinding.level1.isSelected = false
            viewBinding.level2.isSelected = true
            sportPlanLevel = 2
            isEdit = true
            viewBinding.targetTimeLevel.text = "40"
        }

        // All five exercise rows share onClick, which opens the minute picker for the row's
        // position.
        viewBinding.item0.setOnClickListener(this)
        viewBinding.item1.setOnClickListener(this)
        viewBinding.item2.setOnClickListener(this)
        viewBinding.item3.setOnClickListener(this)
        viewBinding.item4.setOnClickListener(this)

        // Toggles the selection and records the new state as "1" or "0" under the fixed key for
        // this test item.
        viewBinding.testItem0.setOnClickListener {
            it.isSelected = !it.isSelected
            sportTestPlanMap["5"] = if (it.isSelected) "1" else "0"
            isEdit = true
        }

        viewBinding.testItem1.setOnClickListener {
            it.isSelected = !it.isSelected
            sportTestPlanMap["6"] = if (it.isSelected) "1" else "0"
            isEdit = true
        }

        viewBinding.testItem2.setOnClickListener {
            it.isSelected = !it.isSelected
            sportTestPlanMap["11"] = if (it.isSelected) "1" else "0"
            isEdit = true
        }

        viewBinding.saveBtn.setOnClickListener {
            saveSportPlan()
        }

    }


    /**
     * Shows progress and then builds the plan JSON: total_strength from the level, sport_strength
     * as "key,minutes" strings, and sport_test as "key,flag" strings when any flags exist. Only
     * NoClassDefFoundError and NullPointerException are caught here.
     */
    private fun saveSportPlan() {

        TaskDialog.getInstance(this).startProgress("保存中...")
        try {
            val sportPlanJson = JSONObject()

            // Any level outside 0..2 leaves total_strength out of the JSON.
            when (sportPlanLevel) {
                0 -> {
                    sportPlanJson.put("total_strength", 20)
                }
                1 -> {
                    sportPlanJson.put("total_strength", 30)
                }
                2 -> {
                    sportPlanJson.put("total_strength", 40)
                }
            }

            val sportStrength = JSONArray()
            // A plan with no exercise times is not sent. success() is called on the progress
            // dialog first, then a tip asks the user to set exercise times.
            if (sportPlanMap.isEmpty()) {
                TaskDialog.getInstance(this).success()
                TaskDialog.getInstance(this).startGapTips("请先设定运动项目时间")
                return
            }
            // HashMap iteration order is not defined, so the order of strings in the array can
            // differ between saves.
            for (item in sportPlanMap.keys) {
                sportStrength.put("${item},${sportPlanMap[item]}")
            }
            sportPlanJson.put("sport_strength", sportStrength)
            val sportTest = JSONArray()
            if (!sportTestPlanMap.isEmpty()) {
                for (item in sportTestPlanMap.keys) {
                    sportTest.put("${item},${sportTestPlanMap[item]}")
                }
                sportPlanJson.put("sport_test", sportTest)
            }

            // A new plan is sent as the bare plan object. An edit wraps it as {"rid": planRid,
            // "plan": ...}.
            if (isAdd) {
                PushApi.newInstance().addSportPlan(pushService.pushManager, swApplication.getDeviceModel().deviceId,
                    sportPlanJson, object : PushInterface {
                        override fun pushSuc(
                            cmd: String,
                            serial: String,
                            code: Int,
                            data: String,
                            result: String
                        ) {
                            // Tells any EventBus subscribers that plans changed. It then shows a
                            // 1500 ms success tip whose callback finishes the activity.
                            EventBus.getDefault().post(SportPlanEvent())
                            TaskDialog.getInstance(this@EditPlanActivity).success()
                            TaskDialog.getInstance(this@EditPlanActivity).startGapTips("保存成功",1500) {
                                finish()
                            }
                        }

                        // On failure the screen stays open with the user's entries intact, so
                        // saving can be retried.
                        override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                            TaskDialog.getInstance(this@EditPlanActivity).success()
                            TaskDialog.getInstance(this@EditPlanActivity).startGapTips("保存失败，请重试")
                        }

                    })

            } else {
                // The edit request identifies the plan by the rid captured from the incoming
                // SportPlan.
                val params = JSONObject()
                params.put("rid",planRid)
                params.put("plan",sportPlanJson)
                PushApi.newInstance().editSportPlan(pushService.pushManager, swApplication.getDeviceModel().deviceId,
                    params, object : PushInterface {
                        override fun pushSuc(
                            cmd: String,
                            serial: String,
                            code: Int,
                            data: String,
                            result: String
                        ) {
                            // Same success handling as the add path: post the event, show the tip,
                            // then finish.
                            EventBus.getDefault().post(SportPlanEvent())
                            TaskDialog.getInstance(this@EditPlanActivity).success()
                            TaskDialog.getInstance(this@EditPlanActivity).startGapTips("保存成功",1500) {
                                finish()
                            }
                        }

                        override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                            TaskDialog.getInstance(this@EditPlanActivity).success()
                            TaskDialog.getInstance(this@EditPlanActivity).startGapTips("保存失败，请重试")
                        }

                    })

            }

        } catch (e: NoClassDefFoundError) {
            TaskDialog.getInstance(this).startGapTips("系统繁忙，请重试")
        } catch (e: NullPointerException) {
            TaskDialog.getInstance(this).startGapTips("保存失败，请重试")
        }

    }



    /**
     * Opens a bottom sheet with a 0-60 minute wheel for exercise row `type` (0-4), whose title
     * names the exercise. Confirming with 0 clears that row. Any other value stores it and updates
     * the total.
     */
    private fun showModifyDialog(type: Int) {
        val dialog = MyBaseDialog(this, R.layout.widget_dialog_schedule_setting_param)
        // The sizing, wheel setup and button listeners are all applied only inside this branch.
        if (dialog.window != null) {
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setDimAmount(0.4f)
            dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
            dialog.window!!.setWindowAnimations(R.style.DialogStyle)
            val windowManager = dialog.window!!.windowManager
            val display = windowManager.defaultDisplay
            val params = dialog.window!!.attributes
            // Uses the full display width and a fixed height taken from a dimension resource.
            params.width = display.width
            params.height = resources.getDimensionPixelOffset(R.dimen.modify_dialog_height)
            dialog.window!!.attributes = params

            val title = dialog.findViewById<TextView>(R.id.dialog_title)
            when (type) {
                0 -> {
                    title.text = "选择时长（户外跑）"
                }
                1 -> {
                    title.text = "选择时长（跳绳）"
                }
                2 -> {
                    title.text = "选择时长（仰卧起坐）"
                }
                3 -> {
                    title.text = "选择时长（户外骑行）"
                }
                4 -> {
                    title.text = "选择时长（健走）"
                }
            }
            val wheelView0 = dialog.findViewById<WheelView>(R.id.wheelview0)
            val wheelView1 = dialog.findViewById<WheelView>(R.id.wheelview1)
            // The adapter starts at 0, so a wheel index equals the minute count. For example,
            // index 25 means 25 minutes, which lets getDefaultByType return minutes directly as
            // the index.
            wheelView0.adapter = NumericWheelAdapter(0,60,"%02d")
            wheelView0.label = "分钟"
            wheelView0.currentItem = getDefaultByType(type)
            // Cyclic scrolling wraps from 60 back to 0.
            wheelView0.setCyclic(true)
            wheelView1.visibility = View.GONE
            val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
            val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)

            btnCancel.setOnClickListener { dialog.dismiss() }
            btnConfirm.setOnClickListener {
                // isEdit is set even if the confirmed value equals the previous one.
                isEdit = true
                when (type) {
                    0 -> {
                        // Choosing 0 removes the row's key instead of storing "0". This keeps
                        // sportPlanMap free of zero entries, so saveSportPlan's empty check means
                        // no exercise has any time.
                        if (wheelView0.currentItem == 0) {
                            viewBinding.sportPlanRunTime.text = "未设置"
                            sportPlanMap.remove(viewBinding.item0.tag.toString())
                        } else {
                            viewBinding.sportPlanRunTime.text = "${wheelView0.currentItem}分钟"
                            sportPlanMap[viewBinding.item0.tag.toString()] = wheelView0.currentItem.toString()
                        }
                        updateSportTargetTime()
                        dialog.dismiss()
                    }
                    1 -> {
                        if (wheelView0.currentItem == 0) {
                            viewBinding.sportPlanJumpTime.text = "未设置"
                            sportPlanMap.remove(viewBinding.item1.tag.toString())
                        } else {
                            viewBinding.sportPlanJumpTime.text = "${wheelView0.currentItem}分钟"
                            sportPlanMap[viewBinding.item1.tag.toString()] = wheelView0.currentItem.toString()
                        }
                        updateSportTargetTime()
                        dialog.dismiss()
                    }
                    2 -> {
                        if (wheelView0.currentItem == 0) {
                            viewBinding.sportPlanSitTime.text = "未设置"
                            sportPlanMap.remove(viewBinding.item2.tag.toString())
                        } else {
                            viewBinding.sportPlanSitTime.text = "${wheelView0.currentItem}分钟"
                            sportPlanMap[viewBinding.item2.tag.toString()] = wheelView0.currentItem.toString()
                        }
                        updateSportTargetTime()
                        dialog.dismiss()
                    }
                    3 -> {
                        if (wheelView0.currentItem == 0) {
                            viewBinding.sportPlanRikeTime.text = "未设置"
                            sportPlanMap.remove(viewBinding.item3.tag.toString())
                        } else {
                            viewBinding.sportPlanRikeTime.text = "${wheelView0.currentItem}分钟"
                            sportPlanMap[viewBinding.item3.tag.toString()] = wheelView0.currentItem.toString()
                        }
                        updateSportTargetTime()
                        dialog.dismiss()
                    }
                    4 -> {
                        if (wheelView0.currentItem == 0) {
                            viewBinding.sportPlanWalkTime.text = "未设置"
                            sportPlanMap.remove(viewBinding.item4.tag.toString())
                        } else {
                            viewBinding.sportPlanWalkTime.text = "${wheelView0.currentItem}分钟"
                            sportPlanMap[viewBinding.item4.tag.toString()] = wheelView0.currentItem.toString()
                        }
                        updateSportTargetTime()
                        dialog.dismiss()
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Returns the row's stored minutes, or 10 when the row is unset or `type` is outside 0-4. A
     * stored value that is not an integer makes toInt throw.
     */
    private fun getDefaultByType(type: Int): Int {
        when (type) {
            0 -> {
                return if (sportPlanMap.containsKey(viewBinding.item0.tag.toString())) {
                    sportPlanMap[viewBinding.item0.tag.toString()]!!.toInt()
                } else 10
            }
            1 -> {
                return if (sportPlanMap.containsKey(viewBinding.item1.tag.toString())) {
                    sportPlanMap[viewBinding.item1.tag.toString()]!!.toInt()
                } else 10
            }
            2 -> {
                return if (sportPlanMap.containsKey(viewBinding.item2.tag.toString())) {
                    sportPlanMap[viewBinding.item2.tag.toString()]!!.toInt()
                } else 10
            }
            3 -> {
                return if (sportPlanMap.containsKey(viewBinding.item3.tag.toString())) {
                    sportPlanMap[viewBinding.item3.tag.toString()]!!.toInt()
                } else 10
            }
            4 -> {
                return if (sportPlanMap.containsKey(viewBinding.item4.tag.toString())) {
                    sportPlanMap[viewBinding.item4.tag.toString()]!!.toInt()
                } else 10
            }
        }

        return 10
    }

    /**
     * Sums every value in sportPlanMap, shows it in the configured-total label and keeps it in
     * totalSportTime. For example, rows at 15 and 10 minutes give "25". The !! cannot fail here
     * because each key comes from the map itself.
     */
    private fun updateSportTargetTime() {
        var totalTime = 0
        for (item in sportPlanMap.keys) {
            val time = sportPlanMap[item]!!.toInt()
            totalTime += time
        }
        viewBinding.targetTimeSet.text = "已配置：${totalTime}分钟"
        totalSportTime = totalTime
    }

    /**
     * Routes by view id rather than tag. The number passed must match the `type` cases in
     * showModifyDialog and getDefaultByType.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_0 -> {
                showModifyDialog(0)
            }
            R.id.item_1 -> {
                showModifyDialog(1)
            }
            R.id.item_2 -> {
                showModifyDialog(2)
            }
            R.id.item_3 -> {
                showModifyDialog(3)
            }
            R.id.item_4 -> {
                showModifyDialog(4)
            }
        }
    }

    /**
     * Dismisses any tip dialog that is still showing before building a new one, so only one is
     * shown at a time.
     */
    private fun showSaveTipDialog() {
        if (tipDialog != null && tipDialog!!.isShowing) {
            tipDialog!!.dismiss()
        }
        tipDialog = TwoBtnDialog(this, object : MyDialogCallback() {
            // Saving from here leaves the activity open until the push reply. Only a successful
            // reply finishes it.
            override fun confirm() {
                tipDialog!!.dismiss()
                saveSportPlan()
            }

            // Cancel discards all changes and closes the screen.
            override fun cancel() {
                tipDialog!!.dismiss()
                finish()
            }

        })
        // The prompt cannot be dismissed by tapping outside or by pressing back, so the user must
        // choose save or discard.
        tipDialog!!.setCanceledOnTouchOutside(false)
        tipDialog!!.setTitle("提示")
        tipDialog!!.setContent("是否保存修改？")
        tipDialog!!.setCancelable(false)
        tipDialog!!.show()
    }

    override fun onBackPressed() {
        // Only edits to an existing plan trigger the prompt. In add mode, back leaves without
        // saving whatever was entered.
        if (isEdit && !isAdd) {
            showSaveTipDialog()
        } else {
            super.onBackPressed()
        }
    }
}
