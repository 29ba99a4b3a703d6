package com.dralatro.rbmanager.listener;

import java.util.List;

/**
 * Result of a runtime permission request made with request code 1 (see BaseActivity).
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
