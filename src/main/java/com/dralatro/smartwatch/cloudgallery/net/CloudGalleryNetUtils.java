package com.dralatro.smartwatch.cloudgallery.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.net.util.SSLSocketClient;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.cloudgallery.CloudGalleryActivity;
import com.dralatro.smartwatch.cloudgallery.CloudGalleryNotifyWatchActivity;
import com.dralatro.smartwatch.cloudgallery.ShowCloudPictureActivity;
import com.dralatro.smartwatch.cloudgallery.bean.CMCCToken;
import com.dralatro.smartwatch.cloudgallery.bean.CloudPolicy;
import com.dralatro.smartwatch.cloudgallery.bean.CloudToken;
import com.dralatro.smartwatch.cloudgallery.bean.Config;
import com.dralatro.smartwatch.cloudgallery.bean.DeviceCloudStatus;
import com.dralatro.smartwatch.cloudgallery.bean.Invitation;
import com.dralatro.smartwatch.databinding.WidgetDialogCloudGalleryPushMsgBinding;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * 云相册 (the operator's family cloud album) of a watch. Two servers: the watch cloud keeps which
 * watch opened an album, the watch's and each parent's album account, and answers the family checks
 * (ServerConfig.getOriginUrl() + "/cloud/...", replies {"code":1,"data":...}, other codes fail);
 * the album operator's open API is CloudGalleryService on CMCC_HOST (login replies code 0, album
 * replies code 1). Listeners that get a JSONObject get the whole reply and read "code" themselves.
 * Every listener is called on the main thread; onFail's isHttpFail is true when no reply came.
 */
public class CloudGalleryNetUtils {

    private static final String TAG = "CloudGalleryNetUtils";
    public static final String CMCC_HOST = "https://cloud.gallery.example/";
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;
    private static CloudGalleryService service;

    public interface ResultListener<T> {
        void onSucceed(T data);

        void onFail(String response, boolean isHttpFail);
    }

    private interface Parser<T> {
        T parse(JSONObject reply) throws Exception;
    }

    // ---------------- the watch cloud ----------------

    /** Whether the watch's model shows the cloud album (cmccShow) and its operator; stores the album's policy links. */
    public static void getCloudGalleryConfig(Context context, String imei, ResultListener<Config> listener) {
        get("config", listener, 1, reply -> {
            JSONObject data = reply.optJSONObject("data");
            CloudPolicy policy = new CloudPolicy(data);
            SPUtil.setString(context, "cloud_policy", policy.policy);
            SPUtil.setString(context, "cloud_privacy", policy.privacy);
            return new Config(data);
        }, "imei", imei);
    }

    /** The watch's album state: status 1 open, 0 never opened, 3 closed on the watch (re-open). */
    public static void getDeviceCloudStatus(Context context, String deviceId, ResultListener<DeviceCloudStatus> listener) {
        get("status", listener, 1, reply -> new DeviceCloudStatus(reply.optJSONObject("data")), "deviceId", deviceId);
    }

    /** The watch's album account with this parent's own album token (admintoken, empty until set). */
    public static void getCloudAccountToken(Context context, String deviceId, String deviceType, String userId,
                                            ResultListener<CloudToken> listener) {
        get("token", listener, 1, reply -> new CloudToken(reply.optJSONObject("data")),
                "deviceId", deviceId, "deviceType", deviceType, "userId", userId);
    }

    /** Stores the parent's album token for the watch; an empty token signs the parent out of it. */
    public static void setCloudAccountToken(Context context, String deviceId, String userId, String token,
                                            ResultListener<JSONObject> listener) {
        post("set_token", listener, reply -> reply, "deviceId", deviceId, "userId", userId, "token", token);
    }

    /** True when the watch's family (familyId) still exists for its account. */
    public static void checkFamilyStatus(Context context, String deviceId, String userId, String accessToken,
                                         String familyId, ResultListener<Boolean> listener) {
        get("family_status", listener, 1, reply -> reply.optInt("data") == 1,
                "deviceId", deviceId, "userId", userId, "accessToken", accessToken, "familyId", familyId);
    }

    /** code 1 with data 1 when the parent's account (adminToken) is in the family, -2 when the token is no longer valid. */
    public static void checkFamilyMember(String deviceId, String adminToken, String familyId, ResultListener<JSONObject> listener) {
        get("family_member", listener, null, reply -> reply,
                "deviceId", deviceId, "adminToken", adminToken, "familyId", familyId);
    }

    /** An invitation code of the watch's family, asked for with the watch's account. */
    public static void getInvitationCode(String deviceId, String accessToken, String familyId, ResultListener<Invitation> listener) {
        get("invitation", listener, 1, reply -> new Invitation(reply.optJSONObject("data")),
                "deviceId", deviceId, "accessToken", accessToken, "familyId", familyId);
    }

    /** Joins the parent's account to the family; code 1 with data "success" when joined. */
    public static void joinFamily(String deviceId, String adminToken, String invitationCode, ResultListener<JSONObject> listener) {
        post("join", listener, reply -> reply, "deviceId", deviceId, "adminToken", adminToken, "code", invitationCode);
    }

    // ---------------- the album operator ----------------

    /** The signed-in address of an album page (code 0, data = the URL) for the parent's token. */
    public static void getCmccLoginAddress(String adminToken, String targetUrl, ResultListener<JSONObject> listener) {
        RequestBody body = json("token", adminToken, "targetUrl", targetUrl);
        enqueue(service().getCmccLoginAddress(APP_ID, SECRET_KEY, body).request(), listener, null, reply -> reply);
    }

    /** The token of the login page session uuid once the parent signed in there; kept per userId. */
    public static void getCmccLoginToken(Context context, String userId, String uuid, ResultListener<CMCCToken> listener) {
        RequestBody body = json("uuid", uuid, "appId", APP_ID);
        enqueue(service().getCloudToken(body).request(), listener, 0,
                reply -> new CMCCToken(context, userId, reply.optJSONObject("data")));
    }

    /** True when the family still holds the album albumId. */
    public static void checkCloudAlbumStatus(Context context, String deviceId, String userId, String accessToken,
                                             String familyId, String albumId, ResultListener<Boolean> listener) {
        RequestBody body = json("familyId", familyId, "userId", userId);
        enqueue(service().getAllCloudAlbum(deviceId, accessToken, body).request(), listener, 1, reply -> {
            JSONObject data = reply.optJSONObject("data");
            JSONArray albums = data == null ? null : data.optJSONArray("albumList");
            for (int i = 0; albums != null && i < albums.length(); i++) {
                if (albumId.equals(albums.optJSONObject(i).optString("albumId"))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Pictures startNumber (from 1) to startNumber + count of the album: data {nodeCount, contentList}. */
    public static void getAllCloudFileByPage(Context context, String deviceId, String adminToken, String albumId,
                                             int startNumber, int count, ResultListener<JSONObject> listener) {
        RequestBody body = json("albumId", albumId, "startNumber", startNumber, "endNumber", startNumber + count);
        enqueue(service().getAllCloudPicFile(deviceId, adminToken, body).request(), listener, null, reply -> reply);
    }

    // ---------------- screens ----------------

    /**
     * Opens the watch's album when it is open and the parent is in its family: the album page
     * (CloudGalleryActivity) when openWebAlbum, else the picture grid. Otherwise, or without the
     * parent's token, CloudGalleryNotifyWatchActivity takes over (notify the watch, sign in, join).
     */
    public static void openCloudGalleryActivity(Activity activity, String deviceId, String deviceType, String userId,
                                                boolean showProgress, boolean openWebAlbum) {
        if (showProgress) {
            TaskDialog.getInstance(activity).startProgress(R.string.sync_pedometer_ing);
        }
        getDeviceCloudStatus(activity, deviceId, new ResultListener<DeviceCloudStatus>() {
            @Override
            public void onSucceed(DeviceCloudStatus status) {
                if (status.status != 1) {
                    open(activity, showProgress, null, false);
                    return;
                }
                getCloudAccountToken(activity, deviceId, deviceType, userId, new ResultListener<CloudToken>() {
                    @Override
                    public void onSucceed(CloudToken token) {
                        if (TextUtils.isEmpty(token.admintoken)) {
                            open(activity, showProgress, null, false);
                            return;
                        }
                        checkFamilyMember(deviceId, token.admintoken, token.familyid, new ResultListener<JSONObject>() {
                            @Override
                            public void onSucceed(JSONObject reply) {
                                boolean member = reply.optInt("code") == 1 && reply.optInt("data") == 1;
                                open(activity, showProgress, member ? token : null, openWebAlbum);
                            }

                            @Override
                            public void onFail(String response, boolean isHttpFail) {
                                open(activity, showProgress, null, false);
                            }
                        });
                    }

                    @Override
                    public void onFail(String response, boolean isHttpFail) {
                        open(activity, showProgress, null, false);
                    }
                });
            }

            @Override
            public void onFail(String response, boolean isHttpFail) {
                if (showProgress) {
                    TaskDialog.getInstance(activity).success();
                }
                MyToast.showShortToast(activity, "获取状态异常，请重试", null);
            }
        });
    }

    /** The album with token, or the notify screen when token is null. */
    private static void open(Activity activity, boolean showProgress, CloudToken token, boolean openWebAlbum) {
        if (showProgress) {
            TaskDialog.getInstance(activity).success();
        }
        if (activity.isFinishing()) {
            return;
        }
        Intent intent;
        if (token == null) {
            intent = new Intent(activity, CloudGalleryNotifyWatchActivity.class);
        } else if (openWebAlbum) {
            intent = new Intent(activity, CloudGalleryActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("token", token);
        } else {
            intent = new Intent(activity, ShowCloudPictureActivity.class);
            intent.putExtra("token", token);
        }
        activity.startActivity(intent);
    }

    /** The tip that the watch can keep its photos in a cloud album, shown once per watch. */
    public static void showCloudGalleryWarmTipDialog(Activity activity, String deviceId) {
        String key = deviceId + "cloud_warm_tip";
        if (activity.isFinishing() || SPUtil.getBoolean(activity, key, false)) {
            return;
        }
        SPUtil.setBoolean(activity, key, true);
        Dialog dialog = new Dialog(activity);
        WidgetDialogCloudGalleryPushMsgBinding binding = WidgetDialogCloudGalleryPushMsgBinding.inflate(activity.getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        binding.dialogBtnSure.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Asks whether to join the album that the watch opened; yes opens it (or the join steps). */
    public static void showJointCloudGalleryWarmTipDialog(Activity activity, String deviceId, String deviceType,
                                                          String userId, String nickname) {
        showTwoBtnDialog(activity, nickname + "已开通云相册服务，是否加入" + nickname + "的云相册？",
                v -> openCloudGalleryActivity(activity, deviceId, deviceType, userId, true, true));
    }

    /** Asks whether to tell the watch to open its closed album again; yes calls onConfirm. */
    public static void showReJoinCloudDialog(Activity activity, String nickname, View.OnClickListener onConfirm) {
        showTwoBtnDialog(activity, nickname + "的云相册已关闭，是否通知手表重新开通？", onConfirm);
    }

    private static void showTwoBtnDialog(Activity activity, String content, View.OnClickListener onConfirm) {
        if (activity.isFinishing()) {
            return;
        }
        TwoBtnDialog[] dialog = new TwoBtnDialog[1];
        dialog[0] = new TwoBtnDialog(activity, new MyDialogCallback() {
            @Override
            public void confirm() {
                dialog[0].dismiss();
                onConfirm.onClick(dialog[0].getConfirmBtn());
            }

            @Override
            public void cancel() {
                dialog[0].dismiss();
            }
        });
        dialog[0].setTitle(R.string.settingWarmPrompt);
        dialog[0].setContent(content);
        dialog[0].show();
    }

    // ---------------- helpers ----------------

    private static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(ServerConfig.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(ServerConfig.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS);
            try {
                builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = builder.build();
        }
        return client;
    }

    private static synchronized CloudGalleryService service() {
        if (service == null) {
            service = new Retrofit.Builder().baseUrl(CMCC_HOST).client(client()).build().create(CloudGalleryService.class);
        }
        return service;
    }

    /** A JSON body of name/value pairs. */
    private static RequestBody json(Object... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                body.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, body.toString());
    }

    private static <T> void get(String path, ResultListener<T> listener, Integer okCode, Parser<T> parser, String... params) {
        HttpUrl.Builder url = HttpUrl.get(ServerConfig.getOriginUrl() + "/cloud/" + path).newBuilder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        enqueue(new Request.Builder().url(url.build()).build(), listener, okCode, parser);
    }

    private static <T> void post(String path, ResultListener<T> listener, Parser<T> parser, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        Request request = new Request.Builder().url(ServerConfig.getOriginUrl() + "/cloud/" + path).post(form.build()).build();
        enqueue(request, listener, null, parser);
    }

    /**
     * Sends request; a reply whose "code" is okCode (any code when okCode is null) goes through
     * parser to onSucceed, anything else to onFail with the reply text.
     */
    private static <T> void enqueue(Request request, ResultListener<T> listener, Integer okCode, Parser<T> parser) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.i(TAG, request.url() + " failed: " + e);
                fail(listener, String.valueOf(e.getMessage()), true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    fail(listener, String.valueOf(e.getMessage()), true);
                    return;
                }
                MyLog.i(TAG, request.url().encodedPath() + " ---- " + text);
                if (!response.isSuccessful()) {
                    fail(listener, text, true);
                    return;
                }
                T data;
                try {
                    JSONObject reply = new JSONObject(text);
                    if (okCode != null && reply.optInt("code", -1) != okCode) {
                        fail(listener, text, false);
                        return;
                    }
                    data = parser.parse(reply);
                } catch (Exception e) {
                    fail(listener, text, false);
                    return;
                }
                if (listener != null) {
                    mainHandler.post(() -> listener.onSucceed(data));
                }
            }
        });
    }

    private static void fail(ResultListener<?> listener, String response, boolean isHttpFail) {
        if (listener != null) {
            mainHandler.post(() -> listener.onFail(response, isHttpFail));
        }
    }
}
