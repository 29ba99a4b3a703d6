/*
 * Binds the item_phone_charge layout. inflate builds the view tree and passes its root to bind,
 * which looks up six required child views by ID and stores them, with the root, in final fields.
 * The root must be a RelativeLayout, and it is exposed twice: through getRoot and through the item
 * field. The constructor is private, so bind is the only way to get an instance, and an instance
 * exists only once every view has been found.
 */
package com.dralatro.smartwatch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralatro.smartwatch.R;

public final class ItemPhoneChargeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout item;

    @NonNull
    public final TextView receive;

    @NonNull
    public final TextView send;

    @NonNull
    public final ImageButton sendFail;

    @NonNull
    public final ProgressBar sendingProgress;

    @NonNull
    public final TextView time;

    @NonNull
    public final ImageView tvCheck;

    private ItemPhoneChargeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout item,
            @NonNull TextView receive, @NonNull TextView send, @NonNull ImageButton sendFail,
            @NonNull ProgressBar sendingProgress, @NonNull TextView time,
            @NonNull ImageView tvCheck) {
        this.rootView = rootView;
        this.item = item;
        this.receive = receive;
        this.send = send;
        this.sendFail = sendFail;
        this.sendingProgress = sendingProgress;
        this.time = time;
        this.tvCheck = tvCheck;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPhoneChargeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so no container supplies layout params and the root comes back
        // unattached; the caller must add it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPhoneChargeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the parent only supplies layout params. Attaching is
        // done separately below so that bind gets the inflated root and not the parent, which is
        // what inflate returns when attach is true.
        View root = inflater.inflate(R.layout.item_phone_charge, parent, false);
        // A true attachToParent needs a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPhoneChargeBinding bind(@NonNull View rootView) {
        // The root is also the item view, so item and getRoot return the same object. A root of
        // another type throws ClassCastException here, before any lookup.
        RelativeLayout item = (RelativeLayout) rootView;

        int id;
        // id is set before each search, so a break leaves it holding the first missing view's ID,
        // and the later views are never searched. For example, if send is absent, receive is
        // found, id becomes R.id.send, and the message names send.
        missingId: {
            id = R.id.receive;
            TextView receive = ViewBindings.findChildViewById(rootView, id);
            if (receive == null) {
                break missingId;
            }

            id = R.id.send;
            TextView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.send_fail;
            ImageButton sendFail = ViewBindings.findChildViewById(rootView, id);
            if (sendFail == null) {
                break missingId;
            }

            id = R.id.sending_progress;
            ProgressBar sendingProgress = ViewBindings.findChildViewById(rootView, id);
            if (sendingProgress == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.tv_check;
            ImageView tvCheck = ViewBindings.findChildViewById(rootView, id);
            if (tvCheck == null) {
                break missingId;
            }

            return new ItemPhoneChargeBinding((RelativeLayout) rootView, item, receive, send,
                    sendFail, sendingProgress, time, tvCheck);
        }
        // Turns the numeric ID into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
