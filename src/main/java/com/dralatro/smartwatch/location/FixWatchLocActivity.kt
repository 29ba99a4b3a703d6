/*
 * Lets the user correct a watch's reported position on a Baidu map and upload the correction with
 * a reason. The position arrives in the launch intent and seeds both the original point and the
 * chosen point. Map taps move only the chosen point, and the reset button copies the original
 * back. Each change asks BaiduMapUtils for an address, which comes back as a GetBaiduLocationEvent
 * on the EventBus and fills the two address labels. The fix button rejects a chosen point whose
 * distance from the original exceeds 800; otherwise it opens a bottom dialog of reasons whose
 * adapter writes selectPos, and confirming sends both points and that reason through PushApi.
 */
package com.dralatro.smartwatch.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.dialog.TaskDialog
import com.dralatro.model.GetBaiduLocationEvent
import com.dralatro.model.LocInfoModel
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityFixLoctionBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.BaiduMapUtils
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * 位置纠偏
 */
class FixWatchLocActivity : SwipeBackAppCompatActivity(), GetLocationEventCallBack {

    /**
     * Position received in the intent; it stays fixed for the activity's life and is the reference
     * for the distance check and the reset button.
     */
    private var oldPoint: LatLng? = null
    /**
     * Point the user currently proposes; it starts equal to oldPoint, is replaced on each map tap
     * and is sent as the corrected position.
     */
    private var baiduClickPoint: LatLng? = null
    private var baiduMap: BaiduMap? = null
    /**
     * Index into reasonList of the highlighted reason; it is reset to 0 each time the dialog
     * opens, so the first reason starts selected.
     */
    private var selectPos = 0
    /**
     * Stays true until the first map tap; while true, each address event also redraws the marker
     * at baiduClickPoint.
     */
    private var needShowMark = true
    /**
     * Reason dialog currently shown, kept as a field so the adapter's click handler can dismiss
     * it.
     */
    private var dialog: MyBaseDialog? = null

    private lateinit var viewBinding: ActivityFixLoctionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so address events are received for the
        // whole life of the activity, including the reply to the first request sent by initMap.
        EventBus.getDefault().register(this)

        viewBinding = ActivityFixLoctionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        MyStatusBarUtil.setDarkStatusGray(this, true)

        viewBinding.titleLayout.titleBarBack.titleText.text = "位置纠偏"
        viewBinding.titleLayout.titleBarBack.titleLeftBtn.setOnClickListener {
            finish()
        }
        // The caller must pass a LocInfoModel under this key; a missing extra makes the next line
        // throw on the !! dereference.
        mLocInfoModel = intent.getParcelableExtra("LocInfoModel")
        oldPoint = LatLng(mLocInfoModel!!.bdlat, mLocInfoModel!!.bdlng)

        baiduClickPoint = LatLng(mLocInfoModel!!.bdlat, mLocInfoModel!!.bdlng)
        // The map view must get onCreate before initMap reads its map; the other lifecycle
        // callbacks below forward to it the same way.
        viewBinding.baiduMapView.onCreate(this, savedInstanceState)
        initMap()

        viewBinding.fixBtn.setOnClickListener {
            showFixLocReasonDialog()
        }
        viewBinding.reloadBtn.setOnClickListener {
            showDefaultLoc()
        }
    }

    /**
     * 重置为手表本来的位置
     */
    private fun showDefaultLoc() {
        // Resets the chosen point and redraws the address and marker at the original position.
        baiduClickPoint = oldPoint
        // The labels are filled later, when onGetBaiduAddressEvent receives the reply to this
        // request.
        BaiduMapUtils.getBaiduAddress(
            this,
            oldPoint!!.longitude,
            oldPoint!!.latitude,
            GetBaiduLocationEvent.Type.WATCH_LOCATION
        )
        BaiduMapUtils.showMarker(
            this, baiduMap,
            swApplication.deviceModel.deviceId,
            swApplication.deviceModel.online,
            oldPoint!!.latitude,
            oldPoint!!.longitude
        )
    }

    override fun onPause() {
        super.onPause()
        viewBinding.baiduMapView.onPause()
    }

    private fun initMap() {
        // The map object and its settings are set up only once; the click listener and the first
        // request below run on every call.
        if (baiduMap == null) {
            baiduMap = viewBinding.baiduMapView.map
            baiduMap!!.mapType = BaiduMap.MAP_TYPE_NORMAL
            viewBinding.baiduMapView.showZoomControls(false)
            baiduMap!!.setIndoorEnable(true)
            baiduMap!!.showMapIndoorPoi(true)
            // Limits zoom to the maximum level and the three levels below it: for a maximum of 21
            // the range is 18 to 21.
            baiduMap!!.setMaxAndMinZoomLevel(baiduMap!!.maxZoomLevel, baiduMap!!.maxZoomLevel - 3)
            Log.i("loc_test", "${baiduMap!!.maxZoomLevel},${baiduMap!!.minZoomLevel}")
        }

        // A tap moves the proposed point, draws the marker there at once and requests its address;
        // it also turns off the marker redraw in the address handler, since the marker is already
        // placed.
        BaiduMapUtils.setOnMapClickListener(baiduMap) { latLng, poi ->
            needShowMark = false
            baiduClickPoint = latLng
            BaiduMapUtils.showMarker(
                this, baiduMap,
                swApplication.deviceModel.deviceId,
                swApplication.deviceModel.online,
                baiduClickPoint!!.latitude,
                baiduClickPoint!!.longitude
            )
            BaiduMapUtils.getBaiduAddress(
                this,
                baiduClickPoint!!.longitude,
                baiduClickPoint!!.latitude,
                GetBaiduLocationEvent.Type.WATCH_LOCATION
            )
        }

        // First address lookup and marker, for the point received in the intent.
        BaiduMapUtils.getBaiduAddress(
            this,
            baiduClickPoint!!.longitude,
            baiduClickPoint!!.latitude,
            GetBaiduLocationEvent.Type.WATCH_LOCATION
        )
        BaiduMapUtils.showMarker(
            this, baiduMap,
            swApplication.deviceModel.deviceId,
            swApplication.deviceModel.online,
            baiduClickPoint!!.latitude,
            baiduClickPoint!!.longitude
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewBinding.baiduMapView.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        viewBinding.baiduMapView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        viewBinding.baiduMapView.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onGetBaiduAddressEvent(event: GetBaiduLocationEvent?) {
        // Events of other types, or null, leave the labels alone, but the marker redraw below
        // still runs for them.
        if (event != null) {
            if (event.type == GetBaiduLocationEvent.Type.WATCH_LOCATION) {
                viewBinding.locTitle.text = if (TextUtils.isEmpty(event.nearByPoi)) {
                    "未知地点"
                } else {
                    event.nearByPoi
                }
                // Keeps only the text after the first full-width comma. With no such comma,
                // indexOf gives -1, so substring(0) keeps the whole address; for "A，B" the label
                // shows "B", and an empty remainder shows the unknown-place text.
                viewBinding.locDetail.text = if (TextUtils.isEmpty(event.detailAddress.substring(event.detailAddress.indexOf("，") + 1))) {
                    "未知地点"
                } else {
                    event.detailAddress.substring(event.detailAddress.indexOf("，") + 1)
                }
            }
        }
        // Before any tap, the marker at the starting point is drawn again after each address
        // arrives.
        if (needShowMark) {
            BaiduMapUtils.showMarker(
                this, baiduMap,
                swApplication.deviceModel.deviceId,
                swApplication.deviceModel.online,
                baiduClickPoint!!.latitude,
                baiduClickPoint!!.longitude
            )
        }
    }

    /**
     * Set once from the intent in onCreate and read only there to build the two starting points.
     */
    private var mLocInfoModel: LocInfoModel? = null

    /**
     * Width in pixels of the default display, used below both as the dialog window's minimum width
     * and as its layout width so the sheet spans the screen.
     */
    fun getScreenWidth(activity: Activity): Int {
        val metric = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(metric)
        Log.i("loc_test", "screen width ------- ${metric.widthPixels}")
        return metric.widthPixels
    }

    /**
     * Reason texts shown in the dialog and indexed by selectPos; the selected text itself is sent
     * with the upload, and the last entry opens a separate screen instead.
     */
    private val reasonList = arrayOf(
        "我在楼内，但定位到楼外",
        "我在楼内，但定位到对面马路",
        "我被定位到了马路对面",
        "我在马路上但被定位到其他楼里了",
        "无以上情况，但定位进度不够",
        "其他"
    )

    private fun showFixLocReasonDialog() {
        // A proposed point more than 800 away from the original, in the units
        // BaiduMapUtils.getDistance returns, is rejected with a toast and no dialog opens.
        if (checkDis()) {
            MyToast.showLongToast(this, "距离原有定位太远了，请确定好再纠偏哦", null)
            return
        }
        selectPos = 0
        dialog = MyBaseDialog(this, R.layout.widget_dialog_fix_loc_list)
        val window = dialog!!.window
        // Styling is skipped if the dialog has no window; the view lookups below still run.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
            dialog!!.window!!.setDimAmount(0.4f)
            dialog!!.window!!.setBackgroundDrawableResource(R.color.transparent)
            dialog!!.window!!.setWindowAnimations(R.style.DialogStyle)
            dialog!!.window!!.decorView.minimumWidth = getScreenWidth(this@FixWatchLocActivity)
        }

        val dialogLayout = dialog!!.findViewById<View>(R.id.dialog_layout)
        // The cast requires the dialog_layout view to sit in a FrameLayout.
        val layoutParams = dialogLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.width = getScreenWidth(this@FixWatchLocActivity)
        dialogLayout.layoutParams = layoutParams

        val cancelBtn = dialog!!.findViewById<View>(R.id.dialog_btn_cancel)
        cancelBtn.setOnClickListener {
            dialog!!.dismiss()
        }
        val sureBtn = dialog!!.findViewById<View>(R.id.dialog_btn_sure)
        // Confirming dismisses first, then uploads with whatever reason selectPos points at.
        sureBtn.setOnClickListener {
            dialog!!.dismiss()
            uploadFixLocation()
        }

        val mRecyclerView = dialog!!.findViewById<RecyclerView>(R.id.fix_loc_list)
        val layoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = layoutManager
        val adapter = FixLocAdapter()
        mRecyclerView.adapter = adapter

        dialog!!.show()
    }

    private fun uploadFixLocation() {
        // Shows a progress dialog that each outcome below replaces with a success or error state.
        TaskDialog.getInstance(_this)
            .startProgress(R.string.join_activity_uploading_progress_text)
        try {
            // Sends the device id, both points and the chosen reason text; the result comes back
            // through the PushInterface callbacks.
            PushApi.newInstance().sendFixLocPos(pushService.pushManager,
                swApplication.deviceModel.deviceId,
                oldPoint,
                baiduClickPoint,
                reasonList[selectPos],
                object : PushInterface {
                    override fun pushSuc(
                        cmd: String,
                        serial: String,
                        code: Int,
                        data: String,
                        result: String
                    ) {
                        MyLog.i("-----------result = $result")
                        TaskDialog.getInstance(_this).success()
                        // A data string that is not a JSON array is only printed and does not stop
                        // the toast and finish below.
                        try {
                            val jsonArray = JSONArray(data)
                            jsonArray.length()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Toast.makeText(
                            this@FixWatchLocActivity,
                            "已上传纠偏位置",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish()
                    }

                    // On failure the returned message is shown and the activity still closes,
                    // dropping the proposed point.
                    override fun pushFail(cmd: String, serial: String, code: Int, errorMsg: String) {
                        MyLog.i("-----------errorMsg = $errorMsg")
                        TaskDialog.getInstance(_this)
                            .successGapTips(errorMsg)
                        finish()
                    }
                })
        } catch (e: NoClassDefFoundError) {
            // Errors thrown while building or sending the request leave the activity open and show
            // a busy message instead.
            e.printStackTrace()
            TaskDialog.getInstance(_this)
                .successGapTips(R.string.systemBusyTryAgainLater)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(_this)
                .successGapTips(R.string.systemBusyTryAgainLater)
        }
    }

    /**
     * 校验与原定位的距离
     */
    private fun checkDis(): Boolean {
        // Distance between the original and proposed points, both non-null from onCreate onward;
        // for example, a result of 1,000 returns true and blocks the fix.
        var distance = BaiduMapUtils.getDistance(
            oldPoint!!.longitude,
            oldPoint!!.latitude,
            baiduClickPoint!!.longitude,
            baiduClickPoint!!.latitude,
        )
        Log.i("loc_test", "checkDis-------------- $distance")
        return distance > 800
    }

    inner class FixLocAdapter : RecyclerView.Adapter<FixLocAdapter.ViewHolder>() {

        /**
         * Holds the reason text and the check mark view of one row.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val name: TextView = itemView.findViewById(R.id.fix_loc_name)
            val check: View = itemView.findViewById(R.id.fix_loc_check)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fix_loc, parent, false)
            return ViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return reasonList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.name.text = reasonList[position]
            // A tap records the row as selected; choosing the last reason instead opens
            // SendFixWatchLocActivity with both points and closes the dialog.
            holder.itemView.setOnClickListener {
                selectPos = position
                if (reasonList[selectPos] == "其他") {
                    val intent = Intent(this@FixWatchLocActivity, SendFixWatchLocActivity::class.java)
                    intent.putExtra("latLng", baiduClickPoint)
                    intent.putExtra("oldLatLng", oldPoint)
                    startActivity(intent)
                    dialog!!.dismiss()
                }
                // Rebinds every row so the check mark leaves the old row and appears on the new
                // one.
                notifyDataSetChanged()
            }
            // Row state is set on every bind because views are reused: a recycled row must lose
            // the mark it showed before.
            if (selectPos == position) {
                holder.itemView.isSelected = true
                holder.check.visibility = View.VISIBLE
            } else {
                holder.itemView.isSelected = false
                holder.check.visibility = View.INVISIBLE
            }
        }
    }
}
