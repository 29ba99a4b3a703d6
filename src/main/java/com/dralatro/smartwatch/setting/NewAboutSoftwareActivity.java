/*
 * Shows the app's version and name and writes the app icon bitmap to a local file on a background
 * thread. It also offers unregistering and links to privacy documents. After confirmation,
 * unbindAndLogout either stops a manager who still has other bound users, or unbinds the current
 * device through PushApi, clears the push id and logs out. Both logout callbacks lead to
 * dealLogoutSuc, which clears local account state and, two seconds later, closes every other
 * activity and restarts at StartActivity. TaskDialog progress starts before the unbind and is
 * closed through success() in dealLogoutSuc, on unbind failure and in the outer catch blocks.
 */
package com.dralatro.smartwatch.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.StartActivity;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.contact.ContactActivity;
import com.dralatro.smartwatch.contact.SelectManagerActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.AppManager;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyResUtil;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.SpanStringUtils;
import com.dralatro.util.StringUtil;
import com.dralatro.util.VersionUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewAboutSoftwareActivity extends SwipeBackAppCompatActivity {

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.tv_version)
    private TextView versionView;
    @ViewInject(R.id.tv_welcome)
    private TextView welcomeView;

    /**
     * Only one OneBtnDialog is kept here; each new one first dismisses and replaces the previous.
     */
    private OneBtnDialog mOneBtnDialog;
    /**
     * Set in onCreate to appIcon.jpg in the chatImage folder. The write happens on a separate
     * thread, so the file may not exist yet right after onCreate.
     */
    private String appIconPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_about_software);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        titleView.setText(R.string.settingAbout);
        welcomeView.setText(R.string.app_name);
        setImmerseLayout(findViewById(R.id.about_layout));
        String verName = VersionUtil.getVerName(this);
        // The version label is the version_colon string followed by the installed version name.
        versionView.setText(getString(R.string.version_colon) + verName);
        appIconPath = FileUtil.getFolderWithName("chatImage") + "appIcon.jpg";
        new Thread(() -> FileUtil.saveBitmapToLocal(this, MyResUtil.getBitmapFromId(this, R.drawable.ic_app), appIconPath, false, false)).start();

        // 解绑按钮的点击事件
        findViewById(R.id.unregister).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback performs the unregister because the buttons are relabeled
                // below. The cancel button shows unregister_confirm and the confirm button shows
                // cancel, and confirm is not overridden here.
                TwoBtnDialog dialog = new TwoBtnDialog(NewAboutSoftwareActivity.this, R.layout.widget_dialog_two_btn_with_title, new MyDialogCallback() {
                    @Override
                    public void cancel() {
                        super.cancel();

                        // These preference flags are reset before the unbind starts, whether or
                        // not it later succeeds.
                        SPUtil.setBoolean(NewAboutSoftwareActivity.this, "isShowFilePermissionTip", false);
                        SPUtil.setBoolean(NewAboutSoftwareActivity.this, "showBatteryIgnore", true);
                        SPUtil.saveShowPrompt(NewAboutSoftwareActivity.this, false);
                        unbindAndLogout();
                    }
                });
                TextView titleText = (TextView) dialog.findViewById(R.id.titleText);
                titleText.setText(R.string.setting_logout_title);
                dialog.getCancelBtn().setText(getString(R.string.unregister_confirm));
                dialog.getConfirmBtn().setText(R.string.cancel);
                dialog.setContent(R.string.unregister_tip);
                dialog.setCancelable(false);
                dialog.show();

            }
        });
    }

    private void unbindAndLogout() {

        // Counts bound users from the contact list. A manager may proceed only when no other user
        // is bound: a count of 2 blocks, a count of 1 proceeds.
        int userCount = ModelUtil.getBindDevUserCount(swApplication.getContactsList());
        MyLog.i(TAG, "---------------------- unbind userCount " + userCount + "  swApplication.isManager " + swApplication.isManager);
        if (swApplication.isManager && userCount > 1) {//管理员不能解绑设备 弹出相关Dialog
            if (mOneBtnDialog != null) {
                mOneBtnDialog.dismiss();
                mOneBtnDialog = null;
            }
            // Confirm opens SelectManagerActivity, or ContactActivity when StringUtil.isXiaoXun is
            // true for the device type; the message text follows the same test.
            mOneBtnDialog = new OneBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    Intent intent = new Intent(NewAboutSoftwareActivity.this, SelectManagerActivity.class);
                    if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                        intent = new Intent(NewAboutSoftwareActivity.this, ContactActivity.class);
                    }
                    startActivity(intent);
                }
            });
            mOneBtnDialog.setContent(StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType) ? R.string.unbind_other_parent : R.string.pleaseChangeManagerFirst);
            mOneBtnDialog.show();
            return;
        }
        // The inner catch handles NoClassDefFoundError and the outer one NullPointerException, for
        // example when pushService is null. Both close the progress dialog.
        try {
            try {
                // Progress stays up until dealLogoutSuc, an unbind failure or a caught error
                // closes it.
                TaskDialog.getInstance(this).startProgress("正在解绑手表并清空数据");
                String deviceId;//设备id
                deviceId = swApplication.getUserModel().current;
                // With no current device there is nothing to unbind, so the flow goes straight to
                // clearing the push id and logging out.
                if (!StringUtil.isEmpty(deviceId)) {
                    PushApi.newInstance().unbindDevice(pushService.getPushManager(), deviceId, "", new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.i(TAG,"----unbindDev----result = " + result);
                            // Results that arrive after the activity started finishing are
                            // ignored, so no clean-up or logout runs in that case.
                            if (!isFinishing()) {

                                try {
                                    // Clears the phone push id by sending an empty string. A
                                    // NoClassDefFoundError here is only logged, and the logout
                                    // still goes ahead.
                                    PushApi.newInstance().setPhonePushIdSettings(pushService.getPushManager(), "", null);
                                } catch (NoClassDefFoundError error) {
                                    error.printStackTrace();
                                }

                                // For device types where StringUtil.isXiaoXun holds, the cloud
                                // account token for this device and user is set to an empty value.
                                if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                                    CloudGalleryNetUtils.setCloudAccountToken(NewAboutSoftwareActivity.this, deviceId, swApplication.getUserModel().userId, "", null);
                                }

                                try {
                                    // Logout success and failure both call dealLogoutSuc, so local
                                    // sign-out happens whatever the server answers.
                                    PushApi.newInstance().logout(pushService.getPushManager(), new PushInterface() {
                                        @Override
                                        public void pushSuc(String cmd, String serial, int code, String data, String result) {

                                            MyLog.i("------------------------logout pushSuc");

                                            dealLogoutSuc();
                                        }

                                        @Override
                                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                            MyLog.i("------------------------logout pushFail--errorMsg = " + errorMsg);
                                            dealLogoutSuc();

                                        }
                                    });
                                } catch (NoClassDefFoundError | NullPointerException error) {
                                    // If the logout call throws, the busy tip is shown and
                                    // dealLogoutSuc is not reached, but the device data below is
                                    // still cleared.
                                    TaskDialog.getInstance(NewAboutSoftwareActivity.this).successGapTips(R.string.systemBusyTryAgainLater);
                                    error.printStackTrace();

                                }

                                // Runs after PushApi.logout returns, whether or not its callbacks
                                // have run yet, and also after a caught error.
                                swApplication.clearDeviceAllData(swApplication.getUserModel().userId, deviceId);
                                swApplication.connectStatus = -1;
                                // The saved come-out value and the auth token are both emptied
                                // with empty strings.
                                SPUtil.saveComeOut(NewAboutSoftwareActivity.this, "");
                                SPUtil.saveAuthToken(NewAboutSoftwareActivity.this, "");
                                MyLog.i(TAG,"--------------DeviceInfoActivity - unbindSucceed");
                            }
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            if (!isFinishing()) {
                                MyLog.i(TAG,"----unbindDev----errorMsg = " + errorMsg);
                                // On unbind failure only the progress dialog is closed, and the
                                // user stays signed in on this screen.
                                TaskDialog.getInstance(NewAboutSoftwareActivity.this).success();
                            }
                        }
                    });
                } else {
                    try {
                        PushApi.newInstance().setPhonePushIdSettings(pushService.getPushManager(), "", null);
                    } catch (NoClassDefFoundError error) {
                        error.printStackTrace();
                    }

                    try {
                        PushApi.newInstance().logout(pushService.getPushManager(), new PushInterface() {
                            @Override
                            public void pushSuc(String cmd, String serial, int code, String data, String result) {

                                MyLog.i("------------------------logout pushSuc");

                                dealLogoutSuc();
                            }

                            @Override
                            public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                MyLog.i("------------------------logout pushFail--errorMsg = " + errorMsg);
                                dealLogoutSuc();
                            }
                        });
                    } catch (NoClassDefFoundError | NullPointerException error) {
                        // This has the same handling as the unbind path: a busy tip is shown and
                        // dealLogoutSuc is not called.
                        TaskDialog.getInstance(NewAboutSoftwareActivity.this).successGapTips(R.string.systemBusyTryAgainLater);
                        error.printStackTrace();

                    }
                }
            } catch (NoClassDefFoundError error) {
                error.printStackTrace();

                TaskDialog.getInstance(this).success();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).success();
        }

    }

    /**
     * Tears down the session: it disconnects the push connection, removes this user's
     * contact_protocol key, and resets connectStatus, account preferences, scenes and the auth
     * token. The key uses the userId read before clearAccountSp runs.
     */
    private void dealLogoutSuc() {
        swApplication.getPushService().getPushManager().disConnect();
        SPUtil.removeKey(this, "contact_protocol" + swApplication.getUserModel().userId);
        swApplication.connectStatus = -1;
        swApplication.clearAccountSp(this);
        swApplication.clearAllScene();
        SPUtil.saveAuthToken(this, "");

        // After 2000 ms, this posts to the main looper, so the UI work runs on the main thread
        // whichever thread called dealLogoutSuc.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            TaskDialog.getInstance(NewAboutSoftwareActivity.this).success();
            // This activity is excluded so it can still start StartActivity and then finish
            // itself.
            AppManager.getAppManager().finishAllActivityExceptCls(NewAboutSoftwareActivity.class);
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }, 2000);

    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Event(R.id.btn_warm_prompt_new)
    private void btnWarmPromptOnClick(View view) {
        // Any earlier dialog is dismissed before the reference is replaced.
        if (mOneBtnDialog != null) {
            mOneBtnDialog.dismiss();
            mOneBtnDialog = null;
        }
        // A scrolling one-button dialog with a null callback.
        mOneBtnDialog = new OneBtnDialog(this, R.layout.widget_dialog_scroll_onebtn, R.style.mdialog, null);
        mOneBtnDialog.show();
        // Runs after show() so the content TextView is looked up on the shown dialog; addLink
        // fills it with warm_prompt_content.
        SpanStringUtils.addLink(this, getString(R.string.warm_prompt_content),
                (TextView) mOneBtnDialog.findViewById(R.id.tv_content_diglog), mOneBtnDialog);
    }

    @Event(R.id.btn_privacy_clause)
    private void btnPrivacyClauseOnClick(View view) {
        // The type extra selects what PrivacyClauseActivity shows: 0 here, 2 for the child clause,
        // 1 for the user clause, 4 for the SDK list and 5 for the privacy key button.
        Intent intent = new Intent(this, PrivacyClauseActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Event(R.id.btn_privacy_clause_child)
    private void btnPrivacyClauseChildOnClick(View view) {
        Intent intent = new Intent(this, PrivacyClauseActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Event(R.id.btn_user_privacy_clause)
    private void btnUserPrivacyClauseOnClick(View view) {
        Intent intent = new Intent(this, PrivacyClauseActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Event(R.id.txt_sdk_list)
    private void btnPrivacySdkListOnClick(View view) {
        Intent intent = new Intent(this, PrivacyClauseActivity.class);
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    @Event(R.id.txt_privacy_key)
    private void btnPrivacyKeyOnClick(View view) {
        Intent intent = new Intent(this, PrivacyClauseActivity.class);
        intent.putExtra("type", 5);
        startActivity(intent);
    }
}
