package com.selmero.iot_libs.interact.callback.sota;

import java.util.List;

public interface CheckAllAppListener {
    /**
     * @param packages the installed apps that have a newer apk on the server
     */
    void onCheckSuccess(List<String> packages);

    void onCheckFail(int errorCode);
}
