/*
 * Keeps typed references to the views of the app guard fragment layout, whose root is a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind looks up each required
 * view by id and either returns a binding holding all eight views or throws a NullPointerException
 * naming the first id it could not find. The references are final and set once in the private
 * constructor, so a binding always refers to one view tree.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.ShSwitchView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentAppGuardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTimeBtn;

  @NonNull
  public final View div;

  @NonNull
  public final MagicIndicator guardIndicator;

  @NonNull
  public final LinearLayout guardTimeGroup;

  @NonNull
  public final LinearLayout itemNotifyWatch;

  @NonNull
  public final ViewPager2 pager2;

  @NonNull
  public final LinearLayout setTimeLayout;

  @NonNull
  public final ShSwitchView setUseTimeEnable;

  private FragmentAppGuardBinding(@NonNull LinearLayout rootView, @NonNull TextView addTimeBtn,
      @NonNull View div, @NonNull MagicIndicator guardIndicator,
      @NonNull LinearLayout guardTimeGroup, @NonNull LinearLayout itemNotifyWatch,
      @NonNull ViewPager2 pager2, @NonNull LinearLayout setTimeLayout,
      @NonNull ShSwitchView setUseTimeEnable) {
    this.rootView = rootView;
    this.addTimeBtn = addTimeBtn;
    this.div = div;
    this.guardIndicator = guardIndicator;
    this.guardTimeGroup = guardTimeGroup;
    this.itemNotifyWatch = itemNotifyWatch;
    this.pager2 = pager2;
    this.setTimeLayout = setTimeLayout;
    this.setUseTimeEnable = setUseTimeEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppGuardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; with true, LayoutInflater would
    // return parent instead and bind would search the wrong tree. parent is still passed so the
    // root gets layout params suited to it before it is added below.
    View root = inflater.inflate(R.layout.fragment_app_guard, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppGuardBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // Any break leaves this labelled block, skips the constructor and reaches the throw below.
    // Lookups run in a fixed order, so if both add_time_btn and div are absent, only add_time_btn
    // is reported.
    missingId: {
      id = R.id.add_time_btn;
      TextView addTimeBtn = ViewBindings.findChildViewById(rootView, id);
      if (addTimeBtn == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.guard_indicator;
      MagicIndicator guardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (guardIndicator == null) {
        break missingId;
      }

      id = R.id.guard_time_group;
      LinearLayout guardTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (guardTimeGroup == null) {
        break missingId;
      }

      id = R.id.item_notify_watch;
      LinearLayout itemNotifyWatch = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifyWatch == null) {
        break missingId;
      }

      id = R.id.pager2;
      ViewPager2 pager2 = ViewBindings.findChildViewById(rootView, id);
      if (pager2 == null) {
        break missingId;
      }

      id = R.id.set_time_layout;
      LinearLayout setTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (setTimeLayout == null) {
        break missingId;
      }

      id = R.id.set_use_time_enable;
      ShSwitchView setUseTimeEnable = ViewBindings.findChildViewById(rootView, id);
      if (setUseTimeEnable == null) {
        break missingId;
      }

      // Reached only when every lookup found a view.
      return new FragmentAppGuardBinding((LinearLayout) rootView, addTimeBtn, div, guardIndicator,
          guardTimeGroup, itemNotifyWatch, pager2, setTimeLayout, setUseTimeEnable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
