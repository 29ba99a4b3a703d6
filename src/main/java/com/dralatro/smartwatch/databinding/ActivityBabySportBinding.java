/*
 * Builds typed references for the activity_baby_sport layout, whose root is a LinearLayout that
 * also serves as sportLayout. The two inflate overloads create the tree and defer to bind. bind
 * searches seven child ids one after another and invokes the private constructor only if every
 * search succeeds. The first id not found ends bind with a NullPointerException naming it. A
 * binding therefore either holds every view or is never created.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityBabySportBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind also stores it as sportLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backTitle;

  @NonNull
  public final ImageButton btnRefresh;

  /**
   * Third-party indicator view. The lookup casts to MagicIndicator, so another class under
   * indicator_sport throws ClassCastException.
   */
  @NonNull
  public final MagicIndicator indicatorSport;

  @NonNull
  public final RelativeLayout llIndicator;

  /**
   * Taken by casting the root, not found by lookup, so it is never reported missing.
   */
  @NonNull
  public final LinearLayout sportLayout;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewpagerSport;

  /**
   * Private, so bind's successful path is the only caller.
   */
  private ActivityBabySportBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout backTitle, @NonNull ImageButton btnRefresh,
      @NonNull MagicIndicator indicatorSport, @NonNull RelativeLayout llIndicator,
      @NonNull LinearLayout sportLayout, @NonNull ImageView titleLeftBtn,
      @NonNull TextView titleText, @NonNull ViewPager viewpagerSport) {
    this.rootView = rootView;
    this.backTitle = backTitle;
    this.btnRefresh = btnRefresh;
    this.indicatorSport = indicatorSport;
    this.llIndicator = llIndicator;
    this.sportLayout = sportLayout;
    this.titleLeftBtn = titleLeftBtn;
    this.titleText = titleText;
    this.viewpagerSport = viewpagerSport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabySportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabySportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root that bind must receive.
    // Any attaching is done below.
    View root = inflater.inflate(R.layout.activity_baby_sport, parent, false);
    // Calls addView on parent, which throws NullPointerException if parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabySportBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be named in the exception.
    int id;
    // Searches stop at the first null, with id still naming it. For example, if btn_refresh is
    // absent, the error cites btn_refresh and the root cast below never runs.
    missingId: {
      id = R.id.back_title;
      RelativeLayout backTitle = ViewBindings.findChildViewById(rootView, id);
      if (backTitle == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      ImageButton btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.indicator_sport;
      MagicIndicator indicatorSport = ViewBindings.findChildViewById(rootView, id);
      if (indicatorSport == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      RelativeLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      // Runs only after four successful lookups, so a root of the wrong class surfaces here as
      // ClassCastException, not earlier.
      LinearLayout sportLayout = (LinearLayout) rootView;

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

      id = R.id.viewpager_sport;
      ViewPager viewpagerSport = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerSport == null) {
        break missingId;
      }

      // Reached only when all seven child lookups returned views.
      return new ActivityBabySportBinding((LinearLayout) rootView, backTitle, btnRefresh,
          indicatorSport, llIndicator, sportLayout, titleLeftBtn, titleText, viewpagerSport);
    }
    // Produces the readable resource name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
