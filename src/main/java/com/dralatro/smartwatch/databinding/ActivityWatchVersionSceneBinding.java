/*
 * Binds the activity_watch_version_scene layout, which has a LinearLayout root, into typed final
 * fields. These cover the update and version texts, a progress area, a loading image and an
 * included toolbar. inflate inflates the layout and passes the root to bind. bind finds each
 * required id in order, builds the nested toolbar binding, and constructs the instance only when
 * every lookup returned a view. A missing id ends binding with an exception naming it.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.CircleImageView;

public final class ActivityWatchVersionSceneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final CircleImageView cvAvatar;

  @NonNull
  public final LinearLayout llContentParents;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ImageView loadingAnim;

  /**
   * Nested binding for the included toolbar layout, held instead of a raw view.
   */
  @NonNull
  public final ToolbarBackBinding titleLayout1;

  @NonNull
  public final TextView tvCheckupdateMsg;

  @NonNull
  public final TextView tvLocalVersion;

  @NonNull
  public final TextView tvUpdateVersion;

  @NonNull
  public final TextView tvUpdateVersionSize;

  @NonNull
  public final TextView tvVersionContent;

  /**
   * bind assigns the root itself here, so this refers to the same LinearLayout as getRoot().
   */
  @NonNull
  public final LinearLayout updateLayout;

  private ActivityWatchVersionSceneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnUpdate, @NonNull CircleImageView cvAvatar,
      @NonNull LinearLayout llContentParents, @NonNull LinearLayout llProgress,
      @NonNull ImageView loadingAnim, @NonNull ToolbarBackBinding titleLayout1,
      @NonNull TextView tvCheckupdateMsg, @NonNull TextView tvLocalVersion,
      @NonNull TextView tvUpdateVersion, @NonNull TextView tvUpdateVersionSize,
      @NonNull TextView tvVersionContent, @NonNull LinearLayout updateLayout) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.cvAvatar = cvAvatar;
    this.llContentParents = llContentParents;
    this.llProgress = llProgress;
    this.loadingAnim = loadingAnim;
    this.titleLayout1 = titleLayout1;
    this.tvCheckupdateMsg = tvCheckupdateMsg;
    this.tvLocalVersion = tvLocalVersion;
    this.tvUpdateVersion = tvUpdateVersion;
    this.tvUpdateVersionSize = tvUpdateVersionSize;
    this.tvVersionContent = tvVersionContent;
    this.updateLayout = updateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchVersionSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchVersionSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_watch_version_scene, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup reassigns id before searching. For example, if btn_update and cv_avatar are found
   * but ll_content_parents is missing, id equals R.id.ll_content_parents when the block is left,
   * and that name is reported.
   */
  @NonNull
  public static ActivityWatchVersionSceneBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btn_update;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.cv_avatar;
      CircleImageView cvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cvAvatar == null) {
        break missingId;
      }

      id = R.id.ll_content_parents;
      LinearLayout llContentParents = ViewBindings.findChildViewById(rootView, id);
      if (llContentParents == null) {
        break missingId;
      }

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.loading_anim;
      ImageView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // Built right after titleLayout1 is found, before the text views are looked up.
      ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

      id = R.id.tv_checkupdate_msg;
      TextView tvCheckupdateMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckupdateMsg == null) {
        break missingId;
      }

      id = R.id.tv_local_version;
      TextView tvLocalVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      id = R.id.tv_update_version_size;
      TextView tvUpdateVersionSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersionSize == null) {
        break missingId;
      }

      id = R.id.tv_version_content;
      TextView tvVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionContent == null) {
        break missingId;
      }

      // Taken from rootView without a lookup; the cast fails with ClassCastException if the root
      // is not a LinearLayout, and the constructor's first argument uses the same cast.
      LinearLayout updateLayout = (LinearLayout) rootView;

      // Every local here is non-null, because any null lookup would have broken out of the block
      // first.
      return new ActivityWatchVersionSceneBinding((LinearLayout) rootView, btnUpdate, cvAvatar,
          llContentParents, llProgress, loadingAnim, binding_titleLayout1, tvCheckupdateMsg,
          tvLocalVersion, tvUpdateVersion, tvUpdateVersionSize, tvVersionContent, updateLayout);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
