/*
 * Wraps the HTTP calls the app makes to one remote service for a watch identified by its eid:
 * sport records, step data and ranking, monitor, guard, heart-rate, oxygen and app-use data, plus
 * a multipart file upload. Every public method builds a fresh OkHttpClient through getOkhttpClient
 * and a fresh Retrofit on HOST, creates the XiaoXunService proxy, enqueues one asynchronous call
 * and returns at once, so no state is shared between requests apart from the constants. Results
 * reach the caller only through XXCallback, or FileRequestCallback for uploads. Most handlers read
 * the body as text, parse it as JSON, require a top-level code of 1 and pass one payload field to
 * onSuccess, sending other outcomes to onFail.
 */
package com.dralatro.smartwatch.xiaoxunfunction;

import android.text.TextUtils;
import android.util.Log;

import com.dralatro.net.util.FileRequestCallback;
import com.dralatro.net.util.SSLSocketClient;
import com.dralatro.smartwatch.xiaoxunfunction.bean.AppUserInfo;
import com.dralatro.smartwatch.xiaoxunfunction.bean.SportRecord;
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepData;
import com.dralatro.smartwatch.xiaoxunfunction.bean.StepRank;
import com.dralatro.smartwatch.xiaoxunfunction.retrofit.XiaoXunService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 小训数据请求
 */
public class XiaoXunHttpUtils {
    /**
     * Log tag for every request, response body and failure message written here; whole response
     * bodies are logged at info level.
     */
    private static final String TAG = "XiaoXunHttpUtils";

    /**
     * Base URL handed to every Retrofit builder in this class. Retrofit accepts it because it
     * carries no path; if a path segment is ever added it must end with a slash, or
     * Retrofit.Builder.baseUrl throws IllegalArgumentException.
     */
    private static final String HOST = "https://watch-api.example";

    /**
     * Builds a new client on each call, so no connection pool or settings are shared between
     * requests. Connect, read and write timeouts are 30 seconds each, and
     * retryOnConnectionFailure(false) stops OkHttp from silently repeating a request after a
     * connection problem, so such a problem reaches the callers' onFailure at once.
     */
    private static OkHttpClient getOkhttpClient() {
        OkHttpClient okHttpClient;
        try {
            // First attempt installs the socket factory from SSLSocketClient; any exception thrown
            // while obtaining it, or while OkHttp accepts it, lands in the catch below.
            okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .sslSocketFactory(SSLSocketClient.getSSLSocketFactory())
                    .build();
        } catch (Exception e) {
            // Fallback with the same timeouts and retry setting but no custom factory, so OkHttp
            // uses the platform's default TLS setup and requests can still be made.
            okHttpClient = new OkHttpClient.Builder().connectTimeout(30,TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }

        return okHttpClient;
    }

    /**
     * Result contract for the JSON requests; on the normal paths each request ends in one of these
     * two methods, on the thread where Retrofit delivers callbacks (the Android main thread by
     * default, since no callback executor is set). onFail gets a short text such as "response is
     * null" or "no data", or a Throwable message, which can itself be null.
     */
    public interface XXCallback<T> {
        void onSuccess(T result);
        void onFail(String error);
    }

    /**
     * 获取根据Date获取历史运动数据
     * @param eid 设备唯一ID
     * @param fromDate 时间
     * @param toDate 时间
     * @param type 运动类型
     */
    public static void getSportRecordByType(String eid, String fromDate, String toDate, int type, final XXCallback<JSONObject> callback) {
        // Chooses the endpoint by type: SPORT_ALL and SPORT_TEST use their own endpoints keyed
        // only by eid, while SPORT_OTHER and any other type call getSportRecordByType with eid and
        // type. Each branch builds its own client and Retrofit.
        if (type == SportRecord.SPORT_ALL) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HOST)
                    .client(getOkhttpClient())
                    .build();
            // The whole reply is handed on as one JSONObject; the service interface returns a raw
            // ResponseBody, so no converter factory is needed on the builder.
            retrofit.create(XiaoXunService.class)
                    .getAllSportRecord(eid)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Retrofit gives a null body for non-2xx HTTP statuses, so server
                            // errors take the else branch with "response is null" instead of
                            // reaching the parser.
                            if (response != null && response.body() != null) {
                                try {
                                    // string() reads the whole body and closes it, so it can be
                                    // read only once; the text is kept in a local for both logging
                                    // and parsing.
                                    String resultJsonString = response.body().string();
                                    Log.i(TAG, response+" getAllSportRecordByType  ---------- resultJsonString " + resultJsonString);
                                    // Unlike most requests here, the parsed object goes to the
                                    // caller without checking its code field, so the caller must
                                    // inspect code and data itself. Malformed JSON throws
                                    // JSONException and is reported through onFail with the
                                    // parser's message.
                                    JSONObject recordObject = new JSONObject(resultJsonString);
                                    callback.onSuccess(recordObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFail(e.getMessage());
                                }
                            } else {
                                callback.onFail("response is null");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Network errors, timeouts and cancellations arrive here. type in the
                            // log text is the method parameter, readable from this anonymous class
                            // because it is never reassigned.
                            callback.onFail(t.getMessage());
                            Log.e(TAG, "getAllSportRecordByType error " + type+ "---------- " + t);
                        }
                    });
        } else if (type == SportRecord.SPORT_TEST) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HOST)
                    .client(getOkhttpClient())
                    .build();
            // Same handling as the SPORT_ALL branch; only the service method differs, and type
            // appears only in the log text.
            retrofit.create(XiaoXunService.class)
                    .getSportTestResultRecordByType(eid)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response != null && response.body() != null) {
                                try {
                                    String resultJsonString = response.body().string();
                                    Log.i(TAG, "getSportTestResultRecordByType ---------- resultJsonString " + resultJsonString);
                                    JSONObject recordObject = new JSONObject(resultJsonString);
                                    callback.onSuccess(recordObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFail(e.getMessage());
                                }
                            } else {
                                callback.onFail("response is null");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            callback.onFail(t.getMessage());
                            Log.e(TAG, "getSportTestResultRecordByType error " + type+ "---------- " + t);
                        }
                    });
        } else if (type == SportRecord.SPORT_OTHER) {
            // SPORT_OTHER passes type through to the server unchanged, exactly as the final else
            // branch does for any other value.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HOST)
                    .client(getOkhttpClient())
                    .build();
            retrofit.create(XiaoXunService.class)
                    .getSportRecordByType(eid, type)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response != null && response.body() != null) {
                                try {
                                    String resultJsonString = response.body().string();
                                    Log.i(TAG, "getSportRecordByType " + type+ "---------- resultJsonString " + resultJsonString);
                                    JSONObject recordObject = new JSONObject(resultJsonString);
                                    // As in the other branches, an exception thrown from the
                                    // caller's onSuccess is caught below and followed by onFail
                                    // with its message.
                                    callback.onSuccess(recordObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFail(e.getMessage());
                                }
                            } else {
                                callback.onFail("response is null");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            callback.onFail(t.getMessage());
                            Log.e(TAG, "getSportRecordByType error " + type+ "---------- " + t);
                        }
                    });
        } else {
            // Any type not matched above, including unknown values, is sent as is; type is not
            // validated locally.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(HOST)
                    .client(getOkhttpClient())
                    .build();
            retrofit.create(XiaoXunService.class)
                    .getSportRecordByType(eid, type)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response != null && response.body() != null) {
                                try {
                                    String resultJsonString = response.body().string();
                                    Log.i(TAG, "getSportRecordByType " + type+ "---------- resultJsonString " + resultJsonString);
                                    JSONObject recordObject = new JSONObject(resultJsonString);
                                    callback.onSuccess(recordObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onFail(e.getMessage());
                                }
                            } else {
                                callback.onFail("response is null");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            callback.onFail(t.getMessage());
                            Log.e(TAG, "getSportRecordByType error " + type+ "---------- " + t);
                        }
                    });
        }
    }

    /**
     * 获取运动相关数据
     */
    public static void getStepData(String eid, final XXCallback<StepData> callback) {
        // Fetches the current step summary and converts the "data" field of a code-1 reply into a
        // StepData.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getSportStepData(eid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Logs the Response wrapper, whose text includes the HTTP status and URL,
                        // before the body check, so a null body still leaves a trace.
                        Log.i(TAG, "getStepData ----- response " + response);
                        if (response != null && response.body() != null) {
                            // get records whether onSuccess was reached; any path that leaves it
                            // false (code other than 1, a parse error, an exception from StepData
                            // or from the caller's onSuccess) ends in the single onFail after the
                            // try.
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getStepData ----- resultJsonString " + resultJsonString);
                                JSONObject stepDataObject = new JSONObject(resultJsonString);
                                // optInt returns 0 when code is missing or not numeric, so such a
                                // reply counts as failure. Example: {"code":0,"data":{...}} skips
                                // this block and produces onFail("response is null").
                                if (stepDataObject.optInt("code") == 1) {
                                    // optString yields the nested object's JSON text, which is
                                    // parsed again below; a missing key gives an empty string.
                                    String data = stepDataObject.optString("data");
                                    if (TextUtils.isEmpty(data)) {
                                        callback.onFail("response is null");
                                        // The early return skips the flag check below, so the
                                        // caller still receives exactly one onFail for an empty
                                        // data value.
                                        return;
                                    }
                                    JSONObject object = new JSONObject(data);
                                    // StepData is built from the parsed object; a constructor
                                    // exception is caught and leads to onFail.
                                    StepData stepData = new StepData(object);
                                    callback.onSuccess(stepData);
                                    get = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(TAG, "getStepData error -------- " + t);
                        callback.onFail(t.getMessage());
                    }
                });
    }

    /**
     * 获取某天的步数
     */
    public static void getSportStepDataByDate(String eid, String date, final XXCallback<StepData> callback) {
        // Same envelope handling as getStepData but for a single day; date is passed unchanged to
        // the service and is not checked here.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getSportStepDataByDate(eid, date)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                // The requested date is prefixed to the log line so replies for
                                // several days can be told apart.
                                Log.i(TAG, date + " getSportStepDataByDate ----- resultJsonString " + resultJsonString);
                                JSONObject stepDataObject = new JSONObject(resultJsonString);
                                if (stepDataObject.optInt("code") == 1) {
                                    String data = stepDataObject.optString("data");
                                    // An empty data value leaves get false and falls through to
                                    // the shared onFail instead of returning early; the caller
                                    // sees the same message either way.
                                    if (!TextUtils.isEmpty(data)) {
                                        JSONObject object = new JSONObject(data);
                                        StepData stepData = new StepData(object);
                                        callback.onSuccess(stepData);
                                        get = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, date + " getSportStepDataByDate error -------- " + t);
                    }
                });
    }

    /**
     * 获取运动排行榜
     * @param eid 设备唯一ID
     * @param callback 结果回调
     */
    public static void getSportStepRank(String eid, final XXCallback<List<StepRank>> callback) {
        // Unlike the requests that pass eid as a method argument, this one sends a JSON request
        // body holding eid and the fixed source "app".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        JSONObject paramJson = new JSONObject();
        // Android's JSONObject.put throws only for a null name or a non-finite number, neither
        // possible with these string values; a null eid removes the key, so the body becomes
        // {"source":"app"}.
        try {
            paramJson.put("eid", eid);
            paramJson.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getSportStepRank ---------- paramJson " + paramJson);

        // OkHttp encodes the string in the charset named by the media type, UTF-8 here.
        RequestBody requestBody =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString());
        retrofit.create(XiaoXunService.class)
                .getSportStepRank(requestBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getSportStepRank ----- resultJsonString " + resultJsonString);
                                JSONObject resultObject = new JSONObject(resultJsonString);
                                // No code check here; success is decided only by a non-empty rank
                                // array. Example: {"rank":[]} or a reply without rank gives
                                // onFail("response is null"), while {"rank":[{...},{...}]} yields
                                // a list of two StepRank objects in server order.
                                JSONArray data = resultObject.optJSONArray("rank");
                                if (data != null && data.length() > 0) {
                                    List<StepRank> list = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        // Elements are converted in index order, one StepRank
                                        // each; any exception from StepRank aborts the whole list
                                        // and leads to onFail.
                                        JSONObject recordObject = data.optJSONObject(i);
                                        list.add(new StepRank(recordObject));
                                    }
                                    callback.onSuccess(list);
                                    get = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, " getSportStepRank error -------- " + t);
                    }
                });
    }

    /**
     * 获取某段时间的运动数据
     */
    public static void getSportStepDataByWeek(String eid, String fromDate, String toDate, final XXCallback<JSONArray> callback) {
        // Logs the requested range before building the client; fromDate and toDate are forwarded
        // unchanged.
        Log.i(TAG, "getSportStepDataByWeek ----- " + fromDate + "," + toDate);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getSportStepDataByWeek(eid, fromDate, toDate)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getSportStepDataByWeek ----- resultJsonString " + resultJsonString);
                                JSONObject stepDataObject = new JSONObject(resultJsonString);
                                if (stepDataObject.optInt("code") == 1) {
                                    // data is not checked: optJSONArray yields null when data is
                                    // missing or not an array, and that null still goes to
                                    // onSuccess, so callers must handle a null JSONArray.
                                    JSONArray data = stepDataObject.optJSONArray("data");
                                    callback.onSuccess(data);
                                    get = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, "getSportStepDataByWeek error -------- " + t);
                    }
                });
    }

    /**
     * Fetches all monitor entries for eid and delivers the data array of a code-1 reply.
     */
    public static void getAllMonitorData(String eid, final XXCallback<JSONArray> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getAllMonitorData(eid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getAllMonitorData ----- resultJsonString " + resultJsonString);
                                JSONObject monitorObject = new JSONObject(resultJsonString);
                                if (monitorObject.optInt("code") == 1) {
                                    // As in getSportStepDataByWeek, a missing or non-array data
                                    // reaches onSuccess as null, while a code other than 1 gives
                                    // onFail.
                                    JSONArray data = monitorObject.optJSONArray("data");
                                    callback.onSuccess(data);
                                    get = true;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, "getAllMonitorData error -------- " + t);
                    }
                });
    }

    /**
     * 获取某天的健康管家数据
     * @param eid 设备唯一id
     * @param date 日期
     * @param callback 结果回调
     */
    public static void getAllHealthyGuardData(String eid, String date, final XXCallback<JSONObject> callback) {
        // Returns the data object of a code-1 reply for one date; a missing or non-object data
        // leads to onFail.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getAllHealthyGuardData(eid, date)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Logs the Response wrapper before the null check, so the HTTP status
                        // shows in the log even when the body is null.
                        Log.i(TAG, "getAllHealthyGuardData ----- response " + response);
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "resultJsonString " + resultJsonString);
                                JSONObject object = new JSONObject(resultJsonString);
                                if (object.optInt("code") == 1) {
                                    JSONObject data = object.optJSONObject("data");
                                    if (data != null) {
                                        callback.onSuccess(data);
                                        get = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, "getAllHealthyGuardData error -------- " + t);
                    }
                });
    }

    /**
     * 获取某天的心跳数据
     */
    public static void getHeartRateDataByDate(String eid, String startDate, final XXCallback<JSONObject> callback) {
        // Calls the service method getHeartRateDataByDate with the fixed kind "HEARTRATE";
        // getOxygenDataByDate calls the same method with "OXYGEN", so the two differ only in that
        // string and their log text.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getHeartRateDataByDate(eid, startDate, "HEARTRATE")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getHeartRateDataByDate ----- resultJsonString " + resultJsonString);
                                JSONObject object = new JSONObject(resultJsonString);
                                // Single-day replies carry an object under data; a null from
                                // optJSONObject keeps get false and ends in onFail.
                                if (object.optInt("code") == 1) {
                                    JSONObject data = object.optJSONObject("data");
                                    if (data != null) {
                                        callback.onSuccess(data);
                                        get = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, "getHeartRateDataByDate error -------- " + t);
                    }
                });
    }

    /**
     * 获取某段时间的心跳数据
     */
    public static void getHeartRateDataByTime(String eid, String startTime, String endTime, final XXCallback<JSONArray> callback) {
        // Range variant: the four-argument overload takes start and end time plus the kind, and
        // the reply's data must be an array rather than an object.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getHeartRateDataByDate(eid, startTime, endTime, "HEARTRATE")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getHeartRateDataByTime ----- resultJsonString " + resultJsonString);
                                JSONObject object = new JSONObject(resultJsonString);
                                if (object.optInt("code") == 1) {
                                    // Unlike the week and monitor requests, a null array here is
                                    // kept from onSuccess and reported through onFail instead.
                                    JSONArray data = object.optJSONArray("data");
                                    if (data != null) {
                                        callback.onSuccess(data);
                                        get = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, "getHeartRateDataByDate error -------- " + t);
                    }
                });
    }

    /**
     * 获取某天的血氧数据
     */
    public static void getOxygenDataByDate(String eid, String startDate, final XXCallback<JSONObject> callback) {
        // Oxygen counterpart of getHeartRateDataByDate: same service method and handling, with the
        // kind string "OXYGEN".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getHeartRateDataByDate(eid, startDate, "OXYGEN")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getOxygenDataByDate ----- resultJsonString " + resultJsonString);
                                JSONObject object = new JSONObject(resultJsonString);
                                if (object.optInt("code") == 1) {
                                    // A code-1 reply whose data is missing or not an object still
                                    // ends in onFail("response is null").
                                    JSONObject data = object.optJSONObject("data");
                                    if (data != null) {
                                        callback.onSuccess(data);
                                        get = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, "getOxygenDataByDate error -------- " + t);
                    }
                });
    }

    /**
     * 获取某段时间的血氧数据
     */
    public static void getOxygenDataByTime(String eid, String startTime, String endTime, final XXCallback<JSONArray> callback) {
        // Oxygen counterpart of getHeartRateDataByTime, using the four-argument overload with
        // "OXYGEN" and expecting an array under data.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getHeartRateDataByDate(eid, startTime, endTime, "OXYGEN")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getOxygenDataByTime ----- resultJsonString " + resultJsonString);
                                JSONObject object = new JSONObject(resultJsonString);
                                if (object.optInt("code") == 1) {
                                    JSONArray data = object.optJSONArray("data");
                                    if (data != null) {
                                        callback.onSuccess(data);
                                        get = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, "getOxygenDataByTime error -------- " + t);
                    }
                });
    }

    /**
     * 获取某段时间的App使用记录
     */
    public static void getAppUseRecord(String eid, String startTime, String endTime, final XXCallback<List<AppUserInfo>> callback) {
        // Builds a list of AppUserInfo, one per element of the data array of a code-1 reply, in
        // index order.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        retrofit.create(XiaoXunService.class)
                .getAppUseRecord(eid, startTime, endTime)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getAppUseRecord ----- resultJsonString " + resultJsonString);
                                JSONObject recordObject = new JSONObject(resultJsonString);
                                if (recordObject.optInt("code") == 1) {
                                    JSONArray data = recordObject.optJSONArray("data");
                                    // The list is created before the emptiness check, yet a code-1
                                    // reply with an empty or missing data array still ends in
                                    // onFail, not an empty onSuccess. Example:
                                    // {"code":1,"data":[]} yields onFail("response is null").
                                    List<AppUserInfo> list = new ArrayList<>();
                                    if (data != null && data.length() > 0) {
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONObject appObject = data.optJSONObject(i);
                                            list.add(new AppUserInfo(appObject));
                                        }
                                        // onSuccess is called only after every element has been
                                        // converted, so the caller never sees a partial list.
                                        callback.onSuccess(list);
                                        get = true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("response is null");
                            }
                        } else {
                            callback.onFail("response is null");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail(t.getMessage());
                        Log.e(TAG, "getAppUseRecord error -------- " + t);
                    }
                });
    }

    /**
     * Posts the same {eid, source:"app"} JSON body as getSportStepRank and returns the data object
     * of a code-1 reply. Every failure, including network errors, reports the fixed text "no
     * data", so the Throwable's message does not reach the caller.
     */
    public static void getGuardTimeList(String eid, XXCallback<JSONObject> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        XiaoXunService service = retrofit.create(XiaoXunService.class);

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("eid", eid);
            paramJson.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getGuardTimeList ---------- paramJson " + paramJson);

        service.getGuardTimeList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getGuardTimeList ---------- resultJsonString " + resultJsonString);
                                JSONObject resultObject = new JSONObject(resultJsonString);
                                if (resultObject.optInt("code") == 1) {
                                    JSONObject data = resultObject.optJSONObject("data");
                                    if (data != null) {
                                        // get is set before onSuccess here, so an exception thrown
                                        // inside the caller's onSuccess is caught and printed
                                        // without a following onFail; the requests above set it
                                        // afterwards and then also call onFail.
                                        get = true;
                                        callback.onSuccess(data);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                // Code other than 1, a missing data object and parse errors all
                                // produce the same "no data" text.
                                callback.onFail("no data");
                            }
                        } else {
                            callback.onFail("no data");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // onFailure does not log; the cause of a network error is dropped.
                        callback.onFail("no data");
                    }
                });
    }

    /**
     * Same request body and error texts as getGuardTimeList, but the payload is read from dataList
     * instead of data and must be an array.
     */
    public static void getForbiddenAppList(String eid, XXCallback<JSONArray> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        XiaoXunService service = retrofit.create(XiaoXunService.class);

        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("eid", eid);
            paramJson.put("source", "app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "getForbiddenAppList ---------- paramJson " + paramJson);

        service.getForbiddenAppList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson.toString()))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response != null && response.body() != null) {
                            boolean get = false;
                            try {
                                String resultJsonString = response.body().string();
                                Log.i(TAG, "getForbiddenAppList ---------- resultJsonString " + resultJsonString);
                                JSONObject resultObject = new JSONObject(resultJsonString);
                                if (resultObject.optInt("code") == 1) {
                                    // An empty dataList array is still non-null and is delivered
                                    // through onSuccess; only a missing or non-array value leads
                                    // to onFail.
                                    JSONArray dataList = resultObject.optJSONArray("dataList");
                                    if (dataList != null) {
                                        get = true;
                                        callback.onSuccess(dataList);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!get) {
                                callback.onFail("no data");
                            }
                        } else {
                            callback.onFail("no data");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onFail("no data");
                    }
                });
    }

    /**
     * Sends one file as a multipart request with text parts for userId and time, plus groupId when
     * it is not empty. The reply body reaches FileRequestCallback.onSuccess as raw text with no
     * JSON parsing or code check, and every failure calls onError(null, false).
     */
    public static void uploadXXFile(String filePath, String userId, String groupId, String time, FileRequestCallback callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(HOST)
                .client(getOkhttpClient())
                .build();
        XiaoXunService service = retrofit.create(XiaoXunService.class);

        // The File is only referenced here; OkHttp reads it while writing the request, so a
        // missing or unreadable path surfaces later in onFailure, not as an exception from this
        // method.
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "file" and carries the file's own name as its filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        // userId and time become plain-text parts; creating a RequestBody from a null String
        // throws, so both must be non-null.
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody timeBody = RequestBody.create(MediaType.parse("text/plain"), time);
        Call<ResponseBody> call;
        // TextUtils.isEmpty treats null and "" alike, so either selects the endpoint without a
        // group part. Example: groupId "" calls uploadXXFile with three parts; a non-empty groupId
        // calls uploadXXGroupFile with four.
        if (!TextUtils.isEmpty(groupId)) {
            RequestBody groupIdBody = RequestBody.create(MediaType.parse("text/plain"), groupId);
            call = service.uploadXXGroupFile(part, userIdBody, groupIdBody, timeBody);
        } else {
            call = service.uploadXXFile(part, userIdBody, timeBody);
        }
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    boolean get = false;
                    try {
                        String resultJsonString = response.body().string();
                        Log.i(TAG, "uploadXXFile ---------- resultJsonString " + resultJsonString);
                        // Any 2xx reply counts as success, even one whose text reports an error;
                        // interpreting it is left to the caller.
                        callback.onSuccess(resultJsonString);
                        get = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    
                    // get stays false only when reading the body or the caller's onSuccess throws;
                    // onError then receives null and false.
                    if (!get) {
                        callback.onError(null, false);
                    }
                } else {
                    // Retrofit's body() is null for non-2xx statuses, so HTTP errors end here with
                    // the same onError(null, false) as other failures.
                    callback.onError(null, false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and an unreadable file both arrive here, and the Throwable is not
                // passed on.
                callback.onError(null, false);
            }
        });
    }

}
