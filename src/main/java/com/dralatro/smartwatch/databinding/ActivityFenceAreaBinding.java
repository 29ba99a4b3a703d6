/*
 * Keeps typed references to the views of the fence-area layout, so callers can reach the map, the
 * name field, the warning checkboxes, the radius seek bar, the address and radius labels and the
 * save button without looking each one up again. Callers get an instance from inflate, which
 * builds the layout and passes its root to bind, or they call bind on a root that is already
 * inflated. bind looks up each required child in a fixed order and stops at the first one that is
 * absent, throwing with that view's resource name. When every view is present it hands them all to
 * the private constructor, so every field of a returned binding is set.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.TextureMapView;
import com.dralatro.smartwatch.R;
import com.dralatro.widget.discreteseekbar.DiscreteSeekBar;

/**
 * Immutable holder: every field is final and is assigned once, in a private constructor that only
 * bind calls.
 */
public final class ActivityFenceAreaBinding implements ViewBinding {
    /**
     * The root of the inflated layout, exposed through getRoot. It is the same object as the
     * linearLayout field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextureMapView baiduMap;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final CheckBox cbInWarn;

    @NonNull
    public final CheckBox cbOutWarn;

    @NonNull
    public final EditText etFenceName;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final DiscreteSeekBar seekBarFenceRadius;

    @NonNull
    public final LinearLayout setBottomLayout;

    /**
     * Holds the nested toolbar binding rather than the raw view; bind builds it from the child
     * found under R.id.titleLayout1.
     */
    @NonNull
    public final ToolbarBackBinding titleLayout1;

    @NonNull
    public final TextView tvAddress;

    @NonNull
    public final TextView tvCurrRadius;

    @NonNull
    public final View viewAdjust;

    private ActivityFenceAreaBinding(@NonNull LinearLayout rootView,
            @NonNull TextureMapView baiduMap, @NonNull TextView btnSave, @NonNull CheckBox cbInWarn,
            @NonNull CheckBox cbOutWarn, @NonNull EditText etFenceName,
            @NonNull LinearLayout linearLayout, @NonNull DiscreteSeekBar seekBarFenceRadius,
            @NonNull LinearLayout setBottomLayout, @NonNull ToolbarBackBinding titleLayout1,
            @NonNull TextView tvAddress, @NonNull TextView tvCurrRadius, @NonNull View viewAdjust) {
        this.rootView = rootView;
        this.baiduMap = baiduMap;
        this.btnSave = btnSave;
        this.cbInWarn = cbInWarn;
        this.cbOutWarn = cbOutWarn;
        this.etFenceName = etFenceName;
        this.linearLayout = linearLayout;
        this.seekBarFenceRadius = seekBarFenceRadius;
        this.setBottomLayout = setBottomLayout;
        this.titleLayout1 = titleLayout1;
        this.tvAddress = tvAddress;
        this.tvCurrRadius = tvCurrRadius;
        this.viewAdjust = viewAdjust;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container. The call is the
     * same as inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityFenceAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFenceAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent so it can derive layout params, but attach is false here;
        // the view is added to the parent below instead, so bind works on the same root either
        // way.
        View root = inflater.inflate(R.layout.activity_fence_area, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException, so
        // callers that attach must pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent view in check order. A root that is not
     * a LinearLayout instead fails with ClassCastException when the cast is reached.
     */
    @NonNull
    public static ActivityFenceAreaBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // id is set before each lookup, so when a check breaks out it still holds the view that
        // was missing. For example, if btn_save is absent, id equals R.id.btn_save when control
        // reaches the throw.
        missingId: {
            id = R.id.baidu_map;
            // findChildViewById searches the views under the root, not the root itself, and
            // returns null when none of them has the id.
            TextureMapView baiduMap = ViewBindings.findChildViewById(rootView, id);
            if (baiduMap == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.cb_inWarn;
            CheckBox cbInWarn = ViewBindings.findChildViewById(rootView, id);
            if (cbInWarn == null) {
                break missingId;
            }

            id = R.id.cb_outWarn;
            CheckBox cbOutWarn = ViewBindings.findChildViewById(rootView, id);
            if (cbOutWarn == null) {
                break missingId;
            }

            id = R.id.et_fence_name;
            EditText etFenceName = ViewBindings.findChildViewById(rootView, id);
            if (etFenceName == null) {
                break missingId;
            }

            // The linearLayout field is the root itself, so this step needs no lookup and leaves
            // id unchanged. The cast runs before the remaining lookups.
            LinearLayout linearLayout = (LinearLayout) rootView;

            id = R.id.seekBar_fenceRadius;
            DiscreteSeekBar seekBarFenceRadius = ViewBindings.findChildViewById(rootView, id);
            if (seekBarFenceRadius == null) {
                break missingId;
            }

            id = R.id.set_bottom_layout;
            LinearLayout setBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (setBottomLayout == null) {
                break missingId;
            }

            id = R.id.titleLayout1;
            // Found as a plain View because the binding stores ToolbarBackBinding.bind's result
            // for it, not the view.
            View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout1 == null) {
                break missingId;
            }
            ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

            id = R.id.tv_address;
            TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }

            id = R.id.tv_curr_radius;
            TextView tvCurrRadius = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrRadius == null) {
                break missingId;
            }

            id = R.id.view_adjust;
            View viewAdjust = ViewBindings.findChildViewById(rootView, id);
            if (viewAdjust == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root is cast again to match the
            // constructor's parameter type.
            return new ActivityFenceAreaBinding((LinearLayout) rootView, baiduMap, btnSave,
                    cbInWarn, cbOutWarn, etFenceName, linearLayout, seekBarFenceRadius,
                    setBottomLayout, binding_titleLayout1, tvAddress, tvCurrRadius, viewAdjust);
        }
        // getResourceName turns the recorded id into its full package:type/entry name, so the
        // message names the missing view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
