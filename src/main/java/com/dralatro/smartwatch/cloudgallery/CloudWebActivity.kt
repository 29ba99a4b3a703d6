/*
 * Shows a cloud photo album in an embedded com.tencent.smtt WebView, opened on the album named by
 * the CloudToken passed in the intent under "token". A text field and confirm button let the user
 * load any other address typed in. Both the title back button and the system back key step back
 * through the WebView history before closing the activity.
 */
package com.dralatro.smartwatch.cloudgallery

import android.os.Bundle
import android.util.Log
import com.dralatro.smartwatch.cloudgallery.bean.CloudToken
import com.dralatro.smartwatch.databinding.ActivityWebCloudBinding
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class CloudWebActivity: SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivityWebCloudBinding
    private var token: CloudToken? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityWebCloudBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.webview.settings.domStorageEnabled = true
        viewBinding.webview.settings.javaScriptEnabled = true
        // Both URL-loading overrides defer to the default client, so loading behaves as it would
        // without them; the string overload only adds a log line for each URL.
        viewBinding.webview.webViewClient = object: WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.w("SportClassActivity", "shouldOverrideUrlLoading: $url")
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
        viewBinding.titleLeftBtn.setOnClickListener {
            if (viewBinding.webview.canGoBack()) {
                viewBinding.webview.goBack();
            } else {
                finish()
            }
        }

        // The token's familyid and albumid are joined with a comma into the albumList query
        // parameter of the start page.
        token = intent.getParcelableExtra("token")
        viewBinding.hostInput.setText("https://")
        val familyId = token!!.familyid
        val albumid = token!!.albumid
        viewBinding.webview.loadUrl("https://yun.139.com/mcloudalbum/#/main?albumList=$familyId,$albumid&channel=10252700&download=1")
        viewBinding.confirm.setOnClickListener {
            viewBinding.webview.loadUrl(viewBinding.hostInput.text.toString())
        }
    }

    override fun onBackPressed() {
        if (viewBinding.webview.canGoBack()) {
            viewBinding.webview.goBack();
            return
        }
        super.onBackPressed()
    }

}
