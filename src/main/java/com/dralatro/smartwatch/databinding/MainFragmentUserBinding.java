/*
 * Binds the views of the main_fragment_user layout to typed, non-null fields, so callers reach
 * each view without their own ID lookups. A caller either calls one of the inflate methods, which
 * inflate the layout and hand its root to bind, or calls bind directly on a root it has already
 * inflated. bind looks up each required view by ID under the root and fails fast with a
 * NullPointerException naming the first ID it cannot find. Otherwise it passes every view to the
 * private constructor. The resulting object only holds references, while the view hierarchy stays
 * with whoever holds the root.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

/**
 * Instances are fixed holders: every field is final and set once by the constructor, so a binding
 * never points at a different hierarchy, and binding a new root means calling bind again and
 * replacing the old object.
 */
public final class MainFragmentUserBinding implements ViewBinding {
  /**
   * Exposed through getRoot, and bind passes this same RelativeLayout as functionLayout, so both
   * fields refer to one view object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like each public view field here, it is non-null once construction succeeds, because bind
   * stops at the first view it cannot find instead of passing null along.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final LinearLayout avatarLayoutSmall;

  @NonNull
  public final CircleImageView avatarSmall;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field, and bind
   * accepts any view class carrying the ID.
   */
  @NonNull
  public final View div;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final View div5;

  @NonNull
  public final View div6;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView function1;

  @NonNull
  public final ImageView function2;

  @NonNull
  public final ImageView function3;

  @NonNull
  public final ImageView function4;

  /**
   * Not looked up by ID: bind takes the root itself by cast, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout functionLayout;

  @NonNull
  public final FrameLayout functionLayout1;

  @NonNull
  public final FrameLayout functionLayout2;

  @NonNull
  public final FrameLayout functionLayout3;

  @NonNull
  public final FrameLayout functionLayout4;

  @NonNull
  public final LinearLayout functionList;

  @NonNull
  public final View mask;

  @NonNull
  public final RelativeLayout menuAddWatch;

  @NonNull
  public final RelativeLayout menuBarcode;

  @NonNull
  public final RelativeLayout menuCharge;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final ImageView menuIcon2;

  @NonNull
  public final ImageView menuIcon3;

  @NonNull
  public final ImageView menuIcon5;

  @NonNull
  public final ImageView menuIcon6;

  @NonNull
  public final TextView menuItem1Name;

  @NonNull
  public final TextView menuItem2Name;

  @NonNull
  public final TextView menuItem3Name;

  @NonNull
  public final TextView menuItem4Name;

  @NonNull
  public final TextView menuItem5Name;

  @NonNull
  public final TextView menuItem6Name;

  @NonNull
  public final RelativeLayout menuRealName;

  @NonNull
  public final RelativeLayout menuSwitch;

  @NonNull
  public final ImageView menuUpdateIcon;

  @NonNull
  public final RelativeLayout menuUpdateWatch;

  /**
   * A TextView field despite the Btn suffix: bind accepts any view with this ID whose class is
   * TextView or a subclass of it, such as Button.
   */
  @NonNull
  public final TextView modifyFunctionBtn;

  @NonNull
  public final ImageButton moreBtn;

  @NonNull
  public final CardView moreFunctionLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameSmall;

  @NonNull
  public final TextView offlineState;

  @NonNull
  public final CardView popMenuLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageButton settingBtn;

  @NonNull
  public final TextView smallOfflineState;

  @NonNull
  public final View space;

  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView type;

  @NonNull
  public final ImageView watchSign;

  @NonNull
  public final ImageView watchTitleSign;

  /**
   * Private, so bind is the only path to an instance, and every argument has already passed its
   * null check. The argument order must match the call at the end of bind exactly, since many
   * parameters share a type and a swapped pair would still compile.
   */
  private MainFragmentUserBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView avatar,
      @NonNull LinearLayout avatarLayout, @NonNull LinearLayout avatarLayoutSmall,
      @NonNull CircleImageView avatarSmall, @NonNull View div, @NonNull View div2,
      @NonNull View div3, @NonNull View div5, @NonNull View div6, @NonNull View divider,
      @NonNull ImageView function1, @NonNull ImageView function2, @NonNull ImageView function3,
      @NonNull ImageView function4, @NonNull RelativeLayout functionLayout,
      @NonNull FrameLayout functionLayout1, @NonNull FrameLayout functionLayout2,
      @NonNull FrameLayout functionLayout3, @NonNull FrameLayout functionLayout4,
      @NonNull LinearLayout functionList, @NonNull View mask, @NonNull RelativeLayout menuAddWatch,
      @NonNull RelativeLayout menuBarcode, @NonNull RelativeLayout menuCharge,
      @NonNull ImageView menuIcon, @NonNull ImageView menuIcon2, @NonNull ImageView menuIcon3,
      @NonNull ImageView menuIcon5, @NonNull ImageView menuIcon6, @NonNull TextView menuItem1Name,
      @NonNull TextView menuItem2Name, @NonNull TextView menuItem3Name,
      @NonNull TextView menuItem4Name, @NonNull TextView menuItem5Name,
      @NonNull TextView menuItem6Name, @NonNull RelativeLayout menuRealName,
      @NonNull RelativeLayout menuSwitch, @NonNull ImageView menuUpdateIcon,
      @NonNull RelativeLayout menuUpdateWatch, @NonNull TextView modifyFunctionBtn,
      @NonNull ImageButton moreBtn, @NonNull CardView moreFunctionLayout, @NonNull TextView name,
      @NonNull TextView nameSmall, @NonNull TextView offlineState, @NonNull CardView popMenuLayout,
      @NonNull ScrollView scrollView, @NonNull ImageButton settingBtn,
      @NonNull TextView smallOfflineState, @NonNull View space, @NonNull View titleLayout,
      @NonNull TextView type, @NonNull ImageView watchSign, @NonNull ImageView watchTitleSign) {
    // Stores references only; the views stay in their hierarchy and changes made through these
    // fields show up on screen.
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarLayout = avatarLayout;
    this.avatarLayoutSmall = avatarLayoutSmall;
    this.avatarSmall = avatarSmall;
    this.div = div;
    this.div2 = div2;
    this.div3 = div3;
    this.div5 = div5;
    this.div6 = div6;
    this.divider = divider;
    this.function1 = function1;
    this.function2 = function2;
    this.function3 = function3;
    this.function4 = function4;
    this.functionLayout = functionLayout;
    this.functionLayout1 = functionLayout1;
    this.functionLayout2 = functionLayout2;
    this.functionLayout3 = functionLayout3;
    this.functionLayout4 = functionLayout4;
    this.functionList = functionList;
    this.mask = mask;
    this.menuAddWatch = menuAddWatch;
    this.menuBarcode = menuBarcode;
    this.menuCharge = menuCharge;
    this.menuIcon = menuIcon;
    this.menuIcon2 = menuIcon2;
    this.menuIcon3 = menuIcon3;
    this.menuIcon5 = menuIcon5;
    this.menuIcon6 = menuIcon6;
    this.menuItem1Name = menuItem1Name;
    this.menuItem2Name = menuItem2Name;
    this.menuItem3Name = menuItem3Name;
    this.menuItem4Name = menuItem4Name;
    this.menuItem5Name = menuItem5Name;
    this.menuItem6Name = menuItem6Name;
    this.menuRealName = menuRealName;
    this.menuSwitch = menuSwitch;
    this.menuUpdateIcon = menuUpdateIcon;
    this.menuUpdateWatch = menuUpdateWatch;
    this.modifyFunctionBtn = modifyFunctionBtn;
    this.moreBtn = moreBtn;
    this.moreFunctionLayout = moreFunctionLayout;
    this.name = name;
    this.nameSmall = nameSmall;
    this.offlineState = offlineState;
    this.popMenuLayout = popMenuLayout;
    this.scrollView = scrollView;
    this.settingBtn = settingBtn;
    this.smallOfflineState = smallOfflineState;
    this.space = space;
    this.titleLayout = titleLayout;
    this.type = type;
    this.watchSign = watchSign;
    this.watchTitleSign = watchTitleSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is requested, so the returned
    // view is the layout root rather than parent; passing parent still lets the root's layout
    // attributes be resolved into LayoutParams for that parent's type.
    View root = inflater.inflate(R.layout.main_fragment_user, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the new layout. A true
    // attachToParent with a null parent throws NullPointerException at addView, so callers must
    // supply a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a required ID is missing the exception is thrown with
    // the inflated root already added to parent.
    return bind(root);
  }

  @NonNull
  public static MainFragmentUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block instead of one throw per view: each failed check breaks out with id still
    // set to the ID being sought, and the single report after the block turns it into a message.
    // id must be assigned before each lookup, or the message would name the previous view.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the root's descendants and returns null rather than throwing
      // when nothing matches. Its generic result is cast at this assignment, so a view with this
      // ID but an unrelated class raises ClassCastException here instead of breaking out.
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        // Stops at the first missing view and checks no later IDs, so a layout lacking several IDs
        // reports only the earliest one in this order.
        break missingId;
      }

      id = R.id.avatar_layout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_layout_small;
      LinearLayout avatarLayoutSmall = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayoutSmall == null) {
        break missingId;
      }

      id = R.id.avatar_small;
      CircleImageView avatarSmall = ViewBindings.findChildViewById(rootView, id);
      if (avatarSmall == null) {
        break missingId;
      }

      id = R.id.div;
      // Declared as View, so only absence can fail here, never a type mismatch; the same holds for
      // the other View-typed lookups below.
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = ViewBindings.findChildViewById(rootView, id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div5;
      View div5 = ViewBindings.findChildViewById(rootView, id);
      if (div5 == null) {
        break missingId;
      }

      id = R.id.div6;
      View div6 = ViewBindings.findChildViewById(rootView, id);
      if (div6 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.function_1;
      ImageView function1 = ViewBindings.findChildViewById(rootView, id);
      if (function1 == null) {
        break missingId;
      }

      id = R.id.function_2;
      ImageView function2 = ViewBindings.findChildViewById(rootView, id);
      if (function2 == null) {
        break missingId;
      }

      id = R.id.function_3;
      ImageView function3 = ViewBindings.findChildViewById(rootView, id);
      if (function3 == null) {
        break missingId;
      }

      id = R.id.function_4;
      ImageView function4 = ViewBindings.findChildViewById(rootView, id);
      if (function4 == null) {
        break missingId;
      }

      // This view is the root itself rather than a descendant, which the descendant search would
      // not return, so it is taken by cast. There is no null check because rootView is @NonNull,
      // and the cast throws ClassCastException when the root is not a RelativeLayout.
      RelativeLayout functionLayout = (RelativeLayout) rootView;

      id = R.id.function_layout_1;
      FrameLayout functionLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout1 == null) {
        break missingId;
      }

      id = R.id.function_layout_2;
      FrameLayout functionLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout2 == null) {
        break missingId;
      }

      id = R.id.function_layout_3;
      FrameLayout functionLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout3 == null) {
        break missingId;
      }

      id = R.id.function_layout_4;
      FrameLayout functionLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (functionLayout4 == null) {
        break missingId;
      }

      id = R.id.function_list;
      LinearLayout functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.menu_add_watch;
      RelativeLayout menuAddWatch = ViewBindings.findChildViewById(rootView, id);
      if (menuAddWatch == null) {
        break missingId;
      }

      id = R.id.menu_barcode;
      RelativeLayout menuBarcode = ViewBindings.findChildViewById(rootView, id);
      if (menuBarcode == null) {
        break missingId;
      }

      id = R.id.menu_charge;
      RelativeLayout menuCharge = ViewBindings.findChildViewById(rootView, id);
      if (menuCharge == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_icon2;
      ImageView menuIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon2 == null) {
        break missingId;
      }

      id = R.id.menu_icon3;
      ImageView menuIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon3 == null) {
        break missingId;
      }

      id = R.id.menu_icon5;
      ImageView menuIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon5 == null) {
        break missingId;
      }

      id = R.id.menu_icon6;
      ImageView menuIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon6 == null) {
        break missingId;
      }

      id = R.id.menu_item_1_name;
      TextView menuItem1Name = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1Name == null) {
        break missingId;
      }

      id = R.id.menu_item_2_name;
      TextView menuItem2Name = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2Name == null) {
        break missingId;
      }

      id = R.id.menu_item_3_name;
      TextView menuItem3Name = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3Name == null) {
        break missingId;
      }

      id = R.id.menu_item_4_name;
      TextView menuItem4Name = ViewBindings.findChildViewById(rootView, id);
      if (menuItem4Name == null) {
        break missingId;
      }

      id = R.id.menu_item_5_name;
      TextView menuItem5Name = ViewBindings.findChildViewById(rootView, id);
      if (menuItem5Name == null) {
        break missingId;
      }

      id = R.id.menu_item_6_name;
      TextView menuItem6Name = ViewBindings.findChildViewById(rootView, id);
      if (menuItem6Name == null) {
        break missingId;
      }

      id = R.id.menu_real_name;
      RelativeLayout menuRealName = ViewBindings.findChildViewById(rootView, id);
      if (menuRealName == null) {
        break missingId;
      }

      id = R.id.menu_switch;
      RelativeLayout menuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (menuSwitch == null) {
        break missingId;
      }

      id = R.id.menu_update_icon;
      ImageView menuUpdateIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuUpdateIcon == null) {
        break missingId;
      }

      id = R.id.menu_update_watch;
      RelativeLayout menuUpdateWatch = ViewBindings.findChildViewById(rootView, id);
      if (menuUpdateWatch == null) {
        break missingId;
      }

      id = R.id.modify_function_btn;
      TextView modifyFunctionBtn = ViewBindings.findChildViewById(rootView, id);
      if (modifyFunctionBtn == null) {
        break missingId;
      }

      id = R.id.more_btn;
      ImageButton moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.more_function_layout;
      // Needs the androidx CardView class or a subclass for this ID; a plain FrameLayout with the
      // same ID would fail at this assignment.
      CardView moreFunctionLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreFunctionLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_small;
      TextView nameSmall = ViewBindings.findChildViewById(rootView, id);
      if (nameSmall == null) {
        break missingId;
      }

      id = R.id.offline_state;
      TextView offlineState = ViewBindings.findChildViewById(rootView, id);
      if (offlineState == null) {
        break missingId;
      }

      id = R.id.pop_menu_layout;
      CardView popMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (popMenuLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageButton settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.small_offline_state;
      TextView smallOfflineState = ViewBindings.findChildViewById(rootView, id);
      if (smallOfflineState == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.watch_sign;
      ImageView watchSign = ViewBindings.findChildViewById(rootView, id);
      if (watchSign == null) {
        break missingId;
      }

      id = R.id.watch_title_sign;
      // Last required view: reaching the return below means every lookup found its view.
      ImageView watchTitleSign = ViewBindings.findChildViewById(rootView, id);
      if (watchTitleSign == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It is the same object already passed as
      // functionLayout, so the two fields alias one view.
      return new MainFragmentUserBinding((RelativeLayout) rootView, avatar, avatarLayout,
          avatarLayoutSmall, avatarSmall, div, div2, div3, div5, div6, divider, function1,
          function2, function3, function4, functionLayout, functionLayout1, functionLayout2,
          functionLayout3, functionLayout4, functionList, mask, menuAddWatch, menuBarcode,
          menuCharge, menuIcon, menuIcon2, menuIcon3, menuIcon5, menuIcon6, menuItem1Name,
          menuItem2Name, menuItem3Name, menuItem4Name, menuItem5Name, menuItem6Name, menuRealName,
          menuSwitch, menuUpdateIcon, menuUpdateWatch, modifyFunctionBtn, moreBtn,
          moreFunctionLayout, name, nameSmall, offlineState, popMenuLayout, scrollView, settingBtn,
          smallOfflineState, space, titleLayout, type, watchSign, watchTitleSign);
    }
    // Reached only through a break, where id holds the missing view's ID. getResourceName returns
    // the package:type/entry form, so a missing avatar gives a name ending in id/avatar.
    // getResourceName throws Resources.NotFoundException instead if the ID is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of bind or inflate are not forced to handle it, and it propagates to
    // whoever created the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
