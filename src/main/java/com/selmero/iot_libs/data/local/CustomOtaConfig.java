/*
 * Holds the product credentials, device identity strings and download path for one OTA setup,
 * filled through chained setters that each return the same instance. isValid requires a non-empty
 * secret and a product id that is a positive decimal integer.
 */
package com.selmero.iot_libs.data.local;

import android.text.TextUtils;

import com.selmero.trace.Trace;

import java.util.regex.Pattern;

public class CustomOtaConfig {

    public static final String TAG = "CustomOtaConfig";
    public String productId;
    public String product_secret;
    public String oem;
    public String platform;
    public String mid;
    public String deviceType;
    public String models;
    public String downloadFilePath;

    public static CustomOtaConfig genConfig() {
        return new CustomOtaConfig();
    }

    public CustomOtaConfig setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CustomOtaConfig setProductSecret(String productSecret) {
        this.product_secret = productSecret;
        return this;
    }

    public CustomOtaConfig setOem(String oem) {
        this.oem = oem;
        return this;
    }

    public CustomOtaConfig setModels(String models) {
        this.models = models;
        return this;
    }

    public CustomOtaConfig setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public CustomOtaConfig setDeviceType(String type) {
        this.deviceType = type;
        return this;
    }

    public CustomOtaConfig setDownloadFilePath(String downloadFilePath) {
        this.downloadFilePath = downloadFilePath;
        return this;
    }

    public CustomOtaConfig setMid(String mid) {
        this.mid = mid;
        return this;
    }

    /**
     * Both checks always run, so each failing one is logged through Trace, and the result is false
     * if either fails.
     */
    public boolean isValid() {
        boolean valid = true;
        if (TextUtils.isEmpty(this.product_secret)) {
            Trace.d(TAG, "isValid() product_secret = null");
            valid = false;
        }
        if (TextUtils.isEmpty(this.productId) || !isProductIdValid(this.productId)) {
            Trace.d(TAG, "isValid() product id = null");
            valid = false;
        }
        return valid;
    }

    /**
     * Pattern.matches must match the whole string: "1001" passes, while "0", "0123", "-5" and "
     * 12" fail because the first character must be 1 to 9 and the rest digits only.
     */
    private boolean isProductIdValid(String productId) {
        return Pattern.matches("[1-9]\\d*", productId);
    }
}
