/*
 * Lets the user choose a fence centre on a Baidu map and a radius in metres, then hands both back
 * to the calling screen. onCreate takes the location model from the intent, or from saved state,
 * and closes at once if it is missing or has a zero coordinate. initView then seeds the centre and
 * requests an address, and a delayed call draws the marker and circle. Map taps and seek bar moves
 * redraw the overlays around baiduClickPoint. Addresses come either straight from the tap or later
 * through an EventBus callback. The confirm button packs centre, address, radius and type into the
 * result intent.
 */
package com.dralatro.smartwatch.guard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dralatro.model.GetBaiduLocationEvent;
import com.dralatro.model.LocInfoModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.location.GetLocationEventCallBack;
import com.dralatro.smartwatch.location.ModifyNormalLocationActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyResUtil;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.widget.discreteseekbar.DiscreteSeekBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectLocationActivity extends SwipeBackAppCompatActivity
        implements View.OnClickListener, GetLocationEventCallBack {

    /**
     * Fence radius in metres, used for every circle drawn. The seek bar transformer rewrites it on
     * each change; the starting 100 matches the starting progress of 10 at 10 metres per step.
     */
    private int radius = 100;
    /**
     * Address currently shown, returned as the "address" extra on save; it stays empty until a tap
     * or a geocode result supplies one.
     */
    private String address = "";
    /**
     * Replaced by the "addressType" extra in onCreate. "home" picks the home marker and title, and
     * "normal" picks the result target class in saveProtectLocation.
     */
    private String type = "home";

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.address)
    private TextView addressText;
    @ViewInject(R.id.tv_curr_radius)
    private TextView currRadiusTextView;
    @ViewInject(R.id.seekBar_fenceRadius)
    private DiscreteSeekBar fenceRadiuSeekBar;
    @ViewInject(R.id.btn)
    private TextView saveBtn;

    @ViewInject(R.id.baidu_map)
    private TextureMapView mBaiduMapView;

    private BaiduMap mBaiduMap;
    private Marker mBaiduMarker;
    private Overlay mBaiduCircle;

    /**
     * Current fence centre in Baidu coordinates. It is read by the seek bar when redrawing the
     * circle and saved as lng/lat on confirm.
     */
    private LatLng baiduClickPoint;

    private LocInfoModel mLocInfoModel;

    private float normalZoomSize = 16;

    /**
     * True when the latest map tap came with a non-empty address, so later geocode events must not
     * overwrite it; it stays false until the first tap.
     */
    private boolean tapAddressSet = false;

    @Event(R.id.back)
    private void backOnClick(View v) {
        finish();
    }

    @Event(R.id.btn)
    private void saveProtectLocationOnClick(View v) {
        saveProtectLocation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_loc);
        x.view().inject(this);

        EventBus.getDefault().register(this);
        MyStatusBarUtil.setDarkStatusGray(this,true);

        Intent intent = getIntent();
        type = intent.getStringExtra("addressType");
        mLocInfoModel = intent.getParcelableExtra("locInfoModel");

        // A saved bundle overrides the intent's model, so a recreated activity keeps the location
        // stored in onSaveInstanceState.
        if(savedInstanceState != null){
            mLocInfoModel = savedInstanceState.getParcelable("locInfoModel");
        }

        setImmerseLayout(findViewById(R.id.select_location_layout));

        // Validates getLat/getLng, while the map itself is drawn from getBdlat/getBdlng.
        if(null == mLocInfoModel || mLocInfoModel.getLat() == 0 || mLocInfoModel.getLng() == 0){
            MyToast.showLongToast(this,R.string.check_fail,null);
            finish();
            return;
        }
            // The TextureMapView needs the activity lifecycle forwarded to it; onResume, onPause
            // and onDestroy below do the same.
            mBaiduMapView.onCreate(this,savedInstanceState);
            if(null == mBaiduMap){
                mBaiduMap = mBaiduMapView.getMap();
                mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            }

        mBaiduMapView.showZoomControls(false);
            // Each tap moves the centre and records whether the tap carried an address before
            // redrawing, so the event handler knows whether to skip geocode results.
            BaiduMapUtils.setOnMapClickListener(mBaiduMap, (point, address) -> {
                baiduClickPoint = point;
                tapAddressSet = !TextUtils.isEmpty(address);
                setBaiduPointToMap(point, address);
            });

            initView();
            // The first marker and circle are drawn 500 ms after setup. The empty address sends a
            // second geocode request for the same point.
            mBaiduMapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setBaiduPointToMap(new LatLng(mLocInfoModel.getBdlat(),mLocInfoModel.getBdlng()),"");
                }
            }, 500);
    }

    private void setBaiduMapCenter(LatLng point){
        BaiduMapUtils.moveBaiduMapByCenter(point,mBaiduMap);
    }

    private void setBaiduPointToMap(LatLng point,String address){
        // The marker is created on the first call only; later calls just move it, so its icon is
        // fixed by type at that moment.
        if(null == mBaiduMarker){
            final BitmapDescriptor bd;
            if(type.equals("home")){
                 bd = BitmapDescriptorFactory.fromView(MyResUtil.createMarkerForAMap
                        (this,true));
            }else{
                bd = BitmapDescriptorFactory.fromView(MyResUtil.createMarkerForAMap
                        (this,false));
            }
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(point)
                    .icon(bd).zIndex(9).draggable(false);
            mBaiduMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
        }else{
            mBaiduMarker.setPosition(point);
        }

        // Circles are removed and re-added rather than changed, so only one circle overlay exists
        // at a time; fill and stroke share one translucent colour.
        if(null != mBaiduCircle){
            mBaiduCircle.remove();
        }
        mBaiduCircleOption = new CircleOptions().fillColor(0x4d47baff)
                .center(point).stroke(new Stroke(2, 0x4d47baff))
                .radius(radius);
        mBaiduCircle = mBaiduMap.addOverlay(mBaiduCircleOption);
        // With no address, a reverse geocode is requested (longitude first) and the text is filled
        // later by onGetBaiduAddressEvent; otherwise it is set at once.
        if(TextUtils.isEmpty(address)){
            BaiduMapUtils.getBaiduAddress(this,point.longitude,point.latitude,
                    GetBaiduLocationEvent.Type.NORMAL_LOCATION);
        }else{
            addressText.setText(address);
            this.address = address;
        }

        setBaiduMapCenter(point);

    }

    private void initSeekBar(final boolean isGaoDeMap){
        currRadiusTextView.setText( "100米");
        // Steps run from 5 to 100, giving radii of 50 to 1000 metres; progress 10 starts at 100
        // metres, matching the "100米" label.
        fenceRadiuSeekBar.setMin(5);
        fenceRadiuSeekBar.setMax(100);
        fenceRadiuSeekBar.setProgress(10);
        fenceRadiuSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                // each seek bar step is 10 metres
                int radius = 10 * value;
                SelectLocationActivity.this.radius = radius;
                currRadiusTextView.setText(String.valueOf(radius) + "米");
                // Only the Baidu branch redraws the circle; with isGaoDeMap true only the label
                // and field change. The shown code always passes false.
                if(!isGaoDeMap){
                    if(null != mBaiduCircle){
                        mBaiduCircle.remove();
                    }
                    mBaiduCircleOption = new CircleOptions().fillColor(0x4d47baff)
                            .center(baiduClickPoint).stroke(new Stroke(2, 0x4d47baff))
                            .radius(SelectLocationActivity.this.radius);
                    mBaiduCircle = mBaiduMap.addOverlay(mBaiduCircleOption);
                }
                return radius;
            }
        });

    }

    private void initView() {
        if(type.equals("home")){
            titleView.setText(R.string.set_home_location);
        }else{
            titleView.setText(R.string.set_school_location);
        }
        findViewById(R.id.enlarge).setOnClickListener(this);
        findViewById(R.id.narrow).setOnClickListener(this);

        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setText(R.string.confirm);
        saveBtn.setEnabled(true);

        addressText.setText(getString(R.string.no_location_info));

        mBaiduMapView.setVisibility(View.VISIBLE);
        // The centre starts at the model's Baidu coordinates, so saving without tapping returns
        // the original point.
        baiduClickPoint = new LatLng(mLocInfoModel.getBdlat(),mLocInfoModel.getBdlng());

        BaiduMapUtils.getBaiduAddress(this,mLocInfoModel.getBdlng(),mLocInfoModel.getBdlat(),
                GetBaiduLocationEvent.Type.NORMAL_LOCATION);

        initSeekBar(false);
    }

    private OverlayOptions mBaiduCircleOption;

    private void saveProtectLocation(){
        // Recomputed from progress rather than read from radius; both give the same value, e.g.
        // progress 25 gives 250 metres.
        int distance = fenceRadiuSeekBar.getProgress() * 10;
        MyLog.i("hwj","address ------- "+address +" distance ------ " + distance);
        Intent intent;

        // Only "normal" targets ModifyNormalLocationActivity; "home" and any other type use
        // ModifySchoolActivity. The class only labels the result intent that is handed back to the
        // caller.
        if(type.equals("normal")){
            intent = new Intent(this,ModifyNormalLocationActivity.class);
        }else{
            intent = new Intent(this,ModifySchoolActivity.class);
        }

        intent.putExtra("lng",baiduClickPoint.longitude);
        intent.putExtra("lat",baiduClickPoint.latitude);
        intent.putExtra("address",address);
        intent.putExtra("distance",distance);
        intent.putExtra("addressType",type);
        // The result goes back to whichever activity started this one for a result; finish ends
        // this screen.
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enlarge:
                // Each button press changes the zoom by one level and keeps the current centre.
                MapStatusUpdate msu = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(msu);
                break;
            case R.id.narrow:
                msu = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(msu);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets a recreated activity restore the model through the check at the top of onCreate.
        outState.putParcelable("locInfoModel", mLocInfoModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Pairs with the register call in onCreate so no geocode events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it writes to a view. A successful NORMAL_LOCATION result
     * overwrites the address unless the latest tap already supplied one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onGetBaiduAddressEvent(GetBaiduLocationEvent event) {
        if(null == event ){
            return;
        }

        // Events of other types, and failed lookups, leave the text and the address field
        // unchanged.
        if(event.getType() == GetBaiduLocationEvent.Type.NORMAL_LOCATION && event.isSuc() && !tapAddressSet){
            addressText.setText(event.getAddress());
            this.address = event.getAddress();
        }
    }

}
