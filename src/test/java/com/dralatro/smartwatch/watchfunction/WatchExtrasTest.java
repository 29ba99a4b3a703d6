package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.login.Screens;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.newui.activity.AppLockActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.newui.activity.UploadWatchCorePushLog;
import com.dralatro.smartwatch.newui.activity.WatchAutoShutDownActivity;
import com.dralatro.smartwatch.setting.UserSettingActivity;
import com.dralatro.widget.wheelview.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WatchExtrasTest {

    /** Auto power on/off switched on with a new power-on time reaches the watch, and the screen closes. */
    @Test
    public void autoPowerOnOffSent() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13900000410", "860000000000410");
        String id = ((SWApplication) RuntimeEnvironment.getApplication()).getDeviceModel().deviceId;
        WatchAutoShutDownActivity screen = Robolectric.buildActivity(WatchAutoShutDownActivity.class,
                new Intent(main, WatchAutoShutDownActivity.class)).setup().get();
        TextView on = screen.findViewById(R.id.start_time);
        Watches.await("times read", () -> "07:00".contentEquals(on.getText()));
        assertEquals("22:00", ((TextView) screen.findViewById(R.id.close_time)).getText().toString());
        screen.findViewById(R.id.switchview).performClick();
        Screens.tap(on);
        Dialog pick = ShadowDialog.getLatestDialog();
        ((WheelView) pick.findViewById(R.id.pv_hour)).setCurrentItem(6);
        ((WheelView) pick.findViewById(R.id.pv_minute)).setCurrentItem(45);
        pick.findViewById(R.id.dialog_right_btn).performClick();
        Screens.tap(screen.findViewById(R.id.tv_save));
        Watches.await("sent", () -> Watches.stateNow(id).contains("\"sleep\":{\"onoff\":\"1\",\"endhour\":\"22\",\"endmin\":\"00\",\"starthour\":\"06\",\"startmin\":\"45\""));
        Watches.await("closed", screen::isFinishing);
    }

    /** A watch that holds a power-on time but no power-off time shows the power-off time unset, and save asks for it. */
    @Test
    public void autoPowerOffTimeMissing() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13900000411", "860000000000411");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        PushApi.newInstance().setAutoShutDownParam(app.getPushService().getPushManager(), id,
                new JSONObject("{\"onoff\":\"1\",\"starthour\":\"07\",\"startmin\":\"30\"}"), null);
        Watches.await("stored", () -> Watches.stateNow(id).contains("\"sleep\":{\"onoff\":\"1\",\"starthour\":\"07\",\"startmin\":\"30\"}"));
        WatchAutoShutDownActivity screen = Robolectric.buildActivity(WatchAutoShutDownActivity.class,
                new Intent(main, WatchAutoShutDownActivity.class)).setup().get();
        Watches.await("times read", () -> "07:30".contentEquals(((TextView) screen.findViewById(R.id.start_time)).getText()));
        assertEquals("设定时间", ((TextView) screen.findViewById(R.id.close_time)).getText().toString());
        Screens.tap(screen.findViewById(R.id.tv_save));
        assertEquals("请设置关机时间", Screens.toast());
    }

    /** A payment lock code shorter than 4 can't be sent; a 4-digit one is stored on the watch and shown when the screen opens again. */
    @Test
    public void paymentLockCodeSaved() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13900000420", "860000000000420");
        String id = ((SWApplication) RuntimeEnvironment.getApplication()).getDeviceModel().deviceId;
        AppLockActivity screen = Robolectric.buildActivity(AppLockActivity.class, new Intent(main, AppLockActivity.class)).setup().get();
        TextView button = screen.findViewById(R.id.setting_item_state_btn);
        Watches.await("code read", () -> "设置密码".contentEquals(button.getText()));
        TextView code = screen.findViewById(R.id.input_code);
        code.setText("258");
        assertFalse(button.isEnabled());
        code.setText("2580");
        assertTrue(button.isEnabled());
        Screens.tap(button);
        Watches.await("stored", () -> Watches.stateNow(id).contains("\"alipay\":{\"password\":\"2580\"}"));
        Watches.await("closed", screen::isFinishing);

        AppLockActivity again = Robolectric.buildActivity(AppLockActivity.class, new Intent(main, AppLockActivity.class)).setup().get();
        Watches.await("code shown", () -> "修改密码".contentEquals(((TextView) again.findViewById(R.id.setting_item_state_btn)).getText()));
        assertEquals("2580", ((TextView) again.findViewById(R.id.input_code)).getText().toString());
    }

    /** The watch log page, opened by tapping the settings' hidden entry five times, asks the watch for its log at the level picked and sends a typed command; one that is no JSON is refused. */
    @Test
    public void watchLogRequested() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13900000430", "860000000000430");
        String id = ((SWApplication) RuntimeEnvironment.getApplication()).getDeviceModel().deviceId;
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, new Intent(main, UserSettingActivity.class)).setup().get();
        for (int i = 0; i < 5; i++) Screens.tap(settings.findViewById(R.id.showLog));
        UploadWatchCorePushLog log = TestHost.next(settings, UploadWatchCorePushLog.class);
        assertEquals(id, ((TextView) log.findViewById(R.id.input)).getText().toString());
        Screens.tap(log.findViewById(R.id.send));
        Watches.await("asked", () -> Watches.stateNow(id).contains("\"debug\":{\"wifi\":540,\"4g\":720,\"2g\":300,\"log\":2}"));
        ((android.widget.RadioGroup) log.findViewById(R.id.type)).getChildAt(1).performClick();
        Screens.tap(log.findViewById(R.id.send));
        Watches.await("level 1 asked", () -> Watches.stateNow(id).contains("\"log\":1}"));

        ((TextView) log.findViewById(R.id.user_cmd_input)).setText("log 0");
        Screens.tap(log.findViewById(R.id.send_cmd));
        assertEquals("指令格式不对", ShadowToast.getTextOfLatestToast());
        ((TextView) log.findViewById(R.id.user_cmd_input)).setText("{\"q\":\"cmd\",\"k\":\"debug\",\"id\":\"" + id + "\",\"data\":{\"log\":0}}");
        Screens.tap(log.findViewById(R.id.send_cmd));
        Watches.await("command sent", () -> Watches.stateNow(id).contains("\"debug\":{\"log\":0}")
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("推送成功"));
    }
}
