package com.dralatro.smartwatch.xiaoxunfunction;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.HealthyGuardActivity;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.HeartRateFragment;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.HeartRateRecordActivity;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.OxygenFragment;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.OxygenRecordActivity;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.StepRecordActivity;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.StepRecordFragment;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.StepSettingActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HealthGuardTest {

    static long today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The readings and steps the watch uploaded show on the guard and in the day record. */
    @Test
    public void heartRateAndStepsShown() throws Exception {
        NewMainActivity main = XX.signIn("13800000700", "860000000000700", "X5", "240", "30");
        XX.report("{\"eid\":\"D860000000000700\",\"records\":["
                + "{\"kind\":\"heartRate\",\"time\":" + today(1) + ",\"value\":70},"
                + "{\"kind\":\"heartRate\",\"time\":" + today(2) + ",\"value\":90},"
                + "{\"kind\":\"steps\",\"time\":" + today(2) + ",\"steps\":1234,\"calories\":40,\"minutes\":20}]}");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        TestHost.await("guard data", 10000, () -> text(guard, R.id.hr_result).equals("90") && text(guard, R.id.step_count).equals("1234"));

        guard.findViewById(R.id.card_hr).performClick();
        HeartRateRecordActivity record = TestHost.next(guard, HeartRateRecordActivity.class);
        TestHost.await("day record", 10000, () -> record.findViewById(R.id.max_hr) != null
                && text(record, R.id.max_hr).equals("90次/分钟"));
        assertEquals("70次/分钟", text(record, R.id.min_hr));
        assertEquals("80次/分钟", text(record, R.id.avg_hr));
    }

    /** The month's step record, opened from the user page, averages the month's steps, its last day's included, over its days. */
    @Test
    public void monthStepsAveragedOverMonth() throws Exception {
        NewMainActivity main = XX.signIn("13800000704", "860000000000704", "X5", "240", "30");
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 10);
        XX.report("{\"eid\":\"D860000000000704\",\"records\":[{\"kind\":\"steps\",\"time\":" + first.getTimeInMillis()
                + ",\"steps\":3100},{\"kind\":\"steps\",\"time\":" + (first.getTimeInMillis() + (first.getActualMaximum(Calendar.DAY_OF_MONTH) - 1) * 86400000L)
                + ",\"steps\":900}]}");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        guard.findViewById(R.id.step_layout).performClick();
        StepRecordActivity record = TestHost.next(guard, StepRecordActivity.class);
        title(record.findViewById(R.id.indicator), "月").performClick();
        XX.await("month page", () -> month(record) != null && text(month(record), R.id.total_step).equals("4000步"));
        assertEquals(4000 / first.getActualMaximum(Calendar.DAY_OF_MONTH) + "步/天", text(month(record), R.id.ava_step));
    }

    /** The blood oxygen month, from the guard, sums up readings over two days, the month's last day included. */
    @Test
    public void monthOxygenShowsLatest() throws Exception {
        NewMainActivity main = XX.signIn("13800000705", "860000000000705", "X5", "240", "30");
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 1);
        Calendar end = (Calendar) first.clone();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        long hour = 3600000L, f = first.getTimeInMillis(), e = end.getTimeInMillis();
        XX.report("{\"eid\":\"D860000000000705\",\"records\":[" + reading("oxygen", e + 3 * hour, 97) + ","
                + reading("oxygen", f + 4 * hour, 96) + "," + reading("oxygen", e + hour, 98) + "," + reading("oxygen", f, 99) + "]}");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        guard.findViewById(R.id.card_o2).performClick();
        OxygenRecordActivity record = TestHost.next(guard, OxygenRecordActivity.class);
        title(record.findViewById(R.id.indicator), "月").performClick();
        XX.await("month page", () -> month(record) != null && text(month(record), R.id.max_oxygen).equals("99%"));
        assertEquals("97%", text(month(record), R.id.last_oxygen));
        assertEquals("96%", text(month(record), R.id.min_oxygen));
        assertEquals("98%", text(month(record), R.id.average_oxygen)); // each day's highest, 99 and 98
    }

    /** Blood oxygen: the day view back to a day without readings shows none of today's figures. */
    @Test
    public void oxygenDayWithoutReadingsCleared() throws Exception {
        NewMainActivity main = XX.signIn("13800000707", "860000000000707", "X5", "240", "30");
        XX.report("{\"eid\":\"D860000000000707\",\"records\":[" + reading("oxygen", today(2), 97) + "]}");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        guard.findViewById(R.id.card_o2).performClick();
        OxygenRecordActivity record = TestHost.next(guard, OxygenRecordActivity.class);
        XX.await("today", () -> record.findViewById(R.id.last_oxygen) != null && text(record, R.id.last_oxygen).equals("97%"));
        record.findViewById(R.id.left_arrow).performClick();
        XX.await("yesterday", () -> text(record, R.id.last_oxygen).equals("--"));
        assertEquals("--", text(record, R.id.max_oxygen));
    }

    /** Heart rate: the day view back a day sums up that day alone; the month includes its last day. */
    @Test
    public void heartRateDayBackAndMonth() throws Exception {
        NewMainActivity main = XX.signIn("13800000706", "860000000000706", "X5", "240", "30");
        Calendar end = Calendar.getInstance();
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        end.set(Calendar.HOUR_OF_DAY, 23);
        long day = 24 * 3600000L;
        XX.report("{\"eid\":\"D860000000000706\",\"records\":[" + reading("heartRate", today(5) - day, 88) + ","
                + reading("heartRate", today(2), 76) + "," + reading("heartRate", today(1) - day, 70) + ","
                + reading("heartRate", end.getTimeInMillis(), 110) + "]}");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        guard.findViewById(R.id.card_hr).performClick();
        HeartRateRecordActivity record = TestHost.next(guard, HeartRateRecordActivity.class);
        XX.await("today", () -> record.findViewById(R.id.min_hr) != null && text(record, R.id.min_hr).equals("76次/分钟"));
        record.findViewById(R.id.left_arrow).performClick();
        XX.await("yesterday", () -> text(record, R.id.max_hr).equals("88次/分钟"));
        assertEquals("88次/分钟", text(record, R.id.last_hr));
        assertEquals("79次/分钟", text(record, R.id.avg_hr));
        title(record.findViewById(R.id.indicator), "月").performClick();
        XX.await("month page", () -> month(record) != null && text(month(record), R.id.max_hr).equals("110次/分钟"));
        assertEquals("110次/分钟", text(month(record), R.id.last_hr));
    }

    /** The heart rate record, turned with the phone, comes back with the day's readings. */
    @Test
    public void heartRateRecordRecreated() throws Exception {
        NewMainActivity main = XX.signIn("13800000708", "860000000000708", "X5", "240", "30");
        XX.report("{\"eid\":\"D860000000000708\",\"records\":[" + reading("heartRate", today(2), 76) + "]}");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        guard.findViewById(R.id.card_hr).performClick();
        org.robolectric.android.controller.ActivityController<HeartRateRecordActivity> record = XX.nextController(guard, HeartRateRecordActivity.class);
        XX.await("today", () -> record.get().findViewById(R.id.min_hr) != null && text(record.get(), R.id.min_hr).equals("76次/分钟"));
        record.recreate();
        XX.await("today again", () -> record.get().findViewById(R.id.min_hr) != null && text(record.get(), R.id.min_hr).equals("76次/分钟"));
    }

    /** The blood oxygen and step records, turned with the phone, come back with the day's figures. */
    @Test
    public void oxygenAndStepRecordsRecreated() throws Exception {
        NewMainActivity main = XX.signIn("13800000741", "860000000000741", "X5", "240", "30");
        XX.report("{\"eid\":\"D860000000000741\",\"records\":[" + reading("oxygen", today(2), 97)
                + ",{\"kind\":\"steps\",\"time\":" + today(2) + ",\"steps\":1234,\"calories\":40,\"minutes\":20}]}");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        guard.findViewById(R.id.card_o2).performClick();
        org.robolectric.android.controller.ActivityController<OxygenRecordActivity> oxygen = XX.nextController(guard, OxygenRecordActivity.class);
        oxygen.recreate();
        XX.await("oxygen again", () -> oxygen.get().findViewById(R.id.last_oxygen) != null && text(oxygen.get(), R.id.last_oxygen).equals("97%"));
        guard.findViewById(R.id.step_layout).performClick();
        org.robolectric.android.controller.ActivityController<StepRecordActivity> steps = XX.nextController(guard, StepRecordActivity.class);
        steps.recreate();
        XX.await("steps again", () -> steps.get().findViewById(R.id.total_step) != null && text(steps.get(), R.id.total_step).equals("1234步"));
    }

    static String reading(String kind, long time, int value) {
        return "{\"kind\":\"" + kind + "\",\"time\":" + time + ",\"value\":" + value + "}";
    }

    /** The pager's title (MagicIndicator's) that shows text. */
    static View title(View v, String text) {
        if (v instanceof ClipPagerTitleView && text.equals(((ClipPagerTitleView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = title(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The month page (type 2) of a step, blood oxygen or heart rate record. */
    static View month(androidx.fragment.app.FragmentActivity record) {
        for (Fragment f : record.getSupportFragmentManager().getFragments()) {
            if (f instanceof StepRecordFragment && ((StepRecordFragment) f).getType() == 2
                    || f instanceof OxygenFragment && ((OxygenFragment) f).getType() == 2
                    || f instanceof HeartRateFragment && ((HeartRateFragment) f).getType() == 2) return f.getView();
        }
        return null;
    }

    /**
     * A reading the watch takes later reaches the open guard by push: oxygen 95 and up is normal,
     * 90 to 94 mild, below 90 severe; the time shows to the minute.
     */
    @Test
    public void pushedReadingsBanded() throws Exception {
        NewMainActivity main = XX.signIn("13800000701", "860000000000701", "X5", "240", "30");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        String[][] cases = {{"94", "轻度缺氧"}, {"89", "重度缺氧"}, {"95", "正常"}};
        for (String[] c : cases) {
            Thread.sleep(1100); // readings a second apart, as a watch takes them
            XX.report("{\"eid\":\"D860000000000701\",\"kind\":\"oxygen\",\"time\":" + today(3) + ",\"value\":" + c[0] + "}");
            XX.await("oxygen " + c[0], () -> text(guard, R.id.o2_result).equals(c[0]));
            assertEquals(c[1], text(guard, R.id.o2_state));
        }
        XX.report("{\"eid\":\"D860000000000701\",\"kind\":\"heartRate\",\"time\":" + today(4) + ",\"value\":77}");
        XX.await("heart rate", () -> text(guard, R.id.hr_result).equals("77"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(today(4)) + " 04:00", text(guard, R.id.check_hr_date));
    }

    /** 立即检测 on the guard, opened from the "mine" tab, shows the watch's current heart rate and its time. */
    @Test
    public void checkNowShowsReading() throws Exception {
        com.dralatro.smartwatch.newui.activity.NewMainActivity main = XX.signIn("13800000703", "860000000000703", "X5", "240", "30");
        XX.report("{\"eid\":\"D860000000000703\",\"records\":[{\"kind\":\"heartRate\",\"time\":" + today(1) + ",\"value\":70},"
                + "{\"kind\":\"heartRate\",\"time\":" + today(5) + ",\"value\":88}]}");
        HealthyGuardActivity guard = XX.fromUserPage(main, "健康守护", HealthyGuardActivity.class);
        XX.await("guard data", () -> text(guard, R.id.hr_result).equals("88"));
        guard.findViewById(R.id.check_hr).performClick();
        XX.await("checked", () -> guard.findViewById(R.id.check_result_layout).getVisibility() == android.view.View.VISIBLE);
        assertEquals("88", text(guard, R.id.hr_result));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(today(5)) + " 05:00", text(guard, R.id.check_hr_date));
    }

    /** From the user page: the step target slid to 12000 is saved; targets the watch holds outside the wheels' ranges are saved as the wheels' ends. */
    @Test
    public void targetsOutsideWheelsNotSaved() throws Exception {
        HealthyGuardActivity guard = XX.fromUserPage(XX.signIn("13800000702", "860000000000702", "X5", "5000", "500"), "健康守护", HealthyGuardActivity.class);
        guard.findViewById(R.id.setting_btn).performClick();
        StepSettingActivity setting = TestHost.next(guard, StepSettingActivity.class);
        ((SeekBar) setting.findViewById(R.id.target_seek_bar)).setProgress(12000);
        setting.findViewById(R.id.confirm_btn).performClick();
        XX.await("saved", setting::isFinishing);
        assertEquals("12000", XX.app().getDeviceModel().steps_target_level);
        assertEquals("1000", XX.app().getDeviceModel().sport_target_calorie);
        assertEquals("200", XX.app().getDeviceModel().sport_target_time);
    }

    /** The step target saved from the guard while the phone has lost its connection is told as not saved, and its screen stays. */
    @Test
    public void stepTargetUnsavedTold() throws Exception {
        HealthyGuardActivity guard = XX.fromUserPage(XX.signIn("13800000742", "860000000000742", "X5", "240", "30"), "健康守护", HealthyGuardActivity.class);
        guard.findViewById(R.id.setting_btn).performClick();
        StepSettingActivity setting = TestHost.next(guard, StepSettingActivity.class);
        XX.app().getPushService().getPushManager().disConnect();
        setting.findViewById(R.id.confirm_btn).performClick();
        XX.await("failure told", 40000, () -> com.dralatro.smartwatch.login.Screens.dialog().contains("保存失败"));
        org.junit.Assert.assertFalse(setting.isFinishing());
    }
}
