package com.dralatro.util;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** 状态栏高度 in px, 0 when the system does not say. */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Sizes the view to the screen width and the height that keeps the width:height ratio. */
    public static void fixImageSizeByScreenWidth(int width, int height, View view) {
        fixSize(getScreenWidth(), width, height, view);
    }

    /** Same with half the screen width, for two pictures side by side. */
    public static void fixImageSizeByHalfScreenWidth(int width, int height, View view) {
        fixSize(getScreenWidth() / 2, width, height, view);
    }

    private static void fixSize(int targetWidth, int width, int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(targetWidth, 0);
        }
        params.width = targetWidth;
        params.height = (int) ((long) targetWidth * height / Math.max(1, width));
        view.setLayoutParams(params);
    }

    /**
     * Distance scrolled from the top of the list: the rows above the first visible one (taken as
     * high as it is) plus how far that one is scrolled out.
     */
    public static int getScrollYDistance(LinearLayoutManager layoutManager) {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisible = layoutManager.findViewByPosition(position);
        if (firstVisible == null) {
            return 0;
        }
        return position * firstVisible.getHeight() - firstVisible.getTop();
    }

    /** Lights the screen for an incoming call and dismisses a keyguard that has no lock. */
    @SuppressLint({"WakelockTimeout", "InvalidWakeLockTag"})
    @SuppressWarnings("deprecation")
    public static void wakeUpAndUnlock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm != null && !pm.isInteractive()) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "smartwatch:wakeUp");
            wl.acquire(10 * 1000L);
        }
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (km != null && km.isKeyguardLocked() && !km.isKeyguardSecure()) {
            km.newKeyguardLock("smartwatch:unLock").disableKeyguard();
        }
    }
}
