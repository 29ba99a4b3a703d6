/*
 * Binds the app lock layout's views to typed final fields so callers can use them without their
 * own lookups. Both inflate overloads create the layout and pass its root to bind. bind resolves
 * each required child in turn and builds the holder only when every one is found. If a view is
 * missing, bind throws a NullPointerException that names its ID, so the layout must keep these IDs
 * and view types.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.PasteEditText;

public final class ActivityAppLockBinding implements ViewBinding {

    /**
     * This is the view passed to bind and returned by getRoot. flowSettingLayout refers to this
     * same object.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout backTitle;

    @NonNull
    public final LinearLayout flowSettingLayout;

    @NonNull
    public final PasteEditText inputCode;

    @NonNull
    public final TextView settingItemStateBtn;

    @NonNull
    public final ImageView titleLeftBtn;

    @NonNull
    public final TextView titleText;

    private ActivityAppLockBinding(@NonNull LinearLayout rootView,
        @NonNull RelativeLayout backTitle, @NonNull LinearLayout flowSettingLayout,
        @NonNull PasteEditText inputCode, @NonNull TextView settingItemStateBtn,
        @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.backTitle = backTitle;
        this.flowSettingLayout = flowSettingLayout;
        this.inputCode = inputCode;
        this.settingItemStateBtn = settingItemStateBtn;
        this.titleLeftBtn = titleLeftBtn;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppLockBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached, so the parent only supplies layout parameters.
        // Attaching is done afterwards so that bind gets the inflated root and not the parent.
        View root = inflater.inflate(R.layout.activity_app_lock, parent, false);
        if (attachToParent) {
          // If attachToParent is true and parent is null, this line throws a NullPointerException.
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppLockBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so leaving this block early leaves id holding the first
        // view not found, in lookup order.
        missingId: {
            id = R.id.back_title;
            RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
            if (backTitle == null) {
                break missingId;
            }

            // The root is cast here rather than looked up. A root that is not a LinearLayout
            // throws ClassCastException, but only after back_title has been found.
            LinearLayout flowSettingLayout = (LinearLayout) rootView;

            id = R.id.input_code;
            PasteEditText inputCode = ViewBindings.findChildViewById(rootView, id);
            if (inputCode == null) {
                break missingId;
            }

            id = R.id.setting_item_state_btn;
            TextView settingItemStateBtn = ViewBindings.findChildViewById(rootView, id);
            if (settingItemStateBtn == null) {
                break missingId;
            }

            id = R.id.title_left_btn;
            ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (titleLeftBtn == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ActivityAppLockBinding((LinearLayout) rootView, backTitle, flowSettingLayout,
                inputCode, settingItemStateBtn, titleLeftBtn, titleText);
        }
        // For example, if input_code is missing, id holds R.id.input_code and the message ends
        // with its resource name in package:id/input_code form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
