/*
 * Binds the app manager layout to typed fields: a RecyclerView, two LinearLayouts, a TextView, a
 * ProgressBar and an included toolbar. inflate creates the layout unattached, adds it to a parent
 * if asked, and passes the root to bind. bind finds every required child and wraps the toolbar
 * view in its own ToolbarBackBinding. A missing child stops bind with a NullPointerException that
 * names its ID.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityAppManagerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView appList;

    @NonNull
    public final LinearLayout appManageLayout;

    @NonNull
    public final LinearLayout loadingData;

    @NonNull
    public final TextView noData;

    @NonNull
    public final ProgressBar progressbar;

    /**
     * This holds a nested binding for the included toolbar, not a plain view, so the toolbar's
     * children are reached through this object.
     */
    @NonNull
    public final ToolbarBackBinding titleLayout1;

    private ActivityAppManagerBinding(@NonNull LinearLayout rootView,
        @NonNull RecyclerView appList, @NonNull LinearLayout appManageLayout,
        @NonNull LinearLayout loadingData, @NonNull TextView noData,
        @NonNull ProgressBar progressbar, @NonNull ToolbarBackBinding titleLayout1) {
        this.rootView = rootView;
        this.appList = appList;
        this.appManageLayout = appManageLayout;
        this.loadingData = loadingData;
        this.noData = noData;
        this.progressbar = progressbar;
        this.titleLayout1 = titleLayout1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppManagerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters here. Passing attachToParent as true with a
        // null parent fails at addView below.
        View root = inflater.inflate(R.layout.activity_app_manager, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppManagerBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order below, so when several views are missing, the error names the
        // first of them in this order.
        missingId: {
            id = R.id.app_list;
            RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
            if (appList == null) {
                break missingId;
            }

            // This is the root itself, cast without a lookup. A root of any other type throws
            // ClassCastException at this point.
            LinearLayout appManageLayout = (LinearLayout) rootView;

            id = R.id.loading_data;
            LinearLayout loadingData = ViewBindings.findChildViewById(rootView, id);
            if (loadingData == null) {
                break missingId;
            }

            id = R.id.no_data;
            TextView noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            id = R.id.progressbar;
            ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
            if (progressbar == null) {
                break missingId;
            }

            id = R.id.titleLayout1;
            // The include is first found as a plain View, so a missing include is reported under
            // the titleLayout1 ID before ToolbarBackBinding.bind is called.
            View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout1 == null) {
                break missingId;
            }
            // Nothing here catches what ToolbarBackBinding.bind throws, so any exception it raises
            // leaves this method unchanged.
            ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

            return new ActivityAppManagerBinding((LinearLayout) rootView, appList,
                appManageLayout, loadingData, noData, progressbar, binding_titleLayout1);
        }
        // For example, if no_data is missing, the message is "Missing required view with ID: "
        // followed by its package:id/no_data name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
