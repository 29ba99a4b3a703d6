/*
 * Hosts a two-page screen, a usage record page and a guard page, and feeds both fragments with app
 * icons, the forbidden-app list and one week of usage records. In onCreate, icons come from a
 * per-device-type preference cache, or from the server when the cache is empty or unreadable. Then
 * the forbidden-state request runs, and its reply, success or failure, starts the weekly usage
 * request. That makes the two calls a fixed chain. An EventBus event restarts the chain, and the
 * fragments receive the activity's own list instances rather than copies.
 */
package com.dralatro.smartwatch.xiaoxunfunction.apptime

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.dralatro.model.AppStoreIconModel
import com.dralatro.net.util.AsyncHttpUtil
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityAppManagerTimeBinding
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppForbiddenStateUpdateEvent
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppUserInfo
import com.dralatro.smartwatch.xiaoxunfunction.bean.ForbiddenAppInfo
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyTimeUtils
import com.dralatro.util.SPUtil

import cz.msebera.android.httpclient.util.TextUtils

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray
import org.json.JSONObject

class AppManagerTimeActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityAppManagerTimeBinding
    /**
     * The length of this array sets both the indicator's tab count and the pager's item count, so
     * a new title also needs a matching branch in createFragment.
     */
    private val mTitleList = arrayOf("记录", "守护")

    /**
     * Both fragments must be assigned before the pager asks PageAdapter for its pages, because
     * createFragment dereferences them with !!.
     */
    private var mAppTimeRecordFragment: AppTimeRecordFragment? = null
    private var mAppGuardRecordFragment: AppGuardRecordFragment? = null
    /**
     * These three lists are handed to the fragments by reference and are only changed inside
     * runOnUiThread blocks or onCreate.
     */
    private val forbiddenAppList = ArrayList<ForbiddenAppInfo>()
    private val recordList = ArrayList<AppUserInfo>()
    private val appIconList = ArrayList<AppStoreIconModel>()

    /**
     * Holds seven date strings in the order getZhou1 to getZhou7; fullRecord uses each position as
     * an insert index and matches the strings against AppUserInfo.datadate.
     */
    private var weekDateList = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        EventBus.getDefault().register(this)
        viewBinding = ActivityAppManagerTimeBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        weekDateList.add(MyTimeUtils.getZhou1())
        weekDateList.add(MyTimeUtils.getZhou2())
        weekDateList.add(MyTimeUtils.getZhou3())
        weekDateList.add(MyTimeUtils.getZhou4())
        weekDateList.add(MyTimeUtils.getZhou5())
        weekDateList.add(MyTimeUtils.getZhou6())
        weekDateList.add(MyTimeUtils.getZhou7())

        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        // A limit of 2 keeps both pages alive, so data pushed to the hidden fragment is not lost
        // when the pager swaps pages.
        viewBinding.pager2.offscreenPageLimit = 2
        initIndicator()
        // After recreation, FragmentStateAdapter restores its fragments into
        // supportFragmentManager; reusing them here makes later setter calls reach the fragments
        // that are actually shown.
        mAppTimeRecordFragment = supportFragmentManager.fragments
            .filterIsInstance<AppTimeRecordFragment>().firstOrNull() ?: AppTimeRecordFragment()
        mAppGuardRecordFragment = supportFragmentManager.fragments
            .filterIsInstance<AppGuardRecordFragment>().firstOrNull() ?: AppGuardRecordFragment()

        // This is the same key getAppIconFromServer writes to, so a cached reply is read back here
        // on the next launch.
        val iconJson = SPUtil.getString(
            this,
            swApplication.deviceModel!!.deviceType + "_app_icon"
        )

        if (TextUtils.isEmpty(iconJson)) {
            getAppIconFromServer()
        } else {
            try {
                val jsonArray = JSONArray(iconJson)
                // A cached empty array gives no icons and also no server request, so the fragments
                // receive nothing until the cache changes.
                if (jsonArray.length() > 0) {
                    for (i in 0 until jsonArray.length()) {
                        val app = jsonArray.optJSONObject(i);
                        val model = AppStoreIconModel();
                        model.appName = app.optString("appName");
                        model.iconUrl = app.optString("logo");
                        model.pkgName = app.optString("pkgName");
                        // A model without a logo URL is given an icon from its package name
                        // instead.
                        if (TextUtils.isEmpty(model.iconUrl)) {
                            model.setIcon(model.pkgName);
                        }
                        Log.i("hwj_test", "model: ${model}")
                        appIconList.add(model)
                    }
                    mAppGuardRecordFragment?.setAppIconList(appIconList)
                    mAppTimeRecordFragment?.setAppIconList(appIconList)
                }
            } catch (e: Exception) {
                // Entries parsed before the exception stay in appIconList, and the server reply is
                // appended after them.
                getAppIconFromServer()
            }
        }

        // Step1: 获取所有app的禁用和允许状态
        getAllAppForbiddenState()
    }

    /**
     * Downloads the icon list for the device type, stores it in preferences and then pushes it to
     * both fragments.
     */
    private fun getAppIconFromServer() {
        AsyncHttpUtil.getAppIconFromAppStoreNewServer(
            this,
            swApplication.deviceModel!!.deviceType,
            object : AsyncHttpUtil.PushResultListener<AppStoreIconModel>() {
                override fun onSucceed(data: MutableList<AppStoreIconModel>?) {
                    // Kept under the key this screen and the detail screens read the icons from.
                    val cache = JSONArray()
                    // Uses the field names appName, logo and pkgName, which onCreate parses back,
                    // so cached and fresh data become identical models.
                    data?.forEach { cache.put(JSONObject().put("appName", it.appName).put("logo", it.iconUrl).put("pkgName", it.pkgName)) }
                    SPUtil.setString(this@AppManagerTimeActivity, swApplication.deviceModel!!.deviceType + "_app_icon", cache.toString())
                    runOnUiThread {
                        appIconList.addAll(data as MutableList<AppStoreIconModel>)
                        mAppGuardRecordFragment?.setAppIconList(appIconList)
                        mAppTimeRecordFragment?.setAppIconList(appIconList)
                    }
                }

                override fun onFail(response: String?) {
                }
            })
    }

    private fun getAllAppUserInfo() {
        // The yyyyMMdd form is what the time fragment receives along with the records, next to the
        // week's date strings.
        val date = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
        findWeekDayIndex(date)
        Log.i("hwj_test", "currentDate: ${date}")

        // Requests records from the first to the seventh date of the current week, the same range
        // that weekDateList covers.
        XiaoXunHttpUtils.getAppUseRecord(
            swApplication.deviceModel!!.deviceId,
            MyTimeUtils.getZhou1(),
            MyTimeUtils.getZhou7(),
            object : XiaoXunHttpUtils.XXCallback<List<AppUserInfo>> {
                override fun onSuccess(result: List<AppUserInfo>) {
                    Log.i(TAG, "onSuccess: ${result}")
                    runOnUiThread {
                        // The list is emptied before the isFinishing check, so a finishing
                        // activity ends up with no records rather than stale ones.
                        recordList.clear()
                        if (isFinishing) {
                            return@runOnUiThread
                        }

                        recordList.addAll(result)
                        // With fewer than seven records, the missing days are filled in so the
                        // fragments always see one entry per week date.
                        if (recordList.size < 7) {
                            fullRecord()
                        }
                        mAppTimeRecordFragment?.setRecordList(date, recordList)
                        mAppGuardRecordFragment?.setRecordList(recordList)
                    }

                }

                override fun onFail(reason: String?) {
                    runOnUiThread {
                        if (isFinishing) {
                            return@runOnUiThread;
                        }
                        mAppTimeRecordFragment?.showNoDataLayout()
                    }
                }
            })
    }

    /**
     * For each week date with no record, inserts an empty AppUserInfo at that date's position.
     * Example: the server returns days 0 and 2, so i=1 inserts at 1 giving [d0,d1,d2], and i=3 to
     * 6 then append. This assumes the records are sorted and all fall within the week. Otherwise
     * add(i, …) can be given an index past the list size.
     */
    private fun fullRecord() {
        for (i in weekDateList.indices) {
            var haveData = false
            for (record in recordList) {
                if (record.datadate == weekDateList[i]) {
                    haveData = true
                    break
                }
            }
            if (!haveData) {
                val record = AppUserInfo()
                record.datadate = weekDateList[i]
                recordList.add(i, record)
            }
        }
    }

    /**
     * Maps a yyyyMMdd date to its position 0 to 6 in the week; a date outside the week also gives
     * 0, so 0 alone does not prove a match.
     */
    private fun findWeekDayIndex(currentDate: String): Int {
        if (MyTimeUtils.getZhou1() == currentDate) {
            return 0
        }
        if (MyTimeUtils.getZhou2() == currentDate) {
            return 1
        }
        if (MyTimeUtils.getZhou3() == currentDate) {
            return 2
        }
        if (MyTimeUtils.getZhou4() == currentDate) {
            return 3
        }
        if (MyTimeUtils.getZhou5() == currentDate) {
            return 4
        }
        if (MyTimeUtils.getZhou6() == currentDate) {
            return 5
        }
        if (MyTimeUtils.getZhou7() == currentDate) {
            return 6
        }
        return 0;
    }

    /**
     * First step of the refresh chain; getAllAppUserInfo is only called from this request's
     * callbacks.
     */
    private fun getAllAppForbiddenState() {
        // Cleared when a reply is applied, so a repeated call replaces the list rather than
        // appending to it. The fragments receive this same list instance.
        XiaoXunHttpUtils.getForbiddenAppList(
            swApplication.deviceModel!!.deviceId,
            object : XiaoXunHttpUtils.XXCallback<JSONArray> {
                override fun onSuccess(forbiddenAppListJSon: JSONArray) {
                    // The list update is posted to the UI thread while getAllAppUserInfo is called
                    // right after posting, so the usage request may start before the fragments get
                    // the new forbidden list.
                    runOnUiThread {
                        forbiddenAppList.clear()
                        for (i in 0 until forbiddenAppListJSon.length()) {
                            val info = ForbiddenAppInfo(forbiddenAppListJSon.optJSONObject(i))
                            forbiddenAppList.add(info)
                        }
                        mAppGuardRecordFragment?.setForbiddenAppList(forbiddenAppList)
                        mAppTimeRecordFragment?.setForbiddenAppList(forbiddenAppList)
                    }
                    // Step2: 获取所有应用使用记录
                    getAllAppUserInfo()
                }

                // On failure the chain still continues, and the fragments keep whatever forbidden
                // list they had before.
                override fun onFail(msg: String) {
                    // Step2: 获取所有应用使用记录
                    getAllAppUserInfo()
                }
            })
    }

    /**
     * Builds the tab bar from mTitleList, wires the pager's page events to it, and sets the pager
     * adapter last.
     */
    private fun initIndicator() {
        val padding = resources.getDimensionPixelOffset(R.dimen.sport_navigator_padding)
        viewBinding.indicatorAppTime.setPadding(padding, padding, padding, padding)
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the tabs evenly across the bar's width instead of scrolling them.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ClipPagerTitleView(context)
                clipPagerTitleView.text = mTitleList[index]
                clipPagerTitleView.textColor = ContextCompat.getColor(context, R.color.black)
                clipPagerTitleView.clipColor = ContextCompat.getColor(context, R.color.black)
                // A tap on a title moves the pager, and the page callback below then moves the
                // indicator.
                clipPagerTitleView.setOnClickListener {
                    viewBinding.pager2.currentItem = index
                }
                return clipPagerTitleView
            }


            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                val height = context.resources.getDimension(R.dimen.new_sport_navigator_height)
                val padding = context.resources.getDimension(R.dimen.sport_navigator_padding)
                val corner = context.resources.getDimension(R.dimen.card_view_corner_radius)
                indicator.lineHeight = height - padding * 2;
                indicator.roundRadius = corner;
                indicator.setColors(context.resources.getColor(R.color.white));
                return indicator
            }

        }
        viewBinding.indicatorAppTime.navigator = commonNavigator
        // Forward ViewPager2 page events to the indicator
        viewBinding.pager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                viewBinding.indicatorAppTime.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                viewBinding.indicatorAppTime.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewBinding.indicatorAppTime.onPageScrollStateChanged(state)
            }
        })

        viewBinding.pager2.adapter = PageAdapter()
    }


    /**
     * Returns the activity's fragment fields instead of creating new ones, so the setters called
     * in the network callbacks update the pages on screen.
     */
    inner class PageAdapter :
        FragmentStateAdapter(this@AppManagerTimeActivity) {
        override fun getItemCount(): Int {
            return mTitleList.size
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> mAppTimeRecordFragment!!
                1 -> mAppGuardRecordFragment!!
                else -> {
                    // The item count is mTitleList.size, which is 2, so only positions 0 and 1 are
                    // ever requested.
                    mAppTimeRecordFragment!!
                }
            }
        }
    }

    /**
     * Pairs with the register call in onCreate, so events stop reaching the activity once it is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each update event reruns the whole chain, reloading the forbidden list and then the week's
     * usage records.
     */
    @Subscribe
    fun receiveAppStateUpdateEvent(event: AppForbiddenStateUpdateEvent) {
        getAllAppForbiddenState();
    }
}
