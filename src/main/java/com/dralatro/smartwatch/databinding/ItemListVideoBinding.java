/*
 * Gives typed access to the item_list_video layout: a RelativeLayout root with four TextViews, a
 * NiceImageView cover and the FrameLayout around it. The inflate overloads build the tree and
 * forward its root to bind. bind finds each of the six children by id in a fixed order and either
 * builds the binding or throws with the resource name of the first missing one. Fields are final
 * and set once, so a binding is fixed after construction.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;
import com.dralatro.widget.NiceImageView;

public final class ItemListVideoBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView authorName;

    @NonNull
    public final TextView collectCount;

    /**
     * Typed as NiceImageView, so the layout must declare that class for this id or the assignment
     * in bind fails with a ClassCastException.
     */
    @NonNull
    public final NiceImageView cover;

    @NonNull
    public final FrameLayout coverLayout;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView viewCount;

    /**
     * Private, so the only way in is through bind, which guarantees all six children are non-null.
     */
    private ItemListVideoBinding(@NonNull RelativeLayout rootView, @NonNull TextView authorName,
            @NonNull TextView collectCount, @NonNull NiceImageView cover,
            @NonNull FrameLayout coverLayout, @NonNull TextView title, @NonNull TextView viewCount) {
        this.rootView = rootView;
        this.authorName = authorName;
        this.collectCount = collectCount;
        this.cover = cover;
        this.coverLayout = coverLayout;
        this.title = title;
        this.viewCount = viewCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemListVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params during inflation; it is added to only when attachToParent
     * is true, which then requires it to be non-null.
     */
    @NonNull
    public static ItemListVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching here keeps root equal to the layout's RelativeLayout, which bind casts.
        View root = inflater.inflate(R.layout.item_list_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemListVideoBinding bind(@NonNull View rootView) {
        // Tracks the current lookup so the message after the block names the view that was not
        // found.
        int id;
        // A break from any check skips the constructor call and lands on the throw.
        missingId: {
            // With author_name and view_count both absent, the error names author_name, since
            // lookups run top to bottom.
            id = R.id.author_name;
            TextView authorName = ViewBindings.findChildViewById(rootView, id);
            if (authorName == null) {
                break missingId;
            }

            id = R.id.collect_count;
            TextView collectCount = ViewBindings.findChildViewById(rootView, id);
            if (collectCount == null) {
                break missingId;
            }

            id = R.id.cover;
            NiceImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.cover_layout;
            FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_count;
            TextView viewCount = ViewBindings.findChildViewById(rootView, id);
            if (viewCount == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, otherwise this cast throws.
            return new ItemListVideoBinding((RelativeLayout) rootView, authorName, collectCount,
                    cover, coverLayout, title, viewCount);
        }
        // Resolves the int id to its package:type/entry resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
