package com.dralatro.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 输入法显示与隐藏
 */
public class InputMethodUtil {

    /** Hides the keyboard of the window that has focus in the activity. */
    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideInputMethod(activity, view);
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showInputMethod(View view, Context context) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * How far layout must scroll up so that editView's bottom clears a keyboard of keyboardHeight
     * pixels at the bottom of the screen; 0 or less means it is already visible.
     */
    public static int getScrollHeight(Activity activity, View layout, View editView, int keyboardHeight) {
        int[] location = new int[2];
        editView.getLocationOnScreen(location);
        int editBottom = location[1] + editView.getHeight();
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        if (screenHeight == 0) {
            layout.getLocationOnScreen(location);
            screenHeight = location[1] + layout.getHeight();
        }
        return editBottom - (screenHeight - keyboardHeight);
    }
}
