/*
 * Builds an object whose public final fields point straight at the views of the inflated
 * R.layout.activity_modify_class_forbid tree. Both inflate overloads create the tree and pass its
 * root to bind. bind looks up each required id in a fixed order and throws on the first one that
 * is missing. The included titleLayout1 block is wrapped in its own ToolbarBackBinding.
 * classLayout is taken from the root itself. After construction, an instance keeps only these
 * references and changes none of them.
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

/**
 * Instances come only from bind through the private constructor, after every lookup has returned a
 * view, so each field is non-null for the instance's whole life.
 */
public final class ActivityModifyClassForbidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout amEnd;

  @NonNull
  public final ImageView amEndArrow;

  @NonNull
  public final TextView amEndContent;

  @NonNull
  public final RelativeLayout amStart;

  @NonNull
  public final ImageView amStartArrow;

  @NonNull
  public final TextView amStartContent;

  /**
   * Same object as rootView, because bind casts the root for it instead of searching by id.
   */
  @NonNull
  public final RelativeLayout classLayout;

  @NonNull
  public final RelativeLayout classRepeat;

  @NonNull
  public final RelativeLayout pmEnd;

  @NonNull
  public final ImageView pmEndArrow;

  @NonNull
  public final TextView pmEndContent;

  @NonNull
  public final RelativeLayout pmStart;

  @NonNull
  public final ImageView pmStartArrow;

  @NonNull
  public final TextView pmStartContent;

  @NonNull
  public final ImageView repeatArrow;

  @NonNull
  public final TextView repeatContent;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final LinearLayout settingLayout;

  /**
   * A nested binding rather than a View: the included toolbar layout exposes its own children
   * through this object.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  private ActivityModifyClassForbidBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout amEnd, @NonNull ImageView amEndArrow,
      @NonNull TextView amEndContent, @NonNull RelativeLayout amStart,
      @NonNull ImageView amStartArrow, @NonNull TextView amStartContent,
      @NonNull RelativeLayout classLayout, @NonNull RelativeLayout classRepeat,
      @NonNull RelativeLayout pmEnd, @NonNull ImageView pmEndArrow,
      @NonNull TextView pmEndContent, @NonNull RelativeLayout pmStart,
      @NonNull ImageView pmStartArrow, @NonNull TextView pmStartContent,
      @NonNull ImageView repeatArrow, @NonNull TextView repeatContent, @NonNull TextView saveBtn,
      @NonNull LinearLayout settingLayout, @NonNull ToolbarBackBinding titleLayout1) {
    this.rootView = rootView;
    this.amEnd = amEnd;
    this.amEndArrow = amEndArrow;
    this.amEndContent = amEndContent;
    this.amStart = amStart;
    this.amStartArrow = amStartArrow;
    this.amStartContent = amStartContent;
    this.classLayout = classLayout;
    this.classRepeat = classRepeat;
    this.pmEnd = pmEnd;
    this.pmEndArrow = pmEndArrow;
    this.pmEndContent = pmEndContent;
    this.pmStart = pmStart;
    this.pmStartArrow = pmStartArrow;
    this.pmStartContent = pmStartContent;
    this.repeatArrow = repeatArrow;
    this.repeatContent = repeatContent;
    this.saveBtn = saveBtn;
    this.settingLayout = settingLayout;
    this.titleLayout1 = titleLayout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyClassForbidBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyClassForbidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, the step below does it,
    // so the view is added exactly once.
    View root = inflater.inflate(R.layout.activity_modify_class_forbid, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since the call goes straight to
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyClassForbidBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found; the first missing id in this order is the one reported.
      id = R.id.am_end;
      RelativeLayout amEnd = ViewBindings.findChildViewById(rootView, id);
      if (amEnd == null) {
        break missingId;
      }

      id = R.id.am_end_arrow;
      ImageView amEndArrow = ViewBindings.findChildViewById(rootView, id);
      if (amEndArrow == null) {
        break missingId;
      }

      id = R.id.am_end_content;
      TextView amEndContent = ViewBindings.findChildViewById(rootView, id);
      if (amEndContent == null) {
        break missingId;
      }

      id = R.id.am_start;
      RelativeLayout amStart = ViewBindings.findChildViewById(rootView, id);
      if (amStart == null) {
        break missingId;
      }

      id = R.id.am_start_arrow;
      ImageView amStartArrow = ViewBindings.findChildViewById(rootView, id);
      if (amStartArrow == null) {
        break missingId;
      }

      id = R.id.am_start_content;
      TextView amStartContent = ViewBindings.findChildViewById(rootView, id);
      if (amStartContent == null) {
        break missingId;
      }

      // No lookup for the root: if rootView is not a RelativeLayout, this cast throws
      // ClassCastException and the ids below are never checked.
      RelativeLayout classLayout = (RelativeLayout) rootView;

      id = R.id.class_repeat;
      RelativeLayout classRepeat = ViewBindings.findChildViewById(rootView, id);
      if (classRepeat == null) {
        break missingId;
      }

      id = R.id.pm_end;
      RelativeLayout pmEnd = ViewBindings.findChildViewById(rootView, id);
      if (pmEnd == null) {
        break missingId;
      }

      id = R.id.pm_end_arrow;
      ImageView pmEndArrow = ViewBindings.findChildViewById(rootView, id);
      if (pmEndArrow == null) {
        break missingId;
      }

      id = R.id.pm_end_content;
      TextView pmEndContent = ViewBindings.findChildViewById(rootView, id);
      if (pmEndContent == null) {
        break missingId;
      }

      id = R.id.pm_start;
      RelativeLayout pmStart = ViewBindings.findChildViewById(rootView, id);
      if (pmStart == null) {
        break missingId;
      }

      id = R.id.pm_start_arrow;
      ImageView pmStartArrow = ViewBindings.findChildViewById(rootView, id);
      if (pmStartArrow == null) {
        break missingId;
      }

      id = R.id.pm_start_content;
      TextView pmStartContent = ViewBindings.findChildViewById(rootView, id);
      if (pmStartContent == null) {
        break missingId;
      }

      id = R.id.repeat_arrow;
      ImageView repeatArrow = ViewBindings.findChildViewById(rootView, id);
      if (repeatArrow == null) {
        break missingId;
      }

      id = R.id.repeat_content;
      TextView repeatContent = ViewBindings.findChildViewById(rootView, id);
      if (repeatContent == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.setting_layout;
      LinearLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      // Kept as a plain View because the next line hands it to the nested binding's own bind.
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own children in turn, so a child missing
      // there fails inside that call rather than here.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      // Reached only when all eighteen child lookups succeeded; the root is cast again for the
      // private rootView field.
      return new ActivityModifyClassForbidBinding((RelativeLayout) rootView, amEnd, amEndArrow,
          amEndContent, amStart, amStartArrow, amStartContent, classLayout, classRepeat, pmEnd,
          pmEndArrow, pmEndContent, pmStart, pmStartArrow, pmStartContent, repeatArrow,
          repeatContent, saveBtn, settingLayout, binding_titleLayout1);
    }
    // Maps the numeric id left by the break to its resource name, so a missing save_btn shows up
    // in the message by name instead of as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a missing view always ends it with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
