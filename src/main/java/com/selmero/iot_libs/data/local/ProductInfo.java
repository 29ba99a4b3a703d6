/*
 * Holds the product credentials and a push-mode flag. init stores the id and secret, and
 * isProductValid requires both to be non-empty. reset blanks both and passes the empty pair to
 * DataManager. Changes to mqttStatus are broadcast to registered listeners through
 * PropertyChangeSupport.
 */
package com.selmero.iot_libs.data.local;

import android.text.TextUtils;

import com.selmero.iot_libs.engine.DataManager;
import com.selmero.trace.Trace;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.regex.Pattern;

public class ProductInfo {

    private static final String TAG = "ProductInfo";

    public String productId;
    public String productSecret;

    public int snVerify = 0;

    private int mqttStatus = 0; //1-使用推送
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void init(String productId, String productSecret) {
        this.productId = productId;
        this.productSecret = productSecret;
        // The secret is logged as "***" and never in clear; an empty secret logs as an empty
        // string.
        Trace.d(TAG, "productId:" + productId +
                ",productSecret:" + (TextUtils.isEmpty(productSecret) ? "" : "***"));
    }

    public boolean isProductValid() {
        // Both checks run without returning early, so every missing field gets its own log line.
        boolean valid = true;
        if (TextUtils.isEmpty(productSecret)) {
            Trace.d(TAG, "isValid() product_secret = null");
            valid = false;
        }

        if (TextUtils.isEmpty(productId)) {
            Trace.d(TAG, "isValid() product id = null");
            valid = false;
        }
        return valid;
    }

    private boolean isProductIdValid(String productId) {
        String regex = "[1-9]\\d*";
        return Pattern.matches(regex, productId);
    }

    public int getMqttStatus() {
        return mqttStatus;
    }

    public void setMqttStatus(int mqttStatus) {
        int old = this.mqttStatus;
        this.mqttStatus = mqttStatus;
        // PropertyChangeSupport skips notification when old and new are equal, so calling
        // setMqttStatus(1) twice notifies listeners only once.
        changeSupport.firePropertyChange("mqttStatus", old, mqttStatus);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public boolean usePush() {
        return mqttStatus == 1;
    }

    public void reset() {
        Trace.d(TAG, "product info reset");
        productId = "";
        productSecret = "";
        // The cleared values go to DataManager as well, so it does not keep the previous id and
        // secret.
        DataManager.getInstance().setProductIdAndSecret(productId, productSecret);
    }
}
