/*
 * Fetches the setting info for one product and stores the raw reply through
 * JsonUtils.saveProductSetting under the product code. perform requires the entity's device info
 * to be valid and the device registered. Otherwise it returns null with reason 3001, without
 * trying to register. The body carries the mid, the SDK version and, when known, the app version.
 * parseResponse returns nothing, so the saved setting is the only result.
 */
package com.selmero.iot_libs.engine.report;

import android.content.Context;
import android.text.TextUtils;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.DeviceInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.iot_libs.utils.AppVersionUtils;
import com.selmero.iot_libs.utils.JsonUtils;
import com.selmero.trace.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryProductSetRequest extends PostJsonRequest<CommonResponse, Void> {

    public QueryProductSetRequest(String productCode, Context context, CommonResponse response) {
        super(context, response);
        setProduct(productCode);
    }

    @Override
    protected Response perform() {
        OtaEntity otaEntity;
        try {
            otaEntity = DataManager.getInstance().getEntityByProduct(product);
        } catch (FotaException e) {
            Trace.e("QueryProductSetRequest", e);
            commonResponse.setErrorCode(e.getReasonCode());
            return null;
        }

        DeviceInfo deviceInfo = otaEntity.getDeviceInfo();
        // Either check failing stops the request; a valid but unregistered device fails the same
        // way as an invalid one.
        if (!deviceInfo.isValid() || !otaEntity.getRegisterInfo().isRegistered()) {
            commonResponse.setErrorCode(3001);
            return null;
        }

        String url = String.format(SDKConfig.HTTP_BASE_URL + "/product/%s/%s/ota/productSettingInfo",
                otaEntity.getProductInfo().productId,
                otaEntity.getRegisterInfo().deviceId);

        JSONObject json = new JSONObject();
        try {
            String appVer = AppVersionUtils.getAppVersion(context);
            json.put("mid", OtaAgentPolicy.getParamsController().getParams().mid);
            json.put("sdkversion", SDKConfig.SDK_VERSION);
            // An empty app version leaves the key out rather than sending an empty string.
            if (!TextUtils.isEmpty(appVer)) {
                json.put("appversion", appVer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the check-version body, a JSON error here aborts with reason 1006 instead of
            // sending.
            commonResponse.setErrorCode(1006);
            return null;
        }
        setJson(json).setUrl(url);
        return super.perform();
    }

    @Override
    public Void parseResponse(Response _response) {
        String response = _response.getContent();
        // The product code set in the constructor keys the saved setting.
        JsonUtils.saveProductSetting(product, response);
        return null;
    }
}
