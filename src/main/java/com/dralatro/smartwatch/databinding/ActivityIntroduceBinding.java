/*
 * Binds the activity_introduce layout, whose RelativeLayout root contains an IndicatorView, a
 * TextView and a ViewPager. Both inflate overloads build the tree and hand its root to bind. bind
 * finds the three children in the order indicator, skip, viewpager, and either returns them in one
 * instance or throws naming the first one that is absent.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.IndicatorView;

public final class ActivityIntroduceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IndicatorView indicator;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Only bind calls this constructor, and only after each child lookup has returned a non-null
   * view.
   */
  private ActivityIntroduceBinding(@NonNull RelativeLayout rootView,
      @NonNull IndicatorView indicator, @NonNull TextView skip, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.skip = skip;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflation, so bind always receives the inflated
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroduceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      IndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new ActivityIntroduceBinding((RelativeLayout) rootView, indicator, skip, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If both skip and viewpager are missing, the message names skip, because the block is left at
    // the first failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
