package com.selmero.iot_libs.engine.request.record;

import android.text.TextUtils;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.DeviceInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.security.SignUtils;
import com.selmero.iot_libs.utils.AppVersionUtils;
import com.selmero.trace.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the product's credentials into a request body before it is sent: "timestamp" (ms) and
 * "sign", an MD5 (SignUtils) of
 * - a registered device: deviceId + productId + timestamp, with the device secret;
 * - a product not yet registered: mid + productId + timestamp, with the product secret;
 * - the main device asking for its product (no product yet): device key + timestamp, with mid.
 */
public class ProductInfoSaver {

    public static void save(String product, String url, JSONObject json) {
        if (json == null) return;
        OtaEntity entity;
        try {
            entity = DataManager.getInstance().getEntityByProduct(product);
        } catch (FotaException e) {
            Trace.w("ProductInfoSaver", "no product %s for %s", product, url);
            return;
        }
        long timestamp = AppVersionUtils.currentTimestamp();
        String sign;
        if (entity.getRegisterInfo().isRegistered()) {
            sign = SignUtils.sign(entity.getRegisterInfo().deviceId + entity.getProductInfo().productId + timestamp,
                    entity.getRegisterInfo().deviceSecret);
        } else {
            sign = SignUtils.sign(mid() + entity.getProductInfo().productId + timestamp, entity.getProductInfo().productSecret);
        }
        put(json, timestamp, sign);
    }

    public static void save(OtaEntity mainEntity, String product, JSONObject json) {
        if (json == null || mainEntity == null) return;
        DeviceInfo deviceInfo = mainEntity.getDeviceInfo();
        long timestamp = AppVersionUtils.currentTimestamp();
        put(json, timestamp, SignUtils.sign(deviceInfo.getDeviceKey() + timestamp, mid()));
    }

    private static String mid() {
        String mid = OtaAgentPolicy.getParamsController().getParams().mid;
        return TextUtils.isEmpty(mid) ? "" : mid;
    }

    private static void put(JSONObject json, long timestamp, String sign) {
        try {
            json.put("timestamp", timestamp);
            json.put("sign", sign);
        } catch (JSONException e) {
            Trace.e("ProductInfoSaver", e);
        }
    }
}
