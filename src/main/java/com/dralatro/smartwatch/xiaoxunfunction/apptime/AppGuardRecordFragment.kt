/*
 * Shows the app-guard screen for the watch: a switch with a list of allowed time slots, and a
 * three-page pager that sorts apps into free, limited and forbidden groups with their usage. The
 * slots are kept twice, as JSON objects in timeList and as rows in guardTimeGroup. Each add, edit
 * or delete changes both, then sends the whole list and the switch state to the watch through
 * PushApi. When the view is created, the current switch state and slots are fetched once through
 * XiaoXunHttpUtils and appended without being uploaded again. The hosting AppManagerTimeActivity
 * supplies app lists, usage records and icon URLs through the public setters, and
 * setForbiddenAppList touches viewBinding, so it only works after onCreateView.
 */
package com.dralatro.smartwatch.xiaoxunfunction.apptime

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.TaskDialog
import com.dralatro.model.AppStoreIconModel
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.FragmentAppGuardBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppUserInfo
import com.dralatro.smartwatch.xiaoxunfunction.bean.ForbiddenAppInfo
import com.dralatro.util.MyTimeUtils
import com.dralatro.util.MyToast
import com.dralatro.widget.wheelview.NumericWheelAdapter
import com.dralatro.widget.wheelview.OnWheelChangedListener
import com.dralatro.widget.wheelview.WheelView

import cz.msebera.android.httpclient.util.TextUtils

import java.text.SimpleDateFormat
import java.util.Date

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import org.json.JSONArray
import org.json.JSONObject

/**
 * Must be hosted by AppManagerTimeActivity, because onViewCreated casts the activity to it and
 * every upload path reads its push service and device id.
 */
class AppGuardRecordFragment : Fragment() {


    /**
     * Assigned in onCreateView; because it is lateinit, any member that reads it earlier throws.
     */
    private lateinit var viewBinding: FragmentAppGuardBinding
    /**
     * Set in onViewCreated and dereferenced with !! by the upload and dialog paths, so those paths
     * may only run once the view exists.
     */
    private var mActivity: AppManagerTimeActivity? = null

    /**
     * One title per pager page, and the order must match the position cases in
     * PageAdapter.onBindViewHolder: 0 free, 1 limited, 2 forbidden.
     */
    private val mTitleList = arrayOf("允许使用", "限时使用", "禁止使用")
    /**
     * Each entry holds startTime and endTime strings in "HH:mm". Index i matches child i of
     * guardTimeGroup, and the whole list is sent as dataList on every upload.
     */
    private val timeList = ArrayList<JSONObject>()

    /**
     * Three disjoint groups rebuilt by setForbiddenAppList. The page adapters are handed these
     * lists themselves, not copies.
     */
    private val forbiddenAppList = ArrayList<ForbiddenAppInfo>()
    private val freeAppList = ArrayList<ForbiddenAppInfo>()
    private val limitAppList = ArrayList<ForbiddenAppInfo>()

    /**
     * Usage records, one per day, each tagged by datadate in yyyyMMdd form; read by the find*
     * helpers whenever a row binds.
     */
    private var recordList: ArrayList<AppUserInfo> = ArrayList()

    /**
     * Icon table filled by setAppIconList and searched by getAppIcon.
     */
    private val appList = ArrayList<AppStoreIconModel>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentAppGuardBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws ClassCastException if the fragment is placed in any other activity.
        mActivity = activity as AppManagerTimeActivity
        initIndicator()

        // Turning the switch on with no slots first seeds 06:00–22:00 through addTimeView, which
        // uploads it as an add, and then sends the on/off update. So in that case two uploads go
        // out in a row.
        viewBinding.setUseTimeEnable.setOnSwitchStateChangeListener { isOn ->
            if (isOn) {
                viewBinding.setTimeLayout.visibility = View.VISIBLE

                if (timeList.isEmpty()) {
                    addTimeView("06:00", "22:00", true, 0)
                }

                openOrCloseTimeGuard(true)
            } else {
                viewBinding.setTimeLayout.visibility = View.GONE
                openOrCloseTimeGuard(false)
            }
        }
        viewBinding.addTimeBtn.setOnClickListener {
            showModifyDialog(0, "06:00", "22:00", null, -1)
        }

        // The response carries onoff and dataList. UI work is posted to the main thread and
        // skipped once the activity is finishing.
        XiaoXunHttpUtils.getGuardTimeList(mActivity!!.swApplication.deviceModel.deviceId,
            object : XiaoXunHttpUtils.XXCallback<JSONObject> {
                override fun onSuccess(result: JSONObject) {
                    val onoff = result.optInt("onoff")
                    if (mActivity != null && !mActivity!!.isFinishing) {
                        mActivity!!.runOnUiThread {
                            Log.i("zyx", "onSuccess: $onoff")

                            viewBinding.setUseTimeEnable.setOn(onoff == 1, false, false)
                            if (onoff == 1) {
                                viewBinding.setTimeLayout.visibility = View.VISIBLE
                            } else {
                                viewBinding.setTimeLayout.visibility = View.GONE
                            }

                            // Rows are appended with uploadResult false, so loading never sends
                            // the slots back. Entries already in timeList are kept rather than
                            // replaced.
                            val dataList = result.optJSONArray("dataList")
                            if (dataList != null) {
                                val size = dataList.length()
                                for (i in 0 until size) {
                                    val item = dataList.optJSONObject(i)
                                    val startTime = item.optString("startTime")
                                    val endTime = item.optString("endTime")
                                    addTimeView(startTime, endTime, false, i)
                                }
                            }
                        }
                    }
                }

                // On failure nothing changes, and the switch and slot list keep their layout
                // defaults.
                override fun onFail(reason: String) {

                }

            })
    }

    /**
     * Sends onoff plus the full current timeList through updateXXWatchGuard behind a progress
     * dialog. On push failure, the switch and slot layout are set back to the state before the
     * toggle; timeList itself is left as it was.
     */
    private fun openOrCloseTimeGuard(open: Boolean) {
        // Asks for a binding when none exists, but the upload below still reads pushService
        // immediately afterwards.
        if (mActivity!!.pushService == null) {
            mActivity!!.bindPushService()
        }
        TaskDialog.getInstance(mActivity).startProgress(if (open) "开启中" else "关闭中")

        val jsonObject = JSONObject()
        jsonObject.put("onoff", if (open) 1 else 0)

        val jsonArray = JSONArray()
        for (item in timeList) {
            jsonArray.put(item)
        }

        jsonObject.put("dataList", jsonArray)

        try {
            PushApi.newInstance().updateXXWatchGuard(mActivity!!.pushService.pushManager,
                mActivity!!.swApplication.deviceModel.deviceId, jsonObject, object : PushInterface {
                    override fun pushSuc(
                        cmd: String,
                        serial: String,
                        code: Int,
                        data: String,
                        result: String
                    ) {

                        TaskDialog.getInstance(mActivity).success()
                    }

                    override fun pushFail(
                        cmd: String,
                        serial: String,
                        code: Int,
                        errorMsg: String
                    ) {
                        TaskDialog.getInstance(mActivity)
                            .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
                        mActivity?.runOnUiThread {
                            // A failed enable turns the switch off and hides the slots; a failed
                            // disable turns it back on and shows them.
                            viewBinding.setUseTimeEnable.setOn(!open, false, false)
                            viewBinding.setTimeLayout.visibility = if (open) View.GONE else View.VISIBLE
                        }
                    }

                })
        } catch (e: NoClassDefFoundError) {
            // If pushService is still null when pushManager is read, the NullPointerException
            // lands in the second catch and shows the same busy message as a push failure.
            e.printStackTrace()
            TaskDialog.getInstance(mActivity)
                .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(mActivity)
                .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        }
    }

    /**
     * Appends the slot to timeList and its row to guardTimeGroup together, so list index and row
     * index match. The edit dialog is handed the row's current index when the row is tapped.
     */
    private fun addTimeView(
        startTime: String,
        endTime: String,
        uploadResult: Boolean,
        position: Int
    ) {
        // The slot object is created here and later mutated in place by editTimeView, so its
        // identity in timeList is stable.
        val jsonObject = JSONObject()
        jsonObject.put("startTime", startTime)
        jsonObject.put("endTime", endTime)

        timeList.add(jsonObject)

        val guardTimeLayout = layoutInflater.inflate(R.layout.item_app_guard_layout, null, false)
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The fixed row height from dp_40 replaces the WRAP_CONTENT set above.
        layoutParams.height = resources.getDimensionPixelOffset(R.dimen.dp_40)

        guardTimeLayout.layoutParams = layoutParams
        guardTimeLayout.findViewById<TextView>(R.id.start_time).text = startTime
        guardTimeLayout.findViewById<TextView>(R.id.end_time).text = endTime

        // The listener captures the start and end strings of this moment; removeTimeJson uses them
        // to find the JSON entry. The last remaining slot cannot be deleted.
        guardTimeLayout.findViewById<View>(R.id.delete_icon).setOnClickListener {
            if (timeList.size == 1) {
                MyToast.showShortToast(mActivity, "至少保留一个时间段", null)
                return@setOnClickListener
            }

            viewBinding.guardTimeGroup.removeView(guardTimeLayout)
            removeTimeJson(startTime, endTime)
        }

        // The index is computed at tap time, so it stays correct after earlier rows have been
        // removed.
        guardTimeLayout.findViewById<View>(R.id.item).setOnClickListener {
            showModifyDialog(1, startTime, endTime, guardTimeLayout, viewBinding.guardTimeGroup.indexOfChild(guardTimeLayout))
        }

        viewBinding.guardTimeGroup.addView(guardTimeLayout)

        // Only user-created slots upload; rows restored from the server pass false.
        if (uploadResult) {
            addGuardTime(0)
        }
    }

    /**
     * Updates a row after the dialog confirms an edit. The text is set, then the delete and tap
     * listeners are bound again so they capture the new times; the old listeners would still hold
     * the previous strings, and removeTimeJson would then search for a slot that no longer exists.
     * After that, the entry at clickIndex takes the new times and the list is uploaded as an edit.
     */
    private fun editTimeView(
        startTime: String,
        endTime: String,
        timeLayout: View,
        clickIndex: Int
    ) {

        Log.i("zyx", "editTimeView: $startTime $endTime $clickIndex")

        timeLayout.findViewById<TextView>(R.id.start_time).text = startTime
        timeLayout.findViewById<TextView>(R.id.end_time).text = endTime

        timeLayout.findViewById<View>(R.id.delete_icon).setOnClickListener {
            if (timeList.size == 1) {
                MyToast.showShortToast(mActivity, "至少保留一个时间段", null)
                return@setOnClickListener
            }

            viewBinding.guardTimeGroup.removeView(timeLayout)
            removeTimeJson(startTime, endTime)
        }

        timeLayout.findViewById<View>(R.id.item).setOnClickListener {
            showModifyDialog(1, startTime, endTime, timeLayout, viewBinding.guardTimeGroup.indexOfChild(timeLayout))
        }


        // The same objects are copied back in the same order; only the one at clickIndex changes.
        // For example, with [06:00–08:00, 12:00–14:00] and clickIndex 1, a new 13:00–15:00
        // rewrites the second object in place.
        val list = ArrayList<JSONObject>()
        for (index in 0 until timeList.size) {
            val json = timeList[index]
            if (index == clickIndex) {
                json.put("startTime", startTime)
                json.put("endTime", endTime)
            }
            list.add(json)
        }
        timeList.clear()
        timeList.addAll(list)

        addGuardTime(1)

    }

    /**
     * Removes the first slot whose start and end equal the given strings, then uploads the list as
     * a delete. checkIfTimeExist blocks identical pairs, so the pair names one slot.
     */
    private fun removeTimeJson(startTime: String, endTime: String) {
        // When nothing matches, index stays 0 and the first slot is the one removed.
        var index = 0
        for (j in 0 until timeList.size) {
            val jsonObject = timeList[j]
            val start = jsonObject.optString("startTime")
            val end = jsonObject.optString("endTime")
            if (start == startTime && end == endTime) {
                index = j
                break
            }
        }

        timeList.removeAt(index)

        addGuardTime(2)
    }

    /**
     * Sets the list height to itemCount × app_time_item_height so every row is laid out at once;
     * for example, 5 rows at 60px give 300px. Does nothing while no adapter is set.
     */
    private fun showFullList(recyclerView: RecyclerView) {
        val adapter = recyclerView.adapter
        if (adapter != null) {
            val size =
                adapter.itemCount * resources.getDimensionPixelSize(R.dimen.app_time_item_height)
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = size
            recyclerView.layoutParams = layoutParams
        }
    }


    /**
     * Returns today's total from the first record whose datadate equals today in yyyyMMdd, using
     * the device's default time zone. Returns 0 when there are no records or none for today. Used
     * as the progress bar maximum.
     */
    private fun findAppDayTime(): Int {
        if (recordList.isEmpty()) {
            return 0
        }
        var dayTime = 0
        val currentDate = SimpleDateFormat("yyyyMMdd").format(
            Date(System.currentTimeMillis())
        )
        for (datum in recordList) {
            if (datum.datadate == currentDate) {
                dayTime = datum.dayTime.toInt()
                break
            }
        }
        return dayTime
    }

    /**
     * Looks only in today's records and returns the useTime of the first entry for appId, or 0.
     * The return inside the inline forEach exits this function, not just the lambda.
     */
    private fun findAppUseTime(appId: String): Int {
        if (recordList.isEmpty()) {
            return 0
        }
        val currentDate = SimpleDateFormat("yyyyMMdd").format(
            Date(System.currentTimeMillis())
        )
        recordList.forEach { item ->
            if (item.datadate == currentDate) {
                item.data?.forEach { data ->
                    if (data.appId == appId) {
                        return data.useTime
                    }
                }
            }
        }
        return 0
    }


    /**
     * Sums useTime for appId over every record held, whatever its date, so the span is whatever
     * days recordList covers. For example, three days with 600, 0 and 1200 give 1800.
     */
    private fun findAppWeekUseTime(appId: String): Int {
        if (recordList.isEmpty()) {
            return 0
        }
        var weekUseTime = 0
        recordList.forEach { item ->
            item.data?.forEach { data ->
                if (data.appId == appId) {
                    weekUseTime += data.useTime
                }
            }
        }
        return weekUseTime
    }

    /**
     * Returns the first record, in list order and of any date, that has an entry for appId, or
     * null.
     */
    private fun findAppRecordInfo(appId: String): AppUserInfo? {
        if (recordList.isEmpty()) {
            return null
        }
        recordList.forEach { item ->
            item.data?.forEach { data ->
                if (data.appId == appId) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Opens a full-width bottom dialog with an hour wheel (0–23) and a minute wheel (0–59). Two
     * title tabs choose whether the wheels edit the start or the end. The local startTime and
     * endTime are shared by all the listeners. Confirm validates the pair, then adds a row or
     * edits the given one. All wiring happens only when the window is non-null; otherwise the
     * dialog is shown without it.
     */
    private fun showModifyDialog(
        type: Int,  // 0 添加时间段 1 编辑时间段
        oldStartTime: String,
        oldEndTime: String,
        itemView: View?,
        clickIndex: Int
    ) {
        val myBaseDialog = MyBaseDialog(activity, R.layout.widget_dialog_app_guard_time_setting_param)
        var startTime = oldStartTime
        var endTime = oldEndTime
        val window = myBaseDialog.window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            window.setDimAmount(0.4f)
            window.setBackgroundDrawableResource(R.color.transparent)
            window.setWindowAnimations(R.style.DialogStyle)
            val display = window.windowManager.defaultDisplay
            val lp = window.attributes
            lp.width = display.width
            // Full screen width with a fixed height from modify_dialog_height.
            lp.height = resources.getDimensionPixelOffset(R.dimen.modify_dialog_height)
            window.attributes = lp
            val title0 = myBaseDialog.findViewById<TextView>(R.id.title_0)
            title0.isSelected = true
            val title1 = myBaseDialog.findViewById<TextView>(R.id.title_1)
            title1.isSelected = false
            val wheelView0 = myBaseDialog.findViewById<WheelView>(R.id.wheelview0)
            val wheelView1 = myBaseDialog.findViewById<WheelView>(R.id.wheelview1)

            title0.setOnClickListener {
                title0.isSelected = true
                title1.isSelected = false

                // Loads the selected time into the wheels. Both parts must be numeric "HH:mm", or
                // toInt throws.
                val timeArray = startTime.split(":")
                wheelView0.setCurrentItem(timeArray[0].toInt())
                wheelView1.setCurrentItem(timeArray[1].toInt())
            }

            title0.text = "开始时间\n$startTime"
            title1.text = "结束时间\n$endTime"

            title1.setOnClickListener {
                title0.isSelected = false
                title1.isSelected = true

                val timeArray = endTime.split(":")
                wheelView0.setCurrentItem(timeArray[0].toInt())
                wheelView1.setCurrentItem(timeArray[1].toInt())
            }

            val cancel = myBaseDialog.findViewById<TextView>(R.id.btn_cancel)
            val confirm = myBaseDialog.findViewById<TextView>(R.id.btn_confirm)
            cancel.setOnClickListener { myBaseDialog.dismiss() }

            wheelView0.adapter = NumericWheelAdapter(0, 23, "%02d")
            wheelView0.label = "时"
            wheelView0.isCyclic = true

            // Rebuilds the time from both wheels, zero-padded, and stores it in whichever field
            // the selected tab names. For example, wheels at 7 and 5 give "07:05".
            wheelView0.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    if (title0.isSelected) {
                        val h = wheelView0.currentItem.toString().padStart(2, '0')
                        val m = wheelView1.currentItem.toString().padStart(2, '0')
                        title0.text = "开始时间\n$h:$m"
                        startTime = "$h:$m"
                    } else if (title1.isSelected) {
                        val h = wheelView0.currentItem.toString().padStart(2, '0')
                        val m = wheelView1.currentItem.toString().padStart(2, '0')
                        title1.text = "结束时间\n$h:$m"
                        endTime = "$h:$m"
                    }
                }

            })


            wheelView1.adapter = NumericWheelAdapter(0, 59, "%02d")
            wheelView1.label = "分"
            wheelView1.isCyclic = true

            // Same rebuild as the hour listener, so turning either wheel yields a complete time.
            wheelView1.addChangingListener(object : OnWheelChangedListener {
                override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
                    if (title0.isSelected) {
                        val h = wheelView0.currentItem.toString().padStart(2, '0')
                        val m = wheelView1.currentItem.toString().padStart(2, '0')
                        title0.text = "开始时间\n$h:$m"
                        startTime = "$h:$m"
                    } else if (title1.isSelected) {
                        val h = wheelView0.currentItem.toString().padStart(2, '0')
                        val m = wheelView1.currentItem.toString().padStart(2, '0')
                        title1.text = "结束时间\n$h:$m"
                        endTime = "$h:$m"
                    }
                }

            })

            // The wheels start on the start time, matching title0 being selected.
            val timeArray = startTime.split(":")
            wheelView0.setCurrentItem(timeArray[0].toInt())
            wheelView1.setCurrentItem(timeArray[1].toInt())

            confirm.setOnClickListener {
                // A plain string compare works because zero-padded "HH:mm" sorts in time order:
                // "09:30" < "10:00". As a result, a slot that crosses midnight, such as
                // 22:00–06:00, is refused.
                if (endTime.compareTo(startTime) < 0) {
                    MyToast.showShortToast(mActivity, "结束时间不能小于开始时间", null)
                    return@setOnClickListener
                } else if (endTime == startTime) {
                    MyToast.showShortToast(mActivity, "开始时间和结束时间相同", null)
                    return@setOnClickListener
                }

                // Only an exact start/end pair counts as a repeat; overlapping slots are accepted.
                if (checkIfTimeExist(startTime, endTime)) {
                    MyToast.showShortToast(mActivity, "时间段重复", null)
                    return@setOnClickListener
                }

                // lastIndex + 1 equals timeList.size, the index the new slot will take.
                val lastIndex: Int = timeList.size - 1
                if (type == 0) {
                    addTimeView(startTime, endTime, true, lastIndex + 1)
                } else {
                    // itemView is non-null here because edit mode is opened only from a row tap,
                    // which passes its row.
                    editTimeView(startTime, endTime, itemView!!, clickIndex)
                }


                myBaseDialog.dismiss()
            }
        }

        myBaseDialog.show()
    }


    /**
     * Returns true when some slot matches both startTime and endTime exactly as strings.
     */
    private fun checkIfTimeExist(startTime: String, endTime: String): Boolean {
        Log.i("zyx", "checkIfTimeExist: $startTime $endTime")
        Log.i("zyx", "time list : $timeList")
        var timeExist = false
        for (item in timeList) {
            val st = item.optString("startTime")
            val et = item.optString("endTime")
            if (st == startTime && et == endTime) {
                timeExist = true
                break
            }
        }

        return timeExist
    }


    /**
     * Sorts apps into groups, with freeOnOff == 1 checked before limitOnOff == 1, and everything
     * else counted as forbidden. For example, an app with both flags set to 1 goes to freeAppList.
     * A new PageAdapter is then installed so all three pages rebind.
     */
    fun setForbiddenAppList(list: ArrayList<ForbiddenAppInfo>) {
        forbiddenAppList.clear()
        freeAppList.clear()
        limitAppList.clear()

        for (item in list) {
            if (item.freeOnOff == 1) {
                freeAppList.add(item)
            } else if (item.limitOnOff == 1) {
                limitAppList.add(item)
            } else {
                forbiddenAppList.add(item)
            }
        }

        Log.i(
            "AppGuardRecordFragment",
            "setForbiddenAppList: ${forbiddenAppList.size} ${freeAppList.size} ${limitAppList.size}"
        )

        viewBinding.pager2.adapter = PageAdapter()
    }

    /**
     * Stores the caller's list itself, not a copy, and rebinds the pages so their rows show the
     * new records.
     */
    fun setRecordList(list: ArrayList<AppUserInfo>) {
        recordList = list
        viewBinding.pager2.adapter?.notifyDataSetChanged()
    }

    /**
     * Copies the icons in but does not refresh the pages, so icons change only on the next bind.
     */
    fun setAppIconList(appIconList: ArrayList<AppStoreIconModel>) {
        appList.clear()
        appList.addAll(appIconList)
    }

    /**
     * Returns the iconUrl of the first entry whose pkgName matches, or an empty string. Callers
     * pass the app's appId as the package name.
     */
    private fun getAppIcon(pkgName: String): String {
        for (appStoreIcon in appList) {
            if (appStoreIcon.pkgName == pkgName) {
                return appStoreIcon.iconUrl
            }
        }

        return ""
    }


    /**
     * Uploads the full timeList after a slot change: type 0 goes to addXXWatchGuardTimeList, and 1
     * or 2 go to updateXXWatchGuard. On failure only a message is shown; timeList and the rows
     * keep the local change.
     */
    private fun addGuardTime(type: Int) {
        if (mActivity!!.pushService == null) {
            mActivity!!.bindPushService()
        }

        val msg = when (type) {
            0 -> "添加中"
            1 -> "编辑中"
            else -> "删除中"
        }
        TaskDialog.getInstance(mActivity).startProgress(msg)

        val jsonArray = JSONArray()
        for (json in timeList) {
            jsonArray.put(json)
        }

        val jsonObject = JSONObject()
        // onoff comes from the current switch state, so a slot change never turns the guard on or
        // off.
        jsonObject.put("onoff", if (viewBinding.setUseTimeEnable.isOn) 1 else 0)
        jsonObject.put("dataList", jsonArray)

        try {
            if (type == 0) {
                PushApi.newInstance().addXXWatchGuardTimeList(mActivity!!.pushService.pushManager,
                    mActivity!!.swApplication.deviceModel.deviceId, jsonObject, object : PushInterface {
                        override fun pushSuc(
                            cmd: String,
                            serial: String,
                            code: Int,
                            data: String,
                            result: String
                        ) {

                            TaskDialog.getInstance(mActivity).success()
                        }

                        override fun pushFail(
                            cmd: String,
                            serial: String,
                            code: Int,
                            errorMsg: String
                        ) {
                            TaskDialog.getInstance(mActivity)
                                .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
                        }

                    })
            } else {
                PushApi.newInstance().updateXXWatchGuard(mActivity!!.pushService.pushManager,
                    mActivity!!.swApplication.deviceModel.deviceId, jsonObject, object : PushInterface { // 编辑或 删除接口相同
                        override fun pushSuc(
                            cmd: String,
                            serial: String,
                            code: Int,
                            data: String,
                            result: String
                        ) {
                            TaskDialog.getInstance(mActivity).success()
                        }

                        override fun pushFail(
                            cmd: String,
                            serial: String,
                            code: Int,
                            errorMsg: String
                        ) {
                            TaskDialog.getInstance(mActivity)
                                .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
                        }

                    })
            }

        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            TaskDialog.getInstance(mActivity)
                .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(mActivity)
                .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        }
    }

    /**
     * Builds the tab strip above the pager. Tapping a title moves the pager there, and the pager's
     * scroll and selection callbacks are forwarded to the indicator so it follows swipes.
     */
    private fun initIndicator() {
        val padding = resources.getDimensionPixelOffset(R.dimen.sport_navigator_padding)
        viewBinding.guardIndicator.setPadding(padding, padding, padding, padding)

        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = mTitleList[index]
                clipPagerTitleView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
                clipPagerTitleView.clipColor =
                    ContextCompat.getColor(context, R.color.black)
                clipPagerTitleView.setOnClickListener {
                    viewBinding.pager2.currentItem = index
                }
                return clipPagerTitleView

            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                val height = context.resources.getDimension(R.dimen.new_sport_navigator_height)
                val padding = context.resources.getDimension(R.dimen.sport_navigator_padding)
                val r = context.resources.getDimension(R.dimen.card_view_corner_radius)
                // The line fills the navigator height minus padding on both sides; for example, a
                // height of 40 with padding 4 gives a 32-pixel line.
                indicator.lineHeight = height - padding * 2

                indicator.roundRadius = r
                indicator.setColors(context.resources.getColor(R.color.white))
                return indicator
            }
        }
        viewBinding.guardIndicator.navigator = commonNavigator
        viewBinding.pager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.guardIndicator.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.guardIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewBinding.guardIndicator.onPageScrollStateChanged(state)
            }
        })

        viewBinding.pager2.adapter = PageAdapter()
    }

    inner class PageAdapter : RecyclerView.Adapter<PageAdapter.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_app_manager_list, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val appList = holder.itemView.findViewById<RecyclerView>(R.id.app_list)
            val noDataLayout = holder.itemView.findViewById<View>(R.id.no_data_layout)
            // A fresh layout manager and adapter are set on every bind, so rebinding a page
            // reflects the current group list.
            appList.layoutManager = object :
                LinearLayoutManager(mActivity) {
                override fun canScrollVertically(): Boolean {
                    return true
                }
            }

            // Each page shows its list, or the no-data layout when that group is empty.
            when (position) {
                0 -> { // 不限制使用名单
                    appList.adapter = AppTimeRecordAdapter(freeAppList)
                    if (freeAppList.isEmpty()) {
                        noDataLayout.visibility = View.VISIBLE
                        appList.visibility = View.GONE
                    } else {
                        noDataLayout.visibility = View.GONE
                        appList.visibility = View.VISIBLE
                    }
                }
                1 -> { // 限制使用名单
                    appList.adapter = AppTimeRecordAdapter(limitAppList)
                    if (limitAppList.isEmpty()) {
                        noDataLayout.visibility = View.VISIBLE
                        appList.visibility = View.GONE
                    } else {
                        noDataLayout.visibility = View.GONE
                        appList.visibility = View.VISIBLE
                    }
                }
                else -> { // 禁止使用名单
                    appList.adapter = AppForbidRecordAdapter(forbiddenAppList)
                    if (forbiddenAppList.isEmpty()) {
                        noDataLayout.visibility = View.VISIBLE
                        appList.visibility = View.GONE
                    } else {
                        noDataLayout.visibility = View.GONE
                        appList.visibility = View.VISIBLE
                    }
                }
            }

            // Expands the inner list to show all rows at full height.
            showFullList(appList)
        }

        override fun getItemCount(): Int {
            // Fixed at three pages, one per entry in mTitleList.
            return 3
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

    /**
     * Row adapter for the free and limited pages. Each row shows today's use time and a progress
     * bar whose maximum is today's total across apps, and tapping it opens AppGuardDetailActivity.
     */
    inner class AppTimeRecordAdapter(val list: ArrayList<ForbiddenAppInfo>) :
        RecyclerView.Adapter<AppTimeRecordAdapter.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_app_time, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.name.text = item.appName

            val appId = item.appId

            val useTimeInt = findAppUseTime(appId)
            val dayTime = findAppDayTime()
            holder.useTime.text = MyTimeUtils.secondToOtherUnit(mActivity, useTimeInt)
            // Progress is use over total; for example, dayTime 3600 and useTime 900 fill a quarter
            // of the bar.
            holder.progress.max = dayTime
            holder.progress.progress = useTimeInt


            // The detail screen receives the app, its first matching record when one exists,
            // today's total and this app's use time for today.
            holder.itemView.setOnClickListener {
                val intent = Intent(mActivity, AppGuardDetailActivity::class.java)
                intent.putExtra("forbiddenAppInfo", item)
                val recordInfo = findAppRecordInfo(item.appId)
                if (recordInfo != null) {
                    intent.putExtra("recordInfo", recordInfo)
                }
                intent.putExtra("dayTime", dayTime)
                intent.putExtra("useTime", useTimeInt)
                startActivity(intent)
            }

            // A non-empty URL is loaded with Glide; otherwise a bundled icon is chosen from the
            // appId.
            val appIcon = getAppIcon(item.appId)
            if (!TextUtils.isEmpty(appIcon)) {
                Glide.with(holder.icon).load(appIcon).into(holder.icon)
            } else {
                holder.icon.setImageResource(AppStoreIconModel.getIconByPkgName(item.appId))
            }

        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon = itemView.findViewById<ImageView>(R.id.icon)
            val name = itemView.findViewById<TextView>(R.id.name)
            val useTime = itemView.findViewById<TextView>(R.id.use_time)
            val progress = itemView.findViewById<ProgressBar>(R.id.app_progress)
        }
    }


    /**
     * Row adapter for the forbidden page. Each row shows the app's summed usage over every held
     * record, and tapping it opens the detail screen with the same extras as AppTimeRecordAdapter.
     */
    inner class AppForbidRecordAdapter(val list: ArrayList<ForbiddenAppInfo>) :
        RecyclerView.Adapter<AppForbidRecordAdapter.ViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_app_forbiden, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.name.text = item.appName
            var text = "近一周累计使用"
            val appId = item.appId
            // The label is a prefix followed by the summed seconds formatted by MyTimeUtils.
            text += MyTimeUtils.secondToOtherUnit(mActivity, findAppWeekUseTime(appId))

            // Today's total and use time are not shown on this row; they are computed only to be
            // passed to the detail screen.
            val dayTime = findAppDayTime()
            val useTimeInt = findAppUseTime(item.appId)
            holder.useTime.text = text

            holder.itemView.setOnClickListener {
                val intent = Intent(mActivity, AppGuardDetailActivity::class.java)
                intent.putExtra("forbiddenAppInfo", item)
                val recordInfo = findAppRecordInfo(item.appId)
                if (recordInfo != null) {
                    intent.putExtra("recordInfo", recordInfo)
                }
                intent.putExtra("dayTime", dayTime)
                intent.putExtra("useTime", useTimeInt)
                startActivity(intent)
            }

            val appIcon = getAppIcon(item.appId)
            if (!TextUtils.isEmpty(appIcon)) {
                Glide.with(holder.icon).load(appIcon).into(holder.icon)
            } else {
                holder.icon.setImageResource(AppStoreIconModel.getIconByPkgName(item.appId))
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon = itemView.findViewById<ImageView>(R.id.icon)
            val name = itemView.findViewById<TextView>(R.id.name)
            val useTime = itemView.findViewById<TextView>(R.id.use_time)
        }
    }

}
