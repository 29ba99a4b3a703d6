/*
 * Binds the item_adv_pager layout to typed fields: a RelativeLayout root and twelve children,
 * namely a Banner, four LinearLayouts, three ImageViews, three TextViews and a plain View.
 * Inflation always ends in bind, which looks up the twelve views in declaration order and builds
 * the binding only when all are present; otherwise it throws, naming the first absent id. The
 * func, img and name fields share the suffixes 0 to 2, but the code does not check how those views
 * are arranged in the layout.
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
import com.youth.banner.Banner;

public final class ItemAdvPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The binding only holds this reference and does no setup of the banner.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout func0;

  @NonNull
  public final LinearLayout func1;

  @NonNull
  public final LinearLayout func2;

  @NonNull
  public final LinearLayout funcLayout;

  @NonNull
  public final ImageView img0;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final TextView name0;

  @NonNull
  public final TextView name1;

  @NonNull
  public final TextView name2;

  /**
   * Declared as a plain View, so any view class under this id is accepted and no type cast can
   * fail for it.
   */
  @NonNull
  public final View space;

  private ItemAdvPagerBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull LinearLayout func0, @NonNull LinearLayout func1, @NonNull LinearLayout func2,
      @NonNull LinearLayout funcLayout, @NonNull ImageView img0, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull TextView name0, @NonNull TextView name1,
      @NonNull TextView name2, @NonNull View space) {
    this.rootView = rootView;
    this.banner = banner;
    this.func0 = func0;
    this.func1 = func1;
    this.func2 = func2;
    this.funcLayout = funcLayout;
    this.img0 = img0;
    this.img1 = img1;
    this.img2 = img2;
    this.name0 = name0;
    this.name1 = name1;
    this.name2 = name2;
    this.space = space;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the explicit addView below controls attaching. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_adv_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups run in declaration order and the first absent id wins. If func_1 and name_2 are
    // both absent, id holds R.id.func_1 when the block exits and name_2 is never searched.
    missingId: {
      id = R.id.banner;
      // Banner comes from the imported banner library; a view with this id of another class throws
      // ClassCastException at this assignment.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.func_0;
      LinearLayout func0 = ViewBindings.findChildViewById(rootView, id);
      if (func0 == null) {
        break missingId;
      }

      id = R.id.func_1;
      LinearLayout func1 = ViewBindings.findChildViewById(rootView, id);
      if (func1 == null) {
        break missingId;
      }

      id = R.id.func_2;
      LinearLayout func2 = ViewBindings.findChildViewById(rootView, id);
      if (func2 == null) {
        break missingId;
      }

      id = R.id.func_layout;
      LinearLayout funcLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcLayout == null) {
        break missingId;
      }

      id = R.id.img_0;
      ImageView img0 = ViewBindings.findChildViewById(rootView, id);
      if (img0 == null) {
        break missingId;
      }

      id = R.id.img_1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.name_0;
      TextView name0 = ViewBindings.findChildViewById(rootView, id);
      if (name0 == null) {
        break missingId;
      }

      id = R.id.name_1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.name_2;
      TextView name2 = ViewBindings.findChildViewById(rootView, id);
      if (name2 == null) {
        break missingId;
      }

      id = R.id.space;
      // The spacer is still required: a layout without a space id fails here, even though the
      // field is typed as a plain View.
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The cast root and the twelve children go to the constructor in parameter order. Swapping
      // two arguments of the same type, such as img1 and img2, would still compile but would bind
      // the wrong views.
      return new ItemAdvPagerBinding((RelativeLayout) rootView, banner, func0, func1, func2,
          funcLayout, img0, img1, img2, name0, name1, name2, space);
    }
    // Turns the failing id into its resource name, so a missing func_1 yields a message ending in
    // id/func_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
