/*
 * Collects a phone number for the watch logout flow and hands it to LogoutActivity. The next
 * button is enabled only while the field has text, and a click checks the number with
 * StringUtil.isMobileNO. A valid number goes to LogoutActivity under "user_name" and this screen
 * closes; an invalid one shows a toast and keeps the user here. On creation the field also gets
 * focus and the soft keyboard is toggled.
 */
package com.dralatro.smartwatch.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.StringUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LogoutInputActivity extends SwipeBackAppCompatActivity{

    @ViewInject(R.id.et_checkCode)
    private EditText inputEd;
    @ViewInject(R.id.btn_next)
    private Button nextBtn;
    @ViewInject(R.id.title_text)
    private TextView titleView;

    @Event(R.id.tvback)
    private void finishOnClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_input);
        // Injection must run after setContentView, so that the @ViewInject fields and the @Event
        // back handler are bound before titleView and inputEd are used below.
        x.view().inject(this);
        titleView.setText(R.string.settingWatchLogout);
        MyStatusBarUtil.setDarkStatusWhite(this,true);
        inputEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables the button, so a click can never validate an empty field.
                // Any non-empty text, even a malformed number, enables it, which is why the click
                // handler validates again.
                if (TextUtils.isEmpty(s.toString())){
                    nextBtn.setEnabled(false);
                }else {
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.btn_next).setOnClickListener(view -> {
                String phoneNum = inputEd.getText().toString();
                // The number's format is only checked here; failure shows a toast and leaves the
                // input in place.
                if (!StringUtil.isMobileNO(phoneNum)){
                    MyToast.showShortToast(this, R.string.please_enter_correct_phone,null);
                }else {
                    Intent i = new Intent(this,LogoutActivity.class);
                    i.putExtra("user_name", phoneNum);
                    startActivity(i);
                    // Finishing here means Back from LogoutActivity does not return to this input
                    // screen.
                    finish();
                }
        });
        // Focus is requested 200 ms later through the view's message queue rather than at once.
        inputEd.postDelayed(() -> {
            inputEd.requestFocus();
        }, 200);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than forcing it open.
        imm.toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }



}
