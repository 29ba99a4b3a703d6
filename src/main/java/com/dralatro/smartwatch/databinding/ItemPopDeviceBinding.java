/*
 * Binds the item_pop_device layout. inflate builds the tree and passes its RelativeLayout root to
 * bind, which fetches six required descendants by ID, among them a CircleImageView and a plain
 * View, and keeps them in final fields. If any of them is absent, bind throws before it constructs
 * anything, so every holder references all six.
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
import com.dralatro.widget.CircleImageView;

public final class ItemPopDeviceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final ImageView check;

    @NonNull
    public final ImageView cornerSign;

    @NonNull
    public final View div;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView space;

    private ItemPopDeviceBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView avatar,
            @NonNull ImageView check, @NonNull ImageView cornerSign, @NonNull View div,
            @NonNull TextView name, @NonNull TextView space) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.check = check;
        this.cornerSign = cornerSign;
        this.div = div;
        this.name = name;
        this.space = space;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPopDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPopDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching happens separately, so bind receives
        // the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.item_pop_device, parent, false);
        // Requires a non-null parent whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPopDeviceBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order and stop at the first null. For example, if corner_sign
        // is absent, avatar and check are found, id stays at R.id.corner_sign, and div, name and
        // space are never searched.
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.check;
            ImageView check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.corner_sign;
            ImageView cornerSign = ViewBindings.findChildViewById(rootView, id);
            if (cornerSign == null) {
                break missingId;
            }

            id = R.id.div;
            // Held as a plain View, so a view of any type with this ID satisfies the lookup.
            View div = ViewBindings.findChildViewById(rootView, id);
            if (div == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.space;
            TextView space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // The root is cast only after all lookups, so a root that is not a RelativeLayout
            // fails with ClassCastException only once every child has been found.
            return new ItemPopDeviceBinding((RelativeLayout) rootView, avatar, check, cornerSign, div,
                    name, space);
        }
        // The message carries the resource name of the ID that failed, in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
