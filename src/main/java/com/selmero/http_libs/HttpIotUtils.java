package com.selmero.http_libs;

import com.selmero.http_libs.response.Response;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Small HTTP client of the SDK: a JSON post and a multipart file post, both answered with a
 * Response (code -1 when the request failed before a reply).
 */
public class HttpIotUtils {
    private static int sConnectTimeout = 15000;
    private static int sReadTimeout = 15000;
    private static boolean sFollowRedirects = true;

    public static void config(int connectTimeout, int readTimeout, boolean followRedirects) {
        sConnectTimeout = connectTimeout;
        sReadTimeout = readTimeout;
        sFollowRedirects = followRedirects;
    }

    public static JsonBuilder postJson(String url) {
        return new JsonBuilder(url);
    }

    public static FileBuilder postFile(String url) {
        return new FileBuilder(url);
    }

    public static abstract class Builder<B extends Builder<B>> {
        final String url;
        SSLSocketFactory sslSocketFactory;
        HostnameVerifier hostnameVerifier;

        Builder(String url) {
            this.url = url;
        }

        @SuppressWarnings("unchecked")
        public B setSslSocketFactory(SSLSocketFactory factory) {
            this.sslSocketFactory = factory;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setHostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return (B) this;
        }

        abstract RequestBody body();

        public Response exec() {
            try {
                OkHttpClient.Builder client = new OkHttpClient.Builder()
                        .connectTimeout(sConnectTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(sReadTimeout, TimeUnit.MILLISECONDS)
                        .followRedirects(sFollowRedirects);
                if (sslSocketFactory != null) client.sslSocketFactory(sslSocketFactory);
                if (hostnameVerifier != null) client.hostnameVerifier(hostnameVerifier);
                Request request = new Request.Builder().url(url).post(body()).build();
                try (okhttp3.Response response = client.build().newCall(request).execute()) {
                    return new Response(response.code(), response.body() == null ? null : response.body().string(), null);
                }
            } catch (Exception e) {
                return new Response(-1, null, e);
            }
        }
    }

    public static class JsonBuilder extends Builder<JsonBuilder> {
        private JSONObject json;

        JsonBuilder(String url) {
            super(url);
        }

        public JsonBuilder json(JSONObject json) {
            this.json = json;
            return this;
        }

        public JsonBuilder build() {
            return this;
        }

        @Override
        RequestBody body() {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        }
    }

    public static class FileBuilder extends Builder<FileBuilder> {
        private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);

        FileBuilder(String url) {
            super(url);
        }

        public FileBuilder addFile(String name, File file) {
            multipart.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public FileBuilder map(Map<String, String> params) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) multipart.addFormDataPart(entry.getKey(), entry.getValue());
            }
            return this;
        }

        @Override
        RequestBody body() {
            return multipart.build();
        }
    }
}
