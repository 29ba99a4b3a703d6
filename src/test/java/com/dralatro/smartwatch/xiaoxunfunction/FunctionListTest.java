package com.dralatro.smartwatch.xiaoxunfunction;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.xiaoxunfunction.healthy.HealthyGuardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionListTest {

    /** The "mine" tab lists an X5 watch's functions (watch_function/x5.json); 健康守护 opens its screen. */
    @Test
    public void userPageListsXiaoXunFunctions() throws Exception {
        NewMainActivity main = XX.signIn("13900000700", "869000000000700", "X5", "240", "30");
        // The list is read by the watch type, which comes with the watch's info after it is followed.
        TestHost.await("watch type", 20000, () -> "X5".equals(main.getDeviceModel().deviceType));
        FragmentManager fm = main.getSupportFragmentManager();
        main.findViewById(R.id.main_item_user).performClick();
        TestHost.await("user tab", 5000, () -> fm.findFragmentByTag("user").isVisible());
        View user = fm.findFragmentByTag("user").getView();
        TestHost.await("function list", 10000, () -> MainHost.findText(user, "健康守护") != null);
        for (String name : new String[]{"拓展功能", "运动记录", "运动周报", "运动计划", "监测记录", "体育课堂"}) {
            assertNotNull(name, MainHost.findText(user, name));
        }
        assertNull(MainHost.findText(user, "日程提醒")); // x3/y3 only
        View item = (View) MainHost.findText(user, "健康守护").getParent();
        assertNotNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
        item.performClick();
        TestHost.next(main, HealthyGuardActivity.class);
    }
}
