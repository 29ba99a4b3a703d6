/*
 * Shows the current device's sport plan and points score. onCreate first renders any plan JSON
 * cached in SPUtil under the device id plus "_sportPlan", then getSportPlan asks PushApi for a
 * fresh plan and for the score; a plan reply is cached again and re-rendered. showSportPlanData
 * turns the JSON into a SportPlan kept in sportPlan, which the edit button hands to
 * EditPlanActivity. The two update methods first hide every fixed row, then show only the rows
 * whose view tag matches an entry. EventBus registration in onCreate, paired with unregistration
 * in onDestroy, lets a SportPlanEvent reload everything.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sportplan

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.dralatro.dialog.TaskDialog
import com.dralatro.smartwatch.databinding.ActivitySportPlanBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportPlan
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportPlanEvent
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.ClickEffect
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.SPUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

class SportPlanActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivitySportPlanBinding
    /**
     * Stays null until a plan has been shown; the edit button passes whatever value it holds at
     * click time, including null.
     */
    private var sportPlan: SportPlan? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        // Registered before any request is sent, so an event that arrives during loading still
        // triggers a reload.
        EventBus.getDefault().register(this)
        viewBinding = ActivitySportPlanBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        initViews()
        // The cached copy fills the screen while the request is pending; if the cached text is not
        // valid JSON, the error is only printed and the screen waits for the network reply.
        val sportPlanJson = SPUtil.getString(this, swApplication.deviceModel.deviceId + "_sportPlan")
        if (sportPlanJson.isNotEmpty()) {
            try {
                val sportPlanJsonObj = JSONObject(sportPlanJson)
                showSportPlanData(sportPlanJsonObj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Runs after the cached copy is shown, so a successful reply overwrites the cached view.
        getSportPlan()
    }

    private fun initViews() {
        viewBinding.titleLeftBtn.setOnClickListener { finish() }
        viewBinding.editBtn.setOnClickListener {
            val intent = Intent(this@SportPlanActivity, EditPlanActivity::class.java)
            // Passes false for "isAdd" together with the current plan, while the add button below
            // opens BMIInfoActivity with no extras.
            intent.putExtra("isAdd", false)
            intent.putExtra("sportPlan", sportPlan)
            startActivity(intent)
        }
        ClickEffect.setClickAlpha(viewBinding.editBtn)
        ClickEffect.setClickAlpha(viewBinding.addPlan)
        viewBinding.addPlan.setOnClickListener {
            val intent = Intent(this@SportPlanActivity, BMIInfoActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Sends two independent requests; their pushFail handlers do nothing, so on failure the cached
     * view stays. The catch blocks only cover issuing the calls, not the callbacks that run later.
     */
    private fun getSportPlan() {
        try {
            PushApi.newInstance().getSportPlan(pushService.pushManager, swApplication.deviceModel.deviceId,
                object : PushInterface {
                    override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                        runOnUiThread {
                            try {
                                // Only the "data" object is cached and shown; if the reply has no
                                // such object, neither the cache nor the screen changes.
                                val sportPlanDataJson = JSONObject(result).optJSONObject("data")
                                if (sportPlanDataJson != null) {
                                    SPUtil.setString(this@SportPlanActivity, swApplication.deviceModel.deviceId + "_sportPlan",
                                        sportPlanDataJson.toString())
                                    showSportPlanData(sportPlanDataJson)
                                }

                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                    }
                })
            PushApi.newInstance().getSportPointScore(pushService.pushManager, swApplication.deviceModel.deviceId,
                object : PushInterface {
                    override fun pushSuc(cmd: String, serial: String, code: Int, data: String, result: String) {
                        // The reply is parsed on the callback thread, outside any try block. Only
                        // the label updates are posted to the UI thread.
                        val scoreArray = JSONObject(result).optJSONArray("data")
                        if (scoreArray != null && scoreArray.length() > 0) {
                            runOnUiThread {
                                try {
                                    // optInt returns 0 for a missing index, so a reply of [5]
                                    // shows 5 and 0.
                                    viewBinding.addScore.text = scoreArray.optInt(0).toString()
                                    viewBinding.allScore.text = scoreArray.optInt(1).toString()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                    }
                })
        } catch (e: NoClassDefFoundError) {
            TaskDialog.getInstance(this).startGapTips("系统繁忙，请重试")
        } catch (e: NullPointerException) {
            TaskDialog.getInstance(this).startGapTips("获取数据异常，请重试")
        }
    }

    private fun showSportPlanData(sportPlanDataJson: JSONObject) {
        viewBinding.hasPlanLayout.visibility = View.VISIBLE
        // Each call replaces the held plan, so the edit button always passes the last plan shown.
        sportPlan = SportPlan(sportPlanDataJson)
        viewBinding.targetTime.text = "目标运动时间（" + sportPlan!!.total_strength + "分钟）"
        val sportTestArray = sportPlan!!.sport_test
        // A null sport_test hides the whole test section, while a null sport_strength leaves the
        // sport rows as they were.
        if (sportTestArray != null) {
            updateTestItem(sportTestArray)
        } else {
            viewBinding.testPlanTitle.visibility = View.GONE
            viewBinding.sportTestPlanList.visibility = View.GONE
        }
        val sportStrengthList = sportPlan!!.sport_strength
        if (sportStrengthList != null) {
            updateSportItem(sportStrengthList)
        }
    }

    /**
     * 显示运动科目项
     */
    private fun updateSportItem(sportStrengthList: List<String>) {
        // All rows are hidden first, so a sport missing from the new plan disappears instead of
        // keeping an old value.
        viewBinding.sportItem0.visibility = View.GONE
        viewBinding.sportItem1.visibility = View.GONE
        viewBinding.sportItem2.visibility = View.GONE
        viewBinding.sportItem3.visibility = View.GONE
        viewBinding.sportItem4.visibility = View.GONE
        var totalTimeSet = 0
        for (sportString in sportStrengthList) {
            // Each entry is read as "tag,minutes". For the entries "a,20" and "b,15", totalTimeSet
            // becomes 35 and the label shows "已配置：35分钟".
            val sportArray = sportString.split(",")
            Log.i("SportPlanActivity", "sportString: $sportArray")
            // The minutes are added even when no row tag matches the entry. A second field that is
            // not an integer makes toInt throw NumberFormatException, which this method does not
            // catch.
            totalTimeSet += sportArray[1].toInt()
            // The String is compared with the tag through equals, so it matches only when the tag
            // is a String with the same text.
            if (sportArray[0] == viewBinding.sportItem0.tag) {
                viewBinding.sportItem0.visibility = View.VISIBLE
                viewBinding.sportPlanRunTime.text = sportArray[1] + "分钟"
            }
            if (sportArray[0] == viewBinding.sportItem1.tag) {
                viewBinding.sportItem1.visibility = View.VISIBLE
                viewBinding.sportPlanJumpTime.text = sportArray[1] + "分钟"
            }
            if (sportArray[0] == viewBinding.sportItem2.tag) {
                viewBinding.sportItem2.visibility = View.VISIBLE
                viewBinding.sportPlanSitTime.text = sportArray[1] + "分钟"
            }
            if (sportArray[0] == viewBinding.sportItem3.tag) {
                viewBinding.sportItem3.visibility = View.VISIBLE
                viewBinding.sportPlanRikeTime.text = sportArray[1] + "分钟"
            }
            if (sportArray[0] == viewBinding.sportItem4.tag) {
                viewBinding.sportItem4.visibility = View.VISIBLE
                viewBinding.sportPlanWalkTime.text = sportArray[1] + "分钟"
            }
        }
        viewBinding.targetTimeSet.text = "已配置：" + totalTimeSet + "分钟"
    }

    /**
     * 更新测试项
     */
    private fun updateTestItem(sportTestArray: List<String>) {
        viewBinding.testPlanTitle.visibility = View.VISIBLE
        viewBinding.sportTestPlanList.visibility = View.VISIBLE
        viewBinding.item0.visibility = View.GONE
        viewBinding.item1.visibility = View.GONE
        viewBinding.item2.visibility = View.GONE
        for (item in sportTestArray) {
            val testItem = item.split(",")
            // A test row is shown only when its second field is exactly "1", so "a,0" keeps the
            // matching row hidden.
            if (testItem[0] == viewBinding.item0.tag && testItem[1] == "1") {
                viewBinding.item0.visibility = View.VISIBLE
            }
            if (testItem[0] == viewBinding.item1.tag && testItem[1] == "1") {
                viewBinding.item1.visibility = View.VISIBLE
            }
            if (testItem[0] == viewBinding.item2.tag && testItem[1] == "1") {
                viewBinding.item2.visibility = View.VISIBLE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate so that the bus does not keep delivering events
        // to a destroyed activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * With the default thread mode, this runs on the thread that posts the event and repeats the
     * whole plan and score fetch.
     */
    @Subscribe
    fun onEvent(event: SportPlanEvent) {
        getSportPlan()
    }

}
