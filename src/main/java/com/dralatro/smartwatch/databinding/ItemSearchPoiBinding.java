/*
 * Binds the item_search_poi layout. bind looks up a CircleImageView and two TextViews among the
 * descendants of the RelativeLayout root and stores them in final fields, so the holder is built
 * only when all three exist. inflate creates the tree and then hands its root to bind.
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
import com.dralatro.widget.CircleImageView;

public final class ItemSearchPoiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final TextView tvArea;

    @NonNull
    public final TextView tvLocation;

    private ItemSearchPoiBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView avatar,
            @NonNull TextView tvArea, @NonNull TextView tvLocation) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.tvArea = tvArea;
        this.tvLocation = tvLocation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchPoiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchPoiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so that the parent only supplies layout params; attaching is done
        // below so that bind gets the inflated root.
        View root = inflater.inflate(R.layout.item_search_poi, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchPoiBinding bind(@NonNull View rootView) {
        int id;
        // The lookups stop at the first null, with id still naming it. For example, a missing
        // tv_area leaves id at R.id.tv_area after avatar is found, and tv_location is never
        // searched.
        missingId: {
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.tv_area;
            TextView tvArea = ViewBindings.findChildViewById(rootView, id);
            if (tvArea == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, only after all
            // three views were found.
            return new ItemSearchPoiBinding((RelativeLayout) rootView, avatar, tvArea, tvLocation);
        }
        // The message carries the failing ID's resource name in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
