/*
 * Uploads an error log file with form parameters for the main device entity. perform() needs an
 * ErrorFileParamInfo set through the chainable setErrorFileParamInfo and checks that its file
 * exists. It takes the main entity from DataManager, requires it to be registered, then builds the
 * URL and the mid, deltaID and errorType fields. The parent PostFileRequest sends these with the
 * file. The reply is discarded.
 */
package com.selmero.iot_libs.engine.report;

import android.content.Context;
import android.text.TextUtils;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.ErrorFileParamInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostFileRequest;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ReportErrorLogRequest extends PostFileRequest {

    private ErrorFileParamInfo errorFileParamInfo;

    public ReportErrorLogRequest(Context context, CommonResponse commonResponse) {
        super(context, commonResponse);
    }

    public ReportErrorLogRequest setErrorFileParamInfo(ErrorFileParamInfo errorFileParamInfo) {
        this.errorFileParamInfo = errorFileParamInfo;
        // Returns this request so setup calls can be chained.
        return ReportErrorLogRequest.this;
    }

    @Override
    protected Response perform() {
        if (null == errorFileParamInfo) {
            ((CommonResponse) commonResponse).setErrorCode(1003);
            return null;
        }

        File logFile = new File(errorFileParamInfo.uploadFile);
        // The file check runs before the entity lookup, so a missing log reports its own code even
        // when the device is unregistered.
        if (!logFile.exists()) {
            ((CommonResponse) commonResponse).setErrorCode(204);
            return null;
        }
        OtaEntity otaEntity;
        try {
            // The constructor takes no product tag, so the main entity supplies both productId and
            // deviceId.
            otaEntity = DataManager.getInstance().getMainEntity();
        } catch (FotaException e) {
            e.printStackTrace();
            ((CommonResponse) commonResponse).setErrorCode(e.getReasonCode());
            return null;
        }
        if (!otaEntity.getRegisterInfo().isRegistered()) {
            ((CommonResponse) commonResponse).setErrorCode(3001);
            return null;
        }

        Map<String, String> params = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder(SDKConfig.HTTP_BASE_URL)
                .append("/product/%s/%s/ota/reportErrorLog");
        String url = String.format(stringBuilder.toString(),
                otaEntity.getProductInfo().productId, otaEntity.getRegisterInfo().deviceId);
        Trace.d("ReportErrorLogRequest", "doPostErrorLog() log path:" + logFile.getAbsolutePath());
        params.put("mid", errorFileParamInfo.mid);
        // deltaID is optional; mid and errorType are always put into the map.
        if (!TextUtils.isEmpty(errorFileParamInfo.deltaID)) {
            params.put("deltaID", errorFileParamInfo.deltaID);
        }
        params.put("errorType", errorFileParamInfo.errorType);
        // The product is set here from the entity, since the constructor sets none.
        setParamsAndFile(params, logFile).setProduct(otaEntity.getProductInfo().productId).setUrl(url);
        return super.perform();
    }

    @Override
    public Object parseResponse(Response response) {
        // Always null, so the reply content is dropped.
        return discardResponse(response);
    }

    @Override
    protected void handleResponse(Response response) {

    }

    public Void discardResponse(Response response) {
        return null;
    }
}
