/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served by the registry): a RecyclerView that refreshes when it
 * is pulled down at its top (a header with the state text is drawn in the space the pull opens) and loads more when it
 * is scrolled to its end (a footer row that LRecyclerViewAdapter appends), and reports both to its listeners. */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.view.LoadingFooter;

public class LRecyclerView extends RecyclerView {

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private LRecyclerViewAdapter wrapper;
    private ILoadMoreFooter.State footerState = ILoadMoreFooter.State.Normal;
    /** Counts footer-state changes, so that loadMore can tell whether its listener already set one. */
    private int stateChanges;
    private float lastY = -1;
    private int pull;
    private final int basePaddingTop;
    private final int headerHeight;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable arrow;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (56 * density);
        basePaddingTop = getPaddingTop();
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (wrapper != null) wrapper.list = null;
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapper != null) wrapper.list = this;
        super.setAdapter(adapter);
        fitFooterSpan();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        fitFooterSpan();
    }

    /** In a grid the footer row takes the whole width. */
    private void fitFooterSpan() {
        if (!(getLayoutManager() instanceof GridLayoutManager)) return;
        final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
        GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        final GridLayoutManager.SpanSizeLookup own = old instanceof FooterSpan ? ((FooterSpan) old).own : old;
        grid.setSpanSizeLookup(new FooterSpan(own, grid));
    }

    private final class FooterSpan extends GridLayoutManager.SpanSizeLookup {
        final GridLayoutManager.SpanSizeLookup own;
        final GridLayoutManager grid;

        FooterSpan(GridLayoutManager.SpanSizeLookup own, GridLayoutManager grid) {
            this.own = own;
            this.grid = grid;
        }

        @Override
        public int getSpanSize(int position) {
            return wrapper != null && wrapper.isFooter(position) ? grid.getSpanCount() : own.getSpanSize(position);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        boolean had = showsFooter();
        loadMoreListener = listener;
        if (had != showsFooter()) footerChanged();
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        boolean had = showsFooter();
        loadMoreEnabled = enabled;
        if (had != showsFooter()) footerChanged();
    }

    boolean showsFooter() {
        return loadMoreEnabled && loadMoreListener != null;
    }

    private void footerChanged() {
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    /** The real library picks one of its spinner animations by these numbers; this header shows text only. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        arrow = ContextCompat.getDrawable(getContext(), resId);
    }

    /** true starts a refresh as if the list had been pulled (the listener is told once); false ends it. */
    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            refreshComplete();
        } else if (!refreshing && refreshListener != null) {
            startRefresh();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh and a load-more that is under way. */
    public void refreshComplete() {
        refreshing = false;
        setPull(0);
        if (footerState == ILoadMoreFooter.State.Loading) setFooter(ILoadMoreFooter.State.Normal);
        stateChanges++;
    }

    public void setNoMore(boolean noMore) {
        setLoadMoreFooterState(noMore ? ILoadMoreFooter.State.NoMore : ILoadMoreFooter.State.Normal);
    }

    public void setLoadMoreFooterState(ILoadMoreFooter.State state) {
        setFooter(state);
        stateChanges++;
    }

    public ILoadMoreFooter.State getLoadMoreFooterState() {
        return footerState;
    }

    private void setFooter(ILoadMoreFooter.State state) {
        footerState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LoadingFooter) ((LoadingFooter) child).setState(state);
        }
    }

    private void startRefresh() {
        refreshing = true;
        setPull(headerHeight);
        refreshListener.onRefresh();
    }

    private void setPull(int px) {
        if (pull == px) return;
        pull = px;
        setPadding(getPaddingLeft(), basePaddingTop + px, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pullRefreshEnabled && refreshListener != null && !refreshing && !canScrollVertically(-1)
                        && (pull > 0 || dy > 0)) {
                    setPull(Math.max(0, pull + (int) (dy / 2)));
                    if (pull > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pull > 0 && !refreshing) {
                    if (pull >= headerHeight && e.getActionMasked() == MotionEvent.ACTION_UP) startRefresh();
                    else setPull(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) maybeLoadMore();
    }

    private void maybeLoadMore() {
        if (!showsFooter() || refreshing || footerState != ILoadMoreFooter.State.Normal || wrapper == null
                || !wrapper.hasFooter()) return;
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        if (last >= wrapper.getItemCount() - 1) loadMore();
    }

    /** A tap on the footer loads the next page, or tries again after a network error. */
    void footerClicked() {
        if (refreshing || !showsFooter()) return;
        if (footerState == ILoadMoreFooter.State.NetWorkError) setFooter(ILoadMoreFooter.State.Normal);
        if (footerState == ILoadMoreFooter.State.Normal) loadMore();
    }

    private void loadMore() {
        int before = stateChanges;
        loadMoreListener.onLoadMore();
        // A listener that set the footer itself (or finished at once) keeps its state.
        if (before == stateChanges && footerState == ILoadMoreFooter.State.Normal) setFooter(ILoadMoreFooter.State.Loading);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        if (pull <= 0) return;
        float cx = getWidth() / 2f;
        float baseline = basePaddingTop + pull / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        String text = refreshing ? "正在刷新..." : pull >= headerHeight ? "释放立即刷新" : "下拉刷新";
        c.drawText(text, cx, baseline, textPaint);
        if (arrow != null && !refreshing) {
            int size = (int) (textPaint.getTextSize() * 1.5f);
            int left = (int) (cx - textPaint.measureText(text) / 2 - size * 1.5f);
            int top = basePaddingTop + (pull - size) / 2;
            c.save();
            if (pull >= headerHeight) c.rotate(180, left + size / 2f, top + size / 2f);
            arrow.setBounds(left, top, left + size, top + size);
            arrow.draw(c);
            c.restore();
        }
    }
}
