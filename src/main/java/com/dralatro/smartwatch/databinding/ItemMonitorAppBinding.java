/*
 * Gives typed access to the item_monitor_app layout: a RelativeLayout root with an ImageView, a
 * TextView and a ShSwitchView. The inflate overloads create the tree and call bind, which finds
 * the three children by id and either builds the binding or throws naming the first one missing.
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
import com.dralatro.widget.ShSwitchView;

public final class ItemMonitorAppBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as ShSwitchView, so the view under the enable id must be that class, or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final ShSwitchView enable;

    @NonNull
    public final ImageView itemAppIcon;

    @NonNull
    public final TextView itemAppName;

    private ItemMonitorAppBinding(@NonNull RelativeLayout rootView, @NonNull ShSwitchView enable,
            @NonNull ImageView itemAppIcon, @NonNull TextView itemAppName) {
        this.rootView = rootView;
        this.enable = enable;
        this.itemAppIcon = itemAppIcon;
        this.itemAppName = itemAppName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMonitorAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ItemMonitorAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps root as this layout's RelativeLayout instead of the parent, which matters
        // for the cast in bind.
        View root = inflater.inflate(R.layout.item_monitor_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMonitorAppBinding bind(@NonNull View rootView) {
        // Carries the current lookup's id past a break so the error can name it.
        int id;
        missingId: {
            // Lookups run enable, item_app_icon, item_app_name; the first null one ends the block.
            id = R.id.enable;
            ShSwitchView enable = ViewBindings.findChildViewById(rootView, id);
            if (enable == null) {
                break missingId;
            }

            id = R.id.item_app_icon;
            ImageView itemAppIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemAppIcon == null) {
                break missingId;
            }

            id = R.id.item_app_name;
            TextView itemAppName = ViewBindings.findChildViewById(rootView, id);
            if (itemAppName == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; the cast throws if the root is not a
            // RelativeLayout.
            return new ItemMonitorAppBinding((RelativeLayout) rootView, enable, itemAppIcon,
                    itemAppName);
        }
        // Converts the int id to its package:type/entry resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
