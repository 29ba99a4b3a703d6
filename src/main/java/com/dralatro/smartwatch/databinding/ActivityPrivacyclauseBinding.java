/*
 * Binds the privacy-clause layout, a LinearLayout root with an included title view and a WebView,
 * to typed fields. inflate builds the tree and hands it to bind, which wraps the title view in a
 * ToolbarBackBinding, then finds the WebView, and throws naming the first id missing.
 * privacyClauseLayout and getRoot are the same LinearLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityPrivacyclauseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root; filled by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout privacyClauseLayout;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final WebView wvContent;

  /**
   * Private; only bind builds instances, after both lookups succeed.
   */
  private ActivityPrivacyclauseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout privacyClauseLayout, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.privacyClauseLayout = privacyClauseLayout;
    this.titleLayout1 = titleLayout1;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyclauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyclauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_privacyclause, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyclauseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout privacyClauseLayout = (LinearLayout) rootView;

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Built before wv_content is looked up, so the nested binding exists even on the path where
      // wv_content turns out to be missing and bind then throws.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.wv_content;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The root fills both the root and privacyClauseLayout slots.
      return new ActivityPrivacyclauseBinding((LinearLayout) rootView, privacyClauseLayout,
          binding_titleLayout1, wvContent);
    }
    // A missing view is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
