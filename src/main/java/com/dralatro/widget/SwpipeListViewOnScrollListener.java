package com.dralatro.widget;

import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Lets the SwipeRefreshLayout start a refresh only while its list is scrolled to the very top.
 */
public class SwpipeListViewOnScrollListener implements AbsListView.OnScrollListener {

    private final SwipeRefreshLayout mSwipeView;

    public SwpipeListViewOnScrollListener(SwipeRefreshLayout swipeView) {
        mSwipeView = swipeView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View first = view.getChildAt(0);
        mSwipeView.setEnabled(firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop()));
    }
}
