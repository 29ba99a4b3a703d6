package com.selmero.iot_libs.interact.callback.sota;

import com.selmero.iot_libs.data.remote.NewAppInfo;

public interface CheckSelfListener {
    void onCheckSuccess(NewAppInfo newAppInfo);

    void onCheckFail(int errorCode);
}
