package com.selmero.iot_libs.data.constant;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.selmero.iot_libs.OtaAgentPolicy;

public class SDKConfig {
    public static final String SDK_VERSION = "2.0.7";
    /**
     * Password of the trust store abup.bks in the app's assets.
     */
    public static final char[] ABUP_KEY = {'s', 'e', 'l', 'm', 'e', 'r', 'o'};
    private static final String RELEASE_URL = "https://iot-server.example";
    private static final String TEST_URL = "https://iot-server-test.example";

    public static String HTTP_BASE_URL = RELEASE_URL;
    private static boolean sTest;

    /**
     * The test servers are used when the app's manifest sets meta-data fota_test_env to true.
     */
    public static void init() {
        try {
            ApplicationInfo info = OtaAgentPolicy.sCx.getPackageManager().getApplicationInfo(OtaAgentPolicy.sCx.getPackageName(), PackageManager.GET_META_DATA);
            sTest = info.metaData != null && info.metaData.getBoolean("fota_test_env", false);
        } catch (Exception e) {
            sTest = false;
        }
        HTTP_BASE_URL = sTest ? TEST_URL : RELEASE_URL;
    }

    public static boolean isTest() {
        return sTest;
    }
}
