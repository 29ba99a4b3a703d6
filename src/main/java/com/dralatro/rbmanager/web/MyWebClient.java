package com.dralatro.rbmanager.web;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page's failure view when the page itself (not one of its parts) cannot be loaded.
 */
public class MyWebClient extends WebViewClient {

    private final View errorView;

    public MyWebClient(View errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            errorView.setVisibility(View.VISIBLE);
        }
    }
}
