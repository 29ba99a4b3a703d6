package com.dralatro.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色: setDarkStatusXxx paints the status bar in that colour, with dark icons when dark is
 * true (for light bars) and light icons when it is false.
 */
public class MyStatusBarUtil {

    public static final int STATUS_GRAY = Color.parseColor("#F3F4F6");
    public static final int STATUS_WHITE = Color.WHITE;
    public static final int STATUS_BLACK = Color.BLACK;

    public static void setDarkStatusGray(Activity activity, boolean dark) {
        setStatusBar(activity, STATUS_GRAY, dark);
    }

    public static void setDarkStatusWhite(Activity activity, boolean dark) {
        setStatusBar(activity, STATUS_WHITE, dark);
    }

    public static void setDarkStatusBlack(Activity activity, boolean dark) {
        setStatusBar(activity, STATUS_BLACK, dark);
    }

    /** color is a "#RRGGBB" string. */
    public static void setDarkStatusCustom(Activity activity, String color, boolean dark) {
        setStatusBar(activity, Color.parseColor(color), dark);
    }

    /** Status bar in the colour resource colorRes, with dark icons. */
    public static void initSystemBar(Activity activity, int colorRes) {
        setStatusBar(activity, activity.getResources().getColor(colorRes), true);
    }

    /** The content is drawn under a fully transparent status bar. */
    public static void setStatusBarFullTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    private static void setStatusBar(Activity activity, int color, boolean dark) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
