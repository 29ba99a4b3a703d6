/*
 * Binds the app time screen layout to typed fields: a MagicIndicator, a ViewPager2 and a title
 * area with an ImageView and a TextView, under a RelativeLayout root. inflate creates the layout
 * unattached, optionally adds it to a parent, and passes the root to bind. bind finds all five
 * children by ID or throws a NullPointerException naming the first one missing.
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
import androidx.viewpager2.widget.ViewPager2;

import com.dralatro.smartwatch.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityAppManagerTimeBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MagicIndicator indicatorAppTime;

    @NonNull
    public final ViewPager2 pager2;

    @NonNull
    public final RelativeLayout titleLayout;

    @NonNull
    public final ImageView titleLeftBtn;

    @NonNull
    public final TextView titleText;

    private ActivityAppManagerTimeBinding(@NonNull RelativeLayout rootView,
        @NonNull MagicIndicator indicatorAppTime, @NonNull ViewPager2 pager2,
        @NonNull RelativeLayout titleLayout, @NonNull ImageView titleLeftBtn,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.indicatorAppTime = indicatorAppTime;
        this.pager2 = pager2;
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
    public static ActivityAppManagerTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppManagerTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached lets bind get the layout root. When attachToParent is true, parent
        // must be non-null for addView to succeed.
        View root = inflater.inflate(R.layout.activity_app_manager_time, parent, false);
        if (attachToParent) {
          parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppManagerTimeBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so after a break it holds the ID of the missing view.
        missingId: {
            id = R.id.indicator_app_time;
            MagicIndicator indicatorAppTime = ViewBindings.findChildViewById(rootView, id);
            if (indicatorAppTime == null) {
                break missingId;
            }

            id = R.id.pager2;
            ViewPager2 pager2 = ViewBindings.findChildViewById(rootView, id);
            if (pager2 == null) {
                break missingId;
            }

            // ActivityAppManagerFlowBinding looks up the same R.id.titleLayout. Each lookup only
            // searches under its own rootView, so the two layouts do not clash.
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

            return new ActivityAppManagerTimeBinding((RelativeLayout) rootView, indicatorAppTime,
                pager2, titleLayout, titleLeftBtn, titleText);
        }
        // For example, if pager2 is missing, the message is "Missing required view with ID: "
        // followed by its package:id/pager2 name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
