package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
public class SimSettingActivityTest {

    /** Job 19: the SIM's province and operator picked on the wheels are saved to the watch's information. */
    @Test
    public void operatorSaved() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000630", "860000000000630");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        SimSettingActivity screen = Robolectric.buildActivity(SimSettingActivity.class, new Intent(main, SimSettingActivity.class)).setup().get();
        screen.findViewById(R.id.theme_rl).performClick();
        Watches.await("provinces", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        Thread.sleep(350); // xUtils drops a click that comes within 300 ms of the last one
        screen.findViewById(R.id.sort_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        Thread.sleep(350);
        screen.findViewById(R.id.btn).performClick();
        Watches.await("carrier stored", () -> Watches.stateNow(id).contains("\"ope\\\":\\\"" + main.getResources().getStringArray(R.array.operator)[0]));
        assertTrue(screen.isFinishing());
    }
}
