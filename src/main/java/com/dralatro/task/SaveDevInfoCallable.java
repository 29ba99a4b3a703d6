/*
 * Writes one key and value into the stored record of a single device through the application's
 * database helper; any exception from that write propagates out of call().
 */
package com.dralatro.task;

import com.dralatro.smartwatch.SWApplication;

public class SaveDevInfoCallable extends BaseCallabel {

    private static final String TAG = "SaveDevInfoCallable";

    private String deviceId, key;
    private Object value;

    public SaveDevInfoCallable(String deviceId, String key, Object value) {
        this.deviceId = deviceId;
        this.key = key;
        this.value = value;
    }

    @Override
    public Boolean call() throws Exception {
        SWApplication.getMyDbUtils().updateDeviceKey(deviceId, key, value);

        return true;
    }
}
