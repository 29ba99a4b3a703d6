package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchVersionActivityTest {

    /** A signed-in account whose watch reports firmware ver; the firmware screen opened for it. */
    static WatchVersionActivity open(String phone, String imei, String ver) throws Exception {
        TestHost.cloud();
        TestHost.get("wear.watchcloud.example", "/stub/account", "phone", phone, "password", "pw" + phone.substring(7));
        TestHost.get("wear.watchcloud.example", "/stub/watch", "phone", phone, "imei", imei);
        TestHost.get("wear.watchcloud.example", "/stub/watch/info", "id", "D" + imei, "k", "ver", "v", ver);
        Watches.signInWithWatch(phone, imei);
        SWApplication app = (SWApplication) RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(WatchVersionActivity.class, new Intent(app, WatchVersionActivity.class)).setup().get();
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

    /** Job 20: the screen shows the watch's firmware and the newer one that the OTA server offers. */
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
}
