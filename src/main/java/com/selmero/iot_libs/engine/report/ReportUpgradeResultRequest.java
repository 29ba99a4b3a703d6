/*
 * Reports an upgrade result (mid, deltaID and updateStatus) for a registered device of the product
 * named in the UpgradeParamInfo. setUpgradeParamInfo must be called first. perform() checks it,
 * resolves the entity, verifies registration, builds the URL and JSON body and hands off to the
 * parent PostJsonRequest. The reply is discarded.
 */
package com.selmero.iot_libs.engine.report;

import android.content.Context;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.local.UpgradeParamInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUpgradeResultRequest extends PostJsonRequest {

    private UpgradeParamInfo upgradeParamInfo;

    public ReportUpgradeResultRequest(String taskTag, Context context, CommonResponse commonResponse) {
        super(context, commonResponse);
        setProduct(taskTag);
    }

    public void setUpgradeParamInfo(UpgradeParamInfo upgradeParamInfo) {
        this.upgradeParamInfo = upgradeParamInfo;
    }

    @Override
    protected Response perform() {
        // A null parameter object ends the request with an error code on the shared response and a
        // null result. Lookup failure and an unregistered device below end it the same way.
        if (null == upgradeParamInfo) {
            ((CommonResponse) commonResponse).setErrorCode(1003);
            return null;
        }
        OtaEntity otaEntity;
        try {
            // The lookup uses the parameter's productId; this method does not read the task tag
            // given to the constructor.
            otaEntity = DataManager.getInstance().getEntityByProduct(upgradeParamInfo.productId);
        } catch (FotaException e) {
            e.printStackTrace();
            ((CommonResponse) commonResponse).setErrorCode(e.getReasonCode());
            return null;
        }
        if (!otaEntity.getRegisterInfo().isRegistered()) {
            ((CommonResponse) commonResponse).setErrorCode(3001);
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(SDKConfig.HTTP_BASE_URL)
                .append("/product/%s/%s/ota/reportUpgradeResult");
        // productId then deviceId fill the two placeholders.
        String url = String.format(stringBuilder.toString(), upgradeParamInfo.productId,
                otaEntity.getRegisterInfo().deviceId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", upgradeParamInfo.mid);
            jsonObject.put("deltaID", upgradeParamInfo.deltaID);
            jsonObject.put("updateStatus", upgradeParamInfo.updateStatus);
        } catch (JSONException e) {
            // A JSON error is only printed; the post still proceeds with the fields already set.
            e.printStackTrace();
        }
        setJson(jsonObject).setUrl(url);
        return super.perform();
    }

    @Override
    public Object parseResponse(Response response) {
        // Always null, so no reply content is kept.
        return discardResponse(response);
    }

    @Override
    protected void handleResponse(Response response) {
    }

    public Void discardResponse(Response response) {
        return null;
    }
}
