/*
 * Shows one app's usage details. The app record, the week and day totals and the limit settings
 * come from the launching intent. A JSON icon list stored per device type is parsed into
 * appIconList before getAppIcon searches it, so the parse must run first. The screen shows the
 * name, the limit status, today's time, the share of the day and an icon. Without an app record it
 * shows a toast and closes.
 */
package com.dralatro.smartwatch.xiaoxunfunction.apptime

import android.os.Bundle
import android.util.Log
import com.bumptech.glide.Glide
import com.dralatro.model.AppStoreIconModel
import com.dralatro.smartwatch.databinding.ActivityAppTimeDetailBinding
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppUserInfo
import com.dralatro.smartwatch.xiaoxunfunction.bean.ForbiddenAppInfo
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyTimeUtils
import com.dralatro.util.MyToast
import com.dralatro.util.SPUtil
import cz.msebera.android.httpclient.util.TextUtils
import org.json.JSONArray

class AppTimeDetailActivity : SwipeBackAppCompatActivity() {
    private lateinit var viewBinding: ActivityAppTimeDetailBinding
    /**
     * Filled once in onCreate from the stored JSON; getAppIcon only searches it, so it must be
     * filled before any icon lookup.
     */
    private val appIconList: ArrayList<AppStoreIconModel> = ArrayList()
    private var appDataInfo: AppUserInfo.Data? = null
    private var forbiddenAppInfo: ForbiddenAppInfo? = null
    private var weekUseTime: Long = 0L
    /**
     * Day total used as the divisor for the usage percentage; it is 0 when the extra is missing,
     * which the percentage code guards against.
     */
    private var dayUseTime: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityAppTimeDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }
        val iconStr = SPUtil.getString(this, swApplication.deviceModel.deviceType + "_app_icon")
        appDataInfo = intent.getParcelableExtra("data")
        weekUseTime = intent.getLongExtra("weekUseTime", 0L)
        dayUseTime = intent.getIntExtra("dayUseTime", 0)
        Log.i("AppTimeDetailActivity", "weekUseTime = $weekUseTime, dayUseTime = $dayUseTime")
        forbiddenAppInfo = intent.getParcelableExtra("forbiddenAppInfo")
        if (appDataInfo != null) {
            viewBinding.appName.text = appDataInfo!!.appName
            // The flags are checked in order: limitOnOff wins over freeOnOff, then stopOnOff. If
            // none equals 1, useTime keeps its layout text.
            if (forbiddenAppInfo != null) {
                if (forbiddenAppInfo!!.limitOnOff == 1) {
                    viewBinding.useTime.text =
                        MyTimeUtils.secondToOtherUnit(this, forbiddenAppInfo!!.limitTime)
                } else if (forbiddenAppInfo!!.freeOnOff == 1) {
                    viewBinding.useTime.text = "自由使用状态"
                } else if(forbiddenAppInfo!!.stopOnOff == 1){
                    viewBinding.useTime.text = "禁止使用"
                }
            }
            // An empty or missing stored string becomes an empty array, so no icons are loaded and
            // the lookup later returns "".
            val jsonArray = if (TextUtils.isEmpty(iconStr)) JSONArray() else JSONArray(iconStr)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.optJSONObject(i)
                    val appStoreIconModel = AppStoreIconModel()
                    appStoreIconModel.appName = jsonObject.optString("appName")
                    appStoreIconModel.iconUrl = jsonObject.optString("logo")
                    appStoreIconModel.pkgName = jsonObject.optString("pkgName")
                    // Entries with no logo URL get an icon from their package name instead.
                    if (TextUtils.isEmpty(appStoreIconModel.iconUrl)) {
                        appStoreIconModel.setIcon(appStoreIconModel.pkgName)
                    }
                    appIconList.add(appStoreIconModel)
                }
            }
            viewBinding.todayUseTime.text = MyTimeUtils.secondToOtherUnit(this, appDataInfo!!.useTime)
            // This is the share of the day's total. For example, useTime 90 with dayUseTime 360
            // shows "25%".
            viewBinding.usePcent.text =
                if (dayUseTime > 0) "${appDataInfo!!.useTime * 100 / dayUseTime}%" else "0%"
            // appId is matched against the pkgName of each stored entry.
            val appIcon = getAppIcon(appDataInfo!!.appId)
            if(!TextUtils.isEmpty(appIcon)){
                Glide.with(viewBinding.appIcon).load(appIcon).into(viewBinding.appIcon)
            }else{
                viewBinding.appIcon.setImageResource(AppStoreIconModel.getIconByPkgName(appDataInfo!!.appId))
            }
        } else {
            MyToast.showShortToast(this, "数据异常", null)
            finish()
        }
    }

    /**
     * Linear search that returns the first matching URL. It returns "" when nothing matches, and
     * the caller then uses the local icon.
     */
    private fun getAppIcon(pkgName: String): String {
        for (item in appIconList) {
            if (item.pkgName == pkgName) {
                return item.iconUrl
            }
        }
        return ""
    }

}
