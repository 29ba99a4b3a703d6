/*
 * Posts a JSON body for a product over HTTPS. buildResponse records the product, url and JSON
 * through ProductInfoSaver and logs the body, then returns null without any network call when no
 * JSON was set. Otherwise it loads an SSL context from the bundled keystore and sends the JSON.
 */
package com.selmero.iot_libs.engine.request;

import android.content.Context;

import com.selmero.http_libs.HttpIotUtils;
import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.engine.request.record.ProductInfoSaver;
import com.selmero.iot_libs.interact.response.BaseResponse;
import com.selmero.iot_libs.utils.AllowAllHostnameVerifier;
import com.selmero.iot_libs.utils.SslUtils;
import com.selmero.trace.Trace;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

public abstract class PostJsonRequest<T extends BaseResponse, V> extends BaseRequest<T, V> {
    protected JSONObject json;

    protected PostJsonRequest(Context context, T response) {
        super(context, response);
    }

    public PostJsonRequest setJson(JSONObject json) {
        this.json = json;
        return this;
    }

    public void recordRequest() {
        ProductInfoSaver.save(product, url, json);
    }

    @Override
    protected Response buildResponse() {
        Trace.d("PostJsonRequest", "url:" + url);
        // Recording comes before the null check, so a request with no JSON is still saved.
        recordRequest();
        Trace.json("PostJsonRequest", String.valueOf(json));

        if (null == json) {
            // Callers get null in place of a Response here.
            return null;
        }

        // A keystore failure leaves the factory null, and the JSON is still sent with that null
        // factory.
        SSLSocketFactory factory = null;
        try {
            SSLContext sslContext = SslUtils.getSslContext(new String(SDKConfig.ABUP_KEY), "abup.bks");
            if (sslContext != null) {
                factory = sslContext.getSocketFactory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpIotUtils.postJson(url)
                .json(json)
                .setSslSocketFactory(factory)
                .setHostnameVerifier(new AllowAllHostnameVerifier())
                .build().exec();
    }

}
