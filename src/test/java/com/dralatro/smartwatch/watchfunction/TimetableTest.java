package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.login.Screens;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    /** A subject picked for a cell and one typed in are saved on the watch and come back; the reminder time and clearing are sent with it. */
    @Test
    public void timetableSavedRemindedAndCleared() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13900000400", "860000000000400");
        String id = ((SWApplication) RuntimeEnvironment.getApplication()).getDeviceModel().deviceId;
        ClassChartActivity chart = open(main);
        RecyclerView grid = chart.findViewById(R.id.class_chart);
        grid.getChildAt(1).performClick();   // Tuesday, first class
        GridView subjects = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_class_list);
        subjects.getAdapter().getView(1, null, subjects).findViewById(R.id.class_item).performClick();   // 数学
        grid.getChildAt(2).performClick();
        subjects = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_class_list);
        subjects.getAdapter().getView(subjects.getAdapter().getCount() - 1, null, subjects).findViewById(R.id.class_item).performClick();   // 自定义
        InputClassActivity input = TestHost.next(chart, InputClassActivity.class);
        ((TextView) input.findViewById(R.id.edittext)).setText("编程");
        Screens.tap(input.findViewById(R.id.btn));
        shadowOf(chart).receiveResult(shadowOf(chart).getNextStartedActivityForResult().intent,
                shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Screens.tap(chart.findViewById(R.id.btn_save));
        Watches.await("saved", () -> Watches.stateNow(id).contains("\"schedule\":{\"schedule\":[\"\",\"数学\",\"编程\",\"\","));

        ClassChartActivity again = open(main);
        assertEquals("数学", ((TextView) ((RecyclerView) again.findViewById(R.id.class_chart)).getChildAt(1)
                .findViewById(R.id.item_class_name)).getText().toString());
        Screens.tap(again.findViewById(R.id.btn));
        ClassChartSettingActivity setting = TestHost.next(again, ClassChartSettingActivity.class);
        Screens.tap(setting.findViewById(R.id.remind_time_layout));
        Dialog pick = ShadowDialog.getLatestDialog();
        ((WheelView) pick.findViewById(R.id.pv_hour)).setCurrentItem(20);
        ((WheelView) pick.findViewById(R.id.pv_minute)).setCurrentItem(30);
        pick.findViewById(R.id.dialog_btn_sure).performClick();
        setting.findViewById(R.id.switchview).performClick();   // reminder on at 20:30, 12600 s before midnight
        Watches.await("reminder", () -> Watches.stateNow(id).contains("\"数学\",\"编程\",\"\"") && Watches.stateNow(id).contains("\"remind\":12600"));

        Screens.tap(setting.findViewById(R.id.class_setting_clear));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        Watches.await("cleared", setting::isFinishing);
        assertTrue(Watches.state(id), Watches.state(id).contains("\"schedule\":{\"schedule\":[],\"remind\":0}"));
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent,
                shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        Watches.await("blank grid", () -> ((RecyclerView) again.findViewById(R.id.class_chart)).getAdapter().getItemCount() == 40
                && again.findViewById(R.id.btn).getVisibility() == View.GONE);
    }

    /** The timetable screen as the user page opens it, with its grid read from the watch and laid out. */
    private static ClassChartActivity open(NewMainActivity main) throws InterruptedException {
        ClassChartActivity chart = Robolectric.buildActivity(ClassChartActivity.class, new Intent(main, ClassChartActivity.class)).setup().get();
        RecyclerView grid = chart.findViewById(R.id.class_chart);
        Watches.await("grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 40);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        return chart;
    }
}
