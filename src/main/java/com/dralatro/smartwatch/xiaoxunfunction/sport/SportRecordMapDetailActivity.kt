/*
 * Shows the details of one sport record passed in through the intent. onCreate parses the record's
 * JSON into a SportRun and fills either a score card (test records) or an icon card with distance,
 * calories, pace, duration and speed. It then builds the speed and heart-rate charts and finally
 * draws the location track on a Baidu map with start and finish markers. Helpers turn fixed-width
 * digit strings from stime and etime into a display date and an elapsed second count. The map
 * view's lifecycle is driven by forwarding each activity lifecycle callback to it.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.content.Intent
import android.graphics.Color
import android.view.View
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.dralatro.rbmanager.util.DensityUtil
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivitySportRecordDetailMapBinding
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportRecord
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportRun
import com.dralatro.smartwatch.xiaoxunfunction.utils.MyGPSUtil
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.BaiduMapUtils
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyTimeUtils

import cz.msebera.android.httpclient.util.TextUtils

import org.json.JSONArray
import org.json.JSONObject

class SportRecordMapDetailActivity : SwipeBackAppCompatActivity(){

    private lateinit var viewBinding: ActivitySportRecordDetailMapBinding

    private var sportRecord: SportRecord? = null
    /**
     * Falls back to -3, the same value used as the intent default below; any value that matches
     * none of the SPORT_TYPE constants is titled "其他运动".
     */
    private var sportType: Int = -3

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivitySportRecordDetailMapBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The map view gets the saved state here; its pause, resume, destroy and save-state calls
        // are forwarded from the matching overrides further down.
        viewBinding.mapView.onCreate(this, savedInstanceState)

        viewBinding.titleLeftBtn.setOnClickListener { v: View? -> finish() }
    //低版本不加渐变
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.setOnScrollChangeListener needs API 23, hence the version check. Alpha is (h -
            // scrollY) / h, so with a 600 px map and scrollY 150 the map is at 0.75. It becomes
            // fully transparent once the scroll passes the map's height.
            viewBinding.scrollView.setOnScrollChangeListener { v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
                if (scrollY < viewBinding.mapView.getHeight()) {
                    viewBinding.mapView.setAlpha((viewBinding.mapView.getHeight() - scrollY).toFloat() / viewBinding.mapView.getHeight())
                } else {
                    viewBinding.mapView.setAlpha(0f)
                }
            }
        }
        // The screen requires this extra, because later reads dereference sportRecord with !!.
        // recordJson can be null on the received object, so it is rebuilt from recordJsonString
        // before SportRun needs it.
        sportRecord = intent.getParcelableExtra<SportRecord>("recordData")
        if(sportRecord!=null&&sportRecord!!.recordJson==null){
            sportRecord!!.recordJson= JSONObject(sportRecord!!.recordJsonString)
        }
        sportType = intent.getIntExtra("sportType", -3)

        viewBinding.titleText.setText(getNameByTestModel(sportRecord!!.test_model, sportType))

        // Every later read goes through sportRun.data and asserts it non-null with !!.
        val sportRun = SportRun(
            sportRecord!!.recordJson
        )
        ////上半部分
        if ("1" == sportRun.data!!.istest || "1" == sportRecord!!.isTest) {
            viewBinding.scoreCard.root.visibility = View.VISIBLE
            viewBinding.iconCard.root.visibility = View.GONE
            viewBinding.scoreCard.date.text = getDateString(sportRun.data!!.stime!!)
            var score: String
            // The record's own score is the fallback when the run data has none. Either way it
            // must be an integer string, because toInt() is applied below.
            score = if (TextUtils.isEmpty(sportRun.data!!.score)) {  /////兼容
                sportRecord!!.score
            } else {
                sportRun.data!!.score
            }
            viewBinding.scoreCard.score.text = score
            val s = score.toInt()
            // Bands: below 60 gives level 3, 60–64 level 2, 65–84 level 1, and 85 or more level 0.
            // For example, a score of 70 shows sport_level_1_large.
            if(s < 60){
                viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_3_large)
            }else if(s < 65){
                viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_2_large)
            }else if(s < 85){
                viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_1_large)
            }else {
                viewBinding.scoreCard.levelTip.setImageResource(R.drawable.sport_level_0_large)
            }

            viewBinding.scoreCard.sportData0.data.text = sportRun.data!!.distance
            viewBinding.scoreCard.sportData0.colon.text = "公里"
            viewBinding.scoreCard.sportData0.sub.text = "运动距离"
            viewBinding.scoreCard.sportData1.data.text = sportRun.data!!.calorie
            viewBinding.scoreCard.sportData1.colon.text = "千卡"
            viewBinding.scoreCard.sportData1.sub.text = "热量"
            Log.i("hwj_test", "2 velocity = " + sportRun.data!!.velocity)
            // A pace of 0'0" is treated as no pace. With a pace, slot 2 shows the pace and slot 4
            // the duration. Without one, the duration moves into slot 2 and all three views of
            // slot 4 are hidden.
            if ("0'0\"" != sportRun.data!!.velocity) {
                viewBinding.scoreCard.sportData2.data.text = sportRun.data!!.velocity
                viewBinding.scoreCard.sportData2.colon.text = "/公里"
                viewBinding.scoreCard.sportData2.sub.text = "平均配速"
                // A non-empty duration must be whole seconds for toInt(). Otherwise the time is
                // derived from stime and etime, which must both be non-null.
                if (!TextUtils.isEmpty(sportRun.data!!.duration)) {
                    viewBinding.scoreCard.sportData4.data.text = MyTimeUtils.secToTime(
                        sportRun.data!!.duration.toInt()
                    )
                } else {
                    viewBinding.scoreCard.sportData4.data.text = getSportLastTime(
                        sportRun.data!!.stime!!, sportRun.data!!.etime!!
                    )
                }
                viewBinding.scoreCard.sportData4.colon.visibility = View.INVISIBLE
                viewBinding.scoreCard.sportData4.sub.text = "运动时长"
            } else {
                if (!TextUtils.isEmpty(sportRun.data!!.duration)) {
                    viewBinding.scoreCard.sportData2.data.text = MyTimeUtils.secToTime(
                        sportRun.data!!.duration.toInt()
                    )
                } else {
                    viewBinding.scoreCard.sportData2.data.text = getSportLastTime(sportRun.data!!.stime!!, sportRun.data!!.etime!!)
                }
                viewBinding.scoreCard.sportData2.colon.visibility = View.INVISIBLE
                viewBinding.scoreCard.sportData2.sub.text = "运动时长"
                viewBinding.scoreCard.sportData4.data.visibility = View.GONE
                viewBinding.scoreCard.sportData4.colon.visibility = View.GONE
                viewBinding.scoreCard.sportData4.sub.visibility = View.GONE
            }
            viewBinding.scoreCard.sportData3.data.text = sportRun.data!!.avgspeed
            viewBinding.scoreCard.sportData3.colon.text = "公里/时"
            viewBinding.scoreCard.sportData3.sub.text = "平均速度"
            // sportData5 of the icon card is hidden in both branches; the score card does not use
            // it.
            viewBinding.iconCard.sportData5.root.visibility = View.GONE
        } else {
            viewBinding.scoreCard.root.visibility = View.GONE
            viewBinding.iconCard.root.visibility = View.VISIBLE
            // Same slot layout and pace/duration rules as the score card above, applied to the
            // icon card's views.
            viewBinding.iconCard.icon.setImageResource(R.drawable.sport_record_circle_icon_hwpb)
            viewBinding.iconCard.date.text = getDateString(sportRun.data!!.stime!!)

            viewBinding.iconCard.sportData0.data.text = sportRun.data!!.distance
            viewBinding.iconCard.sportData0.colon.text = "公里"
            viewBinding.iconCard.sportData0.sub.text = "运动距离"
            viewBinding.iconCard.sportData1.data.text = sportRun.data!!.calorie
            viewBinding.iconCard.sportData1.colon.text = "千卡"
            viewBinding.iconCard.sportData1.sub.text = "热量"
            Log.i("hwj_test", "velocity = " + sportRun.data!!.velocity)
            if ("0'0\"" != sportRun.data!!.velocity) {
                viewBinding.iconCard.sportData2.data.text = sportRun.data!!.velocity
                viewBinding.iconCard.sportData2.colon.text = "/公里"
                viewBinding.iconCard.sportData2.sub.text = "平均配速"
                if (!TextUtils.isEmpty(sportRun.data!!.duration)) {
                    viewBinding.iconCard.sportData4.data.text = MyTimeUtils.secToTime(sportRun.data!!
                        .duration.toInt())
                } else {
                    viewBinding.iconCard.sportData4.data.text = getSportLastTime(sportRun.data!!
                        .stime!!, sportRun.data!!.etime!!)
                }
                viewBinding.iconCard.sportData4.colon.visibility = View.INVISIBLE
                viewBinding.iconCard.sportData4.sub.text = "运动时长"
            } else {
                if (!TextUtils.isEmpty(sportRun.data!!.duration)) {
                    viewBinding.iconCard.sportData2.data.text = MyTimeUtils.secToTime(sportRun.data!!
                        .duration.toInt())
                } else {
                    viewBinding.iconCard.sportData2.data.text = getSportLastTime(sportRun.data!!.stime!!, sportRun.data!!.etime!!)
                }
                viewBinding.iconCard.sportData2.colon.visibility = View.INVISIBLE
                viewBinding.iconCard.sportData2.sub.text = "运动时长"
                viewBinding.iconCard.sportData4.data.visibility = View.GONE
                viewBinding.iconCard.sportData4.colon.visibility = View.GONE
                viewBinding.iconCard.sportData4.sub.visibility = View.GONE
            }
            viewBinding.iconCard.sportData3.data.text = sportRun.data!!.avgspeed
            viewBinding.iconCard.sportData3.colon.text = "公里/时"
            viewBinding.iconCard.sportData3.sub.text = "平均速度"
            viewBinding.iconCard.sportData5.root.visibility = View.GONE
        }

        //速度曲线布局
        if (sportRun.data!!.speedArray != null && sportRun.data!!.speedArray!!.length() > 0) {
            viewBinding.cardChart.root.visibility = View.VISIBLE
            viewBinding.cardChart.speedTitle.text = "配速（/公里）"
            viewBinding.cardChart.avage.text = "平均" + sportRun.data!!.velocity
            val speedJsonArray = sportRun.data!!.speedArray
            // optInt yields 0 for a missing or non-numeric entry, so bad samples plot as zero
            // rather than throwing.
            val speedList: ArrayList<Int> = ArrayList<Int>()
            if (speedJsonArray != null) {
                val size: Int = speedJsonArray.length()
                for (i in 0 until size) {
                    speedList.add(speedJsonArray.optInt(i))
                }
                // The chart span is the time from stime to etime, in milliseconds as the chart takes it.
                viewBinding.cardChart.sportLineChart.setChartData(
                    getSportLastSecond(sportRun.data!!.stime!!, sportRun.data!!.etime!!) * 1000L,
                    speedList
                )
            }
        } else {
            viewBinding.cardChart.root.visibility = View.GONE
        }
        // Heart-rate entries are comma-separated strings whose second field is the rate. The card
        // is shown only when at least one entry exists.
        if (sportRun.data!!.heartRateJsonArray != null && sportRun.data!!.heartRateJsonArray!!.length() > 0) {
            viewBinding.cardHeartRate.root.visibility = View.VISIBLE
            // A stored average of empty or "0" is replaced by the integer mean computed from the
            // samples.
            if (TextUtils.isEmpty(sportRun.data!!.heartAvg) || sportRun.data!!.heartAvg == "0") {
                viewBinding.cardHeartRate.avage.text = "平均" + getAvageHeartRate(
                    sportRun.data!!.heartRateJsonArray!!
                ).toString()
            } else {
                viewBinding.cardHeartRate.avage.text = "平均" + sportRun.data!!.heartAvg
            }
            val heartRateList: ArrayList<Int> = ArrayList<Int>()
            val heartRateCount: Int = sportRun.data!!.heartRateJsonArray!!.length()
            var i = 0
            while (i < heartRateCount) {
                // Every entry needs at least two comma fields with an integer second field, or
                // split/toInt throws and onCreate fails.
                heartRateList.add(
                    sportRun.data!!.heartRateJsonArray!!.optString(i).split(",")[1].toInt()
                )
                i++
            }
            if (!TextUtils.isEmpty(sportRun.data!!.duration)) {
                // This chart gets its span in seconds: the duration field when present, otherwise
                // the stime-to-etime difference.
                viewBinding.cardHeartRate.heartRateChart.setChartData(sportRun.data!!.duration.toLong(), heartRateList)
            } else {
                viewBinding.cardHeartRate.heartRateChart.setChartData(getSportLastSecond(sportRun.data!!
                    .stime!!, sportRun.data!!.etime!!).toLong(), heartRateList)
            }
            // Each interval entry is split on commas: field 1 is seconds spent in the zone and
            // field 2 its percentage. Entries are read by position into zones 0 to 5.
            if (sportRun.data!!.heartIntvlJsonArray != null && sportRun.data!!.heartIntvlJsonArray!!
                    .length() > 0
            ) {
                viewBinding.cardHeartRate.heartRatePipChart.visibility = View.VISIBLE
                val percentage = java.util.ArrayList<Int>()
                val duration = java.util.ArrayList<String>()
                val size = sportRun.data!!.heartIntvlJsonArray!!.length()
                for (i in 0 until size) {
                    val heartIntvlStr = sportRun.data!!.heartIntvlJsonArray!!.optString(i)
                    val heartIntvlSplit = heartIntvlStr.split(",")
                    duration.add(heartIntvlSplit[1])
                    percentage.add(heartIntvlSplit[2].toInt())
                }
                // Labels are filled in order, so if fewer than six entries exist the
                // IndexOutOfBounds exception is caught after the earlier labels are set. The pie
                // chart still receives whatever percentages were read.
                try {
                    viewBinding.cardHeartRate.state0.text =
                        "日常    " + MyTimeUtils.secondToOtherUnit(this@SportRecordMapDetailActivity, duration[0].toInt()) + "  (" + percentage[0] + "%)"
                    viewBinding.cardHeartRate.state1.text =
                        "热身    " + MyTimeUtils.secondToOtherUnit(this@SportRecordMapDetailActivity, duration[1].toInt()) + "  (" + percentage[1] + "%)"
                    viewBinding.cardHeartRate.state2.text =
                        "燃脂    " + MyTimeUtils.secondToOtherUnit(this@SportRecordMapDetailActivity, duration[2].toInt()) + "  (" + percentage[2] + "%)"
                    viewBinding.cardHeartRate.state3.text =
                        "有氧    " + MyTimeUtils.secondToOtherUnit(this@SportRecordMapDetailActivity, duration[3].toInt()) + "  (" + percentage[3] + "%)"
                    viewBinding.cardHeartRate.state4.text =
                        "无氧    " + MyTimeUtils.secondToOtherUnit(this@SportRecordMapDetailActivity, duration[4].toInt()) + "  (" + percentage[4] + "%)"
                    viewBinding.cardHeartRate.state5.text =
                        "极限    " + MyTimeUtils.secondToOtherUnit(this@SportRecordMapDetailActivity, duration[5].toInt()) + "  (" + percentage[5] + "%)"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                viewBinding.cardHeartRate.heartRatePipChart.setData(percentage)
            }else{
                viewBinding.cardHeartRate.heartRatePipChart.visibility = View.GONE
            }
        } else {
            viewBinding.cardHeartRate.root.visibility = View.GONE
        }
        // The map, its header view and the detail button are all hidden when there are no location
        // points.
        if (sportRun.data == null || sportRun.data!!.locJsonArray == null || sportRun.data!!.locJsonArray!!.length() <= 0) {
            viewBinding.mapView.visibility = View.GONE
            viewBinding.topView.visibility = View.GONE
            viewBinding.detailBtn.visibility = View.GONE
        } else {
            viewBinding.mapView.visibility = View.VISIBLE
            viewBinding.topView.visibility = View.VISIBLE
            viewBinding.detailBtn.visibility = View.VISIBLE
            val locArray = sportRun.data!!.locJsonArray!!

            val locList: ArrayList<LatLng> = ArrayList<LatLng>()

            // A single point is added twice so the list reaches the two-entry minimum that
            // showMapLine checks before drawing.
            if (locArray.length() == 1) {
                val loStr = locArray.optString(0)
                val loSplit = loStr.split(",")
                // Each location string is split on commas, and fields 1 and 0 are passed to the
                // converter in that order. Elements 0 and 1 of its result become the latitude and
                // longitude of the LatLng.
                val loLatLng = MyGPSUtil.wgs84_bd09(
                    loSplit[1].toDouble(),
                    loSplit[0].toDouble()
                )
                locList.add(LatLng(loLatLng[0],loLatLng[1]))
                locList.add(LatLng(loLatLng[0],loLatLng[1]))
            } else {
                val locCount = locArray.length()
                for (i in 0 until locCount) {
                    val loStr = locArray.optString(i)
                    val loSplit =
                        loStr.split(",")
                    val loLatLng = MyGPSUtil.wgs84_bd09(
                        loSplit[1].toDouble(),
                        loSplit[0].toDouble()
                    )
                    locList.add(LatLng(loLatLng[0],loLatLng[1]))
                }
            }

            // Both this button and the header view send the raw, unconverted location JSON text to
            // MapDetailActivity under "posList".
            viewBinding.detailBtn.setOnClickListener {
                 val intent = Intent(this, MapDetailActivity::class.java)
                intent.putExtra("posList", sportRun.data!!.locJsonArray.toString())
                startActivity(intent)
            }

            viewBinding.topView.setOnClickListener {
                 val intent = Intent(this, MapDetailActivity::class.java)
                intent.putExtra("posList", sportRun.data!!.locJsonArray.toString())
                startActivity(intent)
            }

            showMapLine(locList)
        }
    }

    /**
     * The 800 m and 1000 m test models take precedence. An empty testModel, or any other model, is
     * named from the sport type, with "其他运动" for unknown types.
     */
    private fun getNameByTestModel(testModel: String?, type: Int): String {
        var str = "其他运动"
        if (android.text.TextUtils.isEmpty(testModel)) {
            //兼容  只有type
            str = when (type) {
                SportRecord.SPORT_TYPE_RUN -> "户外跑步"
                SportRecord.SPORT_TYPE_RIKE -> "户外骑行"
                SportRecord.SPORT_TYPE_WALK -> "户外步行"
                else -> "其他运动"
            }
        } else {
            if (testModel == SportRecord.TEST_MODEL_800_RUN) {
                str = "800米跑"
            } else if (testModel == SportRecord.TEST_MODEL_1000_RUN) {
                str = "1000米跑"
            } else {
                str = when (type) {
                    SportRecord.SPORT_TYPE_RUN -> "户外跑步"
                    SportRecord.SPORT_TYPE_RIKE -> "户外骑行"
                    SportRecord.SPORT_TYPE_WALK -> "户外步行"
                    else -> "其他运动"
                }
            }
        }
        return str
    }

    /**
     * Does nothing for a null list or one with fewer than two points. Drawing is posted to the map
     * view's message queue, so it runs after onCreate returns.
     */
    private fun showMapLine(locList:List<LatLng>?) {
        if (locList.isNullOrEmpty() || locList.size<2) return
        viewBinding.mapView.post {
            val baiduMap = viewBinding.mapView.map
            // Clearing first removes earlier overlays, so a repeated call does not stack lines and
            // markers.
            baiduMap.clear()
            baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            viewBinding.mapView.showZoomControls(false)//不显示加减号
            //设置地图view最大级别
            baiduMap.setMaxAndMinZoomLevel(baiduMap.maxZoomLevel - 7, baiduMap.minZoomLevel)

            // The view is centered on the first track point; it is not fitted to the whole track.
            BaiduMapUtils.moveBaiduMapByCenter(locList[0], baiduMap)

            // The polyline is 3 dp wide after conversion to pixels. The line and both markers
            // share z-index 1.
            val polylineOptions = PolylineOptions()
                .width( DensityUtil.dip2px(this, 3F))
                .color(Color.parseColor("#18A04A"))
                .points(locList)
            polylineOptions.zIndex(1)
            //在地图上画出折线图Overlay
            baiduMap.addOverlay(polylineOptions)

            ///画起点
            //BitmapDescriptorFactory是创建一个BitmapDescriptor。这是一个描述定义的位图的类。
            val startBDdescripter = BitmapDescriptorFactory
                .fromResource(R.drawable.sport_record_icon_loc_start)
            //MarkerOptions方法用来设置覆盖点相关参数。
            val startOption = MarkerOptions()
            // The start marker goes on the first point and the finish marker on the last; for a
            // single duplicated point they coincide.
            startOption.position(locList.first())
            startOption.icon(startBDdescripter)
            startOption.zIndex(1) //显示层级
            baiduMap.addOverlay(startOption)

            ///画终点
            val endBDdescripter = BitmapDescriptorFactory
                .fromResource(R.drawable.sport_record_icon_loc_finish)
            val endOption = MarkerOptions()
            endOption.position(locList.last())
            endOption.icon(endBDdescripter)
            endOption.zIndex(1) //显示层级
            baiduMap.addOverlay(endOption)
        }
    }

    /**
     * Expects at least 12 leading digits and joins them as chars 0–3 "/" 4–5 "/" 6–7, a space,
     * then 8–9 ":" 10–11. Shorter input throws StringIndexOutOfBoundsException.
     */
    private fun getDateString(timeString: String): String {
        return timeString.substring(0, 4) + "/" +
                timeString.substring(4, 6) + "/" +
                timeString.substring(6, 8) + " " +
                timeString.substring(8, 10) + ":" +
                timeString.substring(10, 12)
    }

    /**
     * Formats the whole-second difference from getSportLastSecond through MyTimeUtils.secToTime.
     */
    private fun getSportLastTime(startTime: String, endTime: String): String {
        return MyTimeUtils.secToTime(getSportLastSecond(startTime, endTime))
    }

    /**
     * Both strings need at least 17 digits: year, month, day, hour, minute, second, then three
     * millisecond digits. Each field's difference is scaled and summed, using fixed 365-day years
     * and 30-day months. A negative field is offset by the field above it; for example, 10:59:50
     * to 11:00:10 gives +3600 − 3540 − 40 = 20 seconds.
     */
    private fun getSportLastSecond(startTime: String, endTime: String): Int {
        var totalSecond = 0
        var startTemp = startTime.substring(0, 4).toInt()
        var endTemp = endTime.substring(0, 4).toInt()
        totalSecond += (endTemp - startTemp) * 365 * 24 * 60 * 60
        startTemp = startTime.substring(4, 6).toInt()
        endTemp = endTime.substring(4, 6).toInt()
        totalSecond += (endTemp - startTemp) * 30 * 24 * 60 * 60
        startTemp = startTime.substring(6, 8).toInt()
        endTemp = endTime.substring(6, 8).toInt()
        totalSecond += (endTemp - startTemp) * 24 * 60 * 60
        startTemp = startTime.substring(8, 10).toInt()
        endTemp = endTime.substring(8, 10).toInt()
        totalSecond += (endTemp - startTemp) * 60 * 60
        startTemp = startTime.substring(10, 12).toInt()
        endTemp = endTime.substring(10, 12).toInt()
        totalSecond += (endTemp - startTemp) * 60
        startTemp = startTime.substring(12, 14).toInt()
        endTemp = endTime.substring(12, 14).toInt()
        totalSecond += endTemp - startTemp

        //毫秒
        startTemp = startTime.substring(14, 17).toInt()
        endTemp = endTime.substring(14, 17).toInt()
        totalSecond += ((endTemp - startTemp) / 1000)
        return totalSecond
    }

    /**
     * Forwarded so the map view pauses along with the activity.
     */
    override fun onPause() {
        super.onPause()
        viewBinding.mapView.onPause()
    }

    /**
     * Forwarded so the map view resumes along with the activity.
     */
    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Overlays are cleared before the map view itself is destroyed.
        viewBinding.mapView.map.clear()
        viewBinding.mapView.onDestroy()
    }

    /**
     * Lets the map view add its own state to the bundle that is later given back in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewBinding.mapView.onSaveInstanceState(outState)
    }

    /**
     * Integer mean of field 1 of each comma-separated entry, truncated; for example, 120, 125 and
     * 131 give 376 / 3 = 125. An empty array would divide by zero, and the only caller checks for
     * at least one entry first.
     */
    private fun getAvageHeartRate(heartRateJsonArray: JSONArray): Int {
        var totalHeartRate = 0
        val size = heartRateJsonArray.length()
        for (i in 0 until size) {
            val heartRateStr = heartRateJsonArray.optString(i)
            val heartRateSplit = heartRateStr.split(",")
            totalHeartRate += heartRateSplit[1].toInt()
        }
        return totalHeartRate / heartRateJsonArray.length()
    }
}
