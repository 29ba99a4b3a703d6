/*
 * Binds the activity_user_set layout: a title bar of plain views, two text views and five rows.
 * Each row is an included layout wrapped in its own ItemIconTextArrowBinding. inflate builds the
 * tree and passes it to bind, which checks every required child by ID in declaration order and
 * wraps each row as soon as it is found. bind then returns the instance or throws, naming the
 * first absent ID; the RelativeLayout root is reached through getRoot.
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

public final class ActivityUserSetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Row fields hold the row's own binding rather than its raw view, so callers go through that
   * binding to reach the row.
   */
  @NonNull
  public final ItemIconTextArrowBinding about;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final ItemIconTextArrowBinding doubtSoft;

  @NonNull
  public final TextView logOut;

  @NonNull
  public final ItemIconTextArrowBinding msgNotify;

  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ItemIconTextArrowBinding update;

  @NonNull
  public final ItemIconTextArrowBinding watchInstruction;

  private ActivityUserSetBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemIconTextArrowBinding about, @NonNull TextView btnLogout,
      @NonNull ItemIconTextArrowBinding doubtSoft, @NonNull TextView logOut,
      @NonNull ItemIconTextArrowBinding msgNotify, @NonNull RelativeLayout titleLayout1,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull ItemIconTextArrowBinding update, @NonNull ItemIconTextArrowBinding watchInstruction) {
    this.rootView = rootView;
    this.about = about;
    this.btnLogout = btnLogout;
    this.doubtSoft = doubtSoft;
    this.logOut = logOut;
    this.msgNotify = msgNotify;
    this.titleLayout1 = titleLayout1;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.update = update;
    this.watchInstruction = watchInstruction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with attachment done below, so the returned binding wraps the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.activity_user_set, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about;
      // Looked up as a plain View because it is an included row; only after the null check is it
      // handed to the row binding.
      View about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }
      // Wrapping happens before later lookups, so the row binding's bind runs even if a later ID
      // turns out to be missing.
      ItemIconTextArrowBinding binding_about = ItemIconTextArrowBinding.bind(about);

      id = R.id.btn_logout;
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.doubt_soft;
      View doubtSoft = ViewBindings.findChildViewById(rootView, id);
      if (doubtSoft == null) {
        break missingId;
      }
      ItemIconTextArrowBinding binding_doubtSoft = ItemIconTextArrowBinding.bind(doubtSoft);

      id = R.id.log_out;
      TextView logOut = ViewBindings.findChildViewById(rootView, id);
      if (logOut == null) {
        break missingId;
      }

      id = R.id.msgNotify;
      View msgNotify = ViewBindings.findChildViewById(rootView, id);
      if (msgNotify == null) {
        break missingId;
      }
      ItemIconTextArrowBinding binding_msgNotify = ItemIconTextArrowBinding.bind(msgNotify);

      // Unlike the included rows, the title bar views are separate direct lookups, so each must
      // exist under its own ID.
      id = R.id.titleLayout1;
      RelativeLayout titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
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

      id = R.id.update;
      View update = ViewBindings.findChildViewById(rootView, id);
      if (update == null) {
        break missingId;
      }
      ItemIconTextArrowBinding binding_update = ItemIconTextArrowBinding.bind(update);

      id = R.id.watch_instruction;
      View watchInstruction = ViewBindings.findChildViewById(rootView, id);
      if (watchInstruction == null) {
        break missingId;
      }
      ItemIconTextArrowBinding binding_watchInstruction = ItemIconTextArrowBinding.bind(watchInstruction);

      // Argument order must match the constructor's parameter list; several
      // ItemIconTextArrowBinding and TextView arguments sit side by side, so swapping two of them
      // would still compile.
      return new ActivityUserSetBinding((RelativeLayout) rootView, binding_about, btnLogout,
          binding_doubtSoft, logOut, binding_msgNotify, titleLayout1, titleLeftBtn, titleText,
          binding_update, binding_watchInstruction);
    }
    // Reached only through a break; id names the missing view, so if watch_instruction is absent
    // after all the others were found, the message ends in id/watch_instruction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
