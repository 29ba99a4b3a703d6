/*
 * Holds typed references to the six children of the list_view_title layout: two TextViews, two
 * LinearLayouts and two plain Views, each group with a today member and a last-three-days member.
 * Both inflate overloads go through bind, which checks each child in a fixed order. No instance
 * exists unless all six are found, and the RelativeLayout root is kept for getRoot.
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

/**
 * Every field is non-null on any instance, because the private constructor is only called from
 * bind after all six lookups succeed.
 */
public final class ListViewTitleBinding implements ViewBinding {
    public final TextView lastThreeDay;
    public final LinearLayout lastThreeDayTab;
    /**
     * threeTab and todayTab are plain View, so bind applies no cast to them and any widget class
     * under those IDs is accepted.
     */
    public final View threeTab;
    public final TextView today;
    public final View todayTab;
    public final LinearLayout todayTitleTab;
    private final RelativeLayout rootView;

    private ListViewTitleBinding(RelativeLayout rootView, TextView lastThreeDay, LinearLayout lastThreeDayTab,
                                 View threeTab, TextView today, View todayTab,
                                 LinearLayout todayTitleTab) {
        this.rootView = rootView;
        this.lastThreeDay = lastThreeDay;
        this.lastThreeDayTab = lastThreeDayTab;
        this.threeTab = threeTab;
        this.today = today;
        this.todayTab = todayTab;
        this.todayTitleTab = todayTitleTab;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ListViewTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ListViewTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the returned View is the layout root. Passing a parent still
        // lets the inflater create matching layout params.
        View root = inflater.inflate(R.layout.list_view_title, parent, false);
        if (attachToParent) {
            // Only runs when attachToParent is true, and parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order of lookups decides which ID the exception reports. If last_three_day and
     * last_three_day_tab exist but three_tab does not, viewId holds R.id.three_tab when the checks
     * fall through to the throw.
     */
    public static ListViewTitleBinding bind(View rootView) {
        int viewId = R.id.last_three_day;
        TextView lastThreeDay = (TextView) ViewBindings.findChildViewById(rootView, R.id.last_three_day);
        if (lastThreeDay != null) {
            viewId = R.id.last_three_day_tab;
            LinearLayout lastThreeDayTab = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.last_three_day_tab);
            if (lastThreeDayTab != null) {
                viewId = R.id.three_tab;
                View threeTab = ViewBindings.findChildViewById(rootView, R.id.three_tab);
                if (threeTab != null) {
                    viewId = R.id.today;
                    TextView today = (TextView) ViewBindings.findChildViewById(rootView, R.id.today);
                    if (today != null) {
                        viewId = R.id.today_tab;
                        View todayTab = ViewBindings.findChildViewById(rootView, R.id.today_tab);
                        if (todayTab != null) {
                            viewId = R.id.today_title_tab;
                            LinearLayout todayTitleTab = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.today_title_tab);
                            if (todayTitleTab != null) {
                                // rootView is cast to RelativeLayout here, so a tree with a root
                                // of another class throws ClassCastException after all six lookups
                                // pass.
                                return new ListViewTitleBinding((RelativeLayout) rootView, lastThreeDay, lastThreeDayTab, threeTab, today, todayTab, todayTitleTab);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form of the failing ID for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
