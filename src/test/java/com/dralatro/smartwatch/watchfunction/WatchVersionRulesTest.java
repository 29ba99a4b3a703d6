package com.dralatro.smartwatch.watchfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchVersionRulesTest {

    /** The update screen's rules: the newest firmware is not offered again, and a failing server shows the network error. */
    @Test
    public void newestOrFailingServer() throws Exception {
        TestHost.cloud();
        TestHost.get("iot-server.example", "/stub/ota/version", "pid", WatchVersionActivityTest.productId(), "versionName", "W7_V9.1", "content", "修复定位");
        WatchVersionActivity newest = WatchVersionActivityTest.open("13800000641", "860000000000641", "W7_V9.1");
        Watches.await("no offer", () -> newest.findViewById(R.id.tv_checkupdate_msg).getVisibility() == View.VISIBLE);
        assertEquals(newest.getString(R.string.fota_is_new_version_now), WatchVersionActivityTest.text(newest, R.id.tv_checkupdate_msg));
        assertFalse(newest.findViewById(R.id.ll_content_parents).getVisibility() == View.VISIBLE);
        assertTrue("checked on the server", TestHost.get("iot-server.example", "/stub/ota/device", "mid", "860000000000641").contains("\"version\":\"W7_V9.1\""));

        TestHost.get("iot-server.example", "/stub/ota/outage", "pid", WatchVersionActivityTest.productId(), "on", "1");
        try {
            WatchVersionActivity failing = Robolectric.buildActivity(WatchVersionActivity.class,
                    new Intent(newest, WatchVersionActivity.class)).setup().get();
            Watches.await("failure", () -> "网络异常或者服务器数据异常".equals(WatchVersionActivityTest.text(failing, R.id.tv_checkupdate_msg)));
        } finally {
            TestHost.get("iot-server.example", "/stub/ota/outage", "pid", WatchVersionActivityTest.productId(), "on", "0");
        }
    }
}
