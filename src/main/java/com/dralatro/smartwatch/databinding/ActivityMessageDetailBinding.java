/*
 * Builds an object whose public final fields point straight at the views of the inflated
 * R.layout.activity_message_detail tree, so callers skip repeated id lookups. Both inflate
 * overloads create the tree and hand its root to bind. bind looks up every required id in a fixed
 * order and throws on the first one that is absent. The included noData block is wrapped in its
 * own NodataTipsLayoutBinding. smsLayout is the root itself, not a child found by id. A finished
 * instance holds no other state, and its fields never change.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * Only bind can call the private constructor, and it does so only after every lookup succeeded, so
 * no field of an instance is ever null.
 */
public final class ActivityMessageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView deleteMessageBtn;

  @NonNull
  public final ImageButton ibChoseLocalPhone;

  @NonNull
  public final LinearLayout inputMessageLayout;

  @NonNull
  public final RelativeLayout manageMessageLayout;

  @NonNull
  public final EditText messageContent;

  @NonNull
  public final ListView messageList;

  @NonNull
  public final View msgDiv;

  /**
   * Holds a binding for an included layout rather than a plain view, so the included layout's
   * children are reached through this object.
   */
  @NonNull
  public final NodataTipsLayoutBinding noData;

  @NonNull
  public final EditText receiverEd;

  @NonNull
  public final ImageView selectMessageStateIcon;

  @NonNull
  public final TextView selectMessageStateText;

  @NonNull
  public final ImageView sendBtn;

  @NonNull
  public final LinearLayout sendMessageLayout;

  /**
   * Refers to the same object as rootView, because bind takes it from the root cast rather than
   * from a child lookup.
   */
  @NonNull
  public final RelativeLayout smsLayout;

  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityMessageDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn,
      @NonNull ImageView deleteMessageBtn, @NonNull ImageButton ibChoseLocalPhone,
      @NonNull LinearLayout inputMessageLayout, @NonNull RelativeLayout manageMessageLayout,
      @NonNull EditText messageContent, @NonNull ListView messageList, @NonNull View msgDiv,
      @NonNull NodataTipsLayoutBinding noData, @NonNull EditText receiverEd,
      @NonNull ImageView selectMessageStateIcon, @NonNull TextView selectMessageStateText,
      @NonNull ImageView sendBtn, @NonNull LinearLayout sendMessageLayout,
      @NonNull RelativeLayout smsLayout, @NonNull RelativeLayout titleLayout1,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btn = btn;
    this.deleteMessageBtn = deleteMessageBtn;
    this.ibChoseLocalPhone = ibChoseLocalPhone;
    this.inputMessageLayout = inputMessageLayout;
    this.manageMessageLayout = manageMessageLayout;
    this.messageContent = messageContent;
    this.messageList = messageList;
    this.msgDiv = msgDiv;
    this.noData = noData;
    this.receiverEd = receiverEd;
    this.selectMessageStateIcon = selectMessageStateIcon;
    this.selectMessageStateText = selectMessageStateText;
    this.sendBtn = sendBtn;
    this.sendMessageLayout = sendMessageLayout;
    this.smsLayout = smsLayout;
    this.titleLayout1 = titleLayout1;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached
    // from any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so the attach step happens in one place below; a given
    // parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and that case needs a non-null parent for this call
      // to succeed.
      parent.addView(root);
    }
    // Any required id absent from the freshly inflated tree surfaces here as bind's exception.
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Assigning id before each lookup keeps it equal to the view just searched for, so a break
      // leaves the failing id behind; reordering these steps changes which id is reported when
      // several are missing.
      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.delete_message_btn;
      ImageView deleteMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteMessageBtn == null) {
        break missingId;
      }

      id = R.id.ib_chose_local_phone;
      ImageButton ibChoseLocalPhone = ViewBindings.findChildViewById(rootView, id);
      if (ibChoseLocalPhone == null) {
        break missingId;
      }

      id = R.id.input_message_layout;
      LinearLayout inputMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputMessageLayout == null) {
        break missingId;
      }

      id = R.id.manage_message_layout;
      RelativeLayout manageMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageMessageLayout == null) {
        break missingId;
      }

      id = R.id.message_content;
      EditText messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_list;
      ListView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.msg_div;
      View msgDiv = ViewBindings.findChildViewById(rootView, id);
      if (msgDiv == null) {
        break missingId;
      }

      id = R.id.no_data;
      // Fetched as a plain View because the included layout is handed to its own binding class on
      // the next line.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      NodataTipsLayoutBinding binding_noData = NodataTipsLayoutBinding.bind(noData);

      id = R.id.receiver_ed;
      EditText receiverEd = ViewBindings.findChildViewById(rootView, id);
      if (receiverEd == null) {
        break missingId;
      }

      id = R.id.select_message_state_icon;
      ImageView selectMessageStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectMessageStateIcon == null) {
        break missingId;
      }

      id = R.id.select_message_state_text;
      TextView selectMessageStateText = ViewBindings.findChildViewById(rootView, id);
      if (selectMessageStateText == null) {
        break missingId;
      }

      id = R.id.send_btn;
      ImageView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.send_message_layout;
      LinearLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageLayout == null) {
        break missingId;
      }

      // Cast instead of looked up; a root that is not a RelativeLayout throws ClassCastException
      // here, before the ids below are checked.
      RelativeLayout smsLayout = (RelativeLayout) rootView;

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

      // Reached only when all seventeen child lookups found a view; the root is cast again for the
      // private rootView field.
      return new ActivityMessageDetailBinding((RelativeLayout) rootView, btn, deleteMessageBtn,
          ibChoseLocalPhone, inputMessageLayout, manageMessageLayout, messageContent, messageList,
          msgDiv, binding_noData, receiverEd, selectMessageStateIcon, selectMessageStateText,
          sendBtn, sendMessageLayout, smsLayout, titleLayout1, titleLeftBtn, titleText);
    }
    // Turns the numeric id left by the break into its resource name, so a missing send_btn is
    // reported as a name in the usual package:type/entry form rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends bind with an exception rather than a null result, so a caller never
    // receives an instance with an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
