/*
 * Lets the user add or edit a school guard: a Protection holding school and home addresses with
 * coordinates and allowed deviation, a home Wi-Fi SSID and MAC, and arrival and leave times.
 * onCreate takes the Protection from the intent or builds a new one, starts a one-shot phone
 * location fix and fills the three summary rows. Each row opens a picker activity, and
 * onActivityResult copies its answer into mProtection, setting hasChange and enabling save when a
 * value differs. Saving sends the guard to the watch through PushApi, reads the watch's guard back
 * and returns it to the caller with RESULT_OK. The home address row first passes a
 * location-permission check in ModifySchoolActivityPermissionsDispatcher.
 */
package com.dralatro.smartwatch.guard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.Protection;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduMapUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ModifySchoolActivity extends SwipeBackAppCompatActivity {

    private static final String TAG = ModifySchoolActivity.class.getName();
    private Protection mProtection;
    /**
     * Built from the stored home coordinates in initViewByProtection or from the home picker
     * result, and passed to HomeWiFiActivity as the "address" extra.
     */
    private LocInfoModel mHomeInfoModel;//仅用来匹配Wifi距离，不作为设置用途
    private LocInfoModel mLocInfoModel;
    /**
     * Filled by the first location fix in onCreate, or replaced by the "address" extra that the
     * Wi-Fi picker returns.
     */
    private LocInfoModel mPhoneInfoModel;//存储当前手机位置，仅用来匹配Wifi距离，不作为设置用途
    /**
     * Read from the intent's "mode" extra with default 1; only 1 or 2 gives mProtection a value in
     * onCreate. updateExistingGuard switches it to 2.
     */
    private int editType;      //标志是新增(1)还是编辑(2)
    /**
     * Set only in onActivityResult; while true, both the back button and the back key show the
     * exit confirmation instead of finishing.
     */
    private boolean hasChange = false;  //标记编辑是否有改动
    private WifiManager wifiManager;
    private LocationClient baiduLocationClient;
    /**
     * Request code for the location settings screen; the other request codes in use are 531 for
     * the Wi-Fi picker, 593 for the address picker, 530 for the time picker and 0 for Wi-Fi
     * settings.
     */
    private int GPS_REQUEST_CODE = 10;


    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.school_time)
    private TextView schoolTime;
    @ViewInject(R.id.school_address)
    private TextView schoolAddress;
    @ViewInject(R.id.home_address)
    private TextView homeAddress;
    @ViewInject(R.id.home_wifi)
    private TextView homeWifi;
    @ViewInject(R.id.school_setting_state_btn)
    private TextView saveBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_modify);
        // Injection must follow setContentView so the @ViewInject fields resolve and the @Event
        // handlers are bound before titleView is used below.
        x.view().inject(this);

        MyStatusBarUtil.setDarkStatusGray(this, true);
        setImmerseLayout(findViewById(R.id.modify_layout));
        titleView.setText(R.string.set_school_protect);
        // Only forwarded to the school address picker; nothing else reads it.
        mLocInfoModel = getIntent().getParcelableExtra("LocInfoModel");
        editType = getIntent().getIntExtra("mode", 1);
        if (editType == 1) { //新增
            mProtection = new Protection();
            // A new guard starts enabled and the save button stays enabled, so saveSetting's
            // address checks are what stop an incomplete new guard.
            mProtection.setEnabled(1);
        } else if (editType == 2) {      //编辑
            // For an edit, save stays disabled until onActivityResult finds a picked value that
            // differs from the stored one.
            saveBtn.setEnabled(false);
            mProtection = getIntent().getParcelableExtra("guard");
        }
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //实例化百度地图定位
        try {
            // The field is assigned when getLocationClient returns, before start, so the callback
            // can stop the client. Any exception while creating or starting it is only printed,
            // which leaves mPhoneInfoModel null until the Wi-Fi picker supplies a position.
            baiduLocationClient = BaiduMapUtils.getLocationClient(this, new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    MyLog.i(TAG, "onReceiveLocation ------------- " + bdLocation);

                    if (bdLocation != null) {
                        try {
                            // The fix is packed into a JSONObject because LocInfoModel is built
                            // from one here; geo is always empty and status always 0.
                            JSONObject json = new JSONObject();
                            json.put("lng", bdLocation.getLongitude());
                            json.put("lat", bdLocation.getLatitude());
                            json.put("time", bdLocation.getTime());
                            json.put("type", bdLocation.getLocType());
                            json.put("geo", "");
                            json.put("status", 0);

                            mPhoneInfoModel = new LocInfoModel(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Stopping after the first non-null fix makes this a one-shot reading; on
                        // a JSONException the client still stops and mPhoneInfoModel keeps its
                        // previous value.
                        baiduLocationClient.stop();
                    }
                }
            });
            baiduLocationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs with whichever Protection the mode chose above.
        initViewByProtection();
    }

    @Override
    protected void onDestroy() {
        // The client is null when creating it threw in onCreate.
        if (baiduLocationClient != null) {
            baiduLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the three summary rows from mProtection at creation and after each accepted picker
     * result. With stored times 07:30, 11:30, 14:00, 17:00 and 18:00 the time row reads "07:30 -
     * 11:30 ; 14:00 - 17:00 ; 到家时间 18:00"; an empty address or SSID shows 未设置.
     */
    private void initViewByProtection() {
        String  str = mProtection.getAmArriveTime()+" - "+ mProtection.getAmLeaveTime() + " ; " +
                mProtection.getPmArriveTime() + " - " + mProtection.getPmLeaveTime() + " ; " +
                "到家时间 "+ mProtection.getLastArriveHomeTime();
        schoolTime.setText(str);
        if (TextUtils.isEmpty(mProtection.getSchoolAddress())) {
            schoolAddress.setText("未设置");
        } else {
            schoolAddress.setText(mProtection.getSchoolAddress());
        }
        if (TextUtils.isEmpty(mProtection.getHomeAddress())) {
            homeAddress.setText("未设置");
        } else {
            homeAddress.setText(mProtection.getHomeAddress());
            // The home coordinates are copied only when there is a home address text; otherwise
            // mHomeInfoModel keeps its earlier value, which is null at start.
            mHomeInfoModel = new LocInfoModel(mProtection.getHomeLat(), mProtection.getHomeLng());
        }

        if (TextUtils.isEmpty(mProtection.getHomeWifiSSID())) {
            homeWifi.setText("未设置");
        } else {
            homeWifi.setText(mProtection.getHomeWifiSSID());
        }

    }

    @Event(R.id.back_btn)
    private void tvbackOnClick(View v) {
        // Same rule as the back key in onKeyDown.
        if (hasChange) {
            showExitTip();
        } else {
            finish();
        }
    }

    @Event(R.id.home_address)
    private void selectHomeAddress(View v) {
        // The dispatcher calls getLocationPermissionSuc at once if both location permissions are
        // held; otherwise it requests them, and the flow resumes in onRequestPermissionsResult.
        ModifySchoolActivityPermissionsDispatcher.getLocationPermissionSucWithPermissionCheck(this);
    }

    @Event(R.id.home_wifi)
    private void selectHomeWifi(View v) {
        // From API 23 the Wi-Fi picker opens only after the GPS and Wi-Fi checks in
        // openGPSSettings pass; earlier versions open it directly. mHomeInfoModel is still null
        // here if no home address has been set.
        if (Build.VERSION.SDK_INT >= 23) {
            openGPSSettings();
        } else {
            Intent intent = new Intent(this, HomeWiFiActivity.class);
            intent.putExtra("address", mHomeInfoModel);
            intent.putExtra("addressType", "school");
            startActivityForResult(intent, 531);
        }
    }


    @Event(R.id.school_address)
    private void selectSchoolAddress(View v) {
        // The result comes back under 593 like the home pick, and its returned addressType decides
        // which fields are written.
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("addressType", "school");
        intent.putExtra("LocInfoModel", mLocInfoModel);
        startActivityForResult(intent, 593);
    }

    @Event(R.id.school_time)
    private void selectSchoolTime(View v) {
        // The whole Protection goes along so the picker can show the current times; the answer
        // comes back under 530.
        Intent intent = new Intent(this, SelectSchoolTimeActivity.class);
        intent.putExtra("guard", mProtection);
        startActivityForResult(intent, 530);
    }


    @Event(R.id.school_setting_state_btn)
    private void saveSetting(View v) {
        // School address is checked before home address; either check failing shows a toast and
        // returns without sending anything.
        if (TextUtils.isEmpty(mProtection.getSchoolAddress())) {
            MyToast.showShortToast(this, R.string.please_set_school_address, null);
            return;
        }
        if (TextUtils.isEmpty(mProtection.getHomeAddress())) {
            MyToast.showShortToast(this, R.string.please_set_home_address, null);
            return;
        }
        // The distance is worked out only when both positions are known and a home Wi-Fi MAC is
        // set; setGuardData runs next whether or not these hold.
        if (mPhoneInfoModel != null && mHomeInfoModel != null) {
            if (!TextUtils.isEmpty(mProtection.getHomeWifiMac())) {
                double distance = BaiduMapUtils.getDistance(mHomeInfoModel.getLng(), mHomeInfoModel.getLat(), mPhoneInfoModel.getLng(), mPhoneInfoModel.getLat());
                MyLog.i(TAG, "------------- 百度直线距离 ： " + distance);
            }
        }
        setGuardData();
    }


    /*检查GPS是否打开*/
    private boolean checkGPSIsOpen() {
        // A null LocationManager is treated as GPS being off.
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /*检查Wifi状态*/
    private boolean checkWifiStatus() {
        // Wi-Fi counts as started when it is enabled or in the ENABLING state, so a radio still
        // switching on passes; disabled, disabling and unknown states fail.
        boolean isStart = false;
        if (!wifiManager.isWifiEnabled()) {
            if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLING) {
                MyLog.i(TAG, "Wifi状态：未启动");
            } else {
                isStart = true;
                MyLog.i(TAG, "Wifi状态：已启动");
            }
        } else {
            MyLog.i(TAG, "Wifi状态：已启动");
            isStart = true;
        }
        return isStart;
    }


    /**
     * Gate for the Wi-Fi picker: GPS must be on, then Wi-Fi. Each failure shows a dialog that
     * cannot be dismissed by tapping outside and offers the matching settings screen. Returning
     * from Wi-Fi settings uses request code 0, which matches no branch in onActivityResult, so
     * that check is not repeated until the row is tapped again.
     */
    private void openGPSSettings() {
        if (checkGPSIsOpen()) {
            if (checkWifiStatus()) {
                Intent intent = new Intent(this, HomeWiFiActivity.class);
                intent.putExtra("address", mHomeInfoModel);
                intent.putExtra("addressType", "school");
                startActivityForResult(intent, 531);
            } else {
                new AlertDialog.Builder(this).setTitle(R.string.notifyTitle)
                        .setMessage(R.string.wifiNotifyMsg)
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        }).setPositiveButton(R.string.setting, (dialog, which) -> {
                    Intent newIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(newIntent, 0);
                }).setCancelable(false).show();
            }
        } else {
            new AlertDialog.Builder(this).setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).setPositiveButton(R.string.setting, (dialog, which) -> {
                Intent newIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Any return from location settings runs the GPS_REQUEST_CODE check in
                // onActivityResult, which repeats this check.
                startActivityForResult(newIntent, GPS_REQUEST_CODE);
            }).setCancelable(false).show();
        }
    }


    /**
     * Reads the watch's guard back after a successful set or update and hands it to the caller. On
     * success, the result string is stored as reserve2 on the device model and through
     * pushService, then parsed into a new Protection. On a read failure or thrown error the set
     * has already succeeded, so it still shows the success toast and returns the local mProtection
     * with RESULT_OK.
     */
    private void getGuardInfo(){
        if (pushService == null) {
            // With no push service it only binds and returns; this call neither reads the guard
            // nor finishes the activity.
            bindPushService();
        } else {
            try {
                PushApi.newInstance().getDeviceInfoWithNewKey(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, "guard", new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String desc, String result) {
                        MyLog.i(TAG, "----------result = " + result);
                        swApplication.getDeviceModel().reserve2 = result;
                        pushService.saveDevInfo(swApplication.getDeviceModel().deviceId,"reserve2",result);
                        MyToast.showShortToast(ModifySchoolActivity.this, R.string.set_remind_succeed, null);
                        // Replacing the local copy means the caller receives the guard as the
                        // watch reports it.
                        mProtection = new Protection(result);
                        Intent intent = new Intent(ModifySchoolActivity.this, SchoolActivity.class);
                        intent.putExtra("guard", mProtection);
                        // The SchoolActivity class on the intent starts nothing; setResult only
                        // carries the "guard" extra back to the caller.
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String desc) {
                        MyToast.showShortToast(ModifySchoolActivity.this, R.string.set_remind_succeed, null);
                        Intent intent = new Intent(ModifySchoolActivity.this, SchoolActivity.class);
                        intent.putExtra("guard", mProtection);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            } catch (NoClassDefFoundError | NullPointerException e) {
                // These errors are handled like pushFail: the success toast and the local guard
                // are still returned.
                e.printStackTrace();
                MyToast.showShortToast(ModifySchoolActivity.this, R.string.set_remind_succeed, null);
                Intent intent = new Intent(ModifySchoolActivity.this, SchoolActivity.class);
                intent.putExtra("guard", mProtection);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }


    /**
     * Takes the id and type of the guard already on the watch, then sends mProtection as its
     * update (mode 2).
     */
    private void updateExistingGuard() {
        try {
            PushApi.newInstance().getDeviceInfoWithNewKey(pushService.getPushManager(), swApplication.getDeviceModel().deviceId, "guard", new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String desc, String result) {
                    Protection old = new Protection(result);
                    mProtection.setId(old.getId());
                    mProtection.setType(old.getType());
                    // Switching to 2 makes the following setGuardData take the update branch, so a
                    // second limit failure cannot lead back here.
                    editType = 2;
                    setGuardData();
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String desc) {
                    MyToast.showShortToast(ModifySchoolActivity.this, R.string.set_remind_fail, null);
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            MyToast.showShortToast(ModifySchoolActivity.this, R.string.systemBusyTryAgainLater, null);
        }
    }


    /**
     * Sends mProtection: editType 1 uses setDeviceGuard and any other value uses
     * updateDeviceGuard. Success on either path continues in getGuardInfo. With no push service it
     * only calls bindPushService, and nothing is sent by this call.
     */
    private void setGuardData() {
        if (pushService == null) {
            bindPushService();
        } else {
            if(editType == 1) {
                try {
                    //设置守护
                    PushApi.newInstance().setDeviceGuard(pushService.getPushManager(), mProtection, swApplication.getDeviceModel().deviceId, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String desc, String result) {
                            getGuardInfo();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String desc) {
                            MyLog.i(TAG, "set device guard pushFail --- " + desc);
                            // When the limit is hit, the watch's guard is fetched for its id and
                            // type, and this guard is sent again as an update of it.
                            if (desc.contains("超过上限")) { //超过上限时改为修改
                                updateExistingGuard();
                            } else {
                                MyToast.showShortToast(ModifySchoolActivity.this, R.string.set_remind_fail, null);
                            }

                        }
                    });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                    MyToast.showShortToast(ModifySchoolActivity.this, R.string.systemBusyTryAgainLater, null);
                }

            }else {
                try {
                    //更新守护
                    PushApi.newInstance().updateDeviceGuard(pushService.getPushManager(),swApplication.getDeviceModel().deviceId, mProtection, false, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String desc, String result) {
                            getGuardInfo();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String desc) {
                            MyLog.i(TAG, "updateDeviceGuard pushFail --- "+desc);
                            MyToast.showShortToast(ModifySchoolActivity.this, R.string.set_remind_fail, null);
                        }
                    });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                    MyToast.showShortToast(ModifySchoolActivity.this, R.string.systemBusyTryAgainLater, null);
                }
            }
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before resultCode so the GPS check repeats whatever result code the settings
        // screen returns.
        if (requestCode == GPS_REQUEST_CODE) {
            openGPSSettings();
            return;
        }
        if (resultCode == RESULT_OK) {
            // Without data the getStringExtra calls below would throw.
            if (data == null) return;
            if (requestCode == 593) {//位置
                String address = data.getStringExtra("address");
                // Missing coordinates and distance default to 0.0 and 0; addressType must be
                // present, since a null would throw on equals.
                double lng = data.getDoubleExtra("lng", 0.0);
                double lat = data.getDoubleExtra("lat", 0.0);
                int dis = data.getIntExtra("distance", 0);
                String addressType = data.getStringExtra("addressType");
                if (addressType.equals("home")) { //守护家庭
                    MyLog.i(TAG, "home address --- " + address+ "  lng:"+lng+" lat:"+lat+" dis:"+dis);
                    JSONObject json = new JSONObject();
                    try {
                        json.put("lng", lng);
                        json.put("lat", lat);
                        mHomeInfoModel = new LocInfoModel(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Coordinates and deviation are compared in both modes, the address text only
                    // when editing. For example, stored deviation 100 and picked 200 with the same
                    // coordinates enables save.
                    if ( ((editType == 2) && !address.equals(mProtection.getHomeAddress()))
                            || lat != mProtection.getHomeLat()
                            || lng != mProtection.getHomeLng()
                            || dis != mProtection.getHomeDeviant()) {
                        saveBtn.setEnabled(true);
                        hasChange = true;
                    }
                    // Values are copied even when nothing differed.
                    mProtection.setHomeAddress(address);
                    mProtection.setHomeLat(lat);
                    mProtection.setHomeLng(lng);
                    mProtection.setHomeDeviant(dis);

                } else if (addressType.equals("school")) { //守护学校
                    // Same change test as for home, applied to the school fields.
                    if (((editType == 2) && !address.equals(mProtection.getSchoolAddress()))
                            || lat != mProtection.getSchoolLat()
                            || lng != mProtection.getSchoolLng()
                            || dis != mProtection.getSchoolDeviant()) {
                        saveBtn.setEnabled(true);
                        hasChange = true;
                    }
                    MyLog.i(TAG, "school address --- " + address+ "  lng:"+lng+" lat:"+lat+" dis:"+dis);
                    mProtection.setSchoolAddress(address);
                    mProtection.setSchoolLat(lat);
                    mProtection.setSchoolLng(lng);
                    mProtection.setSchoolDeviant(dis);
                }

            } else if (requestCode == 531) {  //wifi
                String ssid = data.getStringExtra("ssid");
                String mac = data.getStringExtra("mac");
                // The phone position is replaced by the one the Wi-Fi picker returns.
                mPhoneInfoModel = data.getParcelableExtra("address");

                // ssid and mac must be non-null; the MAC is compared in both modes, the SSID only
                // when editing.
                if (((editType == 2) && !ssid.equals(mProtection.getHomeWifiSSID())) || !mac.equals(mProtection.getHomeWifiMac())) {
                    saveBtn.setEnabled(true);
                    hasChange = true;
                }
                MyLog.i(TAG, "home wifi info --- " + ssid + " " + mac);
                mProtection.setHomeWifiMac(mac);
                mProtection.setHomeWifiSSID(ssid);

            } else if (requestCode == 530) { //到校
                String amArrive = data.getStringExtra("am_arrive");
                String pmArrive = data.getStringExtra("pm_arrive");
                String amLeave = data.getStringExtra("am_leave");
                String pmLeave = data.getStringExtra("pm_leave");
                String backHome = data.getStringExtra("backHome");
                // A missing noonWarn falls back to the stored value and so counts as unchanged;
                // the five time strings and repeat must be non-null for the equals calls.
                int noonWarn = data.getIntExtra("noonWarn", mProtection.getNoonWarn());
                String repeat = data.getStringExtra("repeat");
                if (((editType == 2) && !amArrive.equals(mProtection.getAmArriveTime()))
                        || !pmArrive.equals(mProtection.getPmArriveTime())
                        || !amLeave.equals(mProtection.getAmLeaveTime())
                        || !pmLeave.equals(mProtection.getPmLeaveTime())
                        || !backHome.equals(mProtection.getLastArriveHomeTime())
                        || noonWarn != mProtection.getNoonWarn()
                        || !repeat.equals(mProtection.getRepeat())) {
                    saveBtn.setEnabled(true);
                    hasChange = true;
                }

                mProtection.setAmArriveTime(amArrive);
                mProtection.setPmArriveTime(pmArrive);
                mProtection.setAmLeaveTime(amLeave);
                mProtection.setPmLeaveTime(pmLeave);
                mProtection.setLastArriveHomeTime(backHome);
                mProtection.setNoonWarn(noonWarn);
                mProtection.setRepeat(repeat);

            } else if (requestCode == GPS_REQUEST_CODE) {
                openGPSSettings();
            }

            // Runs after every RESULT_OK result that reaches this point.
            initViewByProtection();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the confirmation dialog replaces finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChange) {
                showExitTip();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showExitTip() {
        // If the activity is already finishing, it finishes without showing the dialog; confirming
        // the dialog also finishes and drops the unsaved changes.
        if(!isFinishing()) {
            TwoBtnDialog twoBtnDialog = new TwoBtnDialog(this, R.layout.widget_dialog_twobtn, new MyDialogCallback() {
                @Override
                public void confirm() {
                    finish();
                }
            });
            twoBtnDialog.setContent(R.string.exit_guard_without_save);
            twoBtnDialog.show();
        }else {
            finish();
        }
    }


    /**
     * Called by the dispatcher once both location permissions are held; the home picker gets no
     * LocInfoModel extra and answers under 593.
     */
    void getLocationPermissionSuc() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        intent.putExtra("addressType", "home");
        startActivityForResult(intent, 593);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher resume the pending home-address pick or report the
        // refusal.
        ModifySchoolActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called when the requested location permissions are not all granted.
     */
    void getLocationPermissionFail() {
        MyToast.showShortToast(this,R.string.get_loc_fail_no_permission,null);
    }

}
