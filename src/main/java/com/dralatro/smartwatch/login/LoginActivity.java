package com.dralatro.smartwatch.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.LoginStateEvent;
import com.dralatro.smartwatch.BaseActivity;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.databinding.ActivityLoginBinding;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.ResultCode;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.setting.PrivacyClauseActivity;
import com.dralatro.util.InputMethodUtil;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Sign-in with phone number and password. PushService connects and sends PushApi's login JSON;
 * its LoginStateEvent tells how that went: success opens the main screen, a failure shows the
 * server's reason. Registration and password reset hand back the account they set up.
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    private static final int REQUEST_REGISTER = 1;
    private static final int REQUEST_FORGET = 2;

    private ActivityLoginBinding binding;
    private boolean checkPrivacy = false;
    private boolean pswVisible = false;
    /** Set from the login tap until its outcome, so that states of other attempts are ignored. */
    private boolean isLogining = false;
    private long clickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyStatusBarUtil.setDarkStatusWhite(this, true);
        EventBus.getDefault().register(this);

        // Server switching and QQ sign-in are not offered in this build.
        binding.changeServerLayout.setVisibility(View.GONE);
        binding.btnQQLogin.setVisibility(View.GONE);

        binding.txtUserName.setText(SPUtil.getUsername(this));
        binding.txtpassword.setText(SPUtil.getUserPps(this));
        watchClear(binding.txtUserName, binding.deleteUsername, binding.divider1);
        watchClear(binding.txtpassword, binding.deletePassword, binding.divider2);
        binding.deleteUsername.setOnClickListener(v -> binding.txtUserName.setText(""));
        binding.deletePassword.setOnClickListener(v -> binding.txtpassword.setText(""));

        binding.pswVisibleCb.setImageResource(R.drawable.img_psw_invisible);
        binding.pswVisibleCb.setOnClickListener(v -> {
            pswVisible = !pswVisible;
            binding.pswVisibleCb.setImageResource(pswVisible ? R.drawable.img_psw_visible : R.drawable.img_psw_invisible);
            binding.txtpassword.setTransformationMethod(pswVisible
                    ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            binding.txtpassword.setSelection(binding.txtpassword.getText().length());
        });

        if (binding.privacyCb != null) {
            binding.privacyCb.setOnClickListener(v -> togglePrivacy());
        }
        if (binding.privacyTv != null) {
            binding.privacyTv.setOnClickListener(v -> togglePrivacy());
        }
        if (binding.tvPrivacy != null) {
            binding.tvPrivacy.setOnClickListener(v -> openPrivacyClause(1));
        }
        if (binding.tvPrivacyChild != null) {
            binding.tvPrivacyChild.setOnClickListener(v -> openPrivacyClause(2));
        }

        binding.btnLogin.setOnClickListener(v -> login());
        binding.btnLoginReg.setOnClickListener(v ->
                startActivityForResult(new Intent(this, NewRegActivity.class), REQUEST_REGISTER));
        binding.btnLoginForget.setOnClickListener(v ->
                startActivityForResult(new Intent(this, NewForgetActivity.class), REQUEST_FORGET));
        binding.btnRemove.setOnClickListener(v -> startActivity(new Intent(this, LogoutInputActivity.class)));
    }

    /** The clear button shows while the field has focus and text; the line under it marks focus. */
    private void watchClear(EditText editText, View clearBtn, View divider) {
        clearBtn.setVisibility(View.INVISIBLE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearBtn.setVisibility(editText.hasFocus() && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            clearBtn.setVisibility(hasFocus && editText.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            divider.setBackgroundColor(getResources().getColor(hasFocus ? R.color.input_focus_color : R.color.divide_line_gray));
        });
    }

    private void togglePrivacy() {
        checkPrivacy = !checkPrivacy;
        if (binding.privacyCb != null) {
            binding.privacyCb.setImageResource(checkPrivacy ? R.drawable.select : R.drawable.nor_select);
        }
    }

    private void openPrivacyClause(int type) {
        Intent intent = new Intent(this, PrivacyClauseActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void login() {
        if (System.currentTimeMillis() - clickTime < 800) {
            return;
        }
        clickTime = System.currentTimeMillis();
        if (binding.privacyCb != null && !checkPrivacy) {
            MyToast.showShortToast(this, "请先勾选同意用户协议及隐私政策、儿童隐私政策", null);
            binding.privacyCb.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        String phone = binding.txtUserName.getText().toString().trim();
        String password = binding.txtpassword.getText().toString();
        if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(password)) {
            MyToast.showShortToast(this, ResultCode.USERNAME_PASSWORD_NULL, null);
            return;
        }
        if (!StringUtil.isMobileNO(phone)) {
            MyToast.showShortToast(this, R.string.please_enter_correct_phone, null);
            return;
        }
        if (!NetworkUtil.isNetworkConnect(this)) {
            MyToast.showShortToast(this, R.string.no_network_please_check, null);
            return;
        }
        InputMethodUtil.hideInputMethod(this);
        binding.tip.setText("");
        isLogining = true;
        TaskDialog.getInstance(this).startProgress(R.string.login_ing);
        MyLog.i(TAG, "------------login phone = " + phone);
        swApplication.startActionService("login", "username", phone, "password", password,
                "serial", PushApi.newInstance().getSerial());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateEvent(LoginStateEvent event) {
        if (!isLogining || event.connectStatus == 1) {
            return;
        }
        isLogining = false;
        if (event.connectStatus == 0) {
            TaskDialog.getInstance(this).success();
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        } else {
            String reason = TextUtils.isEmpty(event.errorMsg) ? getString(R.string.login_fail_try_again) : event.errorMsg;
            binding.tip.setText(reason);
            TaskDialog.getInstance(this).successGapTipsProgress(reason, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration and password reset return the account they set up, ready to sign in.
        if (resultCode == RESULT_OK && data != null) {
            binding.txtUserName.setText(data.getStringExtra("phone"));
            binding.txtpassword.setText(data.getStringExtra("password"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
