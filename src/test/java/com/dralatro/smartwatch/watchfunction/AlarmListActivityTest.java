package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {

    /** An alarm added on the edit screen reaches the watch, and deleting it from the list removes it; the empty tip follows the list. */
    @Test
    public void alarmAddedAndDeleted() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000600", "860000000000600");
        String id = ((SWApplication) RuntimeEnvironment.getApplication()).getDeviceModel().deviceId;
        AlarmListActivity list = Robolectric.buildActivity(AlarmListActivity.class, new Intent(main, AlarmListActivity.class)).setup().get();
        Watches.await("alarm list", () -> list.findViewById(R.id.add_btn).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.add_btn).performClick();
        AlarmEditActivity edit = TestHost.next(list, AlarmEditActivity.class);
        edit.findViewById(R.id.btn_save).performClick();
        Watches.await("alarm saved", edit::isFinishing);
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(Watches.state(id), Watches.state(id).contains("\"clock\":[{\"enabled\":true,\"time\":\"08:00\""));
        assertEquals(View.GONE, list.findViewById(R.id.rl_nodata_tips).getVisibility());

        TestHost.await("row shown", 5000, () -> list.findViewById(R.id.switch_alarm) != null);
        list.findViewById(R.id.switch_alarm).performClick();
        Watches.await("switched off", () -> Watches.stateNow(id).contains("\"clock\":[{\"enabled\":false"));

        list.findViewById(R.id.item_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        Watches.await("deleted", () -> Watches.stateNow(id).contains("\"clock\":[]"));
        Watches.await("empty tip again", () -> list.findViewById(R.id.rl_nodata_tips).getVisibility() == View.VISIBLE);
    }
}
