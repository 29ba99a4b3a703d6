/*
 * Holds references to a player's control widgets, which are handed in through setters, and pushes
 * playback state into them: time labels, seek bar progress, the play/pause icon, and which speed,
 * loop or scale option is current. Every update method checks its widget for null first, so a
 * layout can wire any subset of these views. Visibility of the top/bottom bars, the playlist panel
 * and the setting panel goes through three transition controllers, which get their views from
 * setTopView, setBottomView, setPlayListView and setSettingView. Showing the bars hides both side
 * panels, and showing either panel hides the bars.
 */
package com.dralatro.aliyunplayerlib.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliyunplayerlib.utils.TimeUtil;

/**
 * Creates and inflates no views itself; every widget comes from outside through the setters
 * further down, and an unset widget stays null.
 */
public class UIManager {

    private ImageButton mPrevBtn;
    private ImageButton mNextBtn;
    private ImageButton mPlayPauseBtn;
    private SeekBar mSeekBar;
    private TextView mCurrentView;
    private TextView mDurationView;
    private ImageButton mPlayListBtn;
    private ImageButton mSettingBtn;
    private View mTopView;
    private View mBottomView;

    /**
     * Background resource ids used by setPlayPauseStatus; both stay 0 until set, and
     * setBackgroundResource(0) clears the button's background.
     */
    private int mPlayBgSelectorId = 0;
    private int mPauseBgSelectorId = 0;

    // ui 过渡控制
    private TopBottomInOutController mTopBottomInOutController = new TopBottomInOutController();
    /**
     * Separate controllers let the playlist and setting panels change visibility independently of
     * each other and of the top/bottom bars.
     */
    private RightInOutController mPlayListVisibleController = new RightInOutController();
    private RightInOutController mSettingVisibleController = new RightInOutController();

    /**
     * 加载视图
     */
    private PlayerLoadViewBase mLoadView;
    /**
     * 提示视图
     */
    private PlayerTipsViewBase mTipsView;
    /**
     * 手势引导视图
     */
    private View mGestureGuideView;
    /**
     * 手势状态视图
     */
    private PlayerGestureStateViewBase mGestureStateView;
    /**
     * 列表视图
     */
    private View mPlayListView;
    /**
     * 设置界面
     */
    private View mSettingView;
    private View mPreView;
    private View mEndView;

    /**
     * 列表
     */
    private RecyclerView mPlayListRecyclerView;
    /**
     * The digits in these names give the speed they stand for, matched in notifySpeedView, e.g.
     * 0_7_5 is 0.75f and 1_2_5 is 1.25f.
     */
    private TextView mSpeedView_0_5;
    private TextView mSpeedView_0_7_5;
    private TextView mSpeedView_1_0;
    private TextView mSpeedView_1_2_5;
    private TextView mSpeedView_1_5;
    private TextView mLoopViewSequence;
    private TextView mLoopViewSingle;
    private TextView mLoopViewAll;
    private TextView mLoopViewRandom;
    private TextView mScaleViewFitWithCropping;
    private TextView mScaleViewFitWithAspectRatio;

    /**
     * One listener serves every clickable option, so the handler must tell the sources apart by
     * comparing the clicked view with the getters; the prev/next buttons and the seek bar are not
     * wired here.
     */
    protected void setOnAllClickListener(View.OnClickListener l) {
        if (getPlayListBtn() != null) {
            getPlayListBtn().setOnClickListener(l);
        }
        if (getSettingBtn() != null) {
            getSettingBtn().setOnClickListener(l);
        }
        if (getPlayPauseBtn() != null) {
            getPlayPauseBtn().setOnClickListener(l);
        }
        // A tips view may exist without a clickable child, so both levels are checked before
        // attaching.
        if (getTipsView() != null && getTipsView().getTipsClickView() != null) {
            getTipsView().getTipsClickView().setOnClickListener(l);
        }
        if (getSpeedView_0_5() != null) {
            getSpeedView_0_5().setOnClickListener(l);
        }
        if (getSpeedView_0_7_5() != null) {
            getSpeedView_0_7_5().setOnClickListener(l);
        }
        if (getSpeedView_1_0() != null) {
            getSpeedView_1_0().setOnClickListener(l);
        }
        if (getSpeedView_1_2_5() != null) {
            getSpeedView_1_2_5().setOnClickListener(l);
        }
        if (getSpeedView_1_5() != null) {
            getSpeedView_1_5().setOnClickListener(l);
        }
        if (getLoopViewSequence() != null) {
            getLoopViewSequence().setOnClickListener(l);
        }
        if (getLoopViewSingle() != null) {
            getLoopViewSingle().setOnClickListener(l);
        }
        if (getLoopViewAll() != null) {
            getLoopViewAll().setOnClickListener(l);
        }
        if (getLoopViewRandom() != null) {
            getLoopViewRandom().setOnClickListener(l);
        }
        if (getScaleViewFitWithAspectRatio() != null) {
            getScaleViewFitWithAspectRatio().setOnClickListener(l);
        }
        if (getScaleViewFitWithCropping() != null) {
            getScaleViewFitWithCropping().setOnClickListener(l);
        }
    }

    /**
     * Passes the listener straight through; nothing is stored, so calling this before setSeekBar
     * has no effect.
     */
    protected void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        if (getSeekBar() != null) {
            getSeekBar().setOnSeekBarChangeListener(l);
        }
    }

    /**
     * Max is set before progress because SeekBar clamps progress to the current max; e.g. with an
     * old max of 100, setting progress 3000 before max 5000 would leave the thumb at 100. All
     * three values must be in the same unit.
     */
    protected void setSeekBarInfo(int duration, int position, int bufferPosition) {
        if (getSeekBar() != null) {
            getSeekBar().setMax(duration);
            getSeekBar().setProgress(position);
            getSeekBar().setSecondaryProgress(bufferPosition);
        }
    }

    /**
     * The time is formatted through TimeUtil.formatTime before display; the unit expected is
     * whatever that method takes.
     */
    protected void setCurrentTime(long time) {
        if (getCurrentView() != null) {
            getCurrentView().setText(TimeUtil.formatTime(time));
        }
    }

    /**
     * Same formatting as setCurrentTime, applied to the duration label.
     */
    protected void setDurationTime(long time) {
        if (getDurationView() != null) {
            getDurationView().setText(TimeUtil.formatTime(time));
        }
    }

    /**
     * While playing, the button shows the pause selector because pressing it would pause, and the
     * reverse when stopped.
     */
    protected void setPlayPauseStatus(boolean playing) {
        if (getPlayPauseBtn() != null) {
            if (playing) {
                getPlayPauseBtn().setBackgroundResource(getPauseBgSelectorId());
            } else {
                getPlayPauseBtn().setBackgroundResource(getPlayBgSelectorId());
            }
        }
    }

    /**
     * 上下操作栏
     */

    protected boolean isControlViewVisible() {
        return mTopBottomInOutController.isVisible();
    }

    /**
     * Side panels are hidden before the bars are shown so the bars never appear on top of an open
     * panel.
     */
    protected void showControlView() {
        hidePlayListView();
        hideSettingView();
        mTopBottomInOutController.setVisible(true);
    }

    protected void hideControlView() {
        mTopBottomInOutController.setVisible(false);
    }

    /**
     * 列表，设置
     */

    protected boolean isPlayListOrSettingViewVisible() {
        // True if either side panel is up, which callers can use to decide whether a tap should
        // close a panel instead of toggling the bars.
        return mPlayListVisibleController.isVisible() || mSettingVisibleController.isVisible();
    }

    /**
     * Shows the playlist and hides the bars; the setting panel is left as it is, so the caller
     * decides whether both may be open together.
     */
    protected void showPLayListView() {
        mPlayListVisibleController.setVisible(true);
        hideControlView();
    }

    protected void hidePlayListView() {
        mPlayListVisibleController.setVisible(false);
    }

    /**
     * Mirrors showPLayListView for the setting panel, leaving the playlist panel untouched.
     */
    protected void showSettingView() {
        mSettingVisibleController.setVisible(true);
        hideControlView();
    }

    protected void hideSettingView() {
        mSettingVisibleController.setVisible(false);
    }

    /**
     * Only acts when the list's adapter is a PlayListAdapter; with no list, no adapter or any
     * other adapter type, the call does nothing.
     */
    public void notifyPlayListCurIndex(int curIndex) {
        if (getPlayListRecyclerView() != null) {
            RecyclerView.Adapter adapter = getPlayListRecyclerView().getAdapter();
            if (adapter instanceof PlayListAdapter) {
                ((PlayListAdapter) adapter).setCurIndex(curIndex);
            }
        }
    }

    /**
     * Uses exact float equality, which holds for the literal speeds here; e.g. curSpeed 0.75f
     * selects only the 0.75 option and disables it so it cannot be picked again, while a value
     * like 0.7500001f matches nothing and leaves all five enabled and unselected.
     */
    protected void notifySpeedView(float curSpeed) {
        if (getSpeedView_0_5() != null) {
            getSpeedView_0_5().setSelected(curSpeed == 0.5f);
            getSpeedView_0_5().setEnabled(curSpeed != 0.5f);
        }
        if (getSpeedView_0_7_5() != null) {
            getSpeedView_0_7_5().setSelected(curSpeed == 0.75f);
            getSpeedView_0_7_5().setEnabled(curSpeed != 0.75f);
        }
        if (getSpeedView_1_0() != null) {
            getSpeedView_1_0().setSelected(curSpeed == 1.0f);
            getSpeedView_1_0().setEnabled(curSpeed != 1.0f);
        }
        if (getSpeedView_1_2_5() != null) {
            getSpeedView_1_2_5().setSelected(curSpeed == 1.25f);
            getSpeedView_1_2_5().setEnabled(curSpeed != 1.25f);
        }
        if (getSpeedView_1_5() != null) {
            getSpeedView_1_5().setSelected(curSpeed == 1.5f);
            getSpeedView_1_5().setEnabled(curSpeed != 1.5f);
        }
    }

    /**
     * Same select-and-disable pattern as notifySpeedView, keyed on the loop mode constants of
     * AliPlayerView; a value matching none leaves all four enabled.
     */
    protected void notifyLoopMode(int loopMode) {
        if (getLoopViewSequence() != null) {
            getLoopViewSequence().setSelected(loopMode == AliPlayerView.LOOP_MODE_SEQUENCE_PLAY);
            getLoopViewSequence().setEnabled(loopMode != AliPlayerView.LOOP_MODE_SEQUENCE_PLAY);
        }
        if (getLoopViewSingle() != null) {
            getLoopViewSingle().setSelected(loopMode == AliPlayerView.LOOP_MODE_SINGLE_LOOP);
            getLoopViewSingle().setEnabled(loopMode != AliPlayerView.LOOP_MODE_SINGLE_LOOP);
        }
        if (getLoopViewAll() != null) {
            getLoopViewAll().setSelected(loopMode == AliPlayerView.LOOP_MODE_ALL_LOOP);
            getLoopViewAll().setEnabled(loopMode != AliPlayerView.LOOP_MODE_ALL_LOOP);
        }
        if (getLoopViewRandom() != null) {
            getLoopViewRandom().setSelected(loopMode == AliPlayerView.LOOP_MODE_RANDOM_PLAY);
            getLoopViewRandom().setEnabled(loopMode != AliPlayerView.LOOP_MODE_RANDOM_PLAY);
        }
    }

    /**
     * Only the two scale-to-fit modes have options here; any other mode, or null, leaves both
     * unselected and enabled.
     */
    protected void notifyScaleMode(IAliyunVodPlayer.VideoScalingMode curScalingMode) {
        if (getScaleViewFitWithAspectRatio() != null) {
            getScaleViewFitWithAspectRatio().setSelected(curScalingMode == IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            getScaleViewFitWithAspectRatio().setEnabled(curScalingMode != IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }
        if (getScaleViewFitWithCropping() != null) {
            getScaleViewFitWithCropping().setSelected(curScalingMode == IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            getScaleViewFitWithCropping().setEnabled(curScalingMode != IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    }


    /**
     * get set
     */

    public void setSeekBar(SeekBar seekBar) {
        // Setters only store the reference and do not re-apply state, so a view set after a notify
        // call shows nothing until the next update reaches it.
        mSeekBar = seekBar;
    }

    public void setPrevBtn(ImageButton prevBtn) {
        mPrevBtn = prevBtn;
    }

    public void setNextBtn(ImageButton nextBtn) {
        mNextBtn = nextBtn;
    }

    public void setPlayPauseBtn(ImageButton playPauseBtn) {
        mPlayPauseBtn = playPauseBtn;
    }

    public void setCurrentView(TextView currentView) {
        mCurrentView = currentView;
    }

    public void setDurationView(TextView durationView) {
        mDurationView = durationView;
    }

    public void setPlayListBtn(ImageButton playListBtn) {
        mPlayListBtn = playListBtn;
    }

    public void setSettingBtn(ImageButton settingBtn) {
        mSettingBtn = settingBtn;
    }

    public void setPlayBgSelectorId(int playBgSelectorId) {
        mPlayBgSelectorId = playBgSelectorId;
    }

    public void setPauseBgSelectorId(int pauseBgSelectorId) {
        mPauseBgSelectorId = pauseBgSelectorId;
    }

    public void setTopView(View topView) {
        mTopView = topView;
        // Also hands the view to the bar controller, which is what showControlView and
        // hideControlView act on; calling this again replaces the view the controller holds.
        mTopBottomInOutController.setTopView(topView);
    }

    public void setBottomView(View bottomView) {
        mBottomView = bottomView;
        // Same as setTopView for the bottom bar.
        mTopBottomInOutController.setBottomView(bottomView);
    }

    public void setLoadView(PlayerLoadViewBase loadView) {
        mLoadView = loadView;
    }

    public void setTipsView(PlayerTipsViewBase tipsView) {
        mTipsView = tipsView;
    }

    public void setGestureGuideView(View gestureGuideView) {
        mGestureGuideView = gestureGuideView;
    }

    public void setGestureStateView(PlayerGestureStateViewBase gestureStateView) {
        mGestureStateView = gestureStateView;
    }

    public void setPlayListView(View playListView) {
        mPlayListView = playListView;
        // The panel controller gets the view here; until then showPLayListView has no view to
        // show.
        mPlayListVisibleController.setView(playListView);
    }

    public void setSettingView(View settingView) {
        mSettingView = settingView;
        // Setting panel counterpart of setPlayListView.
        mSettingVisibleController.setView(settingView);
    }

    public void setPreView(View preView) {
        // Stored only; no method in this class shows or hides the pre or end view.
        mPreView = preView;
    }

    public void setEndView(View endView) {
        mEndView = endView;
    }

    public void setPlayListRecyclerView(RecyclerView playListRecyclerView) {
        // The list whose adapter notifyPlayListCurIndex updates; the adapter must already be
        // attached for that call to act.
        mPlayListRecyclerView = playListRecyclerView;
    }

    public void setSpeedView_0_5(TextView speedView_0_5) {
        mSpeedView_0_5 = speedView_0_5;
    }

    public void setSpeedView_0_7_5(TextView speedView_0_7_5) {
        mSpeedView_0_7_5 = speedView_0_7_5;
    }

    public void setSpeedView_1_0(TextView speedView_1_0) {
        mSpeedView_1_0 = speedView_1_0;
    }

    public void setSpeedView_1_2_5(TextView speedView_1_2_5) {
        mSpeedView_1_2_5 = speedView_1_2_5;
    }

    public void setSpeedView_1_5(TextView speedView_1_5) {
        mSpeedView_1_5 = speedView_1_5;
    }

    public void setLoopViewSequence(TextView loopViewSequence) {
        mLoopViewSequence = loopViewSequence;
    }

    public void setLoopViewSingle(TextView loopViewSingle) {
        mLoopViewSingle = loopViewSingle;
    }

    public void setLoopViewAll(TextView loopViewAll) {
        mLoopViewAll = loopViewAll;
    }

    public void setLoopViewRandom(TextView loopViewRandom) {
        mLoopViewRandom = loopViewRandom;
    }

    public void setScaleViewFitWithCropping(TextView scaleViewFitWithCropping) {
        mScaleViewFitWithCropping = scaleViewFitWithCropping;
    }

    public void setScaleViewFitWithAspectRatio(TextView scaleViewFitWithAspectRatio) {
        mScaleViewFitWithAspectRatio = scaleViewFitWithAspectRatio;
    }

    public SeekBar getSeekBar() {
        // Getters return null for anything never set, which is why every method above checks
        // before use.
        return mSeekBar;
    }

    public ImageButton getPrevBtn() {
        return mPrevBtn;
    }

    public ImageButton getNextBtn() {
        return mNextBtn;
    }

    public ImageButton getPlayPauseBtn() {
        return mPlayPauseBtn;
    }

    public TextView getCurrentView() {
        return mCurrentView;
    }

    public TextView getDurationView() {
        return mDurationView;
    }

    public ImageButton getPlayListBtn() {
        return mPlayListBtn;
    }

    public ImageButton getSettingBtn() {
        return mSettingBtn;
    }

    public int getPlayBgSelectorId() {
        // Returns 0 if setPlayBgSelectorId was never called.
        return mPlayBgSelectorId;
    }

    public int getPauseBgSelectorId() {
        return mPauseBgSelectorId;
    }

    public View getTopView() {
        return mTopView;
    }

    public View getBottomView() {
        return mBottomView;
    }

    public PlayerLoadViewBase getLoadView() {
        return mLoadView;
    }

    public PlayerTipsViewBase getTipsView() {
        return mTipsView;
    }

    public View getGestureGuideView() {
        return mGestureGuideView;
    }

    public PlayerGestureStateViewBase getGestureStateView() {
        return mGestureStateView;
    }

    public View getPlayListView() {
        return mPlayListView;
    }

    public View getSettingView() {
        return mSettingView;
    }

    public View getPreView() {
        return mPreView;
    }

    public View getEndView() {
        return mEndView;
    }

    public RecyclerView getPlayListRecyclerView() {
        return mPlayListRecyclerView;
    }

    public TextView getSpeedView_0_5() {
        return mSpeedView_0_5;
    }

    public TextView getSpeedView_0_7_5() {
        return mSpeedView_0_7_5;
    }

    public TextView getSpeedView_1_0() {
        return mSpeedView_1_0;
    }

    public TextView getSpeedView_1_2_5() {
        return mSpeedView_1_2_5;
    }

    public TextView getSpeedView_1_5() {
        return mSpeedView_1_5;
    }

    public TextView getLoopViewSequence() {
        return mLoopViewSequence;
    }

    public TextView getLoopViewSingle() {
        return mLoopViewSingle;
    }

    public TextView getLoopViewAll() {
        return mLoopViewAll;
    }

    public TextView getLoopViewRandom() {
        return mLoopViewRandom;
    }

    public TextView getScaleViewFitWithAspectRatio() {
        return mScaleViewFitWithAspectRatio;
    }

    public TextView getScaleViewFitWithCropping() {
        return mScaleViewFitWithCropping;
    }
}
