/*
 * Shows the watch's per-app data use for the current month as a list. On creation it loads app
 * icon and name metadata from a cached JSON string, or from the server when no cache exists. It
 * then asks the watch over push to upload its usage and, whatever the outcome, requests the
 * month's per-app figures. Results are parsed into flowAppList, system packages are folded into
 * one entry, rows are sorted by usage with the largest first, and a fresh DetailAdapter renders
 * them. appIconList and flowAppList are shared by the callbacks and the adapter, which reads both
 * at bind time.
 */
package com.dralatro.smartwatch.xiaoxunfunction.flow

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dralatro.dialog.TaskDialog
import com.dralatro.model.AppStoreIconModel
import com.dralatro.net.util.AsyncHttpUtil
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityFlowLimitAppDetailBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppFlow
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.SPUtil

import cz.msebera.android.httpclient.util.TextUtils

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * @des 流量详情
 *
 */
class FlowDetailActivity : SwipeBackAppCompatActivity() {

    /**
     * Set in onCreate before any other member reads it.
     */
    private lateinit var viewBinding: ActivityFlowLimitAppDetailBinding

    /**
     * Icon URL and name metadata per package. The first entry that matches a package wins in
     * getAppIcon and getAppName.
     */
    private val appIconList = ArrayList<AppStoreIconModel>()

    /**
     * Rows shown by DetailAdapter, in the order left by mixSystemProcessFlow.
     */
    private val flowAppList = ArrayList<AppFlow>()

    /**
     * Packages whose usage mixSystemProcessFlow sums into one entry under the first name in this
     * array.
     */
    private val systemPkgList = arrayOf(
        "com.xxun.system","com.xxun.watch.location",
        "com.xxun.watch.xunbrain","com.xxun.xunlauncher","com.xiaoxun.sdk")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyStatusBarUtil.setDarkStatusGray(this, true)

        viewBinding = ActivityFlowLimitAppDetailBinding.inflate(layoutInflater)

        setContentView(viewBinding.root)

        viewBinding.titleLeftBtn.setOnClickListener { finish() }

        // The cache is a JSON array of objects with appName, logo and pkgName, stored per device
        // type. Any non-empty value skips the server request entirely.
        val versionIconCache = SPUtil.getString(this,
            swApplication.deviceModel.deviceType + "_app_icon")
        if (!cz.msebera.android.httpclient.util.TextUtils.isEmpty(versionIconCache)) {
            val array = JSONArray(versionIconCache)
            if (array.length() > 0) {
                for (i in 0 until array.length()) {
                    val jsonObject = array.optJSONObject(i)
                    val model = AppStoreIconModel()
                    model.appName = jsonObject.optString("appName")
                    model.iconUrl = jsonObject.optString("logo")
                    model.pkgName = jsonObject.optString("pkgName")
                    // With no logo URL, the model derives its icon from the package name, and
                    // getAppIcon later reads it back through getIconUrl.
                    if (TextUtils.isEmpty(model.iconUrl)) {
                        model.setIcon(model.pkgName)
                    }
                    appIconList.add(model)
                }
            }
        } else {
            getAppIconFromServer()
        }

        // The adapter is attached while flowAppList is still empty, so the list stays blank until
        // showFlowData replaces the adapter.
        viewBinding.appList.layoutManager = LinearLayoutManager(this)
        viewBinding.appList.adapter = DetailAdapter()

        // Starts the sync chain, and every outcome of that chain ends in getFlowDataByDate.
        notifyWatchToUploadFlowData()
    }

    /**
     * Requests the current month's per-app flow, keyed as six ASCII digits of year then month.
     */
    private fun getFlowDataByDate() {
        val time = System.currentTimeMillis()
        val date = Date(time)
        // Locale.US keeps the digits ASCII whatever the device locale, so the third month of a
        // year yields the year followed by 03.
        val yyyyMM = SimpleDateFormat("yyyyMM", Locale.US)
        val month = yyyyMM.format(date)

        if (pushService == null) {
            bindPushService()
        }
        val data = JSONObject()
        data.put("month", month)
        try {
            PushApi.newInstance().getXXAppFlowList(
                pushService.getPushManager(),
                swApplication.deviceModel.deviceId,
                "getmonth",
                data,
                object : PushInterface {
                    override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                        TaskDialog.getInstance(this@FlowDetailActivity).success()
                        try {
                            // The expected shape is data.applyData, an array of objects where k is
                            // the package and v the usage. A present data object counts as a reply
                            // even when applyData is missing or empty, and the list is then only
                            // rebuilt and shown.
                            val info = JSONObject(result)
                            val `object` = info.optJSONObject("data")
                            val parsed = ArrayList<AppFlow>()
                            var hasData = false
                            if (`object` != null) {
                                val array = `object`.optJSONArray("applyData")
                                if (array != null && array.length() > 0) {
                                    for (i in 0 until array.length()) {
                                        val jsonObject = array.optJSONObject(i)
                                        val flow = AppFlow(jsonObject.optString("k"), jsonObject.optDouble("v"))
                                        parsed.add(flow)
                                    }
                                }
                                hasData = true
                            }
                            // List and view updates are posted to the UI thread, since this runs
                            // inside the push callback.
                            runOnUiThread {
                                if (hasData) {
                                    // Parsed rows are appended to whatever flowAppList already
                                    // holds before the system packages are merged.
                                    flowAppList.addAll(parsed)
                                    mixSystemProcessFlow()
                                }
                                showFlowData()
                            }
                        }
                        catch (e: JSONException) {
                            e.printStackTrace()
                            TaskDialog.getInstance(this@FlowDetailActivity)
                                .successGapTipsProgress("获取数据异常", false)
                        }

                    }

                    // On failure only the progress dialog is closed, and the list stays as it was.
                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        TaskDialog.getInstance(this@FlowDetailActivity).success()
                    }
                })
        }
        catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        }
        catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        }

    }

    /**
     * Folds every entry listed in systemPkgList into one com.xxun.system entry, then sorts all
     * rows by usage with the largest first. An empty list is left untouched. Otherwise the
     * combined entry is always appended, even when no system package was present. Example:
     * com.xxun.system 100, com.xiaoxun.sdk 50 and another app 300 give the other app first,
     * followed by the combined entry with both system values added in.
     */
    private fun mixSystemProcessFlow() {
        if (flowAppList.isEmpty()) {
            return
        }
        val list = ArrayList<AppFlow>()
        val appFlow = AppFlow()
        appFlow.pkg = "com.xxun.system"
        for (item in flowAppList) {
            if (systemPkgList.contains(item.pkg)) {
                appFlow.flow = appFlow.flow + item.flow
            } else {
                list.add(item)
            }
        }
        list.add(appFlow)
        flowAppList.clear()
        flowAppList.addAll(list)
        // Comparing o2 to o1 gives descending order.
        Collections.sort(flowAppList) { o1, o2 -> java.lang.Double.compare(o2.flow, o1.flow) }
    }

    /**
     * A new adapter is created so the whole list rebinds. The no-data layout is only ever hidden
     * here and never shown again.
     */
    private fun showFlowData() {
        viewBinding.appList.layoutManager = LinearLayoutManager(this)
        viewBinding.appList.adapter = DetailAdapter()

        if (flowAppList.isNotEmpty()) {
            viewBinding.noDataLayout.visibility = View.GONE
        }
    }

    /**
     * Fills appIconList from the server for this device type. Failures are ignored, which leaves
     * lookups to the package-name fallbacks.
     */
    private fun getAppIconFromServer() {
        AsyncHttpUtil.getAppIconFromAppStoreNewServer(this,
            swApplication.deviceModel.deviceType,
            object : AsyncHttpUtil.PushResultListener<AppStoreIconModel>() {
                override fun onSucceed(data: List<AppStoreIconModel>) {
                    // The list is changed on the UI thread, the same thread on which the adapter
                    // reads it during binding.
                    runOnUiThread { appIconList.addAll(data) }
                }

                override fun onFail(str: String) {

                }
            })
    }

    /**
     * Returns the URL of the first matching model, preferring its logo over the package-derived
     * one. An empty result makes the adapter use a bundled resource instead.
     */
    private fun getAppIcon(pkgName: String): String {
        for (model in appIconList) {
            if (model.pkgName == pkgName) {
                return if (!TextUtils.isEmpty(model.iconUrl)) {
                    model.iconUrl
                } else {
                    model.getIconUrl()
                }
            }
        }
        return ""
    }

    /**
     * Falls back to the static package-name lookup when no model matches.
     */
    private fun getAppName(pkgName: String): String {
        for (model in appIconList) {
            if (model.pkgName == pkgName) {
                return model.getName(pkgName)
            }
        }
        return AppStoreIconModel.getNameByPkgName(pkgName)
    }

    /**
     * Integer division truncates, and the boundary is strict: 2560 gives 2MB, 1024 gives 1024KB,
     * and 1025 gives 1MB.
     */
    private fun formatSize(flow: Int): String {
        return if (flow > 1024) {
            (flow / 1024).toString() + "MB"
        } else {
            flow.toString() + "KB"
        }
    }

    /**
     * Shows a progress dialog and sends command 412 to the watch. The monthly flow request then
     * runs whether the push succeeds, fails or throws, so the list is requested even when the
     * upload could not be triggered.
     */
    private fun notifyWatchToUploadFlowData() {

        val dialog = TaskDialog.getInstance(this)
        dialog.startProgress(R.string.sync_pedometer_ing)

        try {
            PushApi.newInstance().sendFlowCmdToXXDev(
                pushService.getPushManager(),
                swApplication.deviceModel.deviceId,
                412,
                object : PushInterface {

                    override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                        TaskDialog.getInstance(this@FlowDetailActivity).success()
                        MyLog.i("------KEY_UPLOAD_PEDOMETER-result = $result")
                        getFlowDataByDate()
                    }

                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        MyLog.i("------KEY_UPLOAD_PEDOMETER-errorMsg = $errorMsg")
                        TaskDialog.getInstance(this@FlowDetailActivity)
                            .successGapTipsProgress(R.string.sync_pedometer_fail, false)
                        getFlowDataByDate()
                    }
                })
        }
        catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
            getFlowDataByDate()
        }
        catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
            getFlowDataByDate()
        }

    }


    /**
     * Reads flowAppList and appIconList directly at bind time and keeps no copy of either.
     */
    private inner class DetailAdapter : RecyclerView.Adapter<DetailAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(layoutInflater.inflate(R.layout.item_app_flow, parent, false))
        }

        override fun getItemCount(): Int {
            return flowAppList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = flowAppList[position]
            val iconPath = getAppIcon(data.pkg)
            if (!TextUtils.isEmpty(iconPath)) {
                // Glide loads the remote or derived icon into the row's ImageView.
                Glide.with(holder.icon).load(iconPath).into(holder.icon)
            } else {
                holder.icon.setImageResource(AppStoreIconModel.getIconByPkgName(data.pkg))
            }
            // Usage is truncated to an Int before formatting, so any fractional part is dropped.
            holder.use.text = formatSize(data.flow.toInt())
            holder.name.text = getAppName(data.pkg)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.icon)
            val name: TextView = itemView.findViewById(R.id.name)
            val use: TextView = itemView.findViewById(R.id.use)
        }
    }
}
