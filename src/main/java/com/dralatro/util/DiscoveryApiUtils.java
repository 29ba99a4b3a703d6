package com.dralatro.util;

import android.os.Handler;
import android.os.Looper;

import com.dralatro.model.Article;
import com.dralatro.model.ArticleDetail;
import com.dralatro.model.VideoCourse;
import com.dralatro.net.util.SSLSocketClient;
import com.dralatro.rbmanager.util.WatchDiscoveryApiUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 发现页接口 (articles and videos) on the discovery host, the same API that rbmanager's ApiService
 * names. Every request carries the signature "sn" and the user's id; the reply is
 * {"errno":0,"errmsg":"","data":...}, and a non-zero errno is a failure with errmsg. Callbacks run
 * on the main thread.
 */
public class DiscoveryApiUtils {

    private static final String HOST = "https://api-aide.example/api/";

    /** Article actions: 1 view, 2 approve, 3 share, 5 collect. */
    public static final int ACTION_VIEW = 1;
    public static final int ACTION_APPROVE = 2;
    public static final int ACTION_SHARE = 3;
    public static final int ACTION_COLLECT = 5;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    public interface GetResultCallBack {
        void onSucceed(JSONObject result);

        void onFail(String errorMsg);
    }

    public interface GetArticleResultCallBack {
        void onSucceed(List<Article> articleList);

        void onFail(String errorMsg);
    }

    public interface GetArticleDetailResultCallBack {
        void onSucceed(ArticleDetail articleDetail);

        void onFail(String errorMsg);
    }

    public interface GetVideoCallBack {
        void onSucceed(List<VideoCourse> videos);

        void onFail(String errorMessage);
    }

    private interface JsonResult {
        void onSucceed(JSONObject result);

        void onFail(String errorMsg);
    }

    /** 首页数据: article types, random videos, hot and daily good articles; the whole reply. */
    public static void getHomePageData(String userId, GetResultCallBack callBack) {
        get("home_page", userId, null, new JsonResult() {
            @Override
            public void onSucceed(JSONObject result) {
                callBack.onSucceed(result);
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    /** One page (10 articles) of a type; a page below 1 asks for the first. */
    public static void getArticleListByType(String userId, int typeId, int page, GetArticleResultCallBack callBack) {
        get("type_articles", userId, new String[]{"type_id", String.valueOf(typeId), "page", String.valueOf(Math.max(1, page))},
                new JsonResult() {
                    @Override
                    public void onSucceed(JSONObject result) {
                        List<Article> list = new ArrayList<>();
                        JSONArray array = result.optJSONArray("data");
                        for (int i = 0; array != null && i < array.length(); i++) {
                            if (array.optJSONObject(i) != null) list.add(new Article(array.optJSONObject(i)));
                        }
                        callBack.onSucceed(list);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        callBack.onFail(errorMsg);
                    }
                });
    }

    public static void getArticleDetail(String userId, int articleId, GetArticleDetailResultCallBack callBack) {
        get("article_detail", userId, new String[]{"article_id", String.valueOf(articleId)}, new JsonResult() {
            @Override
            public void onSucceed(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                if (data == null) {
                    callBack.onFail("no data");
                } else {
                    callBack.onSucceed(new ArticleDetail(data));
                }
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    public static void getVideoList(String userId, int page, GetVideoCallBack callBack) {
        get("recommend_videos", userId, new String[]{"page", String.valueOf(Math.max(1, page))}, new JsonResult() {
            @Override
            public void onSucceed(JSONObject result) {
                List<VideoCourse> list = new ArrayList<>();
                JSONArray array = result.optJSONArray("data");
                for (int i = 0; array != null && i < array.length(); i++) {
                    if (array.optJSONObject(i) != null) list.add(new VideoCourse(array.optJSONObject(i)));
                }
                callBack.onSucceed(list);
            }

            @Override
            public void onFail(String errorMessage) {
                callBack.onFail(errorMessage);
            }
        });
    }

    /** Reports an action on an article (ACTION_VIEW, ACTION_APPROVE, ACTION_SHARE, ACTION_COLLECT). */
    public static void doArticleAction(String userId, int action, int articleId, GetResultCallBack callBack) {
        String path;
        switch (action) {
            case ACTION_VIEW:
                path = "view_article_event";
                break;
            case ACTION_APPROVE:
                path = "approve_article_event";
                break;
            case ACTION_SHARE:
                path = "share_article_event";
                break;
            case ACTION_COLLECT:
                path = "collect_article_event";
                break;
            default:
                callBack.onFail("unknown action " + action);
                return;
        }
        articleEvent(path, userId, action, articleId, callBack);
    }

    /** Takes back an approve or a collect. */
    public static void cancelArticleAction(String userId, int action, int articleId, GetResultCallBack callBack) {
        if (action == ACTION_APPROVE) {
            articleEvent("disapprove_article_event", userId, action, articleId, callBack);
        } else if (action == ACTION_COLLECT) {
            articleEvent("discollect_article_event", userId, action, articleId, callBack);
        } else {
            callBack.onFail("unknown action " + action);
        }
    }

    private static void articleEvent(String path, String userId, int action, int articleId, GetResultCallBack callBack) {
        Request request = new Request.Builder()
                .url(url(path, userId, new String[]{"article_id", String.valueOf(articleId), "action", String.valueOf(action)}))
                .post(RequestBody.create(null, new byte[0]))
                .build();
        enqueue(request, new JsonResult() {
            @Override
            public void onSucceed(JSONObject result) {
                callBack.onSucceed(result);
            }

            @Override
            public void onFail(String errorMsg) {
                callBack.onFail(errorMsg);
            }
        });
    }

    private static void get(String path, String userId, String[] params, JsonResult result) {
        enqueue(new Request.Builder().url(url(path, userId, params)).get().build(), result);
    }

    private static HttpUrl url(String path, String userId, String[] params) {
        HttpUrl.Builder builder = HttpUrl.get(HOST + path).newBuilder()
                .addQueryParameter("sn", WatchDiscoveryApiUtils.getSn())
                .addQueryParameter("user_id", userId);
        for (int i = 0; params != null && i + 1 < params.length; i += 2) {
            builder.addQueryParameter(params[i], params[i + 1]);
        }
        return builder.build();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS);
            try {
                builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), SSLSocketClient.getTrustManager());
            } catch (Exception e) {
                e.printStackTrace();
            }
            client = builder.build();
        }
        return client;
    }

    private static void enqueue(Request request, JsonResult result) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> result.onFail(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    mainHandler.post(() -> result.onFail(String.valueOf(e.getMessage())));
                    return;
                } finally {
                    response.close();
                }
                int code = response.code();
                JSONObject json = parse(body);
                String error = code < 200 || code >= 300 ? "HTTP " + code : json == null ? "bad reply"
                        : json.optInt("errno", 0) != 0 ? json.optString("errmsg") : null;
                mainHandler.post(() -> {
                    if (error == null) {
                        result.onSucceed(json);
                    } else {
                        result.onFail(error);
                    }
                });
            }
        });
    }

    private static JSONObject parse(String body) {
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }
}
