/*
 * Builds and sends a JSON report of a list of tracked events for one product's registered device.
 * perform() checks the list and looks up the product's entity through DataManager, which must be
 * registered. It then formats the endpoint URL with the product and device id, and turns each
 * event into a JSON object in a "context" array beside a "mid" read from the parameter controller.
 * setEventTrackParamInfos must be called before the request runs. The parent class's perform does
 * the posting, and the server reply is discarded.
 */
package com.selmero.iot_libs.engine.report;

import android.content.Context;
import android.text.TextUtils;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.constant.EventTrackCode;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.EventTrackParamInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.trace.Trace;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportBehaviorRequest extends PostJsonRequest {

    public static final String TAG = "j";

    /**
     * Events in report order; perform may raise recordTime on entries after the first, which
     * changes the caller's own objects.
     */
    private List<EventTrackParamInfo> eventTrackParamInfos;

    public ReportBehaviorRequest(String taskTag, Context context, CommonResponse commonResponse) {
        super(context, commonResponse);
        // The task tag becomes the product key used for both the entity lookup and the URL.
        setProduct(taskTag);
    }

    public void setEventTrackParamInfos(List<EventTrackParamInfo> eventTrackParamInfos) {
        this.eventTrackParamInfos = eventTrackParamInfos;
    }

    @Override
    protected Response perform() {
        // A null or empty list stops the request before any lookup: the error code is set on the
        // shared response object and null is returned, the same pattern used for the two checks
        // below.
        if (null == eventTrackParamInfos || eventTrackParamInfos.isEmpty()) {
            ((CommonResponse) commonResponse).setErrorCode(1003);
            return null;
        }
        OtaEntity otaEntity;
        try {
            otaEntity = DataManager.getInstance().getEntityByProduct(product);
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
                .append("/product/%s/%s/ota/reportBehavior");
        // The first %s takes the product and the second the registered deviceId.
        String url = String.format(stringBuilder.toString(),
                product, otaEntity.getRegisterInfo().deviceId);

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        JSONObject msgBody = new JSONObject();
        try {
            // The first event is written without any time adjustment and acts as the base for the
            // loop below.
            if (!TextUtils.isEmpty(eventTrackParamInfos.get(0).deltaID)) {
                msgBody.put("deltaId", eventTrackParamInfos.get(0).deltaID);
            }
            // detailsCode is only sent when positive and deltaId only when non-empty, in this
            // entry and in the loop.
            if (eventTrackParamInfos.get(0).detailsCode > 0) {
                msgBody.put("detailsCode", eventTrackParamInfos.get(0).detailsCode);
            }
            msgBody.put("status", eventTrackParamInfos.get(0).eventCode);
            msgBody.put("reason", EventTrackCode.getErrorMessage(eventTrackParamInfos.get(0).eventCode));
            msgBody.put("recordTime", eventTrackParamInfos.get(0).recordTime);
            jsonArray.put(msgBody);
        } catch (JSONException e) {
            // A JSON error here skips adding this entry to the array; the remaining events and the
            // request still go ahead.
            Trace.d(TAG, "Exception: ", e);
            e.printStackTrace();
        }
        if (eventTrackParamInfos.size() > 1) {
            int increment = 1;
            for (int i = 1; i < eventTrackParamInfos.size(); i++) {
                EventTrackParamInfo itemEvent = eventTrackParamInfos.get(i);
                // Because times are shifted in place, preItemEvent already carries its adjusted
                // time when compared.
                EventTrackParamInfo preItemEvent = eventTrackParamInfos.get(i-1);
                try {
                    msgBody = new JSONObject();
                    if (!TextUtils.isEmpty(itemEvent.deltaID)) {
                        msgBody.put("deltaId", itemEvent.deltaID);
                    }
                    if (itemEvent.detailsCode > 0) {
                        msgBody.put("detailsCode", itemEvent.detailsCode);
                    }
                    msgBody.put("status", itemEvent.eventCode);
                    msgBody.put("reason", EventTrackCode.getErrorMessage(itemEvent.eventCode));
                    // Shift an event whose record time is not after the previous one
                    if (itemEvent.recordTime - preItemEvent.recordTime < 1) {
                        itemEvent.recordTime += increment;
                        increment++;
                    } else if (increment > 1) {
                        increment--;
                    }
                    msgBody.put("recordTime", itemEvent.recordTime);
                    jsonArray.put(msgBody);
                } catch (JSONException e) {
                    Trace.d(TAG, "Exception: ", e);
                    e.printStackTrace();
                }
            }
        }
        try {
            // mid comes from the global parameters, not from any event.
            jsonObject.put("mid", OtaAgentPolicy.getParamsController().getParams().mid);
            jsonObject.put("context", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setJson(jsonObject).setUrl(url);
        // URL and body must be set before the parent's perform sends them.
        return super.perform();
    }

    @Override
    public Object parseResponse(Response response) {
        // Always null, so no reply content is kept.
        return discardResponse(response);
    }

    /**
     * Left empty: nothing is done with the reply.
     */
    @Override
    protected void handleResponse(Response response) {
    }

    public Void discardResponse(Response response) {
        return null;
    }
}
