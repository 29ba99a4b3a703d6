/*
 * Binds the activity_capture_video layout, a RelativeLayout root holding a single
 * CustomCameraView. The inflate overloads inflate the layout and pass the root to bind, which
 * finds the camera view by id and throws if it is missing.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbzhou.open.flowcamera.CustomCameraView;
import com.dralatro.smartwatch.R;

public final class ActivityCaptureVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomCameraView customCamera;

  private ActivityCaptureVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomCameraView customCamera) {
    this.rootView = rootView;
    this.customCamera = customCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returned by getRoot. The root is cast to RelativeLayout only when the instance is built.
    return rootView;
  }

  @NonNull
  public static ActivityCaptureVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root, and it requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_capture_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The only required child. It must be a CustomCameraView, or the assignment from the generic
      // lookup fails with ClassCastException.
      id = R.id.customCamera;
      CustomCameraView customCamera = ViewBindings.findChildViewById(rootView, id);
      if (customCamera == null) {
        break missingId;
      }

      // The root is cast here, after the lookup. A missing camera view is therefore reported
      // before a wrong root type.
      return new ActivityCaptureVideoBinding((RelativeLayout) rootView, customCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
