/*
 * Wraps the activity_step_rank layout in an object whose public final fields point at its title
 * bar, user summary views and rank list. inflate creates the tree without attaching it through the
 * inflater, optionally adds it to a parent, then delegates to bind. bind resolves all eight child
 * ids under the root in a fixed order, and all of them must exist for an instance to be created.
 * The constructor is private, so bind is the only way to get an instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ActivityStepRankBinding implements ViewBinding {
  /**
   * This is the view bind was given, returned unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final RecyclerView rankList;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as the project's own CircleImageView, so the view under user_avatar must be of that
   * class.
   */
  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final TextView userCount;

  @NonNull
  public final TextView userRank;

  private ActivityStepRankBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull RecyclerView rankList, @NonNull ImageView shareBtn,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull CircleImageView userAvatar, @NonNull TextView userCount,
      @NonNull TextView userRank) {
    this.rootView = rootView;
    this.name = name;
    this.rankList = rankList;
    this.shareBtn = shareBtn;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.userAvatar = userAvatar;
    this.userCount = userCount;
    this.userRank = userRank;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which suits setContentView(getRoot()) style
    // use.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use the parent only for layout params and return the layout
    // root itself. The explicit addView below then requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_step_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepRankBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Ids are tried in alphabetical order, so if both name and user_rank were missing the
      // exception would report name.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rank_list;
      RecyclerView rankList = ViewBindings.findChildViewById(rootView, id);
      if (rankList == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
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

      id = R.id.user_avatar;
      // The generic lookup is assigned to a CircleImageView, so a view of another class under this
      // id fails with ClassCastException here rather than being reported as missing.
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_count;
      TextView userCount = ViewBindings.findChildViewById(rootView, id);
      if (userCount == null) {
        break missingId;
      }

      id = R.id.user_rank;
      TextView userRank = ViewBindings.findChildViewById(rootView, id);
      if (userRank == null) {
        break missingId;
      }

      // Arguments are positional and must match the constructor's order exactly, since several
      // share the TextView type and a swap would still compile.
      return new ActivityStepRankBinding((RelativeLayout) rootView, name, rankList, shareBtn,
          titleLeftBtn, titleText, userAvatar, userCount, userRank);
    }
    // Only reachable via break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
