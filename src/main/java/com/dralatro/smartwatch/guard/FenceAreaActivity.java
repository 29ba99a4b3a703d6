/*
 * Lets the user create or edit a circular area fence for the current device on a Baidu map, then
 * sends the whole fence set to the device. onCreate reads the mode and the three fence lists from
 * the intent and picks the centre from one of four sources: a passed location, a one-off location
 * fix, stored points, or a fixed default view. It also wires the radius seek bar, map taps and
 * keyboard handling. setBaiduPointToMap redraws the circle and marker and writes the centre into
 * mFenceModel. saveFenceOnClick validates, swaps the fence into the area list, pushes all lists
 * and rolls back on failure; address text arrives directly or later through an EventBus event.
 */
package com.dralatro.smartwatch.guard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.FenceModel;
import com.dralatro.model.GetBaiduLocationEvent;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.location.GetLocationEventCallBack;
import com.dralatro.smartwatch.location.SearchPoiActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.EmojiFilter;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyResUtil;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.FloatKeyboardMonitor;
import com.dralatro.widget.discreteseekbar.DiscreteSeekBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Holds the fence being edited in mFenceModel and the three fence lists in areaModels, lineModels
 * and polygonModels. Only the area list is changed here; the other two pass unchanged into the
 * push payload and the result intent.
 */
public class FenceAreaActivity extends SwipeBackAppCompatActivity implements GetLocationEventCallBack{
    private static final String TAG = FenceAreaActivity.class.getName();

    @ViewInject(R.id.tv_address)
    private TextView addressTextView;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.et_fence_name)
    private EditText fenceNameEditText;
    @ViewInject(R.id.cb_inWarn)
    private CheckBox inWarnCBox;
    @ViewInject(R.id.cb_outWarn)
    private CheckBox outWarnCBox;
    @ViewInject(R.id.seekBar_fenceRadius)
    private DiscreteSeekBar fenceRadiuSeekBar;
    @ViewInject(R.id.tv_curr_radius)
    private TextView currRadiusTextView;
    @ViewInject(R.id.view_adjust)
    private View adjustView;
    @ViewInject(R.id.linearLayout)
    private LinearLayout linearLayout;

    @ViewInject(R.id.baidu_map)
    private TextureMapView mBaiduMapView;
    private BaiduMap mBaiduMap;

    private FenceModel mFenceModel;
    /**
     * Created on the first placed point, then only moved.
     */
    private Marker baiduAvatarMarker;
    /**
     * Current radius circle; every redraw removes it first, so at most one circle is on the map.
     */
    private Overlay mBaiduCircle;            //圆形
    /**
     * Fence centre in map coordinates. While it is null, seek bar changes update the label but
     * draw no circle.
     */
    private LatLng latLng;
    /**
     * Radius in metres for the drawn circle, updated by the seek bar transformer as progress × 10.
     */
    private int radius = 100;                   //围栏半径
    private boolean isInChina = false;

    private LocationClient locationClient;

    /**
     * True while the spacer view is raised for the keyboard; map taps then only hide the keyboard.
     */
    private boolean adjustFlag = false;
    private boolean isClickMap = false;
    private FloatKeyboardMonitor fkmView;
    /**
     * 1 creates a new fence, 2 edits an existing one; the value is also returned as the result
     * code.
     */
    private int mode;
    /**
     * Position of the edited fence in areaModels in mode 2; -1 means absent and closes the screen.
     */
    private int itemCount = -1;
    private List<FenceModel> areaModels = new ArrayList<>();
    private List<FenceModel> lineModels = new ArrayList<>();
    private List<FenceModel> polygonModels = new ArrayList<>();

    private DeviceModel mDeviceModel;
    /**
     * Fence taken out of areaModels during an edit save, kept so a failed push can put it back at
     * itemCount.
     */
    private FenceModel oldFenceModel;
    private TwoBtnDialog permissionTipDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_area);
        // Injection must run before any annotated view field is used below.
        x.view().inject(this);
        // Registered here and unregistered in onDestroy so reverse-geocoding results reach
        // onGetBaiduAddressEvent.
        EventBus.getDefault().register(this);
        MyStatusBarUtil.setDarkStatusGray(this,true);
        titleView.setText(R.string.set_areafence);
        setImmerseLayout(findViewById(R.id.linearLayout));

        findViewById(R.id.btn_search).setVisibility(View.VISIBLE);
        mBaiduMapView.setVisibility(View.VISIBLE);
        mBaiduMap = mBaiduMapView.getMap();
        mBaiduMapView.showZoomControls(false);

        mDeviceModel = swApplication.getDeviceModel();

        LocInfoModel locInfoModel = null;
        if (null != getIntent()){
            locInfoModel = getIntent().getParcelableExtra("LocInfoModel");
        }

        // These are the same list objects later mutated, pushed and returned; in mode 1 a new
        // fence is appended to areaModels.
        areaModels = (List<FenceModel>) getIntent().getSerializableExtra("list");
        lineModels = (List<FenceModel>) getIntent().getSerializableExtra("list1");
        polygonModels = (List<FenceModel>) getIntent().getSerializableExtra("list2");

        Intent intent = getIntent();
        mode = intent.getIntExtra("mode",-1);

        if (mode == 1) {
            mFenceModel = new FenceModel();
            mFenceModel.setFenceType(0);
            // A passed location counts as missing when null, or when either coordinate is exactly
            // zero or NaN. The map then shows a fixed default view while a one-shot device
            // location request runs.
            if (locInfoModel == null || locInfoModel.getLat() == 0 || locInfoModel.getLng() == 0
                    || Double.isNaN(locInfoModel.getLat()) || Double.isNaN(locInfoModel.getLng())){
                showDefaultLoc();
                try {
                    locationClient = BaiduMapUtils.getLocationClient(this, new BDAbstractLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            // Null results and server errors place no point, but the client is
                            // still stopped below.
                            if (bdLocation != null && bdLocation.getLocType() != BDLocation.TypeServerError) {
                                try {
                                    MyLog.i(TAG, "baidu location getCoorType ---------------- "+bdLocation.getCoorType());
                                    // isInChina becomes true when the country contains 中国, 香港 or
                                    // 澳门. It is set only here, so every other path saves coord
                                    // type 1.
                                    isInChina = bdLocation.getCountry().contains("中国") || bdLocation.getCountry().contains("香港") || bdLocation.getCountry().contains("澳门");
                                    latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                                    setBaiduPointToMap(latLng,bdLocation.getAddrStr());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Stops after the first callback whether or not a usable fix came, so
                            // the request is one-shot.
                            locationClient.stop();
                        }
                    });
                    locationClient.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                // Uses the bd-prefixed coordinates; the empty address makes setBaiduPointToMap ask
                // for it by reverse geocoding.
                latLng = new LatLng(locInfoModel.getBdlat(), locInfoModel.getBdlng());
                setBaiduPointToMap(latLng,"");
            }
        } else if (mode == 2) {
            // Editing needs both the fence and its list position; if either is missing the screen
            // closes.
            itemCount = intent.getIntExtra("itemCount", -1);
            mFenceModel = intent.getParcelableExtra("fenceModel");

            if (mFenceModel == null || itemCount == -1) {
                finish();
                return;
            }

            JSONArray jsonArray = mFenceModel.getPoints();
            if (jsonArray != null && jsonArray.length() >= 2) {
                // Points hold longitude at index 0 and latitude at index 1, so [120.5, 30.2] gives
                // lat 30.2, lng 120.5. Fewer than two values fall back to the default view with no
                // centre set.
                latLng = new LatLng(jsonArray.optDouble(1), jsonArray.optDouble(0));
                setBaiduPointToMap(latLng,"");
            } else {
                showDefaultLoc();
            }

            if (mFenceModel.isInWarn()) {
                inWarnCBox.setChecked(true);
            } else {
                inWarnCBox.setChecked(false);
            }
            if (mFenceModel.isOutWarn()) {
                outWarnCBox.setChecked(true);
            } else {
                outWarnCBox.setChecked(false);
            }

            // Moves the cursor to the end so typing continues after the existing name.
            if (!StringUtil.isEmpty(mFenceModel.getFenceName())) {
                fenceNameEditText.setText(mFenceModel.getFenceName());
                fenceNameEditText.setSelection(mFenceModel.getFenceName().length());
            }
        }else {
            finish();
            return;
        }

        // The seek bar works in tens of metres: range 5..100 maps to 50..1000 m. A stored radius
        // of 300 gives progress 30, and integer division makes 305 also give progress 30.
        currRadiusTextView.setText(mFenceModel.getRadius()+"米");
        fenceRadiuSeekBar.setMin(5);
        fenceRadiuSeekBar.setMax(100);
        fenceRadiuSeekBar.setProgress(mFenceModel.getRadius()/10);
        fenceRadiuSeekBar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                // Called for each progress value to produce the shown number. It also updates the
                // label and the radius field and redraws the circle, so dragging resizes the fence
                // live.
                int mResultRadius = value * 10;
                MyLog.i("fenceRadiuSeekBar  " + "---------mLocInfoModel = " + value);
                currRadiusTextView.setText(String.valueOf(mResultRadius) +"米");
                radius = mResultRadius;
                if (mBaiduCircle != null) {
                    mBaiduCircle.remove();
                }
                if (latLng == null) {
                    return mResultRadius;
                }
                CircleOptions circleOptions = new CircleOptions()
                        .fillColor(0x4D47BAFF)
                        .center(latLng)
                        .stroke(new Stroke(2, 0x4D47BAFF))
                        .radius(radius);
                mBaiduCircle = mBaiduMap.addOverlay(circleOptions);
                return mResultRadius;
            }
        });

        BaiduMapUtils.setOnMapClickListener(mBaiduMap,
                (latLng ,addressStr) -> {
                    if (adjustFlag) {
                        InputMethodUtil.hideInputMethod(_this, fenceNameEditText);
                    }else {
                        // While the keyboard spacer is shown, a tap only dismisses the keyboard;
                        // otherwise the tapped point and its address become the new centre.
                        this.latLng = latLng;
                        setBaiduPointToMap(latLng, addressStr);
                    }
                });

        // Limits the name to 8 characters and filters emoji at input; saveFenceOnClick checks the
        // length again after trimming.
        fenceNameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8),new EmojiFilter()});

        fenceNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done or Enter only closes the keyboard; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                    InputMethodUtil.hideInputMethod(_this);
                    return true;
                }
                return false;
            }
        });

        fkmView = new FloatKeyboardMonitor(_this, new FloatKeyboardMonitor.MyInputMethodListener() {
            @Override
            public void inputMethodShow(int height) {
                // When the keyboard would cover the name field, a spacer of the computed height is
                // shown so the layout moves up. A non-positive height leaves the layout and
                // adjustFlag unchanged.
                int scrollHeight = InputMethodUtil.getScrollHeight(_this, linearLayout, fenceNameEditText,height);
                if (scrollHeight > 0) {
                    adjustFlag = true;
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(1, scrollHeight);
                    adjustView.setLayoutParams(linearParams);
                    adjustView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void inputMethodHide(int height) {
                if (adjustFlag){
                    adjustFlag = false;
                    adjustView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only recentres the map. Unlike setBaiduPointToMap it leaves latLng and the fence points
     * unset, so saving still requires a chosen point.
     */
    private void showDefaultLoc() {
        setBaiduMapCenter(new LatLng(39.908606, 116.397514));
    }

    private void setBaiduMapCenter(LatLng latLng) {
        BaiduMapUtils.moveBaiduMapByCenter(latLng, mBaiduMap);
    }

    /**
     * Applies a centre: redraws the circle with the current radius field, then creates or moves
     * the marker. It shows addStr, or requests the address asynchronously when it is null or
     * empty, then recentres the map and stores the point in mFenceModel. Callers assign latLng
     * themselves.
     */
    private void setBaiduPointToMap(LatLng latLng, String addStr) {
        MyLog.i("------------lat = " + latLng.latitude + "----lng = " + latLng.longitude);
        isClickMap = true;
        if (mBaiduCircle != null) {
            mBaiduCircle.remove();
        }
        CircleOptions circleOptions = new CircleOptions()
                .fillColor(0x4D47BAFF)
                .center(latLng)
                .stroke(new Stroke(2, 0x4D47BAFF))
                .radius(radius);
        mBaiduCircle = mBaiduMap.addOverlay(circleOptions);

        if (baiduAvatarMarker == null){
            // The marker icon is built from the current device's id and online state.
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(MyResUtil.
                    createAvatarForAMap(_this,
                            StringUtil.getDeviceOnline(this,
                                    swApplication.getDeviceModel().deviceId,
                                    swApplication.getDeviceModel().online),
                            swApplication.getDeviceModel().deviceId, false));
            MarkerOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(descriptor)
                    .zIndex(9)
                    .draggable(false);
            baiduAvatarMarker = (Marker) mBaiduMap.addOverlay(options);
        }else {
            baiduAvatarMarker.setPosition(latLng);
        }
        if (TextUtils.isEmpty(addStr)){
            BaiduMapUtils.getBaiduAddress(this, latLng.longitude, latLng.latitude, GetBaiduLocationEvent.Type.FENCE_LOCATION);
        }else if (null != addressTextView){
            addressTextView.setText(addStr);
        }
        setBaiduMapCenter(latLng);
        mFenceModel.setPoints(StringUtil.pointToJson(latLng));
    }

    /**
     * Returns true when input holds any character other than ideographs U+4E00–U+9FA5, ASCII
     * letters, digits, '-', '_' or whitespace. Every part of the pattern is optional, so
     * replaceAll strips runs of allowed characters: for "ab#1" it removes "ab" and "1", leaving
     * "#" of length 1, so true.
     */
    public static boolean isConSpeCharacters(String input) {
        //只允许字母、数字、汉字、-、_和空白字符
        String regEx  = "[\u4e00-\u9fa5]*[a-z]*[A-Z]*\\d*-*_*\\s*";

        String all = input.replaceAll(regEx, "");
        return all.length() != 0;
    }

    @Event(R.id.btn_save)
    private void saveFenceOnClick(View view) {
        // Without a bound push service the tap only starts binding; a second tap is needed to
        // save.
        if (null == pushService) {
            bindPushService();
            return;
        }
        if (mode == 1){
            // The limit is checked across all three lists, and only when adding.
            if (ModelUtil.isFenceCountMax(areaModels, lineModels, polygonModels)){
                MyToast.showLongToast(_this,R.string.fence_count_max,null);
                return;
            }
        }

        mFenceModel.setFenceName(fenceNameEditText.getText().toString().trim());
        if (StringUtil.isEmpty(mFenceModel.getFenceName()) || mFenceModel.getFenceName().length() >8){
            MyToast.showShortToast(_this,
                    String.format(getString(R.string.pleaseEnterFenceName), 8),
                    null);
            return;
        }

        if (isConSpeCharacters(mFenceModel.getFenceName())) {
            MyToast.showShortToast(_this, R.string.input_right, null);
            return;
        }

        if (mFenceModel.getPoints() == null) {
            MyToast.showShortToast(_this, R.string.pleaseChoseLocation, null);
            return;
        }
        // Radius is recomputed from progress, so progress 30 saves 300 m.
        mFenceModel.setRadius(fenceRadiuSeekBar.getProgress() * 10);
        mFenceModel.setInWarn(inWarnCBox.isChecked());
        mFenceModel.setOutWarn(outWarnCBox.isChecked());
        // Coord type is 3 when isInChina is true, otherwise 1.
        mFenceModel.setCoordType(isInChina ? 3 : 1);

        if (mode == 1) {
            TaskDialog.getInstance(_this).
                    startProgress(R.string.create_areafence_wait);
            // The list is changed before the push so the payload contains the new or edited fence;
            // every failure path below undoes this.
            areaModels.add(mFenceModel);
        } else {
            TaskDialog.getInstance(_this).
                    startProgress(R.string.modify_areafence_wait);
            // Replacing in place keeps the edited fence at its original index in the sent array.
            oldFenceModel = areaModels.remove(itemCount);
            areaModels.add(itemCount, mFenceModel);
        }

        // All three lists go out together, so the device receives the complete fence set in one
        // command.
        JSONArray fenceArray = ModelUtil.fenceToJsonArray(areaModels,lineModels,polygonModels);

        try{
            PushApi.newInstance().setDeviceFence(pushService.getPushManager(), mDeviceModel.deviceId,
                    fenceArray, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    String str = fenceArray.toString();
                    // On success the sent JSON is cached on the application's device model and
                    // also stored through the push service.
                    swApplication.getDeviceModel().fence = str;
                    pushService.saveDevInfo(mDeviceModel.deviceId, "fence", str);

                    String sucMsg = getString(R.string.create_areafence_suc);

                    if (mode == 2) {
                        sucMsg = getString(R.string.modify_areafence_suc);
                    }

                    TaskDialog.getInstance(_this)
                            .successGapTips(sucMsg,() -> {
                                if (mode == 2) {
                                    mFenceModel.setAddress("");
                                }
                                Intent intent = new Intent();
                                intent.putExtra("list", (Serializable) areaModels);
                                intent.putExtra("list1", (Serializable) lineModels);
                                intent.putExtra("list2", (Serializable) polygonModels);
                                // The result code is the mode, so the caller can tell a create (1)
                                // from an edit (2); it receives the updated lists.
                                setResult(mode, intent);
                                finish();
                            });
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    // Rollback: mode 1 removes the appended fence by identity, and mode 2 puts
                    // oldFenceModel back at itemCount.
                    if (mode == 1) {
                        TaskDialog.getInstance(_this)
                                .successGapTips(errorMsg);
                        areaModels.remove(mFenceModel);
                    } else {
                        TaskDialog.getInstance(_this)
                                .successGapTips(errorMsg);
                        areaModels.remove(itemCount);
                        areaModels.add(itemCount, oldFenceModel);
                    }
                }

            });
        }catch (NoClassDefFoundError | NullPointerException e){
            // Same rollback as pushFail, for when the push call itself throws.
            e.printStackTrace();
            if (mode == 1) {
                areaModels.remove(mFenceModel);
            } else {
                areaModels.remove(itemCount);
                areaModels.add(itemCount, oldFenceModel);
            }
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 126 matches the request made in getLocationPermissionSuc. A zero latitude or longitude
        // is treated as no selection and ignored.
        if (resultCode == RESULT_OK && requestCode == 126 && data != null) {
            double mLat = data.getDoubleExtra("latitude", 0);
            double mLng = data.getDoubleExtra("longitude", 0);
            String mAddress = data.getStringExtra("address");
            if (mLat != 0 && mLng != 0) {
                isClickMap = true;
                latLng = new LatLng(mLat, mLng);
                setBaiduPointToMap(latLng,mAddress);
            }
        }
    }

    @Event(R.id.btn_search)
    private void SearchOnClick(View view) {
        // If either location permission is missing, an explanation dialog comes first and
        // confirming goes through the dispatcher; with both granted, the dispatcher is called
        // directly.
        List<String> needCheckPermissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            needCheckPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            needCheckPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!needCheckPermissions.isEmpty()){
            permissionTipDialog = new TwoBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    FenceAreaActivityPermissionsDispatcher.getLocationPermissionSucWithPermissionCheck(FenceAreaActivity.this);
                    permissionTipDialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    MyToast.showShortToast(FenceAreaActivity.this, "权限获取失败", null);
                }
            });
            permissionTipDialog.setTitle("温馨提示");
            permissionTipDialog.setContent("我们将申请使用手机位置权限，提供获取定位服务");
            permissionTipDialog.show();
        }else {
            FenceAreaActivityPermissionsDispatcher.getLocationPermissionSucWithPermissionCheck(this);
        }
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBaiduMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBaiduMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mBaiduMapView.onDestroy();
        if (locationClient != null) {
            locationClient.stop();
        }
        if (fkmView != null) {
            fkmView.removeFkm();
            fkmView = null;
        }
    }

    /**
     * Runs once location permissions are held; the search result returns to onActivityResult with
     * code 126.
     */
    void getLocationPermissionSuc() {
        Intent intent = new Intent(_this, SearchPoiActivity.class);
        intent.putExtra("addressType", 0);
        startActivityForResult(intent, 126);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher call getLocationPermissionSuc or
        // getLocationPermissionFail.
        FenceAreaActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void getLocationPermissionFail() {
        MyToast.showShortToast(this, R.string.get_loc_fail_no_permission, null);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetBaiduAddressEvent(GetBaiduLocationEvent event) {
        if (event == null || event.getType() != GetBaiduLocationEvent.Type.FENCE_LOCATION || TextUtils.isEmpty(event.getDetailAddress())) {
            return;
        }
        MyLog.i(TAG, "FenceAreaActivity ------------ getBaiduAddress ------- " + event.getDetailAddress());
        if (addressTextView != null) {
            addressTextView.setText(event.getDetailAddress());
        }
    }
}
