package com.dralatro.smartwatch.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.ReplaceImageByCrop;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import java.net.URISyntaxException;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WatchInstructionActivity extends SwipeBackAppCompatActivity {
    private final static String TAG = WatchInstructionActivity.class.getName();
    @ViewInject(R.id.wv_content)
    private WebView mWebView;
    /**
     * Looked up with findViewById rather than injected; shown while a page loads and hidden at 100
     * percent.
     */
    private ProgressBar mProgressBar;
    /**
     * Created on the first non-http link when no load type is set, then kept and reused for later
     * links.
     */
    private TwoBtnDialog dialog;
    /**
     * While false, the real-name and connectivity pages go to an external browser instead of this
     * WebView.
     */
    private boolean userDefaultBrowser = false;
    private boolean jumpOtherApp = true;

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.title_left_btn)
    private ImageView mBackBtn;

    //实名认证
    private static final String RNR_ADDRESS = "https://smz.cuiot.cn/#/login";
    private static final String IOT_ADDRESS = "https://iot-wear.vendor.example/";

    /**
     * Empty when the extra is absent; besides choosing the startup branch, it changes back-key
     * handling and how non-http links are launched.
     */
    private String loadType = "";
    /**
     * Last finished page URL; onRefresh reopens it in an external browser.
     */
    private String currentUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchinstruction);
        // Injection must run before the injected fields below are touched, or titleView and
        // mWebView would still be null.
        x.view().inject(WatchInstructionActivity.this);

        MyStatusBarUtil.setDarkStatusGray(this,true);
        titleView.setText(R.string.settingWatchInstruction);
        setImmerseLayout(findViewById(R.id.instruction_layout));
        String name = swApplication.getDeviceModel().deviceType;
        String url = "https://dt.vendor.example/spec/";
        // Models matched by these checks keep their name's case; any other name is lowercased,
        // e.g. "X5" becomes x5.html.
        if(StringUtil.isW7OrMore(name) || StringUtil.isNewASRWatch(name)){
            url = url + name + ".html";
        }else {
            url = url + name.toLowerCase() + ".html";
        }
        MyLog.i("--------loadUrl---url = "+url);

        //填充页面
        mWebView.setWebViewClient(webViewClient);
        //进度条
        mProgressBar = findViewById(R.id.web_progress);
        try {
            // A missing drawable throws NotFoundException, which is caught so the bar keeps its
            // default look.
            Drawable mProgressBarDrawable = getResources().getDrawable(R.drawable.web_progress_bar_states, getTheme());
            mProgressBar.setProgressDrawable(mProgressBarDrawable);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        mWebView.setWebChromeClient(webChromeClient);

        initWebSetting();

        Intent intent = getIntent();
        loadType = intent.getStringExtra("load_type");
        if (loadType == null)
            loadType = "";
        switch (loadType){
            case "real_type":
                titleView.setText(R.string.loading);
                // Stores a per-device flag, keyed by device id plus a fixed suffix, once the
                // real-name page is opened.
                SPUtil.setBoolean(this,swApplication.getDeviceModel().deviceId+"real_name_corner",true);
                if(userDefaultBrowser)
                    mWebView.loadUrl(RNR_ADDRESS);
                else
                    startBrowser(RNR_ADDRESS);
                break;
            case "iot_type":
                titleView.setText(R.string.product_connect);
                mBackBtn.setImageResource(R.drawable.icon_close);
                String iccid = intent.getStringExtra("iccid");
                // The query carries the iccid extra, user id and auth token; a missing iccid extra
                // is concatenated as the text "null".
                String params = "?iccid="+iccid+"&uuid="+SPUtil.getUserId(this)+"&token="+SPUtil.getAuthToken(this);
                if(userDefaultBrowser)
                    mWebView.loadUrl(IOT_ADDRESS+params);
                else
                    startBrowser(IOT_ADDRESS+params);
                break;
            case "hotPoint":
                titleView.setText(R.string.details);
                // This branch always uses an external app, which also finishes this activity.
                startBrowser(intent.getStringExtra("m"));
                break;
            default:
                boolean isAdv = intent.getBooleanExtra("show_Advertisement",false);
                if(isAdv){
                    titleView.setText(R.string.adv_name);
                    // show_system_browser defaults to true, so an advertisement goes to an
                    // external browser unless the caller opts out.
                    if(intent.getBooleanExtra("show_system_browser",true))
                        startBrowser(intent.getStringExtra("advertisement_url"));
                    else
                        mWebView.loadUrl(intent.getStringExtra("advertisement_url"));
                }else
                    mWebView.loadUrl(url);
                break;
        }
        // Set to the spec URL whatever branch ran; onPageFinished overwrites it once a WebView
        // page finishes.
        currentUrl = url;
    }

    /**
     * Opens the URL with ACTION_VIEW and finishes the activity whether the launch succeeds or
     * throws; on failure the user sees a toast.
     */
    private void startBrowser(String url){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            startActivity(intent);
            finish();//跳转第三方app后，就关闭当前页面
        }catch (Exception e){
            e.printStackTrace();
            MyToast.showShortToast(this,R.string.no_support_browser_app,null);
            finish();
        }
    }

    private void initWebSetting(){
        WebSettings settings = mWebView.getSettings();

        // JavaScript and DOM storage are on for scripted pages; compatibility mode lets an https
        // page load some http subresources.
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDomStorageEnabled(true);
        // Together these lay out the page at full width and zoom it out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    /**
     * 左上角button
     * @param v 控件view
     */
    @Event(R.id.title_left_btn)
    private void tvbackOnClick(View v){
        finish();
    }

    @Event(R.id.title_right_btn_img)
    private void onRefresh(View view){
        // Reloads in place only when no URL is known; otherwise the URL goes to an external
        // browser, which closes this activity.
        if (TextUtils.isEmpty(currentUrl)){
            if (mWebView != null){
                mWebView.reload();
            }
        }else {
            startBrowser(currentUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding lifecycle calls lets the WebView pause and resume its processing with the
        // activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history, except on the connectivity page, where back falls
        // through to the default and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            if(!loadType.equals("iot_type")) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The view gets a blank page and its stored data cleared, and is detached from its
            // parent before destroy; mWebView is then nulled so the null checks elsewhere skip it.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清空历史记录
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.clearSslPreferences();
            mWebView.clearMatches();
            mWebView.clearFormData();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }

    //关于摄像头的适配
    void getCameraPerssion() {
        // Reached only through the dispatcher once camera permission is held.
        ReplaceImageByCrop.CallCamera.startForResult(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the dispatcher can match its own request code and call the camera or
        // failure method.
        WatchInstructionActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void getCameraPerssionFail() {
        //prompt user to set up permissions
        MyToast.showShortToast(this,R.string.get_permission_fail,null);
    }

    private WebChromeClient webChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (mProgressBar == null){
                return;
            }
            // Only 100 hides the bar; any lower value shows it again if hidden and updates its
            // progress.
            if (newProgress == 100){
                //加载完毕，隐藏进度条
                mProgressBar.setVisibility(View.GONE);
            }else {
                if (mProgressBar.getVisibility() == View.GONE){
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i(TAG,"onReceivedTitle-------------- "+title);
            // An empty title, or one starting with "http" or "mp", such as a page reporting its
            // URL as the title, is replaced by a fixed fallback title.
            if (!TextUtils.isEmpty(title) && !title.startsWith("http") && !title.startsWith("mp")){
                titleView.setText(title);
            }else {
                titleView.setText("发现");
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The JavaScript dialogs are only logged and keep the default handling.
            MyLog.i(TAG, "-------------- onJsAlert");
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            MyLog.i(TAG, "-------------- onJsConfirm");
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            MyLog.i(TAG, "-------------- onJsPrompt");
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    };

    private WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String newurl) {
            MyLog.i(TAG, "newUrl ----- " + newurl);
            //处理intent协议
            if (jumpOtherApp){
                try {
                    if (newurl.startsWith("intent://")) { // intent协议地址
                        MyLog.i(TAG, "intent ----- " + newurl);
                        try {
                            // The component and selector are cleared and the browsable category
                            // added, so the link can only reach activities that resolve through
                            // normal matching; it launches only if one resolves, and true is
                            // returned either way so the WebView never loads it. A
                            // URISyntaxException falls through to the non-http check.
                            Intent intent = Intent.parseUri(newurl, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            // 若本地没有该APP, 则会抛出activity未找到的异常, 故先判断是否有可以响应intent协议的activity
                            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                startActivityIfNeeded(intent, -1);
                            }
                            return true;
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                    //处理其他协议，如：微信、支付宝等等之类的
                    if (!newurl.startsWith("http")) {
                        //非http开头的scheme协议地址，就启用其他app处理
                        if (!TextUtils.isEmpty(loadType)) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newurl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                jumpOtherApp = false;
                            }
                            return true;
                        }
                        MyLog.i(TAG, "! http ----- " + newurl);
                        if (dialog == null) {
                            // On the first such link the dialog asks before launching, and a
                            // failed launch from confirm turns hand-off off and shows a toast;
                            // later links reuse the stored dialog and try the launch directly.
                            dialog = new TwoBtnDialog(WatchInstructionActivity.this, new MyDialogCallback() {
                                @Override
                                public void confirm() {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newurl));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        jumpOtherApp = false;
                                        MyToast.showShortToast(WatchInstructionActivity.this, R.string.no_support_app, null);
                                    }
                                }

                                @Override
                                public void cancel() {
                                    // Cancelling turns off app hand-off for the rest of this
                                    // activity's life.
                                    jumpOtherApp = false;
                                    super.cancel();
                                }
                            });
                            dialog.setContent(R.string.jump_other_app);
                            dialog.show();
                        } else {
                            if (!jumpOtherApp)
                                dialog.show();
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(newurl));
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                jumpOtherApp = false;
                            }
                        }
                        // True tells the WebView not to load the non-http URL itself.
                        return true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return super.shouldOverrideUrlLoading(view, newurl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i(TAG,"onPageFinished ----- "+url);
            // Kept so onRefresh can reopen the page the user last reached.
            currentUrl = url;

        }
    };

}
