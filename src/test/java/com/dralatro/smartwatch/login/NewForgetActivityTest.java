package com.dralatro.smartwatch.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class NewForgetActivityTest {

    /** The password reset hands the new password to the login screen, which signs in with it. */
    @Test
    public void resetPasswordSignsIn() throws Exception {
        TestHost.cloud();
        Screens.stub("/stub/account", "phone", "13800000120", "password", "old120");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnLogin_forget).performClick();
        Intent toForget = shadowOf(login).getNextStartedActivityForResult().intent;
        NewForgetActivity forget = Robolectric.buildActivity(NewForgetActivity.class, toForget).setup().get();
        NewRegActivityTest.submit(forget, Screens.smsCode(forget, "13800000120"), "new120");
        TestHost.await("reset", 10000, () -> shadowOf(forget).getResultCode() == Activity.RESULT_OK);
        Screens.pass(2000);
        assertTrue(forget.isFinishing());

        shadowOf(login).receiveResult(toForget, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        login.findViewById(R.id.privacy_cb).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        TestHost.await("sign-in", 20000, login::isFinishing);
        Screens.started(login, NewMainActivity.class);
    }

    /** A short password is refused on the screen; a code already used is refused by the cloud, with its reason. */
    @Test
    public void refusesBadInput() throws Exception {
        TestHost.cloud();
        Screens.stub("/stub/account", "phone", "13800000121", "password", "old121");
        NewForgetActivity forget = Robolectric.buildActivity(NewForgetActivity.class).setup().get();
        String code = Screens.smsCode(forget, "13800000121");
        NewRegActivityTest.submit(forget, code, "a1");
        assertEquals(forget.getString(R.string.passwordIsTooShort), Screens.toast());
        NewRegActivityTest.submit(forget, code, "new121");
        TestHost.await("reset", 10000, () -> shadowOf(forget).getResultCode() == Activity.RESULT_OK);
        Screens.pass(2000);

        NewForgetActivity again = Robolectric.buildActivity(NewForgetActivity.class).setup().get();
        ((TextView) again.findViewById(R.id.et_phone)).setText("13800000121");
        NewRegActivityTest.submit(again, code, "other121");
        TestHost.await("used code", 10000, () -> Screens.dialog().contains("验证码错误或已过期"));
        Screens.pass(2000);
        assertFalse(again.isFinishing());
    }
}
