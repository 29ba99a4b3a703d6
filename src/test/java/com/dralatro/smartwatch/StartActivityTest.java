package com.dralatro.smartwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dralatro.smartwatch.login.LoginActivity;
import com.dralatro.smartwatch.login.Screens;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.setting.IntroduceActivity;
import com.dralatro.smartwatch.setting.WatchInstructionActivity;
import com.dralatro.util.FileUtil;
import com.dralatro.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** On a fresh install the launcher's StartActivity asks for the privacy terms, shows the intro, then the login screen. */
    @Test
    public void launchReachesLogin() {
        StartActivity start = launch();
        assertEquals(View.VISIBLE, start.findViewById(R.id.permission_tip).getVisibility());
        LoginActivity login = toLogin(start);
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
    }

    /** Accepts the privacy terms and skips the intro, which leads to the login screen. */
    static LoginActivity toLogin(StartActivity start) {
        start.findViewById(R.id.privacy_cb).performClick();
        start.findViewById(R.id.btn_continue).performClick();
        Screens.pass(1600);
        IntroduceActivity intro = TestHost.next(start, IntroduceActivity.class);
        intro.findViewById(R.id.skip).performClick();
        return TestHost.next(intro, LoginActivity.class);
    }

    /** Without the privacy terms nothing opens; later launches skip the tip and the intro, to login or, with a stored session, to the main screen. */
    @Test
    public void laterLaunchesFollowStoredState() {
        Context app = RuntimeEnvironment.getApplication();
        StartActivity start = launch();
        start.findViewById(R.id.btn_continue).performClick();
        Screens.pass(2000);
        assertNull(shadowOf(start).getNextStartedActivity());
        assertTrue(Screens.toast().contains("隐私政策"));

        SPUtil.setBoolean(app, "showBatteryIgnore", false);
        SPUtil.setBoolean(app, "introduceScene", true);
        start = launch();
        assertEquals(View.GONE, start.findViewById(R.id.permission_tip).getVisibility());
        Screens.pass(1600);
        Screens.started(start, LoginActivity.class);

        SPUtil.saveUsername(app, "13800000140");
        SPUtil.saveAuthToken(app, "token140");
        start = launch();
        Screens.pass(1600);
        Screens.started(start, NewMainActivity.class);
    }

    /** A launch fetches the start ad that the cloud serves; the next launch shows it, and a tap opens its page. */
    @Test
    public void secondLaunchShowsTheStartAd() throws Exception {
        String page = "https://wear.watchcloud.example/adv/page/start";
        TestHost.cloud();
        Screens.stub("/stub/adv/start", "name", "开学季", "imgUrl", "https://wear.watchcloud.example/appstore/img/banner_start.png", "link", page);
        try {
            toLogin(launch());
            TestHost.await("the ad stored", 10000, () -> page.equals(SPUtil.getString(RuntimeEnvironment.getApplication(), "startAdv")));
            TestHost.signIn("13800000142", "pass142");
            StartActivity start = launch();
            ImageView ad = start.findViewById(R.id.start_adv_img_view);
            TestHost.await("the ad shown", 10000, () -> ad.isShown() && ad.getDrawable() != null);
            ad.performClick();
            NewMainActivity main = TestHost.next(start, NewMainActivity.class);
            Intent browser = shadowOf(Robolectric.buildActivity(WatchInstructionActivity.class, Screens.started(main, WatchInstructionActivity.class)).setup().get()).getNextStartedActivity();
            assertEquals(page, browser.getDataString());
        } finally { // the next tests find no ad (the app's files outlive a test)
            Screens.stub("/stub/adv/start");
            new File(FileUtil.getFolderWithName("download") + "advThum").delete();
        }
    }

    /** StartActivity as the launcher starts it. */
    static StartActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }
}
