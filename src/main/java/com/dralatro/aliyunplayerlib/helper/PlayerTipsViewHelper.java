package com.dralatro.aliyunplayerlib.helper;

import com.dralatro.aliyunplayerlib.view.PlayerGestureStateViewBase;
import com.dralatro.aliyunplayerlib.view.PlayerLoadViewBase;
import com.dralatro.aliyunplayerlib.view.PlayerTipsViewBase;

/**
 * Keeps the loading view, the tip and the swipe state of one player consistent: a tip hides the
 * loading view, loading hides the tip.
 */
public class PlayerTipsViewHelper {

    private final PlayerLoadViewBase mLoadView;
    private final PlayerTipsViewBase mTipsView;
    private final PlayerGestureStateViewBase mGestureStateView;

    public PlayerTipsViewHelper(PlayerLoadViewBase loadView, PlayerTipsViewBase tipsView,
                                PlayerGestureStateViewBase gestureStateView) {
        mLoadView = loadView;
        mTipsView = tipsView;
        mGestureStateView = gestureStateView;
    }

    public void tipsLoading() {
        mTipsView.tipsHide();
        mLoadView.loadStart();
    }

    public void tipsHide() {
        mTipsView.tipsHide();
        mLoadView.loadEnd();
    }

    public void tipsErrorOther(String message) {
        show(PlayerTipsViewBase.STATUS_ERROR_OTHER, message);
    }

    public void tipsErrorNoVidsts(String message) {
        show(PlayerTipsViewBase.STATUS_ERROR_NO_VIDSTS, message);
    }

    public void tipsMobileNet() {
        show(PlayerTipsViewBase.STATUS_MOBILE_NET, null);
    }

    public void tipsContinue() {
        show(PlayerTipsViewBase.STATUS_CONTINUE, null);
    }

    public void tipsPreProcess() {
        show(PlayerTipsViewBase.STATUS_PRE_PROCESS, null);
    }

    public void tipsPreProcessError() {
        show(PlayerTipsViewBase.STATUS_PRE_PROCESS_ERROR, null);
    }

    private void show(int status, String message) {
        mLoadView.loadEnd();
        mTipsView.tipsShow(status, message);
    }

    /** Buffering while playing. */
    public void loadStart() {
        mLoadView.loadStart();
    }

    public void loadProgress(int percent) {
        mLoadView.loadProgress(percent);
    }

    public void loadEnd() {
        mLoadView.loadEnd();
    }

    public void gestureStateBrightness(float brightness) {
        mGestureStateView.showBrightness(brightness);
    }

    public void gestureStateVolume(int volume, int maxVolume) {
        mGestureStateView.showVolume(volume, maxVolume);
    }

    public void gestureStateProgress(int position, int duration) {
        mGestureStateView.showProgress(position, duration);
    }

    public void gestureStateHide() {
        mGestureStateView.hide();
    }
}
