package com.dralatro.smartwatch.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The sign-in opens the main screen over a live push session and keeps the account. */
    @Test
    public void signsIn() throws Exception {
        TestHost.signIn("13800000100", "pass100");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        assertEquals(0, app.connectStatus);
        assertEquals("13800000100", SPUtil.getUsername(app));
        assertEquals(1, Screens.stub("/stub/session", "phone", "13800000100").getInt("token"));
    }

    /** The session's heartbeat is due after sign-in; sent, the cloud's answer keeps the session and sets the next one. */
    @Test
    public void heartbeatKeepsSession() throws Exception {
        TestHost.signIn("13800000105", "pass105");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm due = heartbeat(alarms);
        assertNotNull("no heartbeat due", due);
        alarms.fireAlarm(due);
        TestHost.await("next heartbeat", 20000, () -> heartbeat(alarms) != null);
        assertEquals(0, app.connectStatus);
    }

    private static ShadowAlarmManager.ScheduledAlarm heartbeat(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            if (a.operation != null && "com.dralatro.smartwatch.HEART_ALARM".equals(shadowOf(a.operation).getSavedIntent().getAction())) return a;
        }
        return null;
    }

    /** A wrong password is refused by the cloud and its reason shown; the screen stays. */
    @Test
    public void wrongPasswordShowsServerReason() throws Exception {
        TestHost.cloud();
        Screens.stub("/stub/account", "phone", "13800000102", "password", "pass102");
        LoginActivity login = tryLogin("13800000102", "wrong102", true);
        TextView tip = login.findViewById(R.id.tip);
        TestHost.await("refusal", 20000, () -> tip.length() > 0);
        assertEquals("密码错误", tip.getText().toString());
        assertFalse(login.isFinishing());
        assertEquals(0, Screens.stub("/stub/session", "phone", "13800000102").getInt("token"));
    }

    /** Nothing is sent before the privacy terms are accepted or with a malformed phone; an unknown account gets the cloud's reason. */
    @Test
    public void refusesBeforeAndAfterSending() throws Exception {
        TestHost.cloud();
        Screens.stub("/stub/account", "phone", "13800000103", "password", "pass103");
        LoginActivity login = tryLogin("13800000103", "pass103", false);
        TestHost.await("privacy refusal", 5000, () -> Screens.toast().contains("隐私政策"));
        login = tryLogin("1380000010", "pass103", true);
        String badPhone = login.getString(R.string.please_enter_correct_phone);
        TestHost.await("phone refusal", 5000, () -> badPhone.equals(Screens.toast()));
        Screens.pass(3000);
        assertEquals(0, Screens.stub("/stub/session", "phone", "13800000103").getInt("token"));

        TextView tip = tryLogin("13800000104", "pass104", true).findViewById(R.id.tip);
        TestHost.await("unknown account", 20000, () -> tip.length() > 0);
        assertEquals("帐号不存在，请先注册", tip.getText().toString());
    }

    private static LoginActivity tryLogin(String phone, String password, boolean acceptPrivacy) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (acceptPrivacy) login.findViewById(R.id.privacy_cb).performClick();
        ((TextView) login.findViewById(R.id.txtUserName)).setText(phone);
        ((TextView) login.findViewById(R.id.txtpassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }
}
