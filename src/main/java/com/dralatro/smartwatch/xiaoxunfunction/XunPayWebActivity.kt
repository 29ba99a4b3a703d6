package com.dralatro.smartwatch.xiaoxunfunction

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.dralatro.dialog.MyDialogCallback
import com.dralatro.dialog.TwoBtnDialog
import com.dralatro.smartwatch.BaseActivity
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityXunPayBinding
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.GeolocationPermissions
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebStorage
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.tencent.smtt.sdk.WebViewDatabase
import java.net.URISyntaxException
import org.json.JSONObject

class XunPayWebActivity : BaseActivity() {

    private val TAG = "XunPayWebActivity"
    private lateinit var viewBinding: ActivityXunPayBinding
    /**
     * Created on the first non-http link and reused for later ones.
     */
    private var dialog: TwoBtnDialog? = null

    /**
     * Set to false when the user cancels the dialog or when launching an external app throws;
     * interception then stays off for the rest of this activity's life.
     */
    var jumpOtherApp = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MyStatusBarUtil.setDarkStatusGray(this,true)
        viewBinding = ActivityXunPayBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.titleLeftBtn.setOnClickListener {
            finish()
        }

        // Runs before loadUrl so that the clients already see the first navigation.
        initWebView()

        // The extra is required: a missing extra throws NullPointerException here, and text that
        // is not JSON makes the JSONObject constructor throw JSONException, both inside onCreate.
        val params = intent.getStringExtra("param")!!
        val jsonObject = JSONObject(params)
        val appid = jsonObject.optString("appid")
        val iconUrl = jsonObject.optString("iconUrl")
        val orderCode = jsonObject.optString("orderCode")
        val packageName = jsonObject.optString("packageName")
        val orderSettlementAmount = jsonObject.optString("orderSettlementAmount")
        val url = jsonObject.optString("url")

        viewBinding.webView.loadUrl(url)

    }

    /**
     * Finishes the activity whether or not an app handles the URL; with no handler it also shows a
     * toast.
     */
    private fun startBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            MyToast.showShortToast(this,R.string.no_support_browser_app, null)
            finish()
        }
    }

    private fun initWebView() {
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.settings.domStorageEnabled = true
        viewBinding.webView.webChromeClient = object : WebChromeClient(){
            override fun onReceivedTitle(view: WebView?, title: String?) {
                if(!TextUtils.isEmpty(title)){
                    // A title containing "404", such as "404 Not Found", is skipped, so the
                    // previous title stays in the bar.
                    if(!title!!.contains("404")){
                        viewBinding.titleText.text = title
                    }
                }
            }
        }
        viewBinding.webView.webViewClient = object : WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView, newurl: String): Boolean {

                if (jumpOtherApp) {
                    try {
                        // intent:// links are opened in an installed app, if one can handle them
                        if (newurl.startsWith("intent://")) {
                            MyLog.i(TAG, "intent ----- $newurl")
                            try {

                                // Clearing component and selector and adding CATEGORY_BROWSABLE
                                // means the link can only reach activities that accept browsable
                                // links, not an explicit class named inside the URI.
                                val intent = Intent.parseUri(newurl, Intent.URI_INTENT_SCHEME)
                                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                intent.component = null
                                intent.selector = null
                                val resolves = packageManager.queryIntentActivities(
                                    intent,
                                    0
                                )
                                if (resolves.isNotEmpty()) {
                                    startActivityIfNeeded(intent, -1)
                                }
                                return true
                            } catch (e: URISyntaxException) {
                                e.printStackTrace()
                            }

                        }
                        // Both "http" and "https" pass this prefix test, so only other schemes
                        // reach the app-launch logic.
                        if (!newurl.startsWith("http")) {
                            MyLog.i(TAG, "! http ----- $newurl")
                            // For the first such link, the app opens only after the user confirms
                            // in the dialog.
                            if (dialog == null) {
                                dialog = TwoBtnDialog(
                                    this@XunPayWebActivity,
                                    object : MyDialogCallback() {
                                        override fun confirm() {

                                            try {
                                                val intent = Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse(newurl)
                                                )
                                                // The app is launched with FLAG_ACTIVITY_NEW_TASK
                                                // and FLAG_ACTIVITY_SINGLE_TOP set.
                                                intent.flags =
                                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                startActivity(intent)

                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                                jumpOtherApp = false
                                                MyToast.showShortToast(this@XunPayWebActivity, R.string.no_support_app, null)

                                            }
                                        }

                                        override fun cancel() {
                                            // Disables further interception, then lets the base
                                            // callback finish its own cancel handling.
                                            jumpOtherApp = false
                                            super.cancel()
                                        }

                                    }
                                )
                                dialog!!.setContent(R.string.jump_other_app)
                                dialog!!.show()
                            } else {
                                if (!jumpOtherApp) {
                                    dialog!!.show()
                                }
                                // Once the dialog exists, later non-http links launch directly
                                // without asking; a failure turns interception off without a
                                // toast.
                                try {
                                    val intent =
                                        Intent(Intent.ACTION_VIEW, Uri.parse(newurl))
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    startActivity(intent)
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                    jumpOtherApp = false

                                }
                            }
                            // Returning true stops the WebView from loading a scheme it cannot
                            // render.
                            return true
                        }
                    } catch (e: Exception) {
                        // Any other exception falls through to default loading below.
                        e.printStackTrace()
                    }
                }

                // Reached by http(s) links, and by every link once jumpOtherApp is false.
                return super.shouldOverrideUrlLoading(view, newurl)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

        }

    }

    override fun onDestroy() {
        super.onDestroy()

        // These managers are shared instances rather than tied to this WebView, so the clearing
        // applies beyond this page.
        CookieManager.getInstance().removeAllCookies(null)
        WebStorage.getInstance().deleteAllData()
        WebViewDatabase.getInstance(this).clearUsernamePassword()
        WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword()
        WebViewDatabase.getInstance(this).clearFormData()
        GeolocationPermissions.getInstance().clearAll()
        // The WebView is destroyed last, after the data clearing above has run.
        viewBinding.webView.destroy()
    }

}
