package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;
import com.dralatro.smartwatch.newui.MainHost;
import com.dralatro.smartwatch.newui.activity.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WatchVersionActivityTest {

    /** A signed-in account whose watch reports firmware ver; the firmware screen opened from the menu of the "mine" tab. */
    static WatchVersionActivity open(String phone, String imei, String ver) throws Exception {
        TestHost.cloud();
        TestHost.get("wear.watchcloud.example", "/stub/account", "phone", phone, "password", "pw" + phone.substring(7));
        TestHost.get("wear.watchcloud.example", "/stub/watch", "phone", phone, "imei", imei);
        TestHost.get("wear.watchcloud.example", "/stub/watch/info", "id", "D" + imei, "k", "ver", "v", ver);
        NewMainActivity main = Watches.signInWithWatch(phone, imei);
        View user = MainHost.userPage(main);
        user.findViewById(R.id.more_btn).performClick();
        user.findViewById(R.id.menu_update_watch).performClick();
        return TestHost.next(main, WatchVersionActivity.class);
    }

    /** The product the app's versions are published under: the manifest's meta-data that FotaUtil reads. */
    static String productId() throws Exception {
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        android.os.Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        assertTrue("the manifest names no fota_configuration_product_id", meta != null && meta.containsKey("fota_configuration_product_id"));
        return meta.getString("fota_configuration_product_id").replace("fota/", "");
    }

    static String text(WatchVersionActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen shows the watch's firmware and the newer one that the OTA server offers. */
    @Test
    public void newerFirmwareShown() throws Exception {
        TestHost.cloud();
        TestHost.get("iot-server.example", "/stub/ota/version", "pid", productId(), "versionName", "W7_V9.1", "content", "修复定位");
        WatchVersionActivity screen = open("13800000640", "860000000000640", "W7_V9.0");
        assertEquals("W7_V9.0", text(screen, R.id.tv_local_version));
        Watches.await("offer", () -> screen.findViewById(R.id.ll_content_parents).getVisibility() == View.VISIBLE);
        assertEquals("W7_V9.1", text(screen, R.id.tv_update_version));
        assertEquals("修复定位", text(screen, R.id.tv_version_content));
    }

    /**
     * 立即升级 on a watch that is not on Wi-Fi asks first; confirmed, the watch takes the
     * offered firmware, the screen shows it updating and, once the watch is done, its new version.
     */
    @Test
    public void updateStartedAndFinished() throws Exception {
        TestHost.cloud();
        TestHost.get("iot-server.example", "/stub/ota/version", "pid", productId(), "versionName", "W7_V9.3", "content", "省电");
        WatchVersionActivity screen = open("13800000642", "860000000000642", "W7_V9.2");
        Watches.await("offer", () -> screen.findViewById(R.id.ll_content_parents).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_update).performClick();
        Watches.await("not on Wi-Fi", () -> ShadowDialog.getLatestDialog() instanceof TwoBtnDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_sure).performClick();
        Watches.await("updating", () -> !screen.findViewById(R.id.btn_update).isEnabled());
        assertEquals(screen.getString(R.string.fota_do_updating), text(screen, R.id.btn_update));

        TestHost.get("wear.watchcloud.example", "/stub/watch/updated", "id", "D860000000000642");
        Watches.await("new version", () -> "W7_V9.3".equals(text(screen, R.id.tv_local_version))
                && screen.getString(R.string.fota_is_new_version_now).equals(text(screen, R.id.tv_checkupdate_msg)));
    }
}
