/*
 * Checks one product for a newer version over an HTTP POST and stores the server's reply on that
 * product's OTA entity. perform looks the entity up by product code and hands it to
 * validateAndSend. That method checks the updater and device info, registers the device if needed,
 * and for the main product may verify the mid through a native call, then sets the JSON body and
 * URL. Any failure before sending puts its reason code on commonResponse and returns null, so no
 * request goes out. On success parseResponse stores the reply and sets download status 0;
 * onResponseError sets it to -1.
 */
package com.selmero.iot_libs.engine.report;

import android.content.Context;
import android.text.TextUtils;

import com.selmero.http_libs.response.Response;
import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.constant.OtaConstants;
import com.selmero.iot_libs.data.constant.SDKConfig;
import com.selmero.iot_libs.data.db.InfoStore;
import com.selmero.iot_libs.data.local.DeviceInfo;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.productinfo.ProductInfoFetcher;
import com.selmero.iot_libs.engine.productinfo.RegisterManager;
import com.selmero.iot_libs.engine.request.PostJsonRequest;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;
import com.selmero.iot_libs.utils.CellInfoHelper;
import com.selmero.iot_libs.utils.NetUtils;
import com.selmero.trace.Trace;
import com.raise.jni.JniTools;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionRequest extends PostJsonRequest<CommonResponse<VersionInfo>, VersionInfo> {

    /**
     * The product code set here is the key that each later callback uses to look the entity up
     * again.
     */
    public CheckVersionRequest(String productCode, Context context, CommonResponse<VersionInfo> response) {
        super(context, response);
        setProduct(productCode);
    }

    @Override
    protected Response perform() {
        OtaEntity entity;
        try {
            entity = DataManager.getInstance().getEntityByProduct(product);
        } catch (FotaException e) {
            e.printStackTrace();
            commonResponse.setErrorCode(e.getReasonCode());
            // Returning null skips super.perform, so nothing is sent and the caller reads the
            // reason code from commonResponse.
            return null;
        }

        try {
            validateAndSend(entity);
        } catch (FotaException e) {
            e.printStackTrace();
            commonResponse.setErrorCode(e.getReasonCode());
            return null;
        }
        // Reached only when validateAndSend returned normally, so the body and URL the base class
        // sends are already set.
        return super.perform();
    }

    @Override
    protected void onResponseError(Response _response) {
        // Base error handling runs first; if the entity can no longer be found, the status update
        // below is skipped.
        super.onResponseError(_response);
        OtaEntity entity;
        try {
            entity = DataManager.getInstance().getEntityByProduct(product);
        } catch (FotaException e) {
            e.printStackTrace();
            return;
        }
        DataManager.getInstance().setDownloadStatus(entity.getProductInfo().productId,
                -1);
    }

    @Override
    public VersionInfo parseResponse(Response _response) {
        String response = _response.getContent();
        OtaEntity otaEntity = null;
        try {
            otaEntity = DataManager.getInstance().getEntityByProduct(product);
        } catch (FotaException e) {
            e.printStackTrace();
            commonResponse.setErrorCode(e.getReasonCode());
            return null;
        }
        // The raw reply text is stored first, and the value returned below is read back from the
        // entity, so it is whatever setVersionInfo kept.
        DataManager.getInstance().setVersionInfo(otaEntity, response);
        DataManager.getInstance().setDownloadStatus(otaEntity.getProductInfo().productId,
                0);
        DataManager.getInstance().setDownloadPathFromPolicy(otaEntity);
        return otaEntity.getVersionInfo();
    }

    /**
     * 1.check params validate
     * 2.check sn and mid validate if only register product of main product
     * 3.packaging json sending it
     *
     * @param entity
     * @throws FotaException
     */
    private void validateAndSend(OtaEntity entity) throws FotaException {
        String productId = entity.getProductInfo().productId;
        // The updater interface must be attached to the entity before a check; without it the
        // check fails with reason 209 before anything else is looked at.
        if(entity.updateInter == null){
            Trace.e("CheckRequest","checkVersionExecute() entity.updateInter = null");
            throw new FotaException(209);
        }
        String version = entity.updateInter.getVersion();
        // A non-empty version from the updater replaces the stored device version, so the value
        // validated and sent is the updater's; an empty or null one keeps the stored value.
        if (!TextUtils.isEmpty(version)) {
            entity.getDeviceInfo().version = version;
        }
        if (!entity.getDeviceInfo().isValid()) {
            Trace.e("CheckRequest",String.format("%s check version task device info is invalid!", productId));
            throw new FotaException(3001);
        }

        // Threads checking the same entity lock its register-info object, so the registered test
        // and the register call run as one step per entity.
        synchronized (entity.getRegisterInfo()) {
            if (!entity.getRegisterInfo().isRegistered()) {
                Trace.d("CheckRequest",String.format("%s check version task start register!", productId));
                CommonResponse commonResponse = RegisterManager.getInstance().register(productId);
                // The register call's own error code becomes the exception's reason code, which
                // perform copies to commonResponse.
                if (!commonResponse.isOK) {
                    throw new FotaException(commonResponse.errorCode);
                }
            }
        }

        if (entity.isMainProduct()) {//check if normal device data
            CommonResponse<String[]> commonResponse = ProductInfoFetcher.getInstance().fetchProductInfo();
            // Verification only happens when the product-info fetch succeeded and the stored
            // SN-verify flag for this product id asks for it.
            if (commonResponse.isOK
                    && OtaConstants.shouldVerifySn(InfoStore.getInstance().getSnVerify(entity.getProductInfo().productId))) {
                String retCode = OtaAgentPolicy.getParamsController().getParams().verifyCode;
                if (TextUtils.isEmpty(retCode)) {
                    Trace.e("CheckRequest","checkVersion() verify code is empty");
                    throw new FotaException(210);
                }
                String mSid = OtaAgentPolicy.getParamsController().getParams().mid;
                // Both the mid and the verify code are passed with their lengths; any non-zero
                // result counts as a failed check.
                int result = JniTools.verifySelmeroData(mSid, mSid.length(), retCode, retCode.length());
                Trace.i("CheckRequest","checkVersion() verify selmero code,result:" + result);
                if (result != 0) {
                    throw new FotaException(210);
                }
            }
        }
        // Registration is checked again after the lock, so a register call that reported OK but
        // left the entity unregistered still stops the check with 3001.
        if (!entity.getRegisterInfo().isRegistered()) {
            commonResponse.setErrorCode(3001);
            throw new FotaException(3001);
        }
        String network = NetUtils.getNetworkState(context);
        // Example: base URL + /product/{productId}/{deviceId}/ota/checkVersion.
        String url = String.format("%s/product/%s/%s/ota/checkVersion", SDKConfig.HTTP_BASE_URL,
                entity.getProductInfo().productId, entity.getRegisterInfo().deviceId);
        CellInfoHelper cellInfoHelper = CellInfoHelper.getInstance();
        String cid = cellInfoHelper.getCid();
        String lac = cellInfoHelper.getLac();
        String mcc = cellInfoHelper.getMcc();
        String mnc = cellInfoHelper.getMnc();
        DeviceInfo deviceInfo = entity.getDeviceInfo();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", OtaAgentPolicy.getParamsController().getParams().mid);
            jsonObject.put("version", deviceInfo.version);
            jsonObject.put("networkType", network);
            // Each cell field is sent only if non-empty and at most 100 characters; a
            // 101-character cid, for example, is left out entirely rather than shortened.
            if (!TextUtils.isEmpty(cid) && cid.length() <= 100) {
                jsonObject.put("cid", cid);
            }
            if (!TextUtils.isEmpty(lac) && lac.length() <= 100) {
                jsonObject.put("lac", lac);
            }
            if (!TextUtils.isEmpty(mcc) && mcc.length() <= 100) {
                jsonObject.put("mcc", mcc);
            }
            if (!TextUtils.isEmpty(mnc) && mnc.length() <= 100) {
                jsonObject.put("mnc", mnc);
            }
        } catch (JSONException e) {
            // A JSON error is only printed, so the body keeps the fields put before it and the
            // request is still sent.
            e.printStackTrace();
        }
        setJson(jsonObject).setUrl(url);
    }
}
