package com.dralatro.smartwatch.xiaoxunfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.xiaoxunfunction.schedule.AddScheduleActivity;
import com.dralatro.smartwatch.xiaoxunfunction.schedule.RepeatSettingActivity;
import com.dralatro.smartwatch.xiaoxunfunction.schedule.ScheduleActivity;
import com.dralatro.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The schedule screens name weekdays as a Chinese phone does ("星期四"). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class ScheduleTest {

    /** Adds a custom reminder from the list screen, its repeat days changed by clicking the given week items. */
    static void addCustom(ScheduleActivity list, String content, String label, int... weekItems) throws Exception {
        list.findViewById(R.id.add_btn).performClick();
        AddScheduleActivity add = TestHost.next(list, AddScheduleActivity.class);
        add.findViewById(R.id.schedule_item3).performClick();
        XX.await("custom form", () -> add.findViewById(R.id.item_content_notify) != null);

        add.findViewById(R.id.item_content_notify).performClick();
        ((EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.input)).setText(content);
        XX.clickInDialog(R.id.btn_confirm);

        add.findViewById(R.id.item_repeat_notify).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        RepeatSettingActivity repeat = Robolectric.buildActivity(RepeatSettingActivity.class, asked.intent).setup().get();
        for (int id : weekItems) repeat.findViewById(id).performClick();
        repeat.findViewById(R.id.save_btn).performClick();
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        if (label != null) assertEquals(label, XX.text(add, R.id.repeat_time));

        add.findViewById(R.id.item_time_notify).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview0)).setCurrentItem(6);
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheelview1)).setCurrentItem(45);
        XX.clickInDialog(R.id.btn_confirm);

        add.findViewById(R.id.save_btn).performClick();
        XX.await("saved", add::isFinishing);
    }

    /** A custom reminder with a repeat mask and the time picked on the wheels is added from the user page, stored on the watch and listed. */
    @Test
    public void customScheduleAddedAndListed() throws Exception {
        ScheduleActivity list = XX.fromUserPage(XX.signIn("13800000720", "860000000000720"), "日程提醒", ScheduleActivity.class);
        addCustom(list, "练琴", "每天", R.id.week_item_5, R.id.week_item_6); // 周六, 周日
        String sent = XX.commands("860000000000720");
        assertTrue(sent, sent.contains("\"days\":\"1111111\"") && sent.contains("练琴") && sent.contains("\"remind_time\":\"06:45\""));
        XX.await("listed", () -> XX.find(list.getWindow().getDecorView(), "练琴") != null);
    }

    /** On a phone in English an every-day reminder is listed for today and for a day tapped on the week strip. */
    @Test
    @Config(qualifiers = "en")
    public void everyDayListedOnEnglishPhone() throws Exception {
        ScheduleActivity list = XX.fromUserPage(XX.signIn("13800000722", "860000000000722"), "日程提醒", ScheduleActivity.class);
        addCustom(list, "练琴", "每天", R.id.week_item_5, R.id.week_item_6);
        XX.await("listed today", () -> XX.find(list.getWindow().getDecorView(), "练琴") != null);
        ((android.view.ViewGroup) list.findViewById(R.id.week_calendar)).getChildAt(0).performClick();
        XX.await("listed on 周日", () -> XX.find(list.getWindow().getDecorView(), "练琴") != null);
    }

    /** A custom reminder opened from the list and saved without touching its repeat days keeps those days on the watch. */
    @Test
    public void editedCustomKeepsRepeatDays() throws Exception {
        ScheduleActivity list = XX.fromUserPage(XX.signIn("13800000723", "860000000000723"), "日程提醒", ScheduleActivity.class);
        addCustom(list, "练琴", "每天", R.id.week_item_5, R.id.week_item_6);
        XX.commands("860000000000723");
        XX.await("listed", () -> XX.find(list.getWindow().getDecorView(), "练琴") != null);
        XX.clickRow(XX.find(list.getWindow().getDecorView(), "练琴"));
        AddScheduleActivity edit = TestHost.next(list, AddScheduleActivity.class);
        XX.await("custom form", () -> edit.findViewById(R.id.save_btn) != null);
        edit.findViewById(R.id.save_btn).performClick();
        XX.await("saved", edit::isFinishing);
        String sent = XX.commands("860000000000723");
        assertTrue(sent, sent.contains("练琴") && sent.contains("\"days\":\"1111111\""));
    }

    /** Today's list holds a custom reminder only on its repeat days; the other kinds every day. */
    @Test
    public void customListedOnItsDaysOnly() throws Exception {
        com.dralatro.smartwatch.newui.activity.NewMainActivity main = XX.signIn("13800000721", "860000000000721");
        ScheduleActivity list = XX.fromUserPage(main, "日程提醒", ScheduleActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        AddScheduleActivity school = TestHost.next(list, AddScheduleActivity.class);
        school.findViewById(R.id.schedule_item1).performClick();
        XX.await("school form", () -> school.findViewById(R.id.save_btn) != null);
        school.findViewById(R.id.save_btn).performClick();
        XX.await("school saved", school::isFinishing);
        // Weekdays are on by default ("0111110"): today's is taken off, a weekend day stays off.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1; // 0 = 周日
        int[] items = {R.id.week_item_6, R.id.week_item_0, R.id.week_item_1, R.id.week_item_2, R.id.week_item_3,
                R.id.week_item_4, R.id.week_item_5};
        if (today >= 1 && today <= 5) addCustom(list, "跳绳", null, items[today]);
        else addCustom(list, "跳绳", "工作日");

        ScheduleActivity again = XX.fromUserPage(main, "日程提醒", ScheduleActivity.class);
        XX.await("school listed", () -> XX.find(again.getWindow().getDecorView(), "上学出发") != null);
        assertNull(XX.find(again.getWindow().getDecorView(), "跳绳"));
    }

    /** The custom reminder form, turned with the phone, comes back and takes the repeat days picked after. */
    @Test
    public void customFormRecreated() throws Exception {
        ScheduleActivity list = XX.fromUserPage(XX.signIn("13800000743", "860000000000743"), "日程提醒", ScheduleActivity.class);
        list.findViewById(R.id.add_btn).performClick();
        org.robolectric.android.controller.ActivityController<AddScheduleActivity> add = XX.nextController(list, AddScheduleActivity.class);
        add.get().findViewById(R.id.schedule_item3).performClick();
        XX.await("custom form", () -> add.get().findViewById(R.id.item_repeat_notify) != null);
        add.recreate();
        add.get().findViewById(R.id.item_repeat_notify).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(add.get()).getNextStartedActivityForResult();
        RepeatSettingActivity repeat = Robolectric.buildActivity(RepeatSettingActivity.class, asked.intent).setup().get();
        repeat.findViewById(R.id.week_item_5).performClick();
        repeat.findViewById(R.id.week_item_6).performClick();
        repeat.findViewById(R.id.save_btn).performClick();
        shadowOf(add.get()).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
        assertEquals("每天", XX.text(add.get(), R.id.repeat_time));
    }
}
