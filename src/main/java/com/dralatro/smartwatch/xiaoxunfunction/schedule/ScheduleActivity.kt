/*
 * Shows the watch's schedule reminders for one weekday, and lets the user add a reminder or open
 * one for editing. onCreate sets up the week calendar, the today button and pull-to-refresh.
 * getAllScheduleData fetches the device's schedules through the push service and parses the JSON
 * array into scheduleList. Each view then filters that master list into scheduleDateList for the
 * chosen weekday, and showResultList builds a fresh adapter from it. Custom entries appear only on
 * weekdays whose flag is set, while every other type appears on all days. A ScheduleUpdateEvent
 * from EventBus triggers a reload, so the registration in onCreate is paired with the unregister
 * in onDestroy.
 */
package com.dralatro.smartwatch.xiaoxunfunction.schedule

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.dralatro.dialog.TaskDialog
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityScheduleBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.bean.Schedule
import com.dralatro.smartwatch.xiaoxunfunction.bean.ScheduleUpdateEvent
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONException

class ScheduleActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityScheduleBinding

    /**
     * Master copy of every schedule from the last successful parse. It is replaced only when a
     * whole response parses, so a failed parse keeps the earlier data.
     */
    private val scheduleList = ArrayList<Schedule>()
    /**
     * Subset of scheduleList for the weekday on screen. It is cleared and refilled before each
     * showResultList call, and the new adapter keeps a reference to it.
     */
    private val scheduleDateList = ArrayList<Schedule>()

    /**
     * Today's weekday name, set once in onCreate. Pull-to-refresh and update events filter by this
     * value, not by a date the user tapped later.
     */
    private var dayOfWeek: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        // Registering before the first load lets an update event posted while this screen is open
        // reach onReceiveScheduleUpdateEvent.
        EventBus.getDefault().register(this)
        viewBinding = ActivityScheduleBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.scheduleList.layoutManager = LinearLayoutManager(this)

        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        viewBinding.addBtn.setOnClickListener {
            startActivity(Intent(this, AddScheduleActivity::class.java))
        }

        val todayCal = Calendar.getInstance()
        // Calendar.MONTH counts from zero, so January reads 0 here and is shown as 1.
        val month = todayCal.get(Calendar.MONTH) + 1
        viewBinding.monthTitle.text = "${month}月"
        // The weekday is read as its Chinese full name ("星期一") whatever the phone's language,
        // the form checkIsRepeatDay matches.
        dayOfWeek = SimpleDateFormat("EEEE", Locale.CHINA).format(todayCal.time)

        // Resets the week strip and re-filters the cached scheduleList without any network call.
        viewBinding.todayBtn.setOnClickListener {
            viewBinding.monthTitle.text = "${month}月"
            viewBinding.weekCalendar.reset()

            scheduleDateList.clear()
            scheduleList.forEach {
                when (it.type) {
                    "custom" -> {
                        // run takes days as its receiver. If custom or days is null the chain
                        // yields null, and == true turns that into false, so the entry is dropped
                        // rather than shown every day.
                        if (it.custom?.days?.run { checkIsRepeatDay(dayOfWeek, this) } == true) {
                            scheduleDateList.add(it)
                        }
                    }
                    else -> {
                        scheduleDateList.add(it)
                    }
                }
            }
            showResultList(scheduleDateList)
        }

        // First load passes false because no refresh indicator is running yet.
        getAllScheduleData(false, dayOfWeek)

        // Passing true makes every exit path of getAllScheduleData call refreshComplete, so the
        // spinner stops.
        viewBinding.scheduleList.setOnRefreshListener {
            getAllScheduleData(true, dayOfWeek)
        }

        // A tapped date is turned into its weekday text in the Chinese locale, the form
        // checkIsRepeatDay matches, and the cached list is filtered for that day.
        viewBinding.weekCalendar.setOnDateClickListener { localDate ->
            val clickWeek = localDate.dayOfWeek().getAsText(Locale.CHINA)
            MyLog.i("class", "----------onDateClick clickWeek = $clickWeek")
            scheduleDateList.clear()
            scheduleList.forEach {
                when (it.type) {
                    "custom" -> {
                        if (it.custom?.days?.run { checkIsRepeatDay(clickWeek, this) } == true) {
                            scheduleDateList.add(it)
                        }
                    }
                    else -> {
                        scheduleDateList.add(it)
                    }
                }
            }
            showResultList(scheduleDateList)
        }

        // Changing week only updates the month title; the list still shows the last chosen day.
        viewBinding.weekCalendar.setOnWeekChangeListener { date, forward ->
            MyLog.i("class", "$forward----------onWeekChange = $date")
            viewBinding.monthTitle.text = "${date.monthOfYear().asString}月"
        }
    }

    // repeat holds one '0'/'1' flag per weekday, index 0 being Sunday
    private fun checkIsRepeatDay(clickWeek: String, repeat: String): Boolean {
        val remindArray = repeat.toCharArray()
        // Short, "周" and "星期" forms all map to the same index. For example, "星期三" gives 3, so
        // repeat "0001000" returns true.
        val position = when (clickWeek) {
            "日", "周日", "星期日" -> 0
            "一", "周一", "星期一" -> 1
            "二", "周二", "星期二" -> 2
            "三", "周三", "星期三" -> 3
            "四", "周四", "星期四" -> 4
            "五", "周五", "星期五" -> 5
            "六", "周六", "星期六" -> 6
            else -> {
                -1
            }
        }
        // An unrecognised name, such as one from another locale, matches no entry and hides the
        // custom schedule.
        if (position == -1) {
            return false
        }
        return remindArray[position] == '1'
    }
    
    /**
     * Fetches all schedules for swApplication.deviceModel.deviceId. Results arrive through the
     * PushInterface callbacks, which post their list and view changes with runOnUiThread.
     */
    private fun getAllScheduleData(isRefresh: Boolean, week: String) {
        // With no push service yet, binding is started and the method returns at once. The screen
        // keeps whatever it showed, and a running refresh is stopped.
        if (pushService == null) {
            bindPushService()
            if (isRefresh) {
                viewBinding.scheduleList.refreshComplete()
            }
            return
        }
        try {
            PushApi.newInstance().getScheduleData(pushService.getPushManager(),
                swApplication.deviceModel.deviceId, object : PushInterface {
                    override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                        MyLog.i("class", "----------get schedule result = $result")
                        // Parsing into a local list first means a JSONException part-way through
                        // never leaves scheduleList half replaced.
                        val parsedList = ArrayList<Schedule>()
                        var parsed = false
                        try {
                            // data must be a JSON array. An empty array still counts as parsed, so
                            // it clears the list and shows the empty state.
                            val jsonArray = JSONArray(data)
                            if (jsonArray.length() > 0) {
                                for (i in 0 until jsonArray.length()) {
                                    val schedule = Schedule()
                                    val scheduleJsonObj = jsonArray.getJSONObject(i)
                                    schedule.rid = scheduleJsonObj.optString("rid")
                                    schedule.type = scheduleJsonObj.optString("type")
                                    // The remind object is optional. When it is missing, or the
                                    // type is none of the four listed, the type-specific field
                                    // stays unset.
                                    val timingJsonObject = scheduleJsonObj.optJSONObject("remind")
                                    timingJsonObject?.let {
                                        when(schedule.type) {
                                            "custom" -> schedule.custom = Schedule.Custom(it)
                                            "outscl" -> schedule.afterSchool = Schedule.AfterSchool(it)
                                            "goscl" -> schedule.goToSchool = Schedule.GoToSchool(it)
                                            "sleep" -> schedule.sleep = Schedule.Sleep(it)
                                        }
                                    }

                                    parsedList.add(schedule)
                                }
                            }
                            // Reached only when every element was read without a JSONException.
                            parsed = true
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }

                        runOnUiThread {
                            // On a parse failure the previous scheduleList is kept and filtered
                            // again for today.
                            if (parsed) {
                                scheduleList.clear()
                                scheduleList.addAll(parsedList)
                            }
                            scheduleDateList.clear()
                            scheduleList.forEach {
                                when (it.type) {
                                    "custom" -> {
                                        if (it.custom?.days?.run { checkIsRepeatDay(dayOfWeek, this) } == true) {
                                            scheduleDateList.add(it)
                                        }
                                    }
                                    else -> {
                                        scheduleDateList.add(it)
                                    }
                                }
                            }
                            showResultList(scheduleDateList)
                            if (isRefresh) {
                                viewBinding.scheduleList.refreshComplete()
                            }
                        }
                    }

                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        MyLog.i("class", "----------get schedule pushFail = $errorMsg")
                        runOnUiThread {
                            // Failure shows the empty state but leaves scheduleList intact, so the
                            // today button or a date tap can still show cached entries.
                            showResultList(null)
                            if (isRefresh) {
                                viewBinding.scheduleList.refreshComplete()
                            }
                        }
                    }

                })
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater)
            runOnUiThread {
                showResultList(null)
                if (isRefresh) {
                    viewBinding.scheduleList.refreshComplete()
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater)
            runOnUiThread {
                showResultList(null)
                if (isRefresh) {
                    viewBinding.scheduleList.refreshComplete()
                }
            }
        }
    }

    /**
     * A null or empty list shows the no-data layout. Otherwise a new adapter, wrapped in
     * LRecyclerViewAdapter, replaces the old one on each call.
     */
    private fun showResultList(dataList: List<Schedule>?) {
        if (dataList == null || dataList.isEmpty()) {
            viewBinding.noDataLayout.visibility = View.VISIBLE
            viewBinding.scheduleList.visibility = View.GONE
        } else {
            val adapter = ScheduleAdapter(dataList)
            viewBinding.scheduleList.adapter = LRecyclerViewAdapter(adapter)

            viewBinding.noDataLayout.visibility = View.GONE
            viewBinding.scheduleList.visibility = View.VISIBLE
        }
    }

    /**
     * Any schedule change announced on EventBus reloads from the device and filters by today's
     * weekday.
     */
    @Subscribe
    fun onReceiveScheduleUpdateEvent(event: ScheduleUpdateEvent) {
        getAllScheduleData(false, dayOfWeek)
    }
    
    /**
     * Binds one row per schedule, choosing icon, title and time by type.
     */
    inner class ScheduleAdapter(val dataList: List<Schedule>) : RecyclerView.Adapter<ScheduleAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
             val iconView: ImageView = itemView.findViewById(R.id.type_icon)
             val nameView: TextView = itemView.findViewById(R.id.name)
             val subView: TextView = itemView.findViewById(R.id.sub)
            val watchView: View = itemView.findViewById(R.id.notify_icon_watch)
            val familyView: View = itemView.findViewById(R.id.notify_icon_family)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_schedule_msg, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Each branch sets both reminder icons explicitly, because recycled holders would
         * otherwise keep visibility from an earlier row.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val scheduleMsg = dataList[position]
            when(scheduleMsg.type) {
                "sleep" -> {
                    val sleep = scheduleMsg.sleep
                    // is_up == 1 shows the early-rise icon and up_time; any other value shows the
                    // sleep icon and sleep_time.
                    if (sleep.is_up == 1) {
                        holder.iconView.setImageResource(R.drawable.schedule_eary_get_up_icon)
                        holder.nameView.text = "早起"
                        holder.subView.text = "${sleep.up_time}"
                    } else {
                        holder.iconView.setImageResource(R.drawable.schedule_sleep_icon)
                        holder.nameView.text = "早睡早起"
                        holder.subView.text = "${sleep.sleep_time}"
                    }

                    // remind_dvs == 1 shows the watch icon, and remind_app == 1 shows the family
                    // icon.
                    if (sleep.remind_dvs == 1) {
                        holder.watchView.visibility = View.VISIBLE
                    } else {
                        holder.watchView.visibility = View.GONE
                    }
                    if (sleep.remind_app == 1) {
                        holder.familyView.visibility = View.VISIBLE
                    } else {
                        holder.familyView.visibility = View.GONE
                    }
                }
                "goscl" -> {
                    val goToSchool = scheduleMsg.goToSchool
                    holder.iconView.setImageResource(R.drawable.schedule_goto_school_icon)
                    holder.nameView.text = "上学出发"
                    holder.subView.text = "${goToSchool.remind_time}"
                    if (goToSchool.remind_dvs == 1) {
                        holder.watchView.visibility = View.VISIBLE
                    } else {
                        holder.watchView.visibility = View.GONE
                    }
                    if (goToSchool.remind_app == 1) {
                        holder.familyView.visibility = View.VISIBLE
                    } else {
                        holder.familyView.visibility = View.GONE
                    }
                }

                "outscl" -> {
                    val afterSchool = scheduleMsg.afterSchool
                    holder.iconView.setImageResource(R.drawable.schedule_after_school_icon)
                    holder.nameView.text = "放学接娃"
                    holder.subView.text = "${afterSchool.remind_time}"
                    // Pick-up reminders always show the family icon and never the watch icon,
                    // whatever their flags.
                    holder.watchView.visibility = View.GONE
                    holder.familyView.visibility = View.VISIBLE
                }

                else -> {
                    // Handles custom entries and any unrecognised type. Safe calls leave the text
                    // empty when custom is null.
                    val custom = scheduleMsg.custom
                    holder.iconView.setImageResource(R.drawable.custom_schedule_icon)
                    holder.nameView.text = custom?.content
                    holder.subView.text = custom?.remind_time
                    if (custom?.remind_dvs == 1) {
                        holder.watchView.visibility = View.VISIBLE
                    } else {
                        holder.watchView.visibility = View.GONE
                    }
                    if (custom?.remind_app == 1) {
                        holder.familyView.visibility = View.VISIBLE
                    } else {
                        holder.familyView.visibility = View.GONE
                    }
                }

            }

            // Tapping a row opens AddScheduleActivity with the schedule under the "schedule"
            // extra, so that screen can edit it.
            holder.itemView.setOnClickListener {
                val intent = Intent(this@ScheduleActivity, AddScheduleActivity::class.java)
                intent.putExtra("schedule", scheduleMsg)
                startActivity(intent)
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
