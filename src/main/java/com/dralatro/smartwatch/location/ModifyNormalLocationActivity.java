/*
 * Lets the user create or edit one saved place for the current device: a name, an address with
 * coordinates and a radius, and a Wi-Fi network. Then it saves or deletes that place through the
 * push API. onCreate fills the form from the NormalLocation passed in the intent. Each row opens a
 * child activity, and onActivityResult writes the returned values into both the visible fields and
 * that same normalLocation object, which is what the save button sends. Address picking first goes
 * through a rationale dialog and the permissions dispatcher, which calls back
 * getLocationPermissionSuc or getLocationPermissionFail; on API 23 and above, Wi-Fi picking first
 * requires GPS and Wi-Fi to be on.
 */
package com.dralatro.smartwatch.location;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.NormalLocation;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.guard.HomeWiFiActivity;
import com.dralatro.smartwatch.guard.SelectAddressActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.watchfunction.InputClassActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置添加 常用的地址列表 . 、 取消/ 修改对应位置
 */

public class ModifyNormalLocationActivity extends SwipeBackAppCompatActivity implements   View.OnClickListener {

    private final static String TAG = ModifyNormalLocationActivity.class.getName() ;

    @ViewInject(R.id.address_loc) private TextView addressLoc;
    @ViewInject(R.id.name) private TextView addressName;
    @ViewInject(R.id.btn) private TextView deleteBtn;
    @ViewInject(R.id.title_text) private TextView titleView;
    @ViewInject(R.id.wifi_name) private TextView wifiName;
    /**
     * Confirmation dialog for deleting the place; a new one is built on each delete click after
     * any earlier one is dismissed.
     */
    private TwoBtnDialog mTwoBtnDialog ;
    /**
     * Copies of the record's fields kept for the form; address is the value checked before saving.
     */
    private String name;
    private String address;
    /**
     * "add" selects create mode; any other value from the caller selects edit mode, which also
     * decides insert versus modify when saving.
     */
    private String type;
    /**
     * The single record that every child-activity result is written into; save sends it as is and
     * delete uses its id.
     */
    private NormalLocation normalLocation;

    /**
     * Distinct request codes so onActivityResult can tell which child activity returned; only
     * these three are handled there.
     */
    private static final int REQUEST_NAME = 531 ;
    private static final int REQUEST_ADDRESS_LOC = 547 ;
    private static final int REQUEST_WIFI = 563 ;
    private String wifi;
    private String mac;
    private WifiManager wifiManager;

    private int GPS_REQUEST_CODE = 10;

    /**
     * Passed through unchanged to SelectAddressActivity and HomeWiFiActivity; this activity never
     * reads it.
     */
    private LocInfoModel mLocInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_normal_location);
        setImmerseLayout(findViewById(R.id.normal_location_layout));
        MyStatusBarUtil.setDarkStatusGray(this,true);
        x.view().inject(this);
        type = getIntent().getStringExtra("addressType");
        mLocInfoModel = getIntent().getParcelableExtra("LocInfoModel");
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        findViewById(R.id.item_save_btn) .setOnClickListener(this);
        findViewById(R.id.btn) .setOnClickListener(this);
        // In create mode the caller may pass a prefilled record; without one a blank record is
        // used, so later results always have an object to write into.
        if (type.equals("add")) {
            titleView.setText(R.string.add_normal_address);
            normalLocation = getIntent().getParcelableExtra("action_normal_address");
            if (normalLocation == null) {
                normalLocation = new NormalLocation() ;
            } else {
                addressName.setText(normalLocation.name);
                addressLoc.setText(normalLocation.address);
                wifiName.setText(normalLocation.wifiName);
                address = normalLocation.address;
                name = normalLocation.name;
                mac = normalLocation.wifiMac ;
                wifi = normalLocation.wifiName;
            }
        } else {
            titleView.setText(R.string.edit_normal_address);
            // Edit mode reads the record's fields immediately, so the caller must pass
            // action_normal_address.
            normalLocation = getIntent().getParcelableExtra("action_normal_address");
            addressName.setText(normalLocation.name);
            addressLoc.setText(normalLocation.address);
            wifiName.setText(normalLocation.wifiName);
            address = normalLocation.address;
            name = normalLocation.name;
            mac = normalLocation.wifiMac;
            wifi = normalLocation.wifiName;
            deleteBtn.setText(R.string.delete);
            // Only places whose type is 0 can be deleted; any other type hides the delete button.
            if (normalLocation.type != 0) {
                deleteBtn.setVisibility(View.GONE);
            } else {
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setEnabled(true);
            }
        }
    }

    /**
     * Package-private so the dispatcher can call it, and only once both location permissions are
     * held; normalLocation.type is sent as the "position" extra.
     */
    void getLocationPermissionSuc() {
        // 选择 定位类型    --  修改
        Intent addressIntent = new Intent(this, SelectAddressActivity.class);
        addressIntent.putExtra("addressType", "normal");
        addressIntent.putExtra("position", normalLocation.type);
        addressIntent.putExtra("LocInfoModel", mLocInfoModel);
        startActivityForResult(addressIntent, REQUEST_ADDRESS_LOC);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        ModifyNormalLocationActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Called by the dispatcher when the user denies the location permission request.
     */
    void getLocationPermissionFail() {
        MyToast.showShortToast(this, R.string.get_loc_fail_no_permission,null);
    }

    private TwoBtnDialog permissionTipDialog;

    @Event(R.id.item_address_loc)
    private void modifyAddressOnClick(View v) {
        // 获取定位权限
        List<String> permissions = new ArrayList<>();
        // The missing permissions are collected only to decide whether to show the rationale
        // dialog first; the list itself is not passed on, because the dispatcher always checks and
        // requests both permissions.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!permissions.isEmpty()) {
            permissionTipDialog = new TwoBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    // Confirm hands off to the dispatcher, which shows the system prompt, and then
                    // closes the rationale dialog; cancel only shows a toast.
                    ModifyNormalLocationActivityPermissionsDispatcher.getLocationPermissionSucWithPermissionCheck(ModifyNormalLocationActivity.this);
                    permissionTipDialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    MyToast.showShortToast(ModifyNormalLocationActivity.this,"权限获取失败",null);
                }
            });
            permissionTipDialog.setTitle("温馨提示");
            permissionTipDialog.setContent("我们将申请使用手机位置权限，提供获取定位服务");
            permissionTipDialog.show();
        } else {
            // Both permissions are already granted, so the dispatcher calls
            // getLocationPermissionSuc straight away without prompting.
            ModifyNormalLocationActivityPermissionsDispatcher.getLocationPermissionSucWithPermissionCheck(this);
        }
    }

    @Event(R.id.title_back)
    private void tvbackOnClick(View view)
    {
        finish();
    }


    @Event(R.id.item_address_name)
    private void modifyNameOnClick(View v) {
        Intent inputNameIntent = new Intent(this, InputClassActivity.class);
        inputNameIntent.putExtra("state", "loc");
        // The current name is sent under "m", and InputClassActivity returns the edited name under
        // the same key, read in onActivityResult.
        inputNameIntent.putExtra("m", name);
        inputNameIntent.putExtra("title", "");
        startActivityForResult(inputNameIntent, REQUEST_NAME);
    }

    /**
     * Opens HomeWiFiActivity only when both GPS and Wi-Fi are on; otherwise it shows a dialog that
     * sends the user to the matching system settings screen.
     */
    private void openGPSSettings() {
        if (checkGPSIsOpen()) {
            if(checkWifiStatus()) {
                Intent intent = new Intent(this, HomeWiFiActivity.class);
                intent.putExtra("addressType", "normalModel");
                intent.putExtra("LocInfoModel", mLocInfoModel);
                startActivityForResult(intent, REQUEST_WIFI);
            }else{
                new AlertDialog.Builder(this)
                        .setTitle(R.string.notifyTitle)
                        .setMessage(R.string.wifiNotifyMsg)
                        .setNegativeButton(R.string.cancel, (di, i) -> di.dismiss())
                        .setPositiveButton(R.string.setting, (di, i) -> {
                            Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            // onActivityResult has no branch for code 0, so returning from Wi-Fi
                            // settings changes nothing; the user has to tap the Wi-Fi row again.
                            startActivityForResult(wifiSettingsIntent, 0);
                        })
                        .setCancelable(false)
                        .show();
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.notifyTitle)
                    .setMessage(R.string.gpsNotifyMsg)
                    .setNegativeButton(R.string.cancel, (di, i) -> di.dismiss())
                    .setPositiveButton(R.string.setting, (di,i) -> {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // GPS_REQUEST_CODE is not one of the codes handled in onActivityResult, so
                        // coming back from location settings also needs another tap.
                        startActivityForResult(intent, GPS_REQUEST_CODE);
                    }).setCancelable(false)
                    .show();
        }
    }

    @Event(R.id.item_wifi_loc)
    private void modifyWifiOnClick(View v) {
        // Below API 23 the GPS and Wi-Fi checks are skipped and the Wi-Fi picker opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            openGPSSettings();
        } else {
            Intent intent = new Intent(this, HomeWiFiActivity.class);
            intent.putExtra("addressType", "normalModel");
            intent.putExtra("LocInfoModel", mLocInfoModel);
            startActivityForResult(intent, REQUEST_WIFI);
        }

    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isOpen = false;
        // When no LocationManager is available the result stays false, which leads openGPSSettings
        // to show the GPS prompt.
        if (null != locationManager) {
            isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isOpen;
    }

    private boolean checkWifiStatus() {
        // State 2 is WifiManager.WIFI_STATE_ENABLING, so Wi-Fi that is still turning on already
        // counts as on.
        if (wifiManager.isWifiEnabled() || wifiManager.getWifiState() == 2) {
            MyLog.i(TAG, "Wifi状态：已启动");
            return true;
        } else {
            MyLog.i(TAG, "Wifi状态：未启动");
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child activity or a missing data intent leaves both the form and
        // normalLocation unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_NAME) {
                name = data.getStringExtra("m");
                MyLog.i(TAG, "new address name ---------- " + name);
                addressName.setText(name);
                normalLocation.name = name ;
            } else if (requestCode == REQUEST_WIFI) {
                wifi = data.getStringExtra("ssid");
                mac = data.getStringExtra("mac") ;
                MyLog.i(TAG, "new wifi name ---------- " + wifi + "  mac = " + mac);
                wifiName.setText(wifi);
                normalLocation.wifiMac = mac ;
                normalLocation.wifiName = wifi ;
            } else if (requestCode == REQUEST_ADDRESS_LOC) {
                address = data.getStringExtra("address");
                // Missing extras default to 0; for example, a result carrying only "address"
                // stores lat 0, lng 0 and a deviant of 0.
                double lng =   data.getDoubleExtra("lng",0) ;
                double lat =  data.getDoubleExtra("lat",0) ;
                int distance =  data.getIntExtra("distance",0) ;
                normalLocation.address = address;
                normalLocation.lat = lat ;
                normalLocation.lng = lng ;
                normalLocation.deviant = distance ;
                MyLog.i(TAG, "new address loc ---------- " + address);
                addressLoc.setText(address);
            }
        }
    }

    @Override
    public void onClick(View v) {   // 保存地址信息 到推送地址  点击事件

        MyLog.i(TAG,"save location ----------- click ");
        // Without pushService neither save nor delete can send anything, so the click is ignored
        // with no feedback.
        if (pushService == null) {
            return;
        }

        if (v.getId() == R.id.item_save_btn) {      // 保存名字 和 对应地址
            // A null or empty address makes the save click do nothing. "未设置" is treated as a
            // placeholder and triggers the prompt to choose a place.
            if (!TextUtils.isEmpty(address)) {
                if (address.equals("未设置")) {
                    MyToast.showShortToast(ModifyNormalLocationActivity.this, R.string.please_set_place,null);
                } else {
                    // The progress dialog stays up until one of the push callbacks, or the catch
                    // block below, replaces it with a result tip.
                    TaskDialog.getInstance(this).startProgress(R.string.setting);
                    try {        //插入设备地址
                        // The boolean is true only in create mode and chooses insert over modify.
                        // On success the screen closes after the tip; on failure it stays open so
                        // the user can retry.
                        PushApi.newInstance().modifyDevicePlace(pushService.getPushManager(), swApplication.getUserModel().current, normalLocation, type.equals("add"), new PushInterface(){
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                TaskDialog.getInstance(ModifyNormalLocationActivity.this).successGapTipsProgress(R.string.set_remind_succeed, true, () -> finish());
                            }
                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                TaskDialog.getInstance(ModifyNormalLocationActivity.this).successGapTipsProgress(R.string.set_remind_fail, false);
                            }
                        });
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        e.printStackTrace() ;
                        TaskDialog.getInstance(this).successGapTipsProgress(R.string.set_remind_fail,false);
                    }
                }
            }
        } else if (v.getId() == R.id.btn) {           // 删除 该地址 对应信息
            if (pushService == null) { return; }
            // Any earlier confirmation dialog is closed before a new one is created, so repeated
            // taps never leave two dialogs on screen.
            if (mTwoBtnDialog != null) {
                mTwoBtnDialog.dismiss();
                mTwoBtnDialog = null;
            }
            mTwoBtnDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
                @Override
                public void confirm() {           //确认删除
                    TaskDialog.getInstance(ModifyNormalLocationActivity.this).startProgress( R.string.delete_msg_ing);
                    try {          //   设备地址删除
                        // Deletion is keyed only by normalLocation.id for the current device; the
                        // other fields are not sent.
                        PushApi.newInstance().deleteDevicePlace(pushService.getPushManager(), swApplication.getUserModel().current, normalLocation.id, new PushInterface(){
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                TaskDialog.getInstance(ModifyNormalLocationActivity.this).successGapTipsProgress(R.string.delete_suc, true, () -> finish());
                            }
                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                TaskDialog.getInstance(ModifyNormalLocationActivity.this).successGapTipsProgress(R.string.delete_fail,false);
                            }
                        });
                    } catch (NoClassDefFoundError | NullPointerException e) {
                        e.printStackTrace() ;
                        TaskDialog.getInstance(ModifyNormalLocationActivity.this).successGapTipsProgress(R.string.delete_fail,false);
                    }
                }
            });
            mTwoBtnDialog.setContent(R.string.areYouSureToDeletePlace);
            mTwoBtnDialog.setTitle(R.string.deletePlace);
            mTwoBtnDialog.show();
        }
    }


}
