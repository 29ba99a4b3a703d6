/*
 * Builds the main OTA configuration for the running device. It reads the firmware version and
 * device identity from system properties, reads the product credentials from manifest metadata,
 * picks the download path, and installs an update engine. Instances come only from gen, which runs
 * init at once, so a missing property or credential surfaces as a FotaException before any
 * instance exists.
 */
package com.selmero.iot_libs.data.local;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.RecoverySystem;
import android.text.TextUtils;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.callback.UpdateInter;
import com.selmero.iot_libs.utils.AppVersionUtils;
import com.selmero.iot_libs.utils.FileUtil;
import com.selmero.trace.Trace;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class DefaultMainOtaConfig extends OtaConfig {

    public static final String OTA_PACKAGE_PATH = "/data/ota_package/update.zip";
    /**
     * Set from ro.fota.version in init and returned by the engine's getVersion.
     */
    String currentVersion = "";

    private DefaultMainOtaConfig() throws FotaException {
        init();
    }

    public static DefaultMainOtaConfig gen() throws FotaException {
        return new DefaultMainOtaConfig();
    }

    public void init() throws FotaException {
        //正式版产品
        CustomOtaConfig config = new CustomOtaConfig();
        //正式产品必须有参数
        try {
            // SystemProperties is loaded by reflection and its static get is invoked, which
            // ignores the receiver; any failure here becomes FotaException 202.
            Class<?> c = OtaAgentPolicy.sCx.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            currentVersion = (String) get.invoke(c, "ro.fota.version");
            config.oem = (String) get.invoke(c, "ro.fota.oem");
            config.models = (String) get.invoke(c, "ro.fota.device");
            config.platform = (String) get.invoke(c, "ro.fota.platform");
            config.deviceType = (String) get.invoke(c, "ro.fota.type");
        } catch (Exception e) {
            throw new FotaException(202, e);
        }
        //正式产品必须有参数
        try {
            ApplicationInfo applicationInfo = OtaAgentPolicy.sCx.getPackageManager().getApplicationInfo(OtaAgentPolicy.sCx.getPackageName(), PackageManager.GET_META_DATA);
            String productId = null;
            String productSecret = null;
            if (applicationInfo != null && applicationInfo.metaData != null) {
                // A metadata value that is not a String, such as a bare number, throws
                // ClassCastException here and ends as code 203.
                productId = (String) applicationInfo.metaData.get("fota_configuration_product_id");
                productSecret = (String) applicationInfo.metaData.get("fota_configuration_product_secret");
            }

            // Both values need the "fota/" prefix, so "fota/1001 " becomes "1001" after the
            // replace and trim below; replace removes every occurrence of "fota/", not only the
            // leading one.
            if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(productSecret)
                    || !productId.startsWith("fota/") || !productSecret.startsWith("fota/")) {
                throw new FotaException(203);
            }
            productId = productId.replace("fota/", "").trim();
            productSecret = productSecret.replace("fota/", "").trim();
            config.productId = productId;
            config.product_secret = productSecret;

        } catch (Exception e) {
            // This also catches the 203 thrown above, so every credential problem reports the same
            // code without the original cause.
            throw new FotaException(203);
        }
        config.setDownloadFilePath(AppVersionUtils.useOtaPackagePath() ? OTA_PACKAGE_PATH : OtaAgentPolicy.sCx.getFilesDir().getAbsolutePath() + "/update.zip");
        setOtaConfig(config);
        setMainConfig(true);
        // Packages that FileUtil.isSelmeRo accepts go to the agent's A/B path with the callback,
        // and others go to RecoverySystem.installPackage. Only an IOException reaches the
        // callback, as failure 7004.
        setUpdateEngine(new UpdateInter() {
            @Override
            public void writePackage(String packagePath, Callback callback) {
                try {
                    //判断是否A/B包
                    if (FileUtil.isSelmeRo(packagePath)) {
                        //A/B包升级
                        OtaAgentPolicy.update().selmero(packagePath, callback);
                    } else {
                        //普通包升级
                        RecoverySystem.installPackage(OtaAgentPolicy.sCx, new File(packagePath));
                    }
                } catch (IOException e) {
                    callback.onUpgradeFail(7004);
                    Trace.e("DefaultMainOtaConfig", e);
                }
            }

            @Override
            public String getVersion() {
                return currentVersion;
            }
        });
    }
}
