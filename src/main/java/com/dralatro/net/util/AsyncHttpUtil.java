package com.dralatro.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.dralatro.model.Advertisement;
import com.dralatro.model.AppIconAndNameInfo;
import com.dralatro.model.AppStoreIconModel;
import com.dralatro.model.WatchApp;
import com.dralatro.room.watchapp.WatchAppInfo;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyLog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * HTTP calls through android-async-http: the watch app store, advertisements and IoT card state
 * on the watch cloud (ServerConfig.getOriginUrl()), feedback on the discovery host. Replies are
 * JSON {"errno":0,"errmsg":"","data":...}; a non-zero errno is a failure with errmsg. Callbacks run
 * on the thread that started the call when it has a looper (the main thread for screens).
 */
public class AsyncHttpUtil {

    private static final String TAG = "AsyncHttpUtil";
    private static final String FEEDBACK_HOST = "https://api-aide.example/api/feedback/";
    private static AsyncHttpClient client;

    /** A list result; T is read from the subclass's type argument where items are built by Gson. */
    public abstract static class PushResultListener<T> {
        public abstract void onSucceed(List<T> data);

        public abstract void onFail(String response);

        Type itemType() {
            Type type = getClass().getGenericSuperclass();
            return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        }
    }

    public interface GetServerCallback {
        void onSucceed(int code, JSONObject response);

        void onFail(String error);
    }

    public interface UploadImageCallback {
        void onSuccess(String url);

        void onFail(String error);
    }

    public interface SendFeedbackInfoCallback {
        void onSuccess();

        void onFail(String errorMsg);
    }

    public interface GetFeedbackInfoCallback {
        void onSuccess(String content);

        void onFail(String error);
    }

    public interface DownloadFileCallback {
        void onSucceed(File file);

        void onFail(String error);
    }

    private interface ItemParser<T> {
        T parse(JSONObject item) throws Exception;
    }

    public static synchronized AsyncHttpClient getClient() {
        if (client == null) {
            // Each request gets its own context over the client's: DefaultHttpClient keeps the
            // request's connection there, and concurrent requests sharing one context read each
            // other's (a released one ends the request in "Connection has been shut down").
            client = new AsyncHttpClient() {
                @Override
                protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                        HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
                        Context context) {
                    return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
                            contentType, responseHandler, context);
                }
            };
            client.setConnectTimeout(ServerConfig.REQUEST_TIMEOUT);
            client.setResponseTimeout(ServerConfig.REQUEST_TIMEOUT);
            client.setMaxRetriesAndTimeout(1, ServerConfig.REQUEST_TIMEOUT);
        }
        return client;
    }

    private static String storeUrl(String path) {
        return ServerConfig.getOriginUrl() + "/appstore/" + path;
    }

    // ---------------- app store ----------------

    /** 应用分类 of the watch model: [{catId, name, icon}], built as the listener's item type. */
    public static <T> void getAppTypeByNewServer(String deviceType, PushResultListener<T> listener) {
        RequestParams params = new RequestParams();
        params.put("deviceType", deviceType);
        final Gson gson = new Gson();
        final Type type = listener.itemType();
        getList(storeUrl("types"), params, listener, item -> gson.fromJson(item.toString(), type));
    }

    /** The apps of one category (appType); isTestMode also lists apps still in test. */
    public static void getAppInfoListByTypeFromNewServer(String deviceType, int appType, boolean isTestMode,
                                                         PushResultListener<WatchAppInfo> listener) {
        RequestParams params = new RequestParams();
        params.put("deviceType", deviceType);
        params.put("catId", appType);
        params.put("test", isTestMode ? 1 : 0);
        final Gson gson = new Gson();
        getList(storeUrl("apps"), params, listener, item -> {
            WatchAppInfo info = gson.fromJson(item.toString(), WatchAppInfo.class);
            info.deviceType = deviceType;
            if (!item.has("type")) info.type = appType;
            info.deviceTypeAndPkgName = deviceType + info.pkgName;
            return info;
        });
    }

    /** Counts one more download of the app version; the reply is only logged. */
    public static void updateAppDownloadCountByNewServer(int appId, long versionCode, int versionId) {
        RequestParams params = new RequestParams();
        params.put("appId", appId);
        params.put("versionCode", versionCode);
        params.put("versionId", versionId);
        getClient().post(storeUrl("download_count"), params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                MyLog.i(TAG, "download count ---- " + responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                MyLog.i(TAG, "download count failed ---- " + statusCode);
            }
        });
    }

    /** Icons and names of the watch model's apps: [{pkgName, appName, iconUrl}]. */
    public static void getAppIconFromAppStoreNewServer(Context context, String deviceType, PushResultListener<AppStoreIconModel> listener) {
        RequestParams params = new RequestParams();
        params.put("deviceType", deviceType);
        getList(storeUrl("icons"), params, listener, item -> {
            AppStoreIconModel model = new AppStoreIconModel();
            model.pkgName = item.optString("pkgName");
            model.appName = item.optString("appName");
            model.iconUrl = item.optString("iconUrl");
            recordWatchApp(model.pkgName, model.appName, model.iconUrl, null);
            return model;
        });
    }

    /** The watch apps of a model: [{name, icon, pkgName, version, versionCode, url, size}]. */
    public static void getAppListFromServer(String deviceType, boolean isTestMode, PushResultListener<WatchApp> listener) {
        RequestParams params = new RequestParams();
        params.put("deviceType", deviceType);
        params.put("test", isTestMode ? 1 : 0);
        getList(storeUrl("watch_apps"), params, listener, item -> {
            WatchApp app = new WatchApp();
            app.name = item.optString("name");
            app.icon = item.optString("icon");
            app.packageName = item.optString("pkgName");
            app.version = item.optString("version");
            app.versionCode = item.optLong("versionCode");
            app.url = item.optString("url");
            app.size = item.optInt("size");
            recordWatchApp(app.packageName, app.name, app.icon, null);
            return app;
        });
    }

    /** The icon set of the system apps ({"version", "icons":[{pkgName, iconUrl}]}); a9 for A9 watches. */
    public static void getAppIconConfigFromServer(Context context, boolean isA9, GetServerCallback callback) {
        RequestParams params = new RequestParams();
        params.put("a9", isA9 ? 1 : 0);
        getJson(storeUrl("icon_config"), params, callback);
    }

    /** Downloads every icon of an icon config to the appIcon folder as pkgName.png. */
    public static void saveAllWatchAppIconToLocal(JSONObject config) {
        JSONArray icons = config.optJSONArray("icons");
        String folder = FileUtil.getFolderWithName("appIcon");
        for (int i = 0; icons != null && i < icons.length(); i++) {
            JSONObject icon = icons.optJSONObject(i);
            if (icon == null || TextUtils.isEmpty(icon.optString("iconUrl")) || TextUtils.isEmpty(icon.optString("pkgName"))) {
                continue;
            }
            final File target = new File(folder, icon.optString("pkgName") + ".png");
            final File temp = new File(target.getPath() + ".part");
            getClient().get(icon.optString("iconUrl"), new FileAsyncHttpResponseHandler(temp) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    if (!file.renameTo(target)) {
                        file.delete();
                        MyLog.i(TAG, "icon failed ---- " + target + " " + statusCode);
                        return;
                    }
                    MyLog.i(TAG, "icon saved ---- " + target);
                    recordWatchApp(icon.optString("pkgName"), null, icon.optString("iconUrl"), target.getAbsolutePath());
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    if (file != null) file.delete();
                    MyLog.i(TAG, "icon failed ---- " + target + " " + statusCode);
                }
            });
        }
    }

    /** Keeps a watch app's name and icons (the usage record reads them); null leaves a known value. */
    private static void recordWatchApp(String pkgName, String name, String url, String icon) {
        AppIconAndNameInfo info = SWApplication.getMyDbUtils().getWatchAppIconByPkgName(pkgName);
        if (info == null) {
            info = new AppIconAndNameInfo();
            info.pkgName = pkgName;
        }
        if (name != null) info.name = name;
        if (url != null) info.url = url;
        if (icon != null) info.icon = icon;
        SWApplication.getMyDbUtils().updateWatchAppInfo(info);
    }

    /** 广告 of one place (type), e.g. 2 the discovery banner, 3 its icons, 4 the app store banner. */
    public static void getAdvertisements(PushResultListener<Advertisement> listener, int type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        getList(ServerConfig.getOriginUrl() + "/adv/list", params, listener, item -> new Advertisement(item.toString()));
    }

    /** 物联网卡实名状态 of the watch: {"ok":1,"data":{"realnamestatus","iccid"}}. */
    public static void getIotIccidState(String userId, String token, String imei, GetServerCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uid", userId);
        params.put("token", token);
        params.put("imei", imei);
        getJson(ServerConfig.getOriginUrl() + "/iot/iccid_state", params, callback);
    }

    /** Fetches the watch's avatar into the avatar folder (where the screens look for it). */
    public static void downloadAvatarFile(String deviceId, DownloadFileCallback callback) {
        final File target = new File(FileUtil.getFolderWithName("avatar") + deviceId);
        final File temp = new File(target.getPath() + ".part");
        getClient().get(ServerConfig.getAvatarMiddleUrl(deviceId, true), new FileAsyncHttpResponseHandler(temp) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                if (file.length() > 0 && (!target.exists() || target.delete()) && file.renameTo(target)) {
                    callback.onSucceed(target);
                } else {
                    file.delete();
                    callback.onFail("empty avatar");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                if (file != null) file.delete();
                callback.onFail(throwable == null ? "HTTP " + statusCode : String.valueOf(throwable.getMessage()));
            }
        });
    }

    // ---------------- feedback ----------------

    /** Uploads one feedback picture; the reply's data.url is where it now lies. */
    public static void uploadFeedbackImage(Context context, String path, UploadImageCallback callback) {
        RequestParams params = new RequestParams();
        try {
            params.put("file", new File(path));
        } catch (Exception e) {
            callback.onFail(String.valueOf(e.getMessage()));
            return;
        }
        getClient().post(context, FEEDBACK_HOST + "upload_image", params, new JsonHandler() {
            @Override
            void onJson(int statusCode, JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                String url = data == null ? "" : data.optString("url");
                if (TextUtils.isEmpty(url)) {
                    callback.onFail("no url");
                } else {
                    callback.onSuccess(url);
                }
            }

            @Override
            void onError(String error) {
                callback.onFail(error);
            }
        });
    }

    /** Sends a feedback: type, text, and the picture URLs (null slots left out), comma separated. */
    public static void pushFeedbackInfo(Context context, String uuid, String phone, String type, String content,
                                        String[] imgUrls, SendFeedbackInfoCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("phone", phone);
        params.put("type", type);
        params.put("feedback", content);
        StringBuilder urls = new StringBuilder();
        for (int i = 0; imgUrls != null && i < imgUrls.length; i++) {
            if (!TextUtils.isEmpty(imgUrls[i])) {
                urls.append(urls.length() == 0 ? "" : ",").append(imgUrls[i]);
            }
        }
        params.put("img_url", urls.toString());
        getClient().post(context, FEEDBACK_HOST + "submit", params, new JsonHandler() {
            @Override
            void onJson(int statusCode, JSONObject json) {
                callback.onSuccess();
            }

            @Override
            void onError(String error) {
                callback.onFail(error);
            }
        });
    }

    /** One page of the user's feedback with the replies, the reply text as it is ({"total","data":[...]}). */
    public static void getFeedbackInfo(Context context, String uuid, int page, GetFeedbackInfoCallback callback) {
        RequestParams params = new RequestParams();
        params.put("uuid", uuid);
        params.put("page", page);
        getClient().get(context, FEEDBACK_HOST + "list", params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callback.onSuccess(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                callback.onFail(throwable == null ? "HTTP " + statusCode : String.valueOf(throwable.getMessage()));
            }
        });
    }

    // ---------------- helpers ----------------

    /** Parses a reply as JSON; errno != 0 and transport errors go to onError. */
    private abstract static class JsonHandler extends TextHttpResponseHandler {
        abstract void onJson(int statusCode, JSONObject json);

        abstract void onError(String error);

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            JSONObject json;
            try {
                json = new JSONObject(responseString);
            } catch (Exception e) {
                onError("bad reply");
                return;
            }
            if (json.optInt("errno", 0) != 0) {
                onError(json.optString("errmsg"));
            } else {
                onJson(statusCode, json);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onError(throwable == null ? "HTTP " + statusCode : String.valueOf(throwable.getMessage()));
        }
    }

    private static void getJson(String url, RequestParams params, GetServerCallback callback) {
        getClient().get(url, params, new JsonHandler() {
            @Override
            void onJson(int statusCode, JSONObject json) {
                callback.onSucceed(statusCode, json);
            }

            @Override
            void onError(String error) {
                callback.onFail(error);
            }
        });
    }

    private static <T> void getList(String url, RequestParams params, PushResultListener<T> listener, ItemParser<T> parser) {
        getClient().get(url, params, new JsonHandler() {
            @Override
            void onJson(int statusCode, JSONObject json) {
                List<T> list = new ArrayList<>();
                JSONArray array = json.optJSONArray("data");
                try {
                    for (int i = 0; array != null && i < array.length(); i++) {
                        if (array.optJSONObject(i) != null) list.add(parser.parse(array.optJSONObject(i)));
                    }
                } catch (Exception e) {
                    listener.onFail("bad reply: " + e.getMessage());
                    return;
                }
                listener.onSucceed(list);
            }

            @Override
            void onError(String error) {
                listener.onFail(error);
            }
        });
    }
}
