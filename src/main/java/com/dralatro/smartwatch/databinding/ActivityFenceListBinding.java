/*
 * Keeps typed references to the fence-list layout: an add button, a view pager, an indicator
 * inside its own container, and a nested toolbar binding. inflate builds the layout and passes its
 * root to bind, and bind also accepts an already inflated root. bind checks the required children
 * in a fixed order and throws at the first one that is absent; otherwise it builds the binding
 * with every field set.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CustomViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Immutable: every field is final, and the private constructor is reached only through bind.
 */
public final class ActivityFenceListBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns; fenceLayout refers to the same view.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addFence;

    @NonNull
    public final RelativeLayout fenceLayout;

    @NonNull
    public final CustomViewPager fenceViewpager;

    @NonNull
    public final MagicIndicator indicatorSport;

    @NonNull
    public final RelativeLayout llIndicator;

    /**
     * Nested binding for the included toolbar, built in bind from the view with id titleLayout1.
     */
    @NonNull
    public final ToolbarBackBinding titleLayout1;

    private ActivityFenceListBinding(@NonNull RelativeLayout rootView, @NonNull TextView addFence,
            @NonNull RelativeLayout fenceLayout, @NonNull CustomViewPager fenceViewpager,
            @NonNull MagicIndicator indicatorSport, @NonNull RelativeLayout llIndicator,
            @NonNull ToolbarBackBinding titleLayout1) {
        this.rootView = rootView;
        this.addFence = addFence;
        this.fenceLayout = fenceLayout;
        this.fenceViewpager = fenceViewpager;
        this.indicatorSport = indicatorSport;
        this.llIndicator = llIndicator;
        this.titleLayout1 = titleLayout1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so this equals inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityFenceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFenceListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the view is attached below, so a true
        // attachToParent with a null parent fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.activity_fence_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for the first missing view in check order. A root that is not a
     * RelativeLayout fails at the cast after add_fence is found.
     */
    @NonNull
    public static ActivityFenceListBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // Each lookup sets id first, so if indicator_sport is absent, id equals
        // R.id.indicator_sport when control reaches the throw.
        missingId: {
            id = R.id.add_fence;
            TextView addFence = ViewBindings.findChildViewById(rootView, id);
            if (addFence == null) {
                break missingId;
            }

            // fenceLayout is the root itself, so this step does no lookup and does not change id.
            RelativeLayout fenceLayout = (RelativeLayout) rootView;

            id = R.id.fence_viewpager;
            CustomViewPager fenceViewpager = ViewBindings.findChildViewById(rootView, id);
            if (fenceViewpager == null) {
                break missingId;
            }

            id = R.id.indicator_sport;
            MagicIndicator indicatorSport = ViewBindings.findChildViewById(rootView, id);
            if (indicatorSport == null) {
                break missingId;
            }

            id = R.id.ll_indicator;
            RelativeLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llIndicator == null) {
                break missingId;
            }

            id = R.id.titleLayout1;
            View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout1 == null) {
                break missingId;
            }
            // Only the ToolbarBackBinding made from this view is stored, not the view.
            ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

            return new ActivityFenceListBinding((RelativeLayout) rootView, addFence, fenceLayout,
                    fenceViewpager, indicatorSport, llIndicator, binding_titleLayout1);
        }
        // getResourceName turns the id left by the failing check into its full package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
