/*
 * Sends an acknowledgement for one message id on behalf of the main product, with the main
 * entity's product id and device id in the URL and the mid and msgId in the JSON body. setMsgId is
 * meant to be called before perform, which returns null without sending when the main entity is
 * missing or not registered. The reply body is ignored.
 */
package com.selmero.iot_libs.engine.report;

import android.content.Context;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class NotifyResponseRequest extends PostJsonRequest<CommonResponse, Void> {
    private String msgId;

    public NotifyResponseRequest(Context context, CommonResponse response) {
        super(context, response);
    }

    /**
     * Returns this so the call can be chained before the request runs.
     */
    public NotifyResponseRequest setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    @Override
    protected Response perform() {
        OtaEntity mainEntity;
        try {
            mainEntity = DataManager.getInstance().getMainEntity();
        } catch (FotaException e) {
            e.printStackTrace();
            commonResponse.setErrorCode(e.getReasonCode());
            return null;
        }
        if (!mainEntity.getRegisterInfo().isRegistered()) {
            commonResponse.setErrorCode(3001);
            return null;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("msgId", msgId);
            object.put("mid", OtaAgentPolicy.getParamsController().getParams().mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SDKConfig.isTest() picks a separate test host instead of HTTP_BASE_URL; the path is the
        // same either way.
        String url = String.format((SDKConfig.isTest() ? "http://iotpush-server-test.example" : SDKConfig.HTTP_BASE_URL) + "/product/%s/%s/notify/response",
                mainEntity.getProductInfo().productId,
                mainEntity.getRegisterInfo().deviceId);
        // The product is taken from the main entity because this request is built without a
        // product code.
        setJson(object).setProduct(mainEntity.getProductInfo().productId).setUrl(url);
        return super.perform();
    }

    @Override
    public Void parseResponse(Response response) {
        return null;
    }
}
