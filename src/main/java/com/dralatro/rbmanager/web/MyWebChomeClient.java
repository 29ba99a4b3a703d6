package com.dralatro.rbmanager.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes a page's file choosers, its title and the end of its loading to the screen.
 */
public class MyWebChomeClient extends WebChromeClient {

    public interface OpenFileChooserCallBack {
        /** File chooser of WebViews before Android 5. */
        void openFileChooserCallBack(ValueCallback<Uri> uploadFile, String acceptType);

        boolean openFileChooserCallBackAndroid5(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                                WebChromeClient.FileChooserParams fileChooserParams);

        void webFinish();

        void getWebTitle(String title);
    }

    private final OpenFileChooserCallBack mCallBack;

    public MyWebChomeClient(OpenFileChooserCallBack callBack) {
        mCallBack = callBack;
    }

    /** Called by WebViews before Android 5, which have no onShowFileChooser. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        mCallBack.openFileChooserCallBack(uploadFile, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return mCallBack.openFileChooserCallBackAndroid5(webView, filePathCallback, fileChooserParams);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mCallBack.getWebTitle(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            mCallBack.webFinish();
        }
    }
}
