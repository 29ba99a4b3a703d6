/*
 * Wraps the item_location_footer layout, whose root is a LinearLayout with no child views to bind.
 * The inflate overloads create the tree and call bind, which only checks and casts the root.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dralatro.smartwatch.R;

public final class ItemLocationFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds nothing but the root, since the layout exposes no child views.
     */
    private ItemLocationFooterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLocationFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, because addView is then called on it.
     */
    @NonNull
    public static ItemLocationFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_location_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLocationFooterBinding bind(@NonNull View rootView) {
        // No child lookup exists to report a missing id, so the only check is on rootView itself,
        // and the message is just the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemLocationFooterBinding((LinearLayout) rootView);
    }
}
