/*
 * Keeps typed references to the find-watch layout: a title bar with its back button and text, and
 * one setting row with a name, content, a state button, a type image and a tip area with its icon.
 * inflate builds the layout and passes its root to bind; bind can also take a root that is already
 * inflated. bind checks every required child in a fixed order and throws at the first one that is
 * absent. When all are found it hands them to the private constructor. Unlike the other screens,
 * the title bar is held as plain views rather than as a nested binding.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * Immutable holder whose final fields are set once, in the private constructor that only bind
 * calls.
 */
public final class ActivityFindWatchBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; settingModifyLayout is this same view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView settingItem1Content1;

    @NonNull
    public final TextView settingItem1Name1;

    @NonNull
    public final TextView settingItemStateBtn;

    @NonNull
    public final RelativeLayout settingModifyLayout;

    @NonNull
    public final RelativeLayout settingTip1;

    @NonNull
    public final ImageView settingTypeImg;

    @NonNull
    public final ImageView tipIcon;

    /**
     * A plain RelativeLayout. Its back button and title text are separate fields, each found from
     * the root.
     */
    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final ImageView titleLeftBtn;

    @NonNull
    public final TextView titleText;

    private ActivityFindWatchBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView settingItem1Content1, @NonNull TextView settingItem1Name1,
            @NonNull TextView settingItemStateBtn, @NonNull RelativeLayout settingModifyLayout,
            @NonNull RelativeLayout settingTip1, @NonNull ImageView settingTypeImg,
            @NonNull ImageView tipIcon, @NonNull RelativeLayout titleLayout,
            @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.settingItem1Content1 = settingItem1Content1;
        this.settingItem1Name1 = settingItem1Name1;
        this.settingItemStateBtn = settingItemStateBtn;
        this.settingModifyLayout = settingModifyLayout;
        this.settingTip1 = settingTip1;
        this.settingTypeImg = settingTypeImg;
        this.tipIcon = tipIcon;
        this.titleLayout = titleLayout;
        this.titleLeftBtn = titleLeftBtn;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attach, which is the same as inflate(inflater, null,
     * false).
     */
    @NonNull
    public static ActivityFindWatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFindWatchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that adding to the parent happens in the step below. Passing
        // true for attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_find_watch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A missing child leads to NullPointerException naming it. A root that is not a RelativeLayout
     * throws ClassCastException at the cast after setting_item_state_btn is found.
     */
    @NonNull
    public static ActivityFindWatchBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the missing
        // view. For example, a layout lacking tip_icon reaches the throw with id equal to
        // R.id.tip_icon.
        missingId: {
            id = R.id.setting_item_1_content_1;
            // findChildViewById searches inside the root's children, not the root itself, and
            // returns null when no view has the id.
            TextView settingItem1Content1 = ViewBindings.findChildViewById(rootView, id);
            if (settingItem1Content1 == null) {
                break missingId;
            }

            id = R.id.setting_item_1_name_1;
            TextView settingItem1Name1 = ViewBindings.findChildViewById(rootView, id);
            if (settingItem1Name1 == null) {
                break missingId;
            }

            id = R.id.setting_item_state_btn;
            TextView settingItemStateBtn = ViewBindings.findChildViewById(rootView, id);
            if (settingItemStateBtn == null) {
                break missingId;
            }

            // settingModifyLayout is the root itself, so this step does no lookup and leaves id as
            // it was.
            RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

            id = R.id.setting_tip_1;
            RelativeLayout settingTip1 = ViewBindings.findChildViewById(rootView, id);
            if (settingTip1 == null) {
                break missingId;
            }

            id = R.id.setting_type_img;
            ImageView settingTypeImg = ViewBindings.findChildViewById(rootView, id);
            if (settingTypeImg == null) {
                break missingId;
            }

            id = R.id.tip_icon;
            ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
            if (tipIcon == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_left_btn;
            // Looked up from the root, not from titleLayout. Any view with this id under the root
            // matches, including one inside the title bar.
            ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (titleLeftBtn == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all nine lookups succeed; the root is cast again for the
            // constructor.
            return new ActivityFindWatchBinding((RelativeLayout) rootView, settingItem1Content1,
                    settingItem1Name1, settingItemStateBtn, settingModifyLayout, settingTip1,
                    settingTypeImg, tipIcon, titleLayout, titleLeftBtn, titleText);
        }
        // getResourceName gives the full package:type/entry name of the failing id, so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
