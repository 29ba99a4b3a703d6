/*
 * Binds the item_contacts layout to typed fields for its avatar, three text views and the
 * LinearLayout root. The inflate overloads create the tree and pass its root to bind. bind looks
 * up cv_avatar, item_me_tip, tv_mobile and tv_nickname in that order, and throws a
 * NullPointerException naming the first one missing.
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

public final class ItemContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root directly instead of
   * searching by id.
   */
  @NonNull
  public final LinearLayout contactItem;

  @NonNull
  public final CircleImageView cvAvatar;

  @NonNull
  public final TextView itemMeTip;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvNickname;

  private ItemContactsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contactItem,
      @NonNull CircleImageView cvAvatar, @NonNull TextView itemMeTip, @NonNull TextView tvMobile,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.contactItem = contactItem;
    this.cvAvatar = cvAvatar;
    this.itemMeTip = itemMeTip;
    this.tvMobile = tvMobile;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. With attachToParent true the root is added to parent next, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.item_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This field gets no lookup and no null check, because the root itself is cast, so it can
      // never trigger the missing-id error. A root that is not a LinearLayout throws a
      // ClassCastException here, before any child is searched.
      LinearLayout contactItem = (LinearLayout) rootView;

      id = R.id.cv_avatar;
      CircleImageView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.item_me_tip;
      TextView itemMeTip = ViewBindings.findChildViewById(rootView, id);
      if (itemMeTip == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      return new ItemContactsBinding((LinearLayout) rootView, contactItem, cvAvatar, itemMeTip,
          tvMobile, tvNickname);
    }
    // If tv_mobile and tv_nickname are both absent, the tv_mobile check breaks out first, so only
    // that id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
