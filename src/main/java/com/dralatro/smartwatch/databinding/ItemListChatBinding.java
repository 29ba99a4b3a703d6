/*
 * Gives typed access to the views of the item_list_chat layout. Either inflate overload builds the
 * view tree and passes its root to bind. bind looks up each required child by id once, throws if
 * one is absent, and hands the results to the private constructor, which stores them in final
 * fields. The views form two parallel sets, baby_* and group_*, each a RelativeLayout holding a
 * FrameLayout, a CircleImageView and four TextViews, plus two ImageViews and a title. After
 * construction the binding keeps no other state and does no further lookups.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

/**
 * Instances come only from bind because the constructor is private, so every field is non-null
 * once a binding exists.
 */
public final class ItemListChatBinding implements ViewBinding {
    /**
     * The inflated root; getRoot returns it, and the same object is stored again as itemLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout babyItem;

    @NonNull
    public final FrameLayout babyItemCv;

    @NonNull
    public final CircleImageView babyItemCvAvatar;

    @NonNull
    public final TextView babyItemTvContent;

    @NonNull
    public final TextView babyItemTvCs;

    @NonNull
    public final TextView babyItemTvNickname;

    @NonNull
    public final TextView babyItemTvTime;

    @NonNull
    public final ImageView deviceRelativeIcon;

    @NonNull
    public final RelativeLayout groupItem;

    @NonNull
    public final FrameLayout groupItemAvatar;

    @NonNull
    public final CircleImageView groupItemAvatarLayout;

    @NonNull
    public final TextView groupItemTvContent;

    @NonNull
    public final TextView groupItemTvCs;

    @NonNull
    public final TextView groupItemTvNickname;

    @NonNull
    public final TextView groupItemTvTime;

    /**
     * Not a separate child but the root itself, so itemLayout == getRoot() always holds.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final ImageView relativeIcon;

    @NonNull
    public final TextView title;

    /**
     * Only stores the references and checks none of them; it relies on bind having rejected every
     * null first.
     */
    private ItemListChatBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout babyItem,
            @NonNull FrameLayout babyItemCv, @NonNull CircleImageView babyItemCvAvatar,
            @NonNull TextView babyItemTvContent, @NonNull TextView babyItemTvCs,
            @NonNull TextView babyItemTvNickname, @NonNull TextView babyItemTvTime,
            @NonNull ImageView deviceRelativeIcon, @NonNull RelativeLayout groupItem,
            @NonNull FrameLayout groupItemAvatar, @NonNull CircleImageView groupItemAvatarLayout,
            @NonNull TextView groupItemTvContent, @NonNull TextView groupItemTvCs,
            @NonNull TextView groupItemTvNickname, @NonNull TextView groupItemTvTime,
            @NonNull LinearLayout itemLayout, @NonNull ImageView relativeIcon,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.babyItem = babyItem;
        this.babyItemCv = babyItemCv;
        this.babyItemCvAvatar = babyItemCvAvatar;
        this.babyItemTvContent = babyItemTvContent;
        this.babyItemTvCs = babyItemTvCs;
        this.babyItemTvNickname = babyItemTvNickname;
        this.babyItemTvTime = babyItemTvTime;
        this.deviceRelativeIcon = deviceRelativeIcon;
        this.groupItem = groupItem;
        this.groupItemAvatar = groupItemAvatar;
        this.groupItemAvatarLayout = groupItemAvatarLayout;
        this.groupItemTvContent = groupItemTvContent;
        this.groupItemTvCs = groupItemTvCs;
        this.groupItemTvNickname = groupItemTvNickname;
        this.groupItemTvTime = groupItemTvTime;
        this.itemLayout = itemLayout;
        this.relativeIcon = relativeIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    @NonNull
    public static ItemListChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater only so it can build layout params for the root; attaching
     * happens here through addView, and only when attachToParent is true, in which case parent
     * must be non-null.
     */
    @NonNull
    public static ItemListChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root rather than the parent,
        // which is what bind must receive for its casts and lookups.
        View root = inflater.inflate(R.layout.item_list_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the LinearLayout root of this layout; the casts throw ClassCastException
     * for any other root type, and a missing child ends in the exception below.
     */
    @NonNull
    public static ItemListChatBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id of the first view that
        // was not found.
        int id;
        // A failed lookup breaks out of this labeled block to the error path; the block's last
        // statement is a return, so a successful bind never reaches the code after it.
        missingId: {
            // Lookup order decides only the error text: if both baby_item and title are absent,
            // the message names baby_item because it is checked first.
            id = R.id.baby_item;
            // findChildViewById searches the descendants of rootView, not rootView itself.
            RelativeLayout babyItem = ViewBindings.findChildViewById(rootView, id);
            if (babyItem == null) {
                break missingId;
            }

            id = R.id.baby_item_cv;
            FrameLayout babyItemCv = ViewBindings.findChildViewById(rootView, id);
            if (babyItemCv == null) {
                break missingId;
            }

            id = R.id.baby_item_cv_avatar;
            CircleImageView babyItemCvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (babyItemCvAvatar == null) {
                break missingId;
            }

            id = R.id.baby_item_tv_content;
            TextView babyItemTvContent = ViewBindings.findChildViewById(rootView, id);
            if (babyItemTvContent == null) {
                break missingId;
            }

            id = R.id.baby_item_tv_cs;
            TextView babyItemTvCs = ViewBindings.findChildViewById(rootView, id);
            if (babyItemTvCs == null) {
                break missingId;
            }

            id = R.id.baby_item_tv_nickname;
            TextView babyItemTvNickname = ViewBindings.findChildViewById(rootView, id);
            if (babyItemTvNickname == null) {
                break missingId;
            }

            id = R.id.baby_item_tv_time;
            TextView babyItemTvTime = ViewBindings.findChildViewById(rootView, id);
            if (babyItemTvTime == null) {
                break missingId;
            }

            id = R.id.device_relative_icon;
            ImageView deviceRelativeIcon = ViewBindings.findChildViewById(rootView, id);
            if (deviceRelativeIcon == null) {
                break missingId;
            }

            id = R.id.group_item;
            RelativeLayout groupItem = ViewBindings.findChildViewById(rootView, id);
            if (groupItem == null) {
                break missingId;
            }

            id = R.id.group_item_avatar;
            FrameLayout groupItemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (groupItemAvatar == null) {
                break missingId;
            }

            id = R.id.group_item_avatar_layout;
            CircleImageView groupItemAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupItemAvatarLayout == null) {
                break missingId;
            }

            id = R.id.group_item_tv_content;
            TextView groupItemTvContent = ViewBindings.findChildViewById(rootView, id);
            if (groupItemTvContent == null) {
                break missingId;
            }

            id = R.id.group_item_tv_cs;
            TextView groupItemTvCs = ViewBindings.findChildViewById(rootView, id);
            if (groupItemTvCs == null) {
                break missingId;
            }

            id = R.id.group_item_tv_nickname;
            TextView groupItemTvNickname = ViewBindings.findChildViewById(rootView, id);
            if (groupItemTvNickname == null) {
                break missingId;
            }

            id = R.id.group_item_tv_time;
            TextView groupItemTvTime = ViewBindings.findChildViewById(rootView, id);
            if (groupItemTvTime == null) {
                break missingId;
            }

            // No lookup is needed here because the root is the view this field refers to; the cast
            // shares the type rule of the constructor call below.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = R.id.relative_icon;
            ImageView relativeIcon = ViewBindings.findChildViewById(rootView, id);
            if (relativeIcon == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new ItemListChatBinding((LinearLayout) rootView, babyItem, babyItemCv,
                    babyItemCvAvatar, babyItemTvContent, babyItemTvCs, babyItemTvNickname,
                    babyItemTvTime, deviceRelativeIcon, groupItem, groupItemAvatar,
                    groupItemAvatarLayout, groupItemTvContent, groupItemTvCs, groupItemTvNickname,
                    groupItemTvTime, itemLayout, relativeIcon, title);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view therefore fails at bind time instead of later, when
        // a field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
