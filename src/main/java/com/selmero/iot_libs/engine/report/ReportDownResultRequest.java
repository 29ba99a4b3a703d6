/*
 * Posts the outcome of one download for a registered device: status, start and end, size and an
 * optional source IP. perform() requires a DownParamInfo set through setDownParamInfo and resolves
 * the entity by its productId, not by the task tag passed to the constructor. It checks
 * registration and builds the URL and JSON body before the parent class posts it. The server's
 * reply is discarded.
 */
package com.selmero.iot_libs.engine.report;

import android.content.Context;
import android.text.TextUtils;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.DownParamInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportDownResultRequest extends PostJsonRequest {

    private DownParamInfo downParamInfo;

    public ReportDownResultRequest(String taskTag, Context context, CommonResponse commonResponse) {
        super(context, commonResponse);
        setProduct(taskTag);
    }

    public void setDownParamInfo(DownParamInfo downParamInfo) {
        this.downParamInfo = downParamInfo;
    }

    @Override
    protected Response perform() {
        // Missing parameters end the request with an error code on the shared response and a null
        // result. Lookup failure and an unregistered device below end it the same way.
        if (null == downParamInfo) {
            ((CommonResponse) commonResponse).setErrorCode(1003);
            return null;
        }

        OtaEntity otaEntity;
        try {
            otaEntity = DataManager.getInstance().getEntityByProduct(downParamInfo.productId);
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
                .append("/product/%s/%s/ota/reportDownResult");
        // productId fills the first placeholder and deviceId the second.
        String url = String.format(stringBuilder.toString(), downParamInfo.productId,
                otaEntity.getRegisterInfo().deviceId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", downParamInfo.mid);
            jsonObject.put("deltaID", downParamInfo.deltaID);
            jsonObject.put("downloadStatus", downParamInfo.downloadStatus);
            jsonObject.put("downStart", downParamInfo.downStart);
            jsonObject.put("downEnd", downParamInfo.downEnd);
            jsonObject.put("downSize", downParamInfo.downSize);
            // downIp is left out when null or empty; all other fields are always put.
            if (!TextUtils.isEmpty(downParamInfo.downIp)) {
                jsonObject.put("downIp", downParamInfo.downIp);
            }
        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with whatever fields were
            // already set.
            e.printStackTrace();
        }
        setJson(jsonObject).setUrl(url);
        return super.perform();
    }

    @Override
    public Object parseResponse(Response response) {
        // Returns null so nothing from the reply is kept.
        return discardResponse(response);
    }

    public Void discardResponse(Response response) {
        return null;
    }
}
