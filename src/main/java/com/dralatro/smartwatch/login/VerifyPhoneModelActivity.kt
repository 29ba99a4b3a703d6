/*
 * Verifies a user's phone in two steps: it fetches an image captcha for the phone number passed in
 * the launching intent, then sends an SMS code once the user has typed the captcha. Each fetch
 * reaches showVerityImageDialog, which parses the reply, decodes the image into a non-cancelable
 * dialog and watches that dialog's input field. When the trimmed input is exactly six characters,
 * the watcher starts the countdown, requests the SMS with the captcha id and closes the dialog.
 * The countdown runnable, clock and resetSendBtn share a main-looper handler, so the send button
 * is locked until the countdown ends or the SMS request fails.
 */
package com.dralatro.smartwatch.login

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.widget.EditText
import android.widget.ImageView
import com.dralatro.dialog.MyBaseDialog
import com.dralatro.net.util.RequestCallback
import com.dralatro.net.util.XHttpApi
import com.dralatro.smartwatch.BaseActivity
import com.dralatro.smartwatch.R
import com.dralatro.smartwatch.databinding.ActivityVerityPhoneModelBinding
import com.dralatro.util.MyLog
import com.dralatro.util.MyToast
import org.json.JSONException
import org.json.JSONObject
import org.xutils.common.Callback

/**
 * 短信验证码界面
 *
 */
class VerifyPhoneModelActivity : BaseActivity() {

    private lateinit var viewBinding: ActivityVerityPhoneModelBinding
    private var password: String? = null
    private var phone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityVerityPhoneModelBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        phone = intent.getStringExtra("phone")
        password = intent.getStringExtra("password")
        // The countdown sets this button not clickable, so a new captcha can only be requested
        // once the countdown has finished or resetSendBtn has run.
        viewBinding.btnCheckCode.setOnClickListener { getImgCode() } // 发送验证码
        viewBinding.titleLeftBtn.setOnClickListener { finish() }
        viewBinding.titleText.setText("登录验证")
        // Requests the first captcha straight away, so the dialog appears without a tap.
        getImgCode()
    }

    /**
     * 获取图片验证码
     */
    private fun getImgCode() {
        XHttpApi.getVerifyImage(phone, object : RequestCallback<String?>() {
            override fun onError(ex: Throwable, isOnCallback: Boolean) {
                MyToast.showShortToast(
                    this@VerifyPhoneModelActivity,
                    getString(R.string.verificationCodeImageSendFail),
                    null
                )
            }

            override fun onCancelled(cex: Callback.CancelledException) {
                super.onCancelled(cex)
                MyToast.showShortToast(
                    this@VerifyPhoneModelActivity,
                    getString(R.string.verificationCodeImageSendFail),
                    null
                )
            }

            override fun onSuccess(result: String?) {
                // Passes the raw reply text to the dialog builder, which does all the parsing.
                showVerityImageDialog(phone!!, result!!)
            }
        })
        // Each call to getImgCode registers this listener again, replacing the previous one. It
        // only warns when the SMS code field is empty.
        viewBinding.btnOk.setOnClickListener {
            if (TextUtils.isEmpty(viewBinding.etCheckCode.text.toString())) {
                MyToast.showShortToast(this, "请先输入验证码")
            }
        }
    }

    /**
     * 当已获取到图片验证码时响应的操作
     *
     * @param phone  手机号码
     * @param result 获取到的结果数据
     */
    private fun showVerityImageDialog(phone: String, result: String) {
        // A dialog that is still showing is closed and dropped before a new one is built. A hidden
        // one is simply replaced at the assignment below.
        if (twoBtnDialog != null) {
            if (twoBtnDialog!!.isShowing) {
                twoBtnDialog!!.dismiss()
                twoBtnDialog = null
            }
        }
        var imgBytes: ByteArray?
        var imageBase64: String?
        val ivVerityImg: ImageView
        var inputStr: String
        var imgId: String?
        MyLog.i("imageCode", "imageCode --- $result")
        try {
            // Without a "data" object, the else branch shows a failure toast, as does a reply
            // that is not JSON.
            val jsonData = JSONObject(result).optJSONObject("data")
            if (jsonData != null) {
                imageBase64 = jsonData.optString("image")
                // Removes the data-URI prefix so that only the Base64 payload reaches the decoder.
                imageBase64 = imageBase64.replace("data:image/png;base64,", "")
                imgId = jsonData.optString("id") // 图片验证码的id
                twoBtnDialog = MyBaseDialog(this, R.layout.widget_dialog_two_btn_with_image)
                twoBtnDialog!!.setCancelable(false)
                twoBtnDialog!!.setCanceledOnTouchOutside(false)
                // A decode failure is only logged, and the dialog is still shown without an image,
                // so the user can type into it.
                try {
                    imgBytes = Base64.decode(imageBase64, Base64.DEFAULT)
                    val bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes!!.size)
                    ivVerityImg = twoBtnDialog!!.findViewById(R.id.verity_img) as ImageView
                    ivVerityImg.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                inputImgCodeEd = twoBtnDialog!!.findViewById(R.id.et_input_dialog) as EditText
                inputImgCodeEd!!.addTextChangedListener(object : TextWatcher  {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // inputStr is captured by this listener and reassigned on every keystroke,
                        // so it always holds the current text.
                        inputStr = s.toString()
                        var startIndex = 0
                        // Strips characters at or below the space code from both ends, as
                        // String.trim does: "  a1B2c3\n" becomes "a1B2c3". All-blank input moves
                        // startIndex past endIndex and leaves an empty string.
                        var endIndex = inputStr.length - 1
                        var startFound = false
                        while (startIndex <= endIndex) {
                            val char = if (startFound) inputStr[endIndex] else inputStr[startIndex]
                            val isBlankChar = char.code <= ' '.code
                            if (!startFound) {
                                if (!isBlankChar) {
                                    startFound = true
                                } else {
                                    startIndex++
                                }
                            } else {
                                if (!isBlankChar) {
                                    break
                                }
                                endIndex--
                            }
                        }
                        inputStr = inputStr.subSequence(startIndex, endIndex + 1).toString()
                        // Only an exact length of six starts a request, so a seventh character
                        // typed before the dialog closes does not send again.
                        if (inputStr.length == 6) { // 输入的图片验证码长度达到6，可以发送短信验证码
                            // The post runs the countdown's first tick on the next loop pass,
                            // turning the button into "59s" while the SMS request is in flight.
                            mHandler.post(runnable)
                            XHttpApi.getVerify(phone, imgId, inputStr, object : RequestCallback<String>() {
                                override fun onSuccess(result: String) {
                                    MyLog.i(TAG, "onSuccess --------------result = $result")
                                    try {
                                        val resultJo = JSONObject(result)
                                        // optString turns a numeric 200 into "200", so a code sent
                                        // as a number or as a string both count as success. If
                                        // "serial" is missing, getString throws, and the catch
                                        // below stops the countdown and resets the button.
                                        if ("200" == resultJo.optString("sms_result")) { // 短信发送成功
                                            // 依据回调数据返回给服务器进行验证短信验证码的时候使用
                                            serial = resultJo.getString("serial")
                                            MyToast.showShortToast(
                                                this@VerifyPhoneModelActivity,
                                                getString(R.string.code_already_send),
                                                null
                                            )
                                            // Returning here keeps the countdown running after a
                                            // successful send. Every other outcome falls through
                                            // to stop it.
                                            return
                                        } else {
                                            // A non-empty server message is shown as it is;
                                            // otherwise the generic send-failure text is used.
                                            val msg = resultJo.optString("errmsg")
                                            if (!TextUtils.isEmpty(msg)) {
                                                MyToast.showShortToast(
                                                    this@VerifyPhoneModelActivity,
                                                    msg,
                                                    null
                                                )
                                            } else {
                                                MyToast.showShortToast(
                                                    this@VerifyPhoneModelActivity,
                                                    getString(R.string.verificationCodeSendFail),
                                                    null
                                                )
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    // Removing the pending tick before resetSendBtn stops a queued
                                    // run from disabling the button again.
                                    mHandler.removeCallbacks(runnable)
                                    resetSendBtn()
                                }

                                override fun onError(ex: Throwable, isOnCallback: Boolean) {
                                    MyLog.i("onError --------------result = " + ex.message)
                                    mHandler.removeCallbacks(runnable)
                                    resetSendBtn()
                                    MyToast.showShortToast(
                                        this@VerifyPhoneModelActivity,
                                        ex.message,
                                        null
                                    )
                                }
                            })
                            // The dialog closes as soon as the request is sent, before any reply
                            // arrives.
                            twoBtnDialog!!.dismiss()
                            viewBinding.etCheckCode.post { viewBinding.etCheckCode.requestFocus() } // 当将图片验证码填入后弹出的会话框消失时，手机验证码输入框自动获取到焦点，同时弹出键盘
                        }
                    }

                    override fun afterTextChanged(s: Editable) {

                    }
                })
                // The focus request is posted, so it runs after the dialog has been shown by the
                // next line.
                inputImgCodeEd!!.post { inputImgCodeEd!!.requestFocus() }
                twoBtnDialog!!.show()
            } else {
                MyToast.showShortToast(
                    this,
                    getString(R.string.verificationCodeImageSendFail),
                    null
                )
                // A dialog from an earlier fetch can still be open here, because the reference is
                // only cleared when it is closed at the top of this method.
                if (twoBtnDialog != null) {
                    if (twoBtnDialog!!.isShowing) {
                        twoBtnDialog!!.dismiss()
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // A reply that is not valid JSON ends up here and shows the same failure toast as a
            // reply without "data".
            MyToast.showShortToast(this, getString(R.string.verificationCodeImageSendFail), null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending countdown tick, so the runnable does not update the button after the
        // activity is gone.
        mHandler.removeCallbacks(runnable)
    }

    /**
     * Seconds left in the countdown. It is reset to 60 when the countdown ends and by
     * resetSendBtn.
     */
    private var clock = 60
    /**
     * Set from a successful SMS reply and kept for the later check of the SMS code.
     */
    internal var serial: String? = null
    internal val TAG = "VerifyPhoneModel"
    private val timeSecond = "s"
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The one captcha dialog at a time. It is replaced on each fetch and shared with the text
     * watcher, which closes it.
     */
    private var twoBtnDialog: MyBaseDialog? = null
    private var inputImgCodeEd: EditText? = null
    /**
     * Each tick decrements clock. Starting from 60, the button shows "59s" down to "1s" at
     * one-second intervals; the sixtieth tick reaches 0, unlocks the button, restores the resend
     * text and sets clock back to 60 without posting again.
     */
    private val runnable = object : Runnable {

        override fun run() {
            clock--
            if (clock <= 0) {
                viewBinding.btnCheckCode.apply {
                    isClickable = true
                    setText(R.string.resendVerificationCode)
                }
                clock = 60
            } else {
                viewBinding.btnCheckCode.apply {
                    isClickable = false
                    text = "" + clock + timeSecond
                }
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * 当服务器在验证图片验证码或验证手机验证码失败时恢复发送按钮
     */
    internal fun resetSendBtn() {
        // Unlike the countdown's end, this does not remove pending ticks itself, so callers remove
        // the runnable first.
        viewBinding.btnCheckCode.apply {
            isClickable = true
            setText(R.string.resendVerificationCode)
        }
        // Resetting clock means the next countdown starts again at 59 rather than continuing from
        // where it stopped.
        clock = 60
    }
}
