package com.dralatro.smartwatch.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dralatro.model.AllMessageModel;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.chat.ChatTest;
import com.dralatro.smartwatch.chat.PhoneChargeActivity;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.watchfunction.SimSettingActivity;
import com.dralatro.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PhoneChargeTest {
    static final String WEAR = "wear.watchcloud.example";

    static boolean listShows(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AllMessageModel && ((AllMessageModel) item).getContent().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void setsTheOperatorAndAsksForTheBalance() throws Exception {
        String[] id = new String[1];
        NewMainActivity main = ChatTest.signInWithWatch("13800000405", "860000000000405", id);
        MainHost.userItem(main, "查话费").performClick();
        ActivityController<PhoneChargeActivity> screen = Robolectric.buildActivity(PhoneChargeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PhoneChargeActivity charge = screen.get();
        // no operator known yet: the SIM setting opens first
        Intent toSim = shadowOf(charge).getNextStartedActivityForResult().intent;
        assertEquals(SimSettingActivity.class.getName(), toSim.getComponent().getClassName());
        ActivityController<SimSettingActivity> simScreen = Robolectric.buildActivity(SimSettingActivity.class, toSim).setup();
        SimSettingActivity sim = simScreen.get();
        saveFirstOperator(sim);
        assertTrue(sim.isFinishing());
        screen.pause().stop();
        simScreen.pause().stop().destroy();
        shadowOf(charge).receiveResult(toSim, shadowOf(sim).getResultCode(), shadowOf(sim).getResultIntent());
        screen.restart().start().resume();

        WatchSmsTest.click(charge.findViewById(R.id.btn_charge));
        ListView list = charge.findViewById(R.id.listView);
        TestHost.await("the query in the list", 20000, () -> listShows(list, "CXHF到10086"));
        assertTrue(TestHost.get(WEAR, "/stub/watchsms", "id", id[0]).contains("\"address\":\"10086\",\"body\":\"CXHF\""));
        TestHost.get(WEAR, "/stub/watchsms/receive", "id", id[0], "address", "10086", "body", "您的余额为12.50元", "charge", "1");
        TestHost.await("the operator's answer", 20000, () -> listShows(list, "余额为12.50元"));
        // the answers can be cleared from the title bar
        assertTrue(charge.findViewById(R.id.btn_trash).isShown() && charge.findViewById(R.id.btn_trash).isEnabled());

        // the query composer (its click handlers bound by numeric ids): number, then text, are required
        WatchSmsTest.click(charge.findViewById(R.id.show_input));
        Intent toCompose = shadowOf(charge).peekNextStartedActivity();
        SendMessageActivity compose = TestHost.next(charge, SendMessageActivity.class);
        WatchSmsTest.click(compose.findViewById(R.id.send_btn));
        assertEquals(compose.getString(R.string.please_enter_correct_phone), WatchSmsTest.toast());
        ((EditText) compose.findViewById(R.id.receiver)).setText("10086");
        WatchSmsTest.click(compose.findViewById(R.id.send_btn));
        assertEquals(compose.getString(R.string.please_enter_correct_content), WatchSmsTest.toast());
        ((EditText) compose.findViewById(R.id.message_content)).setText("CXLL");
        WatchSmsTest.click(compose.findViewById(R.id.send_btn));
        TestHost.await("the answer", 20000, () -> shadowOf(compose).getResultCode() == Activity.RESULT_OK);
        assertEquals("CXLL", shadowOf(compose).getResultIntent().getStringExtra("m"));
        assertEquals("10086", shadowOf(compose).getResultIntent().getStringExtra("sphone"));
        assertTrue(TestHost.get(WEAR, "/stub/watchsms", "id", id[0]).contains("\"address\":\"10086\",\"body\":\"CXLL\""));
        shadowOf(charge).receiveResult(toCompose, Activity.RESULT_OK, shadowOf(compose).getResultIntent());
        TestHost.await("the sent query in the list", 20000, () -> listShows(list, "CXLL到10086"));
    }

    /** 设置 lies beside 清空 in the title bar, and a tap on it opens the SIM settings. */
    @Test
    public void settingBesideClearOpensTheSimSettings() throws Exception {
        NewMainActivity main = ChatTest.signInWithWatch("13800000415", "860000000000415", new String[1]);
        MainHost.userItem(main, "查话费").performClick();
        PhoneChargeActivity charge = TestHost.next(main, PhoneChargeActivity.class);
        // no operator known yet: the SIM setting opened first, and the user came back
        assertEquals(SimSettingActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
        MainHost.later(100);
        View setting = charge.findViewById(R.id.btn), clear = charge.findViewById(R.id.btn_trash);
        int[] at = new int[2], clearAt = new int[2];
        setting.getLocationInWindow(at);
        clear.getLocationInWindow(clearAt);
        assertTrue(clear.isShown() && clearAt[0] + clear.getWidth() <= at[0]);
        Thread.sleep(350);   // xUtils drops a click that follows another within 300 ms
        float x = at[0] + setting.getWidth() / 2f, y = at[1] + setting.getHeight() / 2f;
        charge.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        charge.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestHost.next(charge, SimSettingActivity.class);
    }

    /** First use: the SIM setting opens, the user sets the operator and comes back (onRestart runs before the result): the screen stays. */
    @Test
    public void firstSetupKeepsTheScreenOpen() throws Exception {
        NewMainActivity main = ChatTest.signInWithWatch("13807002703", "860700000002703", new String[1]);
        MainHost.userItem(main, "查话费").performClick();
        ActivityController<PhoneChargeActivity> screen = Robolectric.buildActivity(PhoneChargeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PhoneChargeActivity charge = screen.get();
        Intent toSim = shadowOf(charge).getNextStartedActivityForResult().intent;
        screen.pause().stop();
        ActivityController<SimSettingActivity> simScreen = Robolectric.buildActivity(SimSettingActivity.class, toSim).setup();
        SimSettingActivity sim = simScreen.get();
        saveFirstOperator(sim);
        simScreen.pause().stop().destroy();
        // as on a phone: the screen restarts, then gets the result, then resumes
        screen.restart();
        shadowOf(charge).receiveResult(toSim, shadowOf(sim).getResultCode(), shadowOf(sim).getResultIntent());
        screen.resume();
        assertFalse(charge.isFinishing());
    }

    /** Picks the first province and operator that the SIM screen offers and saves them. */
    private static void saveFirstOperator(SimSettingActivity sim) throws Exception {
        TestHost.await("the provinces", 20000, () -> !TextUtils.isEmpty(SPUtil.getString(sim, "province")));
        WatchSmsTest.click(sim.findViewById(R.id.theme_rl));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        WatchSmsTest.click(sim.findViewById(R.id.sort_rl));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        WatchSmsTest.click(sim.findViewById(R.id.btn));
    }
}
