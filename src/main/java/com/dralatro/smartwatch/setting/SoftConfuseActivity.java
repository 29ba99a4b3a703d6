package com.dralatro.smartwatch.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralatro.smartwatch.databinding.ActivitySoftProblemBinding;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.PermissionUtils;

/**
 * A help page: a phone's setup guide or the common problems, shown from the "load_type" address
 * under the "title" extra. From it the user can open the phone's auto-start settings or write a
 * feedback.
 */
public class SoftConfuseActivity extends SwipeBackAppCompatActivity {

    private ActivitySoftProblemBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySoftProblemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setImmerseLayout(binding.softLayout);

        binding.titleText.setText(getIntent().getStringExtra("title"));
        binding.titleLeftBtn.setOnClickListener(v -> finish());
        binding.btnRefresh.setOnClickListener(v -> binding.softWebView.reload());
        binding.goToBtn.setOnClickListener(v -> PermissionUtils.openAutoStartPermissionActivity(this));
        binding.feedBackBtn.setOnClickListener(v -> startActivity(new Intent(this, FeedbackActivity.class)));

        WebSettings settings = binding.softWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        binding.softWebView.setWebViewClient(new WebViewClient());
        binding.softWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                binding.webProgress.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                binding.webProgress.setProgress(newProgress);
            }
        });
        String url = getIntent().getStringExtra("load_type");
        if (!TextUtils.isEmpty(url)) {
            binding.softWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.softWebView.canGoBack()) {
            binding.softWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        binding.softWebView.destroy();
        super.onDestroy();
    }
}
