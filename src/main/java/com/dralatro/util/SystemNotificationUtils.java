/*
 * Helps the app check and request two system permissions: posting notifications and exemption from
 * battery optimization. A single static AlertDialog prompts the user to open notification settings
 * and is reused across calls until its owning Activity is finishing or destroyed. A static
 * DialogDismissCallback, set beforehand, hears each show of that dialog and each dismissal made by
 * its buttons. The notification check combines the Android O importance flag with a reflective
 * AppOps lookup, and the settings launcher falls back to the app details screen. The battery flow
 * is a start-for-result followed by handleRequestResult, which maps the outcome to a
 * ModifyIgnoreBatteryCallBack.
 */
package com.dralatro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dralatro.smartwatch.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SystemNotificationUtils {

    /**
     * Shared by all callers, so there is at most one notification prompt at a time; holding it
     * keeps its Activity reachable until it is replaced.
     */
    private static AlertDialog mNotificationDialog;
    /**
     * Only results carrying this code reach the callbacks in handleRequestResult, so callers of
     * gotoSettingIgnoringBatteryOptimizations must pass 657.
     */
    private static final int REQUEST_IGNORE_BATTERY_CODE = 657;
    /**
     * Receives the notification dialog's show and dismiss events; it stays set until it is
     * replaced, including with null.
     */
    private static DialogDismissCallback callback;

    public static void setDialogDismissCallBack(DialogDismissCallback dismissCallback) {
        SystemNotificationUtils.callback = dismissCallback;
    }

    public interface ModifyIgnoreBatteryCallBack {
        void ignore();

        void close();
    }

    public static void showOpenNotificationTipDialog(final Context context,
                                                     boolean isShowCloseBtn) {
        try {
            // A cached dialog whose Activity is finishing or destroyed cannot be shown again, so
            // it is dropped and rebuilt on the context passed in; if no Activity is found in its
            // context chain, the cache is kept.
            if (mNotificationDialog != null) {
                Activity owner = findActivity(mNotificationDialog.getContext());
                if (owner != null && (owner.isFinishing()
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && owner.isDestroyed()))) {
                    mNotificationDialog = null;
                }
            }
            if (mNotificationDialog == null) {
                mNotificationDialog = new AlertDialog.Builder(context).create();
                mNotificationDialog.setCancelable(false);
                mNotificationDialog.setCanceledOnTouchOutside(false);

                // The layout is set on the window after show(), so it replaces the content the
                // AlertDialog installs when it is first shown.
                mNotificationDialog.show();
                if (callback != null) {
                    callback.show();
                }
                Window window = mNotificationDialog.getWindow();
                if (window != null) {
                    window.setContentView(R.layout.widget_dialog_notification);

                    window.setBackgroundDrawableResource(R.color.transparent);
                    window.findViewById(R.id.close_btn).setOnClickListener(
                            v -> {
                                mNotificationDialog.dismiss();
                                // Closing records show_notification_dialog_tip as true; choosing
                                // to open settings below does not.
                                SPUtil.setBoolean(context, "show_notification_dialog_tip", true);
                                if (callback != null) {
                                    callback.dismiss();
                                }
                            }
                    );

                    window.findViewById(R.id.open_notify).setOnClickListener(
                            v -> {
                                startNotificationSettingOrSystemSettingActivity(context);
                                mNotificationDialog.dismiss();
                                if (callback != null) {
                                    callback.dismiss();
                                }
                            }
                    );

                    // With the image close button shown, the text close button is hidden and the
                    // image button does the same work.
                    if (isShowCloseBtn) {
                        window.findViewById(R.id.close_img_btn).setVisibility(View.VISIBLE);
                        window.findViewById(R.id.close_btn).setVisibility(View.GONE);
                        window.findViewById(R.id.close_img_btn).setOnClickListener(
                                v -> {
                                    mNotificationDialog.dismiss();
                                    SPUtil.setBoolean(context, "show_notification_dialog_tip", true);
                                    if (callback != null) {
                                        callback.dismiss();
                                    }
                                }
                        );
                    }

                    if (context instanceof Activity) {    // size the dialog window by the screen width
                        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
                        DisplayMetrics dm = new DisplayMetrics();
                        d.getMetrics(dm);
                        WindowManager.LayoutParams params = window.getAttributes();
                        // Leaves 60 px of width overall, so a 1080 px wide screen gives a 1020 px
                        // dialog; when context is not an Activity, the window keeps its default
                        // size.
                        params.width = dm.widthPixels - 60;
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        window.setAttributes(params);
                    }
                }

            } else {
                // Reusing a live dialog only dismisses and re-shows it; the context and
                // isShowCloseBtn passed to this call are not applied.
                mNotificationDialog.dismiss();
                mNotificationDialog.show();
                if (callback != null) {
                    callback.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Follows getBaseContext through the ContextWrapper chain until it finds an Activity, and
     * returns null once it reaches a context that is not a wrapper.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 判断通知权限是否开启
     */
    public static boolean isNotificationEnabled(Context context) {

        // On O and later, an importance of IMPORTANCE_NONE settles the answer as disabled; any
        // other importance still goes through the AppOps check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getImportance() == NotificationManager.IMPORTANCE_NONE) {    // 8.0手机以上,通过NotificationManager类下的IMPORTANCE_NONE来判断是否开启通知权限
                return false;
            }
        }

        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class<?> appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored; if
            // the method or field cannot be found or invoked, the catch leads to false.
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 打开通知权限设置页面
     */
    public static void startNotificationSettingOrSystemSettingActivity(Context context) {
        try {
            Intent localIntent = new Intent();
            // Uses the app notification settings action, adding the package extras on O and later
            // plus the app_package and app_uid extras read by older settings screens.
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                localIntent.putExtra(Settings.EXTRA_CHANNEL_ID, context.getApplicationInfo().uid);
            }
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 出现异常则跳转到应用设置界面
            Intent intent2 = new Intent();
            // If starting the notification screen throws, this package's app details screen opens
            // instead; that second start is not wrapped in a try.
            intent2.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri2 = Uri.fromParts("package", context.getPackageName(), null);
            intent2.setData(uri2);
            context.startActivity(intent2);
        }
    }

    /**
     * 是否已经忽略电池优化
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Below Android M there is no such optimization, so the method reports false.
        boolean isIgnoring = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String packageName = context.getPackageName();
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName);
        }
        return isIgnoring;
    }

    /**
     * 请求忽略电池优化
     */
    public static void gotoSettingIgnoringBatteryOptimizations(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent();
                String packageName = activity.getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                // The outcome arrives in the Activity's onActivityResult, which should pass it on
                // to handleRequestResult.
                activity.startActivityForResult(intent,requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The argument order is result code first, then request code. Only request code 657 is
     * handled: RESULT_OK calls ignore, RESULT_CANCELED calls close, and any other code calls
     * nothing.
     */
    public static void handleRequestResult(int resultCode, int requestCode, ModifyIgnoreBatteryCallBack resultCallBack){
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
                MyLog.i("hwj", "开启省电模式成功");
                resultCallBack.ignore();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQUEST_IGNORE_BATTERY_CODE) {
                MyLog.i("hwj", "请用户开启忽略电池优化~");
                resultCallBack.close();
            }
        }
    }
    
    /**
     * show is called each time the notification dialog is shown or re-shown, and dismiss each time
     * one of its buttons closes it.
     */
    public interface DialogDismissCallback {
        void dismiss();
        void show();
    }
}
