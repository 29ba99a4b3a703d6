/*
 * Holds typed references to the views of the layout_schedule_setting_goto_school layout, so
 * callers can use them without their own ID lookups. Either inflate overload builds the view tree
 * and passes it to bind. bind can also be called on a tree inflated elsewhere. It resolves every
 * required child by ID and builds the holder through the private constructor. The fields are final
 * and set once, and getRoot hands back the top-level LinearLayout for placing on screen.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

/**
 * Every public field is non-null on any instance, because bind throws before construction if any
 * of its eighteen child lookups returns null.
 */
public final class LayoutScheduleSettingGotoSchoolBinding implements ViewBinding {
    public final TextView alarmTime;
    public final TextView cakeItemHlj;
    public final TextView cakeItemKz;
    public final TextView cakeItemMk;
    public final TextView cakeItemSb;
    public final TextView cakeNotifyItem;
    public final TextView cakeTitle;
    public final RecyclerView customGoodList;
    public final GridLayout customNotifyGridLayout;
    /**
     * div and div1 are typed as plain View, so bind applies no cast to them and any widget class
     * under those IDs is accepted.
     */
    public final View div;
    public final View div1;
    public final TextView goTime;
    public final RelativeLayout itemCakeNotify;
    public final RelativeLayout itemGetup;
    public final LinearLayout itemGoNotify;
    public final LinearLayout itemWeatherNotify;
    public final TextView warmTitle;
    public final TextView weatherNotifyItem;
    /**
     * Typed as LinearLayout because bind casts the root it is given to that class; getRoot returns
     * this same object.
     */
    private final LinearLayout rootView;

    /**
     * Private, so bind is the only way to get an instance, which keeps the non-null guarantee on
     * every field; it only stores its arguments.
     */
    private LayoutScheduleSettingGotoSchoolBinding(LinearLayout rootView, TextView alarmTime, TextView cakeItemHlj,
                                                   TextView cakeItemKz, TextView cakeItemMk, TextView cakeItemSb,
                                                   TextView cakeNotifyItem, TextView cakeTitle, RecyclerView customGoodList,
                                                   GridLayout customNotifyGridLayout, View div, View div1,
                                                   TextView goTime, RelativeLayout itemCakeNotify, RelativeLayout itemGetup,
                                                   LinearLayout itemGoNotify, LinearLayout itemWeatherNotify, TextView warmTitle,
                                                   TextView weatherNotifyItem) {
        this.rootView = rootView;
        this.alarmTime = alarmTime;
        this.cakeItemHlj = cakeItemHlj;
        this.cakeItemKz = cakeItemKz;
        this.cakeItemMk = cakeItemMk;
        this.cakeItemSb = cakeItemSb;
        this.cakeNotifyItem = cakeNotifyItem;
        this.cakeTitle = cakeTitle;
        this.customGoodList = customGoodList;
        this.customNotifyGridLayout = customNotifyGridLayout;
        this.div = div;
        this.div1 = div1;
        this.goTime = goTime;
        this.itemCakeNotify = itemCakeNotify;
        this.itemGetup = itemGetup;
        this.itemGoNotify = itemGoNotify;
        this.itemWeatherNotify = itemWeatherNotify;
        this.warmTitle = warmTitle;
        this.weatherNotifyItem = weatherNotifyItem;
    }

    /**
     * Returns the top-level view of the tree, the one to hand to setContentView or to return from
     * a fragment's onCreateView.
     */
    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Overload with no parent: nothing is attached and no parent-derived layout params are
     * produced, so the caller must add getRoot() to a container itself.
     */
    public static LayoutScheduleSettingGotoSchoolBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    /**
     * Giving a parent lets the inflater create layout params that suit that parent's type even
     * though it does not attach. When attachToParent is true, parent must be non-null, because
     * addView is called on it directly.
     */
    public static LayoutScheduleSettingGotoSchoolBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned View is the layout's own root rather than
        // the parent; attaching is then done by hand below when asked for.
        View root = inflater.inflate(R.layout.layout_schedule_setting_goto_school, parent, false);
        if (attachToParent) {
            // The root is appended as the last child of parent before bind runs, so binding sees a
            // tree that is already in the hierarchy.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the eighteen required children in a fixed order, each inside the previous non-null
     * check, so the first absent view ends the walk. ViewBindings.findChildViewById searches
     * rootView's descendants by ID. A view of the wrong class under a known ID fails with
     * ClassCastException at its cast, not with the NullPointerException at the end.
     */
    public static LayoutScheduleSettingGotoSchoolBinding bind(View rootView) {
        // viewId is set to each ID just before it is looked up, so at a failed check it names that
        // view. For example, if alarm_time resolves but cake_item_hlj does not, viewId is still
        // R.id.cake_item_hlj when control reaches the throw.
        int viewId = R.id.alarm_time;
        TextView alarmTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.alarm_time);
        if (alarmTime != null) {
            viewId = R.id.cake_item_hlj;
            TextView cakeItemHlj = (TextView) ViewBindings.findChildViewById(rootView, R.id.cake_item_hlj);
            if (cakeItemHlj != null) {
                viewId = R.id.cake_item_kz;
                TextView cakeItemKz = (TextView) ViewBindings.findChildViewById(rootView, R.id.cake_item_kz);
                if (cakeItemKz != null) {
                    viewId = R.id.cake_item_mk;
                    TextView cakeItemMk = (TextView) ViewBindings.findChildViewById(rootView, R.id.cake_item_mk);
                    if (cakeItemMk != null) {
                        viewId = R.id.cake_item_sb;
                        TextView cakeItemSb = (TextView) ViewBindings.findChildViewById(rootView, R.id.cake_item_sb);
                        if (cakeItemSb != null) {
                            viewId = R.id.cake_notify_item;
                            TextView cakeNotifyItem = (TextView) ViewBindings.findChildViewById(rootView, R.id.cake_notify_item);
                            if (cakeNotifyItem != null) {
                                viewId = R.id.cake_title;
                                TextView cakeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.cake_title);
                                if (cakeTitle != null) {
                                    viewId = R.id.custom_good_list;
                                    RecyclerView customGoodList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.custom_good_list);
                                    if (customGoodList != null) {
                                        viewId = R.id.custom_notify_grid_layout;
                                        GridLayout customNotifyGridLayout = (GridLayout) ViewBindings.findChildViewById(rootView, R.id.custom_notify_grid_layout);
                                        if (customNotifyGridLayout != null) {
                                            viewId = R.id.div;
                                            View div = ViewBindings.findChildViewById(rootView, R.id.div);
                                            if (div != null) {
                                                viewId = R.id.div1;
                                                View div1 = ViewBindings.findChildViewById(rootView, R.id.div1);
                                                if (div1 != null) {
                                                    viewId = R.id.go_time;
                                                    TextView goTime = (TextView) ViewBindings.findChildViewById(rootView, R.id.go_time);
                                                    if (goTime != null) {
                                                        viewId = R.id.item_cake_notify;
                                                        RelativeLayout itemCakeNotify = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.item_cake_notify);
                                                        if (itemCakeNotify != null) {
                                                            viewId = R.id.item_getup;
                                                            RelativeLayout itemGetup = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.item_getup);
                                                            if (itemGetup != null) {
                                                                viewId = R.id.item_go_notify;
                                                                LinearLayout itemGoNotify = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_go_notify);
                                                                if (itemGoNotify != null) {
                                                                    viewId = R.id.item_weather_notify;
                                                                    LinearLayout itemWeatherNotify = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_weather_notify);
                                                                    if (itemWeatherNotify != null) {
                                                                        viewId = R.id.warm_title;
                                                                        TextView warmTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.warm_title);
                                                                        if (warmTitle != null) {
                                                                            viewId = R.id.weather_notify_item;
                                                                            TextView weatherNotifyItem = (TextView) ViewBindings.findChildViewById(rootView, R.id.weather_notify_item);
                                                                            if (weatherNotifyItem != null) {
                                                                                // Reached only when all eighteen lookups succeed.
                                                                                // rootView is cast to LinearLayout, so a tree whose
                                                                                // root is another class throws ClassCastException
                                                                                // here.
                                                                                LayoutScheduleSettingGotoSchoolBinding layoutScheduleSettingGotoSchoolBinding = new LayoutScheduleSettingGotoSchoolBinding((LinearLayout) rootView, alarmTime, cakeItemHlj, cakeItemKz, cakeItemMk, cakeItemSb, cakeNotifyItem, cakeTitle, customGoodList, customNotifyGridLayout, div, div1, goTime, itemCakeNotify, itemGetup, itemGoNotify, itemWeatherNotify, warmTitle, weatherNotifyItem);
                                                                                return layoutScheduleSettingGotoSchoolBinding;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form, so the message
        // shows a readable view name instead of a number.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Every absent required view ends in this NullPointerException, so code that binds reused
        // or partial layouts has to expect it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
