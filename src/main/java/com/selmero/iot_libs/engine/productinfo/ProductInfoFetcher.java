/*
 * Fetches the product set for the main device. It reads the main OtaEntity from DataManager, then
 * runs a QueryProductSetRequest with that entity's productId and the policy's sCx through the
 * inherited execute.
 */
package com.selmero.iot_libs.engine.productinfo;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.OtaEntity;
import com.selmero.iot_libs.engine.DataManager;
import com.selmero.iot_libs.engine.report.QueryProductSetRequest;
import com.selmero.iot_libs.engine.request.RequestRunner;
import com.selmero.iot_libs.engine.security.FotaException;
import com.selmero.iot_libs.interact.response.CommonResponse;

public class ProductInfoFetcher extends RequestRunner {

    private static ProductInfoFetcher instance;

    /**
     * Lazily creates the single fetcher, using double-checked locking on the class.
     */
    public static ProductInfoFetcher getInstance() {
        if (instance == null) {
            synchronized (ProductInfoFetcher.class) {
                if (instance == null) {
                    instance = new ProductInfoFetcher();
                }
            }
        }
        return instance;
    }

    //根据productId和cx查询product list
    public CommonResponse fetchProductInfo() {
        OtaEntity mainEntity;
        try {
            mainEntity = DataManager.getInstance().getMainEntity();
        } catch (FotaException e) {
            e.printStackTrace();
            // When no main entity is available, the method returns a response with error code 1001
            // and sends no request.
            return new CommonResponse<>().setErrorCode(1001);
        }
        return (CommonResponse) execute(new QueryProductSetRequest(mainEntity.getProductInfo().productId, OtaAgentPolicy.sCx, new CommonResponse<>()));
    }
}
