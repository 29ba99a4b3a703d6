/*
 * Binds the password-logout layout, rooted at a LinearLayout, to typed fields for its title bar,
 * code entry field, confirm button and alternative-option text. inflate builds the tree and passes
 * the root to bind, which looks up each child directly, including the title bar's own views, since
 * no nested binding is used here. bind throws with the first id it cannot find, so a returned
 * binding has every field set. logoutLayout and getRoot refer to the same LinearLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityPswLogoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etCheckCode;

  @NonNull
  public final RelativeLayout itemCode;

  /**
   * Same object as the root; bind fills it by a cast, not by an id lookup.
   */
  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView otherWayBtn;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind creates instances, after all seven lookups succeed.
   */
  private ActivityPswLogoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull Button btnOk, @NonNull EditText etCheckCode,
      @NonNull RelativeLayout itemCode, @NonNull LinearLayout logoutLayout,
      @NonNull TextView otherWayBtn, @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.btnOk = btnOk;
    this.etCheckCode = etCheckCode;
    this.itemCode = itemCode;
    this.logoutLayout = logoutLayout;
    this.otherWayBtn = otherWayBtn;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPswLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached; the caller attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPswLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_psw_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPswLogoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first, so a break leaves id naming the missing view and the
    // lookups' order decides which one is reported.
    missingId: {
      id = R.id.back_title;
      // backTitle, titleLeftBtn and titleText are found directly under the root, so all three ids
      // must exist in this layout itself.
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_checkCode;
      EditText etCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (etCheckCode == null) {
        break missingId;
      }

      id = R.id.item_code;
      RelativeLayout itemCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCode == null) {
        break missingId;
      }

      // The child lookup never matches the root itself, so the root is cast; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout logoutLayout = (LinearLayout) rootView;

      id = R.id.other_way_btn;
      TextView otherWayBtn = ViewBindings.findChildViewById(rootView, id);
      if (otherWayBtn == null) {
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

      // The root fills both the root and logoutLayout slots.
      return new ActivityPswLogoutBinding((LinearLayout) rootView, backTitle, btnOk, etCheckCode,
          itemCode, logoutLayout, otherWayBtn, titleLeftBtn, titleText);
    }
    // The full resource name of the failing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
