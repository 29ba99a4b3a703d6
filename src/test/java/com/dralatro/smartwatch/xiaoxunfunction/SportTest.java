package com.dralatro.smartwatch.xiaoxunfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dralatro.event.WatchPreferenceChangeEvent;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.watchfunction.BabySportActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportClassActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportRecordActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportRecordNormalDetailActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportReportActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.SportStepActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.StepRankActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sport.StepSettingActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sportplan.BMIInfoActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sportplan.EditPlanActivity;
import com.dralatro.smartwatch.xiaoxunfunction.sportplan.SportPlanActivity;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SportTest {

    /** The watch reports a rope skipping at the given time (yyyyMMddHHmmss), with the given fields of its data. */
    static void reportRopeSkipping(String imei, String time, String data) throws Exception {
        XX.report("{\"eid\":\"D" + imei + "\",\"kind\":\"sport\",\"s_date\":\"" + time + "\",\"s_type\":6,"
                + "\"score\":\"0\",\"is_test\":\"0\",\"s_data\":{\"time\":\"" + time + "\",\"type\":6,\"data\":{" + data + "}}}");
    }

    /** The rope skipping the watch reported is listed under its month; the type filter of the title leaves it out of the runs. */
    @Test
    public void sportRecordListed() throws Exception {
        NewMainActivity main = XX.signIn("13800000710", "860000000000710");
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        reportRopeSkipping("860000000000710", now, "\"count\":\"120\",\"duration\":\"65\",\"calorie\":\"25\",\"istest\":\"0\"");
        SportRecordActivity records = XX.fromUserPage(main, "运动记录", SportRecordActivity.class);
        XX.await("rope skipping row", () -> XX.find(records.getWindow().getDecorView(), "120个 | 00:01:05 | 25千卡") != null);
        assertNotNull(XX.find(records.getWindow().getDecorView(), "跳绳"));
        records.findViewById(R.id.title_text).performClick();
        XX.await("the types", () -> XX.find(records.findViewById(R.id.sport_type_list), "户外跑步") != null);
        XX.clickRow(XX.find(records.findViewById(R.id.sport_type_list), "户外跑步"));
        XX.await("runs only", () -> XX.find(records.getWindow().getDecorView(), "120个 | 00:01:05 | 25千卡") == null);
        assertEquals("户外跑步", XX.text(records, R.id.title_text));
    }

    /** A rope skipping with heart rates but no duration opens from the list, its time taken from its start and end. */
    @Test
    public void ropeSkippingWithoutDurationOpens() throws Exception {
        NewMainActivity main = XX.signIn("13800000719", "860000000000719");
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        reportRopeSkipping("860000000000719", day + "100105", "\"count\":\"120\",\"calorie\":\"25\",\"istest\":\"0\","
                + "\"stime\":\"" + day + "100000000\",\"etime\":\"" + day + "100105000\",\"heartRate\":[\"1,80\",\"2,90\"]");
        SportRecordActivity records = XX.fromUserPage(main, "运动记录", SportRecordActivity.class);
        XX.await("rope skipping row", () -> XX.find(records.getWindow().getDecorView(), "120个 | 00:01:05 | 25千卡") != null);
        View row = XX.find(records.getWindow().getDecorView(), "120个 | 00:01:05 | 25千卡");
        while (((View) row.getParent()).getId() != R.id.child_list) row = (View) row.getParent();
        row.performClick();
        SportRecordNormalDetailActivity detail = TestHost.next(records, SportRecordNormalDetailActivity.class);
        assertNotNull(XX.find(detail.getWindow().getDecorView(), "00:01:05"));
        assertNotNull(XX.find(detail.getWindow().getDecorView(), "平均85"));
    }

    /** An X3's step page, opened from the "mine" tab, has the XiaoXun watch itself upload its steps. */
    @Test
    public void stepSyncReachesWatch() throws Exception {
        com.dralatro.smartwatch.newui.activity.NewMainActivity main = XX.signIn("13800000715", "860000000000715");
        XX.fromUserPage(main, "运动计步", SportStepActivity.class);
        XX.await("request on the watch", () -> XX.commandsNow("860000000000715").contains("\"k\":\"pedometer\""));
    }

    /** The step target saved while the phone has lost its connection is told as not saved, and its screen stays. */
    @Test
    public void stepTargetUnsavedTold() throws Exception {
        SportStepActivity step = XX.fromUserPage(XX.signIn("13800000709", "860000000000709"), "运动计步", SportStepActivity.class);
        step.findViewById(R.id.setting_btn).performClick();
        StepSettingActivity setting = TestHost.next(step, StepSettingActivity.class);
        XX.app().getPushService().getPushManager().disConnect();
        setting.findViewById(R.id.save_btn).performClick();
        XX.await("failure told", 40000, () -> com.dralatro.smartwatch.login.Screens.dialog().contains("保存失败"));
        assertFalse(setting.isFinishing());
    }

    /** From the BMI screen to a new plan's edit screen. */
    static EditPlanActivity newPlan(SportPlanActivity plan) throws Exception {
        plan.findViewById(R.id.add_plan).performClick();
        BMIInfoActivity bmi = TestHost.next(plan, BMIInfoActivity.class);
        bmi.findViewById(R.id.set_btn).performClick();
        XX.await("edit screen", () -> org.robolectric.Shadows.shadowOf(bmi).peekNextStartedActivity() != null);
        return TestHost.next(bmi, EditPlanActivity.class);
    }

    /** A sport plan is added from the BMI screen, then edited; the watch holds each. */
    @Test
    public void sportPlanAddedAndEdited() throws Exception {
        SportPlanActivity plan = XX.fromUserPage(XX.signIn("13800000711", "860000000000711", "X5", "240", "30"), "运动计划", SportPlanActivity.class);
        EditPlanActivity edit = newPlan(plan);
        edit.findViewById(R.id.item_0).performClick();
        XX.clickInDialog(R.id.btn_confirm);
        assertEquals("已配置：10分钟", XX.text(edit, R.id.target_time_set));
        edit.findViewById(R.id.save_btn).performClick();
        XX.await("plan added", edit::isFinishing);
        assertTrue(XX.commands("860000000000711").contains("\"sport_strength\":[\"5,10\"]"));
        XX.await("plan shown", () -> XX.text(plan, R.id.target_time_set).equals("已配置：10分钟"));

        plan.findViewById(R.id.edit_btn).performClick();
        EditPlanActivity change = TestHost.next(plan, EditPlanActivity.class);
        change.findViewById(R.id.level_2).performClick();
        change.findViewById(R.id.save_btn).performClick();
        XX.await("plan edited", change::isFinishing);
        XX.await("edit shown", () -> XX.text(plan, R.id.target_time).equals("目标运动时间（40分钟）"));
        assertTrue(XX.commands("860000000000711").contains("\"total_strength\":40"));
    }

    /** A plan without sport minutes is not sent; an item set to 0 minutes leaves the plan. */
    @Test
    public void emptyPlanNotSent() throws Exception {
        SportPlanActivity plan = XX.fromUserPage(XX.signIn("13800000712", "860000000000712", "X5", "240", "30"), "运动计划", SportPlanActivity.class);
        EditPlanActivity edit = newPlan(plan);
        edit.findViewById(R.id.save_btn).performClick();
        edit.findViewById(R.id.item_1).performClick();
        XX.clickInDialog(R.id.btn_confirm);
        assertEquals("已配置：10分钟", XX.text(edit, R.id.target_time_set));
        edit.findViewById(R.id.item_1).performClick();
        ((com.dralatro.widget.wheelview.WheelView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.wheelview0)).setCurrentItem(0);
        XX.clickInDialog(R.id.btn_confirm);
        assertEquals("未设置", XX.text(edit, R.id.sport_plan_jump_time));
        edit.findViewById(R.id.save_btn).performClick();
        XX.await("tips gone", () -> true);
        assertFalse(edit.isFinishing());
        assertEquals("{\"code\":1,\"msg\":\"\",\"data\":[]}", XX.commands("860000000000712"));
    }

    /** An X5's 运动周报 and 体育课堂, from the "mine" tab, load their pages. */
    @Test
    public void sportReportAndClassLoadTheirPages() throws Exception {
        NewMainActivity main = XX.signIn("13807002002", "860700000002002", "X5", "240", "30");
        SportReportActivity report = XX.fromUserPage(main, "运动周报", SportReportActivity.class);
        assertTrue(TestHost.fetch(((WebView) report.findViewById(R.id.webview)).getUrl()).contains("<h2>report</h2>"));
        SportClassActivity sportClass = XX.fromUserPage(main, "体育课堂", SportClassActivity.class);
        assertTrue(TestHost.fetch(((WebView) sportClass.findViewById(R.id.webview)).getUrl()).contains("<h2>sport</h2>"));
    }

    /** The step rank lists the watch and its friend with today's reported steps. */
    @Test
    public void stepRankShown() throws Exception {
        NewMainActivity main = XX.signIn("13800000713", "860000000000713");
        long now = System.currentTimeMillis();
        XX.report("{\"eid\":\"D860000000000714\",\"records\":[{\"kind\":\"profile\",\"nickname\":\"小红\"},"
                + "{\"kind\":\"steps\",\"time\":" + now + ",\"steps\":5000}]}");
        XX.report("{\"eid\":\"D860000000000713\",\"records\":[{\"kind\":\"profile\",\"nickname\":\"小明\","
                + "\"friends\":[\"D860000000000714\"]},{\"kind\":\"steps\",\"time\":" + now + ",\"steps\":1200}]}");
        SportStepActivity step = XX.fromUserPage(main, "运动计步", SportStepActivity.class);
        step.findViewById(R.id.step_rank_title).performClick();
        StepRankActivity rank = TestHost.next(step, StepRankActivity.class);
        XX.await("rank", () -> XX.find(rank.getWindow().getDecorView(), "5000步") != null);
        assertNotNull(XX.find(rank.getWindow().getDecorView(), "小红"));
        assertNotNull(XX.find(rank.getWindow().getDecorView(), "1200步"));
    }

    /** For an X1 whose preferences have run on, 宝贝运动 on the user page opens with the run page beside the pedometer. */
    @Test
    public void runPageShown() throws Exception {
        TestHost.cloud();
        TestHost.get(XX.CLOUD, "/stub/online", "imei", "869000000000716", "type", "X1");
        TestHost.get(XX.CLOUD, "/stub/watch/info", "id", "D869000000000716", "k", "run", "v", "1");
        NewMainActivity main = XX.signIn("13800000716", "869000000000716", "X1", "240", "30");
        XX.await("preferences read", () -> EventBus.getDefault().getStickyEvent(WatchPreferenceChangeEvent.class) != null);
        BabySportActivity sport = XX.fromUserPage(main, "宝贝运动", BabySportActivity.class);
        assertEquals(2, ((ViewPager) sport.findViewById(R.id.viewpager_sport)).getAdapter().getCount());
    }

    /** A run stopped right after it started (no distance) is listed with a pace of 0. */
    @Test
    public void runWithoutDistanceShowsNoPace() throws Exception {
        TestHost.cloud();
        TestHost.get(XX.CLOUD, "/stub/online", "imei", "869000000000718", "type", "X1");
        TestHost.get(XX.CLOUD, "/stub/watch/info", "id", "D869000000000718", "k", "run", "v", "1");
        TestHost.get(XX.CLOUD, "/stub/watch/run", "id", "D869000000000718", "duration", "5", "distance", "0");
        NewMainActivity main = XX.signIn("13800000718", "869000000000718", "X1", "240", "30");
        XX.await("preferences read", () -> EventBus.getDefault().getStickyEvent(WatchPreferenceChangeEvent.class) != null);
        BabySportActivity sport = XX.fromUserPage(main, "宝贝运动", BabySportActivity.class);
        ((ViewPager) sport.findViewById(R.id.viewpager_sport)).setCurrentItem(1);
        XX.await("the run", () -> XX.find(sport.getWindow().getDecorView(), "00:00:05") != null);
        assertNotNull(XX.find(sport.getWindow().getDecorView(), "0'00''"));
    }

    /** A W7's 宝贝运动 shows the steps before today plus today's under a word that names the total. */
    @Test
    public void pedometerTotalNamed() throws Exception {
        NewMainActivity main = XX.signIn("13800000717", "860000000000717", "W7", "240", "30");
        TestHost.get(XX.CLOUD, "/stub/watch/steps", "id", "D860000000000717", "today", "4872", "all", "98765");
        BabySportActivity sport = XX.fromUserPage(main, "宝贝运动", BabySportActivity.class);
        XX.await("steps", () -> XX.text(sport, R.id.tv_stepSum).equals("103637"));
        View label = ((android.view.ViewGroup) sport.findViewById(R.id.tv_stepSum).getParent()).getChildAt(1);
        assertEquals("总步数", ((android.widget.TextView) label).getText().toString());
    }
}
