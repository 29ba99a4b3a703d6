/*
 * Keeps typed references to the fix-location layout: a map view, a location panel with its icon,
 * title and detail text, a detail container, fix and reload buttons, and a nested toolbar binding.
 * inflate builds the layout and passes its root to bind; bind can also be called on an existing
 * root. bind checks each required child in a fixed order and throws at the first one that is
 * absent. Otherwise it passes them to the private constructor, so every field of a returned
 * binding is set.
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

import com.baidu.mapapi.map.TextureMapView;
import com.dralatro.smartwatch.R;

/**
 * Immutable: every field is final and is assigned once by the private constructor, which bind
 * calls.
 */
public final class ActivityFixLoctionBinding implements ViewBinding {
    /**
     * The layout root that getRoot returns. No field aliases it, so it is cast only when the
     * binding is built.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextureMapView baiduMapView;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final TextView fixBtn;

    @NonNull
    public final TextView locDetail;

    @NonNull
    public final ImageView locIcon;

    @NonNull
    public final TextView locTitle;

    @NonNull
    public final LinearLayout locationLayout;

    @NonNull
    public final ImageView reloadBtn;

    /**
     * Holds the toolbar as a nested binding made from the child with id titleLayout, not as the
     * view itself.
     */
    @NonNull
    public final ToolbarBackBinding titleLayout;

    private ActivityFixLoctionBinding(@NonNull RelativeLayout rootView,
            @NonNull TextureMapView baiduMapView, @NonNull LinearLayout detailLayout,
            @NonNull TextView fixBtn, @NonNull TextView locDetail, @NonNull ImageView locIcon,
            @NonNull TextView locTitle, @NonNull LinearLayout locationLayout,
            @NonNull ImageView reloadBtn, @NonNull ToolbarBackBinding titleLayout) {
        this.rootView = rootView;
        this.baiduMapView = baiduMapView;
        this.detailLayout = detailLayout;
        this.fixBtn = fixBtn;
        this.locDetail = locDetail;
        this.locIcon = locIcon;
        this.locTitle = locTitle;
        this.locationLayout = locationLayout;
        this.reloadBtn = reloadBtn;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so this equals inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityFixLoctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFixLoctionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params while inflating. Attaching happens below,
        // where a null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_fix_loction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent view in check order. Because the root
     * cast comes last, a root that is not a RelativeLayout fails only after all lookups succeed.
     */
    @NonNull
    public static ActivityFixLoctionBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        // id is assigned before each lookup, so a missing fix_btn, for example, leaves id equal to
        // R.id.fix_btn when control reaches the throw.
        missingId: {
            id = R.id.baidu_map_view;
            // findChildViewById searches the root's descendants, not the root, and returns null
            // when no view has the id.
            TextureMapView baiduMapView = ViewBindings.findChildViewById(rootView, id);
            if (baiduMapView == null) {
                break missingId;
            }

            id = R.id.detail_layout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.fix_btn;
            TextView fixBtn = ViewBindings.findChildViewById(rootView, id);
            if (fixBtn == null) {
                break missingId;
            }

            id = R.id.loc_detail;
            TextView locDetail = ViewBindings.findChildViewById(rootView, id);
            if (locDetail == null) {
                break missingId;
            }

            id = R.id.loc_icon;
            ImageView locIcon = ViewBindings.findChildViewById(rootView, id);
            if (locIcon == null) {
                break missingId;
            }

            id = R.id.loc_title;
            TextView locTitle = ViewBindings.findChildViewById(rootView, id);
            if (locTitle == null) {
                break missingId;
            }

            id = R.id.location_layout;
            LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
            if (locationLayout == null) {
                break missingId;
            }

            id = R.id.reload_btn;
            ImageView reloadBtn = ViewBindings.findChildViewById(rootView, id);
            if (reloadBtn == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            // A plain View here, because the binding stores the ToolbarBackBinding that bind
            // builds from it.
            View titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }
            ToolbarBackBinding binding_titleLayout = ToolbarBackBinding.bind(titleLayout);

            // Runs only when every lookup has succeeded. The cast here is the only place the
            // root's type is checked.
            return new ActivityFixLoctionBinding((RelativeLayout) rootView, baiduMapView,
                    detailLayout, fixBtn, locDetail, locIcon, locTitle, locationLayout,
                    reloadBtn, binding_titleLayout);
        }
        // getResourceName turns the id left by the failing check into its full package:type/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
