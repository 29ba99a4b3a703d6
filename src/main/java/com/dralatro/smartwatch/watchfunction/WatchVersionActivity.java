/*
 * Shows a paired watch's firmware version screen, checks an OTA service for a newer build and
 * sends the watch a command to install it. Update state is kept in SharedPreferences through
 * SPUtil, under keys made of a fixed prefix plus the device id. initView reads that state and
 * either shows the cached new version or starts checkUpdate, which queries the OTA service under a
 * 30-second timeout. A found version is written back to preferences and displayed, and
 * processUpdateWatch builds the push command from those same keys. Update-complete events and
 * preference changes refresh the device model and run initView again.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.policy.PolicyManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.callback.ICheckVersionCallback;
import com.selmero.trace.Trace;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.WatchUpdateCheckEvent;
import com.dralatro.event.WatchUpdateCompleteEvent;
import com.dralatro.model.DeviceModel;
import com.dralatro.net.util.FotaUtil;
import com.dralatro.net.util.XImageLoader;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.task.TaskInterface;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Extends the swipe-back base activity, which supplies swApplication, pushService, bindPushService
 * and setImmerseLayout used below; the preference listener reacts only to this device's
 * update-result key.
 */
public class WatchVersionActivity extends SwipeBackAppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "WatchVersionActivity";

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.ll_progress)
    private View progressView;
    @ViewInject(R.id.loading_anim)
    private ImageView mLoading;
    @ViewInject(R.id.tv_local_version)
    private TextView localVersionTextView;
    @ViewInject(R.id.tv_checkupdate_msg)
    private TextView checkUpdateMsgTextView;
    @ViewInject(R.id.ll_content_parents)
    private View contentParentsView;
    @ViewInject(R.id.tv_update_version)
    private TextView updateVersionTextView;
    @ViewInject(R.id.tv_update_version_size)
    private TextView updateVersionSizeTextView;
    @ViewInject(R.id.tv_version_content)
    private TextView versionContentTextView;
    @ViewInject(R.id.cv_avatar)
    private CircleImageView avatarImageView;
    @ViewInject(R.id.btn_update)
    private TextView updateBtn;

    private DeviceModel mDeviceModel;
    /**
     * Loaded from preferences in initView; clearSpFotaKey only logs it.
     */
    private boolean hasNewVersion = false;
    /**
     * True while the watch is installing; read from preferences in initView and passed to
     * showNewVersionContent to disable the update button.
     */
    private boolean isUpdating = false;
    /**
     * Set only while a version check is in flight; the timeout runnable and every check callback
     * test it, so only the first of them to run acts and the rest do nothing.
     */
    private boolean isCheckWatchUpdate = false;
    /**
     * Taken from the launching intent; when false, showing a new version starts the install at
     * once with checkwifi 1 instead of waiting for the button.
     */
    private boolean showDialog = true;
    private TwoBtnDialog mTwoBtnDialog;
    /**
     * Product id of the current device from FotaUtil.initDeviceInfo; check results for any other
     * product id are ignored.
     */
    private String checkProductId = "";

    private Handler mTimeOutHandler = new Handler();
    /**
     * Posted by checkUpdate with a 30-second delay; if no callback cleared the check flag by then,
     * the screen shows the up-to-date message and the cached update keys are reset.
     */
    private Runnable mTimeOutThread = () -> {
        MyLog.i(TAG, "check update time out thread isCheckWatchUpdate : " + isCheckWatchUpdate
                + " WatchVersionActivity.this.isFinishing():" + WatchVersionActivity.this.isFinishing());
        if (isCheckWatchUpdate) {
            if (!isFinishing()) {
                showCheckUpdateMsg(getString(R.string.fota_is_new_version_now));
                clearSpFotaKey();
                isCheckWatchUpdate = false;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_version_scene);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        // Registered here and unregistered in onDestroy so onWatchUpdateCompleteEvent receives
        // events only while the screen exists.
        EventBus.getDefault().register(this);
        titleView.setText(R.string.fota_title);
        setImmerseLayout(findViewById(R.id.update_layout));
        mDeviceModel = swApplication.getDeviceModel();
        // Without a device model nothing on this screen can be keyed or sent, so the activity
        // finishes before initView runs.
        if (mDeviceModel != null) {
            Log.i(TAG, "---------deviceId = " + mDeviceModel.deviceId
                    + "\n----userId = " + swApplication.getUserModel().userId
                    + "\n-----mDeviceModel.softVersion = " + mDeviceModel.softVersion
                    + "\nfota : " + mDeviceModel.fota);
            checkProductId = FotaUtil.initDeviceInfo(swApplication, mDeviceModel);
        } else {
            MyToast.showLongToast(this, R.string.getDeviceInfoFail, null);
            this.finish();
            return;
        }

        XImageLoader.displayBabyAvatar(this, avatarImageView,
                mDeviceModel.deviceId);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the default true, so the user must press the update button.
            showDialog = intent.getBooleanExtra("showDialog", true);
        }
        initView();
    }

    /**
     * Decides between showing cached update data and querying again. The cache is used only if a
     * new version was found less than a day ago or an install is running, and the watch still
     * reports the version recorded as old. Example: cached old version "1.0", watch now reports
     * "1.1", so the install finished; state is reset and a fresh check runs.
     */
    private void initView() {
        localVersionTextView.setText(mDeviceModel.softVersion);
        hasNewVersion = SPUtil.getBoolean(this, "fotaHasNewVersion" + mDeviceModel.deviceId, false);
        isUpdating = SPUtil.getBoolean(this, "fotaWatchUpdating" + mDeviceModel.deviceId, false);
        boolean isOverDay = SPUtil.isOverOneDay(this, "fotaHasNewVersionTime" + mDeviceModel.deviceId);
        MyLog.i(TAG, "--------------isUpdating = " + isUpdating + "-------hasNewVersion = " + hasNewVersion + " --- isOverDay = " + isOverDay);
        // With no cached result, or a cached result older than a day and no install running, a new
        // check is always made.
        if ((hasNewVersion && !isOverDay) || isUpdating) {
            String oldVersion = SPUtil.getString(this, "fotaOldVersionName" + mDeviceModel.deviceId);
            MyLog.i(TAG, "--------------fotaOldVersion = " + oldVersion + "-------softVersion = " + mDeviceModel.softVersion);

            if (StringUtil.isEmpty(oldVersion) || oldVersion.equals(mDeviceModel.softVersion)) {
                // 10 * 60 * 1000 = 600000 ms; an install started longer ago than this is given up,
                // its state is cleared and a new check runs.
                if (isUpdating && SPUtil.isOverTime(this, "fotaWatchUpdateTime" + mDeviceModel.deviceId, 10 * 60 * 1000)) {//10分钟升级没结果
                    SPUtil.dealDeviceUpdateSuc(this, mDeviceModel.deviceId);
                    checkUpdate();
                } else {
                    showNewVersionContent(isUpdating);
                }
            } else {
                SPUtil.dealDeviceUpdateSuc(this, mDeviceModel.deviceId);
                checkUpdate();
            }
        } else {
            checkUpdate();
        }
    }

    /**
     * Product id is recomputed because the device model can be replaced by refresh callbacks
     * before this runs.
     */
    private void checkUpdate() {
        checkProductId = FotaUtil.initDeviceInfo(swApplication, mDeviceModel);
        Log.e(TAG, "check watch update  -----ggg-----" + mDeviceModel.softVersion);
        // The flag must be set before the timeout is posted and the check is enqueued, because
        // both the runnable and the callbacks act only while it is true.
        isCheckWatchUpdate = true;
        showCheckingUpdate();
        //检查设备版本时超过30秒为超时
        mTimeOutHandler.postDelayed(mTimeOutThread, 30 * 1000);
        checkWatchByFota();
    }

    OtaEntity otaEntity;
    /**
     * Fetched lazily on the first non-empty check result and then reused for later checks.
     */
    PolicyManager policyManager;

    /**
     * Enqueues the OTA version query; results come back through the callback below, which shares
     * the check flag and timeout with the timeout runnable.
     */
    private void checkWatchByFota() {
        OtaAgentPolicy.checkVersion()
                .enqueue(new ICheckVersionCallback() {
                    @Override
                    public void onCheckSuccess(List<VersionInfo> versionInfoList) {
                        Log.e(TAG, "onCheckSuccess -----ggg-----" + versionInfoList);
                        // An empty or null list means no update; the result is applied only if the
                        // check has not already timed out and the screen is still open.
                        if ((versionInfoList == null) || (versionInfoList.size() == 0)) {
                            if (isCheckWatchUpdate && !isFinishing() && mDeviceModel != null) {
                                if (mTimeOutHandler != null) {
                                    mTimeOutHandler.removeCallbacks(mTimeOutThread);
                                }
                                isCheckWatchUpdate = false;
                                showCheckUpdateMsg(getString(R.string.fota_is_new_version_now));
                                clearSpFotaKey();
                                Log.e(TAG, "onCheckSuccess -----ggg-----no new version");
                            }
                            return;
                        } else {
                            // Policy lookup goes through the main OTA entity's product id; a
                            // FotaException is only logged and leaves policyManager null, which
                            // the later null check tolerates.
                            if (policyManager == null) {
                                Trace.d(TAG, "onCheckSuccess() policy  manager is invalid");
                                try {
                                    //获取策略
                                    policyManager = OtaAgentPolicy.getPolicy(OtaAgentPolicy.getOtaEntityController().getMainEntity().getProductInfo().productId);
                                } catch (FotaException e) {
                                    e.printStackTrace();
                                    Trace.e(TAG, "onCheckSuccess() Exception: ", e);
                                }
                            }
                            Log.i(TAG, "check pid ====== " + checkProductId);
                            boolean isFindNewVersion = false;
                            for (VersionInfo versionInfo : versionInfoList) {
                                Log.e(TAG, "onCheckSuccess -----find new -----pid "
                                        + versionInfo.productId + ", versionName " + versionInfo.versionName
                                        + ", softVersion " + mDeviceModel.softVersion);
                                // A version counts as new when its product id matches this device
                                // and its name differs at all from the watch's, e.g. watch "V1.2"
                                // and listed "V1.3"; a lower name also differs and counts.
                                if (versionInfo.productId.equals(checkProductId) && !versionInfo.versionName.equals(mDeviceModel.softVersion)) {
                                    MyLog.i(TAG, "-----ggg-----content = " + versionInfo.content);
                                    MyLog.i(TAG, "-----ggg-----versionName = " + versionInfo.versionName);
                                    MyLog.i(TAG, "-----ggg-----versionName = " + versionInfo.deltaUrl);
                                    MyLog.i(TAG, "-----ggg-----versionSize = " + (int) versionInfo.fileSize);
                                    isFindNewVersion = true;
                                    // The first match clears the check flag, so any later matching
                                    // entry takes the else branch and ends the callback.
                                    if (isCheckWatchUpdate && !isFinishing() && mDeviceModel != null) {
                                        if (mTimeOutHandler != null) {
                                            mTimeOutHandler.removeCallbacks(mTimeOutThread);
                                        }
                                        isCheckWatchUpdate = false;
                                        String showContent = FotaUtil.parseReleaseNote(WatchVersionActivity.this, versionInfo.content);
                                        // Everything the install command needs is saved per device
                                        // here, so showNewVersionContent and processUpdateWatch
                                        // can run later, even in a new activity instance, without
                                        // another check.
                                        SPUtil.setString(WatchVersionActivity.this,
                                                "fotaVersionContent" + mDeviceModel.deviceId, showContent);
                                        SPUtil.setBoolean(WatchVersionActivity.this,
                                                "fotaHasNewVersion" + mDeviceModel.deviceId, true);
                                        // Stamps the day of this result; initView uses it to
                                        // expire a cached new version after one day.
                                        SPUtil.setActionDay(WatchVersionActivity.this,
                                                "fotaHasNewVersionTime" + mDeviceModel.deviceId);
                                        // Records the watch's current version; initView compares
                                        // it with the reported version to tell whether an install
                                        // already completed.
                                        SPUtil.setString(WatchVersionActivity.this,
                                                "fotaOldVersionName" + mDeviceModel.deviceId, mDeviceModel.softVersion);
                                        SPUtil.setString(WatchVersionActivity.this,
                                                "fotaNewVersionName" + mDeviceModel.deviceId, versionInfo.versionName);
                                        SPUtil.setString(WatchVersionActivity.this,
                                                "fotaNewVersionUrl" + mDeviceModel.deviceId, versionInfo.deltaUrl);
                                        SPUtil.setString(WatchVersionActivity.this,
                                                "fotaNewVersionMd5" + mDeviceModel.deviceId, versionInfo.md5sum);
                                        SPUtil.setString(WatchVersionActivity.this,
                                                "fotaWatchFirmwareId" + mDeviceModel.deviceId, versionInfo.deltaID);
                                        SPUtil.setInt(WatchVersionActivity.this,
                                                "fotaWatchFileSize" + mDeviceModel.deviceId, (int) versionInfo.fileSize);
                                        // Passes false because a freshly found version is not yet
                                        // being installed; with showDialog false this call also
                                        // starts the install.
                                        showNewVersionContent(false);

                                        //下载强制
                                        boolean isForceInstall = false;
                                        MyLog.i(TAG, "WatchVersionActivity isForceInstall ------- " + isForceInstall);
                                        // Other subscribers are told a new version exists, with
                                        // the force flag false here.
                                        EventBus.getDefault().post(new WatchUpdateCheckEvent(isForceInstall));
                                        //下载强制干预
                                        if (policyManager != null && policyManager.isDownloadForce()) {
                                            Trace.d(TAG, "Download force condition not satisfied");
                                        }
                                        continue;
                                    } else {
                                        return;
                                    }
                                }
                            }
                            // Reached when entries exist but none matches this product with a
                            // different version; handled like an empty list.
                            if (isFindNewVersion == false) {
                                if (isCheckWatchUpdate && !isFinishing() && mDeviceModel != null) {
                                    if (mTimeOutHandler != null) {
                                        mTimeOutHandler.removeCallbacks(mTimeOutThread);
                                    }
                                    isCheckWatchUpdate = false;
                                    showCheckUpdateMsg(getString(R.string.fota_is_new_version_now));
                                    clearSpFotaKey();
                                    Log.e(TAG, "onCheckSuccess -----ggg-----no new version");
                                } else {
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onCheckFail(int errorCode) {
                        Log.e(TAG, "onCheckFail -----ggg-----" + errorCode);
                        switch (errorCode) {
                            case 3003:
                                showCheckUpdateMsg("网络异常或者服务器数据异常");
                                break;
                            case 2102:
                                showCheckUpdateMsg("没有相应的版本号");
                                break;
                            default:
                                showCheckUpdateMsg(getString(R.string.fota_is_new_version_now));
                        }
                        if (mTimeOutHandler != null) {
                            mTimeOutHandler.removeCallbacks(mTimeOutThread);
                        }
                    }
                });
    }

    /**
     * One of three mutually exclusive views; requires the loading image's background to be an
     * AnimationDrawable, otherwise the cast throws.
     */
    private void showCheckingUpdate() {
        ((AnimationDrawable) mLoading.getBackground()).start();
        progressView.setVisibility(View.VISIBLE);
        checkUpdateMsgTextView.setVisibility(View.INVISIBLE);
        contentParentsView.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the version panel only from stored preferences, so it works both right after a check
     * and when initView reuses cached data.
     */
    private void showNewVersionContent(boolean isUpdating) {
        progressView.setVisibility(View.INVISIBLE);
        checkUpdateMsgTextView.setVisibility(View.INVISIBLE);
        contentParentsView.setVisibility(View.VISIBLE);
        String version = SPUtil.getString(this, "fotaNewVersionName" + mDeviceModel.deviceId);
        // A missing size reads as 0 and is shown as a zero-size string by
        // Formatter.formatFileSize, which turns the byte count into a localized unit string.
        int fileSize = SPUtil.getInt(this, "fotaWatchFileSize" + mDeviceModel.deviceId, 0);
        String fileSizeStr = Formatter.formatFileSize(this, fileSize);
        updateVersionTextView.setText(version);
        updateVersionSizeTextView.setText(getString(R.string.fota_canupdate_version_size) + fileSizeStr);
        String content = SPUtil.getString(this, "fotaVersionContent" + mDeviceModel.deviceId);
        versionContentTextView.setText(content);
        showUpdating(isUpdating);
        // Starting automatically only when not installing prevents a second command while an
        // install is running.
        if (!isUpdating && !showDialog) {
            processUpdateWatch(1);
        }
    }

    /**
     * Disabling the button during an install blocks duplicate update commands from a click.
     */
    private void showUpdating(boolean isUpdating) {
        if (isUpdating) {
            updateBtn.setEnabled(false);
            updateBtn.setText(R.string.fota_do_updating);
        } else {
            updateBtn.setEnabled(true);
            updateBtn.setText(R.string.fota_do_update);
        }
    }

    /**
     * Hides both the progress and the version panel so only the message is visible.
     */
    private void showCheckUpdateMsg(String msg) {
        progressView.setVisibility(View.INVISIBLE);
        checkUpdateMsgTextView.setVisibility(View.VISIBLE);
        contentParentsView.setVisibility(View.INVISIBLE);
        checkUpdateMsgTextView.setText(msg);
    }

    public enum CHECK {
        CHECK_CLIENT, CHECK_UI, CHECK_AIDL
    }

    /**
     * Resets this device's cached update state through the same SPUtil helper initView uses for
     * stale data.
     */
    private void clearSpFotaKey() {
        MyLog.i(TAG, "-----------------hasNewVersion = " + hasNewVersion + "----id = " + mDeviceModel.deviceId);
        SPUtil.dealDeviceUpdateSuc(this, mDeviceModel.deviceId);
    }

    /**
     * Sends the install command to the watch. checkwifi is 1 when the watch should refuse without
     * WiFi (reply -4) and 0 when the user chose to go ahead anyway from the network dialog. Every
     * path ends the progress dialog opened on the first line.
     */
    private void processUpdateWatch(int checkwifi) {
        TaskDialog.getInstance(this).startProgress(R.string.fota_seningUpdateCmdToWatch);
        // If the push service is not bound, binding is started but this attempt fails at once; the
        // user has to press update again.
        if (pushService == null) {
            bindPushService();
            TaskDialog.getInstance(this).successGapTipsProgress(getString(R.string.fota_doUpdate_fail_error), false);
            return;
        }
        // Payload values come from the preferences written when the version was found; a missing
        // string or size falls back to SPUtil's defaults.
        JSONObject object = new JSONObject();
        try {
            object.put("uuid", swApplication.getUserModel().userId);
            object.put("version1", SPUtil.getString(this, "fotaOldVersionName" + mDeviceModel.deviceId));
            object.put("version2", SPUtil.getString(this, "fotaNewVersionName" + mDeviceModel.deviceId));
            object.put("url", SPUtil.getString(this, "fotaNewVersionUrl" + mDeviceModel.deviceId));
            object.put("md5", SPUtil.getString(this, "fotaNewVersionMd5" + mDeviceModel.deviceId));
            object.put("fileSize", SPUtil.getInt(this, "fotaWatchFileSize" + mDeviceModel.deviceId, 0));
            object.put("deltaID", SPUtil.getString(this, "fotaWatchFirmwareId" + mDeviceModel.deviceId));
            object.put("checkwifi", checkwifi);//1:手表升级时会检测wifi，wifi未连接会返回-4
        } catch (JSONException e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).successGapTipsProgress(getString(R.string.fota_doUpdate_fail_error), false);
        }
        try {
            // Sends command "update" to this device; the reply arrives in pushSuc or pushFail.
            PushApi.newInstance().sendCmdToDev(pushService.getPushManager(), mDeviceModel.deviceId, "update", object, new PushInterface() {
                @Override
                public void pushSuc(String pushCmd, String pushSeq, int pushResultCode, String pushData, String pushResult) {
                    MyLog.i(TAG, pushCmd + "\n" +
                            pushSeq + "\n" +
                            pushResultCode + "\n" +
                            pushData + "\n" +
                            pushResult);
                    try {
                        JSONObject jsonObject = new JSONObject(pushData);
                        // The reply field "n" carries the watch's result code; optInt returns 0 if
                        // it is missing, which the next line treats as success.
                        int result = jsonObject.optInt("n");
                        if (result == 0 || result == -1) {//升级请求发送成功
                            // The start time and updating flag saved here drive initView's
                            // 10-minute give-up rule and its updating display on the next visit.
                            SPUtil.setActionTime(WatchVersionActivity.this,
                                    "fotaWatchUpdateTime" + mDeviceModel.deviceId);
                            SPUtil.setBoolean(WatchVersionActivity.this,
                                    "fotaWatchUpdating" + mDeviceModel.deviceId, true);
                            showUpdating(true);
                            TaskDialog.getInstance(WatchVersionActivity.this).successGapTipsProgress(R.string.fota_do_updating, true);
                            // State 1 tells subscribers an install request was accepted by the
                            // watch.
                            WatchUpdateCheckEvent event = new WatchUpdateCheckEvent(true);
                            event.setState(1);
                            EventBus.getDefault().post(event);
                        } else if (result == -2) {//其他问题
                            TaskDialog.getInstance(WatchVersionActivity.this).successGapTipsProgress(getString(R.string.fota_doUpdate_fail_error), false);
                        } else if (result == -3) {//电量不足
                            TaskDialog.getInstance(WatchVersionActivity.this).successGapTipsProgress(getString(R.string.fota_doUpdate_fail_low_power), false);
                        } else if (result == -4) {//WIFI未连接，不能升级
                            // Closes the progress dialog and lets the user choose between
                            // installing without the WiFi check and opening WiFi settings.
                            showNetworkSelectDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TaskDialog.getInstance(WatchVersionActivity.this).successGapTipsProgress(getString(R.string.fota_doUpdate_fail_error), false);
                    }
                }

                @Override
                public void pushFail(String pushCmd, String pushSeq, int pushResultCode, String error) {
                    TaskDialog.getInstance(WatchVersionActivity.this).successGapTipsProgress(error, false);
                }
            });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    /**
     * Confirm sends the command again with checkwifi 0; cancel opens the watch settings screen
     * with the WiFi type and keeps this screen open.
     */
    private void showNetworkSelectDialog() {
        TaskDialog.getInstance(WatchVersionActivity.this).success();
        MyBaseDialog dialog = new TwoBtnDialog(WatchVersionActivity.this, new MyDialogCallback() {
            @Override
            public void confirm() {
                processUpdateWatch(0);
            }

            @Override
            public void cancel() {
                Intent intent = new Intent(WatchVersionActivity.this, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.WIFI_setting));
                startActivity(intent);
            }
        });
        dialog.setBtnText(R.string.fota_do_update, R.string.setting_wifi);
        dialog.setTitle(R.string.settingWarmPrompt);
        dialog.setContent(R.string.update_watch_not_connect_wifi);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setBackDismiss(true);
        dialog.setCancelDismissSelf(true);
        dialog.show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        MyLog.i(TAG, "----------------key = " + key);
        if (mDeviceModel == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (("fotaWatchUpdateResult" + mDeviceModel.deviceId).equals(key)) {
            int result = sharedPreferences.getInt(key, -1);
            // Unlike onWatchUpdateCompleteEvent, this path does not check pushService for null
            // before the refresh.
            if (result != -1) {
                pushService.getDeviceInfo(swApplication.getDeviceModel().deviceId, true, new TaskInterface() {
                    @Override
                    public void taskSuc(String cmdFromUi, int happenTimes, boolean startedByUi) {
                        if (isFinishing()) {
                            return;
                        }
                        mDeviceModel = swApplication.getDeviceModel();
                        initView();
                    }

                    @Override
                    public void taskFail(String cmdFromUi, int happenTimes, String msg) {

                    }
                });
            }
        }
    }

    @Event(R.id.btn_update)
    private void updateOnClick(View view) {
        if (!swApplication.isManager) {
            MyToast.showShortToast(this, R.string.please_contact_manager, null);
            return;
        }
        if (null != mTwoBtnDialog) {
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }
        processUpdateWatch(1);
    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
        backToLastScene();
    }

    private void backToLastScene() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        backToLastScene();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (mTimeOutHandler != null) {
                mTimeOutHandler.removeCallbacks(mTimeOutThread);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        setResult(128 + 1, data);
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchUpdateCompleteEvent(WatchUpdateCompleteEvent event) {
        if (event == null) {
            return;
        }
        MyLog.i(TAG, "固件升级界面收到固件升级状态改变的广播");

        if (mDeviceModel == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Without a bound push service the refresh is skipped and binding is started; this event
        // is not retried.
        if (pushService == null) {
            bindPushService();
            return;
        }
        pushService.getDeviceInfo(swApplication.getDeviceModel().deviceId, true, new TaskInterface() {
            @Override
            public void taskSuc(String cmdFromUi, int happenTimes, boolean startedByUi) {
                if (isFinishing()) {
                    return;
                }
                mDeviceModel = swApplication.getDeviceModel();
                //升级成功,让用户点击升级,有可能用户没有重新升级到最新版本
                showDialog = true;
                Log.i(TAG, "更新界面显示:" + mDeviceModel.softVersion);
                SPUtil.setBoolean(WatchVersionActivity.this, "fotaHasNewVersion" + mDeviceModel.deviceId, false);
                SPUtil.setBoolean(WatchVersionActivity.this, "fotaWatchUpdating" + mDeviceModel.deviceId, false);
                initView();
            }

            @Override
            public void taskFail(String cmdFromUi, int happenTimes, String msg) {

            }
        });
    }

}
