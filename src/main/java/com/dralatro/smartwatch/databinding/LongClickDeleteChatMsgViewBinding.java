/*
 * Binds the long_click_delete_chat_msg_view layout: the same two TextViews, delete and selected,
 * under a RelativeLayout root, with the same inflate-then-bind flow as the right-side variant.
 * bind fails with an exception naming the first missing id, so a returned binding always has both
 * views.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class LongClickDeleteChatMsgViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView selected;

  private LongClickDeleteChatMsgViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView delete, @NonNull TextView selected) {
    this.rootView = rootView;
    this.delete = delete;
    this.selected = selected;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongClickDeleteChatMsgViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument inflate forwards here with a null parent and false, which skips both
   * LayoutParams creation from a parent and the addView call.
   */
  @NonNull
  public static LongClickDeleteChatMsgViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.long_click_delete_chat_msg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongClickDeleteChatMsgViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.selected;
      TextView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout.
      return new LongClickDeleteChatMsgViewBinding((RelativeLayout) rootView, delete, selected);
    }
    // getResourceName maps the failed id back to its package:id/name form, so a missing selected
    // view yields a message ending in id/selected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
