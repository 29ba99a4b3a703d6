/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served by the registry): the footer row that shows the load-more state as text. */
package com.github.jdsjlzx.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;

public class LoadingFooter extends TextView implements ILoadMoreFooter {

    private State state = State.Normal;

    public LoadingFooter(Context context) {
        super(context);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    @Override
    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading: setText("正在加载..."); break;
            case NoMore: setText("已经全部为你加载完毕"); break;
            case NetWorkError: setText("网络不给力,点击重试"); break;
            default: setText("上拉加载更多"); break;
        }
    }

    @Override
    public View getFootView() {
        return this;
    }
}
