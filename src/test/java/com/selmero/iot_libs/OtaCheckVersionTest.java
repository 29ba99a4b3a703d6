package com.selmero.iot_libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dralatro.smartwatch.TestHost;
import com.selmero.iot_libs.data.local.CustomOtaConfig;
import com.selmero.iot_libs.data.local.OtaConfig;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.interact.callback.ICheckVersionCallback;
import com.selmero.iot_libs.interact.callback.UpdateInter;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The OTA library's version check against the watch-cloud stand-in, initialised as FotaUtil does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OtaCheckVersionTest {

    /** The check's outcome: the versions offered, or the error code. */
    private List<VersionInfo> offered;
    private Integer failed;

    private static void publish(String pid, String versionName) throws Exception {
        TestHost.get("iot-server.example", "/stub/ota/version", "pid", pid, "versionName", versionName, "content", "fix");
    }

    /** Points the library at a watch with this product and version, as FotaUtil.init does, and checks. */
    private void check(String pid, String version) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CustomOtaConfig config = CustomOtaConfig.genConfig().setProductId(pid).setProductSecret("secret-" + pid)
                .setOem("dralatro").setModels("W7").setPlatform("mtk").setDeviceType("watch")
                .setMid("860000000000001")
                .setDownloadFilePath(app.getFilesDir().getAbsolutePath() + "/fota/860000000000001.zip");
        OtaConfig otaConfig = new OtaConfig().setOtaConfig(config).setUpdateEngine(new UpdateInter() {
            @Override
            public void writePackage(String packagePath, Callback callback) {
                callback.onUpgradeFail(7004);
            }

            @Override
            public String getVersion() {
                return version;
            }
        });
        OtaAgentPolicy.init(app).setMid("860000000000001").setMainProjectConfig(otaConfig)
                .setCancelDefaultClientTrigger().setCancelDefaultOtaStatusMgr().commit();
        OtaAgentPolicy.checkVersion().enqueue(new ICheckVersionCallback() {
            @Override
            public void onCheckSuccess(List<VersionInfo> versionInfoList) {
                offered = versionInfoList;
            }

            @Override
            public void onCheckFail(int errorCode) {
                failed = errorCode;
            }
        });
        long end = System.currentTimeMillis() + 30_000;
        while (offered == null && failed == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void a_newerVersionIsOffered() throws Exception {
        TestHost.cloud();
        publish("p100", "W7_V1.0");
        publish("p100", "W7_V2.0");
        check("p100", "W7_V1.0");
        assertNotNull("no answer, failed " + failed, offered);
        assertEquals(1, offered.size());
        assertEquals("W7_V2.0", offered.get(0).versionName);
        assertEquals("p100", offered.get(0).productId);
    }

    @Test
    public void b_newestVersionHasNoUpdate() throws Exception {
        TestHost.cloud();
        publish("p200", "W7_V3.0");
        check("p200", "W7_V3.0");
        assertNotNull("no answer, failed " + failed, offered);
        assertTrue(offered.isEmpty());
    }

    @Test
    public void c_serverOutageFails() throws Exception {
        TestHost.cloud();
        TestHost.get("iot-server.example", "/stub/ota/outage", "pid", "p300", "on", "1");
        check("p300", "W7_V1.0");
        assertNotNull("no failure, offered " + offered, failed);
        assertEquals(3003, (int) failed);
    }
}
