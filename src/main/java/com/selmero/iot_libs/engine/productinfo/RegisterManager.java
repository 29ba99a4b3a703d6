package com.selmero.iot_libs.engine.productinfo;

import android.content.Context;
import android.text.TextUtils;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.db.InfoStore;
import com.selmero.iot_libs.data.local.DeviceInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.request.RequestRunner;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.iot_libs.utils.NetUtils;
import com.selmero.trace.Trace;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this device for a product: the server answers a device id and secret, which are
 * stored and then sign every later request of that product.
 */
public class RegisterManager extends RequestRunner {
    private static RegisterManager instance;

    public static RegisterManager getInstance() {
        if (instance == null) {
            synchronized (RegisterManager.class) {
                if (instance == null) {
                    instance = new RegisterManager();
                }
            }
        }
        return instance;
    }

    public CommonResponse register(String productId) {
        return (CommonResponse) execute(new RegisterRequest(productId, OtaAgentPolicy.sCx, new CommonResponse<>()));
    }

    static class RegisterRequest extends PostJsonRequest<CommonResponse<String>, String> {

        RegisterRequest(String productId, Context context, CommonResponse<String> response) {
            super(context, response);
            setProduct(productId);
        }

        @Override
        protected Response perform() {
            OtaEntity entity;
            try {
                entity = DataManager.getInstance().getEntityByProduct(product);
            } catch (FotaException e) {
                commonResponse.setErrorCode(e.getReasonCode());
                return null;
            }
            DeviceInfo deviceInfo = entity.getDeviceInfo();
            JSONObject json = new JSONObject();
            try {
                json.put("mid", OtaAgentPolicy.getParamsController().getParams().mid);
                json.put("version", deviceInfo.version);
                json.put("oem", deviceInfo.oem);
                json.put("models", deviceInfo.models);
                json.put("platform", deviceInfo.platform);
                json.put("deviceType", deviceInfo.deviceType);
                json.put("networkType", NetUtils.getNetworkState(context));
                json.put("sdkversion", SDKConfig.SDK_VERSION);
            } catch (JSONException e) {
                commonResponse.setErrorCode(1006);
                return null;
            }
            setJson(json).setUrl(String.format("%s/product/%s/register", SDKConfig.HTTP_BASE_URL, product));
            return super.perform();
        }

        /**
         * data: {"deviceId":"...","deviceSecret":"..."}
         */
        @Override
        public String parseResponse(Response response) {
            try {
                JSONObject data = new JSONObject(response.getContent()).getJSONObject("data");
                String deviceId = data.optString("deviceId");
                String deviceSecret = data.optString("deviceSecret");
                if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceSecret)) {
                    InfoStore.getInstance().saveDeviceInfo(product, deviceId, deviceSecret);
                    DataManager.getInstance().getEntityByProduct(product).getRegisterInfo().load(product);
                    Trace.d("RegisterManager", "%s registered, deviceId %s", product, deviceId);
                    return deviceId;
                }
            } catch (Exception e) {
                Trace.e("RegisterManager", e);
            }
            commonResponse.setErrorCode(3001);
            return null;
        }
    }
}
