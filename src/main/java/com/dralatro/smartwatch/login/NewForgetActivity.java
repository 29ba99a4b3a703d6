/*
 * Runs a two-stage password reset for a phone number. Tapping the code button validates the phone
 * and fetches an image captcha. Once six characters are typed into the captcha dialog, the SMS
 * code is requested and `runnable` starts a 60-second countdown on mHandler that keeps the button
 * unclickable. A successful SMS reply stores `serial`; submit then sends phone, new password,
 * serial and SMS code to XHttpApi.resetPwd. On success the credentials are saved through SPUtil
 * and returned to the caller with RESULT_OK. The `phone` field is only assigned in checkInputInfo,
 * so both requests depend on that check running first.
 */
package com.dralatro.smartwatch.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.net.util.RequestCallback;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.SmsObserver;
import com.dralatro.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewForgetActivity extends SwipeBackAppCompatActivity {
    private static final String TAG = NewForgetActivity.class.getName();

    @ViewInject(R.id.psw_visible_cb)
    private ImageView mPswVisibleCb;
    @ViewInject(R.id.et_password)
    private EditText passwordEt;
    @ViewInject(R.id.delete_account)
    private View mClearAccount;
    @ViewInject(R.id.et_phone)
    private EditText phoneEt;
    @ViewInject(R.id.et_checkCode)
    private EditText checkCodeEt;
    @ViewInject(R.id.btn_checkCode)
    private Button checkCodeBtn;
    @ViewInject(R.id.title_text)
    private TextView titleView;


    @ViewInject(R.id.div_1)
    private View div_1;
    @ViewInject(R.id.div_2)
    private View div_2;
    @ViewInject(R.id.div_3)
    private View div_3;

    /**
     * 重新发送验证码的倒计时秒数，
     * 倒计时期间发送按钮不可点击
     */
    private int clock = 60;

    /**
     * 用于驱动倒计时
     */
    private Handler mHandler = new Handler();
    private Toolbar mToolbar;
    private String phone = "";
    private String password = "";
    private String checkCode = "";
    /**
     * Stays null until an SMS request succeeds; excuteGoToNext sends an empty string in that case.
     */
    private String serial;//短信验证serial

    /**
     * Suffix appended to the countdown number, e.g. clock 42 shows "42s".
     */
    private String timeSecond = "s";

    /**
     * True means the next tap on mPswVisibleCb reveals the password; false means the next tap
     * masks it again.
     */
    private boolean pswVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_forget);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusWhite(this,true);
        // The intent extra is read first and saved state second, so after a recreation the saved
        // text wins over the original extra.
        Bundle bundle = getIntent().getExtras();
        String username = "";
        if (bundle != null){
            username = bundle.getString("username");
        }
        if (savedInstanceState != null){
            username = savedInstanceState.getString("username");
        }
        titleView.setText(R.string.forget_psw);
        // The watcher is attached before the prefill, so a prefilled name immediately shows the
        // clear button.
        phoneEt.addTextChangedListener(phoneWatcher);
        try {
            if (!StringUtil.isEmpty(username)){
                phoneEt.setText(username);
                // Puts the cursor after the prefilled number. Without a name, the else branch
                // focuses the empty field and opens the keyboard instead.
                phoneEt.setSelection(username.length());
            }else {
                phoneEt.requestFocus();
                phoneEt.requestFocusFromTouch();
                InputMethodUtil.showInputMethod(phoneEt,this);
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        // Each tap swaps the transformation method and icon, then moves the cursor back to the
        // end, which changing the transformation method would otherwise not keep.
        mPswVisibleCb.setOnClickListener(view -> {
            MyLog.i(TAG,"show psw ---- "+ pswVisible);
            if (pswVisible){
                pswVisible = false;
                mPswVisibleCb.setImageResource(R.drawable.img_psw_visible);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance ());
                passwordEt.setSelection(passwordEt.getText().toString().length());
            }else {
                pswVisible = true;
                mPswVisibleCb.setImageResource(R.drawable.img_psw_invisible);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEt.setSelection(passwordEt.getText().toString().length());
            }
        });
        phoneEt.setOnFocusChangeListener((view,hasFocus) -> {
            // On focus changes, the clear button shows only when the field is focused and
            // non-empty, while phoneWatcher switches it on text changes alone. Each field's
            // divider turns the focus color while it has focus.
            if (hasFocus && !TextUtils.isEmpty(((TextView) view).getText().toString())) {
                mClearAccount.setVisibility(View.VISIBLE);
            } else {
                mClearAccount.setVisibility(View.INVISIBLE);
            }
            if (hasFocus){
                div_1.setBackgroundColor(getResources().getColor(R.color.input_focus_color));
            }else {
                div_1.setBackgroundColor(getResources().getColor(R.color.divide_line_gray));
            }
        });
        checkCodeEt.setOnFocusChangeListener((view,hasFocus) -> {
            if (hasFocus){
                div_2.setBackgroundColor(getResources().getColor(R.color.input_focus_color));
            }else {
                div_2.setBackgroundColor(getResources().getColor(R.color.divide_line_gray));
            }
        });
        passwordEt.setOnFocusChangeListener((view,hasFocus) -> {
            if (hasFocus){
                div_3.setBackgroundColor(getResources().getColor(R.color.input_focus_color));
            }else {
                div_3.setBackgroundColor(getResources().getColor(R.color.divide_line_gray));
            }
        });
    }

    @Event(R.id.btn_submit)
    private void submitOnClick(View v) {
        // checkInputInfo covers the phone and the network; excuteGoToNext then checks the SMS code
        // and the password before sending.
        if (checkInputInfo()) {
            excuteGoToNext();
        }
    }
    @Event(R.id.delete_account)
    private void clearAccountOnClick(View view) {
        // Emptying the field makes phoneWatcher hide the clear button.
        phoneEt.setText("");
    }

    /**
     * Package-visible so NewForgetActivityPermissionsDispatcher can call it once READ_SMS is held.
     * It watches the SMS content URI and its descendants; the observer delivers codes through
     * mSmsHandler, and onDestroy unregisters it.
     */
    void getSmsPermission(){
        mObserver = new SmsObserver(this,mSmsHandler);
        Uri uri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(uri, true, mObserver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher register the SMS observer when its own request code comes
        // back granted.
        NewForgetActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
    @Event(R.id.tvback)
    private void tvbackOnClick(View v) {
        finish();
    }

    /**
     * 输入验证
     *
     * @return
     */
    private boolean checkInputInfo() {
        // Stores the number in `phone`, which both the captcha request and the reset request read
        // later. An empty number and a malformed one show the same toast.
        phone = phoneEt.getText().toString();
        if (phone.length() == 0) {
            MyToast.showShortToast(this, R.string.please_enter_correct_phone,null);
            return false;
        }
        if (!StringUtil.isMobileNO(phone)) {
            MyToast.showShortToast(this, R.string.please_enter_correct_phone,null);
            return false;
        }
        InputMethodUtil.hideInputMethod(this);
        try {
            // A NullPointerException from the network check is caught and falls through to return
            // true, so the input then counts as valid.
            if (!NetworkUtil.isNetworkConnect(this)) {
                MyToast.showShortToast(this, R.string.no_network_please_check,null);
                return false;

            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        return true;

    }

    /**
     * 进入下一步
     */
    private void excuteGoToNext() {
        checkCode = checkCodeEt.getText().toString();
        password = passwordEt.getText().toString();

        // Codes shorter than six characters are rejected; longer ones pass this check.
        if (StringUtil.isEmpty(checkCode) || checkCode.length() < 6) {
            MyToast.showShortToast(this, R.string.pleaseEnterVerificationCode,null);
            return;
        }
        if (StringUtil.isEmpty(password)) {
            MyToast.showShortToast(this, R.string.pleaseEnterpassword,null);
            return;
        }
        // Password rules are non-empty, at least six characters and not digits only; for example
        // "123456" is rejected and "abc123" passes.
        if(password.length() < 6){
            MyToast.showShortToast(this, R.string.passwordIsTooShort,null);
            return;
        }

        if(StringUtil.isOnlyNumber(password)){
            MyToast.showShortToast(this, R.string.passwordCannotBeAllNumber,null);
            return;
        }
        InputMethodUtil.hideInputMethod(this);
        try {
            if (!NetworkUtil.isNetworkConnect(this)) {
                MyToast.showShortToast(this, R.string.no_network_please_check,null);
                return;

            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // The progress dialog is replaced by resetPwdCallBack through successGapTipsProgress,
        // whichever way the request ends.
        TaskDialog.getInstance(this).startProgress(R.string.submit_ing);
        if (serial == null){
            serial = "";
        }
        XHttpApi.resetPwd(phone, password, serial, checkCode, new resetPwdCallBack());

    }

    @Event(R.id.btn_checkCode)
    private void getVerificationCodeOnClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Debounce: a click within 800 ms of the last accepted click is dropped. For example,
        // clicks at 1000 and 1500 ms keep only the first. clickTime moves only when a click is
        // accepted.
        if (currentTime - clickTime < 800) {
            return;
        }
        clickTime = currentTime;
        // Blocks overlapping captcha requests. Every callback path, including onFinished, clears
        // the flag again.
        if (isGettingImgVerityCode) {
            MyToast.showShortToast(this, "正在获取图片验证码,请稍后", null);
            return;
        }
        if (NetworkUtil.isNetworkConnect(this)){
            if (checkInputInfo()){
                isGettingImgVerityCode = true;
                // checkInputInfo must pass first because it sets `phone`, which this request
                // sends.
                XHttpApi.getVerifyImage(phone, new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        isGettingImgVerityCode = false;
                        showVerityImageDialog(result);
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        MyToast.showShortToast(NewForgetActivity.this,getString(R.string.verificationCodeImageSendFail), null);
                        isGettingImgVerityCode = false;
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        super.onCancelled(cex);
                        MyToast.showShortToast(NewForgetActivity.this,getString(R.string.verificationCodeImageSendFail), null);
                        isGettingImgVerityCode = false;
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        isGettingImgVerityCode = false;
                    }
                } );
            }
        } else {
            MyToast.showShortToast(this, R.string.network_down, null);
        }
    }

    /**
     * twoBtnDialog holds the current captcha dialog, so a new captcha replaces any dialog still
     * showing.
     */
    private EditText inputImgCodeEd;

    private MyBaseDialog twoBtnDialog;

    private long clickTime = 0;

    private boolean isGettingImgVerityCode = false;

    private void showVerityImageDialog(String result) {
        if (twoBtnDialog != null && twoBtnDialog.isShowing()){
            twoBtnDialog.dismiss();
            twoBtnDialog = null;
        }
        MyLog.i("imageCode","--- "+result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            // The reply is expected to carry data.image, a base64 PNG that may include a data URI
            // prefix, and data.id, which is sent back with the typed captcha.
            JSONObject dataObject = jsonObject.optJSONObject("data");

            if (dataObject != null){
                String base64Img = dataObject.optString("image");
                // Stripping the prefix leaves only the base64 payload for Base64.decode.
                base64Img = base64Img.replace("data:image/png;base64,","");
                String imgId = dataObject.optString("id");
                twoBtnDialog = new MyBaseDialog(this, R.layout.widget_dialog_two_btn_with_image);
                // Back and outside touches do not close this dialog.
                twoBtnDialog.setCancelable(false);
                try {
                    // Decoding errors are caught, so the dialog still opens even if the image
                    // cannot be shown.
                    byte[] byteContent = Base64.decode(base64Img, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteContent, 0, byteContent.length);
                    ImageView imageView = twoBtnDialog.findViewById(R.id.verity_img);
                    imageView.setImageBitmap(bitmap);
                }catch (Exception e){
                    e.printStackTrace();
                }
                inputImgCodeEd = twoBtnDialog.findViewById(R.id.et_input_dialog);
                inputImgCodeEd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Fires when the trimmed text reaches exactly six characters. It starts
                        // the countdown at once, before the SMS reply arrives, then requests the
                        // SMS with imgId and the typed text, closes the dialog and moves focus to
                        // the SMS code field. sendCheckCodeCallBack stops the countdown again if
                        // the send fails.
                        if (s.toString().trim().length() == 6){
                            //    图片验证码输入完整后请求短信验证码
                            mHandler.post(runnable);
                            XHttpApi.getVerify(phone, imgId, s.toString().trim(), new sendCheckCodeCallBack());
                            twoBtnDialog.dismiss();
                            checkCodeEt.post(() -> {
                                checkCodeEt.requestFocus();
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                inputImgCodeEd.post(() -> {
                    inputImgCodeEd.requestFocus();
                });
                twoBtnDialog.show();
            }else {
                MyToast.showShortToast(this, getString(R.string.verificationCodeImageSendFail), null);
                if (twoBtnDialog != null && twoBtnDialog.isShowing()){
                    twoBtnDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyToast.showShortToast(this, getString(R.string.verificationCodeImageSendFail), null);
        }
    }

    /**
     * 设置发送按钮为可点击状态
     */
    private void resetSendBtn(){
        // Used after a failed SMS send; resetting clock to 60 makes the next countdown start from
        // the full 60 seconds.
        checkCodeBtn.setClickable(true);
        checkCodeBtn.setText(R.string.resendVerificationCode);
        clock = 60;
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under "username", the same key onCreate reads back from savedInstanceState.
        outState.putString("username",phoneEt.getText().toString());
        Log.i("","-------------------------onSaveInstanceState = "+phoneEt.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler!= null){
            // Removes pending countdown ticks so `runnable` no longer touches the button after
            // destruction.
            mHandler.removeCallbacks(runnable);
        }
        try {
            // Wrapped in try because mObserver is only set when getSmsPermission has run.
            getContentResolver().unregisterContentObserver(mObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class sendCheckCodeCallBack extends RequestCallback<String> {

        @Override
        public void onSuccess(String result) {
            MyLog.i(TAG, "onSuccess --------------result = " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only sms_result "200" counts as sent: serial is stored and the countdown keeps
                // running. Any other reply shows errmsg or a default text, and a missing serial or
                // bad JSON lands in the catch. Every non-success path falls through to stop the
                // countdown and re-enable the button.
                if (jsonObject.optString("sms_result").equals("200")) {
                    serial = jsonObject.getString("serial");
                    MyToast.showShortToast(NewForgetActivity.this, getString(R.string.code_already_send),null);
                    return;
                }
                String errorMsg = jsonObject.optString("errmsg");
                if (!TextUtils.isEmpty(errorMsg)){
                    MyToast.showShortToast(NewForgetActivity.this, errorMsg,null);
                }else {
                    MyToast.showShortToast(NewForgetActivity.this, getString(R.string.verificationCodeSendFail),null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            //发送短信失败 重置发送按钮
            if (mHandler!=null){
                mHandler.removeCallbacks(runnable);
            }
            resetSendBtn();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A transport failure also stops the countdown, so the user can ask for a new code
            // immediately.
            MyLog.i("onError --------------result = " + ex.getMessage());
            //发送短信失败 重置发送按钮
            if (mHandler!=null){
                mHandler.removeCallbacks(runnable);
            }

            resetSendBtn();
            MyToast.showShortToast(NewForgetActivity.this, ex.getMessage(), null);
        }
    }

    /**
     * 重置密码回调代码
     *
     *
     * */
    private class resetPwdCallBack extends RequestCallback<String> {

        @Override
        public void onSuccess(String result) {
            MyLog.i(TAG, "---------result = " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);

                // optInt returns 0 when errno is absent, so a reply without errno is also treated
                // as a successful reset.
                int errno = jsonObject.optInt("errno");
                String errmsg = jsonObject.optString("sms_result");
                //重置成功
                if (errno == 0) {
                    MyLog.i(TAG, "---------serial = " + serial);
                    Intent intent = new Intent(NewForgetActivity.this, LoginActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("password", password);
                    SPUtil.saveUsername(NewForgetActivity.this,phone);
                    SPUtil.saveUserPps(NewForgetActivity.this,password);
                    // The result intent carries phone and password back to the caller. The
                    // activity finishes only when the success tip's callback runs.
                    setResult(RESULT_OK, intent);
                    TaskDialog.getInstance(NewForgetActivity.this).successGapTipsProgress(R.string.reset_suc, true, () -> {
                        finish();
                    });
                } else {
                    String defaultError = getString(R.string.resetPasswrodFail);
                    final String errormsg = jsonObject.optString("errmsg");
                    final String errormessage = !TextUtils.isEmpty(errormsg) ? errormsg : defaultError;
                    TaskDialog.getInstance(NewForgetActivity.this).successGapTipsProgress(errormessage, false);
                }

                // Parsed replies return here, so only a JSON parsing exception reaches the generic
                // failure tip below.
                return;

            } catch (Exception e) {
                e.printStackTrace();
            }
            TaskDialog.getInstance(NewForgetActivity.this).successGapTipsProgress(R.string.resetPasswrodFail, false);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            MyLog.i(TAG, "-------reset code fail " + ex.getMessage());
            TaskDialog.getInstance(NewForgetActivity.this).successGapTipsProgress(R.string.resetPasswrodFail, false);
        }
    }

    /**
     * Switches the clear button on text alone, unlike the focus listener, which also requires
     * focus.
     */
    TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s.toString())) {
                mClearAccount.setVisibility(View.INVISIBLE);
            } else {
                mClearAccount.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * One countdown tick per second. Starting from clock 60, the first run shows "59s" and reposts
     * itself after 1000 ms. The run that takes clock from 1 to 0 restores the resend text, makes
     * the button clickable and sets clock back to 60.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            clock--;
            if (clock <= 0) {
                checkCodeBtn.setClickable(true);
                checkCodeBtn.setText(R.string.resendVerificationCode);
                clock = 60;
            } else {
                checkCodeBtn.setClickable(false);
                checkCodeBtn.setText(clock+timeSecond);
                //每一秒更新一次倒计时
                mHandler.postDelayed(runnable, 1000);
            }
        }
    };
    private SmsObserver mObserver;
    /**
     * The only message what-value mSmsHandler acts on; other messages are ignored.
     */
    public static final int GET_SMS_CODE = 291;
    /**
     * Created with the activity on the main thread, so handleMessage runs there and may set the
     * EditText directly.
     */
    private Handler mSmsHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_SMS_CODE){
                //    读取到短信验证码后填入输入框
                checkCodeEt.setText((String) msg.obj);
            }
        }
    };

}
