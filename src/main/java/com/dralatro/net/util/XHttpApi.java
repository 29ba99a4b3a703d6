package com.dralatro.net.util;

import android.content.Context;

import com.dralatro.smartwatch.minapush.ServerConfig;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.sample.download.DownloadViewHolder;
import org.xutils.x;

import java.io.File;

/**
 * 帐号与文件接口 of the watch cloud, through xUtils http. Account calls go to
 * ServerConfig.getOriginMobileUrl() (captcha, verify, register, resetpwd) and
 * getOriginUrl() + REMOVE; uploads are multipart posts of one "file" to the upload host; the
 * reply text goes to the callback as it is.
 */
public class XHttpApi {

    private static RequestParams params(String url) {
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(ServerConfig.REQUEST_TIMEOUT);
        params.setReadTimeout(ServerConfig.REQUEST_TIMEOUT);
        return params;
    }

    /** 图片验证码: {"errno":0,"data":{"id","image":"data:image/png;base64,..."}} */
    public static Callback.Cancelable getVerifyImage(String phone, RequestCallback<String> callback) {
        RequestParams params = params(ServerConfig.getOriginMobileUrl() + ServerConfig.IMAGEVERITY);
        params.addQueryStringParameter("phone", phone);
        return x.http().get(params, callback);
    }

    /** 短信验证码, sent once the picture code (id, code) is right: {"sms_result":"200","serial"}. */
    public static Callback.Cancelable getVerify(String phone, String imgId, String imgCode, RequestCallback<String> callback) {
        RequestParams params = params(ServerConfig.getOriginMobileUrl() + ServerConfig.VERIFY);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("id", imgId);
        params.addBodyParameter("code", imgCode);
        return x.http().post(params, callback);
    }

    public static Callback.Cancelable register(String phone, String password, String serial, String code, RequestCallback<String> callback) {
        return accountPost(ServerConfig.REGISTER, phone, password, serial, code, callback);
    }

    public static Callback.Cancelable resetPwd(String phone, String password, String serial, String code, RequestCallback<String> callback) {
        return accountPost(ServerConfig.RESETPWD, phone, password, serial, code, callback);
    }

    private static Callback.Cancelable accountPost(String path, String phone, String password, String serial, String code, RequestCallback<String> callback) {
        RequestParams params = params(ServerConfig.getOriginMobileUrl() + path);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        params.addBodyParameter("serial", serial);
        params.addBodyParameter("code", code);
        return x.http().post(params, callback);
    }

    /**
     * 注销帐号, confirmed by the password (isPswType, verify is the password) or by an SMS code
     * (serial and verify): {"ok":1} or {"ok":0,"data":reason}.
     */
    public static Callback.Cancelable removeUser(Context context, String phone, String serial, String verify,
                                                 boolean isPswType, Callback.CommonCallback<String> callback) {
        RequestParams params = params(ServerConfig.getOriginUrl() + ServerConfig.REMOVE);
        params.addBodyParameter("phone", phone);
        if (isPswType) {
            params.addBodyParameter("password", verify);
        } else {
            params.addBodyParameter("serial", serial);
            params.addBodyParameter("code", verify);
        }
        return x.http().post(params, callback);
    }

    /** Uploads the avatar of id (a watch or a contact): {"filename","srcname"}. */
    public static Callback.Cancelable uploadAvatar(String id, String filePath, FileRequestCallback callback) {
        RequestParams params = params(ServerConfig.getAvatarUploadUrl());
        params.addBodyParameter("id", id);
        return upload(params, filePath, callback);
    }

    public static Callback.Cancelable uploadImage(String filePath, FileRequestCallback callback) {
        return upload(params(ServerConfig.getImageUploadUrl()), filePath, callback);
    }

    public static Callback.Cancelable uploadVoice(String filePath, FileRequestCallback callback) {
        return upload(params(ServerConfig.getAudioUploadUrl()), filePath, callback);
    }

    public static Callback.Cancelable uploadVideo(String filePath, FileRequestCallback callback) {
        return upload(params(ServerConfig.getVideoUploadUrl()), filePath, callback);
    }

    private static Callback.Cancelable upload(RequestParams params, String filePath, FileRequestCallback callback) {
        params.setMultipart(true);
        params.addBodyParameter("file", new File(filePath));
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.onError(cex, false);
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Downloads url to savePath, replacing a file already there; progress goes to holder. */
    public static Callback.Cancelable downloadFile(String url, String savePath, DownloadViewHolder holder) {
        RequestParams params = params(url);
        params.setAutoResume(false);
        params.setAutoRename(false);
        params.setSaveFilePath(savePath);
        params.setCancelFast(true);
        return x.http().get(params, holder);
    }
}
