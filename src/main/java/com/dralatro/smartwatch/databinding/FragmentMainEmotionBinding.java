/*
 * Binds the emotion panel layout, whose root is a LinearLayout. inflate loads
 * R.layout.fragment_main_emotion, and bind finds seven child views by id: three ImageViews, two
 * LinearLayouts, a RecyclerView and a NoHorizontalScrollerViewPager. If any of them is missing,
 * bind throws instead of returning a half-filled binding, so every public field can be used
 * without a null check.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.emotionkeyboardview.NoHorizontalScrollerViewPager;

public final class FragmentMainEmotionBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that class; a layout with any other top
   * element makes bind throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chatImg;

  @NonNull
  public final ImageView chatMiniVideo;

  @NonNull
  public final ImageView chatVideo;

  @NonNull
  public final LinearLayout llEmotionLayout;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final RecyclerView recyclerviewHorizontal;

  @NonNull
  public final NoHorizontalScrollerViewPager vpEmotionviewLayout;

  private FragmentMainEmotionBinding(@NonNull LinearLayout rootView, @NonNull ImageView chatImg,
      @NonNull ImageView chatMiniVideo, @NonNull ImageView chatVideo,
      @NonNull LinearLayout llEmotionLayout, @NonNull LinearLayout moreLayout,
      @NonNull RecyclerView recyclerviewHorizontal,
      @NonNull NoHorizontalScrollerViewPager vpEmotionviewLayout) {
    this.rootView = rootView;
    this.chatImg = chatImg;
    this.chatMiniVideo = chatMiniVideo;
    this.chatVideo = chatVideo;
    this.llEmotionLayout = llEmotionLayout;
    this.moreLayout = moreLayout;
    this.recyclerviewHorizontal = recyclerviewHorizontal;
    this.vpEmotionviewLayout = vpEmotionviewLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to inflate keeps the returned view as the layout root rather than the parent,
   * and bind depends on that; the parent, if given, only supplies layout params. If attachToParent
   * is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentMainEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainEmotionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the code after this block, and the views after it are never looked
    // up. Example: with chat_img and chat_mini_video present but chat_video missing, id is
    // R.id.chat_video and the message names chat_video.
    missingId: {
      id = R.id.chat_img;
      ImageView chatImg = ViewBindings.findChildViewById(rootView, id);
      if (chatImg == null) {
        break missingId;
      }

      id = R.id.chat_mini_video;
      ImageView chatMiniVideo = ViewBindings.findChildViewById(rootView, id);
      if (chatMiniVideo == null) {
        break missingId;
      }

      id = R.id.chat_video;
      ImageView chatVideo = ViewBindings.findChildViewById(rootView, id);
      if (chatVideo == null) {
        break missingId;
      }

      id = R.id.ll_emotion_layout;
      LinearLayout llEmotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEmotionLayout == null) {
        break missingId;
      }

      id = R.id.more_layout;
      LinearLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview_horizontal;
      RecyclerView recyclerviewHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewHorizontal == null) {
        break missingId;
      }

      id = R.id.vp_emotionview_layout;
      NoHorizontalScrollerViewPager vpEmotionviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpEmotionviewLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast needs the root to be a
      // LinearLayout.
      return new FragmentMainEmotionBinding((LinearLayout) rootView, chatImg, chatMiniVideo,
          chatVideo, llEmotionLayout, moreLayout, recyclerviewHorizontal, vpEmotionviewLayout);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
