/*
 * Binds the item_function layout: a LinearLayout root holding a title and three numbered groups of
 * views, 0 to 2, each group made up of a FrameLayout, an ImageView, a sign TextView and a
 * select-state ImageView. inflate builds the tree and passes its root to bind, which resolves all
 * thirteen children by id and returns them with the root. Because bind is the only caller of the
 * private constructor, a binding exists only when every one of the thirteen views was found.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * item0 to item2, itemImg0 to itemImg2, itemSign0 to itemSign2 and selectState0 to selectState2
   * share their digit suffix; bind looks them up grouped by kind, not by number.
   */
  @NonNull
  public final FrameLayout item0;

  @NonNull
  public final FrameLayout item1;

  @NonNull
  public final FrameLayout item2;

  @NonNull
  public final TextView itemFunctionTitle;

  @NonNull
  public final ImageView itemImg0;

  @NonNull
  public final ImageView itemImg1;

  @NonNull
  public final ImageView itemImg2;

  @NonNull
  public final TextView itemSign0;

  @NonNull
  public final TextView itemSign1;

  @NonNull
  public final TextView itemSign2;

  @NonNull
  public final ImageView selectState0;

  @NonNull
  public final ImageView selectState1;

  @NonNull
  public final ImageView selectState2;

  /**
   * Takes fourteen arguments in field order; swapping two same-typed ones, such as itemImg1 and
   * selectState1, would still compile, so the order in bind's call must match this list.
   */
  private ItemFunctionBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout item0,
      @NonNull FrameLayout item1, @NonNull FrameLayout item2,
      @NonNull TextView itemFunctionTitle, @NonNull ImageView itemImg0,
      @NonNull ImageView itemImg1, @NonNull ImageView itemImg2, @NonNull TextView itemSign0,
      @NonNull TextView itemSign1, @NonNull TextView itemSign2, @NonNull ImageView selectState0,
      @NonNull ImageView selectState1, @NonNull ImageView selectState2) {
    this.rootView = rootView;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.itemFunctionTitle = itemFunctionTitle;
    this.itemImg0 = itemImg0;
    this.itemImg1 = itemImg1;
    this.itemImg2 = itemImg2;
    this.itemSign0 = itemSign0;
    this.itemSign1 = itemSign1;
    this.itemSign2 = itemSign2;
    this.selectState0 = selectState0;
    this.selectState1 = selectState1;
    this.selectState2 = selectState2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by addView after inflation, never by the inflater, so parent must
    // be non-null when it is true.
    View root = inflater.inflate(R.layout.item_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run in declaration order: the three FrameLayouts, the title, the three
    // images, the three signs, then the three select states. A break keeps id on the first view
    // that came back null, so a layout missing item_img_1 and select_state_0 reports only
    // item_img_1.
    missingId: {
      id = R.id.item_0;
      FrameLayout item0 = ViewBindings.findChildViewById(rootView, id);
      if (item0 == null) {
        break missingId;
      }

      id = R.id.item_1;
      FrameLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item_2;
      FrameLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item_function_title;
      TextView itemFunctionTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFunctionTitle == null) {
        break missingId;
      }

      id = R.id.item_img_0;
      ImageView itemImg0 = ViewBindings.findChildViewById(rootView, id);
      if (itemImg0 == null) {
        break missingId;
      }

      id = R.id.item_img_1;
      ImageView itemImg1 = ViewBindings.findChildViewById(rootView, id);
      if (itemImg1 == null) {
        break missingId;
      }

      id = R.id.item_img_2;
      ImageView itemImg2 = ViewBindings.findChildViewById(rootView, id);
      if (itemImg2 == null) {
        break missingId;
      }

      id = R.id.item_sign_0;
      TextView itemSign0 = ViewBindings.findChildViewById(rootView, id);
      if (itemSign0 == null) {
        break missingId;
      }

      id = R.id.item_sign_1;
      TextView itemSign1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSign1 == null) {
        break missingId;
      }

      id = R.id.item_sign_2;
      TextView itemSign2 = ViewBindings.findChildViewById(rootView, id);
      if (itemSign2 == null) {
        break missingId;
      }

      id = R.id.select_state_0;
      ImageView selectState0 = ViewBindings.findChildViewById(rootView, id);
      if (selectState0 == null) {
        break missingId;
      }

      id = R.id.select_state_1;
      ImageView selectState1 = ViewBindings.findChildViewById(rootView, id);
      if (selectState1 == null) {
        break missingId;
      }

      id = R.id.select_state_2;
      ImageView selectState2 = ViewBindings.findChildViewById(rootView, id);
      if (selectState2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, after all
      // lookups have already succeeded.
      return new ItemFunctionBinding((LinearLayout) rootView, item0, item1, item2, itemFunctionTitle,
          itemImg0, itemImg1, itemImg2, itemSign0, itemSign1, itemSign2, selectState0, selectState1,
          selectState2);
    }
    // Resolves the failing id to its resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
