/*
 * Binds the activity_binddev_handinput layout to typed fields: a LinearLayout root, an ImageView,
 * an EditText and a nested title-bar binding. The inflate overloads inflate the layout and
 * delegate to bind, which checks each required child in turn. bind throws as soon as one of them
 * is missing, so a returned instance always has every field set.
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

public final class ActivityBinddevHandinputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout binddevLayout;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final EditText edittext;

  /**
   * Wraps the included title bar in its own binding, so its inner views are accessed as fields of
   * this object.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityBinddevHandinputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout binddevLayout, @NonNull ImageView btnDelete,
      @NonNull EditText edittext, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.binddevLayout = binddevLayout;
    this.btnDelete = btnDelete;
    this.edittext = edittext;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinddevHandinputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinddevHandinputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params; attaching
    // is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_binddev_handinput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinddevHandinputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump straight to the throw below. The id variable always
    // holds the id of the last view that was searched for.
    missingId: {
      // The root doubles as binddevLayout. A root of another type fails with ClassCastException
      // before any child is searched.
      LinearLayout binddevLayout = (LinearLayout) rootView;

      id = R.id.btn_delete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Delegates to the nested binding's own bind, which may throw for views missing inside the
      // title bar.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      return new ActivityBinddevHandinputBinding((LinearLayout) rootView, binddevLayout, btnDelete,
          edittext, binding_titleLayout1);
    }
    // Reached only through a break, so id names the first required view that was not found, in the
    // order they are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
