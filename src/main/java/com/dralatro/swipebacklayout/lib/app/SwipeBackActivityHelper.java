package com.dralatro.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.dralatro.smartwatch.databinding.SwipebackLayoutBinding;
import com.dralatro.swipebacklayout.lib.SwipeBackLayout;

/**
 * The swipe-back part of the SwipeBack activities: onActivityCreate from onCreate, onPostCreate
 * from onPostCreate, when the content has been set.
 */
public class SwipeBackActivityHelper {

    private final Activity mActivity;
    private SwipeBackLayout mSwipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        mActivity = activity;
    }

    public void onActivityCreate() {
        mSwipeBackLayout = SwipebackLayoutBinding.inflate(LayoutInflater.from(mActivity)).getRoot();
    }

    public void onPostCreate() {
        mSwipeBackLayout.attachToActivity(mActivity);
        mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
