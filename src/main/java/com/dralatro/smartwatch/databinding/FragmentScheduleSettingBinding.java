/*
 * Wraps the schedule-setting layout, whose root is a RelativeLayout, in an object that holds
 * direct references to its views. The inflate overloads build the view tree from
 * R.layout.fragment_schedule_setting and pass its root to bind. bind finds each required child by
 * ID, wraps four included sub-layouts in their own binding classes, and hands everything to the
 * private constructor. All fields are final, so a binding keeps the same view objects for its
 * whole life. If any required view is absent, bind throws rather than returning a partial binding.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.ShSwitchView;

public final class FragmentScheduleSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView familyList;

  @NonNull
  public final RelativeLayout itemNotifyFamily;

  @NonNull
  public final RelativeLayout itemNotifyWatch;

  /**
   * The four layout* fields hold binding objects for included sub-layouts, not raw views; each
   * comes from passing the found child view to that class's own bind.
   */
  @NonNull
  public final LayoutScheduleSettingAfterSchoolBinding layoutAfterSchool;

  @NonNull
  public final LayoutScheduleSettingCustomBinding layoutCustom;

  @NonNull
  public final LayoutScheduleSettingGetupBinding layoutGetup;

  @NonNull
  public final LayoutScheduleSettingGotoSchoolBinding layoutGotoSchool;

  @NonNull
  public final ShSwitchView notifyFamilyEnable;

  @NonNull
  public final ShSwitchView notifyWatchEnable;

  @NonNull
  public final TextView saveBtn;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private FragmentScheduleSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView familyList, @NonNull RelativeLayout itemNotifyFamily,
      @NonNull RelativeLayout itemNotifyWatch,
      @NonNull LayoutScheduleSettingAfterSchoolBinding layoutAfterSchool,
      @NonNull LayoutScheduleSettingCustomBinding layoutCustom,
      @NonNull LayoutScheduleSettingGetupBinding layoutGetup,
      @NonNull LayoutScheduleSettingGotoSchoolBinding layoutGotoSchool,
      @NonNull ShSwitchView notifyFamilyEnable, @NonNull ShSwitchView notifyWatchEnable,
      @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.familyList = familyList;
    this.itemNotifyFamily = itemNotifyFamily;
    this.itemNotifyWatch = itemNotifyWatch;
    this.layoutAfterSchool = layoutAfterSchool;
    this.layoutCustom = layoutCustom;
    this.layoutGetup = layoutGetup;
    this.layoutGotoSchool = layoutGotoSchool;
    this.notifyFamilyEnable = notifyFamilyEnable;
    this.notifyWatchEnable = notifyWatchEnable;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is attached nowhere;
    // the caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params while
    // still returning the layout's own root, which bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_schedule_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so only a complete
    // set of views reaches the return.
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was not
      // found. Lookups run in alphabetical field order, so if several views are absent the message
      // names family_list before save_btn.
      id = R.id.family_list;
      RecyclerView familyList = ViewBindings.findChildViewById(rootView, id);
      if (familyList == null) {
        break missingId;
      }

      id = R.id.item_notify_family;
      RelativeLayout itemNotifyFamily = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifyFamily == null) {
        break missingId;
      }

      id = R.id.item_notify_watch;
      RelativeLayout itemNotifyWatch = ViewBindings.findChildViewById(rootView, id);
      if (itemNotifyWatch == null) {
        break missingId;
      }

      id = R.id.layout_after_school;
      View layoutAfterSchool = ViewBindings.findChildViewById(rootView, id);
      if (layoutAfterSchool == null) {
        break missingId;
      }
      // The included layout's root was found, so its binding class wraps it before the next lookup
      // runs.
      LayoutScheduleSettingAfterSchoolBinding binding_layoutAfterSchool = LayoutScheduleSettingAfterSchoolBinding.bind(layoutAfterSchool);

      id = R.id.layout_custom;
      View layoutCustom = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustom == null) {
        break missingId;
      }
      LayoutScheduleSettingCustomBinding binding_layoutCustom = LayoutScheduleSettingCustomBinding.bind(layoutCustom);

      id = R.id.layout_getup;
      View layoutGetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetup == null) {
        break missingId;
      }
      LayoutScheduleSettingGetupBinding binding_layoutGetup = LayoutScheduleSettingGetupBinding.bind(layoutGetup);

      id = R.id.layout_goto_school;
      View layoutGotoSchool = ViewBindings.findChildViewById(rootView, id);
      if (layoutGotoSchool == null) {
        break missingId;
      }
      LayoutScheduleSettingGotoSchoolBinding binding_layoutGotoSchool = LayoutScheduleSettingGotoSchoolBinding.bind(layoutGotoSchool);

      id = R.id.notify_family_enable;
      ShSwitchView notifyFamilyEnable = ViewBindings.findChildViewById(rootView, id);
      if (notifyFamilyEnable == null) {
        break missingId;
      }

      id = R.id.notify_watch_enable;
      ShSwitchView notifyWatchEnable = ViewBindings.findChildViewById(rootView, id);
      if (notifyWatchEnable == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type makes it throw
      // ClassCastException.
      return new FragmentScheduleSettingBinding((RelativeLayout) rootView, familyList,
          itemNotifyFamily, itemNotifyWatch, binding_layoutAfterSchool, binding_layoutCustom,
          binding_layoutGetup, binding_layoutGotoSchool, notifyFamilyEnable, notifyWatchEnable,
          saveBtn);
    }
    // getResourceName turns the numeric ID into its qualified name, so an absent save button gives
    // a message ending in id/save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
