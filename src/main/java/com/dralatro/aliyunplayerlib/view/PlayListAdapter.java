package com.dralatro.aliyunplayerlib.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the adapters of a player's play list: it knows which row is playing, so the rows can
 * mark it.
 */
public abstract class PlayListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected int mCurIndex = -1;

    public void setCurIndex(int curIndex) {
        mCurIndex = curIndex;
        notifyDataSetChanged();
    }

    public int getCurIndex() {
        return mCurIndex;
    }
}
