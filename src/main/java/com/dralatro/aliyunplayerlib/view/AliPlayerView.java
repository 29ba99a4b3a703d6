/*
 * Wraps an AliyunVodPlayer on a SurfaceView and plays one source at a time: a vid that needs a
 * play auth first, a local path, or a URL. Whichever of mVid, mLocalPath and mUrl is non-empty
 * picks the branch taken by prepareAsync. The public play methods reset progress and call
 * prepareAsync, which fetches the auth, checks for mobile data, or prepares the source.
 * AliPlayerListener then picks a quality, seeks to the saved position and starts playback; the
 * first frame starts a one-second heartbeat on mHandler that drives the progress UI, and errors
 * are retried up to three times. The host fills UIManager and calls onInit before anything else,
 * then forwards onResume, onPause and onDestroy; those calls and the phone and network listeners
 * share flags such as mIsPaused, mPlayerState and mAllowMobileTrafficPlay.
 */
package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.alivc.player.AliyunErrorCode;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunPlayAuth;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.dralatro.aliyunplayerlib.R;
import com.dralatro.aliyunplayerlib.app.AliPlayerAppUtil;
import com.dralatro.aliyunplayerlib.gesture.GestureView;
import com.dralatro.aliyunplayerlib.helper.PlayAuthHelper;
import com.dralatro.aliyunplayerlib.helper.PlayerTipsViewHelper;
import com.dralatro.aliyunplayerlib.receiver.NetworkReceiverHelper;
import com.dralatro.aliyunplayerlib.receiver.PhoneReceiver;
import com.dralatro.aliyunplayerlib.receiver.PhoneReceiverHelper;
import com.dralatro.aliyunplayerlib.utils.AliLogUtil;
import com.dralatro.aliyunplayerlib.utils.FileUtil;
import com.dralatro.aliyunplayerlib.utils.NetUtil;

import java.util.List;

/**
 * Serves as the click listener for the surface and for every view handed out by UIManager, and
 * onClick tells them apart by identity.
 */
public class AliPlayerView extends FrameLayout implements ILifeCycle,View.OnClickListener{
    private static final String TAG = "AliPlayerView";
    private static final String VERSION = "V2.0.200326001";
    /**
     * Earlier entries win: onPrepared switches to the first entry that the media's quality list
     * contains. getQualityOrder falls back to this array when mQualityOrder is null.
     */
    private String[] DEFAULT_QUALITY_ORDER= {"4K","2K","OD","HD","SD","LD","FD"};
    //
    private SurfaceView mPlayerSurfaceView;
    /**
     * Shown while a source loads, so no stale frame shows through. It is hidden at the first frame
     * and shown again on completion, but only while mMaskViewOn is true.
     */
    private View mPlayerMaskView;//播放画面上层的遮罩
    //
    private UIManager mUIManager = new UIManager();
    //
    //播放器
    private AliyunVodPlayer mAliyunVodPlayer = null;
    //循环模式
    public static final int LOOP_MODE_SEQUENCE_PLAY = 0;//顺序播放
    public static final int LOOP_MODE_SINGLE_LOOP = 1;//单曲循环
    public static final int LOOP_MODE_ALL_LOOP = 2;//全部循环
    public static final int LOOP_MODE_RANDOM_PLAY = 3;//随机播放
    /**
     * Stored and reported to the loop views through UIManager; the playback code here never reads
     * it.
     */
    private int mLoopMode = LOOP_MODE_SEQUENCE_PLAY;
    /**
     * Reapplied to the player in every onPrepared, so a chosen mode carries over to each new
     * source.
     */
    private IAliyunVodPlayer.VideoScalingMode mScaleMode = IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private float mSpeed = 1.0f;
    private boolean mAutoKeepScreenOn = false;//根据播放状态自动亮屏
    private boolean mAutoPlayOnResume= false;//从后台切换到前台后自动播放
    private boolean mMuteMode = false;
    /**
     * When false, setPlayerMask does nothing, so turning it off while the mask is visible leaves
     * the mask showing.
     */
    private boolean mMaskViewOn = true;//播放时画面上层是否遮罩View
    /**
     * Read only in onInit, so a change made after onInit has no effect on the surface click
     * listener.
     */
    private boolean mSurfaceClickable = true;//可以点击播放画面
    //监听器
    private OnPlayCompleteListener mOnPlayCompleteListener = null;
    private OnPreprocessBtnListener mOnPreprocessBtnListener = null;
    private OnProgressListener mOnProgressListener = null;
    //播放中的Vid
    private String mVid = null;
    //播放凭证
    private AliyunPlayAuth mPlayAuth = null;
    /**
     * Default domain for the play-auth request; playWithVid overloads without a domain argument
     * pass this value.
     */
    private String mDomain = "video";
    private String mLocalPath = null;
    private String mUrl = null;
    //播放凭证获取
    private PlayAuthHelper mPlayAuthHelper = null;
    private PlayerTipsViewHelper mTipsViewHelper;
    //已播放秒数
    private int mPlayTimeSec = 0;
    /**
     * Position in milliseconds to seek to after the next prepare. The play methods set it from
     * startPlayMs and onError sets it to where playback failed.
     */
    private long mCurrentPosition = 0;
    /**
     * Consent to play online sources on mobile data; any press of play or resume grants it, and
     * each switch to mobile data clears it.
     */
    private boolean mAllowMobileTrafficPlay = false;//允许移动网络播放（根据用户选择播放改变）
    //清晰度优先级
    private String[] mQualityOrder = DEFAULT_QUALITY_ORDER;
    //手势滑动
    private Window mWindow;
    //
    private Handler mHandler = null;
    /**
     * With the increment in onError, three automatic retries run before an error tip is shown.
     */
    private static final int AUTO_COUNT_MAX = 3;//播放失败 自动处理最大次数
    private int mAutoCount = 0;
    /**
     * MSG_HEART reposts itself every second; MSG_HIDE_CONTROL_VIEW is a one-shot timer for hiding
     * the controls.
     */
    private static final int MSG_HEART = 1;
    private static final int MSG_HIDE_CONTROL_VIEW = 2;
    /**
     * Set by onPause and cleared by onResume; the guards in both make repeated calls harmless.
     */
    private boolean mIsPaused = false;
    private boolean mIsSeekBarTouching = false;//是否正滑动进度条
    /**
     * Gate for seeks: a new seek starts only once the previous one has reported onSeekComplete,
     * and the heartbeat leaves the bar alone while a seek is pending.
     */
    private boolean mIsSeekComplete = true;//是否正Seek，一次Seek完成后才能下一次Seek
    /**
     * Set when onPause arrives while a play-auth request is in flight, so onResume knows to start
     * the prepare that the auth callback skipped.
     */
    private boolean mIsPauseWhileGetVidsts = false;//获取凭证过程中界面切换
    /**
     * Set on ringing while an auth request is in flight or the player is Idle;
     * playAfterPreparedOrChangeQuality then holds playback and shows the continue tip.
     */
    private boolean mIsCallWhileGetVidstsOrPrepareAsync = false;//播放凭证获取中 或 PrepareAsync过程中来电话
    /**
     * Snapshot of the player state, taken in onPause, on a ringing call, or when playback is held
     * after prepare; onResume reads it to decide whether to auto-start.
     */
    private IAliyunVodPlayer.PlayerState mPlayerState;//来电话记录播放器状态 来电话后 views暂停时使用
    /**
     * Cleared by every prepareAsync call on the player and set at the end of onPrepared; replay
     * uses it to choose between replaying and preparing again.
     */
    private boolean mIsPrepareAsyncSuccess = false;//保存是否prepare成功
    /**
     * True only after retries ran out on error code 4003 or 4013; a tips click then prepares from
     * scratch instead of seeking and starting.
     */
    private boolean mIsSpecialError = false;//保存是否特殊错误
    //网络和来电监听
    private NetworkReceiverHelper mNetworkReceiverHelper;
    private PhoneReceiverHelper mPhoneReceiverHelper;

    //--------------------------------
    //------------------初始化---------
    //--------------------------------
    public AliPlayerView(Context context) {
        // Each constructor runs init, so the player and the receivers exist as soon as the view is
        // created.
        super(context);
        init();
    }

    public AliPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AliPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Affects only later playWithVid calls that omit the domain; a request already in flight keeps
     * the domain it was sent with.
     */
    public void setPlayDomain(String domain){
        this.mDomain = domain;
    }
    /**
     * Creates the handler before initViews and initPlayer so later code can post to it. The
     * network and phone receivers registered here stay registered until onDestroy.
     */
    private void init(){
        Log.i(TAG,"---init--- version = "+VERSION);
        // Handler built on the creating thread's looper; every player, timer and UI update here
        // runs on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_HEART:
                        heartProcess();
                        // Reposting after each tick keeps the heartbeat alive until stopHeart
                        // removes the pending message.
                        continueHeart();
                        break;
                    case MSG_HIDE_CONTROL_VIEW:
                        hideControlView();
                        break;
                }
                return true;
            }
        });
        //默认设置不允许播放移动网络
        mAllowMobileTrafficPlay = false;
        //
        initViews();
        initPlayer();
        //初始化播放凭证
        mPlayAuthHelper = new PlayAuthHelper();
        //初始化网络监听器
        mNetworkReceiverHelper = new NetworkReceiverHelper(getContext());
        mNetworkReceiverHelper.setOnNetworkListener(mOnNetworkListener);
        mNetworkReceiverHelper.register();
        //初始化来电监听器
        mPhoneReceiverHelper = new PhoneReceiverHelper(getContext());
        mPhoneReceiverHelper.setOnListener(mOnPhoneListener);
        mPhoneReceiverHelper.register();
    }
    private void initViews(){
        AliLogUtil.v(TAG,"---initViews---");
        // Attaching the inflated layout to this view makes its surface, mask and gesture view
        // direct children; views added later in onInit stack above them.
        LayoutInflater.from(getContext()).inflate(R.layout.ali_player_view,this,true);
        mPlayerSurfaceView = findViewById(R.id.ali_player_surface);
        mPlayerMaskView = findViewById(R.id.ali_player_mask);
        // The display is handed to the player only when the surface is created, and each size
        // change is forwarded; nothing is done when the surface is destroyed.
        mPlayerSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                AliLogUtil.v(TAG,"---surfaceCreated---");
                // The player is null after onDestroy, and surface callbacks can still arrive then.
                if(mAliyunVodPlayer != null){
                    mAliyunVodPlayer.setDisplay(holder);
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                AliLogUtil.v(TAG,"---surfaceChanged---");
                if(mAliyunVodPlayer != null){
                    mAliyunVodPlayer.surfaceChanged();
                }
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                AliLogUtil.v(TAG,"---surfaceDestroyed---");
            }
        });
    }
    private void initPlayer(){
        AliLogUtil.v(TAG,"---initPlayer---SDKVersion: "+AliyunVodPlayer.getSDKVersion());
        mAliyunVodPlayer = new AliyunVodPlayer(getContext());
        //设置缓存文件的路径
        String path = null;
        // The cache directory is null when external storage is unavailable; the path then stays
        // null and is still passed to setPlayingCache.
        if(getContext().getExternalCacheDir() != null){
            path = getContext().getExternalCacheDir().getPath() + "/ali_player_cache";
            FileUtil.createNomediaFile(path);
        }
        //
        mAliyunVodPlayer.setPlayingCache(true, path, 60*60, 500);
        //
        AliPlayerListener aliPlayerListener = new AliPlayerListener();
        mAliyunVodPlayer.setOnPreparedListener(aliPlayerListener);
        mAliyunVodPlayer.setOnFirstFrameStartListener(aliPlayerListener);
        mAliyunVodPlayer.setOnErrorListener(aliPlayerListener);
        mAliyunVodPlayer.setOnCompletionListener(aliPlayerListener);
        mAliyunVodPlayer.setOnSeekCompleteListener(aliPlayerListener);
        mAliyunVodPlayer.setOnTimeExpiredErrorListener(aliPlayerListener);
        mAliyunVodPlayer.setOnLoadingListener(aliPlayerListener);
        mAliyunVodPlayer.setOnChangeQualityListener(aliPlayerListener);
        //
        if(AliPlayerAppUtil.getSdkLogEnable()){
            mAliyunVodPlayer.enableNativeLog();
        }else{
            mAliyunVodPlayer.disableNativeLog();
        }
    }
    public UIManager getUIManager(){
        return mUIManager;
    }
    //--------------------------------
    //--------------生命周期方法------
    //---------------------------------
    @Override
    public void onInit(){
        //载入View
        if(mUIManager.getLoadView() == null){
            // onInit must run once per instance, after the UIManager setters: the addView calls
            // would fail on a second run, since those views already have a parent. A default view
            // is created only where the host set none. Views are added load, tips, gesture guide,
            // gesture state, top, bottom, play list, setting, pre, end, and each later one draws
            // above the ones before it.
            PlayerLoadViewDefault loadViewDefault = new PlayerLoadViewDefault(getContext());
            mUIManager.setLoadView(loadViewDefault);
        }
        //
        FrameLayout.LayoutParams loadViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        loadViewParams.gravity = Gravity.CENTER;
        addView(mUIManager.getLoadView(),loadViewParams);
        //提示View
        if(mUIManager.getTipsView() == null){
            PlayerTipsViewDefault tipsViewDefault = new PlayerTipsViewDefault(getContext());
            mUIManager.setTipsView(tipsViewDefault);
        }
        //
        FrameLayout.LayoutParams tipsViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsViewParams.gravity = Gravity.CENTER;
        addView(mUIManager.getTipsView(),tipsViewParams);
        //手势面板
        if(mUIManager.getGestureGuideView() != null){
            FrameLayout.LayoutParams gestureViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mUIManager.getGestureGuideView(),gestureViewParams);
        }
        //手势状态面板
        if(mUIManager.getGestureStateView() == null){
            PlayerGestureStateViewDefault gestureStateViewDefault = new PlayerGestureStateViewDefault(getContext());
            mUIManager.setGestureStateView(gestureStateViewDefault);
        }
        //
        FrameLayout.LayoutParams gestureStateViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        gestureStateViewParams.gravity = Gravity.CENTER;
        addView(mUIManager.getGestureStateView(),gestureStateViewParams);
        //顶部控制器View
        if(mUIManager.getTopView() != null) {
            FrameLayout.LayoutParams topViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            topViewParams.gravity = Gravity.TOP;
            addView(mUIManager.getTopView(),topViewParams);
        }
        //底部控制器View
        if(mUIManager.getBottomView() != null) {
            FrameLayout.LayoutParams bottomViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomViewParams.gravity = Gravity.BOTTOM;
            addView(mUIManager.getBottomView(),bottomViewParams);
        }
        //
        mTipsViewHelper = new PlayerTipsViewHelper(mUIManager.getLoadView(),
                mUIManager.getTipsView(),
                mUIManager.getGestureStateView());
        //右侧靠右的PlayListView
        if(mUIManager.getPlayListView() != null){
            FrameLayout.LayoutParams playListViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            playListViewParams.gravity = Gravity.RIGHT;
            addView(mUIManager.getPlayListView(),playListViewParams);
        }
        //右侧靠右的SettingView
        if(mUIManager.getSettingView() != null){
            FrameLayout.LayoutParams settingViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            settingViewParams.gravity = Gravity.RIGHT;
            addView(mUIManager.getSettingView(),settingViewParams);
        }
        //开始播放页View
        if(mUIManager.getPreView() != null){
            FrameLayout.LayoutParams preViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mUIManager.getPreView(),preViewParams);
            // The pre page starts visible and the end page starts hidden, so touch on the
            // controllers starts out disabled whenever a pre page exists.
            mUIManager.getPreView().setVisibility(VISIBLE);
        }
        //播放完成View
        if(mUIManager.getEndView() != null){
            FrameLayout.LayoutParams endViewParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mUIManager.getEndView(),endViewParams);
            mUIManager.getEndView().setVisibility(GONE);
        }
        //通知倍速
        mUIManager.notifySpeedView(getSpeed());
        //通知播放模式
        mUIManager.notifyLoopMode(getLoopMode());
        //通知缩放比例
        mUIManager.notifyScaleMode(getScaleMode());
        //默认播放界面支持点击（视频播放时）
        if(mUIManager.getTopView() != null || mUIManager.getBottomView() != null) {
            // The surface takes clicks only when a top or bottom controller exists to toggle.
            if (mSurfaceClickable) {
                mPlayerSurfaceView.setOnClickListener(this);
            }
        }
        //点击监听
        mUIManager.setOnAllClickListener(this);
        //进度
        mUIManager.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        //
        showControlView();
        // Touch on the controllers and gestures stays off while a pre or end page covers the
        // player.
        if((mUIManager.getPreView() != null && mUIManager.getPreView().getVisibility() == VISIBLE) ||
                (mUIManager.getEndView() != null && mUIManager.getEndView().getVisibility() == VISIBLE)){
            setTopBottomGestureViewCanTouch(false);
        }else{
            setTopBottomGestureViewCanTouch(true);
        }
    }

    @Override
    public void onResume(){
        // Only a real return from onPause runs this body; it relies on the state snapshot taken
        // there.
        if(mIsPaused){
            mIsPaused = false;
            AliLogUtil.v(TAG,"---onResume---mPlayerState = "+mPlayerState+", mIsPauseWhileGetVidsts = "+mIsPauseWhileGetVidsts);
            //备注 如果来了电话 views暂停时 来电话的瞬间保存状态是onPause瞬间
            if(mPlayerState == IAliyunVodPlayer.PlayerState.Started ||
                    mPlayerState == IAliyunVodPlayer.PlayerState.Prepared){
                if(mAutoPlayOnResume){
                    mAliyunVodPlayer.start();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                }
            }else{
                // Covers a pause that arrived while the auth was being fetched. If the auth has
                // arrived by now, the prepare is started here when auto-play on resume is set;
                // otherwise the continue tip waits, as for a prepare that finished while held.
                if (mIsPauseWhileGetVidsts) {
                    mIsPauseWhileGetVidsts = false;
                    //已获取播放凭证
                    if (mPlayAuth != null && mAutoPlayOnResume){
                        mTipsViewHelper.tipsHide();
                        prepareAsync();
                    } else if (mPlayAuth != null) {
                        mTipsViewHelper.tipsContinue();
                    }
                }
            }
            // Controls are shown on every resume, which also restarts the 10-second hide timer.
            showControlView();
        }
    }

    @Override
    public void onPause(){
        // The mIsPaused guard keeps a second onPause from taking another snapshot and overwriting
        // the first one.
        if(!mIsPaused) {
            mIsPaused = true;
            AliLogUtil.v(TAG, "---onPause---");
            //获取播放凭证中
            if (mPlayAuthHelper.isGetting()) {
                mIsPauseWhileGetVidsts = true;
            }
            mPlayerState = mAliyunVodPlayer.getPlayerState();
            AliLogUtil.v(TAG, "---onPause---" + mPlayerState);
            // Only a Started player is paused. A source still preparing is held instead by
            // playAfterPreparedOrChangeQuality, which checks mIsPaused and shows the continue tip.
            if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                mAliyunVodPlayer.pause();
                mUIManager.setPlayPauseStatus(false);
                mTipsViewHelper.tipsHide();
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        // Cancels the auth request first so its callback cannot prepare on a released player. The
        // play methods call the player without a null check, so none of them may be called after
        // this.
        AliLogUtil.v(TAG,"---onDestroy---");
        //取消凭证获取
        if(mPlayAuthHelper != null){
            mPlayAuthHelper.cancelRequest();
        }
        //停止并释放播放器
        if(mAliyunVodPlayer != null){
            mAliyunVodPlayer.stop();
            mAliyunVodPlayer.release();
        }
        //取消注册网络监听器
        if(mNetworkReceiverHelper != null){
            mNetworkReceiverHelper.unregister();
            mNetworkReceiverHelper = null;
        }
        //来电监听
        if(mPhoneReceiverHelper != null){
            mPhoneReceiverHelper.unregister();
            mPhoneReceiverHelper = null;
        }
        //停止进度监听
        stopHeart();
        //停止控制器隐藏定时
        stopHideControlView();

        //释放资源
        mAliyunVodPlayer = null;
        //废弃音频焦点
        abandonAudioFocus();
    }

    //--------------------------------
    //--------------播放器外部接口方法------
    //--------------------------------

    public SurfaceView getSurfaceView(){
        return mPlayerSurfaceView;
    }

    /**
     * When true, the view's keep-screen-on flag is set wherever playback starts and cleared
     * wherever it pauses, stops or fails.
     */
    public void setAutoKeepScreenOn(boolean autoKeepScreenOn){
        mAutoKeepScreenOn = autoKeepScreenOn;
    }

    public boolean getAutoKeepScreenOn(){
        return mAutoKeepScreenOn;
    }

    /**
     * Read only in onResume, both for a player paused while Started or Prepared and for a prepare
     * held while the auth was being fetched.
     */
    public void setAutoPlayOnResume(boolean autoPlayOnResume){
        mAutoPlayOnResume = autoPlayOnResume;
    }

    /**
     * Stored as well as applied, because onPrepared sets the stored mute mode on each newly
     * prepared source.
     */
    public void setMuteMode(boolean isMute){
        this.mMuteMode = isMute;
        if(mAliyunVodPlayer != null){
            mAliyunVodPlayer.setMuteMode(isMute);
        }
    }

    public boolean getMuteMode(){
        return mMuteMode;
    }

    /**
     * Must be set before onInit, the only place that reads it.
     */
    public void setSurfaceClickable(boolean b){
        this.mSurfaceClickable = b;
    }

    public void clickPlayerView(){
        // Taps are ignored while the pre or end page is shown, since those pages cover the player.
        if((mUIManager.getPreView() != null && mUIManager.getPreView().getVisibility() == VISIBLE) ||
                mUIManager.getEndView() != null && mUIManager.getEndView().getVisibility() == VISIBLE){
            AliLogUtil.v("---clickPlayerView---click invalid");
            return;
        }
        // An open side panel is closed first; only a tap with no open panel toggles the
        // controllers.
        if (mUIManager.isPlayListOrSettingViewVisible()) {
            //有展开的ListView，收回
            mUIManager.hidePlayListView();
            mUIManager.hideSettingView();
        } else {
            //没展开的ListView，切换ControllerView的显示和隐藏
            if (mUIManager.isControlViewVisible()) {
                hideControlView();
            } else {
                showControlView();
            }
        }
    }

    /**
     * Shows the pre-process tip; a click on the tip in that state goes to
     * mOnPreprocessBtnListener.
     */
    public void setPreprocess(){
        mTipsViewHelper.tipsPreProcess();
    }

    public void setPreprocessError(){
        mTipsViewHelper.tipsPreProcessError();
    }

    public void setOnPreprocessBtnListener(OnPreprocessBtnListener onPreprocessBtnListener){
        this.mOnPreprocessBtnListener = onPreprocessBtnListener;
    }

    public void playWithVid(String vid) {
        // The short overloads start at 0 ms and, unless given a domain, use the stored mDomain.
        playWithVid(vid,0,mDomain);
    }

    public void playWithVid(String vid, String domain) {
        playWithVid(vid,0,domain);
    }

    public void playWithPath(String localPath) {
        playWithPath(localPath,0);
    }

    //设置视频URL
    public void playWithUrl(String url) {
        playWithUrl(url,0);
    }

    public void playWithVid(String vid, long startPlayMs) {
        playWithVid(vid,startPlayMs,mDomain);
    }

    //设置视频Vid
    public void playWithVid(String vid, long startPlayMs, String domain) {
        AliLogUtil.v(TAG,"---playWithVid---vid = "+vid);
        // Stops any current source first, so its callbacks find the new source fields and bail out
        // or re-prepare.
        if(mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Idle) {
            mAliyunVodPlayer.stop();
        }
        //停止进度监听
        stopHeart();
        //重置UI
        resetPlayProgressInfo();
        if(mUIManager.getSeekBar() != null){
            // Seeking stays disabled until onFirstFrameStart enables the bar for the new source.
            mUIManager.getSeekBar().setEnabled(false);
        }
        //
        mVid = vid;
        mUrl = null;
        mLocalPath = null;
        mDomain = domain;
        // Clearing the auth makes prepareAsync fetch a fresh one for this vid rather than reuse
        // one for an earlier vid.
        mPlayAuth = null;
        // Reopens the seek gate and the retry budget, since a seek or failure pending on the old
        // source must not block this one.
        mIsSeekComplete = true;
        mAutoCount = 0;
        // Applied after prepare: a startPlayMs of 30000 seeks to 30 s, clamped to the duration,
        // before playback starts.
        mCurrentPosition = startPlayMs;
        hidePreView();
        hideEndView();

        // Prepares before taking audio focus; focus is released again only in setIdle and
        // onDestroy.
        prepareAsync();
        requestAudioFocus();
    }

    //设置视频LocalPath
    public void playWithPath(String localPath, long startPlayMs) {
        AliLogUtil.v(TAG,"---playWithPath---localPath = "+localPath);
        if(mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Idle) {
            mAliyunVodPlayer.stop();
        }
        //停止进度监听
        stopHeart();
        //重置UI
        resetPlayProgressInfo();
        if(mUIManager.getSeekBar() != null) {
            mUIManager.getSeekBar().setEnabled(false);
        }
        //
        mVid = null;
        mUrl = null;
        mLocalPath = localPath;
        mIsSeekComplete = true;
        mAutoCount = 0;
        mCurrentPosition = startPlayMs;
        hidePreView();
        hideEndView();

        prepareAsync();
        requestAudioFocus();
    }

    //设置视频Url
    public void playWithUrl(String url, long startPlayMs) {
        AliLogUtil.v(TAG,"---playWithUrl---url = "+url);
        if(mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.Idle) {
            mAliyunVodPlayer.stop();
        }
        //停止进度监听
        stopHeart();
        //重置UI
        resetPlayProgressInfo();
        if(mUIManager.getSeekBar() != null) {
            mUIManager.getSeekBar().setEnabled(false);
        }
        //
        mUrl = url;
        mLocalPath = null;
        mPlayAuth = null;
        mVid = null;
        mIsSeekComplete = true;
        mAutoCount = 0;
        mCurrentPosition = startPlayMs;
        hidePreView();
        hideEndView();

        prepareAsync();
        requestAudioFocus();
    }

    /**
     * The play methods keep at most one of mVid, mLocalPath and mUrl non-empty; prepareAsync
     * checks them in the order vid, local, URL.
     */
    private boolean isVidPlay(){
        return !TextUtils.isEmpty(mVid);
    }

    private boolean isLocalPlay(){
        return !TextUtils.isEmpty(mLocalPath);
    }

    private boolean isUrlPlay(){
        return !TextUtils.isEmpty(mUrl);
    }

    /**
     * Returns 0 after onDestroy, when the player is null.
     */
    public long getCurrentPosition() {
        long position = 0;
        if(mAliyunVodPlayer != null) {
            position = mAliyunVodPlayer.getCurrentPosition();
        }
        return position;
    }

    public IAliyunVodPlayer.PlayerState getPlayerState() {
        if(mAliyunVodPlayer != null) {
            return mAliyunVodPlayer.getPlayerState();
        }
        // Reports Idle once the player has been released and cleared.
        return IAliyunVodPlayer.PlayerState.Idle;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener completeListener){
        this.mOnPlayCompleteListener = completeListener;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.mOnProgressListener = onProgressListener;
    }

    //重新播放
    public void replay(){
        // Reuses the prepared source through the player's replay when the last prepare succeeded;
        // otherwise it prepares again from the stored source.
        AliLogUtil.v(TAG,"---replay---");
        hidePreView();
        hideEndView();
        //
        mTipsViewHelper.tipsLoading();
        if(mIsPrepareAsyncSuccess) {
            mAliyunVodPlayer.replay();
            mAutoCount = 0;
        }else{
            mAutoCount = 0;
            prepareAsync();
        }
    }

    //设置Idle状态 停止所有播放器相关操作
    public void setIdle(){
        // Returns the view to its pre-page state without releasing the player. Clearing the source
        // fields makes isIdle true, so a late auth result or onPrepared callback for the old
        // source returns without acting.
        AliLogUtil.v(TAG,"---setIdle---");
        stopHeart();
        if(mPlayAuthHelper != null)mPlayAuthHelper.cancelRequest();
        if(mAliyunVodPlayer != null) mAliyunVodPlayer.stop();
        // Calls the load and tips views directly and needs onInit to have created them.
        mUIManager.getLoadView().loadEnd();
        mUIManager.getTipsView().tipsHide();
        hideEndView();
        showPreView();

        setPlayerMask(true);
        resetPlayProgressInfo();
        if(mUIManager.getSeekBar() != null){
            mUIManager.getSeekBar().setEnabled(false);
        }
        mUIManager.setPlayPauseStatus(false);//播放暂停状态View
        //
        mVid = null;
        mLocalPath = null;
        mUrl = null;
        //废弃音频焦点
        abandonAudioFocus();

        if (mAutoKeepScreenOn) {
            setKeepScreenOn(false);
        }
    }

    /**
     * True when no source is set, which happens after setIdle or before the first play call.
     */
    private boolean isIdle(){
        return !isVidPlay() && !isLocalPlay() && !isUrlPlay();
    }

    public int getPlayTimeSec(){
        return mPlayTimeSec;
    }

    public long getDuration(){
        long duration = 0;
        if(mAliyunVodPlayer != null){
            duration = mAliyunVodPlayer.getDuration();
        }
        return duration;
    }

    //--------------------------------
    //------------加载控制器--------------
    //--------------------------------

    //准备异步加载 准备开始播放
    private void prepareAsync(){
        AliLogUtil.v(TAG,"---prepareAsync---");
        if (mAutoKeepScreenOn) {
            setKeepScreenOn(true);
        }
        // A vid goes through up to three stages across calls: fetch the auth, block on mobile
        // data, then prepare. On the first call mPlayAuth is null, so getPlayAuth runs; its
        // success sets the auth and calls back here, and this time the prepare branch is reached.
        if(isVidPlay()){
            //隐藏开始播放页View
            hidePreView();
            hideEndView();
            //
            setPlayerMask(true);
            mTipsViewHelper.tipsLoading();
            if(mPlayAuth == null){
                getPlayAuth();
            }else if (!mAllowMobileTrafficPlay && NetUtil.isMobileNet(getContext())) {
                mTipsViewHelper.tipsMobileNet();
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            }else{
                AliLogUtil.v(TAG,"---prepareAsync---prepareAsync(mPlayAuth)");
                mAliyunVodPlayer.prepareAsync(mPlayAuth);
                //
                mIsPrepareAsyncSuccess = false;
            }
        }else if(isLocalPlay()){
            // A local path skips the network checks, since playing it needs no connection.
            AliyunLocalSource.AliyunLocalSourceBuilder slb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            slb.setSource(mLocalPath);
            AliyunLocalSource source = slb.build();
            //隐藏开始播放页View
            hidePreView();
            hideEndView();
            //
            setPlayerMask(true);
            mTipsViewHelper.tipsLoading();
            mAliyunVodPlayer.prepareAsync(source);
            //
            mIsPrepareAsyncSuccess = false;
        }else if(isUrlPlay()){
            //隐藏开始播放页View
            hidePreView();
            hideEndView();
            //
            setPlayerMask(true);
            mTipsViewHelper.tipsLoading();
            // A URL needs no auth but, like a vid, is held on mobile data until the user consents.
            if (!mAllowMobileTrafficPlay && NetUtil.isMobileNet(getContext())) {
                mTipsViewHelper.tipsMobileNet();
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            } else {
                // The URL goes through the local-source builder too, and onPrepared compares mUrl
                // against the media info's video id to detect a stale prepare.
                AliyunLocalSource.AliyunLocalSourceBuilder slb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                slb.setSource(mUrl);
                AliyunLocalSource source = slb.build();
                mAliyunVodPlayer.prepareAsync(source);
                //
                mIsPrepareAsyncSuccess = false;
            }
        }
    }

    //获取播放凭证
    private void getPlayAuth(){
        AliLogUtil.v(TAG,"---getPlayAuth---");
        mTipsViewHelper.tipsLoading();
        // Only one auth request runs at a time; a second call just keeps the loading tip up. The
        // auth that arrives is for the vid at request time, and if mVid changed meanwhile,
        // onPrepared sees the mismatch and fetches again.
        if(mPlayAuthHelper.isGetting()){
            //获取中
            return;
        }
        mPlayAuthHelper.getPlayAuth(mVid, mDomain, new PlayAuthHelper.OnResultListener() {
            @Override
            public void onSuccess(AliyunPlayAuth playAuth) {
                AliLogUtil.v(TAG,"---getPlayAuth---success");
                mPlayAuth = playAuth;
                //立即播放
                if(!mIsPaused && !isIdle()) {
                    mTipsViewHelper.tipsHide();
                    prepareAsync();
                }
            }

            @Override
            public void onFail(int code) {
                AliLogUtil.v(TAG,"---getPlayAuth---onFail: "+code);
                // The auth is cleared on failure, so a click on the error tip makes prepareAsync
                // fetch it again.
                mPlayAuth = null;
                //用户已退出
                if (isIdle()) {
                    AliLogUtil.v(TAG,"---getPlayAuth---onFail: load status is idle, return");
                    return;
                }
                // The helper's signature and device codes get their own messages; any other
                // failure is shown as a fetch error when a network exists and as no network
                // otherwise.
                if (code == PlayAuthHelper.ERRNO_SIGNATURE_INVALID){
                    //提示签名无效
                    mTipsViewHelper.tipsErrorNoVidsts(getResources().getString(R.string.player_tips_signature_invalid));
                }else if (code == PlayAuthHelper.ERRNO_DEVICE_UNAUTH) {
                    //提示设备未授权
                    mTipsViewHelper.tipsErrorNoVidsts(getResources().getString(R.string.player_tips_device_unauth));
                }else{
                    if(NetUtil.hasNet(getContext())) {
                        mTipsViewHelper.tipsErrorNoVidsts(getResources().getString(R.string.player_tips_vidsts_fail));
                    }else{
                        mTipsViewHelper.tipsErrorNoVidsts(getResources().getString(R.string.player_tips_no_net));
                    }
                }
                mUIManager.setPlayPauseStatus(false);
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            }
        });
    }

    //--------------------------------
    //---------SurfaceMask----------
    //--------------------------------
    private void setPlayerMask(boolean isVisible){
        // Toggles the mask only while mMaskViewOn is true.
        if(mMaskViewOn) mPlayerMaskView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setMaskViewOn(boolean maskViewOn){
        this.mMaskViewOn = maskViewOn;
    }

    //--------------------------------
    //---------Controller ShowHide----------
    //--------------------------------
    private void showControlView() {
        // Each show restarts the hide timer, so the controls disappear 10 s after the last show.
        mUIManager.showControlView();
        delayHideControlView();
    }
    private void hideControlView() {
        // Cancels the timer first so a pending hide message does not run again after the controls
        // are already hidden.
        stopHideControlView();
        mUIManager.hideControlView();
    }

    //定时隐藏控制器
    private void delayHideControlView() {
        // Removing first keeps only one hide message pending; the delay is 10 * 1000 = 10000 ms.
        stopHideControlView();
        mHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROL_VIEW,
                10 * 1000);
    }
    private void stopHideControlView(){
        mHandler.removeMessages(MSG_HIDE_CONTROL_VIEW);
    }

    /**
     * Lets the host push the auto-hide back another 10 s on user interaction that this view does
     * not see.
     */
    public void feedDogDelayHideControlView(){
        delayHideControlView();
    }

    //------------------------------------------------------------------
    //--------------------------播放进度----------------------
    //------------------------------------------------------------------
    private void startHeart(){
        // Removing first keeps a single heartbeat chain; two chains would each repost and double
        // the tick rate.
        stopHeart();
        Message msg = mHandler.obtainMessage(MSG_HEART);
        // The first tick is sent at once so progress shows without waiting a second.
        mHandler.sendMessage(msg);
    }

    private void continueHeart(){
        Message msg = mHandler.obtainMessage(MSG_HEART);
        // Ticks every 1000 ms; mPlayTimeSec counts on this interval.
        mHandler.sendMessageDelayed(msg, 1000);
    }

    private void stopHeart(){
        mHandler.removeMessages(MSG_HEART);
    }

    private void heartProcess(){
        // Logging is skipped while paused; the rest of the tick runs either way, keeping the
        // play/pause button in step with the player.
        if(!mIsPaused) {
            AliLogUtil.v(TAG,"---heartProcess--- "+mAliyunVodPlayer.getPlayerState()+", "
                    +mAliyunVodPlayer.getCurrentPosition()+", "
                    +mAliyunVodPlayer.getBufferingPosition()+", "
                    +mAliyunVodPlayer.getDuration()+", "
                    +"isSeekTouching="+mIsSeekBarTouching+", isSeekComplete="+mIsSeekComplete);
        }
        //设置Duration
        if (!mIsSeekBarTouching && mIsSeekComplete) {
            setPlayProgressInfo();
        }
        // Only Started ticks count as played time; any other state shows the pause status.
        if(mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started){
            //累计播放时长
            mPlayTimeSec++;
            mUIManager.setPlayPauseStatus(true);
        }else{
            mUIManager.setPlayPauseStatus(false);
        }
    }

    //设置播放进度信息
    private void setPlayProgressInfo(){
        // Positions are in milliseconds cast to int, which holds for up to about 24.8 days.
        int currentPosition = (int) mAliyunVodPlayer.getCurrentPosition();
        int duration = (int) mAliyunVodPlayer.getDuration();
        // Keeps the bar's maximum at or above the position: a position of 61000 ms with a reported
        // duration of 60000 gives a maximum of 61000.
        int realDuration = Math.max(currentPosition, duration);
        mUIManager.setSeekBarInfo(realDuration,currentPosition,mAliyunVodPlayer.getBufferingPosition());
        mUIManager.setCurrentTime(mAliyunVodPlayer.getCurrentPosition());
        mUIManager.setDurationTime(realDuration);//防止realDuration错误
        //进度监听
        if(mOnProgressListener != null && !mIsPaused
                && mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started){
            mOnProgressListener.onProgress(currentPosition,duration);
        }
    }

    //重置播放进度信息
    private void resetPlayProgressInfo() {
        // Zeroes the bar, the buffer and both time labels; used when a source starts or the view
        // goes idle.
        mUIManager.setSeekBarInfo(0,0,0);
        mUIManager.setCurrentTime(0);
        mUIManager.setDurationTime(0);
    }

    //设置播放进度信息完成
    private void setPlayProgressInfoComplete() {
        // Fills the bar, the buffer and the current time with the duration so the end of playback
        // shows as complete.
        int duration = (int) mAliyunVodPlayer.getDuration();
        mUIManager.setSeekBarInfo(duration,duration,duration);
        mUIManager.setCurrentTime(duration);
        mUIManager.setDurationTime(duration);
    }

    //------------------------------------------------------------------
    //-- show/hide PreView---
    //------------------------------------------------------------------
    public void showPreView(){
        // Covering the player with the pre page also disables touch on the controllers and
        // gestures beneath it.
        if(mUIManager.getPreView() != null) {
            mUIManager.getPreView().setVisibility(VISIBLE);
            setTopBottomGestureViewCanTouch(false);
        }
    }

    /**
     * Hiding the pre page turns touch back on for the controllers and gestures.
     */
    private void hidePreView(){
        if(mUIManager.getPreView() != null) {
            mUIManager.getPreView().setVisibility(GONE);
            setTopBottomGestureViewCanTouch(true);
        }
    }

    //------------------------------------------------------------------
    //-- show/hide EndView---
    //------------------------------------------------------------------
    public void showEndView(){
        // Public so a host can show the end page, for example from its completion listener; touch
        // beneath it is disabled.
        if(mUIManager.getEndView() != null) {
            mUIManager.getEndView().setVisibility(VISIBLE);
            setTopBottomGestureViewCanTouch(false);
        }
    }

    private void hideEndView(){
        if(mUIManager.getEndView() != null) {
            mUIManager.getEndView().setVisibility(GONE);
            setTopBottomGestureViewCanTouch(true);
        }
    }

    //------------------------------------------------------------------
    //-- setGestureCanTouch---
    //------------------------------------------------------------------
    private void setTopBottomGestureViewCanTouch(boolean isCanTouch){
        // Only top and bottom views that extend PlayerViewBase can have their children disabled;
        // other view types are left as they are.
        if(mUIManager.getTopView() != null && mUIManager.getTopView() instanceof PlayerViewBase){
            ((PlayerViewBase) mUIManager.getTopView()).setChildViewsCanTouch(isCanTouch);
        }
        if(mUIManager.getBottomView() != null && mUIManager.getBottomView() instanceof PlayerViewBase){
            ((PlayerViewBase) mUIManager.getBottomView()).setChildViewsCanTouch(isCanTouch);
        }
        //手势
        GestureView gestureView = findViewById(R.id.ali_player_gestureview);
        if(gestureView.getVisibility() == VISIBLE) {
            gestureView.setGestureEnable(isCanTouch);
        }
    }

    //------------------------------------------------------------------
    //-- onClick---
    //------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Branches are checked in order by identity and the first match wins; UIManager getters
        // that return null never match the clicked view.
        AliLogUtil.v(TAG,"---onClick---"+v);
        if(v == mUIManager.getPlayPauseBtn()) {
            // Without a source the play button does nothing but restart the hide timer.
            if(isVidPlay() || isLocalPlay() || isUrlPlay()) {
                IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
                AliLogUtil.v(TAG, "---onClick---playerState = " + playerState);
                // Started pauses; Paused resumes and Prepared starts, both counting as consent to
                // mobile data; any other state resets the retry budget and prepares again.
                if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                    mUIManager.setPlayPauseStatus(false);
                    mAliyunVodPlayer.pause();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                    mAllowMobileTrafficPlay = true;//允许移动网络播放
                    //
                    mUIManager.setPlayPauseStatus(true);
                    mAliyunVodPlayer.resume();
                    mTipsViewHelper.tipsHide();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else if (playerState == IAliyunVodPlayer.PlayerState.Prepared) {
                    mAllowMobileTrafficPlay = true;//允许移动网络播放
                    //
                    mUIManager.setPlayPauseStatus(true);
                    mAliyunVodPlayer.start();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else {
                    mAllowMobileTrafficPlay = true;//允许移动网络播放
                    //
                    mAutoCount = 0;
                    mUIManager.setPlayPauseStatus(true);
                    prepareAsync();
                }
            }
            //延迟隐藏控制器
            delayHideControlView();
        }else if(v == mPlayerSurfaceView){
            clickPlayerView();
        }else if(v == mUIManager.getPlayListBtn()){
            // The hide timer is stopped while a side panel is open.
            if(mUIManager.getPlayListView() != null) {
                stopHideControlView();
                //
                mUIManager.showPLayListView();
            }
        }else if(v == mUIManager.getSettingBtn()){
            if(mUIManager.getSettingView() != null) {
                stopHideControlView();
                //
                mUIManager.showSettingView();
            }
        }else if(v == mUIManager.getSpeedView_0_5()){
            // Each speed button applies its rate to the player at once and updates the speed
            // views.
            setSpeed(0.5f);
        }else if(v == mUIManager.getSpeedView_0_7_5()){
            setSpeed(0.75f);
        }else if(v == mUIManager.getSpeedView_1_0()){
            setSpeed(1.0f);
        }else if(v == mUIManager.getSpeedView_1_2_5()){
            setSpeed(1.25f);
        }else if(v == mUIManager.getSpeedView_1_5()){
            setSpeed(1.5f);
        }else if(v == mUIManager.getLoopViewSequence()){
            setLoopMode(LOOP_MODE_SEQUENCE_PLAY);
        }else if(v == mUIManager.getLoopViewSingle()){
            setLoopMode(LOOP_MODE_SINGLE_LOOP);
        }else if(v == mUIManager.getLoopViewAll()){
            setLoopMode(LOOP_MODE_ALL_LOOP);
        }else if(v == mUIManager.getLoopViewRandom()){
            setLoopMode(LOOP_MODE_RANDOM_PLAY);
        }else if(v == mUIManager.getScaleViewFitWithAspectRatio()){
            setScaleMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        }else if(v == mUIManager.getScaleViewFitWithCropping()){
            setScaleMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }else if(mUIManager.getTipsView() != null && v == mUIManager.getTipsView().getTipsClickView()){
            if(mAutoKeepScreenOn){
                setKeepScreenOn(false);
            }
            onTipsClick();
        }
    }

    //设置清晰度播放优先级
    public void setQualityOrder(String[] qualityOrder){
        // Null is allowed: getQualityOrder then reports the default, but onPrepared skips quality
        // selection for a null or empty order.
        this.mQualityOrder = qualityOrder;
    }

    public String[] getQualityOrder(){
        return mQualityOrder == null ? DEFAULT_QUALITY_ORDER:mQualityOrder;
    }

    /**
     * Applied to the current player at once and pushed to the speed views; the value is also kept
     * for getSpeed and onInit.
     */
    public void setSpeed(float speed) {
        this.mSpeed = speed;
        if(mAliyunVodPlayer != null) mAliyunVodPlayer.setPlaySpeed(mSpeed);
        mUIManager.notifySpeedView(mSpeed);
    }

    public float getSpeed(){
        return mSpeed;
    }

    /**
     * Updates only the stored mode and the loop views.
     */
    public void setLoopMode(int mode) {
        this.mLoopMode = mode;
        mUIManager.notifyLoopMode(mode);
    }

    public int getLoopMode(){
        return this.mLoopMode;
    }

    /**
     * Stores the mode, updates the scale views and applies it to the player; onPrepared calls this
     * again for each new source.
     */
    public void setScaleMode(IAliyunVodPlayer.VideoScalingMode scaleMode) {
        this.mScaleMode = scaleMode;
        mUIManager.notifyScaleMode(scaleMode);
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.setVideoScalingMode(mScaleMode);
        }
    }

    public IAliyunVodPlayer.VideoScalingMode getScaleMode(){
        return this.mScaleMode;
    }

    //按提示View当前状态处理点击
    private void onTipsClick(){
        AliLogUtil.v(TAG,"---onTipsClick---"+mUIManager.getTipsView().getStatus());
        // The tip's current status decides what its click means: continue, retry the auth, accept
        // mobile data, or recover from an error.
        switch (mUIManager.getTipsView().getStatus()){
            case PlayerTipsViewBase.STATUS_PRE_PROCESS:
                //预处理继续按钮
                if(mOnPreprocessBtnListener != null){
                    mOnPreprocessBtnListener.onPreContinueBtnClick();
                }
                break;
            // A held but prepared player just starts; in any other state the source is prepared
            // again with a fresh retry budget.
            case PlayerTipsViewBase.STATUS_CONTINUE:
                if(mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared){
                    mAliyunVodPlayer.start();
                    mUIManager.setPlayPauseStatus(true);
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else {
                    mAutoCount = 0;
                    prepareAsync();
                    mUIManager.setPlayPauseStatus(true);
                }
                break;
            // The auth is null after a failure, so prepareAsync requests it again.
            case PlayerTipsViewBase.STATUS_ERROR_NO_VIDSTS:
                mAutoCount = 0;
                prepareAsync();
                break;
            // Consent is granted before retrying, so prepareAsync will not stop on the mobile-net
            // check again.
            case PlayerTipsViewBase.STATUS_MOBILE_NET:
                mAllowMobileTrafficPlay = true;//允许移动网络播放
                //
                if(mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused){
                    mAliyunVodPlayer.resume();
                    mUIManager.setPlayPauseStatus(true);
                    mTipsViewHelper.tipsHide();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else {
                    mAutoCount = 0;
                    prepareAsync();
                }
                break;
            case PlayerTipsViewBase.STATUS_ERROR_OTHER:
                mTipsViewHelper.tipsLoading();
                // A special error gets a fresh prepare; mAutoCount was already reset when onError
                // ran out of retries.
                if(mIsSpecialError){
                    prepareAsync();
                }else {
                    IAliyunVodPlayer.PlayerState status = mAliyunVodPlayer.getPlayerState();
                    AliLogUtil.v(TAG, "---onTipsClick---" + mCurrentPosition + ", " + status);
                    // A player still Prepared, Paused or Started resumes from the position saved
                    // in onError; otherwise a new prepare seeks there after it finishes.
                    if (status == IAliyunVodPlayer.PlayerState.Prepared ||
                            status == IAliyunVodPlayer.PlayerState.Paused ||
                            status == IAliyunVodPlayer.PlayerState.Started
                    ) {
                        mAliyunVodPlayer.seekTo((int) mCurrentPosition);
                        mAliyunVodPlayer.start();
                        if (mAutoKeepScreenOn) {
                            setKeepScreenOn(true);
                        }
                    } else {
                        mAutoCount = 0;
                        prepareAsync();
                    }
                }
                break;
        }
    }

    //------------------------------------------------------------------
    //------------------PlayerGestureOpsion---------------
    //------------------------------------------------------------------
    //设置允许手势
    public void enableGesture(Window window) {
        AliLogUtil.v(TAG, "---enableGesture---");
        // The window is kept for the gesture view, which asks for it through getActivityWindow;
        // each call installs a new listener.
        this.mWindow = window;
        GestureView gestureView = findViewById(R.id.ali_player_gestureview);
        gestureView.setVisibility(VISIBLE);
        gestureView.setGestureEnable(true);
        gestureView.setGestureListener(new MyGestureListener());
    }

    //设置取消手势
    public void disableGesture() {
        // Hides the gesture view, so setTopBottomGestureViewCanTouch will not turn it back on
        // later.
        AliLogUtil.v(TAG, "---disableGesture---");
        GestureView gestureView = findViewById(R.id.ali_player_gestureview);
        gestureView.setVisibility(GONE);
        gestureView.setGestureEnable(false);
    }

    /**
     * Feeds gesture results to the gesture-state tips and to the player; the seek gate and the
     * touch flag are shared with the seek bar listener.
     */
    class MyGestureListener implements GestureView.GestureListener{

        @Override
        public void onGestureBrightness(float curBrightness) {
            AliLogUtil.v(TAG,"--onGestureBrightness----:"+curBrightness);
            mTipsViewHelper.gestureStateBrightness(curBrightness);
        }

        @Override
        public void onGestureVolume(int curVolume, int maxVolume) {
            AliLogUtil.v(TAG,"---onGestureVolume---:"+curVolume+"/"+maxVolume);
            mTipsViewHelper.gestureStateVolume(curVolume,maxVolume);
        }

        @Override
        public void onGestureProgress(int curPosition, int maxPosition) {
            AliLogUtil.v(TAG,"---onGestureProgress---:"+curPosition+"/"+maxPosition);
            // Marking the bar as touched stops the heartbeat from overwriting the previewed
            // position during the drag.
            mTipsViewHelper.gestureStateProgress(curPosition,maxPosition);
            //视频拖动刷新进度显示
            if(mUIManager.getSeekBar() != null){
                mUIManager.getSeekBar().setProgress(curPosition);
            }
            mIsSeekBarTouching = true;
            mUIManager.setCurrentTime(curPosition);
        }

        @Override
        public void onGestureProgressUp(int curPosition, int maxPosition) {
            AliLogUtil.v(TAG,"---onGestureProgressUp---:"+curPosition+"/"+maxPosition);
            // The seek goes through only in a playable state with no seek pending; otherwise the
            // drag is dropped, but the touch flag is still cleared.
            if(mAliyunVodPlayer != null){
                IAliyunVodPlayer.PlayerState status = mAliyunVodPlayer.getPlayerState();
                if (status == IAliyunVodPlayer.PlayerState.Started
                        || status == IAliyunVodPlayer.PlayerState.Paused
                        || status == IAliyunVodPlayer.PlayerState.Prepared){
                    // With a seek to 20000 ms still pending, a drag released at 40000 ms is
                    // ignored and the heartbeat later pulls the bar back.
                    if(mIsSeekComplete) {
                        mIsSeekComplete = false;
                        mAliyunVodPlayer.seekTo(curPosition);
                    }
                }
            }
            mIsSeekBarTouching = false;
            mTipsViewHelper.gestureStateHide();
        }

        @Override
        public void onGestureSingleTap() {
            AliLogUtil.v(TAG,"---onGestureSingleTap---");
            clickPlayerView();
        }

        @Override
        public void onGestureDoubleTap() {
            AliLogUtil.v(TAG,"---onGestureDoubleTap---");
            // Works like the play/pause button for Started, Paused and Prepared, but a double tap
            // in any other state does not start a prepare.
            if(isVidPlay() || isLocalPlay() || isUrlPlay()) {
                IAliyunVodPlayer.PlayerState playerState = mAliyunVodPlayer.getPlayerState();
                AliLogUtil.v(TAG, "---onGestureDoubleTap---playerState = " + playerState);
                if (playerState == IAliyunVodPlayer.PlayerState.Started) {
                    mUIManager.setPlayPauseStatus(false);
                    mAliyunVodPlayer.pause();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                } else if (playerState == IAliyunVodPlayer.PlayerState.Paused) {
                    mAllowMobileTrafficPlay = true;
                    mUIManager.setPlayPauseStatus(true);
                    mAliyunVodPlayer.resume();
                    mTipsViewHelper.tipsHide();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else if (playerState == IAliyunVodPlayer.PlayerState.Prepared) {
                    mAllowMobileTrafficPlay = true;
                    mUIManager.setPlayPauseStatus(true);
                    mAliyunVodPlayer.start();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                }
            }
        }

        @Override
        public void onDown() {
        }

        @Override
        public void onScrollGestureEnd() {
            AliLogUtil.v(TAG,"---onScrollGestureEnd---");
            mTipsViewHelper.gestureStateHide();
        }

        @Override
        public int getCurrent() {
            // Returns 0 once the player has been released, and the long position is cast to int.
            int current = 0;
            if(mAliyunVodPlayer != null) {
                current = (int) mAliyunVodPlayer.getCurrentPosition();
            }
            return current;
        }

        @Override
        public int getDuration() {
            int duration = 0;
            if(mAliyunVodPlayer != null) {
                duration = (int) mAliyunVodPlayer.getDuration();
            }
            return duration;
        }

        @Override
        public Window getActivityWindow() {
            // Null until enableGesture has been called.
            return mWindow;
        }
    }

    /**
     * Runs the source life cycle: checks that a prepare is still current, picks a quality, seeks
     * and starts, and handles completion, expiry and errors with retries.
     */
    class AliPlayerListener implements IAliPlayerListener{

        @Override
        public void onSeekComplete() {
            //Seek完成
            AliLogUtil.v(TAG,"---onSeekComplete---");
            // Reopens the seek gate; onCompletion, onError and the play methods also reopen it, so
            // a seek that never reports completion does not block later seeks.
            mIsSeekComplete = true;
        }

        @Override
        public void onPrepared() {
            //是否切换了Vid
            if(isVidPlay() && !mVid.equals(mAliyunVodPlayer.getMediaInfo().getVideoId())){
                AliLogUtil.v(TAG,"---onPrepared---no this vid, prepareAsync");
                mPlayAuth = null;
                prepareAsync();
                return;
            }
            //是否切换了LocalPath
            if(isLocalPlay() && !mLocalPath.equals(mAliyunVodPlayer.getMediaInfo().getVideoId())){
                AliLogUtil.v(TAG,"---onPrepared---no this localPath, prepareAsync");
                prepareAsync();
                return;
            }
            //是否切换了Url
            if(isUrlPlay() && !mUrl.equals(mAliyunVodPlayer.getMediaInfo().getVideoId())){
                AliLogUtil.v(TAG,"---onPrepared---no this url, prepareAsync");
                prepareAsync();
                return;
            }
            //切换到了Idle状态
            if (isIdle()) {
                AliLogUtil.v(TAG,"---onPrepared---idle status, return");
                return;
            }
            //Scale Mode
            setScaleMode(mScaleMode);
            //静音
            mAliyunVodPlayer.setMuteMode(mMuteMode);
            //
            AliLogUtil.v(TAG, "---onPrepared---Qualities = " + mAliyunVodPlayer.getMediaInfo().getQualities());
            AliLogUtil.v(TAG, "---onPrepared---CurrentQuality = "
                    + mAliyunVodPlayer.getCurrentQuality() + ", "
                    + mAliyunVodPlayer.getVideoWidth() + ", "
                    + mAliyunVodPlayer.getVideoHeight());
            //清晰度
            if(mQualityOrder != null && mQualityOrder.length > 0){
                List<String> qualities = mAliyunVodPlayer.getMediaInfo().getQualities();
                for (String quality : mQualityOrder){
                    if(qualities.contains(quality)){
                        //当前不是
                        if (!mAliyunVodPlayer.getCurrentQuality().equalsIgnoreCase(quality)) {
                            mAliyunVodPlayer.changeQuality(quality);
                            AliLogUtil.v(TAG,"---onPrepared---changeQuality to "+quality);
                        }
                        break;
                    }
                }
            }
            AliLogUtil.v(TAG, "---onPrepared---getPlayerState = " + mAliyunVodPlayer.getPlayerState());
            // While a quality change is running, playback waits for onChangeQualitySuccess or
            // Fail, both of which call playAfterPreparedOrChangeQuality.
            if (mAliyunVodPlayer.getPlayerState() != IAliyunVodPlayer.PlayerState.ChangeQuality) {
                playAfterPreparedOrChangeQuality();
            }
            //
            mIsPrepareAsyncSuccess = true;
        }

        private void playAfterPreparedOrChangeQuality(){
            AliLogUtil.v(TAG,"---playAfterPreparedOrChangeQuality---");
            //Seek
            if (mCurrentPosition > 0) {
                if(mCurrentPosition > mAliyunVodPlayer.getDuration()){
                    mCurrentPosition = mAliyunVodPlayer.getDuration();
                }
                mAliyunVodPlayer.seekTo((int) mCurrentPosition);
            }
            //播放
            if(!mIsPaused && !mIsCallWhileGetVidstsOrPrepareAsync){
                if ((!isVidPlay() && !isUrlPlay()) || NetUtil.hasNet(getContext())) {
                    mAliyunVodPlayer.start();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(true);
                    }
                } else {
                    AliLogUtil.v(TAG,"---playAfterPreparedOrChangeQuality---no net");
                    mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_no_net));
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                }
            }else{
                AliLogUtil.v(TAG,"---playAfterPreparedOrChangeQuality---is pause or has call");
                AliLogUtil.v(TAG,"---playAfterPreparedOrChangeQuality---PlayerState = "+mAliyunVodPlayer.getPlayerState());
                mPlayerState = mAliyunVodPlayer.getPlayerState();
                mTipsViewHelper.tipsContinue();
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            }
            //首先设置一次Duration、Buff等
            setPlayProgressInfo();
        }

        @Override
        public void onFirstFrameStart() {
            //播放首个视频帧
            AliLogUtil.v(TAG,"---onFirstFrameStart---");
            //取消遮罩
            setPlayerMask(false);
            //
            mPlayTimeSec = 0;
            //
            mTipsViewHelper.tipsHide();
            //开始进度监听
            startHeart();
            //设置允许用户滑动进度
            if(mUIManager.getSeekBar() != null){
                mUIManager.getSeekBar().setEnabled(true);
            }
        }

        @Override
        public void onLoadStart() {
            // The loading callbacks go to the tips helper, which shows buffering and its progress.
            mTipsViewHelper.loadStart();
        }

        @Override
        public void onLoadEnd() {
            AliLogUtil.v(TAG,"---onLoadEnd---");
            mTipsViewHelper.loadEnd();
        }

        @Override
        public void onLoadProgress(int progress) {
            mTipsViewHelper.loadProgress(progress);
        }

        @Override
        public void onCompletion() {
            // Stops the heartbeat so the filled bar stays; the seek gate reopens for a later
            // replay, and the completion listener runs last, after the UI is updated.
            AliLogUtil.v(TAG,"---onCompletion---");
            mIsSeekComplete = true;
            //遮罩画面
            setPlayerMask(true);
            //隐藏动画
            mTipsViewHelper.tipsHide();
            //隐藏手势状态
            mTipsViewHelper.gestureStateHide();
            //停止进度监听
            stopHeart();
            //设置播放进度完成
            setPlayProgressInfoComplete();
            //
            mUIManager.setPlayPauseStatus(false);
            //隐藏控制器
            hideControlView();
            //关闭常亮
            if (mAutoKeepScreenOn) {
                setKeepScreenOn(false);
            }
            //完成Listener
            if(mOnPlayCompleteListener != null){
                mOnPlayCompleteListener.onPlayCompleteListener();
            }
        }

        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            //切换清晰度成功
            AliLogUtil.v(TAG, "---onChangeQualitySuccess---" + finalQuality);
            // Success and failure both continue playback; on failure the player stays on its
            // previous quality.
            playAfterPreparedOrChangeQuality();
        }

        @Override
        public void onChangeQualityFail(int code,String msg) {//切换清晰度失败
            AliLogUtil.v(TAG, "---onChangeQualityFail---" + code + ", " + msg);
            playAfterPreparedOrChangeQuality();
        }

        @Override
        public void onTimeExpiredError() {
            AliLogUtil.v(TAG, "---onTimeExpiredError---");
            // Only vids use an auth: clearing it makes prepareAsync fetch a new one and prepare
            // again.
            if(isVidPlay()){
                mPlayAuth = null;
                prepareAsync();
            }
        }

        @Override
        public void onError(int what, int extra, String msg) {
            AliLogUtil.v(TAG,"---onError---"+what+", "+extra+", "+msg);
            // Clears the special-error flag and the seek gate on each error, before deciding
            // whether the error is handled.
            mIsSpecialError = false;
            mIsSeekComplete = true;
            //4002 错误不处理
            if(what == 4002){
                return;
            }
            if(mAliyunVodPlayer == null){
                return;
            }
            //播放器出错会stop，记录当前位置
            mCurrentPosition = mAliyunVodPlayer.getCurrentPosition();
            AliLogUtil.v(TAG,"---onError---mCurrentPosition = "+mCurrentPosition);
            mAliyunVodPlayer.stop();
            AliLogUtil.v(TAG,"---onError---mAliyunVodPlayer.stop()");
            //
            stopHeart();
            //在线播放且网络存在、或本地播放时重试，否则提示无网络
            if (((isVidPlay() || isUrlPlay()) && NetUtil.hasNet(getContext())) || isLocalPlay()) {
                AliLogUtil.v(TAG,"---onError---mAutoCount = "+mAutoCount);
                mAutoCount ++;
                if(mAutoCount <= AUTO_COUNT_MAX){
                    mTipsViewHelper.tipsLoading();
                    prepareAsync();
                }else{
                    mAutoCount = 0;
                    // Marks these codes so that the error tip's click prepares from scratch.
                    if(what == 4003 || what == 4013){
                        mIsSpecialError = true;
                    }
                    // Known SDK error codes get their own message; a null message leaves the text
                    // to the tips view.
                    if(isVidPlay() || isUrlPlay()){
                        if(what == AliyunErrorCode.ALIVC_ERR_INVALID_INPUTFILE.getCode()){
                            mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4003));
                        }else if(what == AliyunErrorCode.ALIVC_ERROR_LOADING_TIMEOUT.getCode()){
                            mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4008));
                        }else if(what == AliyunErrorCode.ALIVC_ERR_DATA_ERROR.getCode()){
                            mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4501));
                        }else if(what == AliyunErrorCode.ALIVC_ERR_QEQUEST_SAAS_SERVER_ERROR.getCode()){
                            mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4502));
                        }else{
                            mTipsViewHelper.tipsErrorOther(null);
                        }
                    }else if(isLocalPlay()){
                        if(what == AliyunErrorCode.ALIVC_ERROR_DECODE_FAILED.getCode()){
                            mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_4013));
                        }else{
                            mTipsViewHelper.tipsErrorOther(null);
                        }
                    }else{
                        mTipsViewHelper.tipsErrorOther(null);
                    }
                    //关闭常亮
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                }
            } else {
                //提示无网络
                AliLogUtil.v(TAG,"---onError---no net");
                mTipsViewHelper.tipsErrorOther(getResources().getString(R.string.player_tips_no_net));
                //
                mUIManager.setPlayPauseStatus(false);
                //关闭常亮
                if (mAutoKeepScreenOn) {
                    setKeepScreenOn(false);
                }
            }
            //
            AliLogUtil.v(TAG,"---onError---end");
        }

    }


    /**
     * 请求音频焦点
     */
    private void requestAudioFocus() {
        // Requests music-stream focus with no listener, so focus changes from other apps are not
        // observed here.
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * 释放音频焦点
     */
    private void abandonAudioFocus() {
        // Releases the focus taken by the play methods; called from setIdle and onDestroy.
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(null);
        }
    }
    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the time label, since the heartbeat's own bar updates report
            // fromUser as false.
            if (fromUser) {
                mUIManager.setCurrentTime(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            AliLogUtil.v(TAG, "---onStartTrackingTouch---");
            // Holds off both the heartbeat's bar updates and the auto-hide for as long as the
            // finger is down.
            mIsSeekBarTouching = true;
            //
            stopHideControlView();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if(mAliyunVodPlayer == null){
                AliLogUtil.v(TAG,"---onStopTrackingTouch---mAliyunVodPlayer is null");
                return;
            }
            AliLogUtil.v(TAG,"---onStopTrackingTouch---playerState = "+mAliyunVodPlayer.getPlayerState()
                    + ", seekTo = " + seekBar.getProgress()
                    + ", mIsSeekComplete=" + mIsSeekComplete
            );
            mIsSeekBarTouching = false;
            // The same state check and seek gate as a gesture seek; a release while a seek is
            // pending seeks nowhere.
            IAliyunVodPlayer.PlayerState status = mAliyunVodPlayer.getPlayerState();
            if (status == IAliyunVodPlayer.PlayerState.Started
                    || status == IAliyunVodPlayer.PlayerState.Paused
                    || status == IAliyunVodPlayer.PlayerState.Prepared){
                //Seek完成后
                if(mIsSeekComplete) {
                    mIsSeekComplete = false;
                    mAliyunVodPlayer.seekTo(seekBar.getProgress());
                }
            }
            //滑动操作后开始隐藏控制器
            delayHideControlView();
        }
    };

    //网络监听器
    private NetworkReceiverHelper.OnNetworkListener mOnNetworkListener = new NetworkReceiverHelper.OnNetworkListener(){

        @Override
        public void onNetworkChange(int type) {
            AliLogUtil.v(TAG, "---onNetworkChange--- networkState = " + type);
            // Back on WiFi the mobile-net tip is hidden, but playback is not resumed; the user
            // still presses play.
            if(type == NetUtil.NET_WIFI){
                //WiFi
                if(mUIManager.getTipsView() != null && mUIManager.getTipsView().getStatus() == PlayerTipsViewBase.STATUS_MOBILE_NET){
                    mTipsViewHelper.tipsHide();
                }
            }else if(type == NetUtil.NET_MOBILE){
                //移动网络
                mAllowMobileTrafficPlay = false;
                //
                if((isVidPlay() || isUrlPlay()) && mUIManager.getTipsView() != null
                        && mUIManager.getTipsView().getStatus() == PlayerTipsViewBase.STATUS_HIDE){
                    mAliyunVodPlayer.pause();
                    mUIManager.setPlayPauseStatus(false);
                    mTipsViewHelper.tipsMobileNet();
                    if (mAutoKeepScreenOn) {
                        setKeepScreenOn(false);
                    }
                }
            }
        }

    };

    //来电监听
    private PhoneReceiver.OnPhoneListener mOnPhoneListener = new PhoneReceiver.OnPhoneListener() {
        @Override
        public void onPhoneOutCall() {
            AliLogUtil.v(TAG,"---onPhoneOutCall---");
        }

        @Override
        public void onPhoneStateChange(int phoneState) {
            AliLogUtil.v(TAG,"---onPhoneStateChange---state = "+phoneState);
            // Ringing during an auth fetch or while Idle only flags the call so playback is held
            // after prepare; a Started player is paused and the controls shown.
            if(phoneState == TelephonyManager.CALL_STATE_RINGING){
                //响铃获取电话
                mPlayerState = mAliyunVodPlayer.getPlayerState();
                AliLogUtil.v(TAG,"---onPhoneStateChange---mPlayerState = "+mPlayerState);
                //
                if(mPlayAuthHelper.isGetting() || mPlayerState == IAliyunVodPlayer.PlayerState.Idle){
                    //获取播放凭证中 PrepareAsync过程中来电话
                    mIsCallWhileGetVidstsOrPrepareAsync = true;
                }else {
                    if (mPlayerState == IAliyunVodPlayer.PlayerState.Started) {
                        AliLogUtil.v(TAG,"---onPhoneStateChange---pause");
                        mAliyunVodPlayer.pause();
                        mUIManager.setPlayPauseStatus(false);
                        if (mAutoKeepScreenOn) {
                            setKeepScreenOn(false);
                        }
                        mTipsViewHelper.tipsHide();
                        //显示ControlView
                        showControlView();
                    }
                }
            }else if(phoneState == TelephonyManager.CALL_STATE_OFFHOOK){

            }else if(phoneState == TelephonyManager.CALL_STATE_IDLE){
                //挂断
                mIsCallWhileGetVidstsOrPrepareAsync = false;
            }
        }
    };

    //--------------------------------
    //------------外部接口---------
    //--------------------------------
    //进度监听接口
    public interface OnProgressListener{
        /**
         * Receives position and duration in milliseconds once per heartbeat, only while the player
         * is Started and the view is not paused.
         */
        void onProgress(long position,long duration);
    }
    //完成监听接口
    public interface OnPlayCompleteListener{
        /**
         * Called after onCompletion has stopped the heartbeat and reset the controls.
         */
        void onPlayCompleteListener();
    }
    //
    public interface OnPreprocessBtnListener{
        /**
         * Called when the tip is clicked in the pre-process state set by setPreprocess.
         */
        public void onPreContinueBtnClick();
    }
}
