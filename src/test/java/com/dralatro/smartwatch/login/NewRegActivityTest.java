package com.dralatro.smartwatch.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewRegActivityTest {

    /** A new account registers with the picture and SMS codes and the login screen signs it in. */
    @Test
    public void registersAndSignsIn() throws Exception {
        TestHost.cloud();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLogin_reg).performClick();
        Intent toReg = shadowOf(login).getNextStartedActivityForResult().intent;
        NewRegActivity reg = Robolectric.buildActivity(NewRegActivity.class, toReg).setup().get();
        reg.findViewById(R.id.privacy_cb).performClick();
        submit(reg, Screens.smsCode(reg, "13800000110"), "abc110");
        TestHost.await("registration", 10000, () -> shadowOf(reg).getResultCode() == Activity.RESULT_OK);
        Screens.pass(2000);
        assertTrue(reg.isFinishing());

        shadowOf(login).receiveResult(toReg, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        login.findViewById(R.id.privacy_cb).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        TestHost.await("sign-in", 20000, login::isFinishing);
        Screens.started(login, NewMainActivity.class);
        assertEquals(1, Screens.stub("/stub/session", "phone", "13800000110").getInt("token"));
    }

    /** The screen's own checks (privacy, all-digit password) send nothing; the cloud's refusals (wrong code, taken phone) are shown. */
    @Test
    public void refusesBadInput() throws Exception {
        TestHost.cloud();
        NewRegActivity reg = Robolectric.buildActivity(NewRegActivity.class).setup().get();
        ((TextView) reg.findViewById(R.id.et_phone)).setText("13800000111");
        Screens.tap(reg.findViewById(R.id.btn_checkCode));
        assertTrue(Screens.toast().contains("隐私政策"));

        reg.findViewById(R.id.privacy_cb).performClick();
        String code = Screens.smsCode(reg, "13800000111");
        submit(reg, code, "123456");
        assertEquals(reg.getString(R.string.passwordCannotBeAllNumber), Screens.toast());
        String wrong = code.equals("000000") ? "111111" : "000000";
        submit(reg, wrong, "abc111");
        TestHost.await("code refusal", 10000, () -> Screens.dialog().contains("验证码错误或已过期"));
        assertEquals(0, Screens.stub("/stub/session", "phone", "13800000111").getInt("account"));

        Screens.stub("/stub/account", "phone", "13800000112", "password", "pass112");
        Screens.pass(2000);
        submit(reg, Screens.smsCode(reg, "13800000112"), "abc112");
        TestHost.await("taken phone", 10000, () -> Screens.dialog().contains("该手机号已存在"));
    }

    static void submit(Activity screen, String code, String password) throws InterruptedException {
        ((TextView) screen.findViewById(R.id.et_checkCode)).setText(code);
        ((TextView) screen.findViewById(R.id.et_password)).setText(password);
        Screens.tap(screen.findViewById(screen instanceof NewRegActivity ? R.id.btn_ok : R.id.btn_submit));
    }
}
