/*
 * Binds the item_run layout. inflate builds the tree, and bind looks up eight required descendants
 * of the RelativeLayout root (three ImageViews, four TextViews and one plain View), then stores
 * them in final fields. The lookups run in declared order and stop at the first absent view, whose
 * resource name goes into a NullPointerException, so bind never constructs a partial holder.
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

public final class ItemRunBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAxisLineDown;

    @NonNull
    public final ImageView ivAxisLineUp;

    @NonNull
    public final ImageView ivAxisRing;

    @NonNull
    public final TextView tvDistance;

    @NonNull
    public final TextView tvRunSpeed;

    @NonNull
    public final TextView tvRunTime;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View viewTransverseLine;

    private ItemRunBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAxisLineDown,
            @NonNull ImageView ivAxisLineUp, @NonNull ImageView ivAxisRing,
            @NonNull TextView tvDistance, @NonNull TextView tvRunSpeed, @NonNull TextView tvRunTime,
            @NonNull TextView tvTime, @NonNull View viewTransverseLine) {
        this.rootView = rootView;
        this.ivAxisLineDown = ivAxisLineDown;
        this.ivAxisLineUp = ivAxisLineUp;
        this.ivAxisRing = ivAxisRing;
        this.tvDistance = tvDistance;
        this.tvRunSpeed = tvRunSpeed;
        this.tvRunTime = tvRunTime;
        this.tvTime = tvTime;
        this.viewTransverseLine = viewTransverseLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRunBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no container layout params and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRunBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that the parent only supplies layout params; attaching is done
        // below so that bind gets the inflated root itself.
        View root = inflater.inflate(R.layout.item_run, parent, false);
        // Needs a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRunBinding bind(@NonNull View rootView) {
        int id;
        // Because id is set before each lookup, it still holds the failing ID when a break leaves
        // the block. For example, a missing tv_run_speed leaves id at R.id.tv_run_speed after the
        // three image views and tv_distance were found, and tv_run_time, tv_time and
        // view_transverse_line are never searched.
        missingId: {
            id = R.id.iv_axis_line_down;
            ImageView ivAxisLineDown = ViewBindings.findChildViewById(rootView, id);
            if (ivAxisLineDown == null) {
                break missingId;
            }

            id = R.id.iv_axis_line_up;
            ImageView ivAxisLineUp = ViewBindings.findChildViewById(rootView, id);
            if (ivAxisLineUp == null) {
                break missingId;
            }

            id = R.id.iv_axis_ring;
            ImageView ivAxisRing = ViewBindings.findChildViewById(rootView, id);
            if (ivAxisRing == null) {
                break missingId;
            }

            id = R.id.tv_distance;
            TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
            if (tvDistance == null) {
                break missingId;
            }

            id = R.id.tv_run_speed;
            TextView tvRunSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvRunSpeed == null) {
                break missingId;
            }

            id = R.id.tv_run_time;
            TextView tvRunTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRunTime == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.view_transverse_line;
            // Kept as a plain View, so any view type carrying this ID is accepted.
            View viewTransverseLine = ViewBindings.findChildViewById(rootView, id);
            if (viewTransverseLine == null) {
                break missingId;
            }

            // The root is cast only now, so a root that is not a RelativeLayout fails with
            // ClassCastException after all eight lookups succeed.
            return new ItemRunBinding((RelativeLayout) rootView, ivAxisLineDown, ivAxisLineUp,
                    ivAxisRing, tvDistance, tvRunSpeed, tvRunTime, tvTime, viewTransverseLine);
        }
        // Reports the missing view by its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
