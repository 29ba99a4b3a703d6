/*
 * Lists the watch apps named in the device's "wifiapps" setting and lets the user switch each one
 * on or off. It first fetches app store icon data for the device's model. It then requests the
 * device's option list on a background thread and builds one MonitorApp row per entry, filling in
 * names and icons from that icon data. mSelectApps holds the selected package names: it starts
 * from the intent extra, the switch listener changes it, and every toggle calls saveFlowLimitMode
 * to write it into reserve1 and push it to the device. The adapter reads mAllLimitApps, so it is
 * created only after that list has been filled.
 */
package com.dralatro.smartwatch.watchfunction

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dralatro.dialog.TaskDialog
import com.dralatro.event.WatchSettingChangeEvent
import com.dralatro.model.AppStoreIconModel
import com.dralatro.model.MonitorApp
import com.dralatro.net.util.AsyncHttpUtil
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.ScreenUtils
import com.dralatro.util.SPUtil
import com.dralatro.widget.ShSwitchView

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xutils.view.annotation.Event

class NewFlowSettingActivity : SwipeBackAppCompatActivity() {

    private lateinit var appList: RecyclerView
    private lateinit var flowAppAdapter: FlowAppAdapter
    /**
     * One row per object in the device's "wifiapps" array, in array order; it is assigned only
     * inside the successful settings callback, before the adapter exists.
     */
    private lateinit var mAllLimitApps: ArrayList<MonitorApp>
    /**
     * Package names currently switched on; the whole list is sent on every save, not just the
     * change.
     */
    private lateinit var mSelectApps: ArrayList<String>
    /**
     * Made visible whenever the settings reply has no usable apps or the request fails.
     */
    private lateinit var noDataLayout: View


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        setContentView(R.layout.activity_new_flow_setting)
        setImmerseLayout(findViewById(R.id.flow_setting_layout))
        findViewById<TextView>(R.id.title_text).text = getString(R.string.flow_limit)
        findViewById<View>(R.id.title_left_btn).setOnClickListener { finish() }

        // This progress dialog is closed by success() in the settings callbacks, or replaced by an
        // error tip when the icon fetch fails.
        TaskDialog.getInstance(this).startProgress(R.string.getdata_ing)

        noDataLayout = findViewById(R.id.no_data_layout)
        appList = findViewById(R.id.flow_app_list)
        appList.layoutManager = LinearLayoutManager(this)
        // A missing extra gives an empty list, so every app starts switched off; it is copied into
        // an ArrayList so the switch listener can add and remove entries.
        mSelectApps = ArrayList(intent.getStringArrayExtra("wifiapps")?.toList()?: emptyList())
        // The icon query uses the device model when it is non-empty and otherwise falls back to
        // deviceType.
        AsyncHttpUtil.getAppIconFromAppStoreNewServer(this, if (TextUtils.isEmpty(swApplication.deviceModel.model)) swApplication.deviceModel.deviceType else swApplication.deviceModel.model,
            object : AsyncHttpUtil.PushResultListener<AppStoreIconModel>() {
                override fun onFail(response: String) {
                    // When icon data cannot be fetched, the screen closes and the device settings
                    // are never requested.
                    TaskDialog.getInstance(_this)
                        .successGapTipsProgress(R.string.get_data_error, false)
                    finish()
                }

                override fun onSucceed(data: MutableList<AppStoreIconModel>?) {
                    getWatchAppList(data!!)
                }
            }
        )
    }

    /**
     * Annotated for xUtils event binding to the title back button; it only delegates to
     * onBackPressed.
     */
    @Event(R.id.title_left_btn)
    private fun onBack(view: View) {
        onBackPressed()
    }

    /**
     * The request runs on a new thread, so every view change inside the callbacks is posted with
     * runOnUiThread.
     */
    private fun getWatchAppList(appIconData: List<AppStoreIconModel>) {
        Thread {
            try {
                PushApi.newInstance().getDeviceSettingsOptions(pushService.pushManager, swApplication.deviceModel.deviceId, "wifiapps", object : PushInterface {
                    override fun pushSuc(cmd: String?, serial: String?, code: Int, data: String?, result: String?) {
                        TaskDialog.getInstance(this@NewFlowSettingActivity).success()
                        MyLog.i(TAG, "settings options pushSuc ----- $result")
                        try {
                            // The expected shape is
                            // {"data":{"wifiapps":[{"pkg":...,"name":...}]}}; a missing "data"
                            // object or an empty array leads to the no-data view.
                            val jsonObject = JSONObject(result)
                            val dataObject = jsonObject.optJSONObject("data")
                            if (dataObject == null) {
                                runOnUiThread {
                                    noDataLayout.visibility = View.VISIBLE
                                }
                            } else {
                                val optValue = dataObject!!.optJSONArray("wifiapps")
                                if (optValue == null || optValue.length() == 0) {
                                    runOnUiThread {
                                        noDataLayout.visibility = View.VISIBLE
                                    }
                                } else {
                                    // The raw array string is cached in shared preferences under
                                    // "wifiapps" before it is parsed.
                                    SPUtil.setString(_this, "wifiapps", optValue.toString())
                                    mAllLimitApps = ArrayList<MonitorApp>()
                                    val jsonCount = optValue.length()
                                    for (i in 0 until jsonCount) {
                                        val optObj = optValue!!.optJSONObject(i)
                                        val monitorApp = MonitorApp()
                                        // optString returns an empty string for a missing key, so
                                        // pkgName and name are never null here.
                                        monitorApp.pkgName = optObj!!.optString("pkg")
                                        monitorApp.name = optObj!!.optString("name")
                                        monitorApp.setIcon(monitorApp.pkgName)
                                        // Names missing from the device reply come from the app
                                        // store data; if no package matches, the name stays empty.
                                        if (TextUtils.isEmpty(monitorApp.name)) {
                                            monitorApp.name = getAppNameByPkgName(monitorApp.pkgName, appIconData)
                                        }
                                        monitorApp.iconUrl = getAppIconByPkgName(monitorApp.pkgName, appIconData)
                                        // For example, with the extra ["a.b"] and the packages a.b
                                        // and c.d, only a.b starts switched on.
                                        monitorApp.isEnabled = mSelectApps.contains(monitorApp.pkgName)
                                        mAllLimitApps.add(monitorApp)
                                    }

                                    if (mAllLimitApps.isEmpty()) {
                                        runOnUiThread {
                                            noDataLayout.visibility = View.VISIBLE
                                        }
                                    } else {
                                        runOnUiThread {
                                            noDataLayout.visibility = View.GONE
                                            // The adapter is created on the UI thread only after
                                            // mAllLimitApps has been built, because getItemCount
                                            // reads that list.
                                            flowAppAdapter = FlowAppAdapter()
                                            appList.adapter = flowAppAdapter
                                        }
                                    }
                                }
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            runOnUiThread {
                                noDataLayout.visibility = View.VISIBLE
                            }
                        }
                    }

                    // On failure the progress dialog is closed and the no-data view is shown; the
                    // activity is not finished.
                    override fun pushFail(cmd: String?, serial: String?, code: Int, errorMsg: String?) {
                        MyLog.i(TAG, "settings options pushFail ----- $errorMsg")
                        runOnUiThread {
                            TaskDialog.getInstance(this@NewFlowSettingActivity).success()
                            noDataLayout.visibility = View.VISIBLE
                        }
                    }

                })
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
                TaskDialog.getInstance(_this)
                    .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
                finish()
            } catch (e: NullPointerException) {
                e.printStackTrace()
                TaskDialog.getInstance(_this)
                    .successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
                finish()
            }

        }.start()
    }

    /**
     * Linear scan in which the first matching package wins; it returns an empty string when
     * nothing matches.
     */
    fun getAppIconByPkgName(pkgName: String, appIconData: List<AppStoreIconModel>): String {
        for (appStoreIconModel in appIconData) {
            if (appStoreIconModel.pkgName == pkgName) {
                return appStoreIconModel.iconUrl
            }
        }
        return ""
    }

    /**
     * Same lookup as getAppIconByPkgName but returns appName; it also returns an empty string when
     * nothing matches.
     */
    fun getAppNameByPkgName(pkgName: String, appIconData: List<AppStoreIconModel>): String {
        for (appStoreIconModel in appIconData) {
            if (appStoreIconModel.pkgName == pkgName) {
                return appStoreIconModel.appName
            }
        }
        return ""
    }

    /**
     * Maps the two known packages to bundled drawables and returns -1 for any other package.
     */
    private fun getIconResIdByPkgName(packageName: String): Int {
        return when (packageName) {
            "com.dralatro.wetalk" -> R.drawable.chat_icon
            "com.dralatro.watch.speech" -> R.drawable.smart_icon
            else -> -1
        }
    }

    /**
     * When pushService is null, it binds and returns without saving; mSelectApps already holds the
     * toggle, so the change goes out with the next save.
     */
    private fun saveFlowLimitMode() {
        if (pushService == null) {
            bindPushService()
            return
        }

        try {
            // For example, the selection [a, b] turns reserve1 into {..., "wifiapp":1,
            // "wifiapps":["a","b"]}, keeping its other keys; if reserve1 is not a JSON object, it
            // stays unchanged and the old value is still saved.
            val reserveObj = JSONObject(swApplication.deviceModel.reserve1)
            reserveObj.put("wifiapp", 1)
            val newAppsArray = JSONArray()
            for (selectApp in mSelectApps) {
                newAppsArray.put(selectApp)
            }
            reserveObj.put("wifiapps", newAppsArray)
            swApplication.deviceModel.reserve1 = reserveObj.toString()
            MyLog.i("hwj", "new wifi app --------- ${swApplication.deviceModel.reserve1}");
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        if (pushService == null) {
            bindPushService()
            return
        }
        TaskDialog.getInstance(this).startProgress(R.string.set_wifi_ing)
        // The reserve1 copy is saved through pushService before the app list is sent to the
        // device.
        pushService.saveDevInfo(swApplication.deviceModel.deviceId, "reserve1", swApplication.deviceModel.reserve1)
        try {
            // Success posts WatchSettingChangeEvent(true); failure shows a tip and posts it with
            // false, so listeners get the outcome either way.
            PushApi.newInstance().setDeviceWifiApps(pushService.pushManager, swApplication.deviceModel.deviceId, mSelectApps, object : PushInterface {
                override fun pushSuc(cmd: String?, serial: String?, code: Int, data: String?, result: String?) {
                    MyLog.v("======result = $result")
                    TaskDialog.getInstance(this@NewFlowSettingActivity).success()
                    EventBus.getDefault().post(WatchSettingChangeEvent(true))
                }

                override fun pushFail(cmd: String?, serial: String?, code: Int, errorMsg: String?) {
                    MyLog.v("======errorMsg = $errorMsg")
                    TaskDialog.getInstance(this@NewFlowSettingActivity).successGapTipsProgress(R.string.set_wifi_fial, false)
                    EventBus.getDefault().post(WatchSettingChangeEvent(false))
                }
            })
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
        }
    }

    /**
     * Row 0 is a header and rows 1 to n map to mAllLimitApps[0 to n-1].
     */
    inner class FlowAppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val TYPE_TITLE = 0
        private val TYPE_APP = 1

        override fun getItemViewType(position: Int): Int {
            return if (position == 0) {
                TYPE_TITLE
            } else {
                TYPE_APP
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == TYPE_APP) {
                val view = layoutInflater.inflate(R.layout.item_monitor_app, parent, false)
                AppViewHolder(view)
            } else {
                val view = layoutInflater.inflate(R.layout.switch_device_header, parent, false)
                TitleViewHolder(view)
            }
        }

        override fun getItemCount(): Int {
            // One extra item for the header row.
            return mAllLimitApps.size + 1
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == TYPE_APP) {
                holder as AppViewHolder
                // Subtracting 1 skips the header, so position 1 shows the first app.
                val monitorApp = mAllLimitApps[position - 1]
                // Rows whose name equals this literal use a bundled drawable chosen by package,
                // not a Glide download.
                if (monitorApp.name == "语音助手") {
                    holder.icon.setImageResource(getIconResIdByPkgName(monitorApp.pkgName))
                } else {
                    Glide.with(holder.icon).load(monitorApp.iconUrl).error(R.drawable.default_app_icon).into(holder.icon)
                }
                holder.name.text = monitorApp.name
                // The switch state is set on every bind because holders are recycled between rows.
                if (monitorApp.isEnabled) {
                    holder.enable.setOn(true, false, false)
                } else {
                    holder.enable.setOn(false, false, false)
                }
                // Each toggle updates the row's model and mSelectApps, without adding duplicates,
                // then saves the whole selection at once.
                holder.enable.setOnSwitchStateChangeListener { isOn ->
                    monitorApp.isEnabled = isOn
                    if (isOn) {
                        if (!mSelectApps.contains(monitorApp.pkgName)) {
                            mSelectApps.add(monitorApp.pkgName)
                        }
                    } else if (mSelectApps.contains(monitorApp.pkgName)) {
                        mSelectApps.remove(monitorApp.pkgName)
                    }
                    saveFlowLimitMode()
                }
                // A single app gets a fully rounded card; otherwise the first row is top-rounded,
                // the last is bottom-rounded and the rest are plain; with 3 apps, positions 1, 2
                // and 3 get top, plain and bottom.
                if (mAllLimitApps.size == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.white_card_bg)
                } else if (position == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.white_card_bg_top)
                } else if (position == mAllLimitApps.size) {
                    holder.itemView.setBackgroundResource(R.drawable.white_card_bg_bottom)
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.white)
                }
            } else {
                val titleViewHolder = holder as TitleViewHolder
                titleViewHolder.mSettingImage.setImageResource(R.drawable.setting_flow_limit)
            }
        }

        /**
         * The header row sets its title through setTitle and sizes its image using ScreenUtils.
         */
        inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var mSettingImage: ImageView

            init {
                setTitle(itemView.findViewById(R.id.title))
                mSettingImage = itemView.findViewById(R.id.img)
                ScreenUtils.fixImageSizeByScreenWidth(552, 1015, mSettingImage)
            }
        }

        /**
         * Holds the icon, name and switch views of one app row.
         */
        inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val icon: ImageView = itemView.findViewById(R.id.item_app_icon)
            val name: TextView = itemView.findViewById(R.id.item_app_name)
            val enable: ShSwitchView = itemView.findViewById(R.id.enable)
        }
    }
}
