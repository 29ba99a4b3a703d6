/*
 * Asks the server for the main product's id and secret, sending the main entity's oem, models,
 * platform and device type. perform keeps the main entity in a field that recordRequest later
 * reads, so recording only makes sense after perform has run. parseResponse decrypts the reply
 * with a key cut from the request's sign value and splits it into id and secret. It then stores
 * both in DataManager and on the main entity.
 */
package com.selmero.iot_libs.engine.report;

import android.content.Context;
import android.text.TextUtils;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.DeviceInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.request.record.ProductInfoSaver;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.security.ResponseDecryptor;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.trace.Trace;

import org.json.JSONException;
import org.json.JSONObject;

public class ObtainProductInfoRequest extends PostJsonRequest<CommonResponse<String[]>, String[]> {
    /**
     * Null until perform finds the main entity, and stays null if that lookup fails.
     */
    OtaEntity mainEntity;

    public ObtainProductInfoRequest(Context context, CommonResponse<String[]> response) {
        super(context, response);
    }

    @Override
    protected Response perform() {
        final String url = SDKConfig.HTTP_BASE_URL + "/product/obtainProduct";

        JSONObject requestObject = new JSONObject();
        DeviceInfo deviceInfo;
        try {
            mainEntity = DataManager.getInstance().getMainEntity();
            deviceInfo = mainEntity.getDeviceInfo();
        } catch (FotaException e) {
            e.printStackTrace();
            commonResponse.setErrorCode(e.getReasonCode());
            return null;
        }
        try {
            requestObject.put("oem", deviceInfo.oem);
            requestObject.put("models", deviceInfo.models);
            requestObject.put("platform", deviceInfo.platform);
            requestObject.put("deviceType", deviceInfo.deviceType);
        } catch (JSONException e) {
            // A JSON error here stops the request with reason 1006 instead of sending a partial
            // body.
            commonResponse.setErrorCode(1006);
            return null;
        }

        setJson(requestObject).setUrl(url);
        return super.perform();
    }

    @Override
    public void recordRequest() {
        ProductInfoSaver.save(mainEntity, product, json);
    }

    @Override
    public String[] parseResponse(Response _response) {
        String response = _response.getContent();
        String [] productInfo = new String[2];/*{productId,productSecret}*/
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.has("data")) {
                // 应用返回的data字段串
                String data = responseObject.getString("data");

                // 用来加解密的key，取用户传给库中的sign字符串，取其中16位字符
                String sign = json.getString("sign");
                // json.getString above throws if the request body has no sign, and the catch below
                // turns that into a failed response.
                if (!TextUtils.isEmpty(sign)) {
                    // Characters 8 through 23 of sign form the key, so sign must hold at least 24
                    // characters.
                    String key = sign.substring(8, 24);
                    String info = ResponseDecryptor.decrypt(key, data);
                    int index = info.indexOf("_");
                    // Only the first underscore splits: decrypted "p1_s_2" gives id "p1" and
                    // secret "s_2"; a leading underscore or none at all fails.
                    if (index > 0) {
                        String productId = info.substring(0, index);
                        String productSecret = info.substring(index + 1);
                        productInfo[0] = productId;
                        productInfo[1] = productSecret;
                        saveProductInfo(productId, productSecret);
                        return productInfo;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every failure path ends here with isOK false and an array whose two entries are both
        // null.
        this.commonResponse.isOK = false;
        return productInfo;
    }

    private void saveProductInfo(String productId, String productSecret) {
        Trace.d("ObtainProductInfoRequest", "save product Info:productId:%s ",
                productId);
        // DataManager is updated first; if the main entity lookup then fails, only the entity copy
        // and the main-id link are skipped.
        DataManager.getInstance().setProductIdAndSecret(productId, productSecret);
        //Sync main entity product id and secret
        try {
            OtaEntity mainEntity = DataManager.getInstance().getMainEntity();
            mainEntity.getProductInfo().productId = productId;
            mainEntity.getProductInfo().productSecret = productSecret;
            DataManager.getInstance().relevantMainProductId(productId);
        } catch (FotaException e) {
            e.printStackTrace();
        }
    }
}
