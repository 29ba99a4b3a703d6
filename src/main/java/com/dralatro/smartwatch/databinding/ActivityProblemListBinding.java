/*
 * Binds the problem-list layout, a RelativeLayout root with a button text, a RecyclerView and an
 * included title bar, to typed fields. inflate builds the tree and passes it to bind; bind finds
 * go_to_btn and problem_list, casts the root for softLayout, wraps the title view in a
 * TitleBarBackBinding, and throws with the first id that is missing. softLayout and getRoot return
 * the same RelativeLayout.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ActivityProblemListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView goToBtn;

  @NonNull
  public final RecyclerView problemList;

  /**
   * Same object as the root; bind fills it by a cast, not a lookup.
   */
  @NonNull
  public final RelativeLayout softLayout;

  @NonNull
  public final TitleBarBackBinding title;

  /**
   * Private, so instances come only from bind once every view is found.
   */
  private ActivityProblemListBinding(@NonNull RelativeLayout rootView, @NonNull TextView goToBtn,
      @NonNull RecyclerView problemList, @NonNull RelativeLayout softLayout,
      @NonNull TitleBarBackBinding title) {
    this.rootView = rootView;
    this.goToBtn = goToBtn;
    this.problemList = problemList;
    this.softLayout = softLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProblemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProblemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachment is done explicitly, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_problem_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProblemListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.go_to_btn;
      TextView goToBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToBtn == null) {
        break missingId;
      }

      id = R.id.problem_list;
      RecyclerView problemList = ViewBindings.findChildViewById(rootView, id);
      if (problemList == null) {
        break missingId;
      }

      // The child lookup skips the root, hence the cast; a non-RelativeLayout root throws
      // ClassCastException.
      RelativeLayout softLayout = (RelativeLayout) rootView;

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title is held as a nested binding, so its children are reached through
      // TitleBarBackBinding's fields.
      TitleBarBackBinding binding_title = TitleBarBackBinding.bind(title);

      // The root is passed twice, as the root and as softLayout.
      return new ActivityProblemListBinding((RelativeLayout) rootView, goToBtn, problemList,
          softLayout, binding_title);
    }
    // The exception names the first missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
