/*
 * Shows one watch location, passed in as a LocInfoModel, on a Baidu map with its time, a
 * location-type icon and a resolved address, and offers driving directions in the Baidu Maps app.
 * onCreate picks the title from the "type" extra, rejects a missing model or one with zero
 * lat/lng, registers with EventBus and sets up the map before initView places the marker and
 * requests reverse geocoding. The address arrives later as a GetBaiduLocationEvent delivered on
 * the main thread. The map view's lifecycle calls are forwarded from the activity's own.
 */
package com.dralatro.smartwatch.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dralatro.model.GetBaiduLocationEvent;
import com.dralatro.model.LocInfoModel;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.Constant;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WatchLocationActivity extends SwipeBackAppCompatActivity implements GetLocationEventCallBack{

    /**
     * Taken from the intent, or from saved state after recreation; a non-null model with nonzero
     * getLat/getLng is required before the map is set up.
     */
    private LocInfoModel mLocInfoModel;

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.place_text)
    private TextView addressText;
    @ViewInject(R.id.location_time_text)
    private TextView timeText;
    @ViewInject(R.id.location_type)
    private ImageView locationTypeView;

    private BaiduMap mBaiduMap;

    @ViewInject(R.id.baidu_map)
    private TextureMapView mBaiduMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_watchlocation);
        x.view().inject(this);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        if (type == Constant.MessageType.SOS.getCode()) {
            titleView.setText(R.string.sosLocation);
        } else if (type == Constant.MessageType.GUARD.getCode()) {
            titleView.setText(R.string.watchLocation);
        } else {
            titleView.setText(R.string.watchInfoLocation);
        }
        mLocInfoModel = intent.getParcelableExtra("locInfoModel");
        // Saved state wins over the intent extra so a recreated activity keeps the model it last
        // showed.
        if(savedInstanceState != null){
            mLocInfoModel = savedInstanceState.getParcelable("locInfoModel");
        }
        // Returning here skips EventBus registration and map creation.
        if(mLocInfoModel == null || mLocInfoModel.getLat() == 0 || mLocInfoModel.getLng() == 0){
            MyToast.showLongToast(this, R.string.hasNoWatchLocation, null);
            finish();
            return;
        }

        //注册EventBus
        EventBus.getDefault().register(this);

        mBaiduMapView.setVisibility(View.VISIBLE);
        mBaiduMapView.onCreate(this, savedInstanceState);
        if (mBaiduMap == null) {
            mBaiduMap = mBaiduMapView.getMap();
            mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        }
        mBaiduMapView.showZoomControls(false);
        initView();
    }

    private void initView() {
        // The marker and directions use the Baidu-coordinate fields getBdlat/getBdlng, while the
        // validity check in onCreate uses getLat/getLng.
        BaiduMapUtils.showMarker(this, mBaiduMap,
                swApplication.getDeviceModel().deviceId,
                swApplication.getDeviceModel().online,
                mLocInfoModel.getBdlat(),
                mLocInfoModel.getBdlng());
        // The SOS_LOCATION type tags the reverse-geocode result so onGetBaiduAddressEvent can pick
        // it out among other address events.
        BaiduMapUtils.getBaiduAddress(this, mLocInfoModel.getBdlng(), mLocInfoModel.getBdlat(), GetBaiduLocationEvent.Type.SOS_LOCATION);
        String time = MyTimeUtils.getTime(mLocInfoModel.getTime());
        timeText.setText(getString(R.string.time) + getString(R.string.colon)
                + time);

        // Types "1" to "4" select icons location_type0 to location_type3; any other value leaves
        // the layout's image unchanged.
        switch (mLocInfoModel.getType()) {

            case "1":
                locationTypeView.setImageResource(R.drawable.location_type0);
                break;
            case "2":
                locationTypeView.setImageResource(R.drawable.location_type1);
                break;
            case "3":
                locationTypeView.setImageResource(R.drawable.location_type2);
                break;
            case "4":
                locationTypeView.setImageResource(R.drawable.location_type3);
                break;
        }
    }


    @Event(R.id.navi)
    private void naviOnClick(View v) {
        if (mLocInfoModel == null) {
            MyToast.showLongToast(this, R.string.startNaviFail_noLoc, null);
            return;
        }
        startBaiduNavi();
    }

    private void startBaiduNavi() {
        try {
            Intent intent = new Intent();
            LatLng latLng = new LatLng(mLocInfoModel.getBdlat(), mLocInfoModel.getBdlng());
            intent.setData(Uri.parse("baidumap://map/direction?destination=" +
                    latLng.latitude + "," + latLng.longitude + "&mode=driving"));
            startActivity(intent);
        } catch (Exception e) {
            MyToast.showLongToast(this, "尚未安装百度地图或地图版本过低", null);
        }
    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View v) {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the model lets onCreate restore it instead of relying on the intent alone.
        outState.putParcelable("locInfoModel", mLocInfoModel);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The TextureMapView is given the activity's resume, pause and destroy calls so its
        // rendering follows the activity's lifecycle.
        mBaiduMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBaiduMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMapView.onDestroy();
        //取消EventBus注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onGetBaiduAddressEvent(final GetBaiduLocationEvent event){
        // Only events tagged SOS_LOCATION update the address; a non-empty fence name from the
        // model is shown in place of the geocoded address.
        if(event != null && event.getType() == GetBaiduLocationEvent.Type.SOS_LOCATION){
            if (TextUtils.isEmpty(mLocInfoModel.getFence())) {
                addressText.setText(event.getAddress());
            } else {
                addressText.setText(mLocInfoModel.getFence());
            }
        }
    }
}
