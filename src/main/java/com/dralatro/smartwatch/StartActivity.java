/*
 * Runs the launch screen: on first launch it shows a privacy and permission panel and waits for
 * the user to accept, then loads saved login data, shows a cached start-up ad for a few seconds,
 * and opens the intro, login or main screen. onCreate picks the path, initData and
 * handleStartAdvData start the timer and ad, and dealNextStep decides whether to jump at once or
 * post a delayed message that mHandler turns into redirectTo. The fields startTime, load_sum_time,
 * advUrl and isLoginSuc are shared across these steps, so initData must run before any redirect.
 * Shared preferences keep first-run flags, the daily ad count and the cached ad link between
 * launches.
 */
package com.dralatro.smartwatch;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.OneBtnDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.model.Advertisement;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.setting.IntroduceActivity;
import com.dralatro.smartwatch.setting.PrivacyClauseActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.util.SpanStringUtils;
import com.dralatro.util.StringUtil;
import com.dralatro.util.WeakHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import cz.msebera.android.httpclient.Header;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class StartActivity extends AppCompatActivity {
    @ViewInject(R.id.permission_tip)
    private View permissionTipLayout;

    @ViewInject(R.id.float_state)
    private TextView floatStateTv;

    @ViewInject(R.id.btn_continue)
    private View confirmBtn;

    @ViewInject(R.id.privacy_cb)
    private ImageView privacyCb;
    /**
     * Toggled by both the checkbox image and the R.id.check row; the continue button only proceeds
     * while it is true.
     */
    private boolean checkPrivacy = false;
    /**
     * Set in initData; dealNextStep subtracts it from the current time, so the total wait counts
     * from initData and not from when the ad loads.
     */
    private long startTime;

    @ViewInject(R.id.start_adv_layout)
    private View mAdvertisementLayout;
    @ViewInject(R.id.skip_adv)
    private View skipBtn;
    @ViewInject(R.id.start_adv_img_view)
    private ImageView mStartImg;
    /**
     * True only when both a stored username and auth token are non-empty; redirectTo uses it to
     * choose the main screen over login.
     */
    private boolean isLoginSuc = false;

    /**
     * Total splash time in milliseconds: 3000 when a cached ad is shown, 1500 when there is none.
     */
    private long load_sum_time = 3000;

    /**
     * Link of the cached ad, passed on to the next screen; the skip button clears it so a skipped
     * ad carries no URL.
     */
    private String advUrl = "";
    private String MARK = "";

    /**
     * 是否为首次加载权限
     */
    private boolean isFirstLoadPermission = false;

    private OneBtnDialog mOneBtnDialog;

    /**
     * Handles the delayed message that dealNextStep posts when the splash time has not yet run
     * out; it redirects without the ad flag.
     */
    private final WeakHandler mHandler = new WeakHandler(msg -> {
        if (msg.what == 0x0521) {
            redirectTo(false);
        }
        return false;
    });
    private void initServerConfig() {
        setDefaultServer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second launch into a task that already exists would otherwise put another splash on
        // top of the running app, so this instance finishes and does nothing else.
        if (!isTaskRoot()) {
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        MARK = Build.MANUFACTURER.toLowerCase();
        // The foreground service prompt repeats on every launch until the permission success
        // callback stores the flag as true.
        if (!SPUtil.getBoolean(this, "isShowBackgroundServiceTip", false)) {
            dialog = new TwoBtnDialog(this, new MyDialogCallback() {
                @Override
                public void confirm() {
                    super.confirm();
                    StartActivityPermissionsDispatcher.getForegroundServicePermissionSucWithPermissionCheck(StartActivity.this);
                    dialog.dismiss();
                }

                @Override
                public void cancel() {
                    super.cancel();
                    MyToast.showShortToast(StartActivity.this, "用户拒绝启动权限，可能出现无连接情况", null);
                }
            });

            dialog.setTitle("温馨提示");
            dialog.setContent("我们将启动前台服务保持示例科技服务器的连接，提供即时通信服务");
            dialog.show();
        }
        //初始化沉浸式状态栏，且保持当前布局不收影响
        MyStatusBarUtil.setStatusBarFullTransparent(this);
        // 全屏沉浸并隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setContentView(R.layout.activity_start);
        x.view().inject(this);
        BaiduStatUtils.setOaid(this, true);
        //第一次
        if (SPUtil.getBoolean(this, "showBatteryIgnore", true)) {
            isFirstLoadPermission = true;
            permissionTipLayout.setVisibility(View.VISIBLE);
            // This handler and the R.id.check one below do the same toggle, so either view can
            // flip the consent state and the reported authorization.
            privacyCb.setOnClickListener((view) -> {
                if (checkPrivacy) {
                    checkPrivacy = false;
                    privacyCb.setImageResource(R.drawable.nor_select);
                    BaiduStatUtils.setAuthorizedState(StartActivity.this, false);
                } else {
                    checkPrivacy = true;
                    privacyCb.setImageResource(R.drawable.select);
                    BaiduStatUtils.setAuthorizedState(StartActivity.this, true);
                }
            });
            findViewById(R.id.check).setOnClickListener(
                    (view) -> {
                        if (checkPrivacy) {
                            checkPrivacy = false;
                            privacyCb.setImageResource(R.drawable.nor_select);
                            BaiduStatUtils.setAuthorizedState(StartActivity.this, false);
                        } else {
                            checkPrivacy = true;
                            privacyCb.setImageResource(R.drawable.select);
                            BaiduStatUtils.setAuthorizedState(StartActivity.this, true);
                        }
                    }
            );
            findViewById(R.id.tv_user_privacy).setOnClickListener(
                    (view) -> {
                        BaiduStatUtils.onEvent(StartActivity.this, "A1", "启动界面点击隐私政策", 1);
                        Intent intent = new Intent(StartActivity.this, PrivacyClauseActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
                    }
            );
            findViewById(R.id.tv_privacy).setOnClickListener(
                    (view) -> {
                        BaiduStatUtils.onEvent(StartActivity.this, "A1", "启动界面点击隐私政策", 1);
                        Intent intent = new Intent(StartActivity.this, PrivacyClauseActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
                    }
            );
            findViewById(R.id.tv_privacy_child).setOnClickListener(
                    (view) -> {
                        BaiduStatUtils.onEvent(StartActivity.this, "A1", "启动界面点击隐私政策", 1);
                        Intent intent = new Intent(StartActivity.this, PrivacyClauseActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_left_in, R.anim.keep);
                    }
            );
            // Leaving from the privacy panel opens the clause screen with type 6 and closes the
            // splash, so no further step runs.
            findViewById(R.id.cancel_and_exit).setOnClickListener(
                    (view) -> {
                        Intent intent = new Intent(StartActivity.this, PrivacyClauseActivity.class);
                        intent.putExtra("type", 6);
                        startActivity(intent);
                        finish();
                    }
            );
            // Sends the user to the system overlay-permission page for this package; the result is
            // not read here, and onResume only toggles the float views by SDK level.
            findViewById(R.id.float_state).setOnClickListener(
                    (view) -> {
                        TwoBtnDialog twoBtnDialog = new TwoBtnDialog(StartActivity.this, new MyDialogCallback() {
                            @Override
                            public void confirm() {
                                super.confirm();
                                //悬浮窗权限
                                StartActivity.this.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + StartActivity.this.getPackageName())), 2081);
                            }

                            @Override
                            public void cancel() {
                                super.cancel();
                            }
                        });
                        twoBtnDialog.setContent(R.string.open_float_permission);
                        twoBtnDialog.setBtnText(R.string.go_to_setting, R.string.cancel);
                        twoBtnDialog.setCanceledOnTouchOutside(false);
                        twoBtnDialog.setCancelable(false);
                        twoBtnDialog.show();
                    }
            );

            //新警示弹框  通用处理
            if (!SPUtil.getShowPrompt(this)) {
                // Dismisses any earlier instance first so that only one prompt dialog is ever held
                // and shown.
                if (mOneBtnDialog != null) {
                    mOneBtnDialog.dismiss();
                    mOneBtnDialog = null;
                }
                mOneBtnDialog = new OneBtnDialog(this, R.layout.widget_dialog_scroll_twobtn, R.style.mdialog, new MyDialogCallback() {
                    @Override
                    public void confirm() {
                        SPUtil.saveShowPrompt(StartActivity.this, true);
                        SPUtil.setIsNeedShowPrivacyPolicy(StartActivity.this);
                    }
                });
                mOneBtnDialog.show();
                String mContent = getString(R.string.new_warm_prompt_content);
                TextView mTextView = (TextView) mOneBtnDialog.findViewById(R.id.tv_content_diglog);
                mOneBtnDialog.findViewById(R.id.cancel_and_exit).setOnClickListener(v -> {
                            Intent intent = new Intent(StartActivity.this, PrivacyClauseActivity.class);
                            intent.putExtra("type", 6);
                            startActivity(intent);
                            finish();
                        }
                );
                SpanStringUtils.addLink(StartActivity.this, mContent, mTextView, mOneBtnDialog);
            }

            // With consent checked, the server host is written on every tap, but the
            // isFirstLoadPermission guard lets initData run only on the first tap.
            findViewById(R.id.btn_continue).setOnClickListener((view) -> {
                if (checkPrivacy) {
                    initServerConfig();
                    if (isFirstLoadPermission) {
                        isFirstLoadPermission = false;
                        SPUtil.setBoolean(this, "showBatteryIgnore", false);
                        initData(true);
                    }
                } else {
                    MyToast.showShortToast(this, "请先勾选同意用户协议及隐私政策、儿童隐私政策", null);
                    Animation shake = AnimationUtils.loadAnimation(StartActivity.this, R.anim.shake);//加载动画资源文件
                    privacyCb.startAnimation(shake); //给组件播放指定动画
                }
            });

        } else {
            // Later launches skip the panel: set the server, hide the tip layout and start the
            // splash timer right away.
            initServerConfig();
            permissionTipLayout.setVisibility(View.GONE);
            initData(true);
        }
    }

    /**
     * isWithNextStep decides whether the skip button moves on to the next screen; every call in
     * this class passes true.
     */
    private void initData(boolean isWithNextStep) {
        String username = SPUtil.getUsername(this);
        String authToken = SPUtil.getAuthToken(this);
        if (!StringUtil.isEmpty(username) && !StringUtil.isEmpty(authToken)) {
            isLoginSuc = true;
        }
        startTime = System.currentTimeMillis();
        // Skipping clears the ad URL and the image click handler before leaving, so
        // redirectTo(true) hands on an empty URL.
        skipBtn.setOnClickListener((view) -> {
            advUrl = "";
            mStartImg.setVisibility(View.GONE);
            mStartImg.setOnClickListener(null);
            view.setVisibility(View.GONE);
            if (isWithNextStep) {
                dealNextStep(true);
            }
        });
        BaiduStatUtils.startService(StartActivity.this);
        handleStartAdvData();
    }

    /**
     * Permission-granted path: records that the file permission tip was shown and, if the
     * first-run hand-off has not happened yet, finishes it the same way the continue button does.
     */
    void getAllPermission() {
        SPUtil.setBoolean(this, "isShowFilePermissionTip", true);
        if (isFirstLoadPermission) {
            isFirstLoadPermission = false;
            SPUtil.setBoolean(this, "showBatteryIgnore", false);
            initData(true);
        }
    }

    private TwoBtnDialog dialog;

    /**
     * Setting this flag stops the foreground service dialog in onCreate from showing on later
     * launches.
     */
    void getForegroundServicePermissionSuc() {
        SPUtil.setBoolean(this, "isShowBackgroundServiceTip", true);
    }

    void getForegroundServicePermissionFail() {
        MyToast.showShortToast(this, "用户拒绝启动权限，可能出现无连接情况", null);
    }

    /**
     * Failure takes the same first-run hand-off as success, so a denied permission still lets the
     * app go on.
     */
    void getAllPermissionFail() {
        MyToast.showShortToast(this, R.string.get_permission_fail_tip, null);
        if (isFirstLoadPermission) {
            isFirstLoadPermission = false;
            SPUtil.setBoolean(this, "showBatteryIgnore", false);
            initData(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes results to the generated permission dispatcher, which calls the matching success
        // or failure method above.
        StartActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Shows the cached ad image at most five times a day. For example, with the count at 4 and the
     * file present, the ad shows, the count becomes 5, and later launches that day take the no-ad
     * path until a day has passed and the count resets to 0.
     */
    private void handleStartAdvData() {
        final String thumImgPath = FileUtil.getFolderWithName("download") + "advThum";
        File file = new File(thumImgPath);
        // Resets the daily count once a day has passed since the last recorded show, before the
        // count is read below.
        if (SPUtil.isOverDays(this, "action_show_adv_day", 1)) {
            SPUtil.setInt(this, "action_show_adv_times", 0);
        }
        int times = SPUtil.getInt(this, "action_show_adv_times", 0);
        if (file.exists() && times < 5) {
            load_sum_time = 3000;
            SPUtil.setActionDay(this, "action_show_adv_day");
            times++;
            SPUtil.setInt(this, "action_show_adv_times", times);
            try {
                // A failure to load the picture is only logged; the timer and redirect still go
                // ahead.
                Picasso.get().load(Uri.fromFile(file)).into(mStartImg);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            advUrl = SPUtil.getString(this, "startAdv");
            ObjectAnimator animator = ObjectAnimator.ofFloat(mAdvertisementLayout, "alpha", 0.0f, 1.0f);
            animator.setDuration(500);
            animator.start();
            // Tapping the ad leaves at once with the ad flag set, while dealNextStep(false) starts
            // the normal timed exit in parallel.
            mStartImg.setOnClickListener(v -> dealNextStep(true));
            dealNextStep(false);

        } else {
            mStartImg.setVisibility(View.GONE);
            load_sum_time = 1500;
            dealNextStep(false);
        }
        // The refresh runs after the show decision, so a newly downloaded image only appears on a
        // later launch.
        getStartAdv(file);
    }

    /** The start ad (type 1), asked for at most once a day: its picture goes to advThum, its page to startAdv. */
    private void getStartAdv(File file) {
        if (!SPUtil.isOverOneDay(this, SPUtil.ACTION_GET_ADV_DAY)) {
            return;
        }
        // The day is recorded before the request, so a failed request is not retried until the
        // next day.
        SPUtil.setActionDay(this, SPUtil.ACTION_GET_ADV_DAY);
        AsyncHttpUtil.getAdvertisements(new AsyncHttpUtil.PushResultListener<Advertisement>() {
            @Override
            public void onSucceed(List<Advertisement> data) {
                if (data != null && data.size() != 0) {
                    // Only the first ad in the list is used, and its image is downloaded straight
                    // into the advThum file that handleStartAdvData checks.
                    AsyncHttpUtil.getClient().get(data.get(0).imgUrl, new FileAsyncHttpResponseHandler(file) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, File response) {
                            // The link is stored only after the image has fully downloaded, so the
                            // saved link matches the cached picture.
                            SPUtil.setString(StartActivity.this, "startAdv", data.get(0).link);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                            // Removes the partly written file so that a broken image is never
                            // shown as an ad.
                            file.delete();
                        }
                    });
                }
            }

            @Override
            public void onFail(String response) {
            }
        }, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the privacy panel is on screen, these keys are consumed so it cannot be dismissed
        // without a choice.
        if (permissionTipLayout.isShown() && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setDefaultServer() {
        String curServerHost = "wear.vendor.example";
        // Server code 1 picks the test host; any other code keeps the default host, which is saved
        // app-wide under serverHost.
        if (SWApplication.getServerCode() == 1) {
            curServerHost = "wear-test.vendor.example";
        }
        SPUtil.setString(SWApplication.getInstance(), "serverHost", curServerHost);
    }

    /**
     * isExport true means the user chose to leave (ad tap or skip). Otherwise the remaining time
     * is computed: with load_sum_time 3000 and 400 ms since startTime, the message is posted 2600
     * ms later; at 3000 ms or more it redirects now.
     */
    private void dealNextStep(boolean isExport) {
        if (isExport) {
            redirectTo(isExport);
            // Clears the pending timed message so the timer does not fire a second redirect after
            // the user has left.
            mHandler.removeCallbacksAndMessages(null);
        } else {
            long timeRemain = load_sum_time - (System.currentTimeMillis() - startTime);
            if (timeRemain <= 0) {
                redirectTo(isExport);
            } else {
                mHandler.sendEmptyMessageDelayed(0x0521, Math.min(timeRemain, load_sum_time));
            }

        }
    }

    private void redirectTo(boolean isShowAdv) {
        SWApplication application = (SWApplication) getApplication();
        MyLog.i("------------connectStatus = " + application.connectStatus);
        // The timed message and a user tap can both reach this point; once finish() has run, any
        // later call stops here.
        if (isFinishing()) {
            return;
        }
        // Status -2 shows the forced-logout dialog with the stored reason, or a default, instead
        // of moving on, and the splash stays open.
        if (application.connectStatus == -2) {

            application.showLogoutDialog(StartActivity.this, SPUtil.getStringWithDefault(this, "forcedLogoutReason", getString(R.string.logout_invalid)));
        } else {
            Intent intent = new Intent();
            // Until introduceScene is set, the intro screen opens and no ad extras are sent;
            // afterwards the main or login screen gets the ad flag and URL.
            if (SPUtil.getBoolean(StartActivity.this, "introduceScene", false)) {
                intent.putExtra("show_Advertisement", isShowAdv);
                intent.putExtra("advertisement_url", advUrl);
                if (isLoginSuc) {
                    intent.setClass(StartActivity.this, NewMainActivity.class);
                } else {
                    intent.setClass(StartActivity.this, LoginActivity.class);
                }
            } else {
                intent.setClass(StartActivity.this, IntroduceActivity.class);
            }
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!isFinishing()) {
                finish();
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that no child view handles.
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies the fade transition to every start; callers that call overridePendingTransition
        // afterwards replace it with their own.
        overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The overlay-permission settings page exists from API 23 on, so the float row is shown
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (findViewById(R.id.float_layout) != null) {
                findViewById(R.id.float_layout).setVisibility(View.VISIBLE);
            }
            if (floatStateTv != null) {
                floatStateTv.setVisibility(View.VISIBLE);
            }
        } else {
            if (findViewById(R.id.float_layout) != null) {
                findViewById(R.id.float_layout).setVisibility(View.GONE);
            }

        }
    }

    /**
     * HOOK WebView
     */
    private void hookWebView() {

        // Reads WebViewFactory's static provider by reflection and returns early if one already
        // exists; otherwise it finds the provider class by SDK level and builds a provider from a
        // new WebViewDelegate. Any throwable is swallowed, so a failure leaves WebView setup
        // unchanged.
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                return;
            }

            Method getProviderClassMethod = null;
            // API 23 and later use getProviderClass, API 22 uses getFactoryClass, and earlier
            // versions are not handled.
            if (sdkInt > Build.VERSION_CODES.LOLLIPOP_MR1) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> factoryProviderClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> delegateConstructor = delegateClass.getDeclaredConstructor();
            delegateConstructor.setAccessible(true);
            // Before API 26 the provider is built through a constructor that takes the delegate;
            // from API 26 on a static factory method is called instead.
            if (sdkInt < Build.VERSION_CODES.O) {
                Constructor<?> providerConstructor = factoryProviderClass.getConstructor(delegateClass);
                if (providerConstructor != null) {
                    providerConstructor.setAccessible(true);
                    sProviderInstance = providerConstructor.newInstance(delegateConstructor.newInstance());
                }
            } else {
                Field chromiumMethodName = factoryClass.getDeclaredField("CHROMIUM_WEBVIEW_FACTORY_METHOD");
                chromiumMethodName.setAccessible(true);
                String chromiumMethodNameString = (String) chromiumMethodName.get(null);
                // Replicate Android framework WebViewFactory logic.
                if (chromiumMethodNameString == null) {
                    // 未定义时使用默认方法名 create
                    chromiumMethodNameString = "create";
                }
                Method staticFactory = factoryProviderClass.getMethod(chromiumMethodNameString, delegateClass);
                if (staticFactory != null) {
                    sProviderInstance = staticFactory.invoke(null, delegateConstructor.newInstance());
                }
            }

            if (sProviderInstance != null) {
                // For a static field, Field.set ignores the object argument, so the string passed
                // here has no effect on which field is written.
                field.set("sProviderInstance", sProviderInstance);
            } else {
                MyLog.i("11", "Hook failed!");
            }
        } catch (Throwable e) {

        }
    }
}
