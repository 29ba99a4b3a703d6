/*
 * Lets the user type a description and send a location correction for the watch through the push
 * channel. The activity reads new and old coordinates from its launch intent, and the confirm
 * button passes both, the device id and the text to PushApi.sendFixLocPos. A progress dialog stays
 * up until the push callback reports success, which toasts and closes the screen, or failure,
 * which shows the error message in the dialog.
 */
package com.dralatro.smartwatch.location

import android.os.Bundle
import android.widget.Toast

import com.baidu.mapapi.model.LatLng
import com.dralatro.dialog.TaskDialog
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivitySendFixLoctionBinding
import com.dralatro.smartwatch.minapush.PushApi
import com.dralatro.smartwatch.minapush.PushInterface
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity
import com.dralatro.util.MyLog
import com.dralatro.util.MyStatusBarUtil

import org.json.JSONArray

class SendFixWatchLocActivity : SwipeBackAppCompatActivity() {

    private lateinit var viewBinding: ActivitySendFixLoctionBinding

    /**
     * Both coordinates come from intent extras and are null when the caller omits them; they are
     * passed on as they are.
     */
    private var latLng: LatLng? = null
    private var oldLatLng: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySendFixLoctionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        latLng = intent.getParcelableExtra("latLng")
        oldLatLng = intent.getParcelableExtra("oldLatLng")

        MyStatusBarUtil.setDarkStatusGray(this, true)
        with (viewBinding) {
            titleLayout.titleBarBack.titleText.text = "其他"
            titleLayout.titleBarBack.titleLeftBtn.setOnClickListener { finish() }
            btnConfirm.setOnClickListener { uploadFixLocation() }
        }
    }

    private fun uploadFixLocation() {
        val content = viewBinding.input.text.toString()
        // Empty input returns before the progress dialog starts, so no spinner is left open.
        if (content.isEmpty()) {
            Toast.makeText(this, "请输入位置描述", Toast.LENGTH_SHORT).show()
            return
        }
        // The dialog started here is closed only by the success or successGapTips calls in the
        // callbacks or catch blocks.
        TaskDialog.getInstance(_this).startProgress(R.string.join_activity_uploading_progress_text)
        try {
            PushApi.newInstance().apply {
                sendFixLocPos(
                    pushService.getPushManager(),
                    swApplication.deviceModel.deviceId,
                    oldLatLng, latLng,
                    content, object : PushInterface {
                        // On success the dialog is marked done before the toast and finish, so the
                        // screen closes after reporting.
                        override fun pushSuc(
                            cmd: String,
                            serial: String,
                            code: Int,
                            data: String,
                            result: String
                        ) {
                            MyLog.i("-----------result = $result")
                            TaskDialog.getInstance(this@SendFixWatchLocActivity._this).success()
                            try {
                                JSONArray(data).length()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            Toast.makeText(this@SendFixWatchLocActivity,
                                "已上传纠偏位置", Toast.LENGTH_SHORT).show()
                            finish()
                        }

                        override fun pushFail(
                            cmd: String,
                            serial: String,
                            code: Int,
                            errorMsg: String
                        ) {
                            MyLog.i("-----------errorMsg = $errorMsg")
                            // On failure the activity stays open with the typed text, so the user
                            // can try again.
                            TaskDialog.getInstance(this@SendFixWatchLocActivity._this).successGapTips(errorMsg)
                        }
                    })
            }
        } catch (e: NoClassDefFoundError) {
            // Only these two errors, thrown while the request is set up inside the try, are
            // caught; both end the progress with the same busy message.
            e.printStackTrace()
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater)
        } catch (e: NullPointerException) {
            e.printStackTrace()
            TaskDialog.getInstance(_this).successGapTips(R.string.systemBusyTryAgainLater)
        }
    }



}
