package com.selmero.iot_libs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.data.local.FotaParamController;
import com.selmero.iot_libs.data.remote.VersionInfo;
import com.selmero.iot_libs.engine.trigger.CheckPeriod;
import com.selmero.iot_libs.interact.callback.ICheckVersionCallback;
import com.selmero.iot_libs.interact.callback.INewVersionListener;
import com.selmero.iot_libs.utils.SPFTool;
import com.selmero.trace.Trace;

import java.util.List;

/**
 * The default client trigger: started by OtaAgentPolicy, and by the CheckPeriod alarm with
 * ACTION_CHECK, when it checks for new versions and tells the app's INewVersionListener.
 */
public class ClientTrigger extends Service {
    public static final String ACTION_CHECK = "com.selmero.iot_libs.action.TRIGGER_CHECK";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !ACTION_CHECK.equals(intent.getAction()) || OtaAgentPolicy.sCx == null) {
            return START_NOT_STICKY;
        }
        Trace.d("ClientTrigger", "trigger check");
        SPFTool.putLong(CheckPeriod.KEY_LAST_CHECK, System.currentTimeMillis());
        CheckPeriod.setAlarm(System.currentTimeMillis() + FotaParamController.getInstance().getParams().clientDefaultTriggerCycle);
        OtaAgentPolicy.checkVersion().enqueue(new ICheckVersionCallback() {
            @Override
            public void onCheckSuccess(List<VersionInfo> versionInfoList) {
                INewVersionListener listener = FotaParamController.getInstance().newVersionListener;
                if (listener != null && !versionInfoList.isEmpty()) {
                    listener.onNewVersion(versionInfoList);
                }
                stopSelf(startId);
            }

            @Override
            public void onCheckFail(int errorCode) {
                Trace.w("ClientTrigger", "trigger check failed: " + errorCode);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
