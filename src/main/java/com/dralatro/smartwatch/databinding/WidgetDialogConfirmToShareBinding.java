/*
 * Binds the widget_dialog_confirm_to_share layout, whose root is a CardView, to seven views: a
 * content text, cancel and sure buttons, a divider, an image, a title row layout and a title text.
 * Both inflate overloads end in bind, which can also be called on a root inflated elsewhere. bind
 * resolves the children one by one in a fixed order. It constructs the binding only if all are
 * present, and otherwise throws with the resource name of the first missing ID.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class WidgetDialogConfirmToShareBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final Button dialogBtnCancel;

  @NonNull
  public final Button dialogBtnSure;

  /**
   * Typed as a plain View, so the divider lookup accepts any view class that has this ID.
   */
  @NonNull
  public final View dialogDivider;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout layoutTitleLine0;

  @NonNull
  public final TextView titleText;

  private WidgetDialogConfirmToShareBinding(@NonNull CardView rootView, @NonNull TextView content,
      @NonNull Button dialogBtnCancel, @NonNull Button dialogBtnSure, @NonNull View dialogDivider,
      @NonNull ImageView img, @NonNull RelativeLayout layoutTitleLine0,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.content = content;
    this.dialogBtnCancel = dialogBtnCancel;
    this.dialogBtnSure = dialogBtnSure;
    this.dialogDivider = dialogDivider;
    this.img = img;
    this.layoutTitleLine0 = layoutTitleLine0;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogConfirmToShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogConfirmToShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the CardView as the returned root. Attaching is a separate addView,
    // so asking to attach with a null parent throws.
    View root = inflater.inflate(R.layout.widget_dialog_confirm_to_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogConfirmToShareBinding bind(@NonNull View rootView) {
    int id;
    // A missing view stores its ID and breaks to the throw after this block, so later lookups are
    // skipped. If content and img are both absent, the message names content because it is checked
    // first.
    missingId: {
      TextView content = ViewBindings.findChildViewById(rootView, R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      Button dialogBtnCancel = ViewBindings.findChildViewById(rootView, R.id.dialog_btn_cancel);
      if (dialogBtnCancel == null) {
        id = R.id.dialog_btn_cancel;
        break missingId;
      }
      Button dialogBtnSure = ViewBindings.findChildViewById(rootView, R.id.dialog_btn_sure);
      if (dialogBtnSure == null) {
        id = R.id.dialog_btn_sure;
        break missingId;
      }
      View dialogDivider = ViewBindings.findChildViewById(rootView, R.id.dialog_divider);
      if (dialogDivider == null) {
        id = R.id.dialog_divider;
        break missingId;
      }
      ImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        id = R.id.img;
        break missingId;
      }
      RelativeLayout layoutTitleLine0 = ViewBindings.findChildViewById(rootView, R.id.layout_title_line0);
      if (layoutTitleLine0 == null) {
        id = R.id.layout_title_line0;
        break missingId;
      }
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
      if (titleText == null) {
        id = R.id.titleText;
        break missingId;
      }
      // After all seven lookups succeed, the root must still be a CardView; otherwise this cast
      // throws ClassCastException.
      return new WidgetDialogConfirmToShareBinding((CardView) rootView, content, dialogBtnCancel,
          dialogBtnSure, dialogDivider, img, layoutTitleLine0, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
