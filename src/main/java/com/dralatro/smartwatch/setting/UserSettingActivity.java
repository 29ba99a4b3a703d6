/*
 * Drives a settings screen whose click handlers are bound by xUtils through the @Event annotations
 * once x.view().inject runs. setupView fills the icon and label of each row, and most handlers log
 * a statistics event and then open another screen. The watchLogout handler shows a dialog whose
 * action button stays disabled during a five-second countdown: a Timer posts messages to mHandler,
 * and the two share the volatile countDown field. The loginout handler requires Bluetooth walk to
 * be off and pushService to be bound, then sends a logout command through PushApi. On either
 * reply, dealLogoutSuc wipes local account state and returns to LoginActivity.
 */
package com.dralatro.smartwatch.setting;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils;
import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.login.LogoutActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyResUtil;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class UserSettingActivity extends SwipeBackAppCompatActivity {
    /**
     * Waiting dialog built in initDialog, with a centered wrap-content window and a rotating
     * progress view driven by objectAnimator.
     */
    private Dialog dialog;
    private ObjectAnimator objectAnimator;
    /**
     * Current user id, read in onCreate and passed to the Bluetooth walk check before signing out.
     */
    private String uId = "";

    /**
     * Stays empty until onCreate sets it, so if onCreate never ran, the isEmpty check in onDestroy
     * skips the deletion.
     */
    private String appIconPath = "";
    /**
     * Corner badge view of the update row, looked up in setupView.
     */
    private ImageView updateCsView;

    /**
     * Taps on the showLog view; never reset, so it keeps counting across openings of the log page.
     */
    private int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set);
        // Must come after setContentView, because injection finds the @Event target views in the
        // inflated layout.
        x.view().inject(this);

        MyStatusBarUtil.setDarkStatusGray(this,true);


        setupView();
        uId = swApplication.getUserModel().userId;
        appIconPath = FileUtil.getFolderWithName("chatImage") + "appIcon.jpg";
        // 在后台线程中把应用图标保存到本地
        new Thread(() -> FileUtil.saveBitmapToLocal(this, MyResUtil.getBitmapFromId(this, R.drawable.ic_app),
                appIconPath, false, false)).start();
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(this, R.style.mdialog);
        dialog.setContentView(R.layout.widget_dialog_wait);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog_anim);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }
        TextView content = dialog.findViewById(R.id.content);
        content.setText(R.string.check_update_ing);
        View view = dialog.findViewById(R.id.progressbar);
        // Rotates from 0 to 36000 degrees, which is 100 turns, over 150000 ms, so one turn takes
        // 1.5 s; the linear interpolator and repeat count -1 keep that speed in an endless loop.
        objectAnimator = ObjectAnimator.ofFloat(view, "rotation", new float[]{0, 360 * 100});
        objectAnimator.setDuration(150000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(-1);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Each row is an included layout; icon and item_name are looked up under the row's own id,
     * because the same child ids repeat in every row.
     */
    private void setupView() {

        View item = findViewById(R.id.update);
        item.findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_setting_updata);
        ((TextView) item.findViewById(R.id.item_name)).setText(R.string.settingUpdate);


        findViewById(R.id.msgNotify).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_setting_msgnotify);
        ((TextView) findViewById(R.id.msgNotify).findViewById(R.id.item_name)).setText(R.string.settingMsgNotify);


        findViewById(R.id.doubt_soft).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_info_soft);
        ((TextView) findViewById(R.id.doubt_soft).findViewById(R.id.item_name)).setText(R.string.settingNoMsgNotify);

        findViewById(R.id.about).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_setting_about);
        ((TextView) findViewById(R.id.about).findViewById(R.id.item_name)).setText(R.string.settingAbout);


        findViewById(R.id.watch_instruction).findViewById(R.id.icon).setBackgroundResource(R.drawable.icon_setting_instruction);
        ((TextView) findViewById(R.id.watch_instruction).findViewById(R.id.item_name)).setText(R.string.settingWatchInstruction);


        // The watch instruction row is hidden when the bound device list is null or empty.
        if (swApplication.getBindDevModels() == null || swApplication.getBindDevModels().size() == 0) {
            findViewById(R.id.watch_instruction).setVisibility(View.GONE);
        }
        updateCsView = findViewById(R.id.update).findViewById(R.id.corner_sign);
    }

    @Event(R.id.update)
    private void btnUpdateOnClick(View view) {
        BaiduStatUtils.onEvent(UserSettingActivity.this, "A26", "点击软件更新", 1);

        // The listener is registered after update() is called, and only status 1 produces a toast
        // here.
        XiaomiUpdateAgent.update(this, false);
        XiaomiUpdateAgent.setUpdateAutoPopup(true);
        MyToast.showShortToast(UserSettingActivity.this, "正在检测更新", null);
        XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus,
                                         UpdateResponse updateInfo) {
                // 1 表示没有更新
                if (updateStatus == 1) {
                    MyToast.showShortToast(UserSettingActivity.this, "已经是最新版本", null);
                }
            }
        });
    }

    @Event(R.id.msgNotify)
    private void btnNoDisturbOnClick(View view) {
        BaiduStatUtils.onEvent(UserSettingActivity.this, "A27", "点击消息相关", 1);
        startActivity(new Intent(UserSettingActivity.this, MsgNotifySettingActivity.class));

    }

    @Event(R.id.doubt_soft)
    private void btnSoftProblemOnClick(View view) {
        BaiduStatUtils.onEvent(this, "A28", "点击设置引导", 1);
        Intent intent = new Intent(UserSettingActivity.this, ProblemListActivity.class);
        // The "other" value of the type extra selects which problem list ProblemListActivity
        // shows.
        intent.putExtra("type", "other");
        startActivity(intent);
    }

    @Event(R.id.about)
    private void btnAboutOnClick(View view) {
        startActivity(new Intent(UserSettingActivity.this, NewAboutSoftwareActivity.class));
    }

    @Event(R.id.watch_instruction)
    private void btnWatchInstructionOnClick(View view) {
        BaiduStatUtils.onEvent(this, "A29", "点击关于手表", 1);
        Intent intent = new Intent(UserSettingActivity.this, WatchInstructionActivity.class);
        intent.putExtra("load_type", "normal_type");
        startActivity(intent);
    }

    @Event(R.id.watchLogout)
    private void btnWatchLogoutOnClick(View view) {
        // The callback's cancel() starts LogoutActivity; below, the cancel button is labeled as
        // the confirmation and counted down, while the confirm button is labeled cancel.
        TwoBtnDialog twoBtnDialog = new TwoBtnDialog(this, R.layout.widget_dialog_two_btn_with_title, new MyDialogCallback() {
            @Override
            public void cancel() {
                super.cancel();
                //启动注销耗时界面
                Intent logoutClockIntent=new Intent(UserSettingActivity.this, LogoutActivity.class);
                logoutClockIntent.putExtra("user_name",swApplication.getUserModel().phone);
                startActivity(logoutClockIntent);
            }
        });

        BaiduStatUtils.onEvent(this, "A25", "设置界面点击注销", 1);

        TextView textView = twoBtnDialog.findViewById(R.id.titleText);
        textView.setText(R.string.setting_logout_title);

        Button btn = twoBtnDialog.getCancelBtn();
        // Shows 5 right away, before the first timer tick replaces the label.
        btn.setText(getString(R.string.log_out_confirm) + "（" + 5 + ")");
        // A new Timer is created on every click and fires at once, then every 1000 ms. Because the
        // timer thread cannot touch views, each tick sends message 561 with the button to
        // mHandler. Trace: ticks at 0 to 4 s show 5, 4, 3, 2, 1. At 5 s countDown is 0, so the
        // task cancels itself but still posts once more. The handler then resets countDown to 5
        // and enables the button.
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (countDown == 0) {
                    // This is TimerTask.cancel, which stops only future runs; the message below is
                    // still sent for this final tick.
                    cancel();
                }
                mHandler.obtainMessage(561, btn).sendToTarget();
            }
        }, 0, 1000);

        Button confirmBtn = twoBtnDialog.getConfirmBtn();
        confirmBtn.setText(R.string.cancel);
        twoBtnDialog.setContent(R.string.setting_logout_tip1);
        twoBtnDialog.setCancelable(false);
        // Stopping the timer and resetting countDown on dismiss means a reopened dialog counts
        // from 5 again, not from where the old one stopped.
        twoBtnDialog.setOnDismissListener(dialog -> {
            if (timer != null) {
                timer.cancel();
                countDown = 5;
            }
        });
        twoBtnDialog.show();

    }


    /**
     * 退出登录
     */
    @Event(R.id.loginout)
    private void btnLogoutOnClick(View view) {
        // While Bluetooth walk is on for this user and device, sign-out is blocked and only a
        // notice dialog is shown.
        if (StringUtil.isOpenBtWalk(this, uId, swApplication.getDeviceModel().deviceId)) {
            showCloseBtDialog();
            return;
        }
        // When the push service is not bound yet, this tap only starts the binding, so the user
        // must tap again to reach the dialog.
        if (pushService == null) {
            bindPushService();
            return;
        }
        // An earlier sign-out dialog is dismissed first, so that only one instance is ever held
        // and shown.
        if (mTwoBtnDialog != null) {
            mTwoBtnDialog.dismiss();
            mTwoBtnDialog = null;
        }

        mTwoBtnDialog = new TwoBtnDialog(this, R.layout.widget_delete_dialog_twobtn, new MyDialogCallback() {
            @Override
            public void confirm() {
                try {
                    // This clears the phone push id once the user confirms. NoClassDefFoundError
                    // is caught so that a missing push class does not crash the screen.
                    PushApi.newInstance().setPhonePushIdSettings(pushService.getPushManager(), "", null);
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                }

                if (StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) {
                    //清除晓讯的云相册账户
                    CloudGalleryNetUtils.setCloudAccountToken(UserSettingActivity.this, swApplication.getDeviceModel().deviceId,
                            swApplication.getUserModel().userId, "", null);
                }
                // The progress dialog started here is ended by success() in dealLogoutSuc, or
                // replaced by the busy tip in the catch below.
                TaskDialog.getInstance(UserSettingActivity.this).startProgress(R.string.logout_ing);
                try {
                    //先发送注销命令

                    PushApi.newInstance().logout(pushService.getPushManager(), new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.i("------------------------logout pushSuc");
                            // Success and failure both run the same local cleanup, so a failed
                            // server call cannot keep the user signed in.
                            dealLogoutSuc();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            MyLog.i("------------------------logout pushFail--errorMsg = " + errorMsg);

                            dealLogoutSuc();

                        }
                    });
                    // 不论注销结果如何，均执行本地操作
                } catch (NoClassDefFoundError | NullPointerException e) {
                    // On these errors the local cleanup never runs, so the user stays signed in
                    // and only sees the busy tip.
                    TaskDialog.getInstance(UserSettingActivity.this).successGapTips(R.string.systemBusyTryAgainLater);
                    e.printStackTrace();
                }
            }
        });
        mTwoBtnDialog.setContent(R.string.areYouSureToLogout);
        mTwoBtnDialog.setTitle(R.string.prompt);
        mTwoBtnDialog.show();
    }

    /**
     * Replaces any earlier notice; it has no callback and cannot be dismissed by the back key or
     * by an outside touch.
     */
    private void showCloseBtDialog() {
        if (mOneBtnDialog != null) {
            mOneBtnDialog.dismiss();
            mOneBtnDialog = null;
        }
        mOneBtnDialog = new OneBtnDialog(this, null);
        mOneBtnDialog.setContent(R.string.pleaseEnsureBtWalkClose);
        mOneBtnDialog.setBackDismiss(false);
        mOneBtnDialog.setCanceledOnTouchOutside(false);
        mOneBtnDialog.show();
    }

    /**
     * Tears down the session in a fixed order. Push disconnects first, then the per-user
     * contact_protocol key is removed using the current userId. The connection status, account
     * preferences, scenes and auth token are cleared next, and only then does LoginActivity open
     * with type 1 and this screen finish.
     */
    private void dealLogoutSuc() {
        TaskDialog.getInstance(UserSettingActivity.this).success();
        swApplication.getPushService().getPushManager().disConnect();
        SPUtil.removeKey(this, "contact_protocol"+swApplication.getUserModel().userId);
        swApplication.connectStatus = -1;
        swApplication.clearAccountSp(UserSettingActivity.this);
        swApplication.clearAllScene();
        SPUtil.saveAuthToken(UserSettingActivity.this, "");
        Intent intent = new Intent(UserSettingActivity.this, LoginActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        finish();
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the icon copy written by the background thread started in onCreate.
        if (!StringUtil.isEmpty(appIconPath)) {
            FileUtil.deleteFile(appIconPath);
        }

    }

    private OneBtnDialog mOneBtnDialog;
    private TwoBtnDialog mTwoBtnDialog;
    private Timer timer;
    /**
     * Volatile because the Timer thread reads it, while the main-thread handler decrements and
     * resets it.
     */
    private volatile int countDown = 5;
    /**
     * Created without a Looper argument, so it handles messages on the thread that builds the
     * activity, which is the main thread, where the button may be changed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 561 is the code sent only by the logout countdown task.
            if (msg.what == 561) {
                Button button = (Button) msg.obj;
                if (countDown == 0) {
                    countDown = 5;
                    button.setText(R.string.log_out_confirm);
                    button.setEnabled(true);
                    button.setAlpha(1f);
                } else {
                    // The post-decrement shows the current value and then lowers it, so the label
                    // reads 5 before countDown becomes 4.
                    button.setText(getString(R.string.log_out_confirm) + "（" + countDown-- + "）");
                    button.setEnabled(false);
                    button.setAlpha(0.3f);
                }
            }
        }
    };


    @Event(R.id.showLog)
    private void showLogClick(View view){
        // The hidden entry of the watch log page: every fifth tap opens it.
        if (++clickCount % 5 == 0) {
            startActivity(new Intent(this, com.dralatro.smartwatch.newui.activity.UploadWatchCorePushLog.class));
        }
    }

}
