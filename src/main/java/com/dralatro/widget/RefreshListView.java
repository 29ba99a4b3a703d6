package com.dralatro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.databinding.PullToRefreshHeaderBinding;
import com.dralatro.util.MyLog;

/**
 * A ListView with a pull-down header. Pulled from the top past the header's height and released,
 * it shows the header busy and calls OnRefresh until onRefreshComplete. Released after a push up
 * at the end of the list, it calls OnLoadMore.
 */
public class RefreshListView extends ListView {

    public interface IOnRefreshListener {
        void OnRefresh();
    }

    public interface IOnLoadMoreListener {
        void OnLoadMore();
    }

    private static final int DONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private PullToRefreshHeaderBinding mHeader;
    private int mHeaderHeight;
    private int mState = DONE;
    private float mStartY = -1;
    private float mDownY;
    private String mListName = "";
    private IOnRefreshListener mRefreshListener;
    private IOnLoadMoreListener mLoadMoreListener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mHeader = PullToRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, false);
        mHeader.pullToRefreshImage.setImageResource(android.R.drawable.arrow_down_float);
        mHeader.getRoot().measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getRoot().getMeasuredHeight();
        setHeaderTop(-mHeaderHeight);
        addHeaderView(mHeader.getRoot(), null, false);
        setState(DONE);
    }

    /** The name goes into the log lines, to tell the lists apart. */
    public void setListName(String listName) {
        mListName = listName;
    }

    public void setOnRefreshListener(IOnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(IOnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** Hides the header again after a refresh. */
    public void onRefreshComplete() {
        setState(DONE);
        setHeaderTop(-mHeaderHeight);
    }

    private void setHeaderTop(int top) {
        mHeader.getRoot().setPadding(0, top, 0, 0);
    }

    private void setState(int state) {
        mState = state;
        mHeader.pullToRefreshImage.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
        mHeader.pullToRefreshImage.setRotation(state == RELEASE ? 180 : 0);
        mHeader.pullToRefreshProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        mHeader.pullToRefreshText.setText(state == REFRESHING ? R.string.refresh_list_refreshing
                : state == RELEASE ? R.string.refresh_list_release : R.string.refresh_list_pull);
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mStartY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == REFRESHING) {
                    break;
                }
                if (mStartY < 0 && atTop()) {
                    mStartY = ev.getY();
                }
                if (mStartY >= 0) {
                    int pull = (int) ((ev.getY() - mStartY) / 2);
                    if (pull > 0) {
                        setState(pull >= mHeaderHeight ? RELEASE : PULL);
                        setHeaderTop(pull - mHeaderHeight);
                        setSelection(0);
                        return true;
                    } else if (mState != DONE) {
                        onRefreshComplete();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (mState == PULL || mState == RELEASE) {
                    if (mState == RELEASE && mRefreshListener != null) {
                        MyLog.i("RefreshListView " + mListName + " refresh");
                        setState(REFRESHING);
                        setHeaderTop(0);
                        mRefreshListener.OnRefresh();
                    } else {
                        onRefreshComplete();
                    }
                    // The list itself saw only the press, so it must not take this as a tap.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mLoadMoreListener != null
                        && ev.getY() < mDownY && getLastVisiblePosition() == getCount() - 1 && !canScrollVertically(1)) {
                    MyLog.i("RefreshListView " + mListName + " load more");
                    mLoadMoreListener.OnLoadMore();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
