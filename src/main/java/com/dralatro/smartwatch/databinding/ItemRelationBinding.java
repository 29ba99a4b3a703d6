/*
 * Binds the item_relation layout. Its LinearLayout root holds five required descendants: a nested
 * RelativeLayout, a divider kept as a plain View, a CircleImageView, an ImageView and a TextView.
 * inflate creates the tree and calls bind, which looks each view up by ID in a fixed order and
 * either builds the holder or throws, naming the first one absent.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ItemRelationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView choseSign;

    @NonNull
    public final View dividerLine;

    /**
     * A nested RelativeLayout found by ID among the root's descendants; it is a different view
     * from the root, which is a LinearLayout.
     */
    @NonNull
    public final RelativeLayout relationItem;

    @NonNull
    public final TextView relationText;

    @NonNull
    public final CircleImageView thumb;

    private ItemRelationBinding(@NonNull LinearLayout rootView, @NonNull ImageView choseSign,
            @NonNull View dividerLine, @NonNull RelativeLayout relationItem,
            @NonNull TextView relationText, @NonNull CircleImageView thumb) {
        this.rootView = rootView;
        this.choseSign = choseSign;
        this.dividerLine = dividerLine;
        this.relationItem = relationItem;
        this.relationText = relationText;
        this.thumb = thumb;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so the parent only supplies layout params, and bind receives the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.item_relation, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRelationBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each search, so a break leaves it naming the view that failed.
        // If only thumb is missing, the first four lookups succeed, id ends at R.id.thumb, and the
        // message names thumb.
        missingId: {
            id = R.id.chose_sign;
            ImageView choseSign = ViewBindings.findChildViewById(rootView, id);
            if (choseSign == null) {
                break missingId;
            }

            id = R.id.divider_line;
            // Typed as View, so any view class with the divider_line ID is accepted.
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.relation_item;
            RelativeLayout relationItem = ViewBindings.findChildViewById(rootView, id);
            if (relationItem == null) {
                break missingId;
            }

            id = R.id.relation_text;
            TextView relationText = ViewBindings.findChildViewById(rootView, id);
            if (relationText == null) {
                break missingId;
            }

            id = R.id.thumb;
            CircleImageView thumb = ViewBindings.findChildViewById(rootView, id);
            if (thumb == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after every child
            // lookup has succeeded.
            return new ItemRelationBinding((LinearLayout) rootView, choseSign, dividerLine,
                    relationItem, relationText, thumb);
        }
        // Builds the exception message from the failed ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
