/*
 * Gives typed access to an image view and two text views in monitor_app_title_view, whose root is
 * a LinearLayout. Both inflate overloads end in bind. bind looks up each view by id and builds the
 * binding only when all three are present; otherwise it throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class MonitorAppTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settingTypeImg;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  private MonitorAppTitleViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView settingTypeImg, @NonNull TextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.settingTypeImg = settingTypeImg;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitorAppTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching; the caller must then add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonitorAppTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.monitor_app_title_view, parent, false);
    // addView needs a non-null parent, so passing attachToParent as true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitorAppTitleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The id is set before every lookup so that the throw below can report which one failed;
      // setting_type_img is checked first, then tip, then title.
      id = R.id.setting_type_img;
      ImageView settingTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (settingTypeImg == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root element to be of that type.
      return new MonitorAppTitleViewBinding((LinearLayout) rootView, settingTypeImg, tip, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
