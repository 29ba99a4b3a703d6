package com.dralatro.smartwatch.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.contact.NewSwitchDeviceActivity;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwitchWatchTest {

    /** The header's pop-up switches to an X1, whose function list the user page then shows; the switch screen switches back. */
    @Test
    public void switchesBetweenTwoWatches() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000230", "860000000000203", "大宝");
        TestHost.get(MainHost.HOST, "/stub/watch", "phone", "13800000230", "imei", "860000000000204", "name", "二宝", "type", "X1");
        TestHost.await("two watches", 20000, () -> main.getBindDevModels().size() == 2);
        TextView name = main.findViewById(R.id.name);
        main.findViewById(R.id.main_item_user).performClick();
        TestHost.await("W7's list", 10000, () -> MainHost.findText(main.findViewById(R.id.container), "应用商城") != null);
        // The pop-up menu of the map tab's header.
        main.findViewById(R.id.main_item_location).performClick();
        name.performClick();
        RecyclerView list = main.findViewById(R.id.device_list);
        MainHost.later(100);
        TestHost.await("pop-up list", 5000, () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestHost.await("second watch", 20000, () -> "二宝".contentEquals(name.getText()));
        assertEquals("D860000000000204", SWApplication.getInstance().getUserModel().current);
        main.findViewById(R.id.main_item_user).performClick();
        View user = main.getSupportFragmentManager().findFragmentByTag("user").getView();
        TestHost.await("X1's list", 20000, () -> MainHost.findText(user, "找手表") != null);
        assertNull(MainHost.findText(user, "应用商城"));

        // And back through the switch screen of the "mine" tab.
        user.findViewById(R.id.menu_switch).performClick();
        NewSwitchDeviceActivity screen = TestHost.next(main, NewSwitchDeviceActivity.class);
        RecyclerView devices = screen.findViewById(R.id.device_list);
        devices.scrollToPosition(1);
        MainHost.later(100);
        TestHost.await("device list", 5000, () -> MainHost.findText(devices, "设备号 : 860000000000203") != null);
        ((android.view.View) MainHost.findText(devices, "设备号 : 860000000000203").getParent()).performClick();
        TestHost.await("first watch again", 20000, () -> "大宝".contentEquals(name.getText()));
        MainHost.later(2000);
        assertTrue(screen.isFinishing());
        assertEquals("D860000000000203", SWApplication.getInstance().getUserModel().current);
    }
}
