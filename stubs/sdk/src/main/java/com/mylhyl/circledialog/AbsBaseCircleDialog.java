/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): a DialogFragment whose content comes from
 * createView(); its window takes the gravity, width, maximum height, y offset, dim and animation that the
 * setters give (applied when the dialog starts, or at once while it shows), on a rounded background. */
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class AbsBaseCircleDialog extends DialogFragment {

    private int gravity = Gravity.CENTER;
    private float width = 0.9f;
    private float maxHeight;
    private int radius = 30;
    private int y;
    private boolean dimEnabled = true;
    private boolean canceledOnTouchOutside = true;
    private boolean canceledBack = true;
    private int animations;
    private int backgroundColor = Color.WHITE;

    public abstract View createView(Context context, LayoutInflater inflater, ViewGroup container);

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(requireContext(), inflater, container);
        if (view != null && view.getBackground() == null) applyBackground(view);
        return view;
    }

    private void applyBackground(View view) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(backgroundColor);
        bg.setCornerRadius(radius);
        view.setBackground(bg);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyWindow();
    }

    private void applyWindow() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = width > 0 ? (int) (dm.widthPixels * width) : WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        View view = getView();
        if (maxHeight > 0 && view != null) {
            int max = (int) (dm.heightPixels * maxHeight);
            int w = lp.width > 0 ? lp.width : dm.widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            if (view.getMeasuredHeight() > max) lp.height = max;
        }
        lp.y = y;
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.dimAmount = 0.5f;
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (animations != 0) lp.windowAnimations = animations;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        setCancelable(canceledBack);
        if (view != null && view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) view.getBackground()).setCornerRadius(radius);
        }
    }

    private void changed() {
        if (getDialog() != null && getDialog().isShowing()) applyWindow();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        changed();
    }

    /** Width as a fraction of the screen width. */
    public void setWidth(float width) {
        this.width = width;
        changed();
    }

    /** Maximum height as a fraction of the screen height, 0 for none. */
    public void setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        changed();
    }

    /** Corner radius in px. */
    public void setRadius(int radius) {
        this.radius = radius;
        changed();
    }

    public void setY(int y) {
        this.y = y;
        changed();
    }

    public void setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
        changed();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        changed();
    }

    /** Whether Back closes the dialog. */
    public void setCanceledBack(boolean cancel) {
        this.canceledBack = cancel;
        changed();
    }

    public void setAnimations(int animStyle) {
        this.animations = animStyle;
        changed();
    }

    void setBackgroundColor(int color) {
        this.backgroundColor = color;
        View view = getView();
        if (view != null && view.getBackground() instanceof GradientDrawable) ((GradientDrawable) view.getBackground()).setColor(color);
    }
}
