/*
 * Shows a sport report web page for the current device in a WebView, keyed by the device id from
 * the app-wide device model, under a header whose back button finishes the activity.
 */
package com.dralatro.smartwatch.xiaoxunfunction.sport

import android.os.Bundle
import com.dralatro.smartwatch.databinding.ActivitySportReportBinding
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyStatusBarUtil

class SportReportActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivitySportReportBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyStatusBarUtil.setDarkStatusGray(this, true)
        viewBinding = ActivitySportReportBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.titleLeftBtn.setOnClickListener { finish() }

        viewBinding.webview.getSettings().setDomStorageEnabled(true); //开启 DOM storage API 功能
        viewBinding.webview.getSettings().setJavaScriptEnabled(true); //开启JavaScript（网页经常使用）
        viewBinding.titleText.text = "运动周报"
        // JavaScript and DOM storage are switched on above, before this first load.
        viewBinding.webview.loadUrl("https://watch-web.example/watch-sport/report?eid="+swApplication.deviceModel.deviceId)

        // The record icon loads the message page in the same WebView under the same device id and
        // retitles the header. The back button still finishes the activity instead of returning to
        // the report.
        viewBinding.recordIcon.setOnClickListener {
            viewBinding.webview.loadUrl("https://watch-web.example/watch-sport/message?eid="+swApplication.deviceModel.deviceId)
            viewBinding.titleText.text = "周报记录"
        }
    }

}
