package com.dralatro.smartwatch.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.login.Screens;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.newui.fragment.BaiduLocationFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HistoryTrackTest {

    @Test
    public void theDaysTrackListsItsStaysAndMoves() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long t0 = day.getTimeInMillis() / 1000;
        NewMainActivity main = LocateWatchTest.signInWithWatch("13800000501", "860000000000501", "科技园", t0 + 30);
        // a second fix at the same place, then one 2.5 km east
        TestHost.get(LocateWatchTest.HOST, "/stub/watch/loc", "id", "D860000000000501", "lat", "" + (LocateWatchTest.lat("860000000000501") + 0.0001), "lng", "114.05", "time", "" + (t0 + 60));
        TestHost.get(LocateWatchTest.HOST, "/stub/watch/loc", "id", "D860000000000501", "lat", "" + LocateWatchTest.lat("860000000000501"), "lng", "114.0743",
                "name", "图书馆", "time", "" + (t0 + 120));
        BaiduLocationFragment tab = LocateWatchTest.locationTab(main);
        tab.getView().findViewById(R.id.track_view).performClick();
        HistoryTrackActivity history = TestHost.next(main, HistoryTrackActivity.class);
        // the screen asks for the day's stays 800 ms after it opens
        Screens.pass(800);
        history.findViewById(R.id.track_list_btn).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview_history);
        TestHost.await("the day's stays", 20000, () -> list.getAdapter().getCount() == 3);
        assertEquals("00:00 - 00:01", row(list, 0, R.id.tv_time));
        assertTrue(row(list, 1, R.id.tv_address).contains("2.5"));
    }

    @Test
    public void theChosenReportingIntervalIsSavedOnTheWatch() throws Exception {
        String imei = "869000000000550";
        NewMainActivity main = LocateWatchTest.signInWithWatch("13900000550", imei, "公园");
        BaiduLocationFragment tab = LocateWatchTest.locationTab(main);
        tab.getView().findViewById(R.id.track_view).performClick();
        HistoryTrackActivity history = TestHost.next(main, HistoryTrackActivity.class);
        LocateWatchTest.click(history.findViewById(R.id.btn_info));
        TrackSettingActivity track = TestHost.next(history, TrackSettingActivity.class);
        RecyclerView list = track.findViewById(R.id.track_time_list);
        TestHost.await("the watch's options", 20000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        // the interval in use (420 s) is the one checked
        assertEquals(View.VISIBLE, LocateWatchTest.item(list, "每7分钟").findViewById(R.id.item_select_home_wifi).getVisibility());
        LocateWatchTest.item(list, "每5分钟").performClick();
        LocateWatchTest.click(track.findViewById(R.id.btn));
        TestHost.await("the interval saved", 20000, () -> LocateWatchTest.later(track::isFinishing));
        assertEquals(300, new JSONObject(TestHost.get(LocateWatchTest.HOST, "/stub/watch/state", "id", "D" + imei))
                .getJSONObject("settings").getInt("track"));
        assertEquals(300, main.getDeviceModel().trackTime);
    }

    private static String row(ListView list, int row, int view) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(view)).getText().toString();
    }
}
