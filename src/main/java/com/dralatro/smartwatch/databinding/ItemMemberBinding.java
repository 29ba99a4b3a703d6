/*
 * Gives typed access to the item_member layout: a LinearLayout root with a CircleImageView avatar
 * and two TextViews. The inflate overloads build the tree and pass its root to bind. bind finds
 * the three children by id, stores the root a second time as memberLayout, and throws with the
 * resource name of the first missing child. All fields are final and non-null once a binding
 * exists.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ItemMemberBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CircleImageView itemMemberAvatar;

    @NonNull
    public final TextView itemMemberManagerSign;

    @NonNull
    public final TextView itemMemberName;

    /**
     * The root itself, so memberLayout and getRoot() return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout memberLayout;

    /**
     * Private; bind is the only caller and has already rejected nulls, so no checks are made here.
     */
    private ItemMemberBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView itemMemberAvatar, @NonNull TextView itemMemberManagerSign,
            @NonNull TextView itemMemberName, @NonNull LinearLayout memberLayout) {
        this.rootView = rootView;
        this.itemMemberAvatar = itemMemberAvatar;
        this.itemMemberManagerSign = itemMemberManagerSign;
        this.itemMemberName = itemMemberName;
        this.memberLayout = memberLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is given to the inflater for layout params only; when attachToParent is true it must
     * be non-null, since addView is called on it.
     */
    @NonNull
    public static ItemMemberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching in the inflater keeps root equal to this layout's own root, as bind
        // requires.
        View root = inflater.inflate(R.layout.item_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMemberBinding bind(@NonNull View rootView) {
        // Updated before each lookup so the throw below names the view that failed.
        int id;
        missingId: {
            // Checked first, so if every child is missing the message names item_member_avatar.
            id = R.id.item_member_avatar;
            CircleImageView itemMemberAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemMemberAvatar == null) {
                break missingId;
            }

            id = R.id.item_member_manager_sign;
            TextView itemMemberManagerSign = ViewBindings.findChildViewById(rootView, id);
            if (itemMemberManagerSign == null) {
                break missingId;
            }

            id = R.id.item_member_name;
            TextView itemMemberName = ViewBindings.findChildViewById(rootView, id);
            if (itemMemberName == null) {
                break missingId;
            }

            // No lookup, because findChildViewById searches only below rootView; this cast throws
            // if the root is not a LinearLayout.
            LinearLayout memberLayout = (LinearLayout) rootView;

            return new ItemMemberBinding((LinearLayout) rootView, itemMemberAvatar,
                    itemMemberManagerSign, itemMemberName, memberLayout);
        }
        // Resolves the numeric id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
