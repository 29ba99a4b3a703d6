/*
 * Binds the activity_bodygame_indicator layout: a LinearLayout root holding an IndicatorView, a
 * ViewPager and an included title bar. The inflate overloads inflate the layout and forward the
 * root to bind. bind casts the root, resolves each child by id, and wraps the title view in a
 * nested ToolbarBackBinding. A missing child causes bind to throw a NullPointerException naming
 * that child's id.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.IndicatorView;

public final class ActivityBodygameIndicatorBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as bodygameLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bodygameLayout;

  /**
   * Typed as the IndicatorView widget class, so the view with the indicator id must be an instance
   * of it.
   */
  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final ToolbarBackBinding titleLayout1;

  /**
   * A support-library ViewPager, which the view under the viewpager id must match.
   */
  @NonNull
  public final ViewPager viewpager;

  private ActivityBodygameIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bodygameLayout, @NonNull IndicatorView indicator,
      @NonNull ToolbarBackBinding titleLayout1, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bodygameLayout = bodygameLayout;
    this.indicator = indicator;
    this.titleLayout1 = titleLayout1;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodygameIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left free for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodygameIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the attach is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bodygame_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBodygameIndicatorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every check sets id before searching, so a break leaves id pointing at the missing view. For
    // example, a missing viewpager, checked last, is reported only after indicator and the title
    // bar have been found.
    missingId: {
      // The root is cast first; a non-LinearLayout root throws ClassCastException before any
      // lookup.
      LinearLayout bodygameLayout = (LinearLayout) rootView;

      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Converts the found title view into its own binding, whose bind may throw if views inside
      // the title bar are missing.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityBodygameIndicatorBinding((LinearLayout) rootView, bodygameLayout,
          indicator, binding_titleLayout1, viewpager);
    }
    // Builds a readable message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
