/*
 * Gives typed access to the two TextViews of the list_footer_class_forbid layout, whose root is a
 * RelativeLayout. inflate builds the tree and passes it to bind. bind requires both children and
 * throws NullPointerException naming the first one it cannot find.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ListFooterClassForbidBinding implements ViewBinding {
    public final TextView tip2;
    public final TextView tip3;
    private final RelativeLayout rootView;

    private ListFooterClassForbidBinding(RelativeLayout rootView, TextView tip2, TextView tip3) {
        this.rootView = rootView;
        this.tip2 = tip2;
        this.tip3 = tip3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ListFooterClassForbidBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ListFooterClassForbidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the returned View is the layout root; explicit attaching
        // follows and needs a non-null parent.
        View root = inflater.inflate(R.layout.list_footer_class_forbid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListFooterClassForbidBinding bind(View rootView) {
        // viewId is moved forward before each lookup, so a failure on tip3 reports tip3 even
        // though tip2 was found.
        int viewId = R.id.tip2;
        TextView tip2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tip2);
        if (tip2 != null) {
            viewId = R.id.tip3;
            TextView tip3 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tip3);
            if (tip3 != null) {
                // The root is cast to RelativeLayout to match getRoot's return type; a root of
                // another class throws ClassCastException here.
                return new ListFooterClassForbidBinding((RelativeLayout) rootView, tip2, tip3);
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
