package com.dralatro.net.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dralatro.model.DeviceModel;
import com.dralatro.util.MyLog;
import com.dralatro.util.SPUtil;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.CustomOtaConfig;
import com.selmero.iot_libs.data.local.OtaConfig;
import com.selmero.iot_libs.data.local.UpgradeParamInfo;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.interact.callback.IReportResultCallback;
import com.selmero.iot_libs.interact.callback.UpdateInter;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

/**
 * 手表固件升级 (FOTA) through the selmero OTA SDK. The phone checks versions on the watch's behalf:
 * the SDK's main product is the watch, with the watch's IMEI as mid, its software version and its
 * fota description (oem, model, platform, type). The product id and secret are the app's
 * meta-data fota_configuration_product_id / _secret ("fota/" + value), as the SDK reads them.
 * The phone installs nothing itself; the watch downloads and installs the package it is sent.
 */
public class FotaUtil {

    private static final String TAG = "FotaUtil";

    /** Points the SDK at the watch and returns the product id its versions come back under. */
    public static String initDeviceInfo(Context context, DeviceModel deviceModel) {
        return init(context, deviceModel.iMei, deviceModel.softVersion, deviceModel.fota);
    }

    /**
     * Reports the watch's upgrade result (status "1" done, "99" failed) for the firmware recorded
     * for deviceId by the version check.
     */
    public static void reportUpgrade(Context context, String deviceId, String iMei, String status, IReportResultCallback callback) {
        try {
            String productId = OtaAgentPolicy.sCx == null ? init(context, iMei, "", null)
                    : OtaAgentPolicy.getOtaEntityController().getMainEntity().getProductInfo().productId;
            String deltaId = SPUtil.getString(context, "fotaWatchFirmwareId" + deviceId);
            ReportManager.getInstance().reportUpgradeResult(new UpgradeParamInfo(productId, iMei, deltaId, status), callback);
        } catch (Exception e) {
            MyLog.e(TAG, "reportUpgrade failed " + e);
            if (callback != null) callback.onReportFail();
        }
    }

    /**
     * The release note to show: a plain note as it is, a JSON note ({"zh":..., "en":...}) in the
     * phone's language, else its first entry.
     */
    public static String parseReleaseNote(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            JSONObject notes = new JSONObject(content);
            Locale locale = Locale.getDefault();
            String note = notes.optString(locale.getLanguage() + "_" + locale.getCountry(), notes.optString(locale.getLanguage()));
            if (TextUtils.isEmpty(note)) {
                Iterator<String> keys = notes.keys();
                note = keys.hasNext() ? notes.optString(keys.next()) : "";
            }
            return note;
        } catch (Exception e) {
            return content.replace("\\n", "\n");
        }
    }

    private static String init(Context context, String mid, String version, String fota) {
        JSONObject info;
        try {
            info = new JSONObject(TextUtils.isEmpty(fota) ? "{}" : fota);
        } catch (Exception e) {
            info = new JSONObject();
        }
        Context app = context.getApplicationContext();
        String productId = metaData(app, "fota_configuration_product_id");
        CustomOtaConfig config = CustomOtaConfig.genConfig()
                .setProductId(productId)
                .setProductSecret(metaData(app, "fota_configuration_product_secret"))
                .setOem(info.optString("oem"))
                .setModels(info.optString("model"))
                .setPlatform(info.optString("platform"))
                .setDeviceType(info.optString("type"))
                .setMid(mid)
                .setDownloadFilePath(app.getFilesDir().getAbsolutePath() + "/fota/" + mid + ".zip");
        final String watchVersion = version == null ? "" : version;
        OtaConfig otaConfig = new OtaConfig().setOtaConfig(config).setUpdateEngine(new UpdateInter() {
            @Override
            public void writePackage(String packagePath, Callback callback) {
                // The package is for the watch, which installs it itself.
                callback.onUpgradeFail(7004);
            }

            @Override
            public String getVersion() {
                return watchVersion;
            }
        });
        try {
            OtaAgentPolicy.init(app)
                    .setMid(mid == null ? "" : mid)
                    .setMainProjectConfig(otaConfig)
                    .setCancelDefaultClientTrigger()
                    .setCancelDefaultOtaStatusMgr()
                    .commit();
        } catch (Exception e) {
            MyLog.e(TAG, "fota init failed " + e);
        }
        return productId;
    }

    /** The app's meta-data value with its "fota/" prefix taken off, or "". */
    private static String metaData(Context app, String key) {
        try {
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : value.toString().replace("fota/", "").trim();
        } catch (Exception e) {
            return "";
        }
    }
}
