package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WatchLostActivityTest {

    /**
     * A lost watch's page, from the user page's list, ends lost mode without a warning; come
     * back, the item opens with lost mode off, and switching it on there warns first; come back, it
     * opens with lost mode on.
     */
    @Test
    public void lostModeSwitches() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000670", "860000000000670");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        TestHost.get("wear.watchcloud.example", "/stub/watch/setting", "id", id, "k", "lost", "v", "1"); // another parent set it
        Watches.await("model", () -> app.getDeviceModel().lost == 1);
        WatchLostActivity screen = reopen(main, null, R.string.watch_lost_close);
        TextView button = screen.findViewById(R.id.setting_item_state_btn);
        button.performClick();
        Watches.await("lost off", () -> Watches.stateNow(id).matches("(?s).*\"lost\":\"?0.*"));
        Watches.await("button", () -> main.getString(R.string.watch_lost_open).contentEquals(button.getText()));
        WatchLostActivity again = reopen(main, screen, R.string.watch_lost_open);
        again.findViewById(R.id.setting_item_state_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        Watches.await("lost on", () -> Watches.stateNow(id).matches("(?s).*\"lost\":\"?1.*"));
        assertEquals(1, app.getDeviceModel().lost);
        reopen(main, again, R.string.watch_lost_close);
    }

    /** Back from the open page (if any), then 手表挂失 from the user page: the page, once its button shows the text shown. */
    private static WatchLostActivity reopen(NewMainActivity main, WatchLostActivity open, int shown) throws Exception {
        if (open != null) open.onBackPressed();
        MainHost.userItem(main, "手表挂失").performClick();
        WatchLostActivity screen = TestHost.next(main, WatchLostActivity.class);
        TextView button = screen.findViewById(R.id.setting_item_state_btn);
        Watches.await("the page opens with " + main.getString(shown), () -> main.getString(shown).contentEquals(button.getText()));
        return screen;
    }
}
