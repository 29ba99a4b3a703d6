/*
 * Gives typed access to the item_location layout: a RelativeLayout root holding two TextViews, an
 * ImageView and a divider view. The inflate overloads create the tree and call bind. bind looks up
 * the four children by id, reuses the root as the container field, and throws naming the first
 * absent id.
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

public final class ItemLocationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView address;

    /**
     * The same object as rootView, so container and getRoot() always refer to one view.
     */
    @NonNull
    public final RelativeLayout container;

    /**
     * Declared as plain View, so any widget type under the divider id satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView name;

    private ItemLocationBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
            @NonNull RelativeLayout container, @NonNull View divider, @NonNull ImageView icon,
            @NonNull TextView name) {
        this.rootView = rootView;
        this.address = address;
        this.container = container;
        this.divider = divider;
        this.icon = icon;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is called on it directly.
     */
    @NonNull
    public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return this layout's root, not the parent, which bind needs for its
        // casts.
        View root = inflater.inflate(R.layout.item_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocationBinding bind(@NonNull View rootView) {
        // Kept current before each lookup so that a break leaves it naming the missing view.
        int id;
        missingId: {
            id = R.id.address;
            TextView address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            // Taken from the root rather than searched for, because findChildViewById looks only
            // below rootView; this cast throws if the root is not a RelativeLayout.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // Reached only when address, divider, icon and name were all found.
            return new ItemLocationBinding((RelativeLayout) rootView, address, container, divider,
                    icon, name);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
