/*
 * Lets the user build or change one watch schedule and hands it to PushApi. onViewCreated shows
 * the layout section for scheduleType, fills it from the stored schedule in edit mode and wires
 * the listeners. Times and minute counts are edited in a bottom wheel dialog and live only as
 * TextView text until the save button reads them back. On save, the handler either writes into the
 * schedule from the arguments and calls updateScheduleData, or fills a new Schedule and calls
 * addScheduleData. Family recipients are kept as positions into contactsModels, which initContact
 * loads last, so restoring a saved selection must wait until it has created the member adapter.
 */
package com.dralatro.smartwatch.xiaoxunfunction.schedule

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.TaskDialog
import com.dralatro.model.ContactsModel
import com.dralatro.net.util.XImageLoader
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.SWApplication
import com.dralatro.smartwatch.databinding.FragmentScheduleSettingBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.xiaoxunfunction.bean.Schedule
import com.dralatro.task.TaskInterface
import com.dralatro.util.MyToast
import com.dralatro.util.StringUtil
import com.dralatro.widget.CircleImageView
import com.dralatro.widget.wheelview.NumericWheelAdapter
import com.dralatro.widget.wheelview.WheelView

/**
 * Editor for one schedule of type "custom", "outscl", "goscl" or "sleep". Only the matching layout
 * section is shown. A non-null schedule means edit mode: the page is filled from it and saving
 * changes that same object. With a null schedule, saving builds a new one. The type and schedule
 * are kept in the arguments, so a fragment the framework recreates with the no-argument constructor
 * reads them again.
 */
class ScheduleSettingFragment() : Fragment() {
    /**
     * Stores both values under the keys the two getters below read. A null schedule is stored as
     * null and reads back as null, which puts the page in create mode.
     */
    constructor(scheduleType: String, schedule: Schedule?) : this() {
        arguments = Bundle().apply { putString("scheduleType", scheduleType); putParcelable("schedule", schedule) }
    }
    /**
     * Read from the arguments on every access. requireArguments throws when no Bundle was set, and
     * the !! throws when the type key is absent.
     */
    private val scheduleType get() = requireArguments().getString("scheduleType")!!
    /**
     * Read from the arguments on every access. The edit branch of the save handler and
     * getRepeatTimeString write into the object returned here, not into a field of this fragment.
     */
    val schedule get() = requireArguments().getParcelable<Schedule>("schedule")

    /**
     * Set in onViewCreated by casting the host. Later code uses it for pushService, swApplication,
     * startActivityForResult and as the Context of dialogs and toasts.
     */
    var mActivity: AddScheduleActivity? = null

    val TAG = "ScheduleSettingFragment"
    private lateinit var viewBinding:FragmentScheduleSettingBinding
    /**
     * Stays null until initContact creates it. If the user id is empty or the contact sync fails,
     * familyList never gets an adapter.
     */
    private var familyAdapter: ChatSettingMemberAdapter? = null
    /**
     * Holds the selected family members, each as the decimal string of a position in
     * contactsModels, for example "2" for the third contact. The adapter compares by this string,
     * and the save paths turn it back into an index with toInt.
     */
    private val selectContactItems = ArrayList<String>()
    /**
     * Holds the device contacts whose contactsId does not start with "D". Its order gives the
     * meaning of the positions in selectContactItems, and initContact clears and refills it.
     */
    private var contactsModels = ArrayList<ContactsModel>()
    /**
     * Holds one character per weekday, from index 0 for Sunday to index 6 for Saturday, as
     * getRepeatTimeString decodes it, with '1' meaning "repeat on that day". The default "0111110"
     * is Monday through Friday, shown as 工作日.
     */
    private var repeatDays = "0111110"

    /**
     * Only created in the goscl branch. The !! uses of it are reached only through the goscl page:
     * the "+" cell of this adapter and the restoring of custom goods.
     */
    private var customGoodAdapter:CustomGoodsAdapter? = null
    /**
     * Lists every custom good shown in the goscl grid, both those loaded from the schedule and
     * those typed into the input dialog. CustomGoodsAdapter draws one extra "+" cell after them.
     */
    private var customGoodList = ArrayList<String>()
    /**
     * Holds the ticked subset of customGoodList. Only these strings are written into custom_goods
     * on save.
     */
    private var selectCustomGoodList = ArrayList<String>()

    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Fixed when the fragment is built, as schedule cannot be given a value later.
     */
    private val isEditMode get() = schedule != null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every listener, adapter and dialog in this class reads this lateinit binding, so none of
        // them may run before this call.
        viewBinding = FragmentScheduleSettingBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = activity as AddScheduleActivity

        // Set for every type, although only the goscl section is ever made visible. The grid has
        // four columns.
        viewBinding.layoutGotoSchool.customGoodList.layoutManager = GridLayoutManager(mActivity,4)

        // Each known type hides the other three sections and shows its own. Any other string
        // leaves the section visibility as the layout inflates it and wires no section listeners.
        when (scheduleType) {
            "custom" -> {
                viewBinding.layoutGetup.root.visibility = View.GONE
                viewBinding.layoutAfterSchool.root.visibility = View.GONE
                viewBinding.layoutGotoSchool.root.visibility = View.GONE
                viewBinding.layoutCustom.root.visibility = View.VISIBLE

                viewBinding.layoutCustom.itemRepeatNotify.setOnClickListener {
                    // The picker is started from the activity with request code 2199.
                    // onActivityResult in this fragment reads the "repeat" extra of its result.
                    val intent = Intent(mActivity,RepeatSettingActivity::class.java)
                    // With no schedule, the picker opens at the last chosen value in repeatDays. In
                    // edit mode, custom.days tracks the last chosen value because
                    // getRepeatTimeString writes it back.
                    val repeat = if (schedule != null) schedule!!.custom.days else repeatDays
                    intent.putExtra("repeat",repeat)
                    mActivity!!.startActivityForResult(intent,2199)
                }
                viewBinding.layoutCustom.itemContentNotify.setOnClickListener {
                    // Type 1 makes the input dialog edit the reminder content rather than add a
                    // custom good.
                    showModifyInputDialog(1)
                }
                viewBinding.layoutCustom.itemTimeNotify.setOnClickListener {
                    // For custom, showModifyDialog does not look at its type argument. It always
                    // edits alarmTime as hours and minutes.
                    showModifyDialog(1)
                }
                if (schedule != null) {
                    viewBinding.layoutCustom.conent.text = schedule!!.custom.content
                    viewBinding.layoutCustom.alarmTime.text = schedule!!.custom.remind_time

                    val days = schedule!!.custom.days
                    // Copying days into repeatDays makes a save without opening the picker keep
                    // the stored pattern.
                    repeatDays = days
                    // getRepeatTimeString also writes days back into schedule.custom.days, here
                    // with the same value.
                    viewBinding.layoutCustom.repeatTime.text = getRepeatTimeString(days)

                    // remind_app equal to 1 turns the switch on. familyList visibility is set by
                    // hand right after, because the switch listener that normally drives it is
                    // only registered further down in this method.
                    viewBinding.notifyFamilyEnable.setOn(schedule!!.custom.remind_app == 1,false,true)
                    if(viewBinding.notifyFamilyEnable.isOn) {
                        viewBinding.familyList.visibility = View.VISIBLE
                    } else {
                        viewBinding.familyList.visibility = View.GONE
                    }
                    viewBinding.notifyWatchEnable.setOn(schedule!!.custom.remind_dvs == 1,false,true)
                }
            }
            "outscl" -> {
                viewBinding.layoutGetup.root.visibility = View.GONE
                viewBinding.layoutAfterSchool.root.visibility = View.VISIBLE
                viewBinding.layoutGotoSchool.root.visibility = View.GONE
                viewBinding.layoutCustom.root.visibility = View.GONE
                // The watch reminder row is hidden for outscl, so this type offers only the family
                // switch.
                viewBinding.itemNotifyWatch.visibility = View.GONE

                viewBinding.layoutAfterSchool.itemGoNotify.setOnClickListener {
                    // Type 0 edits the departure time and type 1 edits how many minutes ahead bad
                    // weather is announced.
                    showModifyDialog(0)
                }
                viewBinding.layoutAfterSchool.itemWeatherNotify.setOnClickListener {
                    showModifyDialog(1)
                }

                if (schedule != null) {
                    viewBinding.layoutAfterSchool.goTime.text = schedule!!.afterSchool.remind_time
                    // bad_weather is kept as a bare number string and shown with the 分钟 suffix, so
                    // "15" appears as "15分钟". The save handler and showModifyDialog strip the
                    // suffix again with replace.
                    viewBinding.layoutAfterSchool.weatherTime.text = schedule!!.afterSchool.bad_weather+"分钟"

                    // In edit mode, outscl always starts with the family switch on, whatever value
                    // is stored.
                    viewBinding.notifyFamilyEnable.setOn(true,false,true)
                    if(viewBinding.notifyFamilyEnable.isOn) {
                        viewBinding.familyList.visibility = View.VISIBLE
                    } else {
                        viewBinding.familyList.visibility = View.GONE
                    }
                }
            }
            "goscl" -> {
                viewBinding.layoutGetup.root.visibility = View.GONE
                viewBinding.layoutAfterSchool.root.visibility = View.GONE
                viewBinding.layoutGotoSchool.root.visibility = View.VISIBLE
                viewBinding.layoutCustom.root.visibility = View.GONE

                // The adapter starts with an empty customGoodList, so it shows just the "+" cell
                // until goods are loaded or added.
                customGoodAdapter = CustomGoodsAdapter()
                viewBinding.layoutGotoSchool.customGoodList.adapter = customGoodAdapter

                viewBinding.layoutGotoSchool.itemGoNotify.setOnClickListener {
                    showModifyDialog(0)
                }
                viewBinding.layoutGotoSchool.itemWeatherNotify.setOnClickListener {
                    showModifyDialog(1)
                }

                // The weather and goods toggles use the View selected state rather than a switch.
                // The save handler reads isSelected to build remind_dts.
                viewBinding.layoutGotoSchool.weatherNotifyItem.setOnClickListener {
                    it.isSelected = !it.isSelected
                }
                // The grid of goods items is visible only while the goods toggle is selected. The
                // fixed items keep their own selected state while the grid is hidden.
                viewBinding.layoutGotoSchool.cakeNotifyItem.setOnClickListener {
                    it.isSelected = !it.isSelected
                    if(it.isSelected) {
                        viewBinding.layoutGotoSchool.itemCakeNotify.visibility = View.VISIBLE
                    } else {
                        viewBinding.layoutGotoSchool.itemCakeNotify.visibility = View.GONE
                    }
                }
                // Each of the four fixed goods items flips its own selected state. The save
                // handler maps each selected item to its fixed name in goods.
                viewBinding.layoutGotoSchool.cakeItemKz.setOnClickListener {
                    it.isSelected = !it.isSelected
                }
                viewBinding.layoutGotoSchool.cakeItemHlj.setOnClickListener {
                    it.isSelected = !it.isSelected
                }
                viewBinding.layoutGotoSchool.cakeItemSb.setOnClickListener {
                    it.isSelected = !it.isSelected
                }
                viewBinding.layoutGotoSchool.cakeItemMk.setOnClickListener {
                    it.isSelected = !it.isSelected
                }

                if (schedule != null) {
                    viewBinding.layoutGotoSchool.goTime.text = schedule!!.goToSchool.remind_time
                    viewBinding.layoutGotoSchool.alarmTime.text = schedule!!.goToSchool.bad_weather+"分钟"

                    // remind_dts holds the tags "goods" and "weather". When it is null, neither
                    // toggle nor any goods item is restored.
                    schedule!!.goToSchool.remind_dts?.let {
                        viewBinding.layoutGotoSchool.cakeNotifyItem.isSelected = it.contains("goods")
                        if(viewBinding.layoutGotoSchool.cakeNotifyItem.isSelected) {
                            // The fixed items and the custom list below are restored only when the
                            // "goods" tag is stored. Goods saved without that tag stay hidden and
                            // unselected.
                            viewBinding.layoutGotoSchool.itemCakeNotify.visibility = View.VISIBLE
                            // 提醒物品
                            schedule!!.goToSchool.goods?.let {gl ->
                                if (gl.contains("口罩")) viewBinding.layoutGotoSchool.cakeItemKz.isSelected = true
                                // Each fixed name found in goods selects its item. A name that is
                                // absent leaves the item in its layout state.
                                if (gl.contains("红领巾")) viewBinding.layoutGotoSchool.cakeItemHlj.isSelected = true
                                if (gl.contains("水杯")) viewBinding.layoutGotoSchool.cakeItemSb.isSelected = true
                                if (gl.contains("门卡")) viewBinding.layoutGotoSchool.cakeItemMk.isSelected = true
                            }
                            // 自定义物品(修改情况)
                            schedule!!.goToSchool.custom_goods?.let { cl ->
                                if (cl.size > 0) {
                                    // Loaded custom goods go into both lists, so they start out
                                    // ticked and are saved again unless the user unticks them.
                                    for(c in 0 until cl.size) {
                                        customGoodList.add(cl[c])
                                        selectCustomGoodList.add(cl[c])
                                    }
                                    // The refresh makes the grid show the loaded goods ahead of
                                    // the "+" cell.
                                    customGoodAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }

                        // The weather toggle is restored from remind_dts whether or not the goods
                        // tag is present.
                        viewBinding.layoutGotoSchool.weatherNotifyItem.isSelected = it.contains("weather")

                    }

                    viewBinding.notifyFamilyEnable.setOn(schedule!!.goToSchool.remind_app == 1,false,true)
                    if(viewBinding.notifyFamilyEnable.isOn) {
                        viewBinding.familyList.visibility = View.VISIBLE
                    } else {
                        viewBinding.familyList.visibility = View.GONE
                    }
                    viewBinding.notifyWatchEnable.setOn(schedule!!.goToSchool.remind_dvs == 1,false,true)
                }
            }
            "sleep" -> {
                viewBinding.layoutGetup.root.visibility = View.VISIBLE
                viewBinding.layoutAfterSchool.root.visibility = View.GONE
                viewBinding.layoutGotoSchool.root.visibility = View.GONE
                viewBinding.layoutCustom.root.visibility = View.GONE

                // Tapping the whole row flips the holiday switch, so the user does not have to hit
                // the switch itself.
                viewBinding.layoutGetup.itemHolidayNotify.setOnClickListener{
                    viewBinding.layoutGetup.holidayEnable.setOn(!viewBinding.layoutGetup.holidayEnable.isOn)
                }
                // When only the get-up reminder is on, the bedtime row is hidden, because there is
                // no sleep time to edit.
                viewBinding.layoutGetup.itemOnlyGetupNotify.setOnClickListener {
                    viewBinding.layoutGetup.onlyGetupEnable.setOn(!viewBinding.layoutGetup.onlyGetupEnable.isOn)
                    if(!viewBinding.layoutGetup.onlyGetupEnable.isOn) {
                        viewBinding.layoutGetup.itemSleep.visibility = View.VISIBLE
                    } else {
                        viewBinding.layoutGetup.itemSleep.visibility = View.GONE
                    }
                }
                // This listener keeps itemSleep in step when the switch itself is toggled, since
                // the row click handler above is not involved then.
                viewBinding.layoutGetup.onlyGetupEnable.setOnSwitchStateChangeListener { on ->
                    if(on) {
                        viewBinding.layoutGetup.itemSleep.visibility = View.GONE
                    } else {
                        viewBinding.layoutGetup.itemSleep.visibility = View.VISIBLE
                    }
                }

                viewBinding.layoutGetup.itemGetup.setOnClickListener {
                    showModifyDialog(0)
                }
                viewBinding.layoutGetup.itemSleep.setOnClickListener {
                    showModifyDialog(1)
                }

                if (schedule != null) {
                    // holiday_off and is_up equal to 1 turn their switches on. Any other stored
                    // value leaves them off.
                    viewBinding.layoutGetup.holidayEnable.setOn(schedule!!.sleep.holiday_off == 1,false,false)
                    viewBinding.layoutGetup.onlyGetupEnable.setOn(schedule!!.sleep.is_up == 1,false,true)

                    viewBinding.layoutGetup.getupTime.text = schedule!!.sleep.up_time
                    viewBinding.layoutGetup.sleepTime.text = schedule!!.sleep.sleep_time

                    viewBinding.notifyFamilyEnable.setOn(schedule!!.sleep.remind_app == 1,false,true)
                    if(viewBinding.notifyFamilyEnable.isOn) {
                        viewBinding.familyList.visibility = View.VISIBLE
                    } else {
                        viewBinding.familyList.visibility = View.GONE
                    }
                    viewBinding.notifyWatchEnable.setOn(schedule!!.sleep.remind_dvs == 1,false,true)
                }
            }
            else -> {

            }
        }
        // The family member grid has five columns. Its adapter is assigned later by initContact.
        viewBinding.familyList.layoutManager = GridLayoutManager(mActivity, 5)

        // Tapping a row flips its switch. For the family switch, the listener below then shows or
        // hides the member grid.
        viewBinding.itemNotifyWatch.setOnClickListener {
            viewBinding.notifyWatchEnable.setOn(!viewBinding.notifyWatchEnable.isOn)
        }
        viewBinding.itemNotifyFamily.setOnClickListener {
            viewBinding.notifyFamilyEnable.setOn(!viewBinding.notifyFamilyEnable.isOn)
        }
        // Registered after the per-type setup, so the setOn calls made while filling the page in
        // edit mode run before this listener exists.
        viewBinding.notifyFamilyEnable.setOnSwitchStateChangeListener { on ->
            if (on) {
                viewBinding.familyList.visibility = View.VISIBLE
            } else {
                viewBinding.familyList.visibility = View.GONE
            }
        }
        // The progress dialog opened here is closed by TaskDialog.success when the goods limit
        // stops the save, by successGapTips when one of the two caught errors occurs, or else by
        // code outside this file that receives this fragment.
        viewBinding.saveBtn.setOnClickListener {
            TaskDialog.getInstance(mActivity).startProgress("保存中")

            // Edit mode writes into the schedule from the arguments and sends an update. Otherwise
            // a fresh Schedule is built and sent as an add.
            if (isEditMode) {
                when(scheduleType) {
                    "custom" -> {
                        schedule!!.custom.content = viewBinding.layoutCustom.conent.text.toString()
                        schedule!!.custom.remind_time = viewBinding.layoutCustom.alarmTime.text.toString()

                        // repeatDays holds the stored days or the last picker result, whichever
                        // came later.
                        schedule!!.custom.days = repeatDays
                        schedule!!.custom.remind_app = if (viewBinding.notifyFamilyEnable.isOn) 1 else 0
                        schedule!!.custom.remind_dvs = if (viewBinding.notifyWatchEnable.isOn) 1 else 0

                        // Clearing first drops members that were deselected. The contains check
                        // skips an id that two selected positions might share.
                        schedule!!.custom.appid.clear()
                        for (i in selectContactItems.indices) {
                            // The stored position string becomes an index again, for example "2"
                            // selects contactsModels[2].
                            val id = contactsModels[selectContactItems[i].toInt()].contactsId
                            if (!schedule!!.custom.appid.contains(id)) {
                                schedule!!.custom.appid.add(id)
                            }
                        }
                    }
                    "outscl" -> {
                        schedule!!.afterSchool.remind_time = viewBinding.layoutAfterSchool.goTime.text.toString()
                        // Strips the display suffix, so "15分钟" is stored as "15".
                        schedule!!.afterSchool.bad_weather = viewBinding.layoutAfterSchool.weatherTime.text.toString().replace("分钟","")

                        schedule!!.afterSchool.appid.clear()
                        for (i in selectContactItems.indices) {
                            val id = contactsModels[selectContactItems[i].toInt()].contactsId
                            if (!schedule!!.afterSchool.appid.contains(id)) {
                                schedule!!.afterSchool.appid.add(id)
                            }
                        }
                    }
                    "goscl" -> {
                        schedule!!.goToSchool.remind_time = viewBinding.layoutGotoSchool.goTime.text.toString()
                        schedule!!.goToSchool.bad_weather = viewBinding.layoutGotoSchool.alarmTime.text.toString().replace("分钟","")
                        schedule!!.goToSchool.remind_app = if (viewBinding.notifyFamilyEnable.isOn) 1 else 0
                        schedule!!.goToSchool.remind_dvs = if (viewBinding.notifyWatchEnable.isOn) 1 else 0

                        schedule!!.goToSchool.appid.clear()
                        for (i in selectContactItems.indices) {
                            val id = contactsModels[selectContactItems[i].toInt()].contactsId
                            if (!schedule!!.goToSchool.appid.contains(id)) {
                                schedule!!.goToSchool.appid.add(id)
                            }
                        }
                        // remind_dts is rebuilt from the two toggles each time. The contains
                        // checks below therefore only matter against entries added in this same
                        // pass.
                        schedule!!.goToSchool.remind_dts.clear()
                        if(viewBinding.layoutGotoSchool.cakeNotifyItem.isSelected) {
                            if (!schedule!!.goToSchool.remind_dts.contains("goods")) {
                                schedule!!.goToSchool.remind_dts.add("goods")
                            }
                            // goods and custom_goods are reset only while the goods tag is on.
                            // With the tag off, their earlier contents stay in the object and only
                            // the "goods" tag is removed.
                            schedule!!.goToSchool.goods.clear()
                            if(viewBinding.layoutGotoSchool.cakeItemKz.isSelected) {
                                if (!schedule!!.goToSchool.goods.contains("口罩")) schedule!!.goToSchool.goods.add("口罩")
                            }
                            if(viewBinding.layoutGotoSchool.cakeItemHlj.isSelected) {
                                if (!schedule!!.goToSchool.goods.contains("红领巾")) schedule!!.goToSchool.goods.add("红领巾")
                            }
                            if(viewBinding.layoutGotoSchool.cakeItemSb.isSelected) {
                                if (!schedule!!.goToSchool.goods.contains("水杯")) schedule!!.goToSchool.goods.add("水杯")
                            }
                            if(viewBinding.layoutGotoSchool.cakeItemMk.isSelected) {
                                if (!schedule!!.goToSchool.goods.contains("门卡")) schedule!!.goToSchool.goods.add("门卡")
                            }
                            // 自定义提醒物品不要重复添加
                            // 先清
                            schedule!!.goToSchool.custom_goods.clear()
                            // Only ticked custom goods are written. The contains check keeps one
                            // copy of text that was typed twice.
                            for(s in selectCustomGoodList) {
                                if (!schedule!!.goToSchool.custom_goods.contains(s)) {
                                    schedule!!.goToSchool.custom_goods.add(s)
                                }
                            }

                            // 提醒物品数量不要超过5个
                            if(schedule!!.goToSchool.goods.size + schedule!!.goToSchool.custom_goods.size > 5) {
                                // The fixed and custom goods are counted together, so 3 fixed plus
                                // 3 custom is 6 and stops the save, while 2 plus 3 is 5 and
                                // passes. The handler closes the progress dialog and returns
                                // before PushApi is called, after the in-memory schedule has
                                // already been changed above.
                                MyToast.showShortToast(mActivity,"提醒物品不能超过5个",null)
                                TaskDialog.getInstance(mActivity).success()
                                return@setOnClickListener
                            }

                        } else {
                            schedule!!.goToSchool.remind_dts.remove("goods")
                        }
                        if(viewBinding.layoutGotoSchool.weatherNotifyItem.isSelected) {
                            if (!schedule!!.goToSchool.remind_dts.contains("weather"))
                                schedule!!.goToSchool.remind_dts.add("weather")
                        } else {
                            schedule!!.goToSchool.remind_dts.remove("weather")
                        }
                    }
                    "sleep"-> {
                        // Switch states are sent as 1 for on and 0 for off, the same encoding the
                        // load path compares against.
                        schedule!!.sleep.holiday_off = if (viewBinding.layoutGetup.holidayEnable.isOn) 1 else 0
                        schedule!!.sleep.is_up = if (viewBinding.layoutGetup.onlyGetupEnable.isOn) 1 else 0

                        schedule!!.sleep.up_time = viewBinding.layoutGetup.getupTime.text.toString()
                        schedule!!.sleep.sleep_time = viewBinding.layoutGetup.sleepTime.text.toString()

                        schedule!!.sleep.remind_app = if (viewBinding.notifyFamilyEnable.isOn) 1 else 0
                        schedule!!.sleep.remind_dvs = if (viewBinding.notifyWatchEnable.isOn) 1 else 0

                        schedule!!.sleep.appid.clear()
                        for (i in selectContactItems.indices) {
                            val id = contactsModels[selectContactItems[i].toInt()].contactsId
                            if (!schedule!!.sleep.appid.contains(id)) {
                                schedule!!.sleep.appid.add(id)
                            }
                        }
                    }
                    else->{

                    }
                }

                // Only NoClassDefFoundError and NullPointerException are caught. Both close the
                // progress dialog with the busy tip, and any other exception leaves this handler.
                try {
                    // The listener gets this fragment, so it can reach the page once the update
                    // returns.
                    PushApi.newInstance().updateScheduleData(
                        mActivity!!.pushService.pushManager,
                        mActivity!!.swApplication.deviceModel.deviceId,
                        schedule!!,
                        UpdateSchedulePushListener(this@ScheduleSettingFragment)
                    )

                } catch (e: NoClassDefFoundError) {
                    e.printStackTrace()
                    TaskDialog.getInstance(mActivity).successGapTips(R.string.systemBusyTryAgainLater)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    TaskDialog.getInstance(mActivity).successGapTips(R.string.systemBusyTryAgainLater)
                }

            } else {

                // This local shadows the schedule property for the rest of the branch, so every
                // write below goes to the new object and the arguments are left alone.
                val schedule = Schedule()
                schedule.type = scheduleType
                when(scheduleType) {
                    "custom" -> {
                        // Only the part for this type is created and filled. The parts for the
                        // other types are left as Schedule() sets them.
                        schedule.custom = Schedule.Custom()
                        schedule.custom.content = viewBinding.layoutCustom.conent.text.toString()
                        schedule.custom.remind_time = viewBinding.layoutCustom.alarmTime.text.toString()
                        schedule.custom.days = repeatDays
                        schedule.custom.remind_app = if (viewBinding.notifyFamilyEnable.isOn) 1 else 0
                        schedule.custom.remind_dvs = if (viewBinding.notifyWatchEnable.isOn) 1 else 0

                        // appid is built from the selection in the same way as in the edit path,
                        // turning each position string back into a contacts index.
                        for (i in selectContactItems.indices) {
                            val id = contactsModels[selectContactItems[i].toInt()].contactsId
                            if (!schedule.custom.appid.contains(id)) {
                                schedule.custom.appid.add(id)
                            }
                        }
                    }
                    "outscl" -> {
                        schedule.afterSchool = Schedule.AfterSchool()
                        schedule.afterSchool.remind_time = viewBinding.layoutAfterSchool.goTime.text.toString()
                        // The suffix is stripped in the same way as in the edit path, so "10分钟"
                        // becomes "10".
                        schedule.afterSchool.bad_weather = viewBinding.layoutAfterSchool.weatherTime.text.toString().replace("分钟","")

                        for (i in selectContactItems.indices) {
                            val id = contactsModels[selectContactItems[i].toInt()].contactsId
                            if (! schedule.afterSchool.appid.contains(id)) {
                                schedule.afterSchool.appid.add(id)
                            }
                        }
                    }
                    "goscl" -> {
                        schedule.goToSchool = Schedule.GoToSchool()
                        schedule.goToSchool.remind_time = viewBinding.layoutGotoSchool.goTime.text.toString()
                        schedule.goToSchool.bad_weather = viewBinding.layoutGotoSchool.alarmTime.text.toString().replace("分钟","")
                        schedule.goToSchool.remind_app = if (viewBinding.notifyFamilyEnable.isOn) 1 else 0
                        schedule.goToSchool.remind_dvs = if (viewBinding.notifyWatchEnable.isOn) 1 else 0

                        for (i in selectContactItems.indices) {
                            val id = contactsModels[selectContactItems[i].toInt()].contactsId
                            if (!schedule.goToSchool.appid.contains(id)) {
                                schedule.goToSchool.appid.add(id)
                            }
                        }
                        // Same rules as the edit path, including the limit of 5 goods.
                        if(viewBinding.layoutGotoSchool.cakeNotifyItem.isSelected) {
                            // The goods tag and the fixed names are added only while the goods
                            // toggle is selected, matching the edit path.
                            if (!schedule.goToSchool.remind_dts.contains("goods")) {
                                schedule.goToSchool.remind_dts.add("goods")
                            }
                            if(viewBinding.layoutGotoSchool.cakeItemKz.isSelected) {
                                if (!schedule.goToSchool.goods.contains("口罩")) schedule.goToSchool.goods.add("口罩")
                            }
                            if(viewBinding.layoutGotoSchool.cakeItemHlj.isSelected) {
                                if (!schedule.goToSchool.goods.contains("红领巾")) schedule.goToSchool.goods.add("红领巾")
                            }
                            if(viewBinding.layoutGotoSchool.cakeItemSb.isSelected) {
                                if (!schedule.goToSchool.goods.contains("水杯")) schedule.goToSchool.goods.add("水杯")
                            }
                            if(viewBinding.layoutGotoSchool.cakeItemMk.isSelected) {
                                if (!schedule.goToSchool.goods.contains("门卡")) schedule.goToSchool.goods.add("门卡")
                            }

                            // 自定义提醒
                            for(c in selectCustomGoodList) {
                                // Only ticked custom goods are copied, and a repeated text is
                                // stored once.
                                if (!schedule.goToSchool.custom_goods.contains(c)) {
                                    schedule.goToSchool.custom_goods.add(c)
                                }
                            }

                            // 提醒物品数量不要超过5个
                            if(schedule.goToSchool.goods.size + schedule.goToSchool.custom_goods.size > 5) {
                                // Returns before addScheduleData, so nothing is sent when the
                                // total of goods is above 5.
                                MyToast.showShortToast(mActivity,"提醒物品不能超过5个",null)
                                TaskDialog.getInstance(mActivity).success()
                                return@setOnClickListener
                            }
                        } else {
                            // Nothing here adds "goods" to the new object, so this remove runs
                            // against a list that only the constructor has filled.
                            schedule.goToSchool.remind_dts.remove("goods")
                        }
                        if(viewBinding.layoutGotoSchool.weatherNotifyItem.isSelected) {
                            if (!schedule.goToSchool.remind_dts.contains("weather"))
                                schedule.goToSchool.remind_dts.add("weather")
                        } else {
                            schedule.goToSchool.remind_dts.remove("weather")
                        }
                    }
                    "sleep"-> {
                        schedule.sleep = Schedule.Sleep()
                        schedule.sleep.holiday_off = if (viewBinding.layoutGetup.holidayEnable.isOn) 1 else 0
                        schedule.sleep.is_up = if (viewBinding.layoutGetup.onlyGetupEnable.isOn) 1 else 0

                        schedule.sleep.up_time = viewBinding.layoutGetup.getupTime.text.toString()
                        schedule.sleep.sleep_time = viewBinding.layoutGetup.sleepTime.text.toString()

                        schedule.sleep.remind_app = if (viewBinding.notifyFamilyEnable.isOn) 1 else 0
                        schedule.sleep.remind_dvs = if (viewBinding.notifyWatchEnable.isOn) 1 else 0

                        for (i in selectContactItems.indices) {
                            val id = contactsModels[selectContactItems[i].toInt()].contactsId
                            if (!schedule.sleep.appid.contains(id)) {
                                schedule.sleep.appid.add(id)
                            }
                        }
                    }
                    else->{}
                }

                try {
                    // Built the same way as the update call, with this fragment handed to the add
                    // listener.
                    PushApi.newInstance().addScheduleData(
                        mActivity!!.pushService.pushManager,
                        mActivity!!.swApplication.deviceModel.deviceId,
                        schedule,
                        AddSchedulePushListener(this@ScheduleSettingFragment)
                    )
                } catch (e: NoClassDefFoundError) {
                    e.printStackTrace()
                    TaskDialog.getInstance(mActivity).successGapTips(R.string.systemBusyTryAgainLater)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                    TaskDialog.getInstance(mActivity).successGapTips(R.string.systemBusyTryAgainLater)
                }
            }
        }
        // Runs after all views and listeners exist, because initContact may assign the family
        // adapter and restore the selection at once.
        initContact()
    }

    /**
     * Fills contactsModels from the local database for the current device. With no user id the
     * activity is finished. With no usable contacts it first syncs them through pushService and
     * reads the database again. Otherwise it creates the member adapter at once. In edit mode, the
     * stored recipients are then marked as selected.
     */
    private fun initContact() {
        val myDbUtils = SWApplication.getMyDbUtils()
        var contact: MutableList<ContactsModel>
        contact = myDbUtils.getDeviceContacts(mActivity!!.swApplication.deviceModel.deviceId)
        contactsModels.clear()

        contact.forEach {
            val id = it.contactsId
            // Contacts whose id begins with "D" are left out, so they never appear in the grid and
            // can never be chosen as recipients.
            if (!id.startsWith("D")) {
                contactsModels.add(it)
            }
        }


        Log.i("dev_test", "contact size ------------ " + contactsModels.size)
        // With an empty user id, the activity is finished and familyList never gets an adapter.
        if (StringUtil.isEmpty(mActivity!!.swApplication.userModel.userId)) {
            mActivity!!.finish()
            MyToast.showShortToast(mActivity,R.string.get_contacts_info_fail,null)
        } else {
            if (contactsModels.isEmpty()) {
                // The progress dialog stays open until one of the two callbacks below closes it.
                TaskDialog.getInstance(mActivity).startProgress(com.dralatro.smartwatch.R.string.sync_contact_ing)
                mActivity!!.pushService.getDeviceContacts(mActivity!!.swApplication.deviceModel.deviceId
                    , object : TaskInterface {
                        // Rereads the database after the sync and applies the same "D" filter. The
                        // adapter is then set even if the list is still empty.
                        override fun taskSuc(cmd: String, code: Int, notifyUi: Boolean) {
                            TaskDialog.getInstance(mActivity).success()
                            var cm: MutableList<ContactsModel>
                            val myDbUtils = SWApplication.getMyDbUtils()
                            cm = myDbUtils.getDeviceContacts(mActivity!!.swApplication.deviceModel.deviceId)
                            contactsModels.clear()
                            cm.forEach {
                                val id = it.contactsId
                                if (!id.startsWith("D")) {
                                    contactsModels.add(it)

                                }
                            }
                            familyAdapter = ChatSettingMemberAdapter()
                            viewBinding.familyList.adapter = familyAdapter
                            // The selection must be restored after familyAdapter is assigned,
                            // because updateSelectFamilyIdState calls notifyDataSetChanged through
                            // !!.
                            if(schedule != null){
                                updateSelectFamilyIdState()
                            }
                        }

                        // On failure the progress dialog is closed and a toast is shown.
                        // familyList is left without an adapter.
                        override fun taskFail(cmd: String, code: Int, errorMsg: String) {
                            TaskDialog.getInstance(mActivity).success()
                            MyToast.showShortToast(mActivity, com.dralatro.smartwatch.R.string.get_contacts_info_fail ,null)
                        }
                    })
            } else {
                // Contacts are already in the database, so the adapter is created without a sync.
                familyAdapter = ChatSettingMemberAdapter()
                viewBinding.familyList.adapter = familyAdapter
                if(schedule != null){
                    updateSelectFamilyIdState()
                }
            }
        }

    }

    /**
     * Marks every contact whose id appears in the appid list of this type. For example, with
     * contacts [A, B, C] and appid [C], selectContactItems becomes ["2"]. Positions already
     * present are not added again.
     */
    private fun updateSelectFamilyIdState () {
        when (scheduleType) {
            "custom" -> {
                for(i in 0 until contactsModels.size) {
                    if(schedule!!.custom.appid.contains(contactsModels[i].contactsId) && !selectContactItems.contains(i.toString())) {
                        selectContactItems.add(i.toString())
                    }
                }
            }
            "outscl" -> {
                for(i in 0 until contactsModels.size) {
                    if(schedule!!.afterSchool.appid.contains(contactsModels[i].contactsId) && !selectContactItems.contains(i.toString())) {
                        selectContactItems.add(i.toString())
                    }
                }
            }
            "goscl" -> {
                for(i in 0 until contactsModels.size) {
                    if(schedule!!.goToSchool.appid.contains(contactsModels[i].contactsId) && !selectContactItems.contains(i.toString())) {
                        selectContactItems.add(i.toString())
                    }
                }
            }
            "sleep"-> {
                for(i in 0 until contactsModels.size) {
                    if(schedule!!.sleep.appid.contains(contactsModels[i].contactsId) && !selectContactItems.contains(i.toString())) {
                        selectContactItems.add(i.toString())
                    }
                }
            }
            else->{}
        }
        // Requires familyAdapter to be set. Both callers in initContact assign it just before
        // calling this method.
        familyAdapter!!.notifyDataSetChanged()
    }

    /**
     * Takes the "repeat" extra of the result as the new repeatDays and redraws the label. In edit
     * mode getRepeatTimeString also copies it into schedule.custom.days, which the repeat row then
     * hands to the picker next time.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        repeatDays = data!!.getStringExtra("repeat")!!
        viewBinding.layoutCustom.repeatTime.text = getRepeatTimeString(repeatDays)
    }

    private  fun getRepeatTimeString(repeat: String):String {
        // In edit mode the pattern is written into schedule.custom.days, which keeps it equal to
        // repeatDays.
        schedule?.let {
            it.custom.days = repeat
        }
        // An empty pattern and a pattern with no '1' both show 无重复.
        return if(TextUtils.isEmpty(repeat)) {
            "无重复"
        } else {
            when {
                !repeat.contains("1") -> "无重复"
                // The three named patterns are matched whole. "1111111" is every day, "0111110" is
                // Monday to Friday and "1000001" is Saturday and Sunday.
                repeat == "1111111" -> "每天"
                repeat == "0111110" -> "工作日"
                repeat == "1000001" -> "周末"
                else -> {
                    // Any other pattern lists its days in order with no separator. For example,
                    // "1010000" has '1' at indices 0 and 2 and gives "周日周二".
                    val reps = repeat.toCharArray()
                    val sb = StringBuilder()
                    // Characters other than '1' count as off, and indices past 6 match no branch,
                    // so they are skipped.
                    for (i in reps.indices) {
                        if (reps[i] == '1') {
                            when (i) {
                                0 -> sb.append("周日")
                                1 -> sb.append("周一")
                                2 -> sb.append("周二")
                                3 -> sb.append("周三")
                                4 -> sb.append("周四")
                                5 -> sb.append("周五")
                                6 -> sb.append("周六")
                                else -> {}
                            }
                        }
                    }
                    sb.toString()
                }
            }
        }
    }

    /**
     * Stretches the dialog to the full display width with the fixed height from
     * modify_dialog_height. The window must exist, and the caller checks that first.
     */
    private fun fullscreenDialog(dialog: MyBaseDialog) {
        val window = dialog.window!!
        val d = window.windowManager.defaultDisplay  // 获取屏幕宽、高用
        val p = window.attributes  // 获取对话框当前的参数值
        p.width = d.width   // 宽度设置为屏幕
        p.height = resources.getDimensionPixelOffset(R.dimen.modify_dialog_height)  // 高度取固定尺寸
        window.attributes = p
    }

    /**
     * Opens a bottom wheel dialog seeded from the current label text. Type 0 edits the first time
     * of the section and any other type edits the second, which is a minute count for outscl and
     * goscl. Confirm writes the result back into the label. Hour and minute labels must read
     * "HH:mm", and minute labels must read "N分钟", because both are parsed with toInt.
     */
    private fun showModifyDialog(type: Int) {

        val dialog = MyBaseDialog(activity, R.layout.widget_dialog_schedule_setting_param)
        // Without a window the dialog is shown as it is, with no wheels set up, and the method
        // returns.
        if (dialog.window == null) {
            dialog.show()
            return
        }
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setDimAmount(0.4f)
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.DialogStyle)
        fullscreenDialog(dialog)

        val title = dialog.findViewById<TextView>(R.id.dialog_title)
        val wheel0 = dialog.findViewById<WheelView>(R.id.wheelview0)
        val wheel1 = dialog.findViewById<WheelView>(R.id.wheelview1)
        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)
        btnCancel.setOnClickListener { dialog.dismiss() }
        // Each branch sets the title and seeds the wheels from the label. An unknown type leaves
        // the wheels unset, but confirm still dismisses the dialog.
        when (scheduleType) {
            "custom" -> {
                title.text = "提醒时间"
                // "07:30" splits into ["07", "30"], so wheel0 starts at 7 and wheel1 at 30.
                // currentItem equals the value because both adapters start at 0.
                val times = viewBinding.layoutCustom.alarmTime.text.toString().split(":")
                wheel0.adapter = NumericWheelAdapter(0, 23, "%02d")
                wheel0.setLabel("时")
                wheel0.currentItem = times[0].toInt()
                wheel0.isCyclic = true

                wheel1.adapter = NumericWheelAdapter(0, 59, "%02d")
                wheel1.setLabel("分")
                wheel1.currentItem = times[1].toInt()
                wheel1.isCyclic = true

            }
            "outscl" -> {
                // Type 0 is a time of day with two wheels. Any other type is a lead time in
                // minutes that uses only wheel0.
                when (type) {
                    0 -> {
                        title.text = "出发提醒"
                        val times = viewBinding.layoutAfterSchool.goTime.text.toString().split(":")
                        wheel0.adapter = NumericWheelAdapter(0, 23, "%02d")
                        wheel0.setLabel("时")
                        wheel0.currentItem = times[0].toInt()
                        wheel0.isCyclic = true

                        wheel1.adapter = NumericWheelAdapter(0, 59, "%02d")
                        wheel1.setLabel("分")
                        wheel1.currentItem = times[1].toInt()
                        wheel1.isCyclic = true
                    }
                    else -> {
                        title.text = "恶劣天气提前提醒"
                        // "15分钟" becomes "15", so wheel0 starts at 15. The adapter range limits
                        // the lead time to 0 through 59 minutes.
                        val time = viewBinding.layoutAfterSchool.weatherTime.text.toString().replace("分钟","")
                        wheel0.adapter = NumericWheelAdapter(0, 59, "%02d")
                        wheel0.setLabel("分钟")
                        wheel0.currentItem = time.toInt()
                        wheel0.isCyclic = true
                        wheel1.visibility = View.GONE
                    }
                }

            }
            "goscl" -> {
                when (type) {
                    0 -> {
                        title.text = "出发提醒"
                        val times = viewBinding.layoutGotoSchool.goTime.text.toString().split(":")
                        wheel0.adapter = NumericWheelAdapter(0, 23, "%02d")
                        wheel0.setLabel("时")
                        wheel0.currentItem = times[0].toInt()
                        wheel0.isCyclic = true

                        wheel1.adapter = NumericWheelAdapter(0, 59, "%02d")
                        wheel1.setLabel("分")
                        wheel1.currentItem = times[1].toInt()
                        wheel1.isCyclic = true
                    }
                    else -> {
                        title.text = "恶劣天气提前提醒"
                        val time = viewBinding.layoutGotoSchool.alarmTime.text.toString().replace("分钟","")
                        wheel0.adapter = NumericWheelAdapter(0, 59, "%02d")
                        wheel0.setLabel("分钟")
                        wheel0.currentItem = time.toInt()
                        wheel0.isCyclic = true
                        wheel1.visibility = View.GONE
                    }
                }
            }
            "sleep"-> {
                when (type) {
                    0 -> {
                        title.text = "早起提醒"
                        wheel0.adapter = NumericWheelAdapter(0, 23, "%02d")
                        wheel0.setLabel("时")
                        wheel0.isCyclic = true

                        // The get-up time is split after wheel0 is configured. The seeding result
                        // is the same as in the other branches.
                        val times = viewBinding.layoutGetup.getupTime.text.toString().split(":")
                        wheel0.currentItem = times[0].toInt()

                        wheel1.adapter = NumericWheelAdapter(0, 59, "%02d")
                        wheel1.setLabel("分")
                        wheel1.currentItem = times[1].toInt()
                        wheel1.isCyclic = true
                    }
                    else -> {
                        title.text = "早睡提醒"
                        val times = viewBinding.layoutGetup.sleepTime.text.toString().split(":")

                        wheel0.adapter = NumericWheelAdapter(0, 23, "%02d")
                        wheel0.setLabel("时")
                        wheel0.currentItem = times[0].toInt()
                        wheel0.isCyclic = true

                        wheel1.adapter = NumericWheelAdapter(0, 59, "%02d")
                        wheel1.setLabel("分")
                        wheel1.currentItem = times[1].toInt()
                        wheel1.isCyclic = true
                    }
                }
            }
            else -> {

            }
        }

        // Builds a zero-padded "HH:mm" string from the two wheels. For example, hour 7 and minute
        // 5 give "07:05", and hour 12 and minute 30 give "12:30".
        btnConfirm.setOnClickListener {
            val sb = StringBuilder()
            if(wheel0.currentItem > 9) {
                sb.append(wheel0.currentItem)
            } else {
                sb.append("0"+wheel0.currentItem)
            }
            // In minute mode wheel1 is hidden but still adds to time. That string is not used in
            // the minute branches below.
            if(wheel1.currentItem > 9) {
                sb.append(":"+wheel1.currentItem)
            } else {
                sb.append(":0"+wheel1.currentItem)
            }
            val time = sb.toString()
            when (scheduleType) {
                "custom" -> {
                    viewBinding.layoutCustom.alarmTime.text = time
                }
                "outscl" -> {
                    when (type) {
                        0 -> {
                            viewBinding.layoutAfterSchool.goTime.text = time
                        }
                        else -> {
                            // Minute counts are written without padding, so 5 becomes "5分钟".
                            // Unlike the time string, the suffix is part of the label.
                            viewBinding.layoutAfterSchool.weatherTime.text = wheel0.currentItem.toString()+"分钟"
                        }
                    }
                }
                "goscl" -> {
                    when (type) {
                        0 -> {
                            viewBinding.layoutGotoSchool.goTime.text = time
                        }
                        else -> {
                            viewBinding.layoutGotoSchool.alarmTime.text = wheel0.currentItem.toString()+"分钟"
                        }
                    }
                }
                "sleep"-> {
                    when (type) {
                        0 -> {
                            viewBinding.layoutGetup.getupTime.text = time
                        }
                        else -> {
                            viewBinding.layoutGetup.sleepTime.text = time
                        }
                    }
                }
                else -> {

                }
            }
            dialog. dismiss()

        }

        dialog.show()

    }

    /**
     * Shows a bottom text input. Type 0 adds a custom good and any other type sets the content of
     * a custom schedule. On confirm, only the 5-character limit for goods is checked.
     */
    private fun showModifyInputDialog (type: Int) {
        val dialog = MyBaseDialog(activity, R.layout.widget_dialog_setting_input_param)
        if (dialog.window == null) {
            dialog.show()
            return
        }
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setDimAmount(0.4f)
        window.setBackgroundDrawableResource(R.color.transparent)
        window.setWindowAnimations(R.style.DialogStyle)
        val d = window.windowManager.defaultDisplay  // 获取屏幕宽、高用
        val p = window.attributes  // 获取对话框当前的参数值
        p.width = d.width   // 宽度设置为屏幕
        p.height = resources.getDimensionPixelOffset(R.dimen.modify_input_dialog_height)  // 高度取固定尺寸
        window.attributes = p

        val title = dialog.findViewById<TextView>(R.id.dialog_title)
        val input = dialog.findViewById<EditText>(R.id.input)
        // The title and hint change with the type, while both modes share one layout and the same
        // confirm handler.
        if(type == 0) {
            title.text = "添加物品"
            input.hint = "最多输入5个字"
        } else {
            title.text = "提醒内容"
            input.hint = "最多输入12个字"
        }

        val btnCancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm = dialog.findViewById<TextView>(R.id.btn_confirm)

        // The dialog is dismissed first, so any toast below appears over the page. Empty input
        // changes nothing in either mode.
        btnConfirm.setOnClickListener {
            dialog. dismiss()
            if (type == 0) {
                val c = input.text.toString()
                if(c.isNotEmpty()) {
                    // length counts UTF-16 units. A three-character name such as "保温杯" therefore
                    // passes, and a sixth character triggers the toast instead of an add.
                    if(c.length > 5) {
                        MyToast.showShortToast(mActivity,"最多输入5个字",null)
                    } else {
                        // A new good is listed and ticked at once. The lists accept duplicate
                        // text, and the save handler keeps only one copy.
                        customGoodList.add(c)
                        selectCustomGoodList.add(c)
                        customGoodAdapter!!.notifyDataSetChanged()
                    }

                }
            } else {
                val c = input.text.toString()
                // Non-empty text replaces the content label, and the save handler reads it back
                // from there.
                if(c.isNotEmpty()) {
                    viewBinding.layoutCustom.conent.text = c
                }
            }
        }

        btnCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    // 成员适配器
    private inner class ChatSettingMemberAdapter : RecyclerView.Adapter<ChatSettingMemberAdapter.MemberViewHolder>() {

        /**
         * Finds the name, avatar and selection overlay once for each holder, so binding only
         * changes their state.
         */
        inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var name: TextView
            var avatar: CircleImageView
            var selView: View

            init {
                name = itemView.findViewById(R.id.item_member_name)
                avatar = itemView.findViewById(R.id.item_member_avatar)
                selView = itemView.findViewById(R.id.item_member_avatar_sel)
            }
        }

        /**
         * Inflates with mActivity, the host that onViewCreated stored before any adapter exists.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val v = LayoutInflater.from(mActivity).inflate(R.layout.item_family_member_notify, parent, false)
            return MemberViewHolder(v)
        }


        /**
         * Shows each contact with a selection overlay and a selected name when its position string
         * is in selectContactItems. The avatar is loaded through XImageLoader using contactsId,
         * relation and the device type.
         */
        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val member = contactsModels[position]
            val contactsId = member.contactsId
            Log.i("dev_test", "load avatar --------- $contactsId")
            // INVISIBLE rather than GONE keeps the overlay's space, so a cell does not change size
            // when it is selected.
            if (selectContactItems.contains(position.toString())) {
                holder.selView.visibility = View.VISIBLE
                holder.name.isSelected = true
            } else {
                holder.selView.visibility = View.INVISIBLE
                holder.name.isSelected = false

            }
            // An empty contactsId is passed on as "", and the relation and device type are still
            // given to the loader.
            if (TextUtils.isEmpty(contactsId)) {
                XImageLoader.displayUserAvatar(mActivity, holder.avatar, "", member.relation,mActivity!!.swApplication.deviceModel.deviceType)
            } else {
                XImageLoader.displayUserAvatar(mActivity, holder.avatar, contactsId, member.relation,mActivity!!.swApplication.deviceModel.deviceType)
            }
            holder.name.text = member.gettRemarkName()

            // A tap adds or removes this position string. notifyDataSetChanged then rebinds every
            // cell so the overlays match selectContactItems.
            holder.itemView.setOnClickListener {
                if (selectContactItems.contains(position.toString())) {
                    selectContactItems.remove(position.toString())
                } else {
                    selectContactItems.add(position.toString())
                }
                notifyDataSetChanged()

            }
        }

        /**
         * The count follows contactsModels, which initContact fills before the adapter is created.
         */
        override fun getItemCount() = contactsModels.size
    }

    /**
     * Shows each custom good plus one trailing "+" cell. With two goods there are three cells:
     * positions 0 and 1 are goods and position 2 opens the input dialog.
     */
    inner class CustomGoodsAdapter: RecyclerView.Adapter<CustomGoodsAdapter.CustomGoodViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomGoodViewHolder {
            val v = LayoutInflater.from(mActivity).inflate(R.layout.item_schedule_custom, parent, false)
            return CustomGoodViewHolder(v)
        }

        override fun getItemCount(): Int {
            // The extra cell is the "+" button, so an empty list still shows one cell.
            return customGoodList.size + 1
        }

        override fun onBindViewHolder(holder: CustomGoodViewHolder, position: Int) {
            // The last position always holds the "+" cell. Both branches set a new click listener,
            // so a recycled holder never keeps the listener of its former role.
            if(position == customGoodList.size) {
                holder.name.text = " + "
                holder.name.setOnClickListener {
                    showModifyInputDialog(0)
                }
            } else {
                val item = customGoodList[position]
                holder.name.text = item
                // The ticked state is looked up by text, not by position, so equal texts share one
                // state.
                holder.name.isSelected = selectCustomGoodList.contains(item)
                holder.name.setOnClickListener {
                    // The view state and list membership are flipped together without a rebind,
                    // which keeps the cell and selectCustomGoodList in step.
                    it.isSelected = !it.isSelected
                    if(selectCustomGoodList.contains(item)) {
                        selectCustomGoodList.remove(item)
                    } else {
                        selectCustomGoodList.add(item)
                    }
                }
            }
        }

        inner class CustomGoodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The single TextView serves as both the label and the tap target of the cell.
             */
            val name: TextView = itemView.findViewById(R.id.cake_item_add)
        }

    }

}
