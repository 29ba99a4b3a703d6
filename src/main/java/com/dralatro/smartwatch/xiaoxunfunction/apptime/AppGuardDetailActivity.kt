/*
 * Shows and edits the guard mode of one watch app: free use, stopped, or limited to a daily
 * duration. onCreate reads the app's ForbiddenAppInfo, its usage seconds and a cached icon list
 * from the launching intent and SPUtil, fills the screen, and wires three mode rows. Each row
 * click updates the check0 to check2 marks and calls setAppUseState. setAppUseState builds a JSON
 * payload keyed by the app id, sends it through PushApi and posts a sticky
 * AppForbiddenStateUpdateEvent on success. Limited mode needs a duration first: showModifyDialog
 * turns the chosen hours and minutes into canUseSecond, which setAppUseState then reads.
 */
package com.dralatro.smartwatch.xiaoxunfunction.apptime

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.TaskDialog
import com.dralatro.model.AppStoreIconModel
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityAppGuardDetailBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppForbiddenStateUpdateEvent
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppUserInfo
import com.dralatro.smartwatch.xiaoxunfunction.bean.ForbiddenAppInfo
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyTimeUtils
import com.dralatro.util.MyToast
import com.dralatro.util.SPUtil
import com.dralatro.widget.wheelview.NumericWheelAdapter
import com.dralatro.widget.wheelview.WheelView
import cz.msebera.android.httpclient.util.TextUtils
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class AppGuardDetailActivity: SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityAppGuardDetailBinding
    /**
     * Filled once in onCreate from the cached icon JSON and searched only by getAppIcon.
     */
    private val appIconList = ArrayList<AppStoreIconModel>()
    private var forbiddenAppInfo: ForbiddenAppInfo? = null
    private var recordAppInfo: AppUserInfo? = null
    /**
     * Usage amounts from the intent, formatted as seconds; both default to 0 when the extras are
     * absent.
     */
    private var dayUseTime: Int = 0
    private var appUseTime: Int = 0
    /**
     * Limit chosen in this screen, in seconds. 0 means none has been chosen yet, and the cancel
     * button resets it to 0.
     */
    private var canUseSecond: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityAppGuardDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // The cache key is per device type, so icons cached for another watch model are not used
        // here.
        val str = SPUtil.getString(this, swApplication.getDeviceModel().deviceType + "_app_icon")
        forbiddenAppInfo = intent.getParcelableExtra<ForbiddenAppInfo>("forbiddenAppInfo")

        dayUseTime = intent.getIntExtra("dayTime", 0)
        appUseTime = intent.getIntExtra("useTime", 0)
        Log.i("AppGuardDetailActivity", "dayUseTime = $dayUseTime, appUseTime = $appUseTime")
        recordAppInfo = intent.getParcelableExtra<AppUserInfo>("recordInfo")
        // The zero check avoids dividing by zero. Otherwise integer division truncates: 1800 of
        // 7200 seconds shows 25%, and 100 of 7200 shows 1%.
        if (dayUseTime == 0) {
            viewBinding.usePrecent.text = "0%"
        } else {
            viewBinding.usePrecent.text = "${appUseTime * 100 / dayUseTime}%"
        }
        if (recordAppInfo != null) {
            viewBinding.dayUseTime.text = MyTimeUtils.secondToOtherUnit(this, appUseTime)
        }
        // This check runs before any forbiddenAppInfo!! below, so every later !! in this class
        // relies on it having passed.
        if (forbiddenAppInfo == null) {
            MyToast.showShortToast(this, "数据异常", null)
            finish()
            return
        }
        viewBinding.appName.text = forbiddenAppInfo!!.appName
        viewBinding.limitTimeTv.text = MyTimeUtils.secondToOtherUnit(this, forbiddenAppInfo!!.limitTime)
        // When several flags are 1, free wins over stop and stop wins over limit. When no flag is
        // 1, no check is selected and itemLimitTime keeps its layout visibility.
        if (forbiddenAppInfo!!.freeOnOff == 1) {
            viewBinding.check2.isSelected = false
            viewBinding.check1.isSelected = false
            viewBinding.check0.isSelected = true
            viewBinding.itemLimitTime.visibility = View.GONE
        } else if (forbiddenAppInfo!!.stopOnOff == 1) {
            viewBinding.check2.isSelected = false
            viewBinding.check1.isSelected = true
            viewBinding.check0.isSelected = false
            viewBinding.itemLimitTime.visibility = View.GONE
        } else if (forbiddenAppInfo!!.limitOnOff == 1) {
            viewBinding.check2.isSelected = true
            viewBinding.check1.isSelected = false
            viewBinding.check0.isSelected = false
            viewBinding.itemLimitTime.visibility = View.VISIBLE
        }
        // An empty or missing cache string gives an empty array, so no models are built.
        val array = if (TextUtils.isEmpty(str)) JSONArray() else JSONArray(str)
        if (array.length() > 0) {
            for (i in 0 until array.length()) {
                val jsonObject = array.optJSONObject(i)
                val model = AppStoreIconModel()
                model.appName = jsonObject.optString("appName")
                model.iconUrl = jsonObject.optString("logo")
                model.pkgName = jsonObject.optString("pkgName").toString()
                // An entry without a logo URL gets its icon from setIcon with the package name
                // instead.
                if (TextUtils.isEmpty(model.iconUrl)) {
                    model.setIcon(model.pkgName)
                }
                appIconList.add(model)
            }
        }
        val pkgName = forbiddenAppInfo!!.appId
        // getAppIcon returns "" when no cached entry matches, which selects the bundled resource
        // fallback below.
        val iconUrl = getAppIcon(pkgName)
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(viewBinding.appIcon).load(iconUrl).into(viewBinding.appIcon)
        } else {
            viewBinding.appIcon.setImageResource(AppStoreIconModel.getIconByPkgName(forbiddenAppInfo!!.appId))
        }

        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        // The marks change before the push runs, so the screen shows the new mode even if the
        // request then fails.
        viewBinding.guardSettingItem0.setOnClickListener {
            viewBinding.check2.isSelected = false
            viewBinding.check1.isSelected = false
            viewBinding.check0.isSelected = true
            viewBinding.itemLimitTime.visibility = View.GONE
            setAppUseState(0)
        }
        viewBinding.guardSettingItem1.setOnClickListener {
            viewBinding.check2.isSelected = false
            viewBinding.check1.isSelected = true
            viewBinding.check0.isSelected = false
            viewBinding.itemLimitTime.visibility = View.GONE
            setAppUseState(1)
        }
        viewBinding.guardSettingItem2.setOnClickListener {
            viewBinding.check2.isSelected = true
            viewBinding.check1.isSelected = false
            viewBinding.check0.isSelected = false
            viewBinding.itemLimitTime.visibility = View.VISIBLE
            // With no duration chosen yet, the dialog opens first. Its confirm button calls
            // setAppUseState(2) itself, so nothing is sent until a duration exists.
            if (canUseSecond == 0) {
                showModifyDialog()
            } else {
                setAppUseState(2)
            }
        }
        viewBinding.itemLimitTime.setOnClickListener {
            showModifyDialog()
        }
    }

    /**
     * type 0 means free, 1 means stopped, and any other value means limited. Each call pushes the
     * whole state of this one app.
     */
    private fun setAppUseState(type: Int) {
        if (pushService == null) {
            bindPushService()
        }
        TaskDialog.getInstance(this).startProgress("设置中")
        val jsonObject = JSONObject()
        val child = JSONObject()
        val appStateJson = JSONObject()
        when(type) {
            0-> {
                appStateJson.put("stopOnOff", 0)
                appStateJson.put("freeOnOff", 1)
                appStateJson.put("limitOnOff", 0)
                // Free and stopped modes still send a limit: the one picked here, or else the
                // stored one. For example, canUseSecond 0 with a stored 3600 sends 3600.
                appStateJson.put("limitTime", if (canUseSecond != 0) canUseSecond else forbiddenAppInfo!!.limitTime)
            }

            1-> {
                appStateJson.put("stopOnOff", 1)
                appStateJson.put("freeOnOff", 0)
                appStateJson.put("limitOnOff", 0)
                appStateJson.put("limitTime", if (canUseSecond != 0) canUseSecond else forbiddenAppInfo!!.limitTime)
            }
            else-> {
                appStateJson.put("stopOnOff", 0)
                appStateJson.put("freeOnOff", 0)
                appStateJson.put("limitOnOff", 1)
                // Limited mode always sends the picked value, which is 0 when the dialog was
                // confirmed at 0h 0m.
                appStateJson.put("limitTime", canUseSecond)
            }
        }
        appStateJson.put("name", forbiddenAppInfo!!.appName)
        // Epoch time in whole seconds, sent as a string.
        appStateJson.put("updated_time", ((System.currentTimeMillis()/1000)).toString())
        appStateJson.put("enabled", forbiddenAppInfo!!.enabled)
        // The payload shape is {"thirdparty": {appId: {state fields}}}.
        child.put(forbiddenAppInfo!!.appId, appStateJson)
        jsonObject.put("thirdparty", child)

        try {
            PushApi.newInstance().setXXAppForbiddenStatus(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, jsonObject, object : PushInterface {
                override fun pushSuc(cmd: String?, serial: String?, code: Int, data: String?, result: String?) {
                    TaskDialog.getInstance(this@AppGuardDetailActivity).success()
                    // The event is sticky, so a subscriber that registers after this screen closes
                    // still receives it.
                    EventBus.getDefault().postSticky(AppForbiddenStateUpdateEvent())
                }

                override fun pushFail(cmd: String?, serial: String?, code: Int, errorMsg: String) {
                    TaskDialog.getInstance(this@AppGuardDetailActivity).successGapTipsProgress(R.string.systemBusyTryAgainLater, false)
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

    private fun showModifyDialog() {
        val dialog = MyBaseDialog(this, R.layout.widget_dialog_schedule_setting_param)
        val dialogWindow = dialog.window

        // When the dialog has no window, none of the wheels or buttons are set up, yet the dialog
        // is still shown below.
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM) //设置对话框的显示位置为屏幕的底部
            dialogWindow.setDimAmount(0.4f) //设置昏暗度为0.4
            dialogWindow.setBackgroundDrawableResource(R.color.transparent)
            dialogWindow.setWindowAnimations(R.style.DialogStyle) //设置窗口出现和消失的动画效果

            val display = dialogWindow.windowManager.defaultDisplay
            val lp = dialogWindow.attributes
            lp.width = display.width //设置对话框的宽度为屏幕的宽度
            lp.height = resources.getDimensionPixelOffset(R.dimen.modify_dialog_height) //设置对话框的高度
            dialogWindow.attributes = lp

            val title = dialog.findViewById<TextView>(R.id.dialog_title)
            val wheelView0 = dialog.findViewById<WheelView>(R.id.wheelview0)
            val wheelView1 = dialog.findViewById<WheelView>(R.id.wheelview1)
            val cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
            val confirm = dialog.findViewById<TextView>(R.id.btn_confirm)

            cancel.setOnClickListener {
                canUseSecond = 0
                dialog.dismiss()
            }

            title.text = "可用时长设置"

            // Both wheels wrap around: hours run 0 to 23 and minutes 0 to 59, starting at 0h 30m.
            wheelView0.adapter = NumericWheelAdapter(0,23,"%02d")
            wheelView0.setLabel("时")
            wheelView0.currentItem = 0
            wheelView0.setCyclic(true)

            wheelView1.adapter = NumericWheelAdapter(0,59,"%02d")
            wheelView1.setLabel("分")
            wheelView1.currentItem = 30
            wheelView1.setCyclic(true)

            confirm.setOnClickListener {
                dialog.dismiss()
                val item0 = wheelView0.getCurrentItem()
                val item1 = wheelView1.getCurrentItem()
                // The value is converted to seconds: 1h 30m gives 3600 + 1800 = 5400. The label
                // below uses the raw wheel values without zero padding.
                canUseSecond = item0 * 60 * 60 + item1 * 60
                viewBinding.limitTimeTv.text = "${item0}时${item1}分钟"
                setAppUseState(2)
            }
        }
        dialog.show()
    }

    /**
     * This is a linear scan that returns the URL of the first entry whose package name equals
     * pkgName, or "" when no entry matches or the list is empty.
     */
    private fun getAppIcon(pkgName: String): String {
        for(model in appIconList) {
            if (model.pkgName == pkgName) {
                return model.iconUrl
            }
        }
        return ""
    }


}
