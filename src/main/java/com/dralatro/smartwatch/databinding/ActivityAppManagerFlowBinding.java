/*
 * Binds the flow screen layout to typed fields: eight TextViews, two RelativeLayouts, an ImageView
 * and a FlowDataChartView, all found under a RelativeLayout root. The inflate overloads create the
 * layout unattached and hand its root to bind. bind looks up each of the eleven children by ID and
 * constructs the holder only after all of them are found. A missing ID stops bind with a
 * NullPointerException naming it. A view of the wrong type under a known ID throws
 * ClassCastException instead.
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
import com.dralatro.smartwatch.xiaoxunfunction.widget.FlowDataChartView;

public final class ActivityAppManagerFlowBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView btnDetail;

    @NonNull
    public final TextView btnSetting;

    /**
     * bind assigns the lookup result to this type, so a view of any other class under chart_view
     * fails there with ClassCastException.
     */
    @NonNull
    public final FlowDataChartView chartView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final TextView limit;

    @NonNull
    public final TextView limitInfo;

    @NonNull
    public final TextView tip;

    /**
     * This and the two title fields after it are plain views looked up from the root, not grouped
     * under a nested binding.
     */
    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final ImageView titleLeftBtn;

    @NonNull
    public final TextView titleText;

    private ActivityAppManagerFlowBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView btnDetail, @NonNull TextView btnSetting,
        @NonNull FlowDataChartView chartView, @NonNull TextView dateView,
        @NonNull RelativeLayout infoLayout, @NonNull TextView limit, @NonNull TextView limitInfo,
        @NonNull TextView tip, @NonNull RelativeLayout titleLayout,
        @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.btnDetail = btnDetail;
        this.btnSetting = btnSetting;
        this.chartView = chartView;
        this.dateView = dateView;
        this.infoLayout = infoLayout;
        this.limit = limit;
        this.limitInfo = limitInfo;
        this.tip = tip;
        this.titleLayout = titleLayout;
        this.titleLeftBtn = titleLeftBtn;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppManagerFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppManagerFlowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching so that bind always receives the layout root.
        // Adding it to parent afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_app_manager_flow, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppManagerFlowBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first records its ID in id, so a break leaves the ID of the first missing
        // view for the error message below.
        missingId: {
            id = R.id.btn_detail;
            TextView btnDetail = ViewBindings.findChildViewById(rootView, id);
            if (btnDetail == null) {
                break missingId;
            }

            id = R.id.btn_setting;
            TextView btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.chart_view;
            FlowDataChartView chartView = ViewBindings.findChildViewById(rootView, id);
            if (chartView == null) {
                break missingId;
            }

            id = R.id.date_view;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.info_layout;
            RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.limit;
            TextView limit = ViewBindings.findChildViewById(rootView, id);
            if (limit == null) {
                break missingId;
            }

            id = R.id.limit_info;
            TextView limitInfo = ViewBindings.findChildViewById(rootView, id);
            if (limitInfo == null) {
                break missingId;
            }

            id = R.id.tip;
            TextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            // The ID names mix forms, for example titleLayout here and title_left_btn next. Any
            // renamed ID in the layout must match these R.id names exactly.
            id = R.id.titleLayout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.title_left_btn;
            ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (titleLeftBtn == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The arguments must follow the constructor's parameter order. Seven of them are
            // TextViews, so swapping two of those still compiles but binds the wrong views.
            return new ActivityAppManagerFlowBinding((RelativeLayout) rootView, btnDetail,
                btnSetting, chartView, dateView, infoLayout, limit, limitInfo, tip, titleLayout,
                titleLeftBtn, titleText);
        }
        // For example, if tip is missing, id holds R.id.tip and the message ends with its resource
        // name in package:id/tip form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
