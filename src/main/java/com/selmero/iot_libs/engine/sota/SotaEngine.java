package com.selmero.iot_libs.engine.sota;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.remote.NewAppInfo;
import com.selmero.iot_libs.data.remote.UpgradeFile;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.request.RequestRunner;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.engine.thread.Dispatcher;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.trace.Trace;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * App updates (sota) of the main product's device: checks of the installed apps and of this app,
 * and the reports of their downloads and installs.
 */
public class SotaEngine extends RequestRunner {
    private static SotaEngine instance;

    public static SotaEngine getInstance() {
        if (instance == null) {
            synchronized (SotaEngine.class) {
                if (instance == null) {
                    instance = new SotaEngine();
                }
            }
        }
        return instance;
    }

    public Dispatcher getApi() {
        return Dispatcher.getDispatcher();
    }

    private static JSONObject app(PackageInfo info) throws Exception {
        return new JSONObject().put("packageName", info.packageName).put("versionCode", info.versionCode);
    }

    /**
     * The installed apps that have a newer apk (data: {"apps":[{packageName, ...}]}).
     */
    @SuppressWarnings("unchecked")
    public CommonResponse<List<String>> checkAllApp() {
        JSONArray apps = new JSONArray();
        try {
            for (PackageInfo info : OtaAgentPolicy.sCx.getPackageManager().getInstalledPackages(0)) {
                apps.put(app(info));
            }
            return (CommonResponse<List<String>>) execute(new SotaRequest<List<String>>("checkAllApp", new JSONObject().put("apps", apps)) {
                @Override
                List<String> parse(JSONObject data) {
                    List<String> list = new ArrayList<>();
                    JSONArray array = data.optJSONArray("apps");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(array.optJSONObject(i).optString("packageName"));
                    }
                    return list;
                }
            });
        } catch (Exception e) {
            Trace.e("SotaEngine", e);
            return new CommonResponse<List<String>>().setErrorCode(1006);
        }
    }

    /**
     * A newer apk of this app (data: {"app":{appName, packageName, versionName, versionCode,
     * downUrl, downSize, downMd5}}), or a null result when there is none.
     */
    @SuppressWarnings("unchecked")
    public CommonResponse<NewAppInfo> checkSelf() {
        try {
            Context cx = OtaAgentPolicy.sCx;
            JSONObject body = app(cx.getPackageManager().getPackageInfo(cx.getPackageName(), 0));
            return (CommonResponse<NewAppInfo>) execute(new SotaRequest<NewAppInfo>("checkSelf", body) {
                @Override
                NewAppInfo parse(JSONObject data) {
                    JSONObject app = data.optJSONObject("app");
                    return app == null ? null : NewAppInfo.fromJson(app);
                }
            });
        } catch (Exception e) {
            Trace.e("SotaEngine", e);
            return new CommonResponse<NewAppInfo>().setErrorCode(1006);
        }
    }

    /**
     * One stored result (see ReportDbManager for the fields).
     */
    public CommonResponse report(UpgradeFile file) {
        try {
            JSONObject body = new JSONObject().put("appName", file.getName()).put("packageName", file.getPath())
                    .put("versionName", file.getMd5()).put("versionCode", file.getSize())
                    .put("type", file.getUrl().trim()).put("status", file.getFileType());
            return (CommonResponse) execute(new SotaRequest<Void>("report", body) {
                @Override
                Void parse(JSONObject data) {
                    return null;
                }
            });
        } catch (Exception e) {
            Trace.e("SotaEngine", e);
            return new CommonResponse().setErrorCode(1006);
        }
    }

    /**
     * POST {base}/product/{productId}/{deviceId}/sota/{action} for the main product, with mid.
     */
    abstract static class SotaRequest<V> extends PostJsonRequest<CommonResponse<V>, V> {
        private final String action;
        private final JSONObject body;

        SotaRequest(String action, JSONObject body) {
            super(OtaAgentPolicy.sCx, new CommonResponse<>());
            this.action = action;
            this.body = body;
        }

        abstract V parse(JSONObject data);

        @Override
        protected Response perform() {
            OtaEntity main;
            try {
                main = DataManager.getInstance().getMainEntity();
                body.put("mid", OtaAgentPolicy.getParamsController().getParams().mid);
            } catch (FotaException e) {
                commonResponse.setErrorCode(e.getReasonCode());
                return null;
            } catch (Exception e) {
                commonResponse.setErrorCode(1006);
                return null;
            }
            if (!main.getRegisterInfo().isRegistered()) {
                commonResponse.setErrorCode(3001);
                return null;
            }
            String productId = main.getProductInfo().productId;
            setJson(body).setProduct(productId).setUrl(String.format("%s/product/%s/%s/sota/%s", SDKConfig.HTTP_BASE_URL,
                    productId, main.getRegisterInfo().deviceId, action));
            return super.perform();
        }

        @Override
        public V parseResponse(Response response) {
            try {
                JSONObject data = new JSONObject(response.getContent()).optJSONObject("data");
                return parse(data == null ? new JSONObject() : data);
            } catch (Exception e) {
                commonResponse.setErrorCode(3003);
                return null;
            }
        }
    }
}
