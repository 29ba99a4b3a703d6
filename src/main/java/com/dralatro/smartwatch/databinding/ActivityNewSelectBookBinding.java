/*
 * Gives typed access to the views of the book-selection layout so callers need no id lookups of
 * their own. The inflate overloads build the tree from R.layout.activity_new_select_book and pass
 * its root to bind. Bind resolves each required child by id and builds the holder. If a child is
 * missing, bind throws a NullPointerException that names the missing id. The toolbar part is
 * wrapped in its own ToolbarBackBinding, and the root can be reached through both getRoot and
 * selectBookLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * Instances come only from bind because the constructor is private, and every field is final, so a
 * binding stays tied to the one tree it was built from.
 */
public final class ActivityNewSelectBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bookList;

  @NonNull
  public final RelativeLayout grade;

  @NonNull
  public final ImageView gradeArrow;

  @NonNull
  public final TextView gradeContent;

  @NonNull
  public final ImageView moreBookArrowIcon;

  @NonNull
  public final TextView noData;

  /**
   * Same object as rootView: bind gets it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout selectBookLayout;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final RelativeLayout subject;

  @NonNull
  public final ImageView subjectArrow;

  @NonNull
  public final TextView subjectContent;

  /**
   * A nested binding for the included toolbar, not a plain View, so the toolbar's own children are
   * reached through it.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final RelativeLayout version;

  @NonNull
  public final ImageView versionArrow;

  @NonNull
  public final TextView versionContent;

  private ActivityNewSelectBookBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView bookList, @NonNull RelativeLayout grade, @NonNull ImageView gradeArrow,
      @NonNull TextView gradeContent, @NonNull ImageView moreBookArrowIcon,
      @NonNull TextView noData, @NonNull LinearLayout selectBookLayout, @NonNull TextView sendBtn,
      @NonNull RelativeLayout subject, @NonNull ImageView subjectArrow,
      @NonNull TextView subjectContent, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull RelativeLayout version, @NonNull ImageView versionArrow,
      @NonNull TextView versionContent) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.grade = grade;
    this.gradeArrow = gradeArrow;
    this.gradeContent = gradeContent;
    this.moreBookArrowIcon = moreBookArrowIcon;
    this.noData = noData;
    this.selectBookLayout = selectBookLayout;
    this.sendBtn = sendBtn;
    this.subject = subject;
    this.subjectArrow = subjectArrow;
    this.subjectContent = subjectContent;
    this.titleLayout1 = titleLayout1;
    this.version = version;
    this.versionArrow = versionArrow;
    this.versionContent = versionContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSelectBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSelectBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, the inflater would return parent instead of the layout's root, so
    // false is passed and the root is added by hand. Parent is still passed so the inflater can
    // build fitting layout params. Calling with attachToParent true and a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_new_select_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSelectBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor, and leaves id
    // holding the view that was missing. Lookups stop at the first miss, so only one id is
    // reported.
    missingId: {
      id = R.id.book_list;
      // The search covers views below rootView, not rootView itself. If a view with this id has
      // the wrong class, the assignment throws ClassCastException instead of taking the
      // missing-view path.
      RecyclerView bookList = ViewBindings.findChildViewById(rootView, id);
      if (bookList == null) {
        break missingId;
      }

      id = R.id.grade;
      RelativeLayout grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.grade_arrow;
      ImageView gradeArrow = ViewBindings.findChildViewById(rootView, id);
      if (gradeArrow == null) {
        break missingId;
      }

      id = R.id.grade_content;
      TextView gradeContent = ViewBindings.findChildViewById(rootView, id);
      if (gradeContent == null) {
        break missingId;
      }

      id = R.id.more_book_arrow_icon;
      ImageView moreBookArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreBookArrowIcon == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      // The root itself carries this id, and child lookups skip the root, so it is taken by
      // casting. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout selectBookLayout = (LinearLayout) rootView;

      id = R.id.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.subject;
      RelativeLayout subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_arrow;
      ImageView subjectArrow = ViewBindings.findChildViewById(rootView, id);
      if (subjectArrow == null) {
        break missingId;
      }

      id = R.id.subject_content;
      TextView subjectContent = ViewBindings.findChildViewById(rootView, id);
      if (subjectContent == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The toolbar's subtree is bound separately, and any exception from that bind leaves this
      // method directly, without the missing-id message.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.version;
      RelativeLayout version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_arrow;
      ImageView versionArrow = ViewBindings.findChildViewById(rootView, id);
      if (versionArrow == null) {
        break missingId;
      }

      id = R.id.version_content;
      TextView versionContent = ViewBindings.findChildViewById(rootView, id);
      if (versionContent == null) {
        break missingId;
      }

      return new ActivityNewSelectBookBinding((LinearLayout) rootView, bookList, grade, gradeArrow,
          gradeContent, moreBookArrowIcon, noData, selectBookLayout, sendBtn, subject, subjectArrow,
          subjectContent, binding_titleLayout1, version, versionArrow, versionContent);
    }
    // Turns the numeric id into its package:type/name form. For example, if version_content were
    // missing, the message would end in id/version_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
