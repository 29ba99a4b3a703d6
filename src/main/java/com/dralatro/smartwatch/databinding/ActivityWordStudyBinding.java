/*
 * Holds typed references to the views of the activity_word_study layout, so callers use fields
 * instead of repeated id lookups. A caller gets an instance from inflate, which inflates the
 * layout and hands the root to bind, or calls bind directly on a root that is already inflated.
 * bind finds every required child by id in a fixed order and passes them all to the private
 * constructor. Two included sub-layouts are kept as their own binding objects instead of raw
 * views. All fields are final, so an instance keeps the views found when bind ran.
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

public final class ActivityWordStudyBinding implements ViewBinding {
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
  public final TextView nextBtn;

  /**
   * Binding for the included no-data view, built by NodataTipsLayoutBinding.bind inside bind
   * instead of being stored as a plain View.
   */
  @NonNull
  public final NodataTipsLayoutBinding noData;

  /**
   * Same object as rootView, because bind assigns it from the root itself rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout selectBookLayout;

  @NonNull
  public final RelativeLayout subject;

  @NonNull
  public final ImageView subjectArrow;

  @NonNull
  public final TextView subjectContent;

  /**
   * Binding for the included title view, built by ToolbarBackBinding.bind inside bind.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final RelativeLayout version;

  @NonNull
  public final ImageView versionArrow;

  @NonNull
  public final TextView versionContent;

  private ActivityWordStudyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView bookList,
      @NonNull RelativeLayout grade, @NonNull ImageView gradeArrow,
      @NonNull TextView gradeContent, @NonNull TextView nextBtn,
      @NonNull NodataTipsLayoutBinding noData, @NonNull LinearLayout selectBookLayout,
      @NonNull RelativeLayout subject, @NonNull ImageView subjectArrow,
      @NonNull TextView subjectContent, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull RelativeLayout version, @NonNull ImageView versionArrow,
      @NonNull TextView versionContent) {
    this.rootView = rootView;
    this.bookList = bookList;
    this.grade = grade;
    this.gradeArrow = gradeArrow;
    this.gradeContent = gradeContent;
    this.nextBtn = nextBtn;
    this.noData = noData;
    this.selectBookLayout = selectBookLayout;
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
  public static ActivityWordStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false even when attaching, so the inflater returns the new root rather
    // than parent while parent still supplies layout params; attachToParent true needs a non-null
    // parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_word_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordStudyBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Only the first missing view in this order is reported; if both grade and subject are absent,
    // the message names grade and subject is never searched.
    missingId: {
      id = R.id.book_list;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and its result is cast to the variable's type, so a view of another class under this id
      // throws ClassCastException.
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

      id = R.id.next_btn;
      TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.no_data;
      // Found as a plain View because only the binding built from it is kept.
      View noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }
      NodataTipsLayoutBinding binding_noData = NodataTipsLayoutBinding.bind(noData);

      // Taken from rootView without a lookup; this cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout selectBookLayout = (LinearLayout) rootView;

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

      // Reached only when every lookup above found a view.
      return new ActivityWordStudyBinding((LinearLayout) rootView, bookList, grade, gradeArrow,
          gradeContent, nextBtn, binding_noData, selectBookLayout, subject, subjectArrow,
          subjectContent, binding_titleLayout1, version, versionArrow, versionContent);
    }
    // getResourceName returns the package:type/entry form, so a missing version_content yields a
    // message ending in id/version_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
