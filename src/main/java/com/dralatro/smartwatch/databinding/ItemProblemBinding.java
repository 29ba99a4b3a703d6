/*
 * Binds the item_problem layout, whose RelativeLayout root must contain one TextView with the
 * content ID. inflate creates the tree and bind looks that view up, so a holder is returned only
 * when it exists.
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

public final class ItemProblemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView content;

    private ItemProblemBinding(@NonNull RelativeLayout rootView, @NonNull TextView content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemProblemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemProblemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so the parent only supplies layout params; attaching is done below
        // so that bind gets the inflated root. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_problem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemProblemBinding bind(@NonNull View rootView) {
        int id = R.id.content;
        // With only one view to find, no labelled block is used; a null result throws at once, and
        // the message names content.
        TextView content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast runs after the lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException even when content is present.
        return new ItemProblemBinding((RelativeLayout) rootView, content);
    }
}
