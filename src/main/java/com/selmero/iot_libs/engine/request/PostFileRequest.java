/*
 * Uploads a file as a multipart POST with signed form fields for the current product.
 * buildResponse first adds a timestamp and signature to the params map, logs every field, then
 * loads an SSL context from a bundled keystore and sends the file under the field name
 * "uploadFile" together with the params. setParamsAndFile must run before buildResponse, because
 * logParams and addSignature read the params map without a null check.
 */
package com.selmero.iot_libs.engine.request;

import android.content.Context;

import com.selmero.http_libs.HttpIotUtils;
import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.security.SignUtils;
import com.selmero.iot_libs.interact.response.BaseResponse;
import com.selmero.iot_libs.utils.AppVersionUtils;
import com.selmero.iot_libs.utils.SslUtils;
import com.selmero.trace.Trace;

import java.io.File;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public abstract class PostFileRequest<T extends BaseResponse, V> extends BaseRequest<T, V> {

    private File file;
    private Map<String, String> params;

    protected PostFileRequest(Context context, T response) {
        super(context, response);
    }

    /**
     * Only the references are stored, so the caller's map is the one that later gains the
     * timestamp and sign entries.
     */
    public PostFileRequest setParamsAndFile(Map<String, String> params, File file) {
        this.params = params;
        this.file = file;
        return this;
    }

    @Override
    protected Response buildResponse() {
        Trace.d("PostFileRequest", "url:" + url);
        // Signing runs before logging, so the logged params already include timestamp and sign.
        addSignature();//加签
        logParams();

        // The factory stays null if loading the keystore throws or returns no context, and the
        // upload still goes ahead with that null factory.
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SslUtils.getSslContext(new String(SDKConfig.ABUP_KEY), "abup.bks");
            if (sslContext != null) {
                factory = sslContext.getSocketFactory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpIotUtils.postFile(url)
                .addFile("uploadFile", file)
                .map(params)
                .setSslSocketFactory(factory)
                .setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                .exec();
    }

    private void logParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("[\n");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("\n");
        }
        sb.append("]");
        Trace.d("PostFileRequest", "Params:" + sb.toString());
    }

    public void addSignature() {
        OtaEntity otaEntity;
        try {
            // If the product has no entity, the method returns without adding fields and the file
            // is posted unsigned.
            otaEntity = DataManager.getInstance().getEntityByProduct(product);
        } catch (FotaException e) {
            e.printStackTrace();
            return;
        }
        long timestamp = AppVersionUtils.currentTimestamp();
        // The fields are joined with no separator: deviceId "d1", productId "p2" and timestamp
        // 1700 give "d1p21700".
        String origin = otaEntity.getRegisterInfo().deviceId + otaEntity.getProductInfo().productId + timestamp;
        String signature = SignUtils.sign(origin, otaEntity.getRegisterInfo().deviceSecret);
        // put replaces any timestamp or sign the caller already placed in the map.
        params.put("timestamp", String.valueOf(timestamp));
        params.put("sign", signature);
    }
}
