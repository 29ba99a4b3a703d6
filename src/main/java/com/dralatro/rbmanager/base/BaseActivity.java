/*
 * Generic base activity that wires a presenter, a light status bar, slide-to-close and screen
 * transitions, and keeps process-wide static state shared by all instances. onCreate adds the
 * instance to mActivities and runs provideContentViewId, initView, initData and initListener in
 * that order; onDestroy removes it and detaches the presenter. onStart and onStop count visible
 * activities to detect moves to the foreground and background. onPause and onResume record pauses
 * so that the foreground time added to preferences leaves out long gaps. logOut clears stored
 * login data and finishes every tracked activity.
 */
package com.dralatro.rbmanager.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.app.MyApp;
import com.dralatro.rbmanager.listener.PermissionListener;
import com.dralatro.rbmanager.statusbar.StatusBarUtil;
import com.dralatro.rbmanager.util.PreUtils;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

/**
 * T is the presenter type from createPresenter; mPresenter is null if a subclass returns null, and
 * it is reset to null in onDestroy.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    protected Context mContext;
    protected T mPresenter;

    /**
     * Every created and not yet destroyed instance; adds and removes synchronize on the list
     * itself.
     */
    public static List<Activity> mActivities = new LinkedList<>();
    /**
     * Holds the epoch second at which the app came to the foreground, then is overwritten in
     * onStop with the foreground duration in seconds.
     */
    private static long mTimeLength = 0;

    private static Activity mCurrentActivity;

    /**
     * Number of started, not yet stopped activities; a stop and start caused by a configuration
     * change is not counted, and reaching 0 means the app went to the background.
     */
    private static int mActivityCount = 0;
    /**
     * Set by an activity that stops for a configuration change, so the recreated activity's
     * onStart skips its increment.
     */
    private static boolean isChangingConfigActivity = false;
    /**
     * willSwitchToForeground is raised in onStart and turns into isForegroundNow at the next
     * onResume with the screen on; isForegroundNow stays true until the count drops to 0.
     */
    private static boolean willSwitchToForeground = false;
    private static boolean isForegroundNow = false;
    // 累加因为执行OnPause和OnResume之间生命周期函数话费的时间，从而获取真正的应用使用时长
    private static long appUseReduceTime = 0L;
    /**
     * Name, hash code and time of the last paused activity; addAppUseReduceTimeIfNeeded reads and
     * then clears them.
     */
    private static int lastPausedActivityHashCode;
    private static String lastPausedActivityName = null;
    private static long lastPausedTime = 0;


    public PermissionListener mPermissionListener;
    protected Bundle savedInstanceState;

    protected abstract int provideContentViewId();

    protected abstract T createPresenter();

    public void removeSaveInstanceState(Bundle bundle) {
    }


    public void initView() {
    }

    public void initData() {

    }

    public void initListener() {

    }


    public boolean enableSlideClose() {
        return true;
    }

    public int getEdgeDirection() {
        return 1;
    }

    public int getSlideLayoutType() {
        return 1;
    }

    public boolean isShowLayout() {
        return true;
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Runs before super.onCreate so a subclass can strip entries from the bundle before the
        // framework restores state from it.
        removeSaveInstanceState(savedInstanceState);

        // From API 23 the status bar is white with dark icons; the light flag is OR'ed into the
        // existing flags so the others are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            getWindow().setStatusBarColor(Color.WHITE);
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            option = option | decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(option);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        // Any slide state change hides the soft keyboard, so it does not stay open while the page
        // slides away.
        if (enableSlideClose()) {
            ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this, true);
            layout.setEdgeMode(1);
            layout.setEdgeFlag(getEdgeDirection());
            layout.setLayoutType(getSlideLayoutType(), null);
            layout.setSlideCallback(new ParallaxBackLayout.ParallaxSlideCallback() {
                @Override
                public void onPositionChanged(float percent) {
                }

                @Override
                public void onStateChanged(int state) {
                    UIUtils.hideInput(getWindow().getDecorView());
                }
            });
        }
        this.savedInstanceState = savedInstanceState;
        synchronized (mActivities) {
            mActivities.add(this);
        }
        // The presenter exists before the layout and init hooks run. With isShowLayout false, no
        // content view is set and none of the hooks run.
        mPresenter = createPresenter();
        if (isShowLayout()) {
            StatusBarUtil.setStatusBarMode(this, true, R.color.tranclent);
            setContentView(provideContentViewId());
            initView();
            initData();
            initListener();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentActivity = this;

        addAppUseReduceTimeIfNeeded(this);

        // The screen must be on, so a resume with the screen off keeps the switch pending instead
        // of starting the timer.
        if (willSwitchToForeground && isInteractive(mContext)) {
            isForegroundNow = true;
            //设备进入前台
            mTimeLength = System.currentTimeMillis() / 1000;
            KLog.i("switch to foreground, mTimeLength = " + mTimeLength);
        }
        if (isForegroundNow) {
            willSwitchToForeground = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mCurrentActivity = null;

        lastPausedActivityName = getActivityName(this);
        lastPausedActivityHashCode = hashCode();
        lastPausedTime = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A start marks a pending foreground switch when nothing was visible or the app was not
        // yet in the foreground.
        if (mActivityCount == 0 || !isForegroundNow) {
            willSwitchToForeground = true;
        }
        if (isChangingConfigActivity) {
            isChangingConfigActivity = false;
        } else {
            mActivityCount++;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        addAppUseReduceTimeIfNeeded(this);
        // A configuration change is not a real stop: the flag makes the next onStart skip its
        // increment, so the count stays the same.
        if (isChangingConfigurations()) {
            isChangingConfigActivity = true;
        } else {
            mActivityCount--;
            if (mActivityCount == 0) {
                isForegroundNow = false;
                //设备进入后台
                mTimeLength = Math.abs(System.currentTimeMillis() / 1000 - mTimeLength);
                mTimeLength = Math.abs(mTimeLength - appUseReduceTime / 1000);
                appUseReduceTime = 0L;
                if (mTimeLength < 3600) {
                    PreUtils.putLong("use_time_length"
                            , PreUtils.getLong("use_time_length", 0) + mTimeLength);
                }
                KLog.i("switch to background, mTimeLength = " + mTimeLength);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        synchronized (mActivities) {
            mActivities.remove(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * When the instance that last paused resumes or stops more than 1 s after the pause, the whole
     * gap is added to appUseReduceTime; shorter gaps add nothing. The record is cleared on each
     * call, so a gap counts at most once.
     */
    private void addAppUseReduceTimeIfNeeded(Activity activity) {
        String activityName = getActivityName(activity);
        if (activityName.equals(lastPausedActivityName)) {
            if (activity.hashCode() == lastPausedActivityHashCode) {
                long now = System.currentTimeMillis();
                if (Math.abs(now - lastPausedTime) > 1000) {
                    appUseReduceTime += Math.abs(now - lastPausedTime);
                }
            }
        }
        lastPausedActivityHashCode = -1;
        lastPausedActivityName = null;
        lastPausedTime = 0;
    }

    private boolean isInteractive(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // True while the screen is on.
        return powerManager.isInteractive();
    }

    private String getActivityName(Activity activity) {
        return activity.getClass().getCanonicalName();
    }

    /**
     * 结束所有的Activity
     */
    public static void exitApp() {
        // Only calls finish; each activity leaves mActivities later, in its own onDestroy.
        ListIterator<Activity> iterator = mActivities.listIterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            activity.finish();
        }
    }

    /**
     * Resets the stored login, WeChat, message-id, usage-time and last-bound-device preferences
     * and the in-memory bind info, then finishes every tracked activity.
     */
    public void logOut() {
        Util.getMobileRegisterResponse();
        PreUtils.putString("signup_success_info", "");
        PreUtils.putString("weixin_info", "");
        PreUtils.putBoolean("weixin_login_or_mobile_signup", false);
        PreUtils.putBoolean("acount_or_login_activity", false);
        PreUtils.putBoolean("is_wx_login", false);
        PreUtils.putInt("fetch_msg_new_msg_id", -1);
        PreUtils.putInt("user_msg_new_msg_id", -1);
        PreUtils.putLong("use_time_length", 0);
        PreUtils.putString("last_bind_imei", "");
        PreUtils.putString("oauth_token_info", "");
        MyApp.getInstance().getBindInfo().setCurBindImei("");
        MyApp.getInstance().getBindInfo().setMineProfileResponse(null);
        MyApp.getInstance().getBindInfo().setDeviceListResponse(null);
        exitApp();
    }

    public void relogin() {
        UIUtils.showToast(R.string.access_token_invalid);
        logOut();
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    //判断是否注册了事件
    public boolean isEventBusRegisted(Object subscribe) {
        return EventBus.getDefault().isRegistered(subscribe);
    }

    public void registerEventBus(Object subscribe) {
        // The check avoids EventBus's exception on double registration; unregistering likewise
        // does nothing for a subscriber that was never registered.
        if (!isEventBusRegisted(subscribe)) {
            EventBus.getDefault().register(subscribe);
        }
    }

    public void unregisterEventBus(Object subscribe) {
        if (isEventBusRegisted(subscribe)) {
            EventBus.getDefault().unregister(subscribe);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled, and mPermissionListener must be set before such a
        // request. An empty result, as from an interrupted request, calls neither callback.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission);
                    }
                }
                if (deniedPermissions.isEmpty()) {
                    mPermissionListener.onGranted();
                } else {
                    mPermissionListener.onDenied(deniedPermissions);
                }
            }
        }

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start, with or without a result, applies the push_left_in/keep transition; finish
        // applies keep/push_right_out, and any exception from finishing is only printed.
        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
    }


    @Override
    public void finish() {

        try {
            super.finish();
            overridePendingTransition(R.anim.keep, R.anim.push_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
    }
}
