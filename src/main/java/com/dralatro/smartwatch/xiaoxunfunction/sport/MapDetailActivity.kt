/*
 * Shows a recorded sport route on a Baidu map. onCreate parses the "posList" intent extra, a JSON
 * array of "lon,lat" strings, converts each point with MyGPSUtil.wgs84_bd09, and passes the list
 * to showMapLine. showMapLine posts a task to the map view that draws a green polyline with start
 * and finish markers. The other lifecycle callbacks forward to the MapView so it follows the
 * activity's state.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.graphics.Color
import android.os.Bundle
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.dralatro.rbmanager.util.DensityUtil
import com.dralatro.smartwatch.BaseActivity
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityMapDetailBinding
import com.dralatro.smartwatch.xiaoxunfunction.utils.MyGPSUtil
import com.dralatro.util.BaiduMapUtils
import com.dralatro.util.MyStatusBarUtil
import org.json.JSONArray

class MapDetailActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityMapDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivityMapDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.titleLeftBtn.setOnClickListener { finish() }
        // The MapView gets the saved state before any overlay work, and its onResume, onPause and
        // onDestroy are forwarded further down to match.
        viewBinding.mapView.onCreate(this,savedInstanceState)
        val posList = intent.getStringExtra("posList")
        val jsonArray = JSONArray(posList)
        var mapPointList = ArrayList<LatLng>()
        // Each entry is longitude first. For "116.40,39.90", lonLat[0] gives lon 116.40 and
        // lonLat[1] gives lat 39.90, so the order is swapped when calling the converter.
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.optString(i)
            val lonLat = item.split(",")
            val lat = lonLat[1].toDouble()
            val lon = lonLat[0].toDouble()

            // The converted pair is read back as p[0] for latitude and p[1] for longitude, the
            // order the LatLng constructor takes.
            val p = MyGPSUtil.wgs84_bd09(lat, lon)

            mapPointList.add(LatLng(p[0],p[1]))
        }
        showMapLine(mapPointList)
    }

    private fun showMapLine(locList: ArrayList<LatLng>) {
        // Posting defers the drawing to the view's message queue, so it runs after the current
        // onCreate pass rather than inside it.
        viewBinding.mapView.post {
            val baiduMap = viewBinding.mapView.map
            // Clearing first removes earlier overlays, so another call does not stack lines and
            // markers on top of old ones.
            baiduMap.clear()
            baiduMap.mapType = BaiduMap.MAP_TYPE_NORMAL
            viewBinding.mapView.showZoomControls(false)
            // The camera centres on the first recorded point, the same point that gets the start
            // marker below.
            BaiduMapUtils.moveBaiduMapByCenter(locList[0], baiduMap)
            // The 3dp width is converted to pixels for the screen density, so the line looks
            // equally thick on different screens.
            baiduMap.addOverlay(
                PolylineOptions().width(DensityUtil.dip2px(this, 3f)).color(Color.parseColor("#18A04A")).points(locList).zIndex(1)
            )

            val startBitmap = BitmapDescriptorFactory.fromResource(R.drawable.sport_record_icon_loc_start)
            //在地图上添加Marker，并显示
            baiduMap.addOverlay(
                MarkerOptions().position(locList[0])
                    .icon(startBitmap)
                    .zIndex(1))

            // The finish marker goes on the last point, so with a single point both markers share
            // one position.
            val finishBitmap = BitmapDescriptorFactory.fromResource(R.drawable.sport_record_icon_loc_finish)
            //在地图上添加Marker，并显示
            baiduMap.addOverlay(
                MarkerOptions().position(locList[locList.size - 1])
                    .icon(finishBitmap)
                    .zIndex(1))
        }
    }


    override fun onResume() {
        super.onResume()
        viewBinding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewBinding.mapView.onDestroy()
    }
}
