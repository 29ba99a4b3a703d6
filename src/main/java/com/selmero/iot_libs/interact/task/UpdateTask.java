/*
 * Routes update requests to one of two mechanisms: the Installer for tag-based and agent-driven
 * updates, or SelmeroService for package-path updates started by an Intent on the application
 * context stored in OtaAgentPolicy.sCx. The service paths hand their callback to SelmeroService
 * through a static setter before starting it, since the callback object is not put in the Intent.
 * The Installer also receives each tag's result through setUpdateResult and a status reset through
 * setAllUpdateFinish.
 */
package com.selmero.iot_libs.interact.task;

import android.content.Intent;

import com.selmero.iot_libs.OtaAgentPolicy;
import com.selmero.iot_libs.engine.install.Installer;
import com.selmero.iot_libs.engine.report.ReportManager;
import com.selmero.iot_libs.interact.callback.IRebootUpgradeCallBack;
import com.selmero.iot_libs.interact.callback.IUpdateAgent;
import com.selmero.iot_libs.interact.callback.InstallListener;
import com.selmero.iot_libs.interact.callback.UpdateInter;
import com.selmero.iot_libs.service.SelmeroService;
import com.selmero.trace.Trace;

import java.util.List;

/**
 * Singleton entry point for the installer-driven, SelmeroService and custom-agent update flows.
 */
public class UpdateTask {

    private static final String TAG = "UpdateTask";
    private static UpdateTask mInstance;

    /**
     * Creates the instance lazily, with a second null check inside the class lock so that
     * concurrent first calls create only one instance.
     */
    public static UpdateTask getInstance() {
        if (mInstance == null) {
            synchronized (UpdateTask.class) {
                if (mInstance == null)
                    mInstance = new UpdateTask();
            }
        }
        return mInstance;
    }

    public void install(String tag, InstallListener listener) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "install start", "--------------------------");
        // Only install and updateWithCustomAgent save this start event. selmero, localSelmero
        // and installByLocal do not save it.
        saveUpgradeStartEvent();
        Installer.getInstance().specificUpdate(tag, listener);
    }

    public void selmero(String updatePackagePath, UpdateInter.Callback callback) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "selmero start", "--------------------------");
        // The callback is set before startService so that it is already in place when the service
        // starts, because the intent carries only the path and the local flag.
        SelmeroService.setCallback(callback);
        Intent intent = new Intent(OtaAgentPolicy.sCx, SelmeroService.class);
        intent.putExtra("updatePath", updatePackagePath);
        // The localUpdate flag is the only thing that separates selmero from localSelmero. Both
        // send the same updatePath extra.
        intent.putExtra("localUpdate", false);
        OtaAgentPolicy.sCx.startService(intent);
    }

    public void localSelmero(String updatePackagePath, UpdateInter.Callback callback) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "local selmero start", "--------------------------");
        SelmeroService.setCallback(callback);
        Intent intent = new Intent(OtaAgentPolicy.sCx, SelmeroService.class);
        intent.putExtra("localUpdate", true);
        intent.putExtra("updatePath", updatePackagePath);
        OtaAgentPolicy.sCx.startService(intent);
    }

    /**
     * Unlike install, this passes an explicit package path to the Installer.
     */
    public void installByLocal(String tag, String updatePackagePath, InstallListener listener) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "installByLocal start", "--------------------------");
        Installer.getInstance().specificUpdateLocal(tag, updatePackagePath, listener);
    }

    /**
     * Hands the list of file paths to the Installer together with the agent that applies them and
     * the callback for the reboot-upgrade step.
     */
    public void updateWithCustomAgent(List<String> filesPath, IUpdateAgent iUpdateAgent, IRebootUpgradeCallBack iRebootUpgradeCallBack) {
        Trace.d(TAG, "%s%s%s", "--------------------------", "updateWithCustomAgent start", "--------------------------");
        saveUpgradeStartEvent();
        Installer.getInstance().updateWithCustomAgent(filesPath, iUpdateAgent, iRebootUpgradeCallBack);
    }

    /**
     * A result for one tag goes to Installer.scheduleReboot with its success flag, so the reboot
     * scheduling there depends on it.
     */
    public void setUpdateResult(String tag, boolean success) {
        Installer.getInstance().scheduleReboot(tag, success);
    }


    /**
     * Clears the Installer's status once every update has finished.
     */
    public void setAllUpdateFinish(){
        Installer.getInstance().resetStatus();
    }

    /**
     * Saves event 2201 with no code argument, unlike the two-argument events in DownloadTask.
     */
    private void saveUpgradeStartEvent(){
        ReportManager.getInstance().saveEvent(2201);
    }
}
