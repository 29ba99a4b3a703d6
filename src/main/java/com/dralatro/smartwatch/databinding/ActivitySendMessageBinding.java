/*
 * Holds typed references to the views of the activity_send_message layout, whose root is a
 * LinearLayout. Inflation goes through bind, which finds charge_info_tip, message_content,
 * receiver and send_btn by ID in that order. It throws a NullPointerException naming the first one
 * not found. messageLayout needs no lookup because it is the root view itself.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivitySendMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeInfoTip;

  @NonNull
  public final EditText messageContent;

  /**
   * Same object as rootView and getRoot(), set by casting the root in bind.
   */
  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final EditText receiver;

  @NonNull
  public final ImageView sendBtn;

  private ActivitySendMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeInfoTip, @NonNull EditText messageContent,
      @NonNull LinearLayout messageLayout, @NonNull EditText receiver,
      @NonNull ImageView sendBtn) {
    this.rootView = rootView;
    this.chargeInfoTip = chargeInfoTip;
    this.messageContent = messageContent;
    this.messageLayout = messageLayout;
    this.receiver = receiver;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the parent only shapes the root's layout params. With true it also
   * receives the root through addView, so it must then be non-null.
   */
  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendMessageBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the failed ID. For example, a
    // layout without send_btn passes the first three checks and ends at the throw with id equal to
    // R.id.send_btn.
    missingId: {
      id = R.id.charge_info_tip;
      TextView chargeInfoTip = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoTip == null) {
        break missingId;
      }

      id = R.id.message_content;
      EditText messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, before receiver and send_btn
      // are looked up.
      LinearLayout messageLayout = (LinearLayout) rootView;

      id = R.id.receiver;
      EditText receiver = ViewBindings.findChildViewById(rootView, id);
      if (receiver == null) {
        break missingId;
      }

      id = R.id.send_btn;
      ImageView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      return new ActivitySendMessageBinding((LinearLayout) rootView, chargeInfoTip, messageContent,
          messageLayout, receiver, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
