/*
 * Shows the detail screen for one sport record passed in through the intent. onCreate parses the
 * record's JSON string into an OtherSport and closes with a toast if there is no record, the JSON
 * was already parsed, or it holds no data. It then fills the title, duration, calories, heart-rate
 * card and date. Heart-rate samples and zone intervals arrive as comma-separated strings inside
 * JSON arrays and are split here to feed a line chart, six zone labels and a pie chart. The
 * private helpers turn compact timestamp strings into a date label or an elapsed-second count.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.dralatro.smartwatch.databinding.ActivitySportRecordDetailOtherBinding
import com.dralatro.smartwatch.xiaoxunfunction.bean.BaseSport
import com.dralatro.smartwatch.xiaoxunfunction.bean.OtherSport
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportRecord
import com.dralatro.smartwatch.xiaoxunfunction.widget.SportHeartRateChartView
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyTimeUtils
import com.dralatro.util.MyToast

import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the parsed record in two fields that onCreate sets before any view is filled; every later
 * access unwraps them with !!, relying on the early finish-and-return paths.
 */
class SportRecordOtherDetailActivity : SwipeBackAppCompatActivity() {
    private lateinit var viewBinding:ActivitySportRecordDetailOtherBinding
    private var sportRecord:SportRecord?=null
    private var otherSport:OtherSport?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this,true)
        viewBinding = ActivitySportRecordDetailOtherBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Yields null when the extra is missing, which falls into the else branch below.
        sportRecord = intent.getParcelableExtra("recordData")
        // only records whose JSON has not been parsed yet are shown
        if (null != sportRecord && sportRecord!!.recordJson == null) {
            sportRecord!!.recordJson = JSONObject(sportRecord!!.recordJsonString)
            otherSport = OtherSport(sportRecord!!.recordJson!!)
            // A null data here means the JSON lacked the expected content, so the screen closes
            // before any view reads it.
            if(otherSport!!.data==null){
                MyToast.showShortToast(this,"数据异常",null)
                finish()
                return
            }
        }else{
            MyToast.showShortToast(this,"数据异常",null)
            finish()
            return
        }
        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }
        viewBinding.titleText.text=SportRecord.getNameBySportType(sportRecord!!.type)
        // A non-empty duration is taken as whole seconds; otherwise the length is derived from the
        // start and end timestamps.
        if(!TextUtils.isEmpty(otherSport!!.data!!.duration)){
            viewBinding.sportTime.text=MyTimeUtils.secToTime(otherSport!!.data!!.duration.toInt())
        }else{
            viewBinding.sportTime.text=getSportLastTime(otherSport!!.data!!.stime,otherSport!!.data!!.etime)
        }
        // Both views show the same calorie value, one with a unit suffix and one bare.
        viewBinding.calorie.text="${otherSport!!.data!!.calorie}千卡"

        viewBinding.sportRecordDetailOtherCalorie.text="${otherSport!!.data!!.calorie}"

        //心率和特征数据显示

        if(null!=otherSport!!.data!!.heartRateJsonArray && otherSport!!.data!!.heartRateJsonArray!!.length()>0){
            // The card appears only when at least one heart-rate sample exists, which also keeps
            // the average helper from dividing by zero.
            viewBinding.cardHeartRate.root.visibility = View.VISIBLE
            //  显示平均心率
            if(!TextUtils.isEmpty(otherSport!!.data!!.heartAvg)&&otherSport!!.data!!.heartAvg!="0"){
                viewBinding.cardHeartRate.avage.text = "平均"+otherSport!!.data!!.heartAvg
            }else{
                //异常自己计算
                viewBinding.cardHeartRate.avage.text = "平均"+getAvageHeartRate(otherSport!!.data!!.heartRateJsonArray!!)
            }
            //  显示折线图
            val heartRateData = ArrayList<Int>()
            // Each sample is a comma-separated string whose second field is the rate; its other
            // fields are ignored here.
            for(i in 0 until otherSport!!.data!!.heartRateJsonArray!!.length()){
                val value = otherSport!!.data!!.heartRateJsonArray!!.optString(i)
                val valueList = value.split(",")
                val heartRate = Integer.parseInt(valueList[1])
                heartRateData.add(heartRate)
            }
            // The chart receives the total length in seconds alongside the samples, using the same
            // duration-or-timestamps choice as the time label.
            if(!cz.msebera.android.httpclient.util.TextUtils.isEmpty(otherSport!!.data!!.duration)){
                viewBinding.cardHeartRate.heartRateChart.setChartData(otherSport!!.data!!.duration.toLong(),heartRateData)
            }else{
                viewBinding.cardHeartRate.heartRateChart.setChartData(getSportLastSeconds(otherSport!!.data!!.stime,otherSport!!.data!!.etime).toLong(),heartRateData)
            }

            //  显示特征
            if(null==otherSport!!.data!!.heartIntvlJsonArray || otherSport!!.data!!.heartIntvlJsonArray!!.length()<=0){
                viewBinding.cardHeartRate.heartRatePipChart.visibility = View.GONE
            }else{
                viewBinding.cardHeartRate.heartRatePipChart.visibility = View.VISIBLE
                val percentages=ArrayList<Int>()
                val durations = ArrayList<String>()
                // Each interval string carries a duration in seconds at field 1 and a percentage
                // at field 2, read in zone order.
                for (i in 0 until otherSport!!.data!!.heartIntvlJsonArray!!.length()){
                    val value = otherSport!!.data!!.heartIntvlJsonArray!!.optString(i)
                    val percentAndPeriod = value.split(",")
                    durations.add(percentAndPeriod[1])
                    percentages.add(Integer.parseInt(percentAndPeriod[2]))
                }
                // The six labels index the lists by position, so fewer than six intervals throws
                // here. The catch leaves any remaining labels as they were, while the pie chart
                // below is still filled.
                try{
                    viewBinding.cardHeartRate.state0.text = "日常    ${MyTimeUtils.secondToOtherUnit(this,durations[0].toInt())}  (${percentages[0]}%)"
                    viewBinding.cardHeartRate.state1.text = "热身    ${MyTimeUtils.secondToOtherUnit(this,durations[1].toInt())}  (${percentages[1]}%)"
                    viewBinding.cardHeartRate.state2.text = "燃脂    ${MyTimeUtils.secondToOtherUnit(this,durations[2].toInt())}  (${percentages[2]}%)"
                    viewBinding.cardHeartRate.state3.text = "有氧    ${MyTimeUtils.secondToOtherUnit(this,durations[3].toInt())}  (${percentages[3]}%)"
                    viewBinding.cardHeartRate.state4.text = "无氧    ${MyTimeUtils.secondToOtherUnit(this,durations[4].toInt())}  (${percentages[4]}%)"
                    viewBinding.cardHeartRate.state5.text = "极限    ${MyTimeUtils.secondToOtherUnit(this,durations[5].toInt())}  (${percentages[5]}%)"
                }catch (e:Exception){
                    e.printStackTrace()
                }

                //  显示区间图
                viewBinding.cardHeartRate.heartRatePipChart.setData(percentages)
            }

        }else{
            viewBinding.cardHeartRate.root.visibility = View.GONE
        }

        // The record time needs at least 12 characters for getDateString.
        viewBinding.sportDate.text = getDateString(otherSport!!.time)



    }
    /**
     * Sums field 1 of each sample and divides using integer division, so samples of 70 and 75 give
     * 145/2 = 72. Callers must pass a non-empty array.
     */
    private fun getAvageHeartRate(heartRateJsonArray: JSONArray):String{
        var totalHeartRate:Int = 0
        for (i in 0 until heartRateJsonArray.length()){
            val value = heartRateJsonArray.optString(i)
            val split = value.split(",")
            val heartRate = Integer.parseInt(split[1])
            totalHeartRate += heartRate
        }
        return "${totalHeartRate/heartRateJsonArray.length()}"
    }
    /**
     * Reads the fixed positions yyyyMMddHHmm and rebuilds them with slashes and a colon, so a
     * shorter string throws StringIndexOutOfBoundsException.
     */
    private fun getDateString(timeString:String):String{
        val year = timeString.substring(0,4)
        val month = timeString.substring(4,6)
        val day = timeString.substring(6,8)
        val hour = timeString.substring(8,10)
        val minute = timeString.substring(10,12)
        return "$year/$month/$day $hour:$minute"
    }
    private fun getSportLastTime(stime:String,etime:String):String{
        return MyTimeUtils.secToTime(getSportLastSeconds(stime,etime))
    }
    /**
     * Subtracts each field of two 17-character timestamps separately, weighting years as 365 days
     * and months as 30. It then adds the millisecond difference divided by 1000 using integer
     * division. For 09:05:00.000 to 09:35:30.000 on the same day, hours add 0, minutes add 30*60 =
     * 1800 and seconds add 30, giving 1830.
     */
    private fun getSportLastSeconds(stime:String,etime:String):Int{
        var time = 0
        // Negative field differences are offset by the larger unit above, so the total stays
        // correct within these weights. For example, 09:50 to 10:10 gives 3600 for the hour and
        // -2400 for the minutes, 1200 in all.
        time += (etime.substring(0,4).toInt()-stime.substring(0,4).toInt())*365*24*60*60
        time += (etime.substring(4,6).toInt()-stime.substring(4,6).toInt())*30*24*60*60
        time += (etime.substring(6,8).toInt()-stime.substring(6,8).toInt())*24*60*60
        time += (etime.substring(8,10).toInt()-stime.substring(8,10).toInt())*60*60
        time += (etime.substring(10,12).toInt()-stime.substring(10,12).toInt())*60
        time += (etime.substring(12,14).toInt()-stime.substring(12,14).toInt())
        val millisecond = etime.substring(14,17).toInt()-stime.substring(14,17).toInt()
        return time+millisecond/1000
    }
}
