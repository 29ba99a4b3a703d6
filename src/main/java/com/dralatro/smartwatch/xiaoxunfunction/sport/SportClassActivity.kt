/*
 * Hosts a web sport class page in the com.tencent.smtt WebView and loads it with the current
 * device's IMEI as a query parameter. The page can control the activity by two routes: prompt()
 * messages prefixed "jsbridge:", caught by MyWebChromeClient, and calls on the AndroidInterface
 * object registered as androidInterface. Both routes accept the same three commands: close the
 * activity, switch to landscape, or switch to portrait. Back presses call the page's exitPage()
 * function, and onDestroy detaches and destroys the WebView.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import com.dralatro.smartwatch.databinding.ActivitySportClassBinding
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class SportClassActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivitySportClassBinding

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setStatusBarFullTransparent(this)
        viewBinding = ActivitySportClassBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.webview.getSettings().setDomStorageEnabled(true); //开启 DOM storage API 功能
        viewBinding.webview.getSettings().setJavaScriptEnabled(true); //开启JavaScript（网页经常使用）
        // Both bridges are installed before loadUrl, so the page can use them from its first
        // script.
        viewBinding.webview.setWebChromeClient(MyWebChromeClient())
        viewBinding.webview.addJavascriptInterface(AndroidInterface(), "androidInterface"); // androidInterface是JS代码中调用的对象名
        viewBinding.webview.setWebViewClient(object : WebViewClient(){
            // Both overrides return the superclass result, so loading is unchanged, and the String
            // variant only adds a log line.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.w("SportClassActivity","shouldOverrideUrlLoading: $url")
                return super.shouldOverrideUrlLoading(view, url)
            }
        })
        // The IMEI from the app-wide device model is appended directly to the query string.
        viewBinding.webview.loadUrl("https://watch-web.example/watch-sport/sport?imei="+swApplication.deviceModel.iMei)
        Log.i("dev_test","https://watch-web.example/watch-sport/sport?imei="+swApplication.deviceModel.iMei)
    }

    /**
     * Every back press calls the page's exitPage(). When the WebView has history, the method
     * returns and leaves closing to the page. Otherwise super.onBackPressed() also runs and the
     * activity closes as usual.
     */
    override fun onBackPressed() {
        //退出网页
        if (viewBinding.webview.canGoBack()){
            viewBinding.webview.evaluateJavascript(
                "javascript:exitPage()",
                null
            )
            return
        } else{
            viewBinding.webview.evaluateJavascript(
                "javascript:exitPage()",
                null
            )
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the orientation is undefined at teardown, portrait is requested.
        if (resources.configuration.orientation == Configuration.ORIENTATION_UNDEFINED) {
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
        // The cache is cleared and the bridge object removed while the WebView still exists. The
        // WebView is then detached from its parent before destroy(), so no view still holds it.
        viewBinding.webview.clearCache(true)
        viewBinding.webview.removeJavascriptInterface("androidInterface")
        (viewBinding.webview.parent as? ViewGroup)?.removeView(viewBinding.webview)
        viewBinding.webview.destroy()
    }

    private inner class MyWebChromeClient : WebChromeClient(){
        override fun onJsPrompt(
            webView: WebView,
            url: String,
            message: String,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            // Only prompt() calls that start with "jsbridge:" are handled here. For example,
            // "jsbridge:landscape" leaves the command "landscape" once the 9-character prefix is
            // cut.
            if (message.startsWith("jsbridge:")) {
                val command = message.substring(9)
                if (command=="exitPage"){
                    finish()
                }
                if (command=="landscape"){
                    requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                }
                if (command=="portrait"){
                    requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
                }
                // Every jsbridge message is confirmed and returns true, even an unknown command,
                // so the page's prompt() returns without the default dialog. Other messages fall
                // through to the default handling.
                result.confirm()
                return true
            }
            return super.onJsPrompt(webView, url, message, defaultValue, result)
        }

    }

    @SuppressLint("JavascriptInterface")
    private inner class AndroidInterface{
        @JavascriptInterface
        fun exitPage(){
            finish()
        }

        @JavascriptInterface
        fun landscape(){
            requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        }
        @JavascriptInterface
        fun portrait(){
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }
}
