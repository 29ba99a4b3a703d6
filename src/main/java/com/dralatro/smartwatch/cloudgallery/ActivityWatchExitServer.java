package com.dralatro.smartwatch.cloudgallery;

import android.os.Bundle;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.smartwatch.BaseActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.databinding.ActivityWatchExitCloudBinding;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;

/**
 * A Y3 watch left its cloud album (status 3): says so, and the button tells the watch to open it
 * again (PushApi's Y3 variant of the open command).
 */
public class ActivityWatchExitServer extends BaseActivity {

    private ActivityWatchExitCloudBinding viewBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        viewBinding = ActivityWatchExitCloudBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        String nickname = swApplication.getDeviceModel().nickname;
        viewBinding.titleText.setText("云相册");
        viewBinding.tip.setText(nickname + "已退出云相册服务，通知手表重新开通后即可继续使用");
        viewBinding.notifyWatch.setText("通知手表重新开通");
        viewBinding.titleLeftBtn.setOnClickListener(v -> finish());
        viewBinding.notifyWatch.setOnClickListener(v -> notifyWatch());
    }

    private void notifyWatch() {
        if (pushService == null) {
            bindPushService();
            MyToast.showShortToast(this, R.string.systemBusyTryAgainLater, null);
            return;
        }
        TaskDialog.getInstance(this).startProgress(R.string.onekey_listen_ing);
        PushApi.newInstance().notifyY3WatchToOpenCloudGallery(pushService.getPushManager(),
                swApplication.getDeviceModel().deviceId, true, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                        TaskDialog.getInstance(ActivityWatchExitServer.this).success();
                        MyToast.showShortToast(ActivityWatchExitServer.this, "已发送通知，请在手表上查看", null);
                        finish();
                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                        TaskDialog.getInstance(ActivityWatchExitServer.this).success();
                        MyToast.showShortToast(ActivityWatchExitServer.this, "通知异常，请重试", null);
                    }
                });
    }
}
