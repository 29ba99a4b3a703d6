/*
 * Lets the user pick one Wi-Fi network from a scan and hands its SSID, BSSID and the phone's
 * current location back to the calling screen. onCreate reads the "addressType" extra and
 * registers a receiver for scan-result and connectivity broadcasts. It also starts a one-shot
 * Baidu location fix and checks location permissions, showing an explanation dialog first if
 * either is missing. Once the dispatcher confirms both permissions, getWifiPermission enables
 * Wi-Fi and starts a scan; the scan-results broadcast then posts getWifiThread, which fills the
 * shared wifiLists that the adapter reads. The confirm button needs a selected row and, when a
 * home address was passed in, a phone fix whose distance from it is at most 1000.
 */
package com.dralatro.smartwatch.guard;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.LocInfoModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.location.ModifyNormalLocationActivity;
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

public class HomeWiFiActivity extends SwipeBackAppCompatActivity {
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.btn)
    private TextView saveBtn;
    @ViewInject(R.id.no_data)
    private View noData;
    @ViewInject(R.id.tv_nodata_tips)
    private TextView noDataTip;
    @ViewInject(R.id.phone_wifi_progress)
    private ImageView scanWiFiProgress;
    @ViewInject(R.id.phone_wifi_list)
    private RecyclerView wifiList;
    /**
     * Index into wifiLists of the tapped row; -1 means nothing is selected, and the confirm
     * handler checks this before saving.
     */
    private int choosePos = -1;
    private WifiReceiver mReceiver;
    /**
     * Assigned only by getWifiThread from the latest scan; the adapter treats null as zero rows.
     */
    private List<ScanResult> wifiLists;
    private WifiManager wifiManager;
    private WifiAdapter mAdapter;
    private LocationClient baiduLocationClient;
    /**
     * mHomeInfoModel comes from the "address" extra and may be null; mPhoneInfoModel stays null
     * until the location callback runs and is returned with the result.
     */
    private LocInfoModel mHomeInfoModel,mPhoneInfoModel;
    private TwoBtnDialog permissionTipDialog;
    /**
     * Used only to queue getWifiThread and to cancel it in onDestroy.
     */
    private Handler mHandler  = new Handler();
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wifi);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        x.view().inject(this);
        setImmerseLayout(findViewById(R.id.school_layout));

        titleView.setText(R.string.home_WiFi);
        // The extra must be present, because equals on a null type throws here and again in
        // saveHomeWifi; any value other than the two checked keeps the home_WiFi title.
        type = getIntent().getStringExtra("addressType");
        if (type.equals("normalModel")){
            titleView.setText(R.string.nearby_wifi);
        }else if (type.equals("school")){
            titleView.setText(R.string.home_WiFi);
        }
        registerBroadcast();

        try {
            // Builds mPhoneInfoModel from the fix with an empty geo and status 0, then stops the
            // client, so the first non-null fix is the one kept; until then confirm is ignored
            // whenever a home address exists.
            baiduLocationClient = BaiduMapUtils.getLocationClient(this, new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    MyLog.i(TAG, "onReceiveLocation ------------- " + bdLocation);
                    if (bdLocation != null) {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("lng", bdLocation.getLongitude());
                            object.put("lat", bdLocation.getLatitude());
                            object.put("time", bdLocation.getTime());
                            object.put("type", bdLocation.getLocType());
                            object.put("geo", "");
                            object.put("status", 0);
                            mPhoneInfoModel = new LocInfoModel(object);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        baiduLocationClient.stop();
                    }
                }
            });
            baiduLocationClient.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        initView();
    }

    private void registerBroadcast() {
        mReceiver = new WifiReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // This registration must be matched by the unregisterReceiver call in onDestroy.
        registerReceiver(mReceiver, filter);
    }

    private void initView() {
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setText(R.string.confirm);
        mHomeInfoModel = getIntent().getParcelableExtra("address");
        noDataTip.setText(R.string.no_wifi_info);
        List<String> permissions = new ArrayList<>();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // The dialog appears only when at least one permission is missing; cancelling it shows a
        // toast and never starts a scan, so the list stays empty.
        if (!permissions.isEmpty()) {
            permissionTipDialog = new TwoBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    // 申请权限
                    HomeWiFiActivityPermissionsDispatcher.getWifiPermissionWithPermissionCheck(HomeWiFiActivity.this);
                    permissionTipDialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    MyToast.showShortToast(HomeWiFiActivity.this, "权限获取失败",null);
                }
            });
            permissionTipDialog.setTitle("温馨提示");
            permissionTipDialog.setContent("我们将申请使用手机位置权限，提供获取定位服务");
            permissionTipDialog.show();
        } else {
            HomeWiFiActivityPermissionsDispatcher.getWifiPermissionWithPermissionCheck(this);
        }
    }

    /**
     * Runs after the permission grant and again on every connectivity broadcast, so each run
     * replaces the adapter and starts a fresh scan. It turns Wi-Fi on if it is off. The progress
     * view's background must be an AnimationDrawable, and it only animates when startScan reports
     * success.
     */
    private void getWifiListInfo(){
        mAdapter  =new WifiAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        wifiList.setLayoutManager(layoutManager);
        wifiList.setAdapter(mAdapter);
        wifiManager = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }
            if (wifiManager.startScan())
            {
                scanWiFiProgress.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) scanWiFiProgress.getBackground();
                animationDrawable.start();
            }
        } else {
            // Without a WifiManager no scan can run, so only the empty view is shown.
            wifiList.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            scanWiFiProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            // Drops any queued getWifiThread so that it cannot touch views after the activity is
            // destroyed.
            mHandler.removeCallbacks(getWifiThread);
        }
        if (baiduLocationClient != null){
            baiduLocationClient.stop();
        }
        unregisterReceiver(mReceiver);
    }

    @Event(R.id.back_layout)
    private void backOnClick(View view) {
        finish();
    }

    @Event(R.id.btn)
    private void saveHomeWifiOnClick(View view) {
            // The distance check applies only when a home address was passed in; without a phone
            // fix the tap does nothing.
            if (mHomeInfoModel != null){
                if (mPhoneInfoModel == null){
                    return;
                }
                double distance = BaiduMapUtils.getDistance(mHomeInfoModel.getLng(), mHomeInfoModel.getLat(), mPhoneInfoModel.getLng(), mPhoneInfoModel.getLat());
                // For example, a distance of 1200 shows the too-far toast and saves nothing, while
                // 800 falls through to the selection check.
                if (distance > 1000){
                    MyToast.showShortToast(this,R.string.too_far_tip, null);
                    return;
                }
            }
            // The size check protects against a stale index, because a later scan can return fewer
            // networks than the one the user picked from.
            if (choosePos != -1 && wifiLists != null && wifiLists.size() != 0 && wifiLists.size() > choosePos){
                saveHomeWifi();
            }

    }

    private void saveHomeWifi(){
        ScanResult wifi = wifiLists.get(choosePos);
        Intent intent;
        // The intent only carries the result back through setResult; the activity named in it is
        // not started.
        if (type.equals("normalModel")){
            intent = new Intent(this, ModifyNormalLocationActivity.class);
        }else {
            intent = new Intent(this, ModifySchoolActivity.class);
        }
        intent.putExtra("ssid", wifi.SSID);
        intent.putExtra("mac",wifi.BSSID);
        // This is the phone's own fix rather than the home address, and it can be null when no
        // home address was passed in.
        intent.putExtra("address",mPhoneInfoModel);
        setResult(RESULT_OK, intent);
        finish();
    }

    class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.WifiHolder>{

        @Override
        public WifiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WifiHolder(getLayoutInflater().inflate(R.layout.item_wifi_select,parent,false));
        }

        @Override
        public int getItemCount() {
            // Zero rows until the first scan result has been loaded.
            return wifiLists == null ? 0 : wifiLists.size();
        }

        @Override
        public void onBindViewHolder(WifiHolder holder,final int position) {
            if (wifiLists != null){
                ScanResult wifi = wifiLists.get(position);
                if (TextUtils.isEmpty(wifi.SSID)){
                    holder.name.setText("未知wifi");
                }else {
                    holder.name.setText(wifi.SSID);
                }
                // Maps the raw level to 0 to 4 bars; out-of-range levels fall to the 0-bar icon.
                switch (changeWifiLevel(wifi.level)){
                    case 0:
                        holder.signal.setImageResource(R.drawable.icon_wifi_signal_open0);
                        break;
                    case 1:
                        holder.signal.setImageResource(R.drawable.icon_wifi_signal_open1);
                        break;
                    case 2:
                        holder.signal.setImageResource(R.drawable.icon_wifi_signal_open2);
                        break;
                    case 3:
                        holder.signal.setImageResource(R.drawable.icon_wifi_signal_open3);
                        break;
                    case 4:
                        holder.signal.setImageResource(R.drawable.icon_wifi_signal_open4);
                        break;
                    default:
                        holder.signal.setImageResource(R.drawable.icon_wifi_signal_open0);
                        break;

                }

                if (position == choosePos){
                    holder.check.setVisibility(View.VISIBLE);
                }else {
                    holder.check.setVisibility(View.GONE);
                }

                // Stores the position captured at bind time and rebinds every row, so only the
                // chosen row shows the check mark.
                holder.item.setOnClickListener(view -> {
                    choosePos = position;
                    saveBtn.setEnabled(true);
                    notifyDataSetChanged();
                });

            }
        }

        /**
         * Level bands are inclusive at their upper edge: -50 gives 4, -65 gives 3, -80 gives 2,
         * -85 gives 1, and -101 or any positive value gives 0.
         */
        private int changeWifiLevel(int originLevel){
            if (originLevel <= 0 && originLevel >= -50){
                return 4;
            }else if (originLevel < -50 && originLevel >= -70){
                return 3;
            }else if (originLevel < -70 && originLevel >= -80){
                return 2;
            }else if (originLevel < -80 && originLevel >= -100){
                return 1;
            }
            return 0;
        }


        class WifiHolder extends RecyclerView.ViewHolder {
            private TextView name;
            private ImageView signal,check;
            private View item;


            WifiHolder(View itemView){
                super(itemView);
                item = itemView.findViewById(R.id.item_wifi);
                signal = (ImageView) itemView.findViewById(R.id.item_wifi_limit);
                check = (ImageView) itemView.findViewById(R.id.item_select_home_wifi);
                name = (TextView) itemView.findViewById(R.id.item_wifi_name);
            }
        }
    }

    /**
     * The dispatcher calls this only when both location permissions are held.
     */
    void getWifiPermission() {
        getWifiListInfo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,  @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results to the dispatcher, which starts the scan only on a full grant.
        HomeWiFiActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    /**
     * Hides the progress view, then copies the current scan results into the shared list and shows
     * either the list or the empty view depending on whether any networks were found.
     */
    private Runnable getWifiThread = new Runnable() {
        @Override
        public void run() {
            scanWiFiProgress.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            wifiLists = wifiManager.getScanResults();
            if (wifiLists == null || wifiLists.size() == 0){
                wifiList.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }else {
                noData.setVisibility(View.GONE);
                wifiList.setVisibility(View.VISIBLE);
            }

        }
    };

    private class WifiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an action is ignored.
            if (intent.getAction() == null) {
                return;
            }

            String action = intent.getAction();
            // A connectivity change restarts the whole scan, while a scan-results broadcast
            // removes any queued getWifiThread before posting it, so at most one is pending.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                getWifiListInfo();
            }else {
                if (mHandler != null){
                    mHandler.removeCallbacks(getWifiThread);
                    mHandler.post(getWifiThread);
                }
            }
        }
    }
}
