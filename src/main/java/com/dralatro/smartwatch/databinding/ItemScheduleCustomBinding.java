/*
 * Wraps the item_schedule_custom layout, whose root is itself a TextView. bind does no child
 * lookup and exposes that one view both through getRoot and through cakeItemAdd.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.smartwatch.R;

public final class ItemScheduleCustomBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView cakeItemAdd;

    private ItemScheduleCustomBinding(@NonNull TextView rootView, @NonNull TextView cakeItemAdd) {
        this.rootView = rootView;
        this.cakeItemAdd = cakeItemAdd;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScheduleCustomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScheduleCustomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_schedule_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScheduleCustomBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check stops a null root from being stored and fails
        // with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the only view, so cakeItemAdd is the same object as the root; a root that is
        // not a TextView throws ClassCastException here.
        TextView cakeItemAdd = (TextView) rootView;

        return new ItemScheduleCustomBinding((TextView) rootView, cakeItemAdd);
    }
}
