package com.dralatro.rbmanager.jixiu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.jixiu.api.JixiuApi;
import com.dralatro.rbmanager.jixiu.mode.response.OauthTokenResponse;
import com.dralatro.rbmanager.jixiu.presenter.JixiuPresenter;
import com.dralatro.rbmanager.jixiu.presenter.view.IJixiuView;
import com.dralatro.rbmanager.jixiu.util.JixiuUtil;
import com.dralatro.rbmanager.mode.response.MobileRegisterResponse;
import com.dralatro.rbmanager.util.PreUtils;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.smartwatch.databinding.ActivityWebJixiuBinding;

import java.net.UnknownHostException;

/**
 * Start page of the repair service (极修). It signs in to the service with the parent's account
 * (the uid and token kept under "signup_success_info"), keeps the tokens under
 * "oauth_token_info" for the repair screens, and then shows the service's home page, whose
 * buttons reach the native screens through the "jixiu" JavaScript object. The repair screens come
 * back here when their token can no longer be refreshed, so every visit signs in anew.
 */
public class JiXiuActivity extends BaseActivity<JixiuPresenter<IJixiuView>> implements IJixiuView {

    private ActivityWebJixiuBinding mBinding;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_jixiu;
    }

    @Override
    protected JixiuPresenter<IJixiuView> createPresenter() {
        return new JixiuPresenter<>(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initView() {
        mBinding = ActivityWebJixiuBinding.bind(findViewById(R.id.setting_modify_layout));
        mBinding.titleText.setText("寄修服务");
        mBinding.titleLeftBtn.setOnClickListener(v -> onBackPressed());
        WebView webView = mBinding.wvContent;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JixiuJsInterface(), "jixiu");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mBinding.webProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        PreUtils.putString("oauth_token_info", "");
        MobileRegisterResponse user = Util.getMobileRegisterResponse();
        if (user == null) {
            UIUtils.showToast("请先登录");
            finish();
            return;
        }
        mPresenter.request(JixiuApi.SERVICE.getTokenInfo(JixiuUtil.params(mContext, null), JixiuUtil.signInFields(user)), 1,
                this::onGetTokenSuccess);
    }

    private void onGetTokenSuccess(OauthTokenResponse response) {
        if (response.getOk() == 1 && response.getData() != null) {
            PreUtils.putString("oauth_token_info", response.toString());
            mBinding.wvContent.loadUrl(JixiuApi.REPAIR + "home");
        } else {
            UIUtils.showToast(response.getMsg());
            finish();
        }
    }

    @Override
    public void onError(Throwable throwable, int type) {
        UIUtils.showToast(throwable instanceof UnknownHostException
                ? UIUtils.getString(R.string.tip_no_net) : "登录寄修服务失败");
    }

    @Override
    public void onBackPressed() {
        if (mBinding.wvContent.canGoBack()) {
            mBinding.wvContent.goBack();
        } else {
            finish();
        }
    }

    /**
     * What the home page calls: window.jixiu.addDevice() and so on. Calls arrive on a web thread
     * and are handed to the main thread.
     */
    private class JixiuJsInterface {
        @JavascriptInterface
        public void addDevice() {
            runOnUiThread(() -> Util.enterAddDeviceActivity(mContext));
        }

        @JavascriptInterface
        public void history() {
            runOnUiThread(() -> startActivity(new Intent(mContext, RepairHistoryActivity.class)));
        }

        @JavascriptInterface
        public void contacts() {
            runOnUiThread(() -> startActivity(new Intent(mContext, ContactListActivity.class)));
        }

        @JavascriptInterface
        public void explain(int value) {
            runOnUiThread(() -> Util.enterExplainActivity(mContext, value));
        }

        @JavascriptInterface
        public void call(String phone) {
            runOnUiThread(() -> Util.showCallDiloag(mContext, UIUtils.getString(R.string.permission_dialog_title),
                    UIUtils.getString(R.string.permission_dialog_call_body), phone));
        }
    }
}
