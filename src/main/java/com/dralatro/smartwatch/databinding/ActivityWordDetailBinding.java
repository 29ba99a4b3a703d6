/*
 * Holds typed references to the views of the activity_word_detail layout, rooted in a
 * LinearLayout. That root is also exposed as detailLayout, and the title bar include is wrapped in
 * a ToolbarBackBinding. Both inflate overloads create the tree and pass it to bind. bind finds the
 * remaining required views by ID in field order and throws a NullPointerException naming the first
 * one absent.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityWordDetailBinding implements ViewBinding {
  /**
   * Private, reached through getRoot; detailLayout refers to the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Same instance as rootView, since bind casts the root instead of looking it up by ID.
   */
  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final RecyclerView listenList;

  @NonNull
  public final ImageView pageArrow;

  @NonNull
  public final TextView pageContent;

  @NonNull
  public final RelativeLayout pageLayout;

  @NonNull
  public final TextView tV;

  /**
   * Stores a nested binding for the included title bar rather than its top view.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final RelativeLayout version;

  @NonNull
  public final ImageView versionArrow;

  @NonNull
  public final TextView versionContent;

  private ActivityWordDetailBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull LinearLayout detailLayout, @NonNull RecyclerView listenList,
      @NonNull ImageView pageArrow, @NonNull TextView pageContent,
      @NonNull RelativeLayout pageLayout, @NonNull TextView tV,
      @NonNull ToolbarBackBinding titleLayout1, @NonNull RelativeLayout version,
      @NonNull ImageView versionArrow, @NonNull TextView versionContent) {
    this.rootView = rootView;
    this.card = card;
    this.detailLayout = detailLayout;
    this.listenList = listenList;
    this.pageArrow = pageArrow;
    this.pageContent = pageContent;
    this.pageLayout = pageLayout;
    this.tV = tV;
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
  public static ActivityWordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand, so root stays the layout's top view for
    // bind. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_word_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWordDetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all failed lookups one exit; id always holds the ID that was last
    // tried.
    missingId: {
      id = R.id.card;
      // findChildViewById searches below rootView, not the root itself, which is why the root's
      // own ID is handled by a cast further down.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // This cast comes after the card lookup, so a missing card is reported before a wrong root
      // type shows up as ClassCastException.
      LinearLayout detailLayout = (LinearLayout) rootView;

      id = R.id.listen_list;
      RecyclerView listenList = ViewBindings.findChildViewById(rootView, id);
      if (listenList == null) {
        break missingId;
      }

      id = R.id.page_arrow;
      ImageView pageArrow = ViewBindings.findChildViewById(rootView, id);
      if (pageArrow == null) {
        break missingId;
      }

      id = R.id.page_content;
      TextView pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.page_layout;
      RelativeLayout pageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageLayout == null) {
        break missingId;
      }

      id = R.id.t_v;
      TextView tV = ViewBindings.findChildViewById(rootView, id);
      if (tV == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // The include's top view is handed to ToolbarBackBinding.bind, and that binding is what the
      // field keeps.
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

      // rootView and detailLayout are the same cast root, passed in two argument positions.
      return new ActivityWordDetailBinding((LinearLayout) rootView, card, detailLayout, listenList,
          pageArrow, pageContent, pageLayout, tV, binding_titleLayout1, version,
          versionArrow, versionContent);
    }
    // Example: with both version and version_arrow absent, the version lookup fails first, so id
    // holds R.id.version and the message ends in id/version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
