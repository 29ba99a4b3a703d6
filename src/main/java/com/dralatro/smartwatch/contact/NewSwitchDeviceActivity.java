/*
 * Lets the user choose which bound watch is the focused device. The screen lists a copy of the
 * application's bound devices and marks the focus device stored in preferences. Tapping a
 * different row sends a set-focus push request, shows a progress dialog and starts a 15-second
 * timeout tip. On success the new id goes to the user model, preferences and adapter, device info
 * is refreshed, a sticky SwitchDeviceEvent is posted and the screen closes 1.8 seconds later. On
 * failure the adapter's mark returns to the previous device.
 */
package com.dralatro.smartwatch.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.DeviceAdapter;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.SwitchDeviceEvent;
import com.dralatro.model.BindDeviceModel;
import com.dralatro.smartwatch.BindDevScanActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewSwitchDeviceActivity extends SwipeBackAppCompatActivity implements DeviceAdapter.ClickDeviceListener {

    @ViewInject(R.id.title)
    private View title;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.device_list)
    private RecyclerView mDeviceList;

    private Handler mHandler;

    private List<BindDeviceModel> bindDeviceModels;
    private DeviceAdapter adapter;
    /**
     * Set true only by a successful push; the timeout runnable reads it to decide whether to show
     * the timeout tip.
     */
    private boolean isSwitchSuc = false;
    /**
     * The device id treated as focused: read from preferences at creation, replaced after each
     * successful switch, and used to restore the adapter's mark when a switch fails; taps on this
     * id are ignored.
     */
    private String oldFocusDeviceId = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setContentView(R.layout.activity_new_switch_device);
        x.view().inject(this);
        titleView.setText(R.string.switch_device);
        mHandler = new Handler();
        oldFocusDeviceId = SPUtil.getFocusDev(this, swApplication.getUserModel().userId);
        initView();
    }

    private void initView() {
        try {
            // Copying into a fresh list keeps the adapter's data apart from the application's
            // list; if that list changes while being copied, the catch falls back to using the
            // application's list itself.
            ArrayList<BindDeviceModel> arrayList = new ArrayList<>(swApplication.getBindDevModels());
            if (bindDeviceModels != null) {
                bindDeviceModels.clear();
            }
            else {
                bindDeviceModels = new ArrayList<>();
            }
            bindDeviceModels.addAll(arrayList);
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
            bindDeviceModels = swApplication.getBindDevModels();
        }
        mDeviceList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceAdapter(this);
        adapter.setData(bindDeviceModels);
        mDeviceList.setAdapter(adapter);
        adapter.setRecyclerView(mDeviceList);
        adapter.setClickDeviceListener(this);
        adapter.setCurrentDevice(oldFocusDeviceId);
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }

    private void switchDevice(BindDeviceModel model) {
        // Without a bound push service nothing is sent on this tap; binding is started and the
        // user has to tap again.
        if (pushService == null) {
            bindPushService();
            return;
        }
        try {
            if (!NetworkUtil.isNetworkConnect(this)) {
                TaskDialog.getInstance(this).startGapTips(R.string.network_down);
                return;
            }
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        TaskDialog.getInstance(this).startProgress(R.string.change_dev);
        // show a timeout tip if the switch has not succeeded after 15 seconds
        mHandler.postDelayed(mSwitchDeviceOvertimeThread, 15000L);
        final String deviceId = model.deviceId;
        try {
            PushApi.newInstance().setDeviceFocused(pushService.getPushManager(), deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.v(TAG, "-----------set focus device suc----deviceId = " + deviceId);
                    // Every local copy of the focus id (user model, preferences, oldFocusDeviceId,
                    // adapter) is updated, so later taps on this device are ignored.
                    swApplication.getUserModel().current = deviceId;
                    SPUtil.saveFocusDev(NewSwitchDeviceActivity.this, swApplication.getUserModel().userId, deviceId);
                    oldFocusDeviceId = deviceId;
                    adapter.setCurrentDevice(deviceId);
                    isSwitchSuc = true;
                    // Cancelling the timeout here stops the 15-second tip from appearing after a
                    // result has already been shown.
                    mHandler.removeCallbacks(mSwitchDeviceOvertimeThread);
                    TaskDialog.getInstance(NewSwitchDeviceActivity.this).successGapTipsProgress(R.string.switch_suc, true);
                    // The sticky switch event is posted only after the device-info request for the
                    // new id reports success; a failed request only logs.
                    pushService.getDeviceInfo(deviceId, true, new TaskInterface() {
                        @Override
                        public void taskSuc(String type, int errorCode, boolean isRealSuc) {
                            EventBus.getDefault().postSticky(new SwitchDeviceEvent(deviceId, SwitchDeviceEvent.Type.USER_SWITCH));
                            if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                                CloudGalleryNetUtils.setCloudAccountToken(NewSwitchDeviceActivity.this, deviceId
                                        , swApplication.getUserModel().userId, "", null);
                            }
                        }

                        @Override
                        public void taskFail(String type, int errorCode, String errorMsg) {
                            MyLog.e(TAG, "switch device get device info fail --- " + errorMsg);
                        }
                    });
                    // Closes the screen 1800 ms after the push succeeds, whether or not the
                    // device-info request has finished.
                    mHandler.postDelayed(NewSwitchDeviceActivity.this::finish, 1800);
                }

                @Override
                public void pushFail(String cmd, String serial, int errorCode, String errorMsg) {
                    TaskDialog.getInstance(NewSwitchDeviceActivity.this).successGapTipsProgress(R.string.change_dev_fail, false);
                    // Reverts the adapter's mark to the device that was focused before the tap.
                    adapter.setCurrentDevice(oldFocusDeviceId);
                    isSwitchSuc = false;
                    mHandler.removeCallbacks(mSwitchDeviceOvertimeThread);
                    MyLog.i("-----------set focus device fail----errorMsg = " + errorMsg);
                }
            });
        }
        catch (NoClassDefFoundError | NullPointerException e) {
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.change_dev_fail, false);
            SPUtil.saveFocusDev(this, swApplication.getUserModel().userId, oldFocusDeviceId);
            adapter.setCurrentDevice(oldFocusDeviceId);
            mHandler.removeCallbacks(mSwitchDeviceOvertimeThread);
            MyLog.i(TAG, "switchDevice ----- reloadDeviceList");
            e.printStackTrace();
        }
    }

    /**
     * Posted 15 seconds after a switch starts; shows the timeout tip only while no success has
     * been recorded.
     */
    private Runnable mSwitchDeviceOvertimeThread = () -> {
        if (!isSwitchSuc) {
            TaskDialog.getInstance(NewSwitchDeviceActivity.this).successGapTips(R.string.calling_time_out);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending timeout keeps its tip from showing after the screen is destroyed.
        mHandler.removeCallbacks(mSwitchDeviceOvertimeThread);
    }

    @Override
    public void switchDeviceClick(BindDeviceModel deviceModel) {
        // Ignores taps on the already-focused device and taps arriving after finish has been
        // called, such as during the 1.8-second wait after a success.
        if (!deviceModel.deviceId.equals(oldFocusDeviceId) && !isFinishing()) {
            switchDevice(deviceModel);
        }
    }

    /**
     * Called by the permission dispatcher once camera permission is held; opens the scan screen
     * with the tdc string as its title.
     */
    void getCameraPermissionSucceed() {
        Intent intent = new Intent(this, BindDevScanActivity.class);
        intent.putExtra("title", getString(R.string.tdc));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls getCameraPermissionSucceed or
        // getCameraPermissionFail for its own request code.
        NewSwitchDeviceActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void getCameraPermissionFail() {
        MyToast.showShortToast(this, R.string.open_camera_fail, null);
    }
}
