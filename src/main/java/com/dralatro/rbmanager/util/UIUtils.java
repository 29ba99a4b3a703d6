package com.dralatro.rbmanager.util;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dralatro.rbmanager.app.base.BaseApp;

/**
 * Resource and toast helpers on the application context; usable only after BaseApp.onCreate.
 */
public class UIUtils {

    private static Context getContext() {
        return BaseApp.getContext();
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static void showToast(int resId) {
        showToast(getString(resId));
    }

    /**
     * May be called from any thread; off the main thread the toast is posted to it.
     */
    public static void showToast(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            BaseApp.getMainHandler().post(() -> Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Closes the soft keyboard that belongs to the window of view.
     */
    public static void hideInput(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
