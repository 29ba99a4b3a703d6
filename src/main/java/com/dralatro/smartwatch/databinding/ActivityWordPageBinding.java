/*
 * Holds typed references to the views of the activity_word_page layout, rooted in a LinearLayout.
 * The layout has a ViewPager, left and right image buttons, page text, and two included layouts,
 * each wrapped in its own binding. inflate builds the tree and passes it to bind, or bind can
 * attach to an existing tree. bind looks up twelve views by ID in a fixed order and treats the
 * root itself as selectPageLayout. It throws a NullPointerException for the first absent ID.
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
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;

public final class ActivityWordPageBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; selectPageLayout holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager bookPage;

  @NonNull
  public final ImageView bookPageBg;

  @NonNull
  public final ImageView leftBtn;

  /**
   * A nested binding for the no-data include, built from the view found under R.id.no_data.
   */
  @NonNull
  public final NodataTipsLayoutBinding noData;

  @NonNull
  public final TextView pageContent;

  @NonNull
  public final RelativeLayout pageInfoLayout;

  @NonNull
  public final TextView pageTv;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final ImageView rightBtn;

  @NonNull
  public final RelativeLayout selectPageItem;

  /**
   * Same instance as rootView, since bind casts the root for this field.
   */
  @NonNull
  public final LinearLayout selectPageLayout;

  /**
   * Typed as plain View, so any widget class under this ID binds without a cast failure.
   */
  @NonNull
  public final View space;

  /**
   * A nested binding for the included title bar.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityWordPageBinding(@NonNull LinearLayout rootView, @NonNull ViewPager bookPage,
      @NonNull ImageView bookPageBg, @NonNull ImageView leftBtn,
      @NonNull NodataTipsLayoutBinding noData, @NonNull TextView pageContent,
      @NonNull RelativeLayout pageInfoLayout, @NonNull TextView pageTv,
      @NonNull ImageView rightArrow, @NonNull ImageView rightBtn,
      @NonNull RelativeLayout selectPageItem, @NonNull LinearLayout selectPageLayout,
      @NonNull View space, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.bookPage = bookPage;
    this.bookPageBg = bookPageBg;
    this.leftBtn = leftBtn;
    this.noData = noData;
    this.pageContent = pageContent;
    this.pageInfoLayout = pageInfoLayout;
    this.pageTv = pageTv;
    this.rightArrow = rightArrow;
    this.rightBtn = rightBtn;
    this.selectPageItem = selectPageItem;
    this.selectPageLayout = selectPageLayout;
    this.space = space;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWordPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes get no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps root as the layout's top view for bind.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_word_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordPageBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path after this block, and id names the ID that failed.
    missingId: {
      id = R.id.book_page;
      // findChildViewById searches the views below rootView and skips the root, so the root's own
      // ID is handled by the later cast.
      ViewPager bookPage = ViewBindings.findChildViewById(rootView, id);
      if (bookPage == null) {
        break missingId;
      }

      id = R.id.book_page_bg;
      ImageView bookPageBg = ViewBindings.findChildViewById(rootView, id);
      if (bookPageBg == null) {
        break missingId;
      }

      id = R.id.left_btn;
      ImageView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.no_data;
      // The include is found as a plain View because its top view's class is not fixed here; only
      // its presence is checked before wrapping.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      // If NodataTipsLayoutBinding.bind throws, binding stops here before page_content is checked.
      NodataTipsLayoutBinding binding_noData = NodataTipsLayoutBinding.bind(noData);

      id = R.id.page_content;
      TextView pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.page_info_layout;
      RelativeLayout pageInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageInfoLayout == null) {
        break missingId;
      }

      id = R.id.page_tv;
      TextView pageTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTv == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.right_btn;
      ImageView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.select_page_item;
      RelativeLayout selectPageItem = ViewBindings.findChildViewById(rootView, id);
      if (selectPageItem == null) {
        break missingId;
      }

      // Cast after ten successful lookups, so a wrong root type surfaces as ClassCastException
      // only once those views are all found.
      LinearLayout selectPageLayout = (LinearLayout) rootView;

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The title bar include becomes a ToolbarBackBinding, just as no_data became a
      // NodataTipsLayoutBinding above.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // The root appears twice, as rootView and as selectPageLayout, and both includes are passed
      // as bindings, not views.
      return new ActivityWordPageBinding((LinearLayout) rootView, bookPage, bookPageBg, leftBtn,
          binding_noData, pageContent, pageInfoLayout, pageTv, rightArrow, rightBtn, selectPageItem,
          selectPageLayout, space, binding_titleLayout1);
    }
    // Example: if left_btn and right_btn are both missing, left_btn is tried first, so id holds
    // R.id.left_btn and the message ends in id/left_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
