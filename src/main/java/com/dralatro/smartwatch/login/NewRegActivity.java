/*
 * Runs a phone-number registration screen that switches to binding a phone to an account when a
 * non-empty "qqToken" extra arrives. Tapping the code button first requires the privacy box to be
 * ticked and a valid number. It then fetches a Base64 image captcha and shows it in a dialog.
 * Typing six characters there starts a 60-second button countdown and requests an SMS code, whose
 * returned serial is kept for later. Submitting validates the phone, code and password (or
 * substitutes the token), posts the registration, and on success hands phone and password back to
 * the caller as the activity result. Once READ_SMS is granted, an SMS observer pushes received
 * codes into the code field through a handler.
 */
package com.dralatro.smartwatch.login;

import android.Manifest;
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
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.net.util.RequestCallback;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.setting.PrivacyClauseActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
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
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import permissions.dispatcher.NeedsPermission;

public class NewRegActivity extends SwipeBackAppCompatActivity {

    @ViewInject(value = R.id.title_text)
    private TextView titleView;
    @ViewInject(value = R.id.title_left_btn)
    private View tvback;
    @ViewInject(value = R.id.et_phone)
    private EditText phoneEt;
    @ViewInject(value = R.id.et_checkCode)
    private EditText checkCodeEt;
    @ViewInject(value = R.id.et_password)
    private EditText passwordEt;
    @ViewInject(value = R.id.btn_checkCode)
    private Button checkCodeBtn;
    /**
     * SMS session id taken from a successful send-code response and sent with the registration. It
     * is null until then, and replaced by "" just before submitting.
     */
    private String serial;
    /**
     * Seconds left in the resend countdown. The runnable decrements it, and resetSendBtn puts it
     * back to 60.
     */
    private int clock = 60;
    /**
     * Main-thread handler on which the countdown runnable reschedules itself each second.
     */
    private Handler mHandler = new Handler();
    private String phone = "";//手机号
    private String password = "";//密码
    private String checkCode = "";//验证码

    /**
     * Suffix appended to the countdown number, so 59 is shown as "59s".
     */
    private String timeSecond = "s";

    @ViewInject(value = R.id.psw_visible_cb)
    private ImageView mPswVisibleCb;
    /**
     * True while the password is masked, so the first tap on the eye icon reveals it.
     */
    private boolean pswVisible = true;

    /**
     * Agreement flag toggled by the privacy checkbox or its label. Both the send-code and submit
     * actions refuse to proceed and shake the box while it is false.
     */
    private boolean checkPrivacy = false;

    @ViewInject(value = R.id.btn_ok)
    private Button mRegisterBtn;

    /**
     * Read from the launching intent in onCreate. When non-empty, the password row is hidden and
     * this token is sent in place of a password.
     */
    private String qqToken = "";

    @ViewInject(value = R.id.privacy_cb)
    private ImageView privacyCb;

    /**
     * Only messages with this what value are applied to the code field; others are ignored.
     */
    public static final int GET_SMS_CODE = 291;
    private SmsObserver mObserver;
    /**
     * Receives codes found by SmsObserver and writes msg.obj, cast to String, into the
     * verification code field.
     */
    private Handler mSmsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_SMS_CODE) {
                checkCodeEt.setText((String) msg.obj );
            }
        }
    };

    @NeedsPermission({ Manifest.permission.READ_SMS })
    void getSmsPermission() {
        mObserver = new com.dralatro.util.SmsObserver(this, mSmsHandler);
        Uri inboxUri = Uri.parse("content://sms");
        getContentResolver().registerContentObserver(inboxUri, true, mObserver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls getSmsPermission only for its own
        // request code when every permission was granted.
        NewRegActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Event(value = R.id.btn_checkCode)
    private void btnCheckCodeOnClick(View view) {
        // Drops taps within 800 ms of the last accepted one. clickTime is updated only after the
        // privacy check passes, so rejected taps do not extend the window.
        if (System.currentTimeMillis() - clickTime < 800) {
            return;
        }

        // 发送验证码
        if(!checkPrivacy){
            MyToast.showShortToast(NewRegActivity.this, "请先勾选同意用户协议及隐私政策、儿童隐私政策", null);
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.shake);
            privacyCb.startAnimation(animation);
            return;
        }

        clickTime = System.currentTimeMillis();

        // Blocks a second captcha request while one is in flight. Every callback path below clears
        // the flag again.
        if (isGettingImgVerityCode) {
            MyToast.showShortToast(NewRegActivity.this, "正在获取图片验证码,请稍后", null);
            return;
        }
        if (NetworkUtil.isNetworkConnect(NewRegActivity.this)) {
            try {
                // checkPhoneFormat also stores the typed number in phone, which both the captcha
                // and SMS requests use.
                if (checkPhoneFormat()) {
                    //发送图片验证
                    isGettingImgVerityCode = true;
                    // The raw response body is handed unparsed to showVerityImageDialog.
                    XHttpApi.getVerifyImage(phone, new RequestCallback<String>() {
                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            MyToast.showShortToast(NewRegActivity.this, getString(R.string.verificationCodeImageSendFail), null);
                            isGettingImgVerityCode = false;
                        }

                        @Override
                        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                            super.onCancelled(cex);
                            MyToast.showShortToast(NewRegActivity.this, getString(R.string.verificationCodeImageSendFail), null);
                            isGettingImgVerityCode = false;
                        }

                        @Override
                        public void onFinished() {
                            super.onFinished();
                            isGettingImgVerityCode = false;
                        }

                        @Override
                        public void onSuccess(String result) {
                            isGettingImgVerityCode = false;
                            showVerityImageDialog(result);
                        }

                    });
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            MyToast.showShortToast(NewRegActivity.this, R.string.network_down, null);
            return;
        }
    }

    /**
     * isGettingImgVerityCode guards the captcha request. twoBtnDialog and inputImgCodeEd hold the
     * captcha dialog and its input while it is shown.
     */
    private boolean isGettingImgVerityCode = false;
    private MyBaseDialog twoBtnDialog;
    private EditText inputImgCodeEd;

    /**
     * Handles the send-code response. Only sms_result "200" keeps the countdown running and stores
     * serial. Any other result, and any JSON failure, shows a message (server errmsg if present),
     * then stops the countdown and re-enables the button.
     */
    private class sendCheckCodeCallBack extends RequestCallback<String> {
        @Override
        public void onSuccess(String result) {
            MyLog.i("hwj", "onSuccess --------------result = " + result);
            try {
                JSONObject object = new JSONObject(result);
                String sms_result = object.optString("sms_result");
                if (sms_result.equals("200")) {
                    //SMS发送成功
                    serial = object.getString("serial");
                    MyToast.showShortToast(NewRegActivity.this, getString(R.string.code_already_send), null);
                    return;
                } else {
                    String errmsg = object.optString("errmsg");
                    if (!TextUtils.isEmpty(errmsg)) {
                        MyToast.showShortToast(NewRegActivity.this, errmsg, null);
                    } else {
                        MyToast.showShortToast(NewRegActivity.this, getString(R.string.verificationCodeSendFail), null);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Removing the pending runnable stops the countdown that was started when the captcha
            // was entered.
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
            resetSendBtn();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            MyLog.i("hwj", "onError --------------result = " + ex.getMessage());
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
            resetSendBtn();
            MyToast.showShortToast(NewRegActivity.this, ex.getMessage(), null);
        }


    }

    /**
     * Restores the button text and clickability and resets clock to 60. The next countdown's first
     * tick therefore shows 59.
     */
    private void resetSendBtn() {
        checkCodeBtn.setClickable(true);
        checkCodeBtn.setText(R.string.get_code);
        clock = 60;
    }

    /**
     * Expects a body like {"data":{"image":"data:image/png;base64,...","id":...}}. The data-URI
     * prefix is stripped before Base64 decoding, and the id is later sent back with the typed
     * answer. Any dialog still showing is dismissed first so only one exists.
     */
    private void showVerityImageDialog(String result) {
        if (twoBtnDialog != null && twoBtnDialog.isShowing()) {
            twoBtnDialog.dismiss();
            twoBtnDialog = null;
        }
        MyLog.i("imageCode", "imageCode --- " + result);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                String imageCode = data.optString("image").replace("data:image/png;base64,", "");
                final String imgId = data.optString("id");
                twoBtnDialog = new MyBaseDialog(this, R.layout.widget_dialog_two_btn_with_image);
                // The dialog can only be closed by completing the captcha, not by back or outside
                // taps.
                twoBtnDialog.setCancelable(false);
                twoBtnDialog.setCanceledOnTouchOutside(false);
                try {
                    byte[] byteContent = Base64.decode(imageCode, Base64.DEFAULT);
                    Bitmap bmp = BitmapFactory.decodeByteArray(byteContent, 0,
                            byteContent.length);
                    ImageView imgVerity = (ImageView) twoBtnDialog.findViewById(R.id.verity_img);
                    imgVerity.setImageBitmap(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                inputImgCodeEd = (EditText) twoBtnDialog.findViewById(R.id.et_input_dialog);
                inputImgCodeEd.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String input = s.toString().trim();
                        if (input.length() == 6) {
                            // post runs the countdown's first tick on the next loop pass, so the
                            // button shows 59s almost at once.
                            mHandler.post(runnable);
                            XHttpApi.getVerify(phone, imgId, s.toString().trim(), new sendCheckCodeCallBack());
                            twoBtnDialog.dismiss();
                            // Focus is requested through post so it lands after the dialog
                            // dismissal has been processed.
                            checkCodeEt.post(()->{
                                checkCodeEt.requestFocus();
                            });
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // Posted so the input gets focus once the dialog's views are laid out.
                inputImgCodeEd.post(()->{
                    inputImgCodeEd.requestFocus();
                });
                twoBtnDialog.show();

            } else {
                // A response without "data" only shows a failure toast, and no dialog appears.
                MyToast.showShortToast(NewRegActivity.this, getString(R.string.verificationCodeImageSendFail), null);
                if (twoBtnDialog != null && twoBtnDialog.isShowing()) {
                    twoBtnDialog.dismiss();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            MyToast.showShortToast(NewRegActivity.this, getString(R.string.verificationCodeImageSendFail), null);
        }
    }



    @Event(value = R.id.btn_ok)
    private void btnClickReg(View view) {
        excuteGoToNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reg_layout);
        // Injection fills every @ViewInject field and binds the @Event handlers, so it must run
        // before any field below is used.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusWhite(NewRegActivity.this, true);
        titleView.setText(R.string.registerNewAccount);
        TextView tvPrivacy = (TextView) findViewById(R.id.tv_privacy);
        tvPrivacy.setText("《隐私政策》");

        // The label and the checkbox image run identical toggles over the same checkPrivacy flag.
        findViewById(R.id.privacy_tv).setOnClickListener(v -> {
            if(checkPrivacy){
                checkPrivacy = false;
                privacyCb.setImageResource(R.drawable.nor_select);
            }else {
                checkPrivacy = true;
                privacyCb.setImageResource(R.drawable.select);
            }

        });

        privacyCb.setOnClickListener(v -> {
            if(checkPrivacy){
                checkPrivacy = false;
                privacyCb.setImageResource(R.drawable.nor_select);
            }else {
                checkPrivacy = true;
                privacyCb.setImageResource(R.drawable.select);
            }
        });

        phoneEt.addTextChangedListener(phoneWatcher);

        // The clear button is visible only while the phone field has focus and contains text. The
        // divider under the field is highlighted while focused.
        phoneEt.setOnFocusChangeListener((v,hasFocus)->{
            if(hasFocus){
                if(!TextUtils.isEmpty(((TextView)v).getText().toString())) {
                    mClearAccount.setVisibility(View.VISIBLE);
                }else {
                    mClearAccount.setVisibility(View.INVISIBLE);
                }
            }else {
                mClearAccount.setVisibility(View.INVISIBLE);
            }

            if(hasFocus){
                div_1.setBackgroundColor(getResources().getColor(R.color.input_focus_color));
            }else {
                div_1.setBackgroundColor(getResources().getColor(R.color.divide_line_gray));
            }
        });

        checkCodeEt.setOnFocusChangeListener((v,hasFocus)->{
            if(hasFocus){
                div_2.setBackgroundColor(getResources().getColor(R.color.input_focus_color));
            }else {
                div_2.setBackgroundColor(getResources().getColor(R.color.divide_line_gray));
            }
        });

        passwordEt.setOnFocusChangeListener((v,hasFocus)->{
            if(hasFocus){
                div_3.setBackgroundColor(getResources().getColor(R.color.input_focus_color));
            }else {
                div_3.setBackgroundColor(getResources().getColor(R.color.divide_line_gray));
            }
        });

        // Switching the transformation method changes how the text is drawn, so the cursor is
        // explicitly put back at the end in both branches.
        mPswVisibleCb.setOnClickListener((v) -> {
            if(pswVisible){
                pswVisible = false;
                mPswVisibleCb.setImageResource(R.drawable.img_psw_visible);
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                passwordEt.setSelection(passwordEt.getText().toString().length());//将光标置于最后
            }else {
                pswVisible = true;
                mPswVisibleCb.setImageResource(R.drawable.img_psw_invisible);
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                passwordEt.setSelection(passwordEt.getText().toString().length());//将光标置于最后
            }
        });

        qqToken = getIntent().getStringExtra("qqToken");
        // Binding mode hides the password row and its divider, and retitles the screen and button.
        // Validation in excuteGoToNext then skips the password rules.
        if(!TextUtils.isEmpty(qqToken)){
            findViewById(R.id.item_psw).setVisibility(View.GONE);
            findViewById(R.id.div_3).setVisibility(View.GONE);
            titleView.setText(R.string.bind_phone);
            mRegisterBtn.setText(R.string.next);
        }

    }

    @ViewInject(value = R.id.div_1)
    private View div_1;
    @ViewInject(value = R.id.div_2)
    private View div_2;
    @ViewInject(value = R.id.div_3)
    private View div_3;
    @ViewInject(value = R.id.delete_account)
    private View mClearAccount;
    @Event(value = R.id.delete_account)
    private void clearAccountOnClick(View view){
        phoneEt.setText("");
    }

    @Event(value = R.id.title_left_btn)
    private void tvbackOnClick(View view) {
        finish();
    }

    @Event(value = R.id.tv_privacy_clause)
    private void privacyClauseOnClick(View view) {
        BaiduStatUtils.onEvent(NewRegActivity.this, "A6", "注册点击隐私条款", 1);
        Intent intent = new Intent(NewRegActivity.this, PrivacyClauseActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @Event(value = R.id.tv_privacy)
    private void privacyUserClauseOnClick(View view) {
        BaiduStatUtils.onEvent(NewRegActivity.this, "A6", "注册点击隐私条款", 1);
        Intent intent = new Intent(NewRegActivity.this, PrivacyClauseActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Event(value = R.id.tv_privacy_clause_children)
    private void privacyUserClauseChildOnClick(View view) {
        BaiduStatUtils.onEvent(NewRegActivity.this, "A6", "注册点击隐私条款", 1);
        Intent intent = new Intent(NewRegActivity.this, PrivacyClauseActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Keeps the clear button in step with typing: shown when the field has text, hidden when it is
     * empty.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(TextUtils.isEmpty(s.toString())){
                mClearAccount.setVisibility(View.INVISIBLE);
            }else {
                mClearAccount.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Each tick decrements clock. Above zero, it disables the button, shows the remaining seconds
     * and reschedules itself one second later. At zero, it resets the button. Starting from 60,
     * the first tick shows "59s" and the 60th tick resets.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            clock = clock - 1;
            if (clock <= 0) {
                resetSendBtn();
            } else {
                checkCodeBtn.setClickable(false);
                checkCodeBtn.setText(clock + timeSecond);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Returns true only for a non-empty number that StringUtil.isMobileNO accepts while the
     * network is up. Each false case shows a toast. As a side effect it stores the text in phone
     * and hides the keyboard.
     */
    private boolean checkPhoneFormat() {
        if (phoneEt == null) {
            return false;
        }
        phone = phoneEt.getText().toString();
        if (phone.length() == 0) {
            MyToast.showShortToast(NewRegActivity.this, R.string.please_enter_correct_phone, null);
            return false;
        } else {
            if (!StringUtil.isMobileNO(phone)) {
                MyToast.showShortToast(NewRegActivity.this, R.string.please_enter_correct_phone, null);
                return false;
            } else {
                InputMethodUtil.hideInputMethod(this);
                try {
                    if (NetworkUtil.isNetworkConnect(NewRegActivity.this)) {

                    } else {
                        MyToast.showShortToast(NewRegActivity.this, R.string.no_network_please_check, null);
                        return false;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
    }

    /**
     * Time of the last accepted send-code tap, used for the 800 ms debounce.
     */
    private long clickTime = 0;

    /**
     * Validates in order: privacy flag, phone, a code of at least 6 characters, then (registration
     * mode only) a non-empty password of 6+ characters that is not all digits. It then checks the
     * network, shows progress and posts the registration. Each failure stops at its own message.
     */
    private void excuteGoToNext() {
        if(checkPrivacy){
            //判断手机是否正确
            if (!checkPhoneFormat()) {
                return;
            }
            checkCode = checkCodeEt.getText().toString();
            password = passwordEt.getText().toString();
            if (StringUtil.isEmpty(checkCode) || checkCode.length()<6) {
                MyToast.showShortToast(NewRegActivity.this, R.string.pleaseEnterVerificationCode, null);
                return;
            }
            if(TextUtils.isEmpty(qqToken)) {
                if (StringUtil.isEmpty(password)) {
                    MyToast.showShortToast(NewRegActivity.this, R.string.pleaseEnterpassword, null);
                    return;
                } else {
                    if (password.length() < 6) {
                        MyToast.showShortToast(NewRegActivity.this, R.string.passwordIsTooShort, null);
                        return;
                    } else {
                        if (StringUtil.isOnlyNumber(password)) {
                            MyToast.showShortToast(NewRegActivity.this, R.string.passwordCannotBeAllNumber, null);
                            return;
                        }
                    }
                }
            }else {
                // In binding mode the token travels in the password parameter and is later
                // returned as the password.
                password = qqToken;
            }


            InputMethodUtil.hideInputMethod(NewRegActivity.this);
            try {
                if (NetworkUtil.isNetworkConnect(NewRegActivity.this)) {
                } else {
                    TaskDialog.getInstance(NewRegActivity.this).startGapTips(R.string.no_network_please_check);
                    return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            TaskDialog.getInstance(NewRegActivity.this).startProgress(R.string.submit_ing);
            // serial stays null if no send-code call succeeded, and an empty string is sent
            // instead.
            if (serial == null) {
                serial = "";
            }

            XHttpApi.register(phone, password, serial, checkCode, new regUserCallBack());
        }else {
            MyToast.showShortToast(NewRegActivity.this, "请先勾选同意用户协议及隐私政策、儿童隐私政策", null);
            Animation animation = AnimationUtils.loadAnimation(this,R.anim.shake);
            privacyCb.startAnimation(animation);
        }
    }

    /**
     * Handles the registration reply. errno 0 counts as success, and an absent errno also reads as
     * 0 through optInt. Failure messaging differs between registration and binding modes.
     */
    private class regUserCallBack extends RequestCallback<String> {
        @Override
        public void onSuccess(String result) {
            MyLog.w("---------result = " + result);
            try {
                JSONObject obj = new JSONObject(result);
                int errcode = obj.optInt("errno");
                if (errcode == 0) {
                    //注册成功
                    serial = PushApi.newInstance().getSerial();
                    MyLog.i("---------serial = " + serial);

                    Intent intent = new Intent(NewRegActivity.this, LoginActivity.class);
                    // The caller receives phone and password both as result extras and through
                    // SPUtil storage. In binding mode that password is the token.
                    intent.putExtra("phone", phone);
                    intent.putExtra("password", password);
                    SPUtil.saveUsername(NewRegActivity.this, phone);
                    SPUtil.saveUserPps(NewRegActivity.this, password);
                    setResult(RESULT_OK, intent);
                    if (TextUtils.isEmpty(qqToken)) {
                        TaskDialog.getInstance(NewRegActivity.this).successGapTipsProgress(R.string.register_suc, true, () -> {
                            finish();
                        });
                    } else {
                        TaskDialog.getInstance(NewRegActivity.this).successGapTipsProgress(R.string.bind_suc, true, () -> {
                            finish();
                        });
                    }
                } else {
                    String errmsg = obj.optString("errmsg");
                    if (TextUtils.isEmpty(qqToken)) {
                        TaskDialog.getInstance(NewRegActivity.this).successGapTips(errmsg);
                    } else {
                        // In binding mode, an errmsg containing "已存在" (already exists) shows the
                        // already-bound message and finishes the screen immediately. Any other
                        // error leaves it open.
                        if (errmsg.contains("已存在")) {
                            TaskDialog.getInstance(NewRegActivity.this).successGapTipsProgress(R.string.account_already_bind_qq, true);
                            finish();
                        } else {
                            TaskDialog.getInstance(NewRegActivity.this).successGapTipsProgress(errmsg, false);
                        }
                    }
                }
            } catch (Exception e) {
                if (TextUtils.isEmpty(qqToken)) {
                    TaskDialog.getInstance(NewRegActivity.this).successGapTipsProgress(R.string.createAccountFail, false);
                } else {
                    TaskDialog.getInstance(NewRegActivity.this).successGapTipsProgress(R.string.bind_fail, false, () -> {
                        finish();
                    });
                }
            } catch (NoClassDefFoundError error) {
                TaskDialog.getInstance(NewRegActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A transport failure always shows the create-account failure message, even in binding
            // mode.
            TaskDialog.getInstance(NewRegActivity.this).successGapTipsProgress(R.string.createAccountFail, false);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep updating the button after destruction.
        mHandler.removeCallbacks(runnable);
        // Any exception from unregistering the observer is caught, so destruction completes either
        // way.
        try {
            getContentResolver().unregisterContentObserver(mObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
