/*
 * Gives typed access to the five required children of the activity_upload_watch_log layout: two
 * text inputs, two text views and a radio group. Both inflate overloads create the tree and pass
 * it to bind. bind looks up every child by ID in a fixed order and either builds the instance or
 * throws, naming the first absent ID.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityUploadWatchLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView sendCmd;

  @NonNull
  public final RadioGroup type;

  @NonNull
  public final TextView userCmd;

  @NonNull
  public final EditText userCmdInput;

  private ActivityUploadWatchLogBinding(@NonNull LinearLayout rootView, @NonNull EditText input,
      @NonNull TextView sendCmd, @NonNull RadioGroup type, @NonNull TextView userCmd,
      @NonNull EditText userCmdInput) {
    this.rootView = rootView;
    this.input = input;
    this.sendCmd = sendCmd;
    this.type = type;
    this.userCmd = userCmd;
    this.userCmdInput = userCmdInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadWatchLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadWatchLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so bind receives the inflated root instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_upload_watch_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadWatchLogBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the throw below and skips construction; reaching the return
    // means all five views were found.
    missingId: {
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.send_cmd;
      TextView sendCmd = ViewBindings.findChildViewById(rootView, id);
      if (sendCmd == null) {
        break missingId;
      }

      id = R.id.type;
      RadioGroup type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.user_cmd;
      TextView userCmd = ViewBindings.findChildViewById(rootView, id);
      if (userCmd == null) {
        break missingId;
      }

      id = R.id.user_cmd_input;
      EditText userCmdInput = ViewBindings.findChildViewById(rootView, id);
      if (userCmdInput == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new ActivityUploadWatchLogBinding((LinearLayout) rootView, input, sendCmd, type,
          userCmd, userCmdInput);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a package:id/entry
    // name, such as one ending in id/type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
