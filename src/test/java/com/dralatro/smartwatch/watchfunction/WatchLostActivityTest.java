package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WatchLostActivityTest {

    /** Job 19: lost mode switched on after the warning reaches the watch, and switches off again without one. */
    @Test
    public void lostModeSwitches() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000670", "860000000000670");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        WatchLostActivity screen = Robolectric.buildActivity(WatchLostActivity.class, new Intent(main, WatchLostActivity.class)
                .putExtra("type", main.getString(R.string.watch_lost)).putExtra("state", 0)).setup().get();
        TextView button = screen.findViewById(R.id.setting_item_state_btn);
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        Watches.await("lost on", () -> Watches.stateNow(id).matches("(?s).*\"lost\":\"?1.*"));
        Watches.await("button", () -> main.getString(R.string.watch_lost_close).contentEquals(button.getText()));
        Watches.await("model", () -> app.getDeviceModel().lost == 1);
        button.performClick();
        Watches.await("lost off", () -> Watches.stateNow(id).matches("(?s).*\"lost\":\"?0.*"));
        assertEquals(0, app.getDeviceModel().lost);
    }
}
