/*
 * Binds the activity_watch_lost layout into typed, final view fields so callers can reach each
 * view without repeated lookups. Callers either call inflate, which inflates the layout and hands
 * its root to bind, or call bind on a view that is already inflated. bind resolves every required
 * id in a fixed order, builds the nested toolbar binding, and only then runs the private
 * constructor. Any id that is not found stops binding with an exception naming that id, so a
 * returned instance always has every field set.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityWatchLostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final LinearLayout lostContent;

  @NonNull
  public final TextView settingItem1Content1;

  @NonNull
  public final TextView settingItem1Content2;

  @NonNull
  public final TextView settingItem1Content3;

  @NonNull
  public final TextView settingItem1Name1;

  @NonNull
  public final TextView settingItem1Name2;

  @NonNull
  public final TextView settingItem1Name3;

  @NonNull
  public final TextView settingItemStateBtn;

  /**
   * This is not looked up by id: bind stores the root view here, so this field and getRoot()
   * return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout settingModifyLayout;

  @NonNull
  public final RelativeLayout settingTip1;

  @NonNull
  public final RelativeLayout settingTip2;

  @NonNull
  public final RelativeLayout settingTip3;

  @NonNull
  public final ImageView settingTypeImg;

  /**
   * Wraps the included toolbar layout; its child views are reached through this nested binding,
   * not through fields of this class.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  /**
   * Only bind calls this, and only after every view has been found, which is what lets all fields
   * be non-null.
   */
  private ActivityWatchLostBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout item,
      @NonNull LinearLayout lostContent, @NonNull TextView settingItem1Content1,
      @NonNull TextView settingItem1Content2, @NonNull TextView settingItem1Content3,
      @NonNull TextView settingItem1Name1, @NonNull TextView settingItem1Name2,
      @NonNull TextView settingItem1Name3, @NonNull TextView settingItemStateBtn,
      @NonNull RelativeLayout settingModifyLayout, @NonNull RelativeLayout settingTip1,
      @NonNull RelativeLayout settingTip2, @NonNull RelativeLayout settingTip3,
      @NonNull ImageView settingTypeImg, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.item = item;
    this.lostContent = lostContent;
    this.settingItem1Content1 = settingItem1Content1;
    this.settingItem1Content2 = settingItem1Content2;
    this.settingItem1Content3 = settingItem1Content3;
    this.settingItem1Name1 = settingItem1Name1;
    this.settingItem1Name2 = settingItem1Name2;
    this.settingItem1Name3 = settingItem1Name3;
    this.settingItemStateBtn = settingItemStateBtn;
    this.settingModifyLayout = settingModifyLayout;
    this.settingTip1 = settingTip1;
    this.settingTip2 = settingTip2;
    this.settingTip3 = settingTip3;
    this.settingTypeImg = settingTypeImg;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchLostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchLostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns this layout's own root, which bind needs; the
    // parent only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_watch_lost, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // Binding runs after the attach, so a missing view still throws even though the root was
    // already added to the parent.
    return bind(root);
  }

  /**
   * Views are resolved with ViewBindings.findChildViewById beneath rootView. For example, if item
   * is found but lost_content is not, id still holds R.id.lost_content when the block is left, and
   * the exception names that resource.
   */
  @NonNull
  public static ActivityWatchLostBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.lost_content;
      LinearLayout lostContent = ViewBindings.findChildViewById(rootView, id);
      if (lostContent == null) {
        break missingId;
      }

      id = R.id.setting_item_1_content_1;
      TextView settingItem1Content1 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Content1 == null) {
        break missingId;
      }

      id = R.id.setting_item_1_content_2;
      TextView settingItem1Content2 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Content2 == null) {
        break missingId;
      }

      id = R.id.setting_item_1_content_3;
      TextView settingItem1Content3 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Content3 == null) {
        break missingId;
      }

      id = R.id.setting_item_1_name_1;
      TextView settingItem1Name1 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Name1 == null) {
        break missingId;
      }

      id = R.id.setting_item_1_name_2;
      TextView settingItem1Name2 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Name2 == null) {
        break missingId;
      }

      id = R.id.setting_item_1_name_3;
      TextView settingItem1Name3 = ViewBindings.findChildViewById(rootView, id);
      if (settingItem1Name3 == null) {
        break missingId;
      }

      id = R.id.setting_item_state_btn;
      TextView settingItemStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingItemStateBtn == null) {
        break missingId;
      }

      // Taken from rootView itself instead of a lookup; the cast throws ClassCastException if the
      // root is not a RelativeLayout, and that happens before the remaining lookups run.
      RelativeLayout settingModifyLayout = (RelativeLayout) rootView;

      id = R.id.setting_tip_1;
      RelativeLayout settingTip1 = ViewBindings.findChildViewById(rootView, id);
      if (settingTip1 == null) {
        break missingId;
      }

      id = R.id.setting_tip_2;
      RelativeLayout settingTip2 = ViewBindings.findChildViewById(rootView, id);
      if (settingTip2 == null) {
        break missingId;
      }

      id = R.id.setting_tip_3;
      RelativeLayout settingTip3 = ViewBindings.findChildViewById(rootView, id);
      if (settingTip3 == null) {
        break missingId;
      }

      id = R.id.setting_type_img;
      ImageView settingTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (settingTypeImg == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The included view is only checked for presence here; ToolbarBackBinding.bind handles its
      // children before the instance is constructed.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // This is reached only when no lookup broke out of the block, so every argument is non-null.
      return new ActivityWatchLostBinding((RelativeLayout) rootView, item, lostContent,
          settingItem1Content1, settingItem1Content2, settingItem1Content3, settingItem1Name1,
          settingItem1Name2, settingItem1Name3, settingItemStateBtn, settingModifyLayout,
          settingTip1, settingTip2, settingTip3, settingTypeImg, binding_titleLayout1);
    }
    // getResourceName turns the int id back into its package:type/entry name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException, and the caller gets no partial
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
