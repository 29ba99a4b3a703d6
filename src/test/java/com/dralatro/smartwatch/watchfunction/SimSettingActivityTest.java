package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.util.SPUtil;
import com.dralatro.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SimSettingActivityTest {

    /** The SIM's province and operator picked on the wheels are saved to the watch's information. */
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

    /** A province saved earlier stays when the screen is opened again the next day (the province list is fetched anew), and goes out again with a newly picked operator. */
    @Test
    public void savedProvinceKeptNextDay() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000631", "860000000000631");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        SimSettingActivity screen = Robolectric.buildActivity(SimSettingActivity.class, new Intent(main, SimSettingActivity.class)).setup().get();
        screen.findViewById(R.id.theme_rl).performClick();
        Watches.await("provinces", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.book_info_wheel)).setCurrentItem(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        String province = ((TextView) screen.findViewById(R.id.select_province)).getText().toString();
        Thread.sleep(350); // xUtils drops a click that comes within 300 ms of the last one
        screen.findViewById(R.id.sort_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        Thread.sleep(350);
        screen.findViewById(R.id.btn).performClick();
        Watches.await("province stored", () -> Watches.stateNow(id).contains("\"pro\\\":\\\"" + province));

        // The next day: the province list is older than a day.
        SPUtil.setInt(app, "lcYear" + id + "action_pro_info_time", 2000);
        SimSettingActivity again = Robolectric.buildActivity(SimSettingActivity.class, new Intent(main, SimSettingActivity.class)).setup().get();
        assertFalse(again.isFinishing());
        assertEquals(province, ((TextView) again.findViewById(R.id.select_province)).getText().toString());
        String operator = main.getResources().getStringArray(R.array.operator)[1];
        Thread.sleep(350);
        again.findViewById(R.id.sort_rl).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.book_info_wheel)).setCurrentItem(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
        Watches.await("saved again", () -> {
            again.findViewById(R.id.btn).performClick();   // does nothing until the province list has come
            return again.isFinishing();
        });
        Watches.await("operator stored", () -> Watches.stateNow(id).contains("\"ope\\\":\\\"" + operator));
        assertTrue(Watches.state(id), Watches.state(id).contains("\"pro\\\":\\\"" + province));
    }
}
