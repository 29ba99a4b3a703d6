/*
 * Holds typed references to the views of the activity_normal_location layout, whose root is a
 * LinearLayout: a RecyclerView, a clickable text view and a title bar's image and text. inflate
 * builds the tree and hands it to bind, which checks each child by id and throws on the first one
 * missing.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityNormalLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addBtn;

  @NonNull
  public final RecyclerView locationList;

  /**
   * The same object as rootView. bind fills it by casting the root, because the child search never
   * looks at the root itself.
   */
  @NonNull
  public final LinearLayout softLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  private ActivityNormalLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView addBtn,
      @NonNull RecyclerView locationList, @NonNull LinearLayout softLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.locationList = locationList;
    this.softLayout = softLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNormalLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the view afterwards. parent must be non-null
   * whenever attachToParent is true.
   */
  @NonNull
  public static ActivityNormalLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_normal_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: add_btn, location_list, title_left_btn, then title_text. If both
   * add_btn and title_text were absent, the exception would name add_btn, the first to fail.
   */
  @NonNull
  public static ActivityNormalLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.add_btn;
      TextView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.location_list;
      RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, not the missing-view
      // exception below.
      LinearLayout softLayout = (LinearLayout) rootView;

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

      return new ActivityNormalLocationBinding((LinearLayout) rootView, addBtn, locationList,
          softLayout, titleLeftBtn, titleText);
    }
    // At this point id holds the failed lookup's id, converted to its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
