/*
 * Shows the details of one recorded jump-rope or sit-up session passed in through the intent, plus
 * a heart-rate section that is filled for any session type. onCreate reads the parcelable
 * "recordData" and the int "sportType", makes sure the record's JSON object is parsed, and then
 * wraps that same JSON in SportJump, SitUps or OtherSport to read fields for the cards. A test
 * flag chooses between a score card with a graded score and a plain icon card. Both cards fill the
 * same six data slots by position and hide the slots they don't use. The private helpers turn the
 * compact digit timestamps into a display date and into an elapsed-second count, which is used for
 * durations and chart spans.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.os.Bundle
import android.view.View
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivitySportRecordDetailNormalBinding
import com.dralatro.smartwatch.xiaoxunfunction.bean.OtherSport
import com.dralatro.smartwatch.xiaoxunfunction.bean.SitUps
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportJump
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportRecord
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyTimeUtils
import cz.msebera.android.httpclient.util.TextUtils
import org.json.JSONArray
import org.json.JSONObject

class SportRecordNormalDetailActivity : SwipeBackAppCompatActivity() {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivitySportRecordDetailNormalBinding
    /**
     * Stays null only when the intent lacks "recordData". Every later use dereferences it with !!,
     * so the screen needs that extra.
     */
    private var sportRecord: SportRecord? = null

    /**
     * Fallback when the intent has no "sportType". Unless it equals one of the SportRecord type
     * constants, neither branch of the when below runs, and only the heart-rate section is filled.
     */
    private var sportType: Int = -3

    /**
     * The order matters here. The binding is inflated and set as the content view before any view
     * is touched. The record JSON is parsed before both the type-specific block and the heart-rate
     * block, since both read recordJson.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivitySportRecordDetailNormalBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        sportRecord = intent.getParcelableExtra("recordData")
        // The parcel may carry only the string form, so the JSON object is built here once and
        // every wrapper below reads that same object. If the string is not valid JSON, JSONObject
        // throws and onCreate fails.
        if (sportRecord != null && sportRecord!!.recordJson == null) {
            sportRecord!!.recordJson = JSONObject(sportRecord!!.recordJsonString)
        }

        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        sportType = intent.getIntExtra("sportType", -3)
        // There is no else branch. For an unknown type the title and both cards stay as the layout
        // defines them, and execution falls through to the heart-rate section.
        when (sportType) {
            //跳绳
            SportRecord.SPORT_TYPE_JUMP -> {
                viewBinding.titleText.text = "跳绳"
                // The wrapper is built from the shared recordJson. Its data is dereferenced with
                // !! throughout, so a record without parsed data fails here.
                val jump = SportJump(sportRecord!!.recordJson)

                // Either flag equal to "1" selects the score card. Any other value, including
                // null, selects the icon card.
                if ("1" == jump.data!!.istest || "1" == sportRecord!!.isTest) {

                    //show score card
                    viewBinding.scoreCard.root.visibility = View.VISIBLE
                    viewBinding.iconCard.root.visibility = View.GONE

                    //设置日期
                    viewBinding.scoreCard.date.text = getDateString(jump.data!!.stime)
                    //设置成绩
                    var score = if (TextUtils.isEmpty(jump.data!!.score)) {
                        sportRecord!!.score
                    } else {
                        jump.data!!.score
                    }
                    viewBinding.scoreCard.score.text = score
                    //设置成绩提示
                    when {
                        score.toInt() < 60 -> viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_3_large)
                        score.toInt() < 65 -> viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_2_large)
                        score.toInt() < 85 -> viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_1_large)
                        else -> viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_0_large)
                    }

                    //设置运动个数
                    viewBinding.scoreCard.sportData0.data.text = jump.data!!.count
                    viewBinding.scoreCard.sportData0.colon.text = "个"
                    viewBinding.scoreCard.sportData0.sub.text = "运动个数"

                    //设置热量
                    viewBinding.scoreCard.sportData1.data.text = jump.data!!.calorie
                    viewBinding.scoreCard.sportData1.colon.text = "千卡"
                    viewBinding.scoreCard.sportData1.sub.text = "热量"

                    //设置平均速度
                    viewBinding.scoreCard.sportData2.data.text = jump.data!!.avgspeed
                    viewBinding.scoreCard.sportData2.colon.text = "个/分钟"
                    viewBinding.scoreCard.sportData2.sub.text = "平均速度"

                    // The slots are reused by position. With a longest-streak value, slot 3 shows
                    // that value, slot 4 the duration, and slot 5 is hidden. Without it, the
                    // duration moves up to slot 3 and slots 4 and 5 are both hidden.
                    if (!TextUtils.isEmpty(jump.data!!.continuous)) {
                        //设置最多连跳
                        viewBinding.scoreCard.sportData3.data.text = jump.data!!.continuous
                        viewBinding.scoreCard.sportData3.colon.text = "个"
                        viewBinding.scoreCard.sportData3.sub.text = "最多连跳"

                        //设置运动时长
                        if (!TextUtils.isEmpty(jump.data!!.duration)) {
                            viewBinding.scoreCard.sportData4.data.text =
                                MyTimeUtils.secToTime(jump.data!!.duration.toInt())
                        } else {
                            viewBinding.scoreCard.sportData4.data.text =
                                getSportLastTime(jump.data!!.stime, jump.data!!.etime)
                        }
                        // INVISIBLE rather than GONE hides the unit label but keeps its space in
                        // the layout.
                        viewBinding.scoreCard.sportData4.colon.visibility = View.INVISIBLE
                        viewBinding.scoreCard.sportData4.sub.text = "运动时长"

                        viewBinding.scoreCard.sportData5.root.visibility = View.GONE
                    } else {
                        //设置运动时长
                        if (!TextUtils.isEmpty(jump.data!!.duration)) {
                            viewBinding.scoreCard.sportData3.data.text =
                                MyTimeUtils.secToTime(jump.data!!.duration.toInt())
                        } else {
                            viewBinding.scoreCard.sportData3.data.text = getSportLastTime(jump.data!!.stime, jump.data!!.etime)
                        }
                        viewBinding.scoreCard.sportData3.colon.visibility = View.INVISIBLE
                        viewBinding.scoreCard.sportData3.sub.text = "运动时长"
                        //隐藏第五、六个item
                        viewBinding.scoreCard.sportData4.root.visibility = View.GONE
                        viewBinding.scoreCard.sportData5.root.visibility = View.GONE
                    }

                    // The chart labels are set whichever card is shown, even though the chart card
                    // itself may be hidden further down.
                    viewBinding.cardChart.speedTitle.text = "速度（个/分钟）"
                    viewBinding.cardChart.avage.text = "平均 ${jump.data!!.avgspeed} 个"

                } else {
                    //show normal card
                    viewBinding.scoreCard.root.visibility = View.GONE
                    viewBinding.iconCard.root.visibility = View.VISIBLE

                    // Only the icon card shows a type icon; the score card shows the level image
                    // instead.
                    viewBinding.iconCard.icon.setImageResource(R.drawable.sport_record_circle_icon_ts)

                    //设置日期
                    viewBinding.iconCard.date.text = getDateString(jump.data!!.stime)

                    viewBinding.iconCard.sportData0.data.text = jump.data!!.count
                    viewBinding.iconCard.sportData0.colon.text = "个"
                    viewBinding.iconCard.sportData0.sub.text = "运动个数"

                    viewBinding.iconCard.sportData1.data.text = jump.data!!.calorie
                    viewBinding.iconCard.sportData1.colon.text = "千卡"
                    viewBinding.iconCard.sportData1.sub.text = "热量"

                    viewBinding.iconCard.sportData2.data.text = jump.data!!.avgspeed
                    viewBinding.iconCard.sportData2.colon.text = "个/分钟"
                    viewBinding.iconCard.sportData2.sub.text = "平均速度"

                    // This uses the same slot rule as the score card: the streak goes in slot 3
                    // and the duration in slot 4 when a streak exists, otherwise the duration goes
                    // in slot 3.
                    if (!TextUtils.isEmpty(jump.data!!.continuous)) {
                        viewBinding.iconCard.sportData3.data.text = jump.data!!.continuous
                        viewBinding.iconCard.sportData3.colon.text = "个"
                        viewBinding.iconCard.sportData3.sub.text = "最多连跳"

                        if (!TextUtils.isEmpty(jump.data!!.duration)) {
                            viewBinding.iconCard.sportData4.data.text =
                                MyTimeUtils.secToTime(jump.data!!.duration.toInt())
                        } else {
                            viewBinding.iconCard.sportData4.data.text =
                                getSportLastTime(jump.data!!.stime, jump.data!!.etime)
                        }
                        viewBinding.iconCard.sportData4.colon.visibility = View.INVISIBLE
                        viewBinding.iconCard.sportData4.sub.text = "运动时长"

                        viewBinding.iconCard.sportData5.root.visibility = View.GONE

                    } else {
                        if (!TextUtils.isEmpty(jump.data!!.duration)) {
                            viewBinding.iconCard.sportData3.data.text =
                                MyTimeUtils.secToTime(jump.data!!.duration.toInt())
                        } else {
                            viewBinding.iconCard.sportData3.data.text =
                                getSportLastTime(jump.data!!.stime, jump.data!!.etime)
                        }
                        viewBinding.iconCard.sportData3.colon.visibility = View.INVISIBLE
                        viewBinding.iconCard.sportData3.sub.text = "运动时长"

                        viewBinding.iconCard.sportData4.root.visibility = View.GONE
                        viewBinding.iconCard.sportData5.root.visibility = View.GONE
                    }

                    viewBinding.cardChart.speedTitle.text = "速度（个/分钟）"
                    viewBinding.cardChart.avage.text = "平均${jump.data!!.avgspeed}"

                }

                // The speed chart card is shown only for a non-empty speed array. optInt yields 0
                // for any entry that is not a number, so the list always has one value per entry.
                if (null != jump.data!!.speedArray && jump.data!!.speedArray!!.length() > 0) {
                    viewBinding.cardChart.root.visibility = View.VISIBLE
                    val list = mutableListOf<Int>()
                    val speedArray = jump.data!!.speedArray
                    if (null != speedArray) {
                        for (i in 0 until speedArray.length()) {
                            list.add(speedArray.optInt(i))
                        }

                        // The span given to the chart is the elapsed time between stime and etime,
                        // in milliseconds as the chart takes it.
                        viewBinding.cardChart.sportLineChart.setChartData(getSportLastSeconds(jump.data!!.stime, jump.data!!.etime) * 1000L, list)
                    }
                } else {
                    viewBinding.cardChart.root.visibility = View.GONE
                }
            }
            //仰卧起坐
            SportRecord.SPORT_TYPE_SIT -> {
                viewBinding.titleText.text = "仰卧起坐"
                val ups = SitUps(sportRecord!!.recordJson)
                // Sit-ups use the same test-flag rule, score fallback and level bands as jump
                // rope. Sit-ups have no streak field, so the duration always takes slot 3 and
                // slots 4 and 5 are hidden.
                if ("1" == ups.data!!.istest || "1" == sportRecord!!.isTest) {
                    //show score card
                    viewBinding.scoreCard.root.visibility = View.VISIBLE
                    viewBinding.iconCard.root.visibility = View.GONE

                    //设置日期
                    viewBinding.scoreCard.date.text = getDateString(ups.data!!.stime)
                    //设置成绩
                    var score = if (TextUtils.isEmpty(ups.data!!.score)) {
                        sportRecord!!.score
                    } else {
                        ups.data!!.score
                    }
                    viewBinding.scoreCard.score.text = score
                    //设置成绩提示
                    when {
                        score.toInt() < 60 -> viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_3_large)
                        score.toInt() < 65 -> viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_2_large)
                        score.toInt() < 85 -> viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_1_large)
                        else -> viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_0_large)
                    }

                    //设置运动个数
                    viewBinding.scoreCard.sportData0.data.text = ups.data!!.count
                    viewBinding.scoreCard.sportData0.colon.text = "个"
                    viewBinding.scoreCard.sportData0.sub.text = "运动个数"

                    //设置热量
                    viewBinding.scoreCard.sportData1.data.text = ups.data!!.calorie
                    viewBinding.scoreCard.sportData1.colon.text = "千卡"
                    viewBinding.scoreCard.sportData1.sub.text = "热量"

                    //设置平均速度
                    viewBinding.scoreCard.sportData2.data.text = ups.data!!.avgspeed
                    viewBinding.scoreCard.sportData2.colon.text = "个/分钟"
                    viewBinding.scoreCard.sportData2.sub.text = "平均速度"

                    //设置运动时长
                    if (!TextUtils.isEmpty(ups.data!!.duration)) {
                        viewBinding.scoreCard.sportData3.data.text =
                            MyTimeUtils.secToTime(ups.data!!.duration.toInt())
                    } else {
                        viewBinding.scoreCard.sportData3.data.text = getSportLastTime(ups.data!!.stime, ups.data!!.etime)
                    }
                    viewBinding.scoreCard.sportData3.colon.visibility = View.INVISIBLE
                    viewBinding.scoreCard.sportData3.sub.text = "运动时长"
                    //隐藏第五、六个item
                    viewBinding.scoreCard.sportData4.root.visibility = View.GONE
                    viewBinding.scoreCard.sportData5.root.visibility = View.GONE

                } else {
                    //show normal card
                    viewBinding.scoreCard.root.visibility = View.GONE
                    viewBinding.iconCard.root.visibility = View.VISIBLE

                    // Sit-ups have their own circle icon; otherwise this card is filled like the
                    // jump-rope icon card without the streak slot.
                    viewBinding.iconCard.icon.setImageResource(R.drawable.sport_record_circle_icon_ywqz)

                    //设置日期
                    viewBinding.iconCard.date.text = getDateString(ups.data!!.stime)

                    viewBinding.iconCard.sportData0.data.text = ups.data!!.count
                    viewBinding.iconCard.sportData0.colon.text = "个"
                    viewBinding.iconCard.sportData0.sub.text = "运动个数"

                    viewBinding.iconCard.sportData1.data.text = ups.data!!.calorie
                    viewBinding.iconCard.sportData1.colon.text = "千卡"
                    viewBinding.iconCard.sportData1.sub.text = "热量"

                    viewBinding.iconCard.sportData2.data.text = ups.data!!.avgspeed
                    viewBinding.iconCard.sportData2.colon.text = "个/分钟"
                    viewBinding.iconCard.sportData2.sub.text = "平均速度"

                    if (!TextUtils.isEmpty(ups.data!!.duration)) {
                        viewBinding.iconCard.sportData3.data.text =
                            MyTimeUtils.secToTime(ups.data!!.duration.toInt())
                    } else {
                        viewBinding.iconCard.sportData3.data.text =
                            getSportLastTime(ups.data!!.stime, ups.data!!.etime)
                    }
                    viewBinding.iconCard.sportData3.colon.visibility = View.INVISIBLE
                    viewBinding.iconCard.sportData3.sub.text = "运动时长"

                    viewBinding.iconCard.sportData4.root.visibility = View.GONE
                    viewBinding.iconCard.sportData5.root.visibility = View.GONE

                }

                // Unlike the jump branch, the chart title and average are set only when the chart
                // is actually shown.
                if (null != ups.data!!.speedArray && ups.data!!.speedArray!!.length() > 0) {
                    viewBinding.cardChart.root.visibility = View.VISIBLE
                    viewBinding.cardChart.speedTitle.text = "速度（个/分钟）"
                    viewBinding.cardChart.avage.text = "平均${ups.data!!.avgspeed}"

                    val speedArray = ups.data!!.speedArray
                    val list = mutableListOf<Int>()
                    if (null != speedArray) {
                        for (i in 0 until speedArray.length()) {
                            list.add(speedArray.optInt(i))
                        }
                        // As in the jump branch, the span is the elapsed seconds between the
                        // timestamps, scaled to milliseconds.
                        viewBinding.cardChart.sportLineChart.setChartData(
                            getSportLastSeconds(ups.data!!.stime, ups.data!!.etime) * 1000L,
                            list
                        )
                    }
                } else {
                    viewBinding.cardChart.root.visibility = View.GONE
                }
            }
        }

        //心率数据
        val otherSport = OtherSport(sportRecord!!.recordJson)
        // This runs after the when for every session type and reads the heart-rate fields from the
        // same recordJson through OtherSport. The card appears only when there is at least one
        // sample, which also keeps getAvageHeartRate from dividing by zero.
        if (null != otherSport.data!!.heartRateJsonArray && otherSport.data!!.heartRateJsonArray!!.length() > 0) {
            viewBinding.cardHeartRate.root.visibility = View.VISIBLE
            // A missing or "0" stored average is replaced by the integer mean computed from the
            // samples.
            if (android.text.TextUtils.isEmpty(otherSport.data!!.heartAvg) || otherSport.data!!.heartAvg == "0") {
                viewBinding.cardHeartRate.avage.text = "平均${getAvageHeartRate(otherSport.data!!.heartRateJsonArray!!)}"
            } else {
                viewBinding.cardHeartRate.avage.text = "平均${otherSport.data!!.heartAvg}"
            }

            val list = mutableListOf<Int>()
            for (i in 0 until otherSport.data!!.heartRateJsonArray!!.length()) {
                val value = otherSport.data!!.heartRateJsonArray!!.optString(i)
                // Each sample is a comma-separated string whose second field is the
                // beats-per-minute value. A sample without a comma throws
                // IndexOutOfBoundsException, and a non-integer field throws NumberFormatException;
                // neither is caught here.
                val array = value.split(",")
                val heartRateValue = array[1].toInt()
                list.add(heartRateValue)
            }
            // The duration field is preferred as the chart span. Otherwise the elapsed seconds
            // between stime and etime are used.
            if (!TextUtils.isEmpty(otherSport.data!!.duration)) {
                viewBinding.cardHeartRate.heartRateChart.setChartData(otherSport.data!!.duration.toLong(), list)
            } else {
                viewBinding.cardHeartRate.heartRateChart.setChartData(getSportLastSeconds(otherSport.data!!.stime, otherSport.data!!.etime).toLong(), list)
            }

            // The zone breakdown is optional. When it is absent or empty, only the pie chart is
            // hidden and the line chart stays.
            if (null != otherSport.data!!.heartIntvlJsonArray
                && otherSport.data!!.heartIntvlJsonArray!!.length() > 0) {
                viewBinding.cardHeartRate.heartRatePipChart.visibility = View.VISIBLE
                val intvlPercent = mutableListOf<Int>()
                val intvlSubList = mutableListOf<String>()
                for (i in 0 until otherSport.data!!.heartIntvlJsonArray!!.length()) {
                    val intvlJsonData = otherSport.data!!.heartIntvlJsonArray?.optString(i)
                    // Each zone entry is comma-separated: the second field is the seconds spent in
                    // the zone and the third is its percentage. Both are read by position, in
                    // entry order.
                    val intvlValue = intvlJsonData!!.split(",")
                    intvlSubList.add(intvlValue[1])
                    intvlPercent.add(intvlValue[2].toInt())
                }
                // Zones are labelled by entry position 0 to 5. With fewer than six entries the
                // indexing throws, and the exception is caught here. Labels set before the failure
                // keep their new text, and the later ones keep their layout text.
                try {
                    viewBinding.cardHeartRate.state0.text = "日常    ${MyTimeUtils.secondToOtherUnit(this, intvlSubList[0].toInt())}  (${intvlPercent[0]}%)"
                    viewBinding.cardHeartRate.state1.text = "热身    ${MyTimeUtils.secondToOtherUnit(this, intvlSubList[1].toInt())}  (${intvlPercent[1]}%)"
                    viewBinding.cardHeartRate.state2.text = "燃脂    ${MyTimeUtils.secondToOtherUnit(this, intvlSubList[2].toInt())}  (${intvlPercent[2]}%)"
                    viewBinding.cardHeartRate.state3.text = "有氧    ${MyTimeUtils.secondToOtherUnit(this, intvlSubList[3].toInt())}  (${intvlPercent[3]}%)"
                    viewBinding.cardHeartRate.state4.text = "无氧    ${MyTimeUtils.secondToOtherUnit(this, intvlSubList[4].toInt())}  (${intvlPercent[4]}%)"
                    viewBinding.cardHeartRate.state5.text = "极限    ${MyTimeUtils.secondToOtherUnit(this, intvlSubList[5].toInt())}  (${intvlPercent[5]}%)"
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // This runs even when the labels failed above, so the pie chart still receives
                // every percentage that was parsed, in entry order.
                viewBinding.cardHeartRate.heartRatePipChart.setData(intvlPercent)
            } else {
                viewBinding.cardHeartRate.heartRatePipChart.visibility = View.GONE
            }
        } else {
            viewBinding.cardHeartRate.root.visibility = View.GONE
        }

    }

    /**
     * Sums the second comma field of each sample and integer-divides by the count, so "a,70" and
     * "b,75" give 145 / 2 = 72. An empty array would divide by zero; the only caller checks that
     * the length is above zero first.
     */
    private fun getAvageHeartRate(heartRateJsonArray: JSONArray): String {
        val heartRateCount = heartRateJsonArray.length()
        var totalValue = 0
        for (i in 0 until heartRateJsonArray.length()) {
            val value = heartRateJsonArray.optString(i)
            val array = value.split(",")
            val heartRateValue = array[1].toInt()
            totalValue += heartRateValue
        }
        return (totalValue / heartRateCount).toString()
    }

    /**
     * Reads fixed character positions from a digit timestamp: 0–3 year, 4–5 month, 6–7 day, 8–9
     * hour and 10–11 minute, joined as year/month/day hour:minute. Anything after position 12 is
     * ignored, and a string shorter than 12 characters throws StringIndexOutOfBoundsException.
     */
    private fun getDateString(timeString: String): String {
        val year = timeString.substring(0, 4)
        val month = timeString.substring(4, 6)
        val day = timeString.substring(6, 8)
        val hour = timeString.substring(8, 10)
        val minute = timeString.substring(10, 12)
        return "${year}/${month}/${day} ${hour}:${minute}"
    }

    /**
     * Formats the elapsed seconds from getSportLastSeconds with the same secToTime used for stored
     * durations, so both sources display alike.
     */
    private fun getSportLastTime(start: String, end: String): String {
        return MyTimeUtils.secToTime(getSportLastSeconds(start, end))
    }

    /**
     * Subtracts each timestamp field separately and scales it by a fixed factor: a year counts as
     * 365 days, a month as 30 days, then days, hours, minutes and seconds. A negative field
     * difference offsets a larger one, so carries across a boundary still work. For example, if
     * the minute field rises by 2 while the second field falls by 30, the result is 120 − 30 = 90.
     * Both strings need at least 17 digit characters, or substring or toInt throws.
     */
    private fun getSportLastSeconds(start: String, end: String): Int {
        var second = 0
        second += (end.substring(0, 4).toInt() - start.substring(0, 4).toInt()) * 365 * 24 * 60 * 60
        second += (end.substring(4, 6).toInt() - start.substring(4, 6).toInt()) * 30 * 24 * 60 * 60
        second += (end.substring(6, 8).toInt() - start.substring(6, 8).toInt()) * 24 * 60 * 60
        second += (end.substring(8, 10).toInt() - start.substring(8, 10).toInt()) * 60 * 60
        second += (end.substring(10, 12).toInt() - start.substring(10, 12).toInt()) * 60
        second += end.substring(12, 14).toInt() - start.substring(12, 14).toInt()

        val ms = end.substring(14, 17).toInt() - start.substring(14, 17).toInt()
        second += (ms / 1000)

        return second
    }
}
