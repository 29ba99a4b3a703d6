/*
 * Shows a cloud photo album inside a Tencent X5 WebView and picks the first page from the "type"
 * intent extra. Type 0 opens a login page that carries a generated uuid. When that page navigates
 * to its redirect address, the navigation is caught, a login token is requested with the same
 * uuid, and the result is posted as a CloudLoginEvent. Any other type, or a later
 * CloudGalleryEvent, sends a CloudToken's admintoken to a service that returns the album URL,
 * which is then loaded. isLoginPageOpen is shared by the title button and onBackPressed, and once
 * the redirect is caught, going back closes the screen instead of moving back through the web
 * history.
 */
package com.dralatro.smartwatch.cloudgallery

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.webkit.WebSettings
import com.dralatro.smartwatch.BaseActivity
import com.dralatro.smartwatch.cloudgallery.bean.CMCCToken
import com.dralatro.smartwatch.cloudgallery.bean.CloudGalleryEvent
import com.dralatro.smartwatch.cloudgallery.bean.CloudLoginEvent
import com.dralatro.smartwatch.cloudgallery.bean.CloudToken
import com.dralatro.smartwatch.cloudgallery.net.CloudGalleryNetUtils
import com.dralatro.smartwatch.databinding.ActivityCloudGalleryBinding
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil
import com.dralatro.util.MyToast
import com.dralatro.util.VersionUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.security.SecureRandom
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject

class CloudGalleryActivity : BaseActivity() {

    private val TAG = "CloudGalleryActivity"

    private lateinit var viewBinding: ActivityCloudGalleryBinding

    private var cloudGalleryUuid = ""
    private var type = 0

    private var isLoginPageOpen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        // Registered here so onEvent can receive CloudGalleryEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this)
        viewBinding = ActivityCloudGalleryBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.titleLeftBtn.setOnClickListener {
            // Same rule as onBackPressed. Once the login redirect has been caught, back closes the
            // screen instead of showing the web history.
            if (viewBinding.webView.canGoBack() && !isLoginPageOpen) {
                viewBinding.webView.goBack()
            } else {
                finish()
            }
        }

        // Runs before loadAddressByType, so the clients and settings are attached before the first
        // loadUrl.
        initWebView()

        type = intent.getIntExtra("type", 0)
        loadAddressByType()

        viewBinding.refresh.setOnClickListener {
            viewBinding.webView.reload()
        }
    }

    private fun loadAddressByType() {
        if (type == 0) {
            // Kept in a field because the token request in shouldOverrideUrlLoading must send the
            // same uuid that went into this URL.
            cloudGalleryUuid = getCmMCUid()
            val url = "https://miniapp.yun.139.com/middle/index.html#/middlePage?" +
                    "pageType=3&appId=YOUR_APP_ID&appKey=YOUR_APP_KEY" +
                    "&version=${VersionUtil.getVersion(this)}" +
                    "&uuid=$cloudGalleryUuid&redirectUrl=cloud.gallery.example/cloudalbum/cmccIndex.html" +
                    "&deviceId=${swApplication.deviceModel.deviceId}"
            viewBinding.webView.loadUrl(url)
            MyToast.showLongToast(this, "请使用当前手机号码登录", null)
        } else {
            // A missing "token" extra, or a null admintoken, throws here.
            val token = intent.getParcelableExtra<CloudToken>("token")!!
            CloudGalleryNetUtils.getCmccLoginAddress(token.admintoken!!, "https://yun.139.com/mcloudalbum/#/main?" +
                    "albumList=${token.familyid},${token.albumid}" +
                    "&channel=10252700&download=1", object : CloudGalleryNetUtils.ResultListener<JSONObject> {
                override fun onSucceed(data: JSONObject) {
                    // Only code 0 is read as success, and then the "data" string is taken as the
                    // album URL to load.
                    if (data.optInt("code") == 0) {
                        val url = data.optString("data")
                        runOnUiThread {
                            // The loading view is hidden before the album page starts, and the
                            // progress bar takes over.
                            viewBinding.cloudLoadingView.visibility = View.GONE
                            viewBinding.webView.loadUrl(url)
                        }
                    } else {
                        MyToast.showShortToast(this@CloudGalleryActivity, "获取相册地址异常", null)
                        finish()
                    }
                }

                override fun onFail(response: String?, isHttpFail: Boolean) {
                    MyToast.showShortToast(this@CloudGalleryActivity, "获取相册地址异常", null)
                    finish()
                }

            })
        }
    }

    // Builds the login uuid: Base64 of "<appId>_<timestamp><3 random digits>"
    private fun getCmMCUid(): String {
        try {
            // nextInt(900) gives 0 to 899, and adding 100 makes it 100 to 999, so the random part
            // is always three digits. With the 17-digit timestamp, the text after the underscore
            // is 20 digits long.
            val randomInt = SecureRandom().nextInt(900) + 100
            val random = "_${
            SimpleDateFormat("yyyyMMddHHmmssSSS").format(System.currentTimeMillis())
            }$randomInt"
            val uuidData = ("YOUR_APP_ID" + random).toByteArray(Charset.forName("UTF-8"))
            // Base64.DEFAULT ends its output with a newline, and trim strips it so the value can
            // be put into the query string.
            return Base64.encodeToString(uuidData, Base64.DEFAULT).trim()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return ""
    }

    private fun initWebView() {
        viewBinding.webView.settings.javaScriptEnabled = true
        viewBinding.webView.settings.domStorageEnabled = true
        viewBinding.webView.settings.setAppCacheEnabled(true)
        // 2: compatibility mode, insecure scripts are blocked, insecure images still load
        viewBinding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        viewBinding.webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(webView: WebView?, title: String?) {
                // An empty title, or one that contains "404", is ignored, so the previous title
                // stays shown.
                if (!TextUtils.isEmpty(title) && !title!!.contains("404")) {
                    viewBinding.titleText.text = title
                }
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Shown on every progress update and hidden again in onPageFinished.
                viewBinding.webProgress.visibility = View.VISIBLE
                viewBinding.webProgress.progress = newProgress
            }
        }
        viewBinding.webView.webViewClient = object : WebViewClient() {
            // Every navigation is handled here and the method always returns true, so the WebView
            // never follows a URL by itself.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                MyLog.i("web_test", "direct url --------- $url")
                try {
                    // URLs with this scheme are not loaded. They are handed to
                    // DownloadCloudImgActivity as the "url" extra.
                    if (url.startsWith( "mcloudalbum://")) {
                        MyLog.i("web_test", "download url --------- $url")
                        val intent = Intent(this@CloudGalleryActivity, DownloadCloudImgActivity::class.java)
                        intent.putExtra("url", url)
                        startActivity(intent)
                        return true
                    } else if (url.contains("cloud.gallery.example/cloudalbum/cmccIndex.html")) {
                        viewBinding.webProgress.visibility = View.GONE
                        viewBinding.cloudLoadingView.visibility = View.VISIBLE
                        MyLog.i(TAG, "lastCloudGalleryUuid ----- $cloudGalleryUuid")
                        // From here on, back and the title button finish the activity.
                        isLoginPageOpen = true
                        val handler = Handler(Looper.getMainLooper())
                        // The token request starts 1000 ms after the redirect is caught and runs
                        // on the main looper.
                        handler.postDelayed({
                            CloudGalleryNetUtils.getCmccLoginToken(this@CloudGalleryActivity, swApplication.userModel.userId, cloudGalleryUuid, object : CloudGalleryNetUtils.ResultListener<CMCCToken> {
                                override fun onSucceed(obj: CMCCToken?) {
                                    runOnUiThread {
                                        MyToast.showShortToast(this@CloudGalleryActivity, "获取授权成功", null)
                                    }
                                    // On success the event carries the token and the activity
                                    // stays open. On failure below, a null-token event is posted
                                    // and the activity finishes.
                                    EventBus.getDefault().post(CloudLoginEvent(obj))
                                }

                                override fun onFail(response: String, isHttpFail: Boolean) {
                                    runOnUiThread {
                                        MyToast.showShortToast(this@CloudGalleryActivity, "获取授权失败\n$response", null)
                                    }
                                    EventBus.getDefault().post(CloudLoginEvent(null))
                                    finish()
                                }

                            })
                        }, 1000)
                        return true
                    }
                } catch (e: Exception) {
                    // Any exception while handling the URL also returns true, so that URL is
                    // dropped without loading.
                    return true
                }
                // Any URL that is neither a download nor the login redirect is loaded in the same
                // WebView.
                view.loadUrl(url)
                return true
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewBinding.webProgress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                viewBinding.webProgress.visibility = View.GONE
                // Also clears the loading view shown for the login redirect, whichever page
                // finishes next.
                viewBinding.cloudLoadingView.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The WebView is paused and resumed along with the activity.
        viewBinding.webView.onResume()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.webView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Destroyed after the EventBus unregisters, so no later event reaches a destroyed WebView
        // through onEvent.
        viewBinding.webView.destroy()
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event, which is
     * why the load is wrapped in runOnUiThread.
     */
    @Subscribe
    fun onEvent(event: CloudGalleryEvent) {
        Log.i(TAG, "onEvent: $event")
        // Events without a token are ignored, and the current page stays.
        if (event.token == null) return
        type = 1
        // Makes the same album-address request as loadAddressByType, but it does not touch
        // cloudLoadingView.
        CloudGalleryNetUtils.getCmccLoginAddress(event.token!!.admintoken!!, "https://yun.139.com/mcloudalbum/#/main?" +
                "albumList=${event.token!!.familyid},${event.token!!.albumid}" +
                "&channel=10252700&download=1", object : CloudGalleryNetUtils.ResultListener<JSONObject> {
            override fun onSucceed(data: JSONObject) {
                if (data.optInt("code") == 0) {
                    val url = data.optString("data")
                    runOnUiThread {
                        viewBinding.webView.loadUrl(url)
                    }
                } else {
                    MyToast.showShortToast(this@CloudGalleryActivity, "获取相册地址异常", null)
                    finish()
                }
            }

            override fun onFail(response: String?, isHttpFail: Boolean) {
                MyToast.showShortToast(this@CloudGalleryActivity, "获取相册地址异常", null)
                finish()
            }

        })
    }

    override fun onBackPressed() {
        // Mirrors the title button, so both kinds of back act the same.
        if (viewBinding.webView.canGoBack() && !isLoginPageOpen) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
