/*
 * Binds the app record layout to typed fields: a ListView, tab TextViews and LinearLayouts, two
 * plain marker views, a no-data label, a title RelativeLayout and an included toolbar. inflate
 * creates the layout unattached, optionally adds it to a parent, and passes the root to bind. bind
 * casts the root, finds each required child in a fixed order and wraps the include in a
 * ToolbarBackBinding. A missing child throws a NullPointerException naming its ID.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityAppRecordBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as rootView, since bind casts the root into both.
     */
    @NonNull
    public final RelativeLayout appRecordLayout;

    @NonNull
    public final ListView appRecordList;

    @NonNull
    public final TextView layoutLastThreeDay;

    @NonNull
    public final LinearLayout layoutLastThreeDayTab;

    /**
     * This field and layoutTodayTab are typed as View, so any view class under those IDs is
     * accepted without a ClassCastException.
     */
    @NonNull
    public final View layoutThreeTab;

    @NonNull
    public final TextView layoutToday;

    @NonNull
    public final View layoutTodayTab;

    @NonNull
    public final LinearLayout layoutTodayTitleTab;

    @NonNull
    public final TextView noData;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * This is a nested binding for the included toolbar. It is separate from titleLayout, which
     * bind finds under a different ID.
     */
    @NonNull
    public final ToolbarBackBinding titleLayout1;

    private ActivityAppRecordBinding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout appRecordLayout, @NonNull ListView appRecordList,
        @NonNull TextView layoutLastThreeDay, @NonNull LinearLayout layoutLastThreeDayTab,
        @NonNull View layoutThreeTab, @NonNull TextView layoutToday, @NonNull View layoutTodayTab,
        @NonNull LinearLayout layoutTodayTitleTab, @NonNull TextView noData,
        @NonNull RelativeLayout titleLayout, @NonNull ToolbarBackBinding titleLayout1) {
        this.rootView = rootView;
        this.appRecordLayout = appRecordLayout;
        this.appRecordList = appRecordList;
        this.layoutLastThreeDay = layoutLastThreeDay;
        this.layoutLastThreeDayTab = layoutLastThreeDayTab;
        this.layoutThreeTab = layoutThreeTab;
        this.layoutToday = layoutToday;
        this.layoutTodayTab = layoutTodayTab;
        this.layoutTodayTitleTab = layoutTodayTitleTab;
        this.noData = noData;
        this.titleLayout = titleLayout;
        this.titleLayout1 = titleLayout1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters during inflation. Attaching happens
        // afterwards, and fails with a NullPointerException if attachToParent is true and parent
        // is null.
        View root = inflater.inflate(R.layout.activity_app_record, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppRecordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root is cast before any lookup. A root that is not a RelativeLayout throws
            // ClassCastException before any missing-ID check can run.
            RelativeLayout appRecordLayout = (RelativeLayout) rootView;

            // id is set before each lookup so that a break leaves the first missing view's ID for
            // the message below.
            id = R.id.app_record_list;
            ListView appRecordList = ViewBindings.findChildViewById(rootView, id);
            if (appRecordList == null) {
                break missingId;
            }

            id = R.id.layout_last_three_day;
            TextView layoutLastThreeDay = ViewBindings.findChildViewById(rootView, id);
            if (layoutLastThreeDay == null) {
                break missingId;
            }

            id = R.id.layout_last_three_day_tab;
            LinearLayout layoutLastThreeDayTab = ViewBindings.findChildViewById(rootView, id);
            if (layoutLastThreeDayTab == null) {
                break missingId;
            }

            id = R.id.layout_three_tab;
            View layoutThreeTab = ViewBindings.findChildViewById(rootView, id);
            if (layoutThreeTab == null) {
                break missingId;
            }

            id = R.id.layout_today;
            TextView layoutToday = ViewBindings.findChildViewById(rootView, id);
            if (layoutToday == null) {
                break missingId;
            }

            id = R.id.layout_today_tab;
            View layoutTodayTab = ViewBindings.findChildViewById(rootView, id);
            if (layoutTodayTab == null) {
                break missingId;
            }

            id = R.id.layout_today_title_tab;
            LinearLayout layoutTodayTitleTab = ViewBindings.findChildViewById(rootView, id);
            if (layoutTodayTitleTab == null) {
                break missingId;
            }

            id = R.id.no_data;
            TextView noData = ViewBindings.findChildViewById(rootView, id);
            if (noData == null) {
                break missingId;
            }

            // title_layout and titleLayout1 are two distinct IDs, and both views are required.
            id = R.id.title_layout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.titleLayout1;
            // The include is first checked as a plain View, so a missing include is reported under
            // titleLayout1 before ToolbarBackBinding.bind is called.
            View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout1 == null) {
                break missingId;
            }
            ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

            // Argument order must match the constructor. Several arguments share a type, such as
            // three TextViews and two Views, so a swap compiles but binds the wrong view.
            return new ActivityAppRecordBinding((RelativeLayout) rootView, appRecordLayout,
                appRecordList, layoutLastThreeDay, layoutLastThreeDayTab, layoutThreeTab,
                layoutToday, layoutTodayTab, layoutTodayTitleTab, noData, titleLayout,
                binding_titleLayout1);
        }
        // For example, if layout_today is missing, the exception message ends with its
        // package:id/layout_today resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
