/*
 * Keeps typed references to the views of the line-fence layout: a map, a redraw button, start and
 * end name fields, start and end time labels, warning checkboxes, a radius seek bar, a radius
 * label and a save button. inflate builds the layout and passes its root to bind, and bind can
 * also be called directly on an inflated root. bind checks each required child in a fixed order
 * and throws at the first one that is absent, naming it by resource name. Otherwise it passes
 * every view to the private constructor, so each field of a returned binding is set.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
 * Immutable holder whose final fields are filled once, by the private constructor that bind calls.
 */
public final class ActivityFenceLineBinding implements ViewBinding {
    /**
     * The layout root returned by getRoot; linearLayout refers to this same view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextureMapView baiduMap;

    @NonNull
    public final ImageView btnRedraw;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final CheckBox cbInWarn;

    @NonNull
    public final CheckBox cbOutWarn;

    @NonNull
    public final EditText etFenceEndName;

    @NonNull
    public final EditText etFenceStartName;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final DiscreteSeekBar seekBarFenceRadius;

    @NonNull
    public final LinearLayout setBottomLayout;

    /**
     * The toolbar is held as its own binding, made in bind from the child with id titleLayout1.
     */
    @NonNull
    public final ToolbarBackBinding titleLayout1;

    @NonNull
    public final TextView tvCurrRadius;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvStartTime;

    @NonNull
    public final View viewAdjust;

    private ActivityFenceLineBinding(@NonNull LinearLayout rootView,
            @NonNull TextureMapView baiduMap, @NonNull ImageView btnRedraw,
            @NonNull TextView btnSave, @NonNull CheckBox cbInWarn, @NonNull CheckBox cbOutWarn,
            @NonNull EditText etFenceEndName, @NonNull EditText etFenceStartName,
            @NonNull LinearLayout linearLayout, @NonNull DiscreteSeekBar seekBarFenceRadius,
            @NonNull LinearLayout setBottomLayout, @NonNull ToolbarBackBinding titleLayout1,
            @NonNull TextView tvCurrRadius, @NonNull TextView tvEndTime,
            @NonNull TextView tvStartTime, @NonNull View viewAdjust) {
        this.rootView = rootView;
        this.baiduMap = baiduMap;
        this.btnRedraw = btnRedraw;
        this.btnSave = btnSave;
        this.cbInWarn = cbInWarn;
        this.cbOutWarn = cbOutWarn;
        this.etFenceEndName = etFenceEndName;
        this.etFenceStartName = etFenceStartName;
        this.linearLayout = linearLayout;
        this.seekBarFenceRadius = seekBarFenceRadius;
        this.setBottomLayout = setBottomLayout;
        this.titleLayout1 = titleLayout1;
        this.tvCurrRadius = tvCurrRadius;
        this.tvEndTime = tvEndTime;
        this.tvStartTime = tvStartTime;
        this.viewAdjust = viewAdjust;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, which is the same as inflate(inflater, null, false), so the
     * root's layout params do not come from any container.
     */
    @NonNull
    public static ActivityFenceLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFenceLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params; attaching is left to
        // the step below, so bind receives the same root whether or not it is attached.
        View root = inflater.inflate(R.layout.activity_fence_line, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first missing view in check order is reported through NullPointerException. If the root
     * is not a LinearLayout, the cast before the seek-bar lookup throws ClassCastException.
     */
    @NonNull
    public static ActivityFenceLineBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Each lookup first stores its id, so a break leaves id naming the view that failed. For
        // example, a layout without btn_redraw reaches the throw with id equal to R.id.btn_redraw,
        // even if later views are present too.
        missingId: {
            id = R.id.baidu_map;
            // findChildViewById looks through the root's descendants, excluding the root, and
            // yields null when no view carries the id.
            TextureMapView baiduMap = ViewBindings.findChildViewById(rootView, id);
            if (baiduMap == null) {
                break missingId;
            }

            id = R.id.btn_redraw;
            ImageView btnRedraw = ViewBindings.findChildViewById(rootView, id);
            if (btnRedraw == null) {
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

            // The end name is checked before the start name, so if both are absent the error names
            // et_fence_end_name.
            id = R.id.et_fence_end_name;
            EditText etFenceEndName = ViewBindings.findChildViewById(rootView, id);
            if (etFenceEndName == null) {
                break missingId;
            }

            id = R.id.et_fence_start_name;
            EditText etFenceStartName = ViewBindings.findChildViewById(rootView, id);
            if (etFenceStartName == null) {
                break missingId;
            }

            // No lookup is needed here because linearLayout is the root itself, and id keeps its
            // last value.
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
            // Kept as a plain View because only the ToolbarBackBinding built from it is stored.
            View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout1 == null) {
                break missingId;
            }
            ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

            id = R.id.tv_curr_radius;
            TextView tvCurrRadius = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrRadius == null) {
                break missingId;
            }

            // The end time is checked before the start time, so when both are missing the message
            // names tv_end_time.
            id = R.id.tv_end_time;
            TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTime == null) {
                break missingId;
            }

            id = R.id.tv_start_time;
            TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStartTime == null) {
                break missingId;
            }

            id = R.id.view_adjust;
            View viewAdjust = ViewBindings.findChildViewById(rootView, id);
            if (viewAdjust == null) {
                break missingId;
            }

            // Runs only after all lookups have found their views; the root is cast again for the
            // constructor's parameter type.
            return new ActivityFenceLineBinding((LinearLayout) rootView, baiduMap, btnRedraw,
                    btnSave, cbInWarn, cbOutWarn, etFenceEndName, etFenceStartName, linearLayout,
                    seekBarFenceRadius, setBottomLayout, binding_titleLayout1, tvCurrRadius,
                    tvEndTime, tvStartTime, viewAdjust);
        }
        // getResourceName gives the full package:type/entry name of the recorded id for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
