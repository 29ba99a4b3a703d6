package com.dralatro.rbmanager.util;

import android.content.Context;

import com.dralatro.rbmanager.app.base.BaseApp;

public class DensityUtil {

    /**
     * dp to px, rounded: 10dp at density 3 gives 30.
     */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same as dip2px(Context, float) on the application context.
     */
    public static int dip2px(float dpValue) {
        return dip2px(BaseApp.getContext(), dpValue);
    }

    public static int getScreenWidth() {
        return BaseApp.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
