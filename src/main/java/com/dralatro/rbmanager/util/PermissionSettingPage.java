package com.dralatro.rbmanager.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开本应用的系统设置页，用户可在那里授予被拒绝的权限
 */
public class PermissionSettingPage {

    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK, needed when context is not an activity.
     */
    public static void start(Context context, boolean newTask) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
