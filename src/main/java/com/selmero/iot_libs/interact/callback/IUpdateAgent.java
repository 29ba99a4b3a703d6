package com.selmero.iot_libs.interact.callback;

import com.selmero.iot_libs.data.constant.OtaConstants;

/**
 * The developer's own installer for updateWithCustomAgent.
 */
public interface IUpdateAgent {
    OtaConstants.InstallStatus installPackage();
}
