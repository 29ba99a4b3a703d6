/*
 * Binds the item_edittext_phonenum layout, whose root is a RelativeLayout holding a text field, an
 * image button and an icon. inflate creates the tree and always ends in bind, which resolves the
 * three children by id and stores them with the root.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemEdittextPhonenumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edittext;

  @NonNull
  public final ImageButton ibChoseLocalPhone;

  @NonNull
  public final ImageView icon;

  /**
   * Only bind calls this, after each of the three lookups returned a view.
   */
  private ItemEdittextPhonenumBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edittext, @NonNull ImageButton ibChoseLocalPhone,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.edittext = edittext;
    this.ibChoseLocalPhone = ibChoseLocalPhone;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEdittextPhonenumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEdittextPhonenumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView instead of by the inflater; with true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.item_edittext_phonenum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEdittextPhonenumBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run edittext, ib_chose_local_phone, icon; the first that returns null breaks out
    // with its id kept, which the message below turns into a resource name.
    missingId: {
      id = R.id.edittext;
      EditText edittext = ViewBindings.findChildViewById(rootView, id);
      if (edittext == null) {
        break missingId;
      }

      id = R.id.ib_chose_local_phone;
      ImageButton ibChoseLocalPhone = ViewBindings.findChildViewById(rootView, id);
      if (ibChoseLocalPhone == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ItemEdittextPhonenumBinding((RelativeLayout) rootView, edittext, ibChoseLocalPhone,
          icon);
    }
    // getResourceName resolves the int id back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
