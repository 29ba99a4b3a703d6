/*
 * Holds the IMEI of the currently bound device alongside the last user-info, profile and
 * device-list responses. It works as a shared container that callers fill through the setters and
 * read back through the getters. No method validates or copies anything, and every field stays
 * null until its setter runs.
 */
package com.dralatro.rbmanager.mode.entity;

import com.dralatro.rbmanager.mode.response.DeviceListResponse;
import com.dralatro.rbmanager.mode.response.MineProfileResponse;
import com.dralatro.rbmanager.mode.response.MySimpleInfoResponse;

public class BindInfo {
    /**
     * This IMEI is stored on its own and is not checked against the entries in the device list
     * response.
     */
    private String mCurBindImei;
    private MySimpleInfoResponse mMySimpleInfoResponse;
    private MineProfileResponse mMineProfileResponse;
    private DeviceListResponse mDeviceListResponse;

    public void setMySimpleInfoResponse(MySimpleInfoResponse mySimpleInfoResponse) {
        mMySimpleInfoResponse = mySimpleInfoResponse;
    }

    public MySimpleInfoResponse getMySimpleInfoResponse() {
        return mMySimpleInfoResponse;
    }

    public void setMineProfileResponse(MineProfileResponse mineProfileResponse) {
        mMineProfileResponse = mineProfileResponse;
    }

    public MineProfileResponse getMineProfileResponse() {
        return mMineProfileResponse;
    }

    public void setDeviceListResponse(DeviceListResponse mDeviceListResponse) {
        this.mDeviceListResponse = mDeviceListResponse;
    }

    public DeviceListResponse getDeviceListResponse() {
        return mDeviceListResponse;
    }

    public String getCurBindImei() {
        return mCurBindImei;
    }

    public void setCurBindImei(String mCurBindImei) {
        this.mCurBindImei = mCurBindImei;
    }
}
