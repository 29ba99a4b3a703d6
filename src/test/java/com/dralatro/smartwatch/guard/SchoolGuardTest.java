package com.dralatro.smartwatch.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.location.LocateWatchTest;
import com.dralatro.smartwatch.location.NormalLocationTest;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;
import com.dralatro.smartwatch.newui.fragment.BaiduLocationFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SchoolGuardTest {

    @After
    public void tearDown() throws Exception {
        System.clearProperty("baidu.location.lat");
        System.clearProperty("baidu.location.lng");
    }

    /** Picks the first place that the address screen lists, keeps it on the map, and hands it back to modify. */
    static void pickAddress(ModifySchoolActivity modify, int field, String place) throws Exception {
        LocateWatchTest.click(modify.findViewById(field));
        Intent request = shadowOf(modify).peekNextStartedActivity();
        SelectAddressActivity select = TestHost.next(modify, SelectAddressActivity.class);
        RecyclerView list = select.findViewById(R.id.near_point_list);
        TestHost.await("places near by", 20000, () -> MainHost.findText(list, place) != null);
        android.view.View row = MainHost.findText(list, place);
        while (row.getId() != R.id.item_wifi) row = (android.view.View) row.getParent();
        row.performClick();
        Intent mapRequest = shadowOf(select).peekNextStartedActivity();
        SelectLocationActivity map = TestHost.next(select, SelectLocationActivity.class);
        TextView address = map.findViewById(R.id.address);
        TestHost.await("the place's address", 20000, () -> address.getText().toString().contains(place));
        LocateWatchTest.click(map.findViewById(R.id.btn));
        NormalLocationTest.back(select, mapRequest, map);
        NormalLocationTest.back(modify, request, select);
    }

    /**
     * Signs in with a watch near the phone (at home, an hour ago) and opens its school guard from
     * the location tab; the guard's switch is tapped.
     */
    static SchoolActivity openGuard(String phone, String imei, String school, String home) throws Exception {
        double lat = LocateWatchTest.lat(imei);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("baidu.location.lat", "" + (lat + 0.01));
        System.setProperty("baidu.location.lng", "114.06");
        NewMainActivity main = LocateWatchTest.signInWithWatch(phone, imei, school);
        TestHost.get(LocateWatchTest.HOST, "/stub/watch/loc", "id", "D" + imei, "lat", "" + (lat + 0.0101), "lng", "114.0601",
                "name", home, "time", "" + (System.currentTimeMillis() / 1000 - 3600));
        BaiduLocationFragment tab = LocateWatchTest.locationTab(main);
        TestHost.await("the watch's position", 20000, () -> tab.mLocInfoModel != null);
        tab.getView().findViewById(R.id.more_view).performClick();
        tab.getView().findViewById(R.id.more_school).performClick();
        SchoolActivity guard = TestHost.next(main, SchoolActivity.class);
        LocateWatchTest.click(guard.findViewById(R.id.school_item_state_btn));
        return guard;
    }

    @Test
    public void aSchoolGuardWithItsTimesIsSaved() throws Exception {
        SchoolActivity school = openGuard("13800000530", "860000000000530", "育才学校", "阳光小区");
        Intent request = shadowOf(school).peekNextStartedActivity();
        ModifySchoolActivity modify = TestHost.next(school, ModifySchoolActivity.class);

        pickAddress(modify, R.id.school_address, "育才学校");
        pickAddress(modify, R.id.home_address, "阳光小区");
        LocateWatchTest.click(modify.findViewById(R.id.school_time));
        Intent timeRequest = shadowOf(modify).peekNextStartedActivity();
        SelectSchoolTimeActivity times = TestHost.next(modify, SelectSchoolTimeActivity.class);
        LocateWatchTest.click(times.findViewById(R.id.btn));
        NormalLocationTest.back(modify, timeRequest, times);

        LocateWatchTest.click(modify.findViewById(R.id.school_setting_state_btn));
        TestHost.await("the guard saved", 20000, modify::isFinishing);
        NormalLocationTest.back(school, request, modify);
        assertEquals(school.getString(R.string.close_school_protect),
                ((TextView) school.findViewById(R.id.school_item_state_btn)).getText().toString());
        org.junit.Assert.assertTrue(com.dralatro.smartwatch.SWApplication.getInstance().getDeviceModel().reserve2.contains("育才学校"));
    }

    /**
     * Opens the Wi-Fi screen from the guard's, with the phone at lat, and picks the network that it
     * lists; a pick that the screen takes goes back to the guard's.
     */
    static HomeWiFiActivity pickWifi(ModifySchoolActivity modify, double lat, String ssid) throws Exception {
        System.setProperty("baidu.location.lat", "" + lat);
        LocateWatchTest.click(modify.findViewById(R.id.home_wifi));
        Intent request = shadowOf(modify).peekNextStartedActivity();
        HomeWiFiActivity wifi = TestHost.next(modify, HomeWiFiActivity.class);
        wifi.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        RecyclerView list = wifi.findViewById(R.id.phone_wifi_list);
        TestHost.await("the networks", 10000, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        LocateWatchTest.item(list, ssid).performClick();
        LocateWatchTest.click(wifi.findViewById(R.id.btn));
        if (wifi.isFinishing()) NormalLocationTest.back(modify, request, wifi);
        return wifi;
    }

    @Test
    public void theHomeWiFiPickedAtHomeIsSavedWithTheGuard() throws Exception {
        String imei = "869000000000561";
        SchoolActivity school = openGuard("13900000561", imei, "育英学校", "幸福小区");
        double lat = LocateWatchTest.lat(imei);
        ModifySchoolActivity modify = TestHost.next(school, ModifySchoolActivity.class);
        pickAddress(modify, R.id.school_address, "育英学校");
        pickAddress(modify, R.id.home_address, "幸福小区");

        // the phone (GPS on) sees the home network
        shadowOf((LocationManager) modify.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ScanResult net = new ScanResult();
        net.SSID = "Home-5G";
        net.BSSID = "a4:50:46:00:05:61";
        net.level = -55;
        shadowOf((WifiManager) modify.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setScanResults(List.of(net));
        // picked 10 km away from home, it is refused
        HomeWiFiActivity far = pickWifi(modify, lat + 0.1, "Home-5G");
        assertEquals(far.getString(R.string.too_far_tip), LocateWatchTest.toast());
        assertFalse(far.isFinishing());
        // picked at home, it goes with the guard
        assertTrue(pickWifi(modify, lat + 0.01, "Home-5G").isFinishing());
        LocateWatchTest.click(modify.findViewById(R.id.school_setting_state_btn));
        TestHost.await("the guard saved", 20000, modify::isFinishing);
        JSONArray wifi = new JSONObject(com.dralatro.smartwatch.SWApplication.getInstance().getDeviceModel().reserve2).getJSONArray("data").getJSONObject(0)
                .getJSONObject("guard").getJSONObject("home").getJSONArray("wifi");
        assertEquals("[\"a4:50:46:00:05:61\",\"Home-5G\"]", wifi.toString());
    }

    @Test
    public void theWiFiPickerOpensOnReturnFromLocationSettings() throws Exception {
        SchoolActivity school = openGuard("13937000038", "869370000000038", "实验中学", "花园小区");
        ModifySchoolActivity modify = TestHost.next(school, ModifySchoolActivity.class);
        LocationManager location = (LocationManager) modify.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        LocateWatchTest.click(modify.findViewById(R.id.home_wifi));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(modify).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // the user turns GPS on there and comes back; location settings answers "cancelled"
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(modify).receiveResult(settings, Activity.RESULT_CANCELED, null);
        TestHost.next(modify, HomeWiFiActivity.class);
    }

    @Test
    public void theMapOfAPickedPlaceStaysOpenWhenThePhoneIsTurned() throws Exception {
        SchoolActivity school = openGuard("13937000039", "869370000000039", "启明学校", "翠苑小区");
        ModifySchoolActivity modify = TestHost.next(school, ModifySchoolActivity.class);
        LocateWatchTest.click(modify.findViewById(R.id.school_address));
        SelectAddressActivity select = TestHost.next(modify, SelectAddressActivity.class);
        RecyclerView list = select.findViewById(R.id.near_point_list);
        TestHost.await("places near by", 20000, () -> MainHost.findText(list, "启明学校") != null);
        android.view.View row = MainHost.findText(list, "启明学校");
        while (row.getId() != R.id.item_wifi) row = (android.view.View) row.getParent();
        row.performClick();
        ActivityController<SelectLocationActivity> map = Robolectric.buildActivity(SelectLocationActivity.class,
                shadowOf(select).getNextStartedActivity()).setup();
        map.recreate();
        assertFalse(map.get().isFinishing());
    }
}
