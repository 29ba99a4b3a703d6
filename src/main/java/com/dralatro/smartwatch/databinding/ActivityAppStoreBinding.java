/*
 * Wraps the view tree of the activity_app_store layout and gives typed, non-null references to its
 * 46 named child views plus the RelativeLayout root. A caller gets an instance either from
 * inflate, which inflates the layout and then hands the tree to bind, or by calling bind directly
 * on a tree that is already inflated. bind looks up every required child by ID in a fixed order.
 * It builds the object only when all of them are found; otherwise it throws and names the first ID
 * that was absent. Once built, every field is final and refers to a view inside the root's tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.MyViewPager;
import com.youth.banner.Banner;

public final class ActivityAppStoreBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed as RelativeLayout because bind casts the
   * view it is given to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView appScrollView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout indicatorView;

  @NonNull
  public final TextView inputTv;

  @NonNull
  public final ImageView moveScrollBar;

  @NonNull
  public final MyViewPager pager;

  /**
   * scrollBar0 to scrollBar4 are five separate fields rather than an array, as are the other
   * 0-to-4 groups below, so code that picks one by number must map the index to a field itself.
   */
  @NonNull
  public final ImageView scrollBar0;

  @NonNull
  public final ImageView scrollBar1;

  @NonNull
  public final ImageView scrollBar2;

  @NonNull
  public final ImageView scrollBar3;

  @NonNull
  public final ImageView scrollBar4;

  @NonNull
  public final ImageButton searchBtn;

  @NonNull
  public final ImageButton settingBtn;

  @NonNull
  public final ImageView startLoading;

  @NonNull
  public final TextView testTip;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleLeftBtn;

  @NonNull
  public final ImageView titleTypeIndicator0;

  @NonNull
  public final ImageView titleTypeIndicator1;

  @NonNull
  public final ImageView titleTypeIndicator2;

  @NonNull
  public final ImageView titleTypeIndicator3;

  @NonNull
  public final ImageView titleTypeIndicator4;

  @NonNull
  public final LinearLayout titleTypeIndicatorLayout;

  @NonNull
  public final TextView titleTypeIndicatorTitle0;

  @NonNull
  public final TextView titleTypeIndicatorTitle1;

  @NonNull
  public final TextView titleTypeIndicatorTitle2;

  @NonNull
  public final TextView titleTypeIndicatorTitle3;

  @NonNull
  public final TextView titleTypeIndicatorTitle4;

  @NonNull
  public final LinearLayout titleTypeLayout;

  @NonNull
  public final ImageView topShadow;

  @NonNull
  public final LinearLayout type0;

  @NonNull
  public final LinearLayout type1;

  @NonNull
  public final LinearLayout type2;

  @NonNull
  public final LinearLayout type3;

  @NonNull
  public final LinearLayout type4;

  @NonNull
  public final ImageView typeIcon0;

  @NonNull
  public final ImageView typeIcon1;

  @NonNull
  public final ImageView typeIcon2;

  @NonNull
  public final ImageView typeIcon3;

  @NonNull
  public final ImageView typeIcon4;

  @NonNull
  public final TextView typeIconName0;

  @NonNull
  public final TextView typeIconName1;

  @NonNull
  public final TextView typeIconName2;

  @NonNull
  public final TextView typeIconName3;

  @NonNull
  public final TextView typeIconName4;

  private ActivityAppStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView appScrollView, @NonNull Banner banner,
      @NonNull LinearLayout errorLayout, @NonNull LinearLayout indicatorView,
      @NonNull TextView inputTv, @NonNull ImageView moveScrollBar, @NonNull MyViewPager pager,
      @NonNull ImageView scrollBar0, @NonNull ImageView scrollBar1, @NonNull ImageView scrollBar2,
      @NonNull ImageView scrollBar3, @NonNull ImageView scrollBar4,
      @NonNull ImageButton searchBtn, @NonNull ImageButton settingBtn,
      @NonNull ImageView startLoading, @NonNull TextView testTip, @NonNull TextView title,
      @NonNull ImageView titleLeftBtn, @NonNull ImageView titleTypeIndicator0,
      @NonNull ImageView titleTypeIndicator1, @NonNull ImageView titleTypeIndicator2,
      @NonNull ImageView titleTypeIndicator3, @NonNull ImageView titleTypeIndicator4,
      @NonNull LinearLayout titleTypeIndicatorLayout, @NonNull TextView titleTypeIndicatorTitle0,
      @NonNull TextView titleTypeIndicatorTitle1, @NonNull TextView titleTypeIndicatorTitle2,
      @NonNull TextView titleTypeIndicatorTitle3, @NonNull TextView titleTypeIndicatorTitle4,
      @NonNull LinearLayout titleTypeLayout, @NonNull ImageView topShadow,
      @NonNull LinearLayout type0, @NonNull LinearLayout type1, @NonNull LinearLayout type2,
      @NonNull LinearLayout type3, @NonNull LinearLayout type4, @NonNull ImageView typeIcon0,
      @NonNull ImageView typeIcon1, @NonNull ImageView typeIcon2, @NonNull ImageView typeIcon3,
      @NonNull ImageView typeIcon4, @NonNull TextView typeIconName0,
      @NonNull TextView typeIconName1, @NonNull TextView typeIconName2,
      @NonNull TextView typeIconName3, @NonNull TextView typeIconName4) {
    // Each field is final and assigned once, so a binding never switches to views from a different
    // inflation.
    this.rootView = rootView;
    this.appScrollView = appScrollView;
    this.banner = banner;
    this.errorLayout = errorLayout;
    this.indicatorView = indicatorView;
    this.inputTv = inputTv;
    this.moveScrollBar = moveScrollBar;
    this.pager = pager;
    this.scrollBar0 = scrollBar0;
    this.scrollBar1 = scrollBar1;
    this.scrollBar2 = scrollBar2;
    this.scrollBar3 = scrollBar3;
    this.scrollBar4 = scrollBar4;
    this.searchBtn = searchBtn;
    this.settingBtn = settingBtn;
    this.startLoading = startLoading;
    this.testTip = testTip;
    this.title = title;
    this.titleLeftBtn = titleLeftBtn;
    this.titleTypeIndicator0 = titleTypeIndicator0;
    this.titleTypeIndicator1 = titleTypeIndicator1;
    this.titleTypeIndicator2 = titleTypeIndicator2;
    this.titleTypeIndicator3 = titleTypeIndicator3;
    this.titleTypeIndicator4 = titleTypeIndicator4;
    this.titleTypeIndicatorLayout = titleTypeIndicatorLayout;
    this.titleTypeIndicatorTitle0 = titleTypeIndicatorTitle0;
    this.titleTypeIndicatorTitle1 = titleTypeIndicatorTitle1;
    this.titleTypeIndicatorTitle2 = titleTypeIndicatorTitle2;
    this.titleTypeIndicatorTitle3 = titleTypeIndicatorTitle3;
    this.titleTypeIndicatorTitle4 = titleTypeIndicatorTitle4;
    this.titleTypeLayout = titleTypeLayout;
    this.topShadow = topShadow;
    this.type0 = type0;
    this.type1 = type1;
    this.type2 = type2;
    this.type3 = type3;
    this.type4 = type4;
    this.typeIcon0 = typeIcon0;
    this.typeIcon1 = typeIcon1;
    this.typeIcon2 = typeIcon2;
    this.typeIcon3 = typeIcon3;
    this.typeIcon4 = typeIcon4;
    this.typeIconName0 = typeIconName0;
    this.typeIconName1 = typeIconName1;
    this.typeIconName2 = typeIconName2;
    this.typeIconName3 = typeIconName3;
    this.typeIconName4 = typeIconName4;
  }

  /**
   * Returns the same RelativeLayout instance on every call, namely the view that was passed to
   * bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached anywhere and gets no LayoutParams from a
   * container; the caller must place it.
   */
  @NonNull
  public static ActivityAppStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams that suit it. attachToRoot
    // is always false here, so the call returns the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_app_store, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout's top view. When
    // attachToParent is true, parent must be non-null, or addView throws a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so all lookups and their failure handling live in bind alone.
    return bind(root);
  }

  /**
   * Accepts any view tree whose top is a RelativeLayout holding all 46 IDs below it, whether it
   * came from inflate or from another inflater call.
   */
  @NonNull
  public static ActivityAppStoreBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that the ID being looked up when a break happens is
    // still in scope for the error message afterwards.
    int id;
    // Each lookup below sets id first and breaks on null, so the first absent view ends the
    // search. If banner and pager were both missing, the message would name banner, because it is
    // checked second and pager seventh.
    missingId: {
      id = R.id.app_scroll_view;
      // findChildViewById is generic, so the cast to NestedScrollView happens at this assignment.
      // A view with this ID but of another class throws ClassCastException here instead of
      // producing null.
      NestedScrollView appScrollView = ViewBindings.findChildViewById(rootView, id);
      if (appScrollView == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      LinearLayout indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.input_tv;
      TextView inputTv = ViewBindings.findChildViewById(rootView, id);
      if (inputTv == null) {
        break missingId;
      }

      id = R.id.move_scroll_bar;
      ImageView moveScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (moveScrollBar == null) {
        break missingId;
      }

      id = R.id.pager;
      // pager is read as MyViewPager, so the view with this ID must be that class or a subclass of
      // it for the assignment to succeed.
      MyViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.scroll_bar_0;
      ImageView scrollBar0 = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar0 == null) {
        break missingId;
      }

      id = R.id.scroll_bar_1;
      ImageView scrollBar1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar1 == null) {
        break missingId;
      }

      id = R.id.scroll_bar_2;
      ImageView scrollBar2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar2 == null) {
        break missingId;
      }

      id = R.id.scroll_bar_3;
      ImageView scrollBar3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar3 == null) {
        break missingId;
      }

      id = R.id.scroll_bar_4;
      ImageView scrollBar4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollBar4 == null) {
        break missingId;
      }

      id = R.id.search_btn;
      // searchBtn and settingBtn are read as ImageButton. A plain ImageView at these IDs would
      // fail the cast, even though ImageButton extends ImageView.
      ImageButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageButton settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.start_loading;
      ImageView startLoading = ViewBindings.findChildViewById(rootView, id);
      if (startLoading == null) {
        break missingId;
      }

      id = R.id.test_tip;
      TextView testTip = ViewBindings.findChildViewById(rootView, id);
      if (testTip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_left_btn;
      ImageView titleLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftBtn == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_0;
      ImageView titleTypeIndicator0 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicator0 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_1;
      ImageView titleTypeIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicator1 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_2;
      ImageView titleTypeIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicator2 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_3;
      ImageView titleTypeIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicator3 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_4;
      ImageView titleTypeIndicator4 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicator4 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_layout;
      LinearLayout titleTypeIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_title_0;
      TextView titleTypeIndicatorTitle0 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicatorTitle0 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_title_1;
      TextView titleTypeIndicatorTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicatorTitle1 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_title_2;
      TextView titleTypeIndicatorTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicatorTitle2 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_title_3;
      TextView titleTypeIndicatorTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicatorTitle3 == null) {
        break missingId;
      }

      id = R.id.title_type_indicator_title_4;
      TextView titleTypeIndicatorTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeIndicatorTitle4 == null) {
        break missingId;
      }

      id = R.id.title_type_layout;
      LinearLayout titleTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleTypeLayout == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.type_0;
      LinearLayout type0 = ViewBindings.findChildViewById(rootView, id);
      if (type0 == null) {
        break missingId;
      }

      id = R.id.type_1;
      LinearLayout type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      id = R.id.type_2;
      LinearLayout type2 = ViewBindings.findChildViewById(rootView, id);
      if (type2 == null) {
        break missingId;
      }

      id = R.id.type_3;
      LinearLayout type3 = ViewBindings.findChildViewById(rootView, id);
      if (type3 == null) {
        break missingId;
      }

      id = R.id.type_4;
      LinearLayout type4 = ViewBindings.findChildViewById(rootView, id);
      if (type4 == null) {
        break missingId;
      }

      id = R.id.type_icon_0;
      ImageView typeIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon0 == null) {
        break missingId;
      }

      id = R.id.type_icon_1;
      ImageView typeIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon1 == null) {
        break missingId;
      }

      id = R.id.type_icon_2;
      ImageView typeIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon2 == null) {
        break missingId;
      }

      id = R.id.type_icon_3;
      ImageView typeIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon3 == null) {
        break missingId;
      }

      id = R.id.type_icon_4;
      ImageView typeIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon4 == null) {
        break missingId;
      }

      id = R.id.type_icon_name_0;
      TextView typeIconName0 = ViewBindings.findChildViewById(rootView, id);
      if (typeIconName0 == null) {
        break missingId;
      }

      id = R.id.type_icon_name_1;
      TextView typeIconName1 = ViewBindings.findChildViewById(rootView, id);
      if (typeIconName1 == null) {
        break missingId;
      }

      id = R.id.type_icon_name_2;
      TextView typeIconName2 = ViewBindings.findChildViewById(rootView, id);
      if (typeIconName2 == null) {
        break missingId;
      }

      id = R.id.type_icon_name_3;
      TextView typeIconName3 = ViewBindings.findChildViewById(rootView, id);
      if (typeIconName3 == null) {
        break missingId;
      }

      id = R.id.type_icon_name_4;
      TextView typeIconName4 = ViewBindings.findChildViewById(rootView, id);
      if (typeIconName4 == null) {
        break missingId;
      }

      // All 46 lookups have succeeded by this point. The RelativeLayout cast of rootView comes
      // last, so a root of another type fails with ClassCastException only after every child was
      // found.
      return new ActivityAppStoreBinding((RelativeLayout) rootView, appScrollView, banner,
          errorLayout, indicatorView, inputTv, moveScrollBar, pager, scrollBar0, scrollBar1,
          scrollBar2, scrollBar3, scrollBar4, searchBtn, settingBtn, startLoading, testTip, title,
          titleLeftBtn, titleTypeIndicator0, titleTypeIndicator1, titleTypeIndicator2,
          titleTypeIndicator3, titleTypeIndicator4, titleTypeIndicatorLayout,
          titleTypeIndicatorTitle0, titleTypeIndicatorTitle1, titleTypeIndicatorTitle2,
          titleTypeIndicatorTitle3, titleTypeIndicatorTitle4, titleTypeLayout, topShadow, type0,
          type1, type2, type3, type4, typeIcon0, typeIcon1, typeIcon2, typeIcon3, typeIcon4,
          typeIconName0, typeIconName1, typeIconName2, typeIconName3, typeIconName4);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" form, e.g.
    // "com.dralatro.smartwatch:id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no try block. With the name from
    // the line above, the message reads, for example, "Missing required view with ID:
    // com.dralatro.smartwatch:id/pager".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
