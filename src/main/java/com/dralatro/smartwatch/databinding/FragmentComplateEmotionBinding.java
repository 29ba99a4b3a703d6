/*
 * Binds the complate emotion layout, a LinearLayout root with an EmojiIndicatorView and a
 * ViewPager, to typed fields. bind requires both views and throws, naming the absent one, if
 * either is missing. inflate inflates the layout and binds its root, optionally adding it to a
 * parent.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.emotionkeyboardview.EmojiIndicatorView;

public final class FragmentComplateEmotionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmojiIndicatorView llPointGroup;

  /**
   * This is the androidx ViewPager, not ViewPager2, so code driving it works with that class's
   * PagerAdapter API.
   */
  @NonNull
  public final ViewPager vpComplateEmotionLayout;

  private FragmentComplateEmotionBinding(@NonNull LinearLayout rootView,
      @NonNull EmojiIndicatorView llPointGroup, @NonNull ViewPager vpComplateEmotionLayout) {
    this.rootView = rootView;
    this.llPointGroup = llPointGroup;
    this.vpComplateEmotionLayout = vpComplateEmotionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplateEmotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComplateEmotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built detached; only attachToParent decides whether it joins parent.
    View root = inflater.inflate(R.layout.fragment_complate_emotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplateEmotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_point_group is checked first, so when both ids are missing the exception names it.
      id = R.id.ll_point_group;
      EmojiIndicatorView llPointGroup = ViewBindings.findChildViewById(rootView, id);
      if (llPointGroup == null) {
        break missingId;
      }

      id = R.id.vp_complate_emotion_layout;
      ViewPager vpComplateEmotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (vpComplateEmotionLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new FragmentComplateEmotionBinding((LinearLayout) rootView, llPointGroup,
          vpComplateEmotionLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
