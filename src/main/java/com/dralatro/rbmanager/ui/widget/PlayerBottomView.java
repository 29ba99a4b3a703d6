/*
 * Bottom control bar for the player, built on PlayerViewBase. It names its layout, looks up the
 * play/pause button, full-screen button, seek bar and the current-time and duration labels, and
 * exposes them through getters so player code can attach behaviour. It also supplies drawable
 * selector ids for the play and pause states, which the caller applies to the play/pause button.
 * Getters return null until initViews has run.
 */
package com.dralatro.rbmanager.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.view.PlayerViewBase;
import com.dralatro.rbmanager.R;

public class PlayerBottomView extends PlayerViewBase {

    private ImageButton mPlayPauseView;
    private ImageButton mFullScreen;
    private SeekBar mSeekBarView;
    private TextView mCurrentView;
    private TextView mDurationView;

    public PlayerBottomView(Context context) {
        super(context);
    }

    public PlayerBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutXml() {
        return R.layout.player_bottom_view_layout;
    }

    @Override
    protected void initViews() {
        // Each id must exist in player_bottom_view_layout, or the matching getter hands out null.
        mPlayPauseView = findViewById(R.id.ali_player_play_pause);
        mFullScreen = findViewById(R.id.ali_player_fullscreen);
        mSeekBarView = findViewById(R.id.ali_player_seekbar);
        mCurrentView = findViewById(R.id.ali_player_progress_current_text);
        mDurationView = findViewById(R.id.ali_player_progress_duration_text);
    }

    /**
     * Returns only a resource id; this view never applies it itself.
     */
    public int getPlayBgSelectorId() {
        return R.drawable.btn_play_player_view_selector;
    }

    public int getPauseBgSelectorId() {
        return R.drawable.btn_pause_player_view_selector;
    }

    public ImageButton getPlayPauseView() {
        return mPlayPauseView;
    }

    public ImageButton getFullScreenView() {
        return mFullScreen;
    }

    public SeekBar getSeekBarView() {
        return mSeekBarView;
    }

    public TextView getCurrentView() {
        return mCurrentView;
    }

    public TextView getDurationView() {
        return mDurationView;
    }

}
