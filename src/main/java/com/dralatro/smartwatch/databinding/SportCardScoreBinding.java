/*
 * Wraps one inflated sport_card_score layout: a CardView root with a date label, a levelTip image,
 * a score text and eight rows held as nested SportDataItemBinding objects. The inflate overloads
 * build the tree and pass it to bind, which checks children in a fixed order: date, level_tip,
 * score, then sport_data_0 to sport_data_7. The binding is built only when all of them resolve, so
 * no field of a returned instance is null. Its shape matches the icon card, with levelTip and
 * score in place of icon.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class SportCardScoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView levelTip;

  @NonNull
  public final TextView score;

  /**
   * Each sportDataN field is a row binding whose colon, data and sub TextViews hang off it, not a
   * view on the card.
   */
  @NonNull
  public final SportDataItemBinding sportData0;

  @NonNull
  public final SportDataItemBinding sportData1;

  @NonNull
  public final SportDataItemBinding sportData2;

  @NonNull
  public final SportDataItemBinding sportData3;

  @NonNull
  public final SportDataItemBinding sportData4;

  @NonNull
  public final SportDataItemBinding sportData5;

  @NonNull
  public final SportDataItemBinding sportData6;

  @NonNull
  public final SportDataItemBinding sportData7;

  private SportCardScoreBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull ImageView levelTip, @NonNull TextView score,
      @NonNull SportDataItemBinding sportData0, @NonNull SportDataItemBinding sportData1,
      @NonNull SportDataItemBinding sportData2, @NonNull SportDataItemBinding sportData3,
      @NonNull SportDataItemBinding sportData4, @NonNull SportDataItemBinding sportData5,
      @NonNull SportDataItemBinding sportData6, @NonNull SportDataItemBinding sportData7) {
    this.rootView = rootView;
    this.date = date;
    this.levelTip = levelTip;
    this.score = score;
    this.sportData0 = sportData0;
    this.sportData1 = sportData1;
    this.sportData2 = sportData2;
    this.sportData3 = sportData3;
    this.sportData4 = sportData4;
    this.sportData5 = sportData5;
    this.sportData6 = sportData6;
    this.sportData7 = sportData7;
  }

  /**
   * Returns the CardView type so card-specific calls need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SportCardScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the card's root layout_ attributes have no ViewGroup to resolve
    // against, so they are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SportCardScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the card rather than parent. parent only
    // shapes layout params here, and addView below needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.sport_card_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SportCardScoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each lookup lets the code after this labeled block report exactly the id
    // that broke out. For example, if score and sport_data_2 are both absent, the message names
    // score because it is checked first.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.level_tip;
      ImageView levelTip = ViewBindings.findChildViewById(rootView, id);
      if (levelTip == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.sport_data_0;
      View sportData0 = ViewBindings.findChildViewById(rootView, id);
      if (sportData0 == null) {
        break missingId;
      }
      // Binding each row as soon as it is found means a row missing one of its own TextViews fails
      // here, naming the inner id, before later rows are searched.
      SportDataItemBinding binding_sportData0 = SportDataItemBinding.bind(sportData0);

      id = R.id.sport_data_1;
      View sportData1 = ViewBindings.findChildViewById(rootView, id);
      if (sportData1 == null) {
        break missingId;
      }
      SportDataItemBinding binding_sportData1 = SportDataItemBinding.bind(sportData1);

      id = R.id.sport_data_2;
      View sportData2 = ViewBindings.findChildViewById(rootView, id);
      if (sportData2 == null) {
        break missingId;
      }
      SportDataItemBinding binding_sportData2 = SportDataItemBinding.bind(sportData2);

      id = R.id.sport_data_3;
      View sportData3 = ViewBindings.findChildViewById(rootView, id);
      if (sportData3 == null) {
        break missingId;
      }
      SportDataItemBinding binding_sportData3 = SportDataItemBinding.bind(sportData3);

      id = R.id.sport_data_4;
      View sportData4 = ViewBindings.findChildViewById(rootView, id);
      if (sportData4 == null) {
        break missingId;
      }
      SportDataItemBinding binding_sportData4 = SportDataItemBinding.bind(sportData4);

      id = R.id.sport_data_5;
      View sportData5 = ViewBindings.findChildViewById(rootView, id);
      if (sportData5 == null) {
        break missingId;
      }
      SportDataItemBinding binding_sportData5 = SportDataItemBinding.bind(sportData5);

      id = R.id.sport_data_6;
      View sportData6 = ViewBindings.findChildViewById(rootView, id);
      if (sportData6 == null) {
        break missingId;
      }
      SportDataItemBinding binding_sportData6 = SportDataItemBinding.bind(sportData6);

      id = R.id.sport_data_7;
      View sportData7 = ViewBindings.findChildViewById(rootView, id);
      if (sportData7 == null) {
        break missingId;
      }
      SportDataItemBinding binding_sportData7 = SportDataItemBinding.bind(sportData7);

      // The cast is applied only after all eleven lookups succeed. A non-CardView root therefore
      // surfaces as ClassCastException, not a missing-view error.
      return new SportCardScoreBinding((CardView) rootView, date, levelTip, score,
          binding_sportData0, binding_sportData1, binding_sportData2, binding_sportData3,
          binding_sportData4, binding_sportData5, binding_sportData6, binding_sportData7);
    }
    // Only a break reaches here; the resource name of id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
