/*
 * Binds the item_edittext layout: inflate builds the view tree and passes its root to bind, which
 * finds the delete image and the text field by id and holds them with the root.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteView;

  @NonNull
  public final EditText edittext;

  /**
   * Private, so instances come only from bind after every lookup succeeded.
   */
  private ItemEdittextBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteView,
      @NonNull EditText edittext) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.edittext = edittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the root by hand afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEdittextBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still holding the searched id, so the exception
    // names the first missing view; the root cast fails if the layout root is not a LinearLayout.
    missingId: {
      id = R.id.delete_view;
      ImageView deleteView = ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      return new ItemEdittextBinding((LinearLayout) rootView, deleteView, edittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
