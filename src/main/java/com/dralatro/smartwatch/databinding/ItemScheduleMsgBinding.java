/*
 * Binds the item_schedule_msg layout. inflate builds the tree and passes its RelativeLayout root
 * to bind, which finds five required descendants by ID (two TextViews and three ImageViews) and
 * stores them in final fields. A missing view stops the lookups and throws a NullPointerException
 * naming it, so every holder references all five views.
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

public final class ItemScheduleMsgBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final ImageView notifyIconFamily;

    @NonNull
    public final ImageView notifyIconWatch;

    @NonNull
    public final TextView sub;

    @NonNull
    public final ImageView typeIcon;

    private ItemScheduleMsgBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
            @NonNull ImageView notifyIconFamily, @NonNull ImageView notifyIconWatch,
            @NonNull TextView sub, @NonNull ImageView typeIcon) {
        this.rootView = rootView;
        this.name = name;
        this.notifyIconFamily = notifyIconFamily;
        this.notifyIconWatch = notifyIconWatch;
        this.sub = sub;
        this.typeIcon = typeIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemScheduleMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemScheduleMsgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so the parent only supplies layout params, and bind receives the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.item_schedule_msg, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemScheduleMsgBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its ID in id before searching, and the first null breaks out. For
        // example, if notify_icon_watch is absent, name and notify_icon_family are found, id is
        // left at R.id.notify_icon_watch, and sub and type_icon are not searched.
        missingId: {
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.notify_icon_family;
            ImageView notifyIconFamily = ViewBindings.findChildViewById(rootView, id);
            if (notifyIconFamily == null) {
                break missingId;
            }

            id = R.id.notify_icon_watch;
            ImageView notifyIconWatch = ViewBindings.findChildViewById(rootView, id);
            if (notifyIconWatch == null) {
                break missingId;
            }

            id = R.id.sub;
            TextView sub = ViewBindings.findChildViewById(rootView, id);
            if (sub == null) {
                break missingId;
            }

            id = R.id.type_icon;
            ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
            if (typeIcon == null) {
                break missingId;
            }

            // The root is cast after all lookups succeed; a root of another type throws
            // ClassCastException here.
            return new ItemScheduleMsgBinding((RelativeLayout) rootView, name, notifyIconFamily,
                    notifyIconWatch, sub, typeIcon);
        }
        // The ID left in id is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
