package com.selmero.iot_libs.engine.request;

import android.content.Context;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.interact.response.BaseResponse;
import com.selmero.trace.Trace;

import org.json.JSONObject;

/**
 * A request to the SDK's server. perform() sends it (tried again httpRetryTimes when no reply
 * came); the reply {"status":1000,"msg":..,"data":..} is then parsed into commonResponse, any
 * other status becomes its error code.
 */
public abstract class BaseRequest<T extends BaseResponse, V> extends RequestTask<T> {
    public static final int STATUS_OK = 1000;
    protected Context context;
    protected T commonResponse;
    protected String product;
    protected String url;

    protected BaseRequest(Context context, T response) {
        this.context = context;
        this.commonResponse = response;
    }

    public BaseRequest setProduct(String product) {
        this.product = product;
        return this;
    }

    public BaseRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    protected abstract Response buildResponse();

    public abstract V parseResponse(Response response);

    @Override
    protected Response perform() {
        int retry = Math.max(0, FotaParamController.getInstance().getParams().httpRetryTimes);
        Response response = null;
        for (int i = 0; i <= retry; i++) {
            response = buildResponse();
            // Only a missing reply is tried again; an answer from the server stands.
            if (response == null || response.getCode() != -1) break;
            Trace.w("BaseRequest", "no reply from %s (%s), try %d", url, response.getException(), i + 1);
        }
        return response;
    }

    @Override
    protected T convertResponse(Response response) {
        if (response == null || !response.isSuccess()) {
            onResponseError(response);
        } else {
            handleResponse(response);
        }
        return commonResponse;
    }

    protected void handleResponse(Response response) {
        Trace.d("BaseRequest", "response: " + response.getContent());
        try {
            JSONObject object = new JSONObject(response.getContent());
            int status = object.optInt("status", -1);
            if (status != STATUS_OK) {
                commonResponse.isOK = false;
                commonResponse.errorCode = status;
                Trace.w("BaseRequest", "server status %d: %s", status, object.optString("msg"));
                return;
            }
        } catch (Exception e) {
            Trace.e("BaseRequest", e);
            onResponseError(response);
            return;
        }
        commonResponse.isOK = true;
        commonResponse.setResult(parseResponse(response));
    }

    /**
     * An error code set before sending (invalid parameters) is kept; a failed exchange gives 3003.
     */
    protected void onResponseError(Response response) {
        Trace.w("BaseRequest", "request failed: " + response);
        commonResponse.isOK = false;
        if (commonResponse.errorCode == 0) {
            commonResponse.errorCode = 3003;
        }
    }
}
