/*
 * Base activity with the same push-service setup as BaseActivity: each instance registers with
 * AppManager, takes PushService from SWApplication or binds to it, and deregisters and unbinds on
 * destroy, with slide transitions on every start and finish. It also sets the status bar style
 * through MyStatusBarUtil and adds a press-and-release scale effect for any view. Its permission
 * flow checks a set of runtime permissions, shows a tip dialog only when one is missing, requests
 * them through RxPermissions, and runs a callback once all are held.
 */
package com.dralatro.smartwatch;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.util.AppManager;
import com.dralatro.util.MyStatusBarUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wgd.gdcp.gdcplibrary.GDCompressC;
import com.wgd.gdcp.gdcplibrary.GDCompressImageListener;
import com.wgd.gdcp.gdcplibrary.GDConfig;

public class BaseAppCompatActivity extends AppCompatActivity {

    public String TAG = "BaseAppCompatActivity";
    protected boolean changeStatusBar;

    public Activity _this;
    public SWApplication swApplication;
    public PushService pushService;
    protected boolean mBound = false;

    protected ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a PushService.PushBinder is accepted; any other binder leaves pushService
            // unchanged.
            if (service instanceof PushService.PushBinder) {
                pushService = ((PushService.PushBinder) service).getService();
                mBound = true;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            pushService = null;
            mBound = false;
        }
    };

    /**
     * 沉浸式处理，默认不做处理
     */
    protected void setImmerseLayout(View view) {
    }

    /**
     * On ACTION_DOWN the view scales to 0.94 on both axes, and on ACTION_UP or ACTION_CANCEL it
     * scales back to 1. Returning false leaves the event to the view's own click handling.
     */
    protected void setupViewClickAnimation(View view) {
        view.setOnTouchListener((v, event) -> {
        // Each animator starts from the value given, so a release animates from 0.94 even if the
        // press animation has not finished; ACTION_CANCEL also restores the size, for example when
        // a parent takes over the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.94f).start();
                ObjectAnimator.ofFloat(v, "scaleY", 1f, 0.94f).start();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                ObjectAnimator.ofFloat(v, "scaleX", 0.94f, 1f).start();
                ObjectAnimator.ofFloat(v, "scaleY", 0.94f, 1f).start();
                break;
        }
        return false;
    });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _this = this;

        swApplication = (SWApplication) getApplication();
        pushService = swApplication.getPushService();
        // Binding happens only when the application holds no service yet; pushService then stays
        // null until onServiceConnected runs.
        if (pushService == null) {
            bindPushService();
        }

        AppManager.getAppManager().addActivity(this);

        MyStatusBarUtil.setDarkStatusWhite(this, true);
    }

    @Override
    protected void onDestroy() {
        // Exceptions are printed and swallowed; if super.onDestroy or the AppManager call throws,
        // the later steps, including unbinding, are skipped.
        try {
            super.onDestroy();

            AppManager.getAppManager().finishActivity(this);

            unbindPushService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bind pushService
     */
    public void bindPushService() {
        if (mBound) {
            return;
        }
        Log.i("hwj_test", this + " ------- 2 bindPushService --------------- ");
        try {
            Intent intent = new Intent(this, PushService.class);
            intent.setAction("startService");
            bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE | Context.BIND_DEBUG_UNBIND);
            // mBound becomes true once bindService returns without throwing, whatever its boolean
            // result; while it is true, further calls return at once.
            mBound = true;
        } catch (IllegalStateException | SecurityException e) {
            e.printStackTrace();
        }
    }

    public void unbindPushService() {
        try {
            // Unbinds only when mBound is set; the IllegalArgumentException the system throws for
            // an unknown binding is logged instead.
            if (mBound) {
                unbindService(mServiceConnection);
                mBound = false;
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "-------------Service wasn't bound!");
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must come right after finish to apply to this exit.
        overridePendingTransition(R.anim.keep, R.anim.push_right_out);
    }

    /**
     * 图片压缩
     */

    protected void compressImage(Context context, String path, GDCompressImageListener listener) {

        //创建压缩配置
        GDConfig config = new GDConfig().setChangeWH(false).setmPath(path);

        //压缩 压缩结果回调
        GDCompressC gdCompressC = new GDCompressC(context, config, listener);
    }

    public interface PermissionClickCallback {
        /**
         * Runs once every requested permission is held, either straight away or after the user
         * grants them from the dialog.
         */
        void onPermissionGranted();
    }

    /**
     * 最初弹窗
     */
    public void showPermissionTipDialog(String tip, String[] permissions, PermissionClickCallback callback) {
        // needshow turns true at the first permission not granted and the loop stops there; an
        // empty array leaves it false, so the callback runs at once.
        boolean needshow = false;

        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                needshow = true;
                break;
            }
        }

        //已被授权
        if (!needshow) {
            callback.onPermissionGranted();
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(this);

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(UIUtils.getString(R.string.permission_dialog_title));
        alertDialog.setMessage(tip);
        // The positive button requests all permissions; RxPermissions emits a single true only
        // when every one is granted, and false leads to a dialog pointing the user to the app
        // settings.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            rxPermissions
                    .request(permissions)
                    .subscribe(granted -> {
                        if (granted) {
                            callback.onPermissionGranted();
                        } else {
                            Util.showOpenAppSettingDiloag(this, UIUtils.getString(R.string.permission_dialog_title), UIUtils.getString(R.string.permission_dialog_body));
                        }
                    });
        });

        // The negative button only dismisses the dialog; the callback is not run.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> {
            alertDialog.dismiss();
        });

        alertDialog.show();
    }
}
