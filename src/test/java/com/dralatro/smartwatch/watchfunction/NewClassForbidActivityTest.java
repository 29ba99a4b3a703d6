package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.model.ClassForbid;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewClassForbidActivityTest {

    /** A class-forbid period with its weekdays is stored on the watch and shown when the list comes back. */
    @Test
    public void periodWithWeekdaysSaved() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000610", "860000000000610");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        ActivityController<NewClassForbidActivity> controller =
                Robolectric.buildActivity(NewClassForbidActivity.class, new Intent(main, NewClassForbidActivity.class)).setup();
        NewClassForbidActivity list = controller.get();
        TestHost.await("list read", 10000, () -> app.getDeviceModel().forbidClass != null);
        list.findViewById(R.id.btn).performClick();
        NewModifyClassForbidActivity edit = TestHost.next(list, NewModifyClassForbidActivity.class);
        edit.findViewById(R.id.class_repeat).performClick();
        Dialog repeat = ShadowDialog.getLatestDialog();
        for (int day : new int[]{R.id.day_0, R.id.day_1, R.id.day_3, R.id.day_4, R.id.day_5}) {
            repeat.findViewById(day).performClick();   // Monday to Friday preset: leaves Wednesday, adds Saturday
        }
        repeat.findViewById(R.id.complete).performClick();
        edit.findViewById(R.id.save_btn).performClick();
        Watches.await("saved", edit::isFinishing);
        assertTrue(Watches.state(id), Watches.state(id).contains("\"repeat\":\"0010010\""));

        controller.pause().resume();
        TestHost.await("row shown", 5000, () -> list.findViewById(R.id.class_forbid_list) != null
                && ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.class_forbid_list)).getAdapter().getItemCount() == 3);   // header, the period, footer
    }

    /** Deleting the period that another phone's deletions left the only one on the watch empties the list. */
    @Test
    public void lastPeriodDeleted() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000616", "860000000000616");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        for (int i = 1; i <= 3; i++) {
            PushApi.newInstance().addDeviceClassForbid(app.getPushService().getPushManager(), id, new ClassForbid("{\"name\":\"时段" + i + "\"}"), null);
        }
        Watches.await("added", () -> Watches.stateNow(id).contains("时段3"));
        ActivityController<NewClassForbidActivity> controller =
                Robolectric.buildActivity(NewClassForbidActivity.class, new Intent(main, NewClassForbidActivity.class)).setup();
        RecyclerView rows = controller.get().findViewById(R.id.class_forbid_list);
        Watches.await("rows shown", () -> rows.getAdapter().getItemCount() == 5);   // header, three periods, footer
        RecyclerView.ViewHolder third = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(3));
        rows.getAdapter().bindViewHolder(third, 3);
        third.itemView.performClick();
        NewModifyClassForbidActivity edit = TestHost.next(controller.get(), NewModifyClassForbidActivity.class);
        PushApi.newInstance().deleteDeviceClassForbid(app.getPushService().getPushManager(), id, 1, null);
        PushApi.newInstance().deleteDeviceClassForbid(app.getPushService().getPushManager(), id, 2, null);
        Watches.await("others gone", () -> !app.getDeviceModel().forbidClass.contains("时段2"));
        edit.findViewById(R.id.btn).performClick();
        Watches.await("deleted", edit::isFinishing);
        controller.pause().resume();
        assertEquals(2, rows.getAdapter().getItemCount());   // header and footer
    }

    /** After another phone deletes every period, the list opened again shows none. */
    @Test
    public void allPeriodsDeletedElsewhere() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000617", "860000000000617");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        PushApi.newInstance().addDeviceClassForbid(app.getPushService().getPushManager(), id, new ClassForbid("{\"name\":\"时段1\"}"), null);
        Watches.await("added", () -> String.valueOf(app.getDeviceModel().forbidClass).contains("时段1"));
        PushApi.newInstance().deleteDeviceClassForbid(app.getPushService().getPushManager(), id, 1, null);
        Watches.await("deleted", () -> !Watches.stateNow(id).contains("时段1"));
        ActivityController<NewClassForbidActivity> controller =
                Robolectric.buildActivity(NewClassForbidActivity.class, new Intent(main, NewClassForbidActivity.class)).setup();
        RecyclerView rows = controller.get().findViewById(R.id.class_forbid_list);
        Watches.await("list emptied", () -> rows.getAdapter().getItemCount() == 2);   // header and footer
    }

    /** The open list empties when another phone deletes its only period. */
    @Test
    public void onlyPeriodDeletedWhileShown() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000618", "860000000000618");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        PushApi.newInstance().addDeviceClassForbid(app.getPushService().getPushManager(), id, new ClassForbid("{\"name\":\"时段1\"}"), null);
        ActivityController<NewClassForbidActivity> controller =
                Robolectric.buildActivity(NewClassForbidActivity.class, new Intent(main, NewClassForbidActivity.class)).setup();
        RecyclerView rows = controller.get().findViewById(R.id.class_forbid_list);
        Watches.await("row shown", () -> rows.getAdapter().getItemCount() == 3);   // header, the period, footer
        PushApi.newInstance().deleteDeviceClassForbid(app.getPushService().getPushManager(), id, 1, null);
        Watches.await("list emptied", () -> rows.getAdapter().getItemCount() == 2);   // header and footer
    }

    /** 上课禁用 on a watch that holds no class setting (and names no protocol, so the older page opens) shows it off. */
    @Test
    public void emptySettingShowsOff() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000615", "860000000000615");
        MainHost.userItem(main, "上课禁用").performClick();
        ClassForbidActivity page = TestHost.next(main, ClassForbidActivity.class);
        assertEquals("开启上课禁用", ((TextView) page.findViewById(R.id.setting_item_state_btn)).getText().toString());
    }
}
