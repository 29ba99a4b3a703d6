/*
 * Binds the views of the include_emotion_bar layout to typed fields so callers need no repeated id
 * lookups. Both inflate overloads end in bind, which looks up nine child views by id in a fixed
 * order and builds the binding only when every one is found; otherwise it throws, naming the first
 * id that was absent. The root must be a RelativeLayout, because bind casts it after the lookups
 * succeed. Every field is final and is set once by the private constructor, which only bind calls,
 * so a binding never changes after it is made.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class IncludeEmotionBarBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is cast once in bind, and getRoot returns it with this narrower
   * type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnEmotion;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final LinearLayout btnMoreLayout;

  @NonNull
  public final ImageView btnTalk;

  @NonNull
  public final ImageView btnWord;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final LinearLayout layoutRecord;

  @NonNull
  public final LinearLayout layoutWord;

  @NonNull
  public final TextView tvRecord;

  private IncludeEmotionBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnEmotion,
      @NonNull ImageView btnMore, @NonNull LinearLayout btnMoreLayout,
      @NonNull ImageView btnTalk, @NonNull ImageView btnWord, @NonNull EditText etInput,
      @NonNull LinearLayout layoutRecord, @NonNull LinearLayout layoutWord,
      @NonNull TextView tvRecord) {
    this.rootView = rootView;
    this.btnEmotion = btnEmotion;
    this.btnMore = btnMore;
    this.btnMoreLayout = btnMoreLayout;
    this.btnTalk = btnTalk;
    this.btnWord = btnWord;
    this.etInput = etInput;
    this.layoutRecord = layoutRecord;
    this.layoutWord = layoutWord;
    this.tvRecord = tvRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEmotionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the XML
    // layout_ attributes of the root are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEmotionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be built from it, but attach is always false here
    // and attaching is left to the explicit addView below. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.include_emotion_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEmotionBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed. If
    // btn_more is absent, the block exits there and tv_record is never searched, even if it is
    // also absent.
    missingId: {
      id = R.id.btn_emotion;
      // The helper searches only the views below rootView. Its result is cast to the declared type
      // by this assignment, so a view with the right id but another class throws
      // ClassCastException instead of breaking out.
      ImageView btnEmotion = ViewBindings.findChildViewById(rootView, id);
      if (btnEmotion == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_more_layout;
      LinearLayout btnMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreLayout == null) {
        break missingId;
      }

      id = R.id.btn_talk;
      ImageView btnTalk = ViewBindings.findChildViewById(rootView, id);
      if (btnTalk == null) {
        break missingId;
      }

      id = R.id.btn_word;
      ImageView btnWord = ViewBindings.findChildViewById(rootView, id);
      if (btnWord == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.layout_record;
      LinearLayout layoutRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecord == null) {
        break missingId;
      }

      id = R.id.layout_word;
      LinearLayout layoutWord = ViewBindings.findChildViewById(rootView, id);
      if (layoutWord == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      // The root cast comes after all nine lookups, so a root that is not a RelativeLayout fails
      // with ClassCastException only once every child has been found.
      return new IncludeEmotionBarBinding((RelativeLayout) rootView, btnEmotion, btnMore,
          btnMoreLayout, btnTalk, btnWord, etInput, layoutRecord, layoutWord, tvRecord);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry; a missing
    // btn_more gives a message ending in id/btn_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
