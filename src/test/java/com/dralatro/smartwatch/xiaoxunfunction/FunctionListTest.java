package com.dralatro.smartwatch.xiaoxunfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.contact.NewSwitchDeviceActivity;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.HealthyGuardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionListTest {

    /** The "mine" tab lists an X5 watch's functions (watch_function/x5.json), 健康守护 opens its screen; after a switch to a W7, the W7's. */
    @Test
    public void userPageListsXiaoXunFunctions() throws Exception {
        NewMainActivity main = XX.signIn("13900000700", "869000000000700", "X5", "240", "30");
        // The list is read by the watch type, which comes with the watch's info after it is followed.
        TestHost.await("watch type", 20000, () -> "X5".equals(main.getDeviceModel().deviceType));
        View user = MainHost.userPage(main);
        TestHost.await("function list", 10000, () -> MainHost.findText(user, "健康守护") != null);
        for (String name : new String[]{"拓展功能", "运动记录", "运动周报", "运动计划", "监测记录", "体育课堂"}) {
            assertNotNull(name, MainHost.findText(user, name));
        }
        assertNull(MainHost.findText(user, "日程提醒")); // x3/y3 only
        View item = (View) MainHost.findText(user, "健康守护").getParent();
        assertNotNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
        item.performClick();
        TestHost.next(main, HealthyGuardActivity.class);

        // A W7 watch bound next: switched to, the page lists the W7's functions instead.
        TestHost.get(XX.CLOUD, "/stub/watch", "phone", "13900000700", "imei", "869000000000701", "type", "W7");
        TestHost.await("two watches", 20000, () -> main.getBindDevModels().size() == 2);
        user.findViewById(R.id.menu_switch).performClick();
        NewSwitchDeviceActivity screen = TestHost.next(main, NewSwitchDeviceActivity.class);
        RecyclerView devices = screen.findViewById(R.id.device_list);
        devices.scrollToPosition(devices.getAdapter().getItemCount() - 1);
        MainHost.later(100);
        TestHost.await("device list", 5000, () -> MainHost.findText(devices, "设备号 : 869000000000701") != null);
        ((View) MainHost.findText(devices, "设备号 : 869000000000701").getParent()).performClick();
        TestHost.await("the W7's list", 20000, () -> MainHost.findText(user, "应用商城") != null);
        assertNull(MainHost.findText(user, "健康守护"));
    }

    /** In the edit mode, tapping 上课禁用 (off, in a shortcut slot by default) takes it out of its slot. */
    @Test
    public void editModeTakesClassForbidOut() throws Exception {
        NewMainActivity main = XX.signIn("13900000702", "869000000000702", "X5", "240", "30");
        TestHost.await("watch type", 20000, () -> "X5".equals(main.getDeviceModel().deviceType));
        MainHost.userItem(main, "上课禁用");
        View user = main.getSupportFragmentManager().findFragmentByTag("user").getView();
        assertEquals(View.VISIBLE, user.findViewById(R.id.function_layout_4).getVisibility());
        user.findViewById(R.id.modify_function_btn).performClick();
        ((View) MainHost.findText(user, "上课禁用").getParent()).performClick();
        assertEquals(View.GONE, user.findViewById(R.id.function_layout_4).getVisibility()); // no 常用功能已达上限: the slots close up
    }
}
