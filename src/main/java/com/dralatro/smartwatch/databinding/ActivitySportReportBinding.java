/*
 * Gives typed access to the activity_sport_report layout, whose root is a RelativeLayout. The two
 * inflate methods and a direct call to bind all end in bind. bind looks up six views by id, stops
 * at the first one that is absent and reports it through an exception. The webview field uses
 * com.tencent.smtt.sdk.WebView rather than the platform WebView class.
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
import com.tencent.smtt.sdk.WebView;

public final class ActivitySportReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadTip;

  @NonNull
  public final ImageView recordIcon;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as com.tencent.smtt.sdk.WebView, so the view with id webview must be an instance of that
   * class.
   */
  @NonNull
  public final WebView webview;

  private ActivitySportReportBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadTip,
      @NonNull ImageView recordIcon, @NonNull RelativeLayout titleLayout,
      @NonNull ImageView titleLeftBtn, @NonNull TextView titleText, @NonNull WebView webview) {
    this.rootView = rootView;
    this.loadTip = loadTip;
    this.recordIcon = recordIcon;
    this.titleLayout = titleLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the caller has to place getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_sport_report, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first sets id, so after a break id holds the first missing view's id.
    missingId: {
      id = R.id.load_tip;
      TextView loadTip = ViewBindings.findChildViewById(rootView, id);
      if (loadTip == null) {
        break missingId;
      }

      id = R.id.record_icon;
      ImageView recordIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordIcon == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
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

      id = R.id.webview;
      // The assignment casts the found view to the Tencent WebView type; a view of another class
      // with this id throws ClassCastException.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind also needs a tree with that root type.
      return new ActivitySportReportBinding((RelativeLayout) rootView, loadTip, recordIcon,
          titleLayout, titleLeftBtn, titleText, webview);
    }
    // For example, if record_icon is missing, load_tip has already passed, id is R.id.record_icon,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
