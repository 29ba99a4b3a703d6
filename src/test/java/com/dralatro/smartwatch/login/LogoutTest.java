package com.dralatro.smartwatch.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.StartActivity;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.setting.NewAboutSoftwareActivity;
import com.dralatro.smartwatch.setting.SettingAndFeedbackTest;
import com.dralatro.smartwatch.setting.UserSettingActivity;
import com.dralatro.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    /** Settings' account cancelling, confirmed once its countdown ends, then the password way. */
    static PswLogoutActivity pswLogout(NewMainActivity main) throws InterruptedException {
        UserSettingActivity settings = SettingAndFeedbackTest.settings(main);
        Screens.tap(settings.findViewById(R.id.watchLogout));
        Button go = ((TwoBtnDialog) ShadowDialog.getLatestDialog()).getCancelBtn();
        TestHost.await("the countdown", 10000, go::isEnabled);
        go.performClick();
        LogoutActivity logout = TestHost.next(settings, LogoutActivity.class);
        // Handed the account, the screen asks for a picture code at once: its dialog comes first, or
        // a slow reply would put it over the cancel tips that the tests read from the latest dialog.
        TestHost.await("the picture code", 10000, () -> ShadowDialog.getLatestDialog().findViewById(R.id.et_input_dialog) != null);
        logout.findViewById(R.id.other_way_btn).performClick();
        return TestHost.next(logout, PswLogoutActivity.class);
    }

    /** About's 注销, confirmed: returns the About screen. */
    static NewAboutSoftwareActivity signOut(NewMainActivity main) throws InterruptedException {
        UserSettingActivity settings = SettingAndFeedbackTest.settings(main);
        Screens.tap(settings.findViewById(R.id.about));
        NewAboutSoftwareActivity about = TestHost.next(settings, NewAboutSoftwareActivity.class);
        about.findViewById(R.id.unregister).performClick();
        ((TwoBtnDialog) ShadowDialog.getLatestDialog()).getCancelBtn().performClick();
        return about;
    }

    /** Signing out (the About screen's logout) ends the cloud session and goes back to the start. */
    @Test
    public void signOutEndsSession() throws Exception {
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        NewAboutSoftwareActivity about = signOut(TestHost.signIn("13800000130", "pass130"));
        TestHost.await("logout", 10000, () -> app.connectStatus == -1);
        Screens.pass(2500);
        Screens.started(about, StartActivity.class);
        assertEquals("", SPUtil.getAuthToken(app));
        assertFalse(app.getPushService().getPushManager().isConnected());
        assertEquals(0, Screens.stub("/stub/session", "phone", "13800000130").getInt("token"));
    }

    /** Right after sign-in, a manager whose watch has a second parent is asked to hand over first; both stay bound. */
    @Test
    public void managerWithSecondParentHandsOverFirst() throws Exception {
        TestHost.cloud();
        for (String phone : new String[]{"13807003001", "13807003002"}) { // the first one bound manages the watch
            Screens.stub("/stub/account", "phone", phone, "password", "pw" + phone);
            Screens.stub("/stub/watch", "phone", phone, "imei", "860700000003001");
        }
        signOut(MainHost.signIn("13807003001", "860700000003001", "宝贝"));
        assertTrue(Screens.dialog().contains("请先将管理员转让给其他家人再解绑"));
        assertEquals(2, Screens.stub("/stub/bound", "imei", "860700000003001").getJSONArray("users").length());
    }

    /** The account is cancelled with its password (the other way of LogoutActivity) and the login screen opens. */
    @Test
    public void cancelAccountRemovesIt() throws Exception {
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        PswLogoutActivity psw = pswLogout(TestHost.signIn("13800000131", "pass131"));
        ((TextView) psw.findViewById(R.id.et_checkCode)).setText("pass131");
        psw.findViewById(R.id.btn_ok).performClick();
        TestHost.await("cancel", 10000, () -> Screens.dialog().contains("注销成功"));
        Screens.pass(4000);
        Screens.started(psw, LoginActivity.class);
        assertEquals(-1, app.connectStatus);
        assertEquals("", SPUtil.getUsername(app));
        assertEquals(0, Screens.stub("/stub/session", "phone", "13800000131").getInt("account"));
    }

    /** A wrong password does not cancel the account: the cloud's reason is shown and the session stays. */
    @Test
    public void wrongPasswordKeepsAccount() throws Exception {
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        PswLogoutActivity psw = pswLogout(TestHost.signIn("13800000132", "pass132"));
        ((TextView) psw.findViewById(R.id.et_checkCode)).setText("wrong132");
        psw.findViewById(R.id.btn_ok).performClick();
        TestHost.await("refusal", 10000, () -> Screens.dialog().contains("注销失败\n密码错误"));
        Screens.pass(4000);
        assertEquals(0, app.connectStatus);
        assertEquals(1, Screens.stub("/stub/session", "phone", "13800000132").getInt("token"));
    }
}
