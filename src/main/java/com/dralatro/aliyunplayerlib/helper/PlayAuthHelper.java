/*
 * Fetches a playback credential for one video id over HTTP GET on an AsyncTask and hands the
 * result to an OnResultListener on the main thread. The blocking getPlayAuth builds the URL,
 * parses the JSON reply and, on failure, leaves an error number in mErrono, which onPostExecute
 * passes to onFail. mIsGetting marks a request in progress from the start of a request until its
 * result is delivered or it is cancelled.
 */
package com.dralatro.aliyunplayerlib.helper;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.dralatro.aliyunplayerlib.utils.AliLogUtil;
import com.dralatro.auth.Auth;
import com.dralatro.ciphertiku.CipherTikuUtil;

import java.net.URLEncoder;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获得基于时间戳方式的，视频播放鉴权凭证
 */
public class PlayAuthHelper {
    private static final String TAG = "PlayAuthHelper";

    private static final String HOST = "http://api.video.example";
    private static final String TEST_HOST = "http://api.video.example:8000";

    public static final String DEFAULT_DOMAIN = "video";

    /**
     * Error numbers a caller can compare with the value passed to onFail.
     */
    public static final int ERRNO_DEVICE_UNAUTH = 6003;
    public static final int ERRNO_SIGNATURE_INVALID = 6005;
    /**
     * Static, so the host choice applies to every instance.
     */
    private static boolean mUseTestHost = false;

    private AsyncTask<String, Void, AliyunPlayAuth> mAsyncTask = null;
    private boolean mIsGetting = false;
    /**
     * -1 stands for a generic failure; written on the background thread and read in onPostExecute.
     */
    private int mErrono = -1;

    public static void useTestHost(boolean test) {
        mUseTestHost = test;
    }

    public interface OnResultListener {
        void onSuccess(AliyunPlayAuth aliyunPlayAuth);
        void onFail(int errno);
    }

    private AliyunPlayAuth getPlayAuth(String vid, String domain) {
        try {
            String url = (mUseTestHost ? TEST_HOST : HOST).concat("/playAuthByVids?");
            // The test host gets a fixed sn and no device signature parameters.
            if (!mUseTestHost) {
                Properties properties = Auth.getSignature();
                url += "device_id=" + URLEncoder.encode(properties.getProperty("device_id"), "utf-8");
                url += "&t=" + properties.getProperty("t");
                url += "&sn=" + properties.getProperty("sn");
            } else {
                url += "sn=videotest";
            }
            url += "&vids=" + vid;
            if (!TextUtils.isEmpty(domain)) {
                url += "&domain=" + domain;
            } else {
                url += "&domain=" + DEFAULT_DOMAIN;
            }

            AliLogUtil.v(TAG, "---getPlayAuth---url = ");
            String response = HttpClientUtil.doGet(url);
            // 响应中含有播放凭证，不打印内容
            AliLogUtil.v(TAG, "---getPlayAuth---response received");
            JSONObject object = new JSONObject(response);
            // ok = 1 means success; ok = 0 carries the server's errno; any other reply falls
            // through to -1.
            if (object.has("ok") && object.optInt("ok") == 1) {
                JSONObject dataObj;
                // data arrives either as a JSON object or as an encoded string that must be
                // decoded before parsing.
                Object result = object.get("data");
                if (result instanceof JSONObject) {
                    dataObj = (JSONObject) result ;
                } else if (result instanceof String) {
                    // data 字段若是String则需要解码
                    dataObj = new JSONObject(CipherTikuUtil.dataDecode((String) result));
                } else {
                    mErrono = -1;
                    return null;
                }

                JSONArray jsonArray = dataObj.getJSONArray("videos");
                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    // Only the entry whose VideoMeta.VideoId matches the requested vid, ignoring
                    // case, is used; if none match, the method returns null with errno -1.
                    if (vid.equalsIgnoreCase(object1.getJSONObject("VideoMeta").getString("VideoId"))) {
                        String playAuth = object1.getString("PlayAuth");
                        AliyunPlayAuth.AliyunPlayAuthBuilder builder = new AliyunPlayAuth.AliyunPlayAuthBuilder();
                        builder.setVid(vid);
                        builder.setPlayAuth(playAuth);
                        AliLogUtil.v(TAG, "---getPlayAuth---playAuth = ");
                        return builder.build();
                    }
                }
            } else if (object.has("ok") && object.optInt("ok") == 0) {
                mErrono = object.optInt("errno", -1);
                return null;
            }
        } catch (Exception e) {
            // Network, JSON and missing-key errors all end here and become a null result with
            // errno -1.
            AliLogUtil.e(TAG, "---getPlayAuth--- e = " + e.getMessage());
        }
        mErrono = -1;
        return null;
    }

    public void getPlayAuth(String vid, String domain, final OnResultListener onResultListener) {
        mIsGetting = true;
        // Each call creates a new task and overwrites mAsyncTask, so cancelRequest reaches only
        // the latest one.
        mAsyncTask = new AsyncTask<String, Void, AliyunPlayAuth>() {
            @Override
            protected AliyunPlayAuth doInBackground(String... params) {
                return getPlayAuth(params[0], params[1]);
            }

            @Override
            protected void onPostExecute(AliyunPlayAuth aliyunPlayAuth) {
                // A null result always means failure, reported with whatever mErrono the
                // background step left.
                if (aliyunPlayAuth == null) {
                    onResultListener.onFail(mErrono);
                } else {
                    onResultListener.onSuccess(aliyunPlayAuth);
                }
                mIsGetting = false;
            }
        };
        mAsyncTask.execute(vid, domain);
    }

    public void cancelRequest() {
        if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
            // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the listener
            // gets no result; that is why mIsGetting is cleared here.
            mAsyncTask.cancel(true);
        }
        mIsGetting = false;
    }

    public boolean isGetting() {
        return mIsGetting;
    }
}
