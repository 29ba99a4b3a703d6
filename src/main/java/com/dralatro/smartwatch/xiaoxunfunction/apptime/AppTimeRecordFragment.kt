/*
 * Shows app usage records for a span of days as a chart plus a list of per-app usage for one
 * selected day. The host activity pushes data in through setForbiddenAppList, setAppIconList and
 * setRecordList, and the view must exist before setRecordList runs. setRecordList sums the totals
 * and opens the day matching the given date. A chart tap arrives through clickRect and rebuilds
 * the list for that day. Tapping a row opens AppTimeDetailActivity with the app's record, its
 * matching forbidden-app entry if any, the summed total and that day's total.
 */
package com.dralatro.smartwatch.xiaoxunfunction.apptime

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dralatro.model.AppStoreIconModel
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.FragmentAppTimeBinding
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppUserInfo
import com.dralatro.smartwatch.xiaoxunfunction.bean.ForbiddenAppInfo
import com.dralatro.smartwatch.xiaoxunfunction.widget.AppTimeLineChartView
import com.dralatro.util.MyTimeUtils

import cz.msebera.android.httpclient.util.TextUtils

class AppTimeRecordFragment : Fragment(), AppTimeLineChartView.ClickRectCallback {

    private val TAG = "AppTimeRecordFragment"

    private var viewBinding: FragmentAppTimeBinding? = null
    private var mActivity: AppManagerTimeActivity? = null

    /**
     * Keeps every entry from setForbiddenAppList, which findForbiddenInfo searches; the three
     * lists below split the same entries by their switches.
     */
    private val fullStateList = ArrayList<ForbiddenAppInfo>()
    private val forbiddenAppList = ArrayList<ForbiddenAppInfo>()
    private val freeAppList = ArrayList<ForbiddenAppInfo>()
    private val limitAppList = ArrayList<ForbiddenAppInfo>()

    private var recordList = ArrayList<AppUserInfo>()

    private val appList = ArrayList<AppStoreIconModel>()


    /**
     * Sum of dayTime over every record in recordList, recomputed on each setRecordList call and
     * passed to the detail screen.
     */
    private var weekUseTime: Long = 0L

    /**
     * dayTime is the selected day's total and becomes each row's progress maximum, so a bar shows
     * the app's share of that day. For example, dayTime 3600 and useTime 900 fill a quarter of the
     * bar.
     */
    inner class AppTimeRecordAdapter(val dayTime: Int, val list: List<AppUserInfo.Data>?)
        : RecyclerView.Adapter<AppTimeRecordAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(mActivity).inflate(R.layout.item_app_time, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return list?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The non-null assertion holds because getItemCount returns 0 for a null list, so no
            // row is bound in that case.
            val data = list!![position]
            holder.itemView.setOnClickListener {
                val intent = Intent(mActivity!!, AppTimeDetailActivity::class.java)
                intent.putExtra("data", data)
                // The lookup runs at click time against the current fullStateList, so the extra is
                // left out when no entry matches the appId.
                val forbiddenAppInfo = findForbiddenInfo(data.appId)
                if (forbiddenAppInfo != null) {
                    intent.putExtra("forbiddenAppInfo", forbiddenAppInfo)
                }
                intent.putExtra("weekUseTime", weekUseTime)
                intent.putExtra("dayUseTime", dayTime)

                startActivity(intent)
            }

            holder.progressBar.max = dayTime
            holder.progressBar.progress = data.useTime
            holder.name.text = data.appName
            holder.use_time.text = MyTimeUtils.secondToOtherUnit(mActivity, data.useTime)
            // Falls back to the local icon by package name when the icon list has no URL for this
            // app and getAppIcon returns an empty string.
            val imgUrl = getAppIcon(data.appId)
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(holder.icon).load(imgUrl).into(holder.icon)
            } else {
                holder.icon.setImageResource(AppStoreIconModel.getIconByPkgName(data.appId))
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon = itemView.findViewById<ImageView>(R.id.icon)
            val name = itemView.findViewById<TextView>(R.id.name)
            val use_time = itemView.findViewById<TextView>(R.id.use_time)
            val progressBar = itemView.findViewById<ProgressBar>(R.id.app_progress)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentAppTimeBinding.inflate(inflater)
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the fragment is hosted by any other activity.
        mActivity = activity as AppManagerTimeActivity

        //用于禁止列表内容滑动
        val layoutManager = object : LinearLayoutManager(mActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        viewBinding!!.chartView.setClickRectCallback(this)
        // Because the list cannot scroll itself, showFullList later sets its height to fit every
        // row.
        viewBinding!!.appRecordList.layoutManager = layoutManager

    }

    private fun getAllWeekUseTime(recordList: ArrayList<AppUserInfo>) {
        weekUseTime = 0L
        for (appUserInfo in recordList) {
            weekUseTime += appUserInfo.dayTime
        }

        viewBinding!!.weekTime.text = MyTimeUtils.secondToOtherUnit(mActivity, weekUseTime.toInt())
        // The average is the total divided by the number of records, for example 3 records
        // totalling 3600 give 1200, and an empty list shows 0 instead of dividing by zero.
        viewBinding!!.dayTime.text = MyTimeUtils.secondToOtherUnit(mActivity,
            (if (recordList.isEmpty()) 0L else weekUseTime / recordList.size).toInt())
    }

    fun showNoDataLayout() {
        viewBinding!!.appRecordList.visibility = View.INVISIBLE
        viewBinding!!.noDataLayout.visibility = View.VISIBLE
    }

    private fun showFullList() {
        // itemCount is null only while no adapter is set, and then the height is left unchanged.
        val size = viewBinding!!.appRecordList.adapter?.itemCount
        if (size != null) {
            val itemHeight = resources.getDimensionPixelSize(R.dimen.app_time_item_height)
            // Assumes every row is exactly app_time_item_height tall, so 4 rows at 120 px give 480
            // px and an empty day gives 0.
            val listHeight = size * itemHeight
            val layoutParams = viewBinding!!.appRecordList.layoutParams
            layoutParams.height = listHeight
            viewBinding!!.appRecordList.layoutParams = layoutParams
        }
    }

    /**
     * Returns the first entry whose appId matches, or null if none does.
     */
    private fun findForbiddenInfo(appId: String): ForbiddenAppInfo? {
        fullStateList.forEach {
            if (it.appId == appId) {
                return it
            }
        }
        return null
    }

    /**
     * Called by the chart view; index is used directly on recordList, so it must fall within that
     * list's bounds.
     */
    override fun clickRect(index: Int, date: String) {
        Log.i(TAG, "clickRect: $index ----------$date")

        // A new adapter is built for each selection, carrying that day's total as the progress
        // maximum.
        viewBinding!!.appRecordList.adapter = AppTimeRecordAdapter(recordList[index].dayTime.toInt(), recordList[index].data)
        if (recordList[index].data.isEmpty()) {
            showNoDataLayout()
        } else {
            viewBinding!!.appRecordList.visibility = View.VISIBLE
            viewBinding!!.noDataLayout.visibility = View.GONE
        }
        // The tapped date and the full record list go back to the chart so it redraws for the new
        // selection.
        viewBinding!!.chartView.setChartData(date, recordList)
        showFullList()

    }

    fun setForbiddenAppList(list: ArrayList<ForbiddenAppInfo>) {
        fullStateList.clear()
        fullStateList.addAll(list)

        forbiddenAppList.clear()
        freeAppList.clear()
        limitAppList.clear()

        list.forEach { forbiddenAppInfo ->
            when {
                forbiddenAppInfo.freeOnOff == 1 -> {
                    freeAppList.add(forbiddenAppInfo)
                }
                forbiddenAppInfo.limitOnOff == 1 -> {
                    limitAppList.add(forbiddenAppInfo)
                }
                else -> {
                    forbiddenAppList.add(forbiddenAppInfo)
                }
            }
        }
    }

    fun setRecordList(currentDate: String, list: ArrayList<AppUserInfo>) {
        // Holds the caller's list itself, so clickRect later reads whatever that list then
        // contains.
        recordList = list

        getAllWeekUseTime(recordList)

        // Stays 0 when no record has currentDate, so the first record is shown.
        var position = 0
        for (i in recordList.indices) {
            if (recordList[i].datadate == currentDate) {
                position = i
                break
            }
        }

        Log.i(TAG, "setRecordList: $currentDate , ${list.size}   $position")

        // True only when recordList is empty, since position stays 0. The list is hidden and
        // shrunk instead of being indexed.
        if (recordList.size <= position) {
            showNoDataLayout()
            showFullList()
        } else {
            viewBinding!!.appRecordList.adapter = AppTimeRecordAdapter(recordList[position].dayTime.toInt(), recordList[position].data)

            if (recordList[position].data.isEmpty()) {
                showNoDataLayout()
            } else {
                viewBinding!!.appRecordList.visibility = View.VISIBLE
                viewBinding!!.noDataLayout.visibility = View.GONE
            }
            viewBinding!!.chartView.setChartData(currentDate, recordList)
            showFullList()
        }
    }

    /**
     * Copies the entries, so the caller's list can change later without affecting icon lookups.
     */
    fun setAppIconList(appIconList: ArrayList<AppStoreIconModel>) {
        appList.clear()
        appList.addAll(appIconList)
    }

    /**
     * Returns the first matching icon URL, or an empty string that onBindViewHolder treats as no
     * URL.
     */
    private fun getAppIcon(pkgName: String): String {
        appList.forEach {
            if (it.pkgName == pkgName) {
                return it.iconUrl
            }
        }
        return ""
    }

}
