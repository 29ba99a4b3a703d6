/*
 * Binds the widget_dialog_wait layout: a RelativeLayout root holding one content text view and two
 * image views. inflate feeds the new tree to bind, which requires all three ids and otherwise
 * throws naming the first one absent.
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

public final class WidgetDialogWaitBinding implements ViewBinding {
  /**
   * The root returned by getRoot, obtained by casting the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView progressbar;

  @NonNull
  public final ImageView result;

  private WidgetDialogWaitBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull ImageView progressbar, @NonNull ImageView result) {
    this.rootView = rootView;
    this.content = content;
    this.progressbar = progressbar;
    this.result = result;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent, so there are no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and addView does the attaching. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_dialog_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDialogWaitBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks content, then progressbar, then result. If progressbar is missing, id stays
    // R.id.progressbar and result is never searched.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ImageView progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.result;
      ImageView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new WidgetDialogWaitBinding((RelativeLayout) rootView, content, progressbar, result);
    }
    // Reached only by a break, so id names the first missing view in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
