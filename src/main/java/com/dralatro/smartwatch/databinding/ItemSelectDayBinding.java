/*
 * Binds the item_select_day layout. bind looks up a CheckBox and a TextView among the
 * RelativeLayout root's descendants and keeps both in final fields. inflate builds the tree and
 * passes its root to bind, and a missing view makes bind throw instead of returning a holder.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemSelectDayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox checkBtn;

    @NonNull
    public final TextView dayText;

    private ItemSelectDayBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBtn,
            @NonNull TextView dayText) {
        this.rootView = rootView;
        this.checkBtn = checkBtn;
        this.dayText = dayText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is done separately, so bind gets the
        // inflated root and not the parent.
        View root = inflater.inflate(R.layout.item_select_day, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectDayBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so a break reports the first missing view. For example, if
        // check_btn is absent, id stays R.id.check_btn and day_text is never searched.
        missingId: {
            id = R.id.check_btn;
            CheckBox checkBtn = ViewBindings.findChildViewById(rootView, id);
            if (checkBtn == null) {
                break missingId;
            }

            id = R.id.day_text;
            TextView dayText = ViewBindings.findChildViewById(rootView, id);
            if (dayText == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, only after both
            // lookups succeed.
            return new ItemSelectDayBinding((RelativeLayout) rootView, checkBtn, dayText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
