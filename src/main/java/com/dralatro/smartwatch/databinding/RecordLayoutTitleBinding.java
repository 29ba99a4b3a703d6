/*
 * Binds the record_layout_title layout: a LinearLayout whose only required child is the image
 * app_record_img. inflate creates the tree and hands it to bind. bind finds the image, casts the
 * root and returns an immutable holder, or throws naming app_record_img.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class RecordLayoutTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appRecordImg;

  private RecordLayoutTitleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appRecordImg) {
    this.rootView = rootView;
    this.appRecordImg = appRecordImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding keeps the title root as the binding's root while still
    // letting the parent supply layout params.
    View root = inflater.inflate(R.layout.record_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordLayoutTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.app_record_img;
      ImageView appRecordImg = ViewBindings.findChildViewById(rootView, id);
      if (appRecordImg == null) {
        break missingId;
      }

      // The top element must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new RecordLayoutTitleBinding((LinearLayout) rootView, appRecordImg);
    }
    // With a single lookup, any failure that reaches this point names app_record_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
