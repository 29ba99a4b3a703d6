package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppMonitorActivityTest {

    /** From the user page's list: the watch's apps are listed, switching one on is stored in the watch's app control; the usage record names the apps that the store named. */
    @Test
    public void appListedAndSwitched() throws Exception {
        NewMainActivity main = Watches.signInWithWatch("13800000660", "860000000000660");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        String id = app.getDeviceModel().deviceId;
        MainHost.userItem(main, "应用管控").performClick();
        AppMonitorActivity screen = TestHost.next(main, AppMonitorActivity.class);
        RecyclerView list = screen.findViewById(R.id.monitor_app_list);
        Watches.await("apps", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.item_app_name);
            if (name != null && "小视频".contentEquals(((android.widget.TextView) name).getText())) row = list.getChildAt(i);
        }
        assertTrue("小视频 listed", row != null);
        row.findViewById(R.id.enable).performClick();
        Watches.await("stored", () -> Watches.stateNow(id)
                .matches("(?s).*\"com.dralatro.minivideo\":\\{\"name\":\"小视频\",\"enabled\":(1|true).*"));

        // The watch's 闹钟 (a store app) was used for half an hour today.
        TestHost.get("wear.watchcloud.example", "/stub/watch/appuse", "id", id, "pkg", "com.dralatro.alarm", "seconds", "1800");
        screen.finish();
        MainHost.userItem(main, "使用统计").performClick();
        ListView record = TestHost.next(main, AppRecordActivity.class).findViewById(R.id.app_record_list);
        Watches.await("named", () -> {
            record.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            record.layout(0, 0, 1080, 4000);
            return MainHost.findText(record, "闹钟") != null;
        });
    }

    /** The body games, from the user page of an older watch (a W3): its three guide pictures under 体感游戏. */
    @Test
    public void bodyGamesFromW3() throws Exception {
        NewMainActivity main = TestHost.signIn("13800000663", "pw00000663");
        TestHost.get("wear.watchcloud.example", "/stub/watch", "phone", "13800000663", "imei", "860000000000663", "type", "W3");
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        TestHost.await("the W3", 20000, () -> app.getDeviceModel() != null && "W3".equals(app.getDeviceModel().deviceType));
        MainHost.userItem(main, "体感运动").performClick();
        BodyGameIndicatorActivity games = TestHost.next(main, BodyGameIndicatorActivity.class);
        MainHost.later(100);
        assertEquals("体感游戏", ((TextView) games.findViewById(R.id.title_text)).getText().toString());
        ViewPager pages = games.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue("pictures laid out", pages.getChildCount() > 0 && pages.getChildAt(0).getWidth() > 0);
    }
}
