/*
 * Holds a device's registration credentials under a key. load fetches the stored pair from
 * InfoStore, and isRegistered requires both values to be non-empty. reset blanks them and saves
 * the empties under the current key, so load must have set key first.
 */
package com.selmero.iot_libs.data.remote;

import android.text.TextUtils;

import com.selmero.iot_libs.data.db.InfoStore;
import com.selmero.trace.Trace;

public class RegisterInfo {

    public String key;
    public String deviceId;
    public String deviceSecret;

    public void load(String key) {
        this.key = key;

        RegisterInfo registerInfo = InfoStore.getInstance().getRegisterInfo(key);
        // A null store result turns into empty strings, which the check below then rejects.
        String lDeviceSecret = (registerInfo == null) ?
                "" : registerInfo.deviceSecret;
        String lDeviceId = (registerInfo == null) ?
                "" : registerInfo.deviceId;

        // The fields are overwritten only when both stored values are non-empty; otherwise any
        // earlier values stay.
        if (!TextUtils.isEmpty(lDeviceSecret) && !TextUtils.isEmpty(lDeviceId)) {
            //判断局部变量中是否有值
            this.deviceSecret = lDeviceSecret;
            this.deviceId = lDeviceId;
        }

    }

    public boolean isRegistered() {
        // Like the product check, both fields are tested and logged separately.
        boolean valid = true;
        if (TextUtils.isEmpty(deviceSecret)) {
            Trace.d("RegisterInfo", "isValid() deviceSecret = null");
            valid = false;
        }

        if (TextUtils.isEmpty(deviceId)) {
            Trace.d("RegisterInfo", "isValid() deviceId = null");
            valid = false;
        }

        return valid;
    }

    public void reset() {
        Trace.d("RegisterInfo", "register info reset");
        deviceSecret = "";
        deviceId = "";

        InfoStore.getInstance().saveDeviceInfo(key, deviceId, deviceSecret);

    }

}
