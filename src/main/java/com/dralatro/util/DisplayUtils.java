package com.dralatro.util;

import android.content.Context;

public class DisplayUtils {

    /** dp -> px, rounded: 41 dp at density 3 gives 123. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
