/*
 * End-of-playback overlay with replay, back and share controls, exposed through getters so the
 * player can attach handlers. It hides itself as soon as its views are found, so the caller has to
 * set it visible to show it.
 */
package com.dralatro.rbmanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.rbmanager.R;

public class PlayerEndView extends PlayerViewBase {

    private ImageButton mReplayView;
    private TextView mBackView;
    private TextView mBtnShare;

    public PlayerEndView(Context context) {
        super(context);
    }

    public PlayerEndView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.player_end_view_layout;
    }

    @Override
    protected void initViews() {
        mReplayView = findViewById(R.id.ali_player_endview_replay);
        mBackView = findViewById(R.id.ali_player_back);
        mBtnShare = findViewById(R.id.btn_share);
        // Starts out GONE, so it covers nothing until shown.
        setVisibility(GONE);
    }

    public ImageButton getReplayView() {
        return mReplayView;
    }

    public TextView getBackView() {
        return mBackView;
    }

    public TextView getBtnShare() {
        return mBtnShare;
    }

}
