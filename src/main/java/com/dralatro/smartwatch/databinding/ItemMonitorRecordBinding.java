/*
 * Gives typed access to the item_monitor_record layout: a RelativeLayout root holding three
 * TextViews, date, name and state, plus a typeIcon ImageView. The inflate overloads create the
 * tree and forward its root to bind. bind looks up the four children by id in a fixed order and
 * either builds the binding or throws with the resource name of the first absent one.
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

public final class ItemMonitorRecordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView state;

    @NonNull
    public final ImageView typeIcon;

    /**
     * Private and unchecked; bind is the only caller and ensures every argument is non-null.
     */
    private ItemMonitorRecordBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
            @NonNull TextView name, @NonNull TextView state, @NonNull ImageView typeIcon) {
        this.rootView = rootView;
        this.date = date;
        this.name = name;
        this.state = state;
        this.typeIcon = typeIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMonitorRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation; attachToParent true requires it to be
     * non-null, since addView is called on it.
     */
    @NonNull
    public static ItemMonitorRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps root as this layout's own RelativeLayout, which bind casts.
        View root = inflater.inflate(R.layout.item_monitor_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMonitorRecordBinding bind(@NonNull View rootView) {
        // Assigned before each lookup so that after a break it names the view that failed.
        int id;
        missingId: {
            // Order sets the error text: with date and type_icon both absent, the message names
            // date.
            id = R.id.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.type_icon;
            ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout.
            return new ItemMonitorRecordBinding((RelativeLayout) rootView, date, name, state,
                    typeIcon);
        }
        // getResourceName gives the package:type/entry name, so the message is readable rather
        // than a raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
