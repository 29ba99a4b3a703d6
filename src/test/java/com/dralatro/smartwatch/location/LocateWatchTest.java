package com.dralatro.smartwatch.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dralatro.util.SPUtil;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.message.NewMessageActivity;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.newui.fragment.BaiduLocationFragment;

import org.junit.Test;
import org.json.JSONArray;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocateWatchTest {
    public static final String HOST = "wear.watchcloud.example";

    /** An account with a tracked watch that has reported where it is (10 minutes ago); returns the main screen. */
    public static NewMainActivity signInWithWatch(String phone, String imei, String place) throws Exception {
        return signInWithWatch(phone, imei, place, System.currentTimeMillis() / 1000 - 600);
    }

    /** The same, the watch having reported at time (s). */
    public static NewMainActivity signInWithWatch(String phone, String imei, String place, long time) throws Exception {
        NewMainActivity main = MainHost.signIn(phone, imei, "宝贝" + imei.substring(12));
        // tracking on (the screens of the location tab ask for it)
        TestHost.get(HOST, "/stub/watch/setting", "id", "D" + imei, "k", "notrack", "v", "0");
        TestHost.await("tracking on", 20000, () -> main.getDeviceModel().track == 0);
        TestHost.get(HOST, "/stub/watch/loc", "id", "D" + imei, "lat", "" + lat(imei), "lng", "114.05", "name", place,
                "address", "深圳市南山区" + place + "路", "time", "" + time);
        return main;
    }

    /** Where the test's watch is (lng 114.05): 2 km apart from test to test, so that the map service tells them apart. */
    public static double lat(String imei) {
        return 22 + Integer.parseInt(imei.substring(13)) * 0.02;
    }

    /** A tap; xUtils drops a click that follows another within 300 ms, as a double tap. */
    public static void click(View v) throws InterruptedException {
        Thread.sleep(350);
        v.performClick();
    }

    /** The condition, after the main looper's clock has moved on half a second (the tips close after a delay). */
    public static boolean later(java.util.function.BooleanSupplier condition) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        return condition.getAsBoolean();
    }

    /** The text of the last toast (MyToast shows its own view). */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.text)).getText().toString();
    }

    /** A tap at (x, y) on the map view (the map stand-in turns it into a map click). */
    public static void tapMap(View map, float x, float y) {
        map.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        map.onTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The row of the list that shows text, the list laid out as on a screen. */
    public static View item(androidx.recyclerview.widget.RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        View row = MainHost.findText(list, text);
        while (row != null && row.getParent() != list) row = (View) row.getParent();
        return row;
    }

    public static BaiduLocationFragment locationTab(NewMainActivity main) throws InterruptedException {
        main.findViewById(R.id.main_item_location).performClick();
        BaiduLocationFragment[] tab = new BaiduLocationFragment[1];
        TestHost.await("the location tab", 10000, () -> {
            for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof BaiduLocationFragment && f.getView() != null) tab[0] = (BaiduLocationFragment) f;
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    @Test
    public void locateNowShowsTheWatchsReportedPosition() throws Exception {
        NewMainActivity main = signInWithWatch("13800000500", "860000000000500", "海岸城");
        BaiduLocationFragment tab = locationTab(main);
        TextView poi = tab.getView().findViewById(R.id.location_poi);
        TestHost.await("the reported place", 20000, () -> poi.getText().toString().contains("海岸城"));
        long reported = tab.mLocInfoModel.getTime();
        tab.getView().findViewById(R.id.refresh_layout).performClick();
        TestHost.await("a new fix", 30000, () -> tab.mLocInfoModel.getTime() > reported);
        assertTrue(poi.getText().toString().contains("海岸城"));
    }

    @Test
    public void locateNowWaitsForAStaleFixAndBetweenTaps() throws Exception {
        NewMainActivity main = signInWithWatch("13800000502", "860000000000502", "世界之窗");
        BaiduLocationFragment tab = locationTab(main);
        TestHost.await("the reported fix", 20000, () -> tab.mLocInfoModel != null);
        View refresh = tab.getView().findViewById(R.id.refresh_layout);
        refresh.performClick();
        long reported = tab.mLocInfoModel.getTime();
        TestHost.await("a new fix", 20000, () -> tab.mLocInfoModel.getTime() > reported);
        // within 30 s of a sent command the tap is refused
        refresh.performClick();
        TestHost.await("the tip", 5000, () -> main.getString(R.string.now_is_send_cmd_loc).equals(toast()));
        // later, the fix being under 30 s old, the tap is refused too and nothing is sent
        SPUtil.setLong(main, "last_send_loc_cmd_time", 0);
        refresh.performClick();
        TestHost.await("the tip", 5000, () -> main.getString(R.string.now_is_new_loc).equals(toast()));
        assertEquals(0, SPUtil.getLong(main, "last_send_loc_cmd_time", 0));
    }

    /** Locate-now on a watch that is off line fails, and the app wakes the watch through the PHM push with its SIM number. */
    @Test
    public void locateNowWakesAnOfflineWatch() throws Exception {
        TestHost.cloud();
        TestHost.get(HOST, "/stub/online", "imei", "860000000000504", "name", "宝贝504");
        TestHost.get(HOST, "/stub/watch/info", "id", "D860000000000504", "k", "sim", "v", "01055500110");
        TestHost.get(HOST, "/stub/watch/info", "id", "D860000000000504", "k", "protocol", "v", "5");
        NewMainActivity main = signInWithWatch("13800000504", "860000000000504", "欢乐谷");
        BaiduLocationFragment tab = locationTab(main);
        TestHost.await("the reported fix", 20000, () -> tab.mLocInfoModel != null);
        long reported = tab.mLocInfoModel.getTime();
        TestHost.get(HOST, "/stub/online", "imei", "860000000000504", "online", "0");
        tab.getView().findViewById(R.id.refresh_layout).performClick();
        TestHost.await("locate-now failed", 20000, () -> main.getString(R.string.watch_location_refresh_fail).equals(toast()));
        TestHost.await("a fix from the woken watch", 30000, () -> tab.mLocInfoModel.getTime() > reported);
        assertTrue(TestHost.get(HOST, "/stub/watch/state", "id", "D860000000000504").contains("\"online\":1"));
    }

    @Test
    public void aCorrectionNearTheFixIsSentWithItsReasonOrTheUsersWords() throws Exception {
        String imei = "869000000000551";
        NewMainActivity main = signInWithWatch("13900000551", imei, "书店");
        BaiduLocationFragment tab = locationTab(main);
        TestHost.await("the reported fix", 20000, () -> tab.mLocInfoModel != null);
        tab.getView().findViewById(R.id.fix_loc_btn).performClick();
        FixWatchLocActivity fix = TestHost.next(main, FixWatchLocActivity.class);
        View map = fix.findViewById(R.id.baidu_map_view);
        // a point far from the fix is refused
        tapMap(map, 3000, 3000);
        click(fix.findViewById(R.id.fix_btn));
        assertEquals("距离原有定位太远了，请确定好再纠偏哦", toast());
        // one near it goes with the first reason (the map is centred on the last tap)
        tapMap(map, 40 - 3000, 40 - 3000);
        click(fix.findViewById(R.id.fix_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        TestHost.await("the correction sent", 20000, () -> later(fix::isFinishing));
        // "其他" asks for the user's own words
        tab.getView().findViewById(R.id.fix_loc_btn).performClick();
        FixWatchLocActivity again = TestHost.next(main, FixWatchLocActivity.class);
        click(again.findViewById(R.id.fix_btn));
        item(ShadowDialog.getLatestDialog().findViewById(R.id.fix_loc_list), "其他").performClick();
        SendFixWatchLocActivity send = TestHost.next(again, SendFixWatchLocActivity.class);
        click(send.findViewById(R.id.btn_confirm));
        assertEquals("请输入位置描述", ShadowToast.getTextOfLatestToast());
        ((TextView) send.findViewById(R.id.input)).setText("在图书馆三楼");
        click(send.findViewById(R.id.btn_confirm));
        TestHost.await("the correction sent", 20000, send::isFinishing);

        JSONArray sent = new JSONArray(TestHost.get(HOST, "/stub/watch/corrections", "id", "D" + imei));
        assertEquals(2, sent.length());
        assertEquals("我在楼内，但定位到楼外", sent.getJSONObject(0).getString("text"));
        assertEquals(lat(imei), sent.getJSONObject(0).getDouble("lat"), 1e-6);
        assertTrue(Math.abs(sent.getJSONObject(0).getDouble("latafter") - lat(imei)) > 1e-5);
        assertEquals("在图书馆三楼", sent.getJSONObject(1).getString("text"));
    }

    @Test
    public void aCorrectionAfterReloadIsForTheReportedFix() throws Exception {
        String imei = "869370000000037";
        NewMainActivity main = signInWithWatch("13937000037", imei, "书店");
        BaiduLocationFragment tab = locationTab(main);
        TestHost.await("the reported fix", 20000, () -> tab.mLocInfoModel != null);
        tab.getView().findViewById(R.id.fix_loc_btn).performClick();
        FixWatchLocActivity fix = TestHost.next(main, FixWatchLocActivity.class);
        // a point far from the fix, then back to the reported fix
        tapMap(fix.findViewById(R.id.baidu_map_view), 3000, 3000);
        click(fix.findViewById(R.id.reload_btn));
        click(fix.findViewById(R.id.fix_btn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        TestHost.await("the correction sent", 20000, () -> later(fix::isFinishing));
        JSONArray sent = new JSONArray(TestHost.get(HOST, "/stub/watch/corrections", "id", "D" + imei));
        assertEquals(lat(imei), sent.getJSONObject(0).getDouble("latafter"), 1e-6);
    }

    /** A watch's SOS message opens where it was reported (the button of its row in the message centre). */
    @Test
    public void aReportedPositionShowsItsAddressAndNoCoordinatesNone() throws Exception {
        NewMainActivity main = MainHost.signIn("13800000503", "860000000000503", "宝贝503");
        TestHost.get(HOST, "/stub/watch/loc", "id", "D860000000000503", "lat", "0", "lng", "113.90");
        TestHost.get(HOST, "/stub/message", "id", "D860000000000503", "m", "求救：没有坐标", "group", "S_SOS");
        TestHost.get(HOST, "/stub/watch/loc", "id", "D860000000000503", "lat", "22.60", "lng", "113.90", "name", "宝安机场",
                "address", "深圳市宝安区机场道");
        TestHost.get(HOST, "/stub/message", "id", "D860000000000503", "m", "求救：在机场", "group", "S_SOS");
        main.findViewById(R.id.message_item).performClick();
        NewMessageActivity centre = TestHost.next(main, NewMessageActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = centre.findViewById(R.id.recyclerView_conversation);
        TestHost.await("both messages", 20000, () -> item(rows, "求救：没有坐标") != null && item(rows, "求救：在机场") != null);
        item(rows, "求救：在机场").findViewById(R.id.item_btn).performClick();
        WatchLocationActivity shown = TestHost.next(centre, WatchLocationActivity.class);
        TextView place = shown.findViewById(R.id.place_text);
        TestHost.await("the address", 20000, () -> place.getText().toString().contains("宝安机场"));
        item(rows, "求救：没有坐标").findViewById(R.id.item_btn).performClick();
        WatchLocationActivity none = TestHost.next(centre, WatchLocationActivity.class);
        assertTrue(none.isFinishing());
        assertEquals(none.getString(R.string.hasNoWatchLocation), toast());
    }
}
