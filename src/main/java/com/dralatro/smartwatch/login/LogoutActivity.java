/*
 * Runs the account-deletion screen, which verifies the user with an SMS code before deleting.
 * Tapping the send button, or opening the screen with a phone number, fetches an image captcha and
 * shows it in a dialog. Typing six characters there requests the SMS code and starts a 60-second
 * countdown on the send button. The SMS reply supplies `serial`, and six one-character boxes
 * collect the SMS code into `code0`–`code5`. The logout button then sends phone, serial and code
 * to the server, and on success clears the local session and opens the login screen.
 */
package com.dralatro.smartwatch.login;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.net.util.RequestCallback;
import com.dralatro.net.util.XHttpApi;
import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.widget.PasteEditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账号注销页面
 * */

public class LogoutActivity extends SwipeBackAppCompatActivity {
    @ViewInject(R.id.btn_checkCode)
    private TextView checkCodeBtn;
    @ViewInject(R.id.btn_ok)
    private Button logoutBtn;
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.send_code_tip)
    private TextView sendCodeTip;//发送验证码提示文本


    /**
     * The six SMS-code boxes, one character each; only the first box accepts the paste callback,
     * and focus moves left to right through them as digits are typed.
     */
    @ViewInject(R.id.input_code_0)
    private PasteEditText codeEd_0;
    @ViewInject(R.id.input_code_1)
    private EditText codeEd_1;
    @ViewInject(R.id.input_code_2)
    private EditText codeEd_2;
    @ViewInject(R.id.input_code_3)
    private EditText codeEd_3;
    @ViewInject(R.id.input_code_4)
    private EditText codeEd_4;
    @ViewInject(R.id.input_code_5)
    private EditText codeEd_5;

    /**
     * Underline views paired by index with the code boxes; their colour is switched when the
     * matching box gains or loses focus.
     */
    @ViewInject(R.id.cursor_0)
    private View cursor_0;
    @ViewInject(R.id.cursor_1)
    private View cursor_1;
    @ViewInject(R.id.cursor_2)
    private View cursor_2;
    @ViewInject(R.id.cursor_3)
    private View cursor_3;
    @ViewInject(R.id.cursor_4)
    private View cursor_4;
    @ViewInject(R.id.cursor_5)
    private View cursor_5;
    @ViewInject(R.id.new_input)
    private EditText editText;

    /**
     * Mirrors the text of each code box, written in that box's onTextChanged; they stay null until
     * the box first changes, which `TextUtils.isEmpty` treats the same as empty.
     */
    private String code0, code1, code2, code3, code4, code5;

    /**
     * The captcha dialog currently on screen, if any; it is replaced on every captcha fetch so at
     * most one is kept.
     */
    private MyBaseDialog twoBtnDialog;
    private EditText inputImgCodeEd;
    /**
     * Set only from a successful SMS-send reply and passed to `removeUser` together with the typed
     * code; it stays null until such a reply arrives.
     */
    private String serial;
    /**
     * Seconds left before the send button can be tapped again; the countdown and `resetSendBtn`
     * both put it back to 60.
     */
    private int clock = 60;
    private String timeSecond = "s";
    private Handler mHandler = new Handler();
    /**
     * Account phone number, taken from the "user_name" intent extra or, when that is empty, from
     * the logged-in user model.
     */
    private String phone = "";
    /**
     * True after a paste fills the boxes; while it is set the text watchers do not move focus, so
     * the paste code controls focus itself. A delete-key release clears it.
     */
    private boolean isPaste = false;
    /**
     * Countdown tick, posted once when the captcha is entered and then re-posting itself every
     * second. Trace: first run drops 60 to 59 and shows "59s"; after 59 runs `clock` reaches 0,
     * the button becomes clickable with the resend text and `clock` returns to 60, so "59s" down
     * to "1s" is shown.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            LogoutActivity.this.clock--;
            if (LogoutActivity.this.clock <= 0) {
                LogoutActivity.this.checkCodeBtn.setClickable(true);
                LogoutActivity.this.checkCodeBtn.setText(R.string.resendVerificationCode);
                LogoutActivity.this.clock = 60;
            } else {
                LogoutActivity.this.checkCodeBtn.setClickable(false);
                LogoutActivity.this.checkCodeBtn.setText(LogoutActivity.this.clock + LogoutActivity.this.timeSecond);
                LogoutActivity.this.mHandler.postDelayed(this, 1000L);
            }
        }
    };
    private long clickTime = 0;
    /**
     * 是否正在获取验证码图片
     */
    private boolean isGettingImgVerityCode = false;

    /**
     * Send-code handler: debounces taps, refuses to start while a captcha request is in flight,
     * checks the network, then fetches the captcha image for `phone`.
     */
    @Event(value = R.id.btn_checkCode)
    private void getVerificationCodeOnClick(View view) {
        // Taps within 800 ms of the last accepted one are dropped; e.g. accepted at 1000 ms, a tap
        // at 1500 ms returns, one at 1900 ms proceeds.
        if (System.currentTimeMillis() - clickTime < 800L) {
            return;
        }
        clickTime = System.currentTimeMillis();

        if (isGettingImgVerityCode) {
            MyToast.showShortToast(LogoutActivity.this, "正在获取图片验证码,请稍后", null);
            return;
        }

        if (!NetworkUtil.isNetworkConnect(this)) {
            MyToast.showShortToast(LogoutActivity.this, R.string.network_down, null);
        } else {
            if (TextUtils.isEmpty(phone)) {
                phone = swApplication.getUserModel().phone;
            }
            // Set before the request so a second tap is refused; every callback clears it again,
            // so a failed request does not block later taps.
            isGettingImgVerityCode = true;
            XHttpApi.getVerifyImage(phone, new RequestCallback<String>() {
                @Override
                public void onError(Throwable throwable, boolean b) {
                    MyToast.showShortToast(LogoutActivity.this, getString(R.string.verificationCodeImageSendFail), null);
                    isGettingImgVerityCode = false;
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    super.onCancelled(e);
                    MyToast.showShortToast(LogoutActivity.this, getString(R.string.verificationCodeImageSendFail), null);
                    isGettingImgVerityCode = false;
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    isGettingImgVerityCode = false;
                }

                @Override
                public void onSuccess(String s) {
                    isGettingImgVerityCode = false;
                    showVerityImageDialog(s);
                }
            });
        }
    }

    /**
     * Expects a JSON reply of the form {"data":{"image":..., "id":...}}, builds the captcha dialog
     * from it and wires the captcha input to the SMS request.
     */
    private void showVerityImageDialog(String result) {
        // Closes any earlier captcha dialog first so a repeated fetch never stacks two dialogs.
        if (twoBtnDialog != null && twoBtnDialog.isShowing()) {
            twoBtnDialog.dismiss();
            twoBtnDialog = null;
        }
        MyLog.i("imageCode", "--- " + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONObject jsonData = jsonObject.optJSONObject("data");
            // If "data" is missing or the reply is not JSON, no dialog is shown and the request
            // is reported as failed.
            if (jsonData != null) {
                String imgStr = jsonData.optString("image");
                // Removes the data-URL prefix so only the Base64 body reaches the decoder.
                imgStr = imgStr.replace("data:image/png;base64,", "");
                // Captcha id returned by the server; it is captured by the watcher below and sent
                // back with the typed captcha text.
                final String imgId = jsonData.optString("id");
                twoBtnDialog = new MyBaseDialog(LogoutActivity.this, R.layout.widget_dialog_two_btn_with_image);
                twoBtnDialog.setCancelable(false);
                // A bad image payload is only printed; the dialog is still shown, just without a
                // picture.
                try {
                    byte[] bytes = Base64.decode(imgStr, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    ((ImageView) twoBtnDialog.findViewById(R.id.verity_img)).setImageBitmap(bitmap);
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
                        // Reacts once the trimmed input is exactly six characters: starts the
                        // countdown, requests the SMS code with phone, captcha id and text, closes
                        // the dialog and moves focus to the first code box. The countdown starts
                        // before the SMS reply; `sendCheckCodeCallBack` stops it again if sending
                        // fails.
                        if (s.toString().trim().length() == 6) {
                            LogoutActivity.this.mHandler.post(LogoutActivity.this.runnable);
                            XHttpApi.getVerify(phone, imgId, s.toString().trim(), new sendCheckCodeCallBack());
                            twoBtnDialog.dismiss();
                            codeEd_0.post(() -> codeEd_0.requestFocus());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                // Focus is requested through post so it runs after the dialog's views are laid
                // out.
                inputImgCodeEd.post(() -> inputImgCodeEd.requestFocus());
                twoBtnDialog.show();
            } else {
                MyToast.showShortToast(LogoutActivity.this, getString(R.string.verificationCodeImageSendFail), null);
                if (twoBtnDialog != null && twoBtnDialog.isShowing()) {
                    twoBtnDialog.dismiss();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyToast.showShortToast(LogoutActivity.this, getString(R.string.verificationCodeImageSendFail), null);
        }
    }

    /**
     * Puts the send button into the same state the countdown leaves it in when it ends; callers
     * must also remove the pending `runnable`, or the next tick would disable the button again.
     */
    private void resetSendBtn() {
        checkCodeBtn.setClickable(true);
        checkCodeBtn.setText(R.string.resendVerificationCode);
        clock = 60;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        x.view().inject(this);

        titleView.setText(R.string.settingWatchLogout);
        MyStatusBarUtil.setDarkStatusWhite(this, true);

        // With a phone number passed in, `performClick` runs the same handler as a tap, so the
        // captcha dialog opens without user action.
        phone = getIntent().getStringExtra("user_name");
        if (!TextUtils.isEmpty(phone)) {
            checkCodeBtn.performClick();
        }
        // Switches to the password-based deletion screen, forwarding the same phone number.
        findViewById(R.id.other_way_btn).setOnClickListener(view -> {
            Intent intent = new Intent(LogoutActivity.this, PswLogoutActivity.class);
            intent.putExtra("user_name", phone);
            startActivity(intent);
        });
        // Code-based deletion: passes `false` as the password-type flag and the phone, falling
        // back to the user model when no number was passed in.
        logoutBtn.setOnClickListener(view -> {
            if (!NetworkUtil.isNetworkConnect(LogoutActivity.this)) {
                MyToast.showShortToast(LogoutActivity.this, R.string.network_down, null);
            } else {
                if (TextUtils.isEmpty(phone)) {
                    phone = swApplication.getUserModel().phone;
                }
                removeUser(false, phone);
            }
        });
        initInputEd();
    }

    /**
     * Gives the underline of a box one colour while the box has focus and another otherwise.
     */
    private void setOnFocusChangeListener(EditText editText, View view) {
        editText.setOnFocusChangeListener((view1, hasFocus) -> {
            if (hasFocus) {
                view.setBackgroundColor(Color.parseColor("#393939"));
            } else {
                view.setBackgroundColor(Color.parseColor("#e6e6e6"));
            }
        });
    }

    private void initInputEd() {
        setOnFocusChangeListener(codeEd_0, cursor_0);
        setOnFocusChangeListener(codeEd_1, cursor_1);
        setOnFocusChangeListener(codeEd_2, cursor_2);
        setOnFocusChangeListener(codeEd_3, cursor_3);
        setOnFocusChangeListener(codeEd_4, cursor_4);
        setOnFocusChangeListener(codeEd_5, cursor_5);

        // Each box except the first gets a delete-key link to its left neighbour; the first has
        // nowhere to go back to.
        setOnKeyListener(codeEd_1, codeEd_0);
        setOnKeyListener(codeEd_2, codeEd_1);
        setOnKeyListener(codeEd_3, codeEd_2);
        setOnKeyListener(codeEd_4, codeEd_3);
        setOnKeyListener(codeEd_5, codeEd_4);


        // First box is focused after 200 ms so focus lands once the layout is shown.
        codeEd_0.postDelayed(() -> codeEd_0.requestFocus(), 200);

        // 粘贴时把剪贴板内容逐位填入各输入框
        codeEd_0.setOnIClickCallback(() -> {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb != null) {
                ClipData primaryClipData = cmb.getPrimaryClip();
                if (primaryClipData != null) {
                    int count = primaryClipData.getItemCount();
                    if (count > 0) {
                        ClipData.Item item = primaryClipData.getItemAt(0);
                        if (item != null && item.getText() != null) {
                            String content = item.getText().toString();
                            if (TextUtils.isEmpty(content)) {
                                return;
                            }
                            // Set before any setText so the watchers triggered by these writes
                            // skip their own focus moves.
                            isPaste = true;
                            char[] chars = content.toCharArray();

                            // Only the first clip item is read and only its first six characters
                            // are used; a shorter text fills the leading boxes. Example: "1234"
                            // fills boxes 0–3 and leaves focus on box 3; "12345678" fills all six
                            // and drops "78".
                            if (content.length() >= 1) {
                                codeEd_0.setText(String.valueOf(chars[0]));
                                codeEd_0.setSelection(1);
                                codeEd_1.requestFocus();
                            }
                            if (content.length() >= 2) {
                                codeEd_1.setText(String.valueOf(chars[1]));
                                codeEd_1.setSelection(1);
                                codeEd_1.requestFocus();
                            }
                            if (content.length() >= 3) {
                                codeEd_2.setText(String.valueOf(chars[2]));
                                codeEd_2.setSelection(1);
                                codeEd_2.requestFocus();
                            }
                            if (content.length() >= 4) {
                                codeEd_3.setText(String.valueOf(chars[3]));
                                codeEd_3.setSelection(1);
                                codeEd_3.requestFocus();
                            }
                            if (content.length() >= 5) {
                                codeEd_4.setText(String.valueOf(chars[4]));
                                codeEd_4.setSelection(1);
                                codeEd_4.requestFocus();
                            }
                            if (content.length() >= 6) {
                                codeEd_5.setText(String.valueOf(chars[5]));
                                codeEd_5.setSelection(1);
                                codeEd_5.requestFocus();
                            }
                        }
                    }
                }
            }
        });


        // Each watcher stores its box's text, re-checks the logout button, and, unless a paste is
        // in progress, moves focus to the next box as soon as the box is non-empty; the last box
        // has no next box.
        codeEd_0.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code0 = s.toString();
                updateLogoutButtonState();
                if (!isPaste && !TextUtils.isEmpty(s.toString())) {
                    codeEd_1.requestFocus();
                }
                MyLog.i("dev_test", "------------------ 0   onTextChanged " + code0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i("dev_test", "------------------ 0   afterTextChanged " + code0);
            }
        });
        codeEd_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.i("dev_test", "------------------ 0   beforeTextChanged " + code1);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code1 = s.toString();
                updateLogoutButtonState();
                if (!isPaste && !TextUtils.isEmpty(s.toString())) {
                    codeEd_2.requestFocus();
                }
                MyLog.i("dev_test", "------------------ 1   onTextChanged " + code1);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i("dev_test", "------------------ 0   afterTextChanged " + code1);
            }
        });
        codeEd_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.i("dev_test", "------------------ 2   beforeTextChanged " + code2);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code2 = s.toString();
                updateLogoutButtonState();
                if (!isPaste && !TextUtils.isEmpty(s.toString())) {
                    codeEd_3.requestFocus();
                }
                MyLog.i("dev_test", "------------------ 2   onTextChanged " + code2);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i("dev_test", "------------------ 2   afterTextChanged " + code2);
            }
        });
        codeEd_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.i("dev_test", "------------------ 3   onTextChanged " + code3);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code3 = s.toString();
                updateLogoutButtonState();
                if (!isPaste && !TextUtils.isEmpty(s.toString())) {
                    codeEd_4.requestFocus();
                }
                MyLog.i("dev_test", "------------------ 3   onTextChanged " + code3);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i("dev_test", "------------------ 3   onTextChanged " + code3);
            }
        });
        codeEd_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.i("dev_test", "------------------ 4   onTextChanged " + code4);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code4 = s.toString();
                updateLogoutButtonState();
                if (!isPaste && !TextUtils.isEmpty(s.toString())) {
                    codeEd_5.requestFocus();
                }
                MyLog.i("dev_test", "------------------ 4   onTextChanged " + code4);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i("dev_test", "------------------ 4   onTextChanged " + code4);
            }
        });
        codeEd_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLog.i("dev_test", "------------------ 5   onTextChanged " + code5);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                code5 = s.toString();
                updateLogoutButtonState();
                MyLog.i("dev_test", "------------------ 5   onTextChanged " + code5);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLog.i("dev_test", "------------------ 5   onTextChanged " + code5);
            }
        });
    }

    /**
     * On release of the delete key, moves focus to the previous box and ends paste mode. Returning
     * false lets the box still handle the key itself, so the default delete behaviour is not
     * consumed.
     */
    private void setOnKeyListener(EditText input, EditText inputPrev) {
        input.setOnKeyListener((view1, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    inputPrev.requestFocus();
                    isPaste = false;
                }
            }
            return false;
        });
    }


    /**
     * The logout button is enabled only while all six code fields are non-empty; one empty or null
     * field disables it.
     */
    private void updateLogoutButtonState() {
        if (!TextUtils.isEmpty(code0)
                && !TextUtils.isEmpty(code1)
                && !TextUtils.isEmpty(code2)
                && !TextUtils.isEmpty(code3)
                && !TextUtils.isEmpty(code4)
                && !TextUtils.isEmpty(code5)
        ) {
            logoutBtn.setEnabled(true);
        } else {
            logoutBtn.setEnabled(false);
        }
    }

    @Event(value = R.id.tv_back)
    private void tvbackOnClick(View arg0) {
        finish();
    }

    /**
     * Removes pending countdown ticks so the runnable no longer runs against this screen's views
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
    }

    /**
     * Local cleanup after deletion: closes the progress dialog, disconnects push, removes the
     * per-user protocol key, marks the connection as -1, clears account preferences and scenes,
     * blanks the saved token and username, then opens the login screen with type 0.
     */
    private void dealLogoutSuc() {
        TaskDialog.getInstance(this).success();
        swApplication.getPushService().getPushManager().disConnect();
        // The key is built from the current user's id, so it is removed before the account
        // preferences are cleared.
        SPUtil.removeKey(_this, "contact_protocol" + swApplication.getUserModel().userId);
        swApplication.connectStatus = -1;
        swApplication.clearAccountSp(_this);
        swApplication.clearAllScene();
        SPUtil.saveAuthToken(LogoutActivity.this, "");
        SPUtil.saveUsername(LogoutActivity.this, "");
        Intent intent = new Intent(_this, LoginActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    private static final String TAG = LogoutActivity.class.getName();

    /**
     * Joins the six code fields in box order into the verification code and sends it with phone
     * and the SMS `serial` to the delete request, showing a progress dialog until a callback
     * replaces it.
     */
    private void removeUser(boolean isPswType, String phone) {
        String ver = code0 + code1 + code2 + code3 + code4 + code5;
        MyLog.i(TAG, "验证 ---------- " + ver);
        TaskDialog.getInstance(_this).startProgress("正在注销帐号，请稍候...");
        XHttpApi.removeUser(LogoutActivity.this, phone, serial, ver, isPswType, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.i(TAG, " ------------- removeUser  onSuccess " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "ok" defaults to -1, so only an explicit 1 counts as success.
                    int ok = jsonObject.optInt("ok", -1);
                    if (ok == 1) {
                        TaskDialog.getInstance(_this).successGapTipsProgress("注销成功！\n期待您继续使用读书郎产品", true);
                        // Cleanup is delayed by 3500 ms so the success message stays visible
                        // before the login screen opens.
                        mHandler.postDelayed(() -> {
                            dealLogoutSuc();
                        }, 3500);
                    } else {
                        // On failure the server's reason is read from "data" and appended to the
                        // failure message.
                        String errmsg = jsonObject.optString("data");
                        TaskDialog.getInstance(_this).successGapTipsProgress("注销失败\n" + errmsg, false);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is shown with the generic retry message.
                    e.printStackTrace();
                    TaskDialog.getInstance(_this).successGapTipsProgress("注销失败，请稍后重试", false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.i(TAG, " ------------- removeUser  onError " + ex.getMessage());
                TaskDialog.getInstance(_this).successGapTipsProgress("注销失败，请稍后重试", false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                MyLog.i(TAG, " ------------- removeUser  onCancelled ");
                // Cancellation only closes the progress dialog and shows no message.
                TaskDialog.getInstance(_this).success();
            }

            @Override
            public void onFinished() {
                MyLog.i(TAG, " ------------- removeUser  onFinished ");
            }
        });

    }
    /**
     * Handles the SMS-send reply. Success means "sms_result" equals the string "200": `serial` is
     * stored, the hint shows the phone, and the countdown keeps running. Any other reply, a parse
     * error, or a missing "serial" falls through to stopping the countdown and re-enabling the
     * button.
     */
    private class sendCheckCodeCallBack extends RequestCallback<String> {

        @Override
        public void onSuccess(final String result) {
            MyLog.i(TAG, "onSuccess --------------result = " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.optString("sms_result").equals("200")) {
                    // `getString` throws when "serial" is absent; the catch below then leads to
                    // the same reset as a failed send.
                    serial = jsonObject.getString("serial");
                    MyToast.showShortToast(LogoutActivity.this, getString(R.string.code_already_send), null);
                    sendCodeTip.setText(String.format(getString(R.string.send_code_suc_tip, phone)));
                    return;
                } else {
                    // The server's "errmsg" is preferred, and the generic send-failure text is
                    // shown only when it is empty.
                    String errmsg = jsonObject.optString("errmsg");
                    if (!TextUtils.isEmpty(errmsg)) {
                        MyToast.showShortToast(LogoutActivity.this, errmsg, null);
                    } else {
                        MyToast.showShortToast(LogoutActivity.this, getString(R.string.verificationCodeSendFail), null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached on every non-success path, since the success branch returns early.
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
            resetSendBtn();

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            MyLog.i("onError --------------result = " + ex.getMessage());
            if (mHandler != null) {
                mHandler.removeCallbacks(runnable);
            }
            resetSendBtn();
            MyToast.showShortToast(LogoutActivity.this, ex.getMessage(), null);
        }
    }
}
