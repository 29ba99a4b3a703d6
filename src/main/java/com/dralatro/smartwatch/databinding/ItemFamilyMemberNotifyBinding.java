/*
 * Binds the item_family_member_notify layout: a LinearLayout root with an avatar, a selection
 * image and a name text. inflate creates the tree and calls bind, which finds the three children
 * by id; memberLayout is not looked up but is the root itself, so the binding exposes the root
 * twice, once privately and once as a public field.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ItemFamilyMemberNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView itemMemberAvatar;

  @NonNull
  public final ImageView itemMemberAvatarSel;

  @NonNull
  public final TextView itemMemberName;

  /**
   * Same object as rootView, cast in bind.
   */
  @NonNull
  public final LinearLayout memberLayout;

  private ItemFamilyMemberNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView itemMemberAvatar, @NonNull ImageView itemMemberAvatarSel,
      @NonNull TextView itemMemberName, @NonNull LinearLayout memberLayout) {
    this.rootView = rootView;
    this.itemMemberAvatar = itemMemberAvatar;
    this.itemMemberAvatarSel = itemMemberAvatarSel;
    this.itemMemberName = itemMemberName;
    this.memberLayout = memberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFamilyMemberNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyMemberNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root when asked; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_family_member_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyMemberNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups in order; any null breaks out with id naming the view that was missing.
    missingId: {
      id = R.id.item_member_avatar;
      CircleImageView itemMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberAvatar == null) {
        break missingId;
      }

      id = R.id.item_member_avatar_sel;
      ImageView itemMemberAvatarSel = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberAvatarSel == null) {
        break missingId;
      }

      id = R.id.item_member_name;
      TextView itemMemberName = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberName == null) {
        break missingId;
      }

      // Needs no null check because the root always exists, and id is left unchanged since nothing
      // here can be missing; a root that is not a LinearLayout throws ClassCastException instead.
      LinearLayout memberLayout = (LinearLayout) rootView;

      return new ItemFamilyMemberNotifyBinding((LinearLayout) rootView, itemMemberAvatar,
          itemMemberAvatarSel, itemMemberName, memberLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
