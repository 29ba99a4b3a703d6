/*
 * Binds the activity_binddev_scan layout, whose RelativeLayout root holds a SurfaceView, a
 * ViewfinderView, title-bar views, tip views and a picture-select button. The inflate overloads
 * inflate the layout and hand the root to bind. bind looks up the ten child views by id, one after
 * another, and stops at the first one that is missing. The same root object is exposed through
 * both getRoot and scanLayout. Unlike the other bindings, the title bar here is held as separate
 * views rather than a nested binding.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenletro.app.zxing.view.ViewfinderView;
import com.dralatro.smartwatch.R;

public final class ActivityBinddevScanBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as scanLayout, because both are taken from the cast
   * root in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnHandinput;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final Button selectPicBtn;

  @NonNull
  public final TextView selectPicTip;

  @NonNull
  public final TextView tip;

  /**
   * A RelativeLayout that is a separate field from the tip TextView; the two are looked up under
   * different ids.
   */
  @NonNull
  public final RelativeLayout tipLayout;

  /**
   * The title container is held as a plain RelativeLayout, and its button and text are exposed as
   * separate fields.
   */
  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as the zxing ViewfinderView class, so the view under viewfinder_view in the layout must
   * be that class or a subclass.
   */
  @NonNull
  public final ViewfinderView viewfinderView;

  private ActivityBinddevScanBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnHandinput, @NonNull SurfaceView previewView,
      @NonNull RelativeLayout scanLayout, @NonNull Button selectPicBtn,
      @NonNull TextView selectPicTip, @NonNull TextView tip, @NonNull RelativeLayout tipLayout,
      @NonNull RelativeLayout title, @NonNull ImageView titleLeftBtn, @NonNull TextView titleText,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.btnHandinput = btnHandinput;
    this.previewView = previewView;
    this.scanLayout = scanLayout;
    this.selectPicBtn = selectPicBtn;
    this.selectPicTip = selectPicTip;
    this.tip = tip;
    this.tipLayout = tipLayout;
    this.title = title;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinddevScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, which leaves the root unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinddevScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only shapes layout params, and addView below
    // attaches the root when asked. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_binddev_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinddevScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id first and breaks out on null. If btn_handinput and preview_view
    // are found but select_pic_btn is not, id holds R.id.select_pic_btn when the exception is
    // built.
    missingId: {
      // The first id checked. If several views are missing, the one earliest in this sequence is
      // the one reported.
      id = R.id.btn_handinput;
      TextView btnHandinput = ViewBindings.findChildViewById(rootView, id);
      if (btnHandinput == null) {
        break missingId;
      }

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The root cast happens only after two lookups, so a wrong root type with a missing
      // btn_handinput reports the missing view instead of ClassCastException.
      RelativeLayout scanLayout = (RelativeLayout) rootView;

      id = R.id.select_pic_btn;
      Button selectPicBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectPicBtn == null) {
        break missingId;
      }

      id = R.id.select_pic_tip;
      TextView selectPicTip = ViewBindings.findChildViewById(rootView, id);
      if (selectPicTip == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      // title and title_text are distinct ids, so both must exist in the layout.
      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The constructor casts the root again, and that cast matches the scanLayout cast above, so
      // it cannot fail at this point.
      return new ActivityBinddevScanBinding((RelativeLayout) rootView, btnHandinput, previewView,
          scanLayout, selectPicBtn, selectPicTip, tip, tipLayout, title, titleLeftBtn, titleText,
          viewfinderView);
    }
    // Converts the remaining id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
