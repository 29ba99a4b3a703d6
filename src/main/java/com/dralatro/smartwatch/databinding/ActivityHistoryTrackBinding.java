/*
 * Binds the activity_history_track layout to typed fields: a map view, a calendar, text and image
 * buttons, an included toolbar and a plain overlay view. inflate creates the view tree and
 * optionally adds it to a parent, then calls bind. bind looks up each child by id, wraps the
 * included toolbar in its own ToolbarDateBinding, and constructs the binding only when all lookups
 * succeed. Otherwise it throws a NullPointerException naming the missing id. historyLayout is the
 * root itself, so it and getRoot return the same view.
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

import com.baidu.mapapi.map.TextureMapView;
import com.dralatro.smartwatch.R;
import com.dralatro.widget.materialcalendarview.MaterialCalendarView;

public final class ActivityHistoryTrackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * TextureMapView comes from the Baidu map SDK. Binding only stores the reference, while any map
   * lifecycle calls are left to the code that owns this binding.
   */
  @NonNull
  public final TextureMapView baiduMap;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnPause;

  @NonNull
  public final TextView btnReplay;

  @NonNull
  public final ImageView enlarge;

  /**
   * Refers to the same RelativeLayout as rootView, since bind passes that one object for both.
   */
  @NonNull
  public final RelativeLayout historyLayout;

  @NonNull
  public final LinearLayout layoutCalendar;

  @NonNull
  public final ImageView narrow;

  @NonNull
  public final LinearLayout setLayout;

  /**
   * Holds a nested binding rather than a view. The included toolbar's own children are reached
   * through this object, and its root through its getRoot.
   */
  @NonNull
  public final ToolbarDateBinding titleLayout1;

  @NonNull
  public final ImageView trackListBtn;

  @NonNull
  public final TextView trackStateBtn;

  @NonNull
  public final MaterialCalendarView viewCalendar;

  /**
   * Typed as plain View, so any element class with id view_intercept satisfies the lookup.
   */
  @NonNull
  public final View viewIntercept;

  private ActivityHistoryTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull TextureMapView baiduMap, @NonNull TextView btnCancel, @NonNull TextView btnPause,
      @NonNull TextView btnReplay, @NonNull ImageView enlarge,
      @NonNull RelativeLayout historyLayout, @NonNull LinearLayout layoutCalendar,
      @NonNull ImageView narrow, @NonNull LinearLayout setLayout,
      @NonNull ToolbarDateBinding titleLayout1, @NonNull ImageView trackListBtn,
      @NonNull TextView trackStateBtn, @NonNull MaterialCalendarView viewCalendar,
      @NonNull View viewIntercept) {
    this.rootView = rootView;
    this.baiduMap = baiduMap;
    this.btnCancel = btnCancel;
    this.btnPause = btnPause;
    this.btnReplay = btnReplay;
    this.enlarge = enlarge;
    this.historyLayout = historyLayout;
    this.layoutCalendar = layoutCalendar;
    this.narrow = narrow;
    this.setLayout = setLayout;
    this.titleLayout1 = titleLayout1;
    this.trackListBtn = trackListBtn;
    this.trackStateBtn = trackStateBtn;
    this.viewCalendar = viewCalendar;
    this.viewIntercept = viewIntercept;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters. Attaching happens afterwards via
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_history_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryTrackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.baidu_map;
      TextureMapView baiduMap = ViewBindings.findChildViewById(rootView, id);
      if (baiduMap == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      TextView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_replay;
      TextView btnReplay = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay == null) {
        break missingId;
      }

      id = R.id.enlarge;
      ImageView enlarge = ViewBindings.findChildViewById(rootView, id);
      if (enlarge == null) {
        break missingId;
      }

      // The root has the history_layout role, and findChildViewById searches only descendants, so
      // the root is cast directly. A root that is not a RelativeLayout throws a ClassCastException
      // here, before any later lookup.
      RelativeLayout historyLayout = (RelativeLayout) rootView;

      id = R.id.layout_calendar;
      LinearLayout layoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.narrow;
      ImageView narrow = ViewBindings.findChildViewById(rootView, id);
      if (narrow == null) {
        break missingId;
      }

      id = R.id.set_layout;
      LinearLayout setLayout = ViewBindings.findChildViewById(rootView, id);
      if (setLayout == null) {
        break missingId;
      }

      // The include tag's id is found as a plain View first. The absence check then happens here
      // with id titleLayout1, before the nested binding is created.
      id = R.id.titleLayout1;
      View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }
      // ToolbarDateBinding.bind checks the included layout's children against that binding's own
      // requirements. Its failures come from that class, not from the missingId block here.
      ToolbarDateBinding binding_titleLayout1 = ToolbarDateBinding.bind(titleLayout1);

      id = R.id.track_list_btn;
      ImageView trackListBtn = ViewBindings.findChildViewById(rootView, id);
      if (trackListBtn == null) {
        break missingId;
      }

      id = R.id.track_state_btn;
      TextView trackStateBtn = ViewBindings.findChildViewById(rootView, id);
      if (trackStateBtn == null) {
        break missingId;
      }

      id = R.id.view_calendar;
      MaterialCalendarView viewCalendar = ViewBindings.findChildViewById(rootView, id);
      if (viewCalendar == null) {
        break missingId;
      }

      id = R.id.view_intercept;
      // A plain View lookup cannot fail on type. It fails only when no descendant has this id.
      View viewIntercept = ViewBindings.findChildViewById(rootView, id);
      if (viewIntercept == null) {
        break missingId;
      }

      // historyLayout fills both the first and seventh parameters. The private rootView field and
      // the public historyLayout field therefore always refer to one object.
      return new ActivityHistoryTrackBinding(historyLayout, baiduMap, btnCancel,
          btnPause, btnReplay, enlarge, historyLayout, layoutCalendar, narrow, setLayout,
          binding_titleLayout1, trackListBtn, trackStateBtn, viewCalendar, viewIntercept);
    }
    // id holds the last value assigned before the break, which is the id of the first missing
    // view. For example, it is the include's id when titleLayout1 is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
