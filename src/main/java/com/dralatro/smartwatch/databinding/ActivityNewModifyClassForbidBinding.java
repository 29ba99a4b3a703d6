/*
 * Holds typed references to every view of the activity_new_modify_class_forbid layout, so callers
 * read fields instead of calling findViewById. Creation runs one way: inflate builds the view tree
 * and hands its root to bind. bind looks up each child by id and passes them to the private
 * constructor, which stores them in final fields. Views are grouped by prefix into am, pm and
 * night blocks; each block has an enable switch, start and end rows with arrow and content views,
 * and a time container. Beside these are name and repeat rows, a save button and a nested toolbar
 * binding. A binding is fixed once built, so a fresh inflate needs a new binding object.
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

import com.dralatro.smartwatch.R;
import com.dralatro.widget.ShSwitchView;

/**
 * A utility class that provides view binding for layout {@code R.layout.activity_new_modify_class_forbid}.
 */
public final class ActivityNewModifyClassForbidBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind casts the view it is given to
     * RelativeLayout, so the layout's top element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout afterLayout;

    public final ShSwitchView amEnable;

    public final RelativeLayout amEnd;

    public final ImageView amEndArrow;

    public final TextView amEndContent;

    public final RelativeLayout amStart;

    public final ImageView amStartArrow;

    public final TextView amStartContent;

    public final LinearLayout amTime;

    /**
     * Same object as rootView: bind fills it by casting the root, not by a child lookup, so both
     * references point at one view.
     */
    @NonNull
    public final RelativeLayout classLayout;

    public final RelativeLayout classRepeat;

    public final RelativeLayout name;

    public final ImageView nameArrow;

    public final TextView nameContent;

    public final ShSwitchView nightEnable;

    public final RelativeLayout nightEnd;

    public final ImageView nightEndArrow;

    public final TextView nightEndContent;

    @NonNull
    public final RelativeLayout nightLayout;

    public final RelativeLayout nightStart;

    public final ImageView nightStartArrow;

    public final TextView nightStartContent;

    public final LinearLayout nightTime;

    public final ShSwitchView pmEnable;

    public final RelativeLayout pmEnd;

    public final ImageView pmEndArrow;

    public final TextView pmEndContent;

    @NonNull
    public final RelativeLayout pmLayout;

    public final RelativeLayout pmStart;

    public final ImageView pmStartArrow;

    public final TextView pmStartContent;

    public final LinearLayout pmTime;

    public final ImageView repeatArrow;

    public final TextView repeatContent;

    @NonNull
    public final TextView saveBtn;

    /**
     * Nested binding for the toolbar, built by ToolbarBackBinding.bind from the view found under
     * R.id.titleLayout1. Its child views are reached through this object, not through separate
     * fields here.
     */
    public final ToolbarBackBinding titleLayout1;

    /**
     * Private, so bind is the only way to get an instance. Every field is therefore set from a
     * lookup that succeeded, or from the root itself.
     */
    private ActivityNewModifyClassForbidBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout afterLayout, @NonNull ShSwitchView amEnable,
            @NonNull RelativeLayout amEnd, @NonNull ImageView amEndArrow,
            @NonNull TextView amEndContent, @NonNull RelativeLayout amStart,
            @NonNull ImageView amStartArrow, @NonNull TextView amStartContent,
            @NonNull LinearLayout amTime, @NonNull RelativeLayout classLayout,
            @NonNull RelativeLayout classRepeat, @NonNull RelativeLayout name,
            @NonNull ImageView nameArrow, @NonNull TextView nameContent,
            @NonNull ShSwitchView nightEnable, @NonNull RelativeLayout nightEnd,
            @NonNull ImageView nightEndArrow, @NonNull TextView nightEndContent,
            @NonNull RelativeLayout nightLayout, @NonNull RelativeLayout nightStart,
            @NonNull ImageView nightStartArrow, @NonNull TextView nightStartContent,
            @NonNull LinearLayout nightTime, @NonNull ShSwitchView pmEnable,
            @NonNull RelativeLayout pmEnd, @NonNull ImageView pmEndArrow,
            @NonNull TextView pmEndContent, @NonNull RelativeLayout pmLayout,
            @NonNull RelativeLayout pmStart, @NonNull ImageView pmStartArrow,
            @NonNull TextView pmStartContent, @NonNull LinearLayout pmTime,
            @NonNull ImageView repeatArrow, @NonNull TextView repeatContent,
            @NonNull TextView saveBtn, @NonNull ToolbarBackBinding titleLayout1) {
        this.rootView = rootView;
        this.afterLayout = afterLayout;
        this.amEnable = amEnable;
        this.amEnd = amEnd;
        this.amEndArrow = amEndArrow;
        this.amEndContent = amEndContent;
        this.amStart = amStart;
        this.amStartArrow = amStartArrow;
        this.amStartContent = amStartContent;
        this.amTime = amTime;
        this.classLayout = classLayout;
        this.classRepeat = classRepeat;
        this.name = name;
        this.nameArrow = nameArrow;
        this.nameContent = nameContent;
        this.nightEnable = nightEnable;
        this.nightEnd = nightEnd;
        this.nightEndArrow = nightEndArrow;
        this.nightEndContent = nightEndContent;
        this.nightLayout = nightLayout;
        this.nightStart = nightStart;
        this.nightStartArrow = nightStartArrow;
        this.nightStartContent = nightStartContent;
        this.nightTime = nightTime;
        this.pmEnable = pmEnable;
        this.pmEnd = pmEnd;
        this.pmEndArrow = pmEndArrow;
        this.pmEndContent = pmEndContent;
        this.pmLayout = pmLayout;
        this.pmStart = pmStart;
        this.pmStartArrow = pmStartArrow;
        this.pmStartContent = pmStartContent;
        this.pmTime = pmTime;
        this.repeatArrow = repeatArrow;
        this.repeatContent = repeatContent;
        this.saveBtn = saveBtn;
        this.titleLayout1 = titleLayout1;
    }

    /**
     * Returns the top of the tree, which is the same object as classLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root itself.
     */
    @NonNull
    public static ActivityNewModifyClassForbidBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewModifyClassForbidBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout's own root rather than
        // parent; attaching is then done by addView. When attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_new_modify_class_forbid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run after any attach, so a missing view still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Looks up the required views in a fixed order and returns a binding only when all are found.
     * The first missing one stops the search and leads to a NullPointerException naming its
     * resource id. If rootView is not a RelativeLayout, the cast for classLayout throws
     * ClassCastException after the nine lookups before it have run.
     */
    @NonNull
    public static ActivityNewModifyClassForbidBinding bind(@NonNull View rootView) {
        // A missing required view breaks out of the block with its id left in {@code id}.
        int id;
        missingId: {
            // Assigning id before each lookup keeps it pointing at the view being searched. A
            // break therefore leaves the failing id in place for the message below.
            id = R.id.after_layout;
            RelativeLayout afterLayout = ViewBindings.findChildViewById(rootView, id);
            if (afterLayout == null) {
                break missingId;
            }

            id = R.id.am_enable;
            ShSwitchView amEnable = ViewBindings.findChildViewById(rootView, id);
            if (amEnable == null) {
                break missingId;
            }

            id = R.id.am_end;
            RelativeLayout amEnd = ViewBindings.findChildViewById(rootView, id);
            if (amEnd == null) {
                break missingId;
            }

            id = R.id.am_end_arrow;
            ImageView amEndArrow = ViewBindings.findChildViewById(rootView, id);
            if (amEndArrow == null) {
                break missingId;
            }

            id = R.id.am_end_content;
            TextView amEndContent = ViewBindings.findChildViewById(rootView, id);
            if (amEndContent == null) {
                break missingId;
            }

            id = R.id.am_start;
            RelativeLayout amStart = ViewBindings.findChildViewById(rootView, id);
            if (amStart == null) {
                break missingId;
            }

            id = R.id.am_start_arrow;
            ImageView amStartArrow = ViewBindings.findChildViewById(rootView, id);
            if (amStartArrow == null) {
                break missingId;
            }

            id = R.id.am_start_content;
            TextView amStartContent = ViewBindings.findChildViewById(rootView, id);
            if (amStartContent == null) {
                break missingId;
            }

            id = R.id.am_time;
            LinearLayout amTime = ViewBindings.findChildViewById(rootView, id);
            if (amTime == null) {
                break missingId;
            }

            // No lookup and no id update: the root itself fills classLayout, so this step can
            // never break out of the block.
            RelativeLayout classLayout = (RelativeLayout) rootView;

            id = R.id.class_repeat;
            RelativeLayout classRepeat = ViewBindings.findChildViewById(rootView, id);
            if (classRepeat == null) {
                break missingId;
            }

            id = R.id.name;
            RelativeLayout name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.name_arrow;
            ImageView nameArrow = ViewBindings.findChildViewById(rootView, id);
            if (nameArrow == null) {
                break missingId;
            }

            id = R.id.name_content;
            TextView nameContent = ViewBindings.findChildViewById(rootView, id);
            if (nameContent == null) {
                break missingId;
            }

            id = R.id.night_enable;
            ShSwitchView nightEnable = ViewBindings.findChildViewById(rootView, id);
            if (nightEnable == null) {
                break missingId;
            }

            id = R.id.night_end;
            RelativeLayout nightEnd = ViewBindings.findChildViewById(rootView, id);
            if (nightEnd == null) {
                break missingId;
            }

            id = R.id.night_end_arrow;
            ImageView nightEndArrow = ViewBindings.findChildViewById(rootView, id);
            if (nightEndArrow == null) {
                break missingId;
            }

            id = R.id.night_end_content;
            TextView nightEndContent = ViewBindings.findChildViewById(rootView, id);
            if (nightEndContent == null) {
                break missingId;
            }

            id = R.id.night_layout;
            RelativeLayout nightLayout = ViewBindings.findChildViewById(rootView, id);
            if (nightLayout == null) {
                break missingId;
            }

            id = R.id.night_start;
            RelativeLayout nightStart = ViewBindings.findChildViewById(rootView, id);
            if (nightStart == null) {
                break missingId;
            }

            id = R.id.night_start_arrow;
            ImageView nightStartArrow = ViewBindings.findChildViewById(rootView, id);
            if (nightStartArrow == null) {
                break missingId;
            }

            id = R.id.night_start_content;
            TextView nightStartContent = ViewBindings.findChildViewById(rootView, id);
            if (nightStartContent == null) {
                break missingId;
            }

            id = R.id.night_time;
            LinearLayout nightTime = ViewBindings.findChildViewById(rootView, id);
            if (nightTime == null) {
                break missingId;
            }

            id = R.id.pm_enable;
            ShSwitchView pmEnable = ViewBindings.findChildViewById(rootView, id);
            if (pmEnable == null) {
                break missingId;
            }

            id = R.id.pm_end;
            RelativeLayout pmEnd = ViewBindings.findChildViewById(rootView, id);
            if (pmEnd == null) {
                break missingId;
            }

            id = R.id.pm_end_arrow;
            ImageView pmEndArrow = ViewBindings.findChildViewById(rootView, id);
            if (pmEndArrow == null) {
                break missingId;
            }

            id = R.id.pm_end_content;
            TextView pmEndContent = ViewBindings.findChildViewById(rootView, id);
            if (pmEndContent == null) {
                break missingId;
            }

            id = R.id.pm_layout;
            RelativeLayout pmLayout = ViewBindings.findChildViewById(rootView, id);
            if (pmLayout == null) {
                break missingId;
            }

            id = R.id.pm_start;
            RelativeLayout pmStart = ViewBindings.findChildViewById(rootView, id);
            if (pmStart == null) {
                break missingId;
            }

            id = R.id.pm_start_arrow;
            ImageView pmStartArrow = ViewBindings.findChildViewById(rootView, id);
            if (pmStartArrow == null) {
                break missingId;
            }

            id = R.id.pm_start_content;
            TextView pmStartContent = ViewBindings.findChildViewById(rootView, id);
            if (pmStartContent == null) {
                break missingId;
            }

            id = R.id.pm_time;
            LinearLayout pmTime = ViewBindings.findChildViewById(rootView, id);
            if (pmTime == null) {
                break missingId;
            }

            id = R.id.repeat_arrow;
            ImageView repeatArrow = ViewBindings.findChildViewById(rootView, id);
            if (repeatArrow == null) {
                break missingId;
            }

            id = R.id.repeat_content;
            TextView repeatContent = ViewBindings.findChildViewById(rootView, id);
            if (repeatContent == null) {
                break missingId;
            }

            id = R.id.save_btn;
            TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.titleLayout1;
            View titleLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout1 == null) {
                break missingId;
            }
            // The null check above comes first, so a missing toolbar view is reported by this
            // method's message before the nested bind is called.
            ToolbarBackBinding binding_titleLayout1 = ToolbarBackBinding.bind(titleLayout1);

            // rootView is cast a second time here; it is the same object already held in
            // classLayout.
            return new ActivityNewModifyClassForbidBinding((RelativeLayout) rootView, afterLayout,
                    amEnable, amEnd, amEndArrow, amEndContent, amStart, amStartArrow,
                    amStartContent, amTime, classLayout, classRepeat, name, nameArrow, nameContent,
                    nightEnable, nightEnd, nightEndArrow, nightEndContent, nightLayout, nightStart,
                    nightStartArrow, nightStartContent, nightTime, pmEnable, pmEnd, pmEndArrow,
                    pmEndContent, pmLayout, pmStart, pmStartArrow, pmStartContent, pmTime,
                    repeatArrow, repeatContent, saveBtn, binding_titleLayout1);
        }
        // Reached only through a break. Example: if after_layout and am_enable are found but
        // am_end is not, id still holds R.id.am_end. getResourceName turns it into a name of the
        // form package:id/am_end, and the exception message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
