/*
 * Lets the user search for places near their current position and returns the chosen place to the
 * caller. onCreate shows the keyboard and routes the location permission check through
 * SearchPoiActivityPermissionsDispatcher. Once permission is granted, requestLocationPermission
 * starts a single location fix that fills latLng, then attaches the search listeners and the list
 * adapter. A text edit, IME go/enter or the next button calls excuteSearch, which empties
 * mPoiItems and starts a nearby POI search whose callback fills it. Tapping a result returns its
 * latitude, longitude and combined address with RESULT_OK and closes the page.
 */
package com.dralatro.smartwatch.location;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dralatro.adapter.SearchPoiAdapter;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.SearchPoiModel;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 搜索周边地点
 */
public class SearchPoiActivity extends SwipeBackAppCompatActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = SearchPoiActivity.class.getName();

    @ViewInject(R.id.listView)
    private ListView mListView;
    @ViewInject(R.id.loading_data)
    private TextView mLoadingData;
    /**
     * Shared with mSearchPoiAdapter and changed only in place, with a notifyDataSetChanged after
     * each change.
     */
    private List<SearchPoiModel> mPoiItems = new ArrayList<>();
    private SearchPoiAdapter mSearchPoiAdapter;
    /**
     * Stays null until the first successful location fix; searches started before that are sent
     * without a centre point.
     */
    private LatLng latLng;
    private String city = "";

    @ViewInject(R.id.iv_delete)
    private View deleteView;

    @ViewInject(R.id.et_search)
    private EditText searchEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi);
        x.view().inject(this);
        searchEditText.requestFocus();
        MyStatusBarUtil.setDarkStatusGray(this, true);
        searchEditText.requestFocusFromTouch();
        setImmerseLayout(findViewById(R.id.search_layout));
        InputMethodUtil.showInputMethod(searchEditText, this);
        // Missing permissions first get an explanation dialog. Confirm goes on to the system
        // request. Cancel shows a toast and closes the page, so requestLocationPermission does
        // not run.
        List<String> deniedPermissions = new ArrayList<>();
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!=  PackageManager.PERMISSION_GRANTED){
            deniedPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)!=  PackageManager.PERMISSION_GRANTED){
            deniedPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // When both permissions are already held, the dialog is skipped and the dispatcher calls
        // requestLocationPermission at once.
        if(!deniedPermissions.isEmpty()){
            permissionTipDialog = new TwoBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    SearchPoiActivityPermissionsDispatcher.requestLocationPermissionWithPermissionCheck(SearchPoiActivity.this);
                    permissionTipDialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    MyToast.showShortToast(SearchPoiActivity.this,"权限获取失败",null);
                    permissionTipDialog.dismiss();
                    finish();
                }
            });
            permissionTipDialog.setTitle("温馨提示");
            permissionTipDialog.setContent("我们将申请使用手机位置权限，提供获取定位服务");
            permissionTipDialog.show();
        }else{
            SearchPoiActivityPermissionsDispatcher.requestLocationPermissionWithPermissionCheck(SearchPoiActivity.this);
        }
    }

    /**
     * Called by the dispatcher only once location permission is held. The text, editor-action and
     * list listeners and the adapter are all attached here, so before this runs typing triggers no
     * search.
     */
    void requestLocationPermission() {
        try {
            baiduLocationClient = BaiduMapUtils.getLocationClient(this, new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation rawLocation) {
                    // A null fix or a server error leaves latLng unchanged. The client is stopped
                    // after the first callback either way, so at most one fix is taken per page.
                    if (rawLocation == null || rawLocation.getLocType() == BDLocation.TypeServerError) {

                    } else {
                        try {
                            MyLog.i(TAG, "baidu location ---------------- " + rawLocation.getAddrStr());
                            latLng = new LatLng(rawLocation.getLatitude(), rawLocation.getLongitude());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    baiduLocationClient.stop();
                }
            });
            baiduLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Searches on the IME "go" action or on a hardware or soft Enter key event; returning
            // true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // 执行搜索
                excuteSearch();
                return true;
            }
            return false;
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed text. Typing "  " therefore shows the delete button
                // and calls excuteSearch, which trims it to empty, clears the list and searches
                // nothing.
                if (StringUtil.isEmpty(s.toString())) {
                    deleteView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                    // Every non-empty edit starts a new search; earlier searches are not
                    // cancelled, and each result callback appends to mPoiItems.
                    excuteSearch();
                }
            }
        });
        mSearchPoiAdapter = new SearchPoiAdapter(this, mPoiItems);
        mListView.setAdapter(mSearchPoiAdapter);
        mListView.setOnItemClickListener(this);
        // Touching the list hides the keyboard. Returning false lets the same touch go on to
        // scrolling and item clicks.
        mListView.setOnTouchListener((v, event) -> {
            InputMethodUtil.hideInputMethod(this);
            return false;
        });
    }

    /**
     * Called by the dispatcher when the system permission request is refused.
     */
    void requestLocationPermissionDenied() {
        MyToast.showShortToast(this, R.string.get_permission_fail, null);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which matches its own request code to the granted or
        // denied method.
        SearchPoiActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private void hideLoading() {
        // Fades the loading text from opaque to invisible; excuteSearch sets alpha back to 1
        // before each new search.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLoadingData, "alpha", 1, 0);
        animator.start();
    }

    private void excuteSearch() {
        try {
            String keyWords = searchEditText.getText().toString().trim();
            // The list is cleared before the keyword check, so an empty keyword also empties the
            // results.
            mPoiItems.clear();
            mSearchPoiAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(keyWords)) {
                return;
            }
            mLoadingData.setAlpha(1);
            nearbyPoiSearch(keyWords);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void nearbyPoiSearch(String keyWord) {
        // A new PoiSearch is made for each query and destroyed in its own result callback.
        PoiSearch poiSearch = PoiSearch.newInstance();


        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                //释放PoiSearch对象
                poiSearch.destroy();
                hideLoading();
                // A non-null result with NO_ERROR but an empty POI list shows the same failure
                // toast as an error result.
                if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiInfoList = poiResult.getAllPoi();

                    if (poiInfoList == null || poiInfoList.size() == 0) {
                        MyToast.showLongToast(SearchPoiActivity.this, R.string.searchPoiFail, null);
                    } else {
                        for (PoiInfo poiInfo : poiInfoList) {
                            SearchPoiModel poiModel = new SearchPoiModel();
                            // District takes the POI name and name takes its address; onItemClick
                            // later joins them in that order.
                            poiModel.setDistrict(poiInfo.name);
                            poiModel.setName(poiInfo.address);
                            poiModel.setLat(poiInfo.location.latitude);
                            poiModel.setLng(poiInfo.location.longitude);
                            mPoiItems.add(poiModel);
                        }
                        mSearchPoiAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showLongToast(SearchPoiActivity.this, R.string.searchPoiFail, null);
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
        };
        poiSearch.setOnGetPoiSearchResultListener(poiListener);

        // 根据用户定位搜索周边地点
        PoiNearbySearchOption option = new PoiNearbySearchOption().keyword(keyWord).pageCapacity(60).radius(50000);
        if (latLng != null) {
            option.location(latLng);
        }
        poiSearch.searchNearby(option);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchPoiModel poiModel = (SearchPoiModel) parent.getItemAtPosition(position);
        // A result with latitude or longitude exactly 0 sets no result. The page still finishes,
        // so the caller gets the default cancelled result.
        if (poiModel.getLat() != 0 && poiModel.getLng() != 0) {
            Intent intent = new Intent();
            intent.putExtra("latitude", poiModel.getLat());
            intent.putExtra("longitude", poiModel.getLng());
            // For example, POI name "A" with address "B" is returned as "A,B".
            intent.putExtra("address", poiModel.getDistrict() + "," + poiModel.getName());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }
    @Event(value = R.id.iv_delete, type = View.OnClickListener.class)
    private void btnDdeleteOnClick(View view){
        // Clearing the text fires afterTextChanged, which hides this button and starts no search.
        searchEditText.setText("");
    }

    /**
     * 点击返回键
     * @param view
     */
    @Event(value = R.id.title_back, type = View.OnClickListener.class)
    private void tvbackOnClick(View view){
        finish();
    }

    @Event(value = R.id.btnNext, type = View.OnClickListener.class)
    private void btnNextOnClick(View view){
        excuteSearch();
    }
    /**
     * Created in requestLocationPermission and stays null if permission is never granted, which is
     * why onDestroy checks it.
     */
    private LocationClient baiduLocationClient;
    /**
     * Kept in a field so that the dialog's own callbacks can dismiss it.
     */
    private TwoBtnDialog permissionTipDialog;


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        super.onDestroy();
    }
}
