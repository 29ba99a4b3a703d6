package com.selmero.iot_libs.utils;

import com.selmero.iot_download_libs.segmentDownload.SegmentDownInfo;
import com.selmero.iot_libs.data.db.InfoStore;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.trace.Trace;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the server's replies. Every reply is {"status":1000,"msg":"...","data":{...}}.
 */
public class JsonUtils {

    /**
     * Fills versionInfo from a check-version reply whose data holds a "version" object. A reply
     * without it leaves versionInfo blank (no new version).
     */
    public static VersionInfo parseVersionInfo(VersionInfo versionInfo, String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            JSONObject version = data == null ? null : data.optJSONObject("version");
            if (version == null) return versionInfo;
            versionInfo.versionName = version.optString("versionName");
            versionInfo.content = version.optString("content");
            versionInfo.deltaUrl = version.optString("deltaUrl");
            versionInfo.deltaID = version.optString("deltaID");
            versionInfo.md5sum = version.optString("md5sum");
            versionInfo.fileSize = version.optLong("fileSize");
            JSONArray segments = version.optJSONArray("segmentSha");
            if (segments != null) {
                versionInfo.segmentSha = new ArrayList<>();
                for (int i = 0; i < segments.length(); i++) {
                    JSONObject s = segments.getJSONObject(i);
                    versionInfo.segmentSha.add(new SegmentDownInfo(s.optLong("startpos"), s.optLong("endpos"),
                            s.optInt("num"), s.optString("md5")));
                }
            }
        } catch (Exception e) {
            Trace.e("JsonUtils", "parseVersionInfo() ", e);
        }
        return versionInfo;
    }

    /**
     * Stores a product-setting reply: snVerify (1: the device must pass the verify-code check),
     * mqttStatus (1: use push) and mqttPolicy (the push time window, e.g. "08:00-22:00").
     */
    public static void saveProductSetting(String productId, String response) {
        try {
            JSONObject data = new JSONObject(response).optJSONObject("data");
            if (data == null) return;
            InfoStore.getInstance().saveSnVerify(productId, data.optInt("snVerify", 0));
            int mqttStatus = data.optInt("mqttStatus", 0);
            InfoStore.getInstance().saveMqttStatus(productId, mqttStatus);
            SPFTool.putString("sp_mqtt_policy", data.optString("mqttPolicy", ""));
            try {
                DataManager.getInstance().getEntityByProduct(productId).getProductInfo().setMqttStatus(mqttStatus);
            } catch (FotaException e) {
                Trace.e("JsonUtils", e);
            }
        } catch (Exception e) {
            Trace.e("JsonUtils", "saveProductSetting() ", e);
        }
    }
}
