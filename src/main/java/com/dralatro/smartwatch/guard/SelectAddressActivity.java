/*
 * Lets the user choose a home, school or general address. It takes a starting coordinate: the
 * phone's current fix for home and general, or a LocInfoModel passed in the intent for school. It
 * then shows that coordinate's address and lists nearby points of interest from a keyword search
 * around it. getLocation picks the branch from the "addressType" and "position" extras, and both
 * branches fill mLocInfoModel and oldLat/oldLng. onClick and the list rows later hand that model
 * to SelectLocationActivity through showLoc. The search button goes through
 * SelectAddressActivityPermissionsDispatcher before opening SearchPoiActivity, and the address
 * picked in SelectLocationActivity is returned to this screen's caller.
 */
package com.dralatro.smartwatch.guard;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.LocInfoModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.location.ModifyNormalLocationActivity;
import com.dralatro.smartwatch.location.SearchPoiActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SelectAddressActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    private static final String TAG = SelectAddressActivity.class.getName();

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.no_data)
    private View noData;
    @ViewInject(R.id.current_loc_detail)
    private TextView addressDetail;
    @ViewInject(R.id.icon_current_loc)
    private ImageView currentLocIcon;
    @ViewInject(R.id.btn_search)
    private ImageView searchBtn;
    @ViewInject(R.id.near_loc_point)
    private TextView mLocTip;
    @ViewInject(R.id.near_point_list)
    private RecyclerView mPoiList;
    @ViewInject(R.id.near_loc_progress)
    private ImageView searchPoiProgress;
    @ViewInject(R.id.tv_nodata_tips)
    private TextView noDataTip;
    @ViewInject(R.id.current_loc_type)
    private TextView currentType;
    @ViewInject(R.id.show_loc)
    private View showLocLayout;

    private AddressAdapter mAdapter;
    private LocInfoModel mLocInfoModel;
    /**
     * Starting coordinate kept apart from mLocInfoModel, because list taps overwrite the model's
     * Baidu pair; onClick copies these back into all three coordinate pairs before showing the
     * current location.
     */
    private double oldLng, oldLat;
    /**
     * Overwritten in getLocation from the "addressType" extra, so this default only holds until
     * then.
     */
    private String type = "home";
    /**
     * Read from the "position" extra: for type "normal", 0 and 1 take the home branch and 2 the
     * school branch.
     */
    private int normalType = 0;
    private LocationClient baiduLocationClient;
    private List<PoiInfo> mBaiduSearchResults;
    private TwoBtnDialog permissionTipDialog;

    /**
     * Request code for SelectLocationActivity; SearchPoiActivity uses the literal 126 instead.
     */
    private static final int REQUEST_ADDRESS = 0X121;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // Must run before initView, since the @ViewInject fields stay null until injected; it also
        // binds the @Event click methods.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setImmerseLayout(findViewById(R.id.address_layout));
        initView();
        // initView runs first so mAdapter exists before any search callback calls
        // notifyDataSetChanged.
        getLocation();
    }

    private void getLocation() {
        // The caller must supply "addressType", since type is dereferenced right after.
        type = getIntent().getStringExtra("addressType");
        normalType = getIntent().getIntExtra("position", 0);
        // Example: "normal" with position 2 takes the school branch; a type other than these three
        // leaves only initView's defaults on screen.
        if (type.equals("home")) {
            getHomeAddress();
        } else if (type.equals("school")) {
            getSchoolAddress();
        } else if (type.equals("normal")) {
            if (normalType == 1 || normalType == 0) {
                getHomeAddress();
            } else if (normalType == 2) {
                getSchoolAddress();
            }
        }
    }

    /**
     * Uses a coordinate passed by the caller instead of a live fix; without it the failure text
     * and no-data panel show and the current-location row stays disabled.
     */
    private void getSchoolAddress() {
        mLocTip.setText(R.string.local_school);
        titleView.setText(R.string.school_address);
        currentLocIcon.setImageResource(R.drawable.phone_current_loc);
        currentType.setText(R.string.watch_current_loc);
        mLocInfoModel = getIntent().getParcelableExtra("LocInfoModel");
        if (mLocInfoModel == null) {
            searchPoiProgress.setVisibility(View.GONE);
            addressDetail.setText(R.string.check_fail);
            noDataTip.setText(R.string.no_school_poi_info);
            noData.setVisibility(View.VISIBLE);
        } else {
            // Enabled only once mLocInfoModel holds a coordinate, because onClick dereferences it.
            showLocLayout.setEnabled(true);
            oldLat = mLocInfoModel.getBdlat();
            oldLng = mLocInfoModel.getBdlng();
            LatLng latLng = new LatLng(mLocInfoModel.getBdlat(), mLocInfoModel.getBdlng());
            // The reverse geocode is asynchronous and only its success callback touches the
            // address text, so on failure the text is left unchanged.
            BaiduMapUtils.getAddressWithCallBack(latLng, new BaiduMapUtils.GetBaiduAddressResultListener() {
                @Override
                public void getPoiAddressSucceed(String address, RecyclerView.ViewHolder holder, int itemPos) {
                    addressDetail.setText(address);
                }

                @Override
                public void getAddressFail(RecyclerView.ViewHolder holder, int itemPos) {

                }
            });
            // School keyword search with radius 50000 around the given coordinate; results arrive
            // in searchBaiduPoiArea's listener.
            searchBaiduPoiArea("学校", 50000, mLocInfoModel.getBdlat(), mLocInfoModel.getBdlng());
        }
    }

    /**
     * Starts a one-shot location request; its listener builds mLocInfoModel from the fix, shows
     * the address, searches nearby residential areas and then stops the client.
     */
    private void getHomeAddress() {
        mLocTip.setText(R.string.local_house);
        // For "normal", position 1 shows the home title and 0 the general title; any other
        // position keeps the title initView set.
        if (type.equals("normal")) {
            if (normalType == 1) {
                titleView.setText(R.string.home_address);
            } else if (normalType == 0) {
                titleView.setText(R.string.normal_address);
            }
        } else {
            titleView.setText(R.string.home_address);
        }
        currentLocIcon.setImageResource(R.drawable.phone_current_loc);
        currentType.setText(R.string.phone_current_loc);
        try {
            // Kept in a field so onDestroy can stop it if the activity closes before a fix
            // arrives.
            baiduLocationClient = BaiduMapUtils.getLocationClient(this, new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (bdLocation != null) {
                        try {
                            // The same longitude and latitude are written under all three key
                            // pairs, so the model's raw, Baidu and geo coordinates all start
                            // equal.
                            JSONObject json = new JSONObject();
                            json.put("lng", bdLocation.getLongitude());
                            json.put("lat", bdLocation.getLatitude());
                            json.put("blng", bdLocation.getLongitude());
                            json.put("blat", bdLocation.getLatitude());
                            json.put("glng", bdLocation.getLongitude());
                            json.put("glat", bdLocation.getLatitude());
                            json.put("time", bdLocation.getTime());
                            json.put("type", bdLocation.getLocType());
                            if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() != 0) {
                                json.put("geo", bdLocation.getPoiList().get(0));
                            } else {
                                json.put("geo", "");
                            }
                            json.put("status", 1);
                            mLocInfoModel = new LocInfoModel(json);
                            // Saved as the restore point for onClick, read back from the model
                            // rather than from bdLocation.
                            oldLat = mLocInfoModel.getBdlat();
                            oldLng = mLocInfoModel.getBdlng();
                            MyLog.i(TAG, "onReceiveLocation ------------- " + bdLocation);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showLocLayout.setEnabled(true);
                        // The address text and the POI search below use bdLocation directly, not
                        // the model.
                        addressDetail.setText(bdLocation.getAddrStr());
                        // Latitude comes before longitude in this method's parameters.
                        searchBaiduPoiArea("小区", 50000, bdLocation.getLatitude(), bdLocation.getLongitude());
                    } else {
                        searchPoiProgress.setVisibility(View.GONE);
                        addressDetail.setText(R.string.check_fail);
                        noDataTip.setText(R.string.no_home_poi_info);
                        noData.setVisibility(View.VISIBLE);
                    }

                    // Stopping in the first callback makes this a single fix rather than
                    // continuous tracking.
                    baiduLocationClient.stop();
                }
            });
            baiduLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_loc:
                mLocInfoModel.setLng(oldLng);
                mLocInfoModel.setLat(oldLat);
                mLocInfoModel.setGeolng(oldLng);
                mLocInfoModel.setGeolat(oldLat);
                mLocInfoModel.setBdlng(oldLng);
                mLocInfoModel.setBdlat(oldLat);
                MyLog.i(TAG, "----------- onClick -- " + mLocInfoModel.toString());
                showLoc(false);
                break;
        }
    }

    /**
     * 使用百度的poi检索
     *
     * @param content 内容类型  汉字，如学校
     * @param dis     范围，搜索范围 50000
     * @param lat     纬度
     * @param lon     经度
     */
    private void searchBaiduPoiArea(String content, int dis, double lat, double lon) {
        // A new search object per call; the listener replaces mBaiduSearchResults wholesale, so
        // the list shows the results of the last search that finished.
        PoiSearch poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                MyLog.i(TAG, "onGetPoiResult ------------ poiResult " + poiResult);
                if (poiResult != null) {
                    // getAllPoi can yield null; both the check below and the adapter treat null
                    // like an empty list.
                    mBaiduSearchResults = poiResult.getAllPoi();
                    mAdapter.notifyDataSetChanged();
                    searchPoiProgress.setVisibility(View.GONE);
                    if (mBaiduSearchResults == null || mBaiduSearchResults.size() == 0) {
                        mPoiList.setVisibility(View.GONE);
                        noData.setVisibility(View.VISIBLE);
                        // The home tip shows for type "home" or position 0 or 1; any other
                        // combination gets the school tip.
                        if (type.equals("home") || normalType == 1 || normalType == 0) {
                            noDataTip.setText(R.string.no_home_poi_info);
                        } else {
                            noDataTip.setText(R.string.no_school_poi_info);
                        }
                    }
                } else {
                    if (type.equals("home")) {
                        noDataTip.setText(R.string.no_home_poi_info);
                    } else {
                        noDataTip.setText(R.string.no_school_poi_info);
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        });
        // Asks for one page of up to 60 results matching the keyword, centred on (lat, lon).
        poiSearch.searchNearby(new PoiNearbySearchOption()
                .keyword(content)
                .location(new LatLng(lat, lon))
                .pageCapacity(60)
                .radius(dis));
        poiSearch.destroy();
    }

    /**
     * Sets what shows before any location arrives: the home title, a running progress animation,
     * an empty list and a disabled current-location row.
     */
    private void initView() {
        titleView.setText(R.string.home_address);
        searchPoiProgress.setVisibility(View.VISIBLE);
        searchBtn.setVisibility(View.VISIBLE);
        // The progress view's background must be an AnimationDrawable or this cast throws.
        AnimationDrawable searchPoiAnim = (AnimationDrawable) searchPoiProgress.getBackground();
        searchPoiAnim.start();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mPoiList.setLayoutManager(manager);
        mAdapter = new AddressAdapter();
        mPoiList.setAdapter(mAdapter);
        showLocLayout.setOnClickListener(this);
        showLocLayout.setEnabled(false);
    }

    /**
     * Collects which of the two location permissions are missing. If any are, a dialog explains
     * the request first, and only its confirm button goes on to the dispatcher; cancel just shows
     * a toast.
     */
    @Event(R.id.btn_search)
    private void searchPoi(View v) {
        List<String> permissionNeedRequest = new ArrayList<>();
        int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeedRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            permissionNeedRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!permissionNeedRequest.isEmpty()) {
            permissionTipDialog = new TwoBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    SelectAddressActivityPermissionsDispatcher.getLocationPermissionWithPermissionCheck(SelectAddressActivity.this);
                    permissionTipDialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    MyToast.showShortToast(SelectAddressActivity.this, "权限获取失败", null);
                }
            });
            permissionTipDialog.setTitle("温馨提示");
            permissionTipDialog.setContent("我们将申请使用手机位置权限，提供获取定位服务");
            permissionTipDialog.show();
            // Returning here means the dispatcher runs only after the user confirms.
            return;
        }
        // With both permissions already granted, the dispatcher calls getLocationPermission at
        // once.
        SelectAddressActivityPermissionsDispatcher.getLocationPermissionWithPermissionCheck(this);
    }

    @Event(R.id.img_back)
    private void backOnClick(View v) {
        finish();
    }

    /**
     * Called by the dispatcher once permissions are held; opens SearchPoiActivity under request
     * code 126, whose picked coordinate onActivityResult handles.
     */
    void getLocationPermission() {
        Intent intent = new Intent(this, SearchPoiActivity.class);
        intent.putExtra("addressType", "school");
        startActivityForResult(intent, 126);
    }

    @Override
    protected void onDestroy() {
        // Stops a location request that may still be pending if the activity closes before its
        // first fix.
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // delegate the permission handling to the dispatcher
        SelectAddressActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the permission request is refused.
     */
    void getLocationPermissionFail() {
        MyToast.showShortToast(this, R.string.get_loc_fail_no_permission, null);
    }

    /**
     * needConvert is false from the current-location row and true from list taps and from
     * coordinates picked in SearchPoiActivity.
     */
    private void showLoc(boolean needConvert) {
        Intent intent = new Intent(SelectAddressActivity.this, SelectLocationActivity.class);
        intent.putExtra("locInfoModel", mLocInfoModel);
        intent.putExtra("addressType", type);
        intent.putExtra("needConvert", needConvert);
        startActivityForResult(intent, REQUEST_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 126:
                    if (data != null) {
                        double latitude = data.getDoubleExtra("latitude", 0.0); // 纬度
                        double longitude = data.getDoubleExtra("longitude", 0.0); // 经度
                        // A zero latitude or longitude counts as no coordinate, and without a
                        // model nothing is updated. Example: a result of (39.9, 0.0) is dropped.
                        if (mLocInfoModel != null && latitude != 0 && longitude != 0) {
                            mLocInfoModel.setLng(longitude);
                            mLocInfoModel.setLat(latitude);
                            mLocInfoModel.setGeolng(longitude);
                            mLocInfoModel.setGeolat(latitude);
                            mLocInfoModel.setBdlng(longitude);
                            mLocInfoModel.setBdlat(latitude);
                            showLoc(true);
                        }
                    }
                    break;
                // The address picked in SelectLocationActivity is handed back by returning the
                // same result code and data to this screen's caller, then the activity finishes.
                case REQUEST_ADDRESS:
                    String address = data.getStringExtra("address");
                    double lng = data.getDoubleExtra("lng", 0);
                    double lat = data.getDoubleExtra("lat", 0);
                    int distance = data.getIntExtra("distance", 0);
                    String addressType = data.getStringExtra("addressType");
                    Intent intent;
                    if (addressType.equals("normal")) {
                        intent = new Intent(this, ModifySchoolActivity.class);
                    } else {
                        intent = new Intent(this, ModifyNormalLocationActivity.class);
                    }
                    intent.putExtra("address", address);
                    intent.putExtra("lng", lng);
                    intent.putExtra("lat", lat);
                    intent.putExtra("distance", distance);
                    intent.putExtra("addressType", addressType);
                    setResult(resultCode, data);
                    finish();
                    break;
            }
        }
    }

    /**
     * Binds mBaiduSearchResults to rows built from the Wi-Fi selection row layout with its check
     * mark hidden.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.item_wifi_select, parent, false);
            return new AddressHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final AddressHolder holder, final int position) {
            if (mBaiduSearchResults == null || mBaiduSearchResults.size() == 0) {
                return;
            }
            final PoiInfo info = mBaiduSearchResults.get(position);
            holder.icon.setImageResource(R.drawable.icon_location);
            holder.name.setText(info.name);
            holder.check.setVisibility(View.GONE);
            // Only the Baidu pair changes, so raw and geo coordinates keep the starting values;
            // onClick later restores the Baidu pair from oldLat/oldLng.
            holder.item.setOnClickListener((v) -> {
                mLocInfoModel.setBdlat(info.location.latitude);
                mLocInfoModel.setBdlng(info.location.longitude);
                showLoc(true);
            });
        }

        @Override
        public int getItemCount() {
            return mBaiduSearchResults == null ? 0 : mBaiduSearchResults.size();
        }

        /**
         * Caches the row views, looked up by the ids of the Wi-Fi row layout.
         */
        class AddressHolder extends RecyclerView.ViewHolder {
            private View item;
            private ImageView icon;
            private ImageView check;
            private TextView name;

            AddressHolder(View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.item_wifi);
                icon = (ImageView) itemView.findViewById(R.id.item_wifi_limit);
                check = (ImageView) itemView.findViewById(R.id.item_select_home_wifi);
                name = (TextView) itemView.findViewById(R.id.item_wifi_name);
            }
        }
    }

}
