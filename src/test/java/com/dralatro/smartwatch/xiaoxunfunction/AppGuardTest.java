package com.dralatro.smartwatch.xiaoxunfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.xiaoxunfunction.apptime.AppGuardDetailActivity;
import com.dralatro.smartwatch.xiaoxunfunction.apptime.AppGuardRecordFragment;
import com.dralatro.smartwatch.xiaoxunfunction.apptime.AppManagerTimeActivity;
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppForbiddenStateUpdateEvent;
import com.dralatro.util.MyTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AppGuardTest {

    /** An app the child used gets a daily limit of 30 minutes, which the watch keeps; the week's use, read again, stays its total. */
    @Test
    public void appTimeLimitStored() throws Exception {
        NewMainActivity main = XX.signIn("13800000730", "860000000000730");
        AppManagerTimeActivity time = XX.fromUserPage(main, "时间管理", AppManagerTimeActivity.class);
        ((androidx.viewpager2.widget.ViewPager2) time.findViewById(R.id.pager2)).setCurrentItem(1, false);
        // The stand-in answers before the first frame lays the pages out (a phone's network is
        // slower), so the child uses the app once they are there and the list is asked again, as a
        // change of an app's state does: the rows are drawn before the week's records come.
        XX.await("guard page", () -> time.findViewById(R.id.set_use_time_enable) != null);
        XX.report("{\"eid\":\"D860000000000730\",\"kind\":\"appUse\",\"date\":\""
                + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + "\",\"appId\":\"com.game.kingdom\",\"appName\":\"王者游戏\",\"useTime\":2700}");
        org.greenrobot.eventbus.EventBus.getDefault().post(new AppForbiddenStateUpdateEvent());
        XX.await("app row", () -> XX.find(guardPage(time), "王者游戏") != null);
        XX.await("row's time", () -> XX.find(guardPage(time), "45分钟") != null);
        XX.clickRow(XX.find(guardPage(time), "王者游戏"));
        AppGuardDetailActivity detail = TestHost.next(time, AppGuardDetailActivity.class);
        RecyclerView.Adapter<?> shown = ((RecyclerView) time.findViewById(R.id.app_record_list)).getAdapter();
        detail.findViewById(R.id.guard_setting_item_2).performClick();
        XX.clickInDialog(R.id.btn_confirm);
        XX.await("limit stored", () -> XX.forbiddenApps("D860000000000730").contains("\"limitTime\":1800"));
        assertTrue(XX.forbiddenApps("D860000000000730").contains("\"limitOnOff\":1"));
        XX.await("week read again", () -> ((RecyclerView) time.findViewById(R.id.app_record_list)).getAdapter() != shown);
        assertEquals("45分钟", XX.text(time, R.id.week_time));
    }

    /** With no app used today, the week's chart still has its bars: a tap on the day the child used an app lists it. */
    @Test
    public void weekChartWithoutTodaysUse() throws Exception {
        NewMainActivity main = XX.signIn("13800000734", "860000000000734");
        int today = (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;   // days since Monday
        XX.report("{\"eid\":\"D860000000000734\",\"kind\":\"appUse\",\"date\":\"" + (today == 0 ? MyTimeUtils.getZhou2() : MyTimeUtils.getZhou1())
                + "\",\"appId\":\"com.game.kingdom\",\"appName\":\"王者游戏\",\"useTime\":2700}");
        AppManagerTimeActivity time = XX.fromUserPage(main, "时间管理", AppManagerTimeActivity.class);
        XX.await("week read", () -> XX.text(time, R.id.week_time).equals("45分钟"));
        android.view.View chart = time.findViewById(R.id.chart_view);
        float dp = chart.getResources().getDisplayMetrics().density;
        float x = today == 0 ? (chart.getWidth() - 50 * dp) / 6 + 15 * dp : 23 * dp;   // the middle of that day's bar
        chart.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));   // the frame a phone draws
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, chart.getHeight() - 35 * dp, 0));
        XX.await("the day's app", () -> XX.find(time.findViewById(R.id.app_record_list), "王者游戏") != null);
    }

    /** An app with a 30-minute limit, opened again and set to free use, keeps its limit at the watch. */
    @Test
    public void limitKeptWhenSetFree() throws Exception {
        NewMainActivity main = XX.signIn("13800000733", "860000000000733");
        AppManagerTimeActivity time = XX.fromUserPage(main, "时间管理", AppManagerTimeActivity.class);
        ((androidx.viewpager2.widget.ViewPager2) time.findViewById(R.id.pager2)).setCurrentItem(1, false);
        XX.await("guard page", () -> time.findViewById(R.id.set_use_time_enable) != null);
        XX.report("{\"eid\":\"D860000000000733\",\"kind\":\"appUse\",\"date\":\""
                + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + "\",\"appId\":\"com.game.kingdom\",\"appName\":\"王者游戏\",\"useTime\":600}");
        org.greenrobot.eventbus.EventBus.getDefault().post(new AppForbiddenStateUpdateEvent());
        XX.await("app row", () -> XX.find(guardPage(time), "王者游戏") != null);
        XX.clickRow(XX.find(guardPage(time), "王者游戏"));
        AppGuardDetailActivity detail = TestHost.next(time, AppGuardDetailActivity.class);
        detail.findViewById(R.id.guard_setting_item_2).performClick();
        XX.clickInDialog(R.id.btn_confirm);
        XX.await("limit stored", () -> XX.forbiddenApps("D860000000000733").contains("\"limitTime\":1800"));
        detail.finish();

        android.view.View[] limited = new android.view.View[1];
        XX.await("limited row", () -> {
            androidx.viewpager2.widget.ViewPager2 pages = guardPage(time).findViewById(R.id.pager2);
            pages.setCurrentItem(1, false);   // 限时使用
            RecyclerView.ViewHolder page = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1);
            limited[0] = page == null ? null : XX.find(page.itemView, "王者游戏");
            return limited[0] != null;
        });
        XX.clickRow(limited[0]);
        TestHost.next(time, AppGuardDetailActivity.class).findViewById(R.id.guard_setting_item_0).performClick();
        XX.await("free stored", () -> XX.forbiddenApps("D860000000000733").contains("\"freeOnOff\":1"));
        assertTrue(XX.forbiddenApps("D860000000000733"), XX.forbiddenApps("D860000000000733").contains("\"limitTime\":1800"));
    }

    static android.view.View guardPage(AppManagerTimeActivity time) {
        for (androidx.fragment.app.Fragment f : time.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppGuardRecordFragment) return f.requireView();
        }
        throw new AssertionError("no guard page");
    }

    /** Find-watch sends the watch its ring command; remote shutdown its power-on delay. */
    @Test
    public void findWatchAndShutDownSent() throws Exception {
        NewMainActivity main = XX.signIn("13800000731", "860000000000731");
        XXFindWatchActivity find = XX.fromUserPage(main, "找手表", XXFindWatchActivity.class);
        find.findViewById(R.id.setting_item_state_btn).performClick();
        StringBuilder taken = new StringBuilder();
        XX.await("command at the watch", () -> taken.append(XX.commandsNow("860000000000731")).indexOf("xxpower") >= 0);
        assertTrue(taken.toString(), taken.toString().contains("\"time\":1"));

        XXWatchShutDownSettingActivity off = XX.fromUserPage(main, "手表关机", XXWatchShutDownSettingActivity.class);
        off.findViewById(R.id.setting_btn).performClick();
        ((com.dralatro.widget.wheelview.WheelView) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(R.id.wheelview)).setCurrentItem(3);
        XX.clickInDialog(R.id.btn_confirm);
        StringBuilder off3h = new StringBuilder();
        XX.await("shutdown at the watch", () -> off3h.append(XX.commandsNow("860000000000731")).indexOf("\"time\":180") >= 0);
    }

    /** With two guard periods, deleting the first and then editing the one left changes that one at the watch. */
    @Test
    public void guardPeriodEditedAfterDelete() throws Exception {
        NewMainActivity main = XX.signIn("13800000732", "860000000000732");
        AppManagerTimeActivity time = XX.fromUserPage(main, "时间管理", AppManagerTimeActivity.class);
        ((androidx.viewpager2.widget.ViewPager2) time.findViewById(R.id.pager2)).setCurrentItem(1, false);
        XX.await("guard page", () -> time.findViewById(R.id.set_use_time_enable) != null);
        android.view.ViewGroup periods = guardPage(time).findViewById(R.id.guard_time_group);
        Thread.sleep(1000);   // the watch's periods (none yet) are read first
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        guardPage(time).findViewById(R.id.set_use_time_enable).performClick();   // on, with 06:00-22:00
        XX.await("first period", () -> guardAtWatch().contains("22:00"));
        guardPage(time).findViewById(R.id.add_time_btn).performClick();
        XX.clickInDialog(R.id.title_1);
        ((com.dralatro.widget.wheelview.WheelView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.wheelview0)).setCurrentItem(23);
        XX.clickInDialog(R.id.btn_confirm);
        XX.await("second period", () -> guardAtWatch().contains("23:00"));
        periods.getChildAt(0).findViewById(R.id.delete_icon).performClick();
        XX.await("first deleted", () -> !guardAtWatch().contains("22:00"));
        periods.getChildAt(0).findViewById(R.id.item).performClick();
        ((com.dralatro.widget.wheelview.WheelView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.wheelview0)).setCurrentItem(7);
        XX.clickInDialog(R.id.btn_confirm);
        XX.await("edited", () -> guardAtWatch().contains("07:00"));
        assertTrue(guardAtWatch(), guardAtWatch().contains("\"endTime\":\"23:00\""));
        assertEquals("07:00", ((android.widget.TextView) periods.getChildAt(0).findViewById(R.id.start_time)).getText().toString());
    }

    static String guardAtWatch() {
        try {
            return XX.post("https://watch-api.example/timeManage/timeGuardGet", "{\"eid\":\"D860000000000732\"}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
