/*
 * Wraps the loadmore layout, giving typed access to its load_more_tv TextView and its
 * loading_layout LinearLayout. inflate creates the tree and calls bind, which looks up only those
 * two children. The RelativeLayout root fills both rootView and loadMoreView, so both fields reach
 * one object.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class LoadmoreBinding implements ViewBinding {
    public final TextView loadMoreTv;
    public final RelativeLayout loadMoreView;
    public final LinearLayout loadingLayout;
    private final RelativeLayout rootView;

    private LoadmoreBinding(RelativeLayout rootView, TextView loadMoreTv, RelativeLayout loadMoreView, LinearLayout loadingLayout) {
        this.rootView = rootView;
        this.loadMoreTv = loadMoreTv;
        this.loadMoreView = loadMoreView;
        this.loadingLayout = loadingLayout;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static LoadmoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static LoadmoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the returned View is the layout root; when attaching is
        // requested, parent must be non-null.
        View root = inflater.inflate(R.layout.loadmore, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other lookups, loadMoreView needs no search. If load_more_tv is absent, viewId
     * still holds its first value, so the message names load_more_tv.
     */
    public static LoadmoreBinding bind(View rootView) {
        int viewId = R.id.load_more_tv;
        TextView loadMoreTv = (TextView) ViewBindings.findChildViewById(rootView, R.id.load_more_tv);
        if (loadMoreTv != null) {
            // The root view itself is the load-more view.
            RelativeLayout loadMoreView = (RelativeLayout) rootView;
            // The cast of rootView to RelativeLayout just above runs before this lookup, so a root
            // of another class throws ClassCastException even when both children exist.
            LinearLayout loadingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.loading_layout);
            if (loadingLayout != null) {
                // The same RelativeLayout is passed twice, once as root and once as loadMoreView,
                // so a change through either field affects one view.
                LoadmoreBinding loadmoreBinding = new LoadmoreBinding(loadMoreView, loadMoreTv, loadMoreView, loadingLayout);
                return loadmoreBinding;
            }
            // Only reached when loading_layout returned null, so the exception then names
            // loading_layout instead of load_more_tv.
            viewId = R.id.loading_layout;
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
