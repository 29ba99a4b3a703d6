/*
 * Shows a week of step totals in a bar chart and the detail of one selected day below it. On
 * create, the activity takes the seven dates from the week chart and selects today. It requests
 * the whole week's totals into weekDateStepList and then today's detail. The left and right arrows
 * and taps on chart bars all move currentDateIndex. Each selection takes the day's StepData from
 * the stepDataList cache or requests it by date, then fills the detail views through
 * showDateStepCountInfo or showNoStepView. The week chart is redrawn with the selected date and
 * the shared weekly map so the highlighted bar follows the selection.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.os.Bundle
import android.util.Log
import android.view.View
import com.dralatro.smartwatch.databinding.ActivityStepRecordBinding
import com.dralatro.smartwatch.xiaoxunfunction.XiaoXunHttpUtils
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepData
import com.dralatro.smartwatch.xiaoxunfunction.widget.WeekStepCountChartView
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.ClickEffect
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray

class StepRecordActivity : SwipeBackAppCompatActivity(), WeekStepCountChartView.ClickRectCallback {
    /**
     * Per-date detail cache. A date is added only when its request returns a non-null StepData, so
     * dates with no data or a failed request are requested again on the next visit.
     */
    val stepDataList = HashMap<String, StepData>()
    private var currentDateIndex : Int = 0
    /**
     * Daily totals for the whole week, filled once by the weekly request and passed unchanged to
     * every week chart redraw.
     */
    var weekDateStepList = HashMap<String, Int>()
    /**
     * The seven dates shown by the week chart, in chart order; currentDateIndex and the index
     * given by clickRect both point into this list.
     */
    private lateinit var weekDateList : List<String>
    private var targetStepCount = "8000"

    /**
     * Time of the last accepted arrow tap, shared by both arrows, so a tap on either arrow blocks
     * both for 2.5 s.
     */
    private var clickTime = 0L
    lateinit var viewBinding: ActivityStepRecordBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityStepRecordBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        targetStepCount = swApplication.deviceModel.steps_target_level
        viewBinding.titleLeftBtn.setOnClickListener(View.OnClickListener {
            finish()
        })
        // Uses the yyyyMMdd pattern, so it must match the format of the strings in weekDateList
        // for indexOf to find today; if it is not found, indexOf returns -1.
        val currentDate = SimpleDateFormat("yyyyMMdd").format(Date(System.currentTimeMillis()))
        weekDateList = viewBinding.weekStepChart.getWeekList()
        currentDateIndex = weekDateList.indexOf(currentDate)
        viewBinding.changeDateTv.text =  "${currentDateIndex+1}/7"
        // The first date hides the left arrow and the last date hides the right one; INVISIBLE
        // keeps their layout space so the label does not shift.
        if (currentDateIndex ==0){
            viewBinding.changeDateLeft.visibility = View.INVISIBLE
            viewBinding.changeDateRight.visibility = View.VISIBLE
        }else if(currentDateIndex == weekDateList.size -1){
            viewBinding.changeDateLeft.visibility = View.VISIBLE
            viewBinding.changeDateRight.visibility = View.INVISIBLE
        }else{
            viewBinding.changeDateLeft.visibility = View.VISIBLE
            viewBinding.changeDateRight.visibility = View.VISIBLE
        }
        // Asks for the range from the first to the seventh chart date, so the code expects
        // getWeekList to return at least seven entries.
        XiaoXunHttpUtils.getSportStepDataByWeek(  swApplication.deviceModel.deviceId, weekDateList[0],weekDateList[6],object :XiaoXunHttpUtils.XXCallback<JSONArray>{
            override fun onSuccess(jsonArray: JSONArray?) {
                // A null or empty array leaves the map empty, but the chart is still drawn and
                // today's detail is still requested.
                if(jsonArray!=null && jsonArray.length() >0){
                    val length = jsonArray.length()
                    for(i in 0 until length){
                        val jsonObject = jsonArray.optJSONObject(i)
                        val date = jsonObject.optString("date")
                        val data = jsonObject.optString("data")
                        // Keyed by the response's own date field; a repeated date overwrites the
                        // earlier total.
                        weekDateStepList[date] = data.toInt()
                    }
                }
                // The chart update is posted with runOnUiThread so the view change runs on the
                // main thread whatever thread the callback arrives on.
                runOnUiThread {
                    Log.i("hwj_test","load 8 --------------- "+weekDateStepList.size)
                    viewBinding.weekStepChart.setChartData(currentDate, weekDateStepList)
                }
                // The cache can already hold today if the user tapped today's bar before the
                // weekly response came back.
                if(stepDataList.containsKey(currentDate)){
                    val stepData = stepDataList[currentDate]!!
                    showDateStepCountInfo(stepData)
                }else{
                    // Today's detail is only requested after the week request succeeds; if the week
                    // request fails, its onFail shows the empty placeholders for today instead.
                    XiaoXunHttpUtils.getSportStepDataByDate(  swApplication.deviceModel.deviceId, currentDate,object :XiaoXunHttpUtils.XXCallback<StepData>{
                        override fun onSuccess(stepData: StepData?) {
                            runOnUiThread {
                                if(stepData!=null){
                                    stepDataList[currentDate] = stepData
                                    showDateStepCountInfo(stepData)
                                }else{
                                    showNoStepView(currentDate)
                                }
                                Log.i("hwj_test","load 7 --------------- "+weekDateStepList.size)
                                viewBinding.weekStepChart.setChartData(currentDate, weekDateStepList)

                            }
                        }

                        override fun onFail(error: String?) {
                            showNoStepView(currentDate)
                        }
                    })
                }

            }

            override fun onFail(error: String?) {
                showNoStepView(currentDate)
            }
        })
        viewBinding.weekStepChart.setClickRectCallback(this)

        viewBinding.changeDateLeft.setOnClickListener {
            // ignore taps within 2.5 s of the previous one
            if(System.currentTimeMillis()-clickTime<2500){
                MyToast.showShortToast(this@StepRecordActivity,"请勿频繁点击",null)
                return@setOnClickListener
            }
            // The time is stored before the boundary check, so a tap while already on the first
            // date still starts a new 2.5 s wait.
            clickTime = System.currentTimeMillis()
            if(currentDateIndex ==0){
                return@setOnClickListener
            }else{
                currentDateIndex--
            }
            // After moving left there is always a later date, so the right arrow is shown again.
            viewBinding.changeDateRight.visibility = View.VISIBLE
            if(currentDateIndex ==0){
                viewBinding.changeDateLeft.visibility = View.INVISIBLE
            }
            // Shows the one-based position, e.g. index 2 gives "3/7".
            viewBinding.changeDateTv.text =  "${currentDateIndex+1}/7"
            // Kept in a local val so the callback below caches and shows the date that was asked
            // for, even if the index changes before the reply arrives.
            val curDate = weekDateList[currentDateIndex]
            if(stepDataList.containsKey(curDate)){
                val stepData = stepDataList[curDate]!!
                showDateStepCountInfo(stepData)
                Log.i("hwj_test","load 6 --------------- "+weekDateStepList.size)
                // showDateStepCountInfo does not touch the week chart, so the chart is redrawn
                // here to move its highlight to curDate.
                viewBinding.weekStepChart.setChartData(curDate, weekDateStepList)
            }else{
                XiaoXunHttpUtils.getSportStepDataByDate(swApplication.deviceModel.deviceId, curDate,object :XiaoXunHttpUtils.XXCallback<StepData>{
                    override fun onSuccess(stepData: StepData?) {
                        runOnUiThread {
                            if(stepData!=null){
                                stepDataList[curDate] = stepData
                                showDateStepCountInfo(stepData)
                            }else{
                                showNoStepView(curDate)
                            }
                            Log.i("hwj_test","load 5 --------------- "+weekDateStepList.size)
                            viewBinding.weekStepChart.setChartData(curDate, weekDateStepList)
                        }
                    }

                    override fun onFail(error: String?) {
                        showNoStepView(curDate)
                    }
                })
            }
        }
        ClickEffect.setClickAlpha(viewBinding.changeDateLeft)
        ClickEffect.setClickAlpha(viewBinding.changeDateRight)
        // Mirrors the left arrow: same 2.5 s check on the shared clickTime, and a stop at the last
        // index instead of the first.
        viewBinding.changeDateRight.setOnClickListener {
            if(System.currentTimeMillis()-clickTime<2500){
                MyToast.showShortToast(this@StepRecordActivity,"请勿频繁点击",null)
                return@setOnClickListener
            }
            clickTime = System.currentTimeMillis()
            if(currentDateIndex ==weekDateList.size -1){
                return@setOnClickListener
            } else {
                currentDateIndex++
            }
            // After moving right there is always an earlier date, so the left arrow is shown
            // again.
            viewBinding.changeDateLeft.visibility = View.VISIBLE
            if(currentDateIndex ==weekDateList.size -1){
                viewBinding.changeDateRight.visibility = View.INVISIBLE
            }
            viewBinding.changeDateTv.text =  "${currentDateIndex+1}/7"


            val curDate = weekDateList[currentDateIndex]
            if(stepDataList.containsKey(curDate)){
                val stepData = stepDataList[curDate]!!
                showDateStepCountInfo(stepData)
                Log.i("hwj_test","load 4 --------------- "+weekDateStepList.size)
                viewBinding.weekStepChart.setChartData(curDate, weekDateStepList)
            }else{
                XiaoXunHttpUtils.getSportStepDataByDate(swApplication.deviceModel.deviceId, curDate,object :XiaoXunHttpUtils.XXCallback<StepData>{
                    override fun onSuccess(stepData: StepData?) {
                        runOnUiThread {
                            if(stepData!=null){
                                stepDataList[curDate] = stepData
                                showDateStepCountInfo(stepData)
                            }else{
                                showNoStepView(curDate)
                            }
                            Log.i("hwj_test","load 3 --------------- "+weekDateStepList.size)
                            viewBinding.weekStepChart.setChartData(curDate, weekDateStepList)
                        }
                    }

                    override fun onFail(error: String?) {
                        showNoStepView(curDate)
                    }
                })
            }
        }
    }

    /**
     * Called by the week chart when a bar is tapped. It is not throttled by clickTime. The chart
     * is redrawn and the index is taken over first, so later arrow taps continue from the tapped
     * bar.
     */
    override fun clickRect(index: Int, date: String) {
        Log.i("hwj_test",date+" ----- load 2 --------------- "+weekDateStepList.size)
        viewBinding.weekStepChart.setChartData(date, weekDateStepList)
        viewBinding.changeDateTv.text =  "${index+1}/7"
        currentDateIndex = index
        if(index ==0){
            viewBinding.changeDateLeft.visibility = View.INVISIBLE
            viewBinding.changeDateRight.visibility = View.VISIBLE
        }else if(index == weekDateList.size -1){
            viewBinding.changeDateLeft.visibility = View.VISIBLE
            viewBinding.changeDateRight.visibility = View.INVISIBLE
        }else{
            viewBinding.changeDateLeft.visibility = View.VISIBLE
            viewBinding.changeDateRight.visibility = View.VISIBLE
        }

        if(stepDataList.containsKey(date)){
            val stepData = stepDataList[date]!!
            showDateStepCountInfo(stepData)
        }else{
            XiaoXunHttpUtils.getSportStepDataByDate(swApplication.deviceModel.deviceId, date,object :XiaoXunHttpUtils.XXCallback<StepData>{
                override fun onSuccess(stepData: StepData?) {
                    // This callback does not wrap its work in runOnUiThread; both helper methods
                    // post their view updates themselves. The week chart is not redrawn here
                    // because clickRect already redrew it before the request.
                    if(stepData!=null){
                        stepDataList[date] = stepData
                        showDateStepCountInfo(stepData)
                    }else{
                        showNoStepView(date)
                    }
                }

                override fun onFail(error: String?) {
                    showNoStepView(date)
                }
            })
        }
    }

    /**
     * Clears the detail chart with an empty list and shows dashes for steps, distance and
     * calories. It also redraws the week chart with date selected, so callers that end here need
     * no separate chart redraw.
     */
    fun showNoStepView(date : String){
        runOnUiThread {
            viewBinding.stepChart.setChartData(ArrayList())
            viewBinding.targetDetail.text = "--步"
            viewBinding.distance.text = "--公里"
            viewBinding.lostCalo.text = "--千卡"
            Log.i("hwj_test","load 1 --------------- "+weekDateStepList.size)
            viewBinding.weekStepChart.setChartData(date, weekDateStepList)
        }
    }
    /**
     * Fills only the detail chart and the three text fields from stepData; the week chart
     * highlight is left to the caller.
     */
    fun showDateStepCountInfo(stepData : StepData){
        runOnUiThread{
            viewBinding.stepChart.setChartData(stepData.data)
            viewBinding.targetDetail.text = "${stepData.currentStepCount}步"
            viewBinding.distance.text = "${stepData.totalkilometer}公里"
            viewBinding.lostCalo.text = "${stepData.totalkilocalorie}千卡"
        }
    }
}
