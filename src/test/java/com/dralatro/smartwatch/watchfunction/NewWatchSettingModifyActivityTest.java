package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class NewWatchSettingModifyActivityTest {

    /** Switching VoLTE on sends it to the watch, which stores it, and the button then offers to close. */
    @Test
    public void volteSwitchedOn() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000620", "860000000000620");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        Intent intent = new Intent(main, NewWatchSettingModifyActivity.class)
                .putExtra("type", main.getString(R.string.VoLTE_setting)).putExtra("state", 0);
        NewWatchSettingModifyActivity screen = Robolectric.buildActivity(NewWatchSettingModifyActivity.class, intent).setup().get();
        TextView button = screen.findViewById(R.id.setting_item_state_btn);
        assertEquals(main.getString(R.string.setting_item_open), button.getText().toString());
        button.performClick();
        Watches.await("stored", () -> Watches.stateNow(id).contains("\"volte\":\"1\"") || Watches.stateNow(id).contains("\"volte\":1,"));
        Watches.await("button", () -> main.getString(R.string.setting_item_close).equals(button.getText().toString()));
        assertEquals(1, app.getDeviceModel().volte);
    }
}
