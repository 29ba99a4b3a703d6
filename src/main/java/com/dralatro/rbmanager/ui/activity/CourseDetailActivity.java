/*
 * Shows one course: an embedded video player at the top, then the course title, stats and collect
 * button, then a two-page pager (content list and description) driven by a horizontal tab strip.
 * Course, video and user ids come from the intent or saved state. The presenter answers the detail
 * request through ICourseDetailView callbacks, which fill the header and post a sticky event for
 * the pager fragments, and an incoming UpdateVideoInfoEvent switches the playing video. Collect,
 * cancel-collect, play-complete and share actions each send a signed request built from the user,
 * course and video ids. Setup needs initView, then initData, then initListener, because each step
 * uses the activity reference, fragment list or player views made by the step before.
 */
package com.dralatro.rbmanager.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralatro.aliyunplayerlib.view.AliPlayerView;
import com.dralatro.aliyunplayerlib.view.UIManager;
import com.dralatro.auth.Auth;
import com.dralatro.rbmanager.R;
import com.dralatro.rbmanager.base.BaseActivity;
import com.dralatro.rbmanager.base.BaseFragment;
import com.dralatro.rbmanager.constants.Constant;
import com.dralatro.rbmanager.mode.event.UpdateCourseDetailListEvent;
import com.dralatro.rbmanager.mode.event.UpdateMyCollectListEvent;
import com.dralatro.rbmanager.mode.event.UpdateVideoInfoEvent;
import com.dralatro.rbmanager.mode.response.CollectCourseEventResponse;
import com.dralatro.rbmanager.mode.response.CourseDetailResponse;
import com.dralatro.rbmanager.mode.response.PlayVideoEventResponse;
import com.dralatro.rbmanager.presenter.CourseDetailPresenter;
import com.dralatro.rbmanager.presenter.view.ICourseDetailView;
import com.dralatro.rbmanager.statusbar.Eyes;
import com.dralatro.rbmanager.ui.adapter.MainTabAdapter;
import com.dralatro.rbmanager.ui.fragment.CourseDescriptionFragment;
import com.dralatro.rbmanager.ui.fragment.CourseDetailListFragment;
import com.dralatro.rbmanager.ui.widget.NoScrollViewPager;
import com.dralatro.rbmanager.ui.widget.PlayerBottomView;
import com.dralatro.rbmanager.ui.widget.PlayerEndView;
import com.dralatro.rbmanager.ui.widget.PlayerTopView;
import com.dralatro.rbmanager.ui.widget.ShareDialog;
import com.dralatro.rbmanager.util.UIUtils;
import com.dralatro.rbmanager.util.Util;
import com.dralatro.rbmanager.util.WatchDiscoveryApiUtils;
import com.dralatro.rbmanager.wxapi.OnResponseListener;
import com.dralatro.rbmanager.wxapi.WXShare;
import com.socks.library.KLog;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.hanks.library.bang.SmallBangView;

public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter> implements ICourseDetailView, View.OnClickListener {

    /**
     * Course id sent with every request; -1 when neither the intent nor the saved state supplies
     * one.
     */
    private int mCourseId;
    private TextView mBtnReturn;

    private RelativeLayout mTopLayout;
    private TextView mCourseTitle;
    private TextView mVideoItemTitle;
    private TextView mCourseStat;
    private TextView mVideoDescription;

    /**
     * Collect toggle, where selected means collected. onClick ignores taps while it is disabled,
     * so only one collect or cancel request is in flight at a time.
     */
    private SmallBangView mBtnCollect;

    private NoScrollViewPager mVpContent;
    private RecyclerView mRecyclerView;

    private PlayerTopView mPlayerTopView;
    private PlayerBottomView mPlayerBottomView;
    private PlayerEndView mPlayerEndView;

    private View mLoadingView;
    private View mContentView;
    private View mFailView;
    private TextView mBtnRetry;

    private MainTabAdapter mTabAdapter;
    private List<BaseFragment> mFragments;

    /**
     * Backing list of the tab strip; index 0 is the content list and index 1 the description,
     * matching the fragment order in mFragments.
     */
    private List<Item> mItemList;
    private TimeAdapter mTimeAdapter;

    /**
     * Video identifier passed to playWithVid and matched against each video's ali_vid in the
     * detail response to pick the title and description shown.
     */
    private String mVid;
    private String mVideoTitle;
    /**
     * Numeric video id sent with the collect, share and play-complete requests; defaults to -1
     * from the intent but 0 from saved state when the key is absent.
     */
    private int mVideoId;
    /**
     * User id; when empty, initData closes the screen and every request method returns without
     * sending.
     */
    private String uuid;

    /**
     * Last successful detail response; null until the first success, so the share dialog falls
     * back to an empty title.
     */
    private CourseDetailResponse mCourseDetailResponse;

    private Tencent mTencent;

    private WXShare wxShare;

    private Activity activity;

    private AliPlayerView mAliPlayerView;
    /**
     * True when the last known configuration is portrait; the orientation listener compares it
     * with the physical angle to decide when to stop forcing an orientation.
     */
    private boolean portrait;

    /**
     * Enabled after every configuration change while the player exists, and disables itself once
     * it has released the forced orientation.
     */
    private OrientationEventListener orientationEventListener;
    /**
     * Main-thread handler used only to post the resize runnable from onConfigurationChanged; its
     * queue is cleared in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * The keys written here must match those read back in initView, or a recreated activity
     * restarts without its course, video and user ids.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("courseId", mCourseId);
        outState.putString("vid", mVid);
        outState.putString("video_title", mVideoTitle);
        outState.putInt("video_id", mVideoId);
        outState.putString("uuid", uuid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player is null after onDestroy, and also when initData returned early for a missing
        // user id before initPlayerView ran.
        if (mAliPlayerView != null) {
            mAliPlayerView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAliPlayerView != null) {
            mAliPlayerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliPlayerView != null) {
            // Nulling the field makes every later null check skip the released player.
            mAliPlayerView.onDestroy();
            mAliPlayerView = null;
        }
        if (wxShare != null) {
            // Pairs with register() in initData.
            wxShare.unregister();
        }
        unregisterEventBus(this);

        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // Drops a pending resize runnable so it cannot touch views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like the player's back buttons: in landscape it first returns to
        // portrait, and it only finishes from portrait.
        backBtnDeal();
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initView() {
        try {
            // The constructed object is discarded; any exception is printed and setup carries on.
            new Auth(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Eyes.translucentStatusBar(this, true);

        // Saved state wins over the intent so a recreated activity keeps the video it switched to
        // through UpdateVideoInfoEvent rather than the one it was launched with.
        if (savedInstanceState != null) {
            mCourseId = savedInstanceState.getInt("courseId", -1);
            mVid = savedInstanceState.getString("vid");
            mVideoTitle = savedInstanceState.getString("video_title");
            mVideoId = savedInstanceState.getInt("video_id");
            uuid = savedInstanceState.getString("uuid");
        } else {
            mCourseId = getIntent().getIntExtra("courseId", -1);
            mVid = getIntent().getStringExtra("vid");
            mVideoTitle = getIntent().getStringExtra("video_title");
            uuid = getIntent().getStringExtra("uuid");
            mVideoId = getIntent().getIntExtra("video_id", -1);
        }
        // Must be set before initData, since getScreenOrientation, the orientation listener and
        // the resize code all read it.
        activity = this;
        initContainer();

        mBtnReturn = findViewById(R.id.btn_return);

        mTopLayout = findViewById(R.id.title_content);

        mCourseTitle = findViewById(R.id.course_title);
        mVideoItemTitle = findViewById(R.id.video_title);
        mCourseStat = findViewById(R.id.course_stat);
        mVideoDescription = findViewById(R.id.video_description);

        mBtnCollect = findViewById(R.id.like_collect);

        mVpContent = findViewById(R.id.vp_content);
        mRecyclerView = findViewById(R.id.recyclerview);
        // The strip's size does not depend on its adapter's contents, so RecyclerView can skip
        // relayout of itself when items change.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Horizontal so the two tab titles sit side by side.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initData() {
        // Without a user id no request can be built, so the screen shows a toast and closes at
        // once.
        if (TextUtils.isEmpty(uuid)) {
            Toast.makeText(this, "用户信息异常", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        wxShare = new WXShare(this);
        // WeChat share outcome: success reports a share event for this course, cancel only logs,
        // failure shows a toast.
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                KLog.d("succcess");
                shareCourseEvent(mCourseId);
            }

            @Override
            public void onCancel() {
                KLog.d("cancel");
            }

            @Override
            public void onFail(String error) {
                KLog.d("fail");
                com.dralatro.rbmanager.util.UIUtils.showToast(com.dralatro.rbmanager.R.string.artical_share_artical_address_fail_text);
            }
        });
        wxShare.register();
        // SDK instance used by qqShare and qqQzoneShare.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        mFragments = new ArrayList<>();
        // Order matters: tab position is used directly as the page index, so index 0 must be the
        // content list and index 1 the description, as in initAdapter's titles.
        mFragments.add(new CourseDetailListFragment());
        mFragments.add(new CourseDescriptionFragment());

        // Only exact SCREEN_ORIENTATION_PORTRAIT counts here; starting in reverse portrait gives
        // false.
        portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Angles are in degrees: 0–30, 330–359 and 150–210 count as upright, 90–120 and 240–300 as
        // sideways, and any other angle, including the unknown value -1 reported when the device
        // lies flat, does nothing. Example: toggleFullScreen forces landscape, so portrait becomes
        // false; when the listener later reports 270, the forced lock is replaced by SENSOR and
        // the listener stops.
        orientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Once the device is physically held in the current orientation, hand control back to the sensor
                if (orientation >= 0 && orientation <= 30 || orientation >= 330) {
                    if (portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                } else if (orientation >= 150 && orientation <= 210) {
                    if (portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                } else if (orientation >= 90 && orientation <= 120) {
                    if (!portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                } else if (orientation >= 240 && orientation <= 300) {
                    if (!portrait) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        orientationEventListener.disable();
                    }
                }
            }
        };

        // The player must exist before playVideo, which uses mAliPlayerView, mPlayerTopView and
        // mPlayerEndView.
        initPlayerView();
        // Starts playback only when both a vid and a title were supplied.
        playVideo();
    }

    @Override
    public void initListener() {
        mBtnReturn.setOnClickListener(this);
        mBtnCollect.setOnClickListener(this);
        // initAdapter must run before initPager, because the page-change listener calls
        // updateTimeAdapter, which reads mTimeAdapter.
        initAdapter();
        initPager();
        // Subscribes to UpdateVideoInfoEvent; onDestroy unregisters.
        registerEventBus(this);

        // Needs mPlayerTopView, built in initPlayerView, to hide the share button while loading.
        getCourseDetail();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_return) {
            // Finishes directly, unlike the back key, which first leaves landscape.
            finish();

        } else if (i == R.id.btn_retry) {
            getCourseDetail();

        } else if (i == R.id.like_collect) {
            // Ignores taps while a previous collect or cancel request is still pending.
            if (!mBtnCollect.isEnabled()) {
                return;
            }
            // Selection itself only changes in the success callbacks, so a failed request leaves
            // the button as it was.
            if (!mBtnCollect.isSelected()) {
                collectCourseEvent();
                mBtnCollect.likeAnimation();
            } else {
                cancelCollectCourseEvent();
            }
            // Re-enabled by onCollectCourseEventSuccess, onCancelCollectCourseEventSuccess, or
            // onError with status 2 or 3.
            mBtnCollect.setEnabled(false);
        }
    }

    /**
     * Delivered on the main thread because it drives the player and sets text on views. Saved
     * fields are updated before playVideo, which reads mVid and mVideoTitle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVideoInfoEvent(UpdateVideoInfoEvent onUpdateVideoInfoEvent) {
        mVid = onUpdateVideoInfoEvent.vid;
        mVideoTitle = onUpdateVideoInfoEvent.videoTitle;
        mVideoId = onUpdateVideoInfoEvent.videoId;
        playVideo();
        mVideoDescription.setText(onUpdateVideoInfoEvent.videoDescription);
        mVideoItemTitle.setText(onUpdateVideoInfoEvent.videoTitle);
    }

    @Override
    public void onGetCourseDetailSuccess(CourseDetailResponse response) {
        // errno 0 is success; any other value shows the fail layout with the server's errmsg, and
        // the retry button can request again.
        if (response.getErrno() == 0) {
            updateLayoutState(Constant.NetLoadState.Success);

            mCourseDetailResponse = response;

            // Shows the share button that getCourseDetail hid while loading.
            mPlayerTopView.getBtnShare().setVisibility(View.VISIBLE);

            mCourseTitle.setText(response.getData().getTitle());

            int count = response.getData().getVideo_count();
            String stat = " 共 " + count + " 个视频"  + "   |   " + "播放量："  + Util.getCount(count);
            mCourseStat.setText(stat);

            int collect = response.getCollect();
            // Collect values other than 0 or 1 leave the current selection unchanged.
            if (collect == 0) {
                mBtnCollect.setSelected(false);
            } else if (collect == 1) {
                mBtnCollect.setSelected(true);
            }

            String videoDesc = "";
            String videoTitle = "";
            // Linear search for the first video whose ali_vid equals mVid; with no match both
            // strings stay empty, which clears any earlier title and description.
            for (CourseDetailResponse.DataBean.VideosBean videosBean : response.getData().getVideos()) {
                if (videosBean.getAli_vid().equals(mVid)) {
                    videoDesc = videosBean.getVideo_description();
                    videoTitle = videosBean.getVideo_title();
                    break;
                }
            }

            mVideoDescription.setText(videoDesc);
            mVideoItemTitle.setText(videoTitle);

            // Sticky so fragments that subscribe after this post still receive the latest detail,
            // the current vid and the course description.
            EventBus.getDefault().postSticky(new UpdateCourseDetailListEvent(response, mVid, response.getData().getDescription()));

        } else {
            updateLayoutState(Constant.NetLoadState.Fail);
            UIUtils.showToast(response.getErrmsg());
        }
    }

    @Override
    public void onCollectCourseEventSuccess(CollectCourseEventResponse response) {

        // Re-enabled whatever the errno, so the user can try again.
        mBtnCollect.setEnabled(true);
        if (response.getErrno() != 0) {
            UIUtils.showToast(response.getErrmsg());
        } else {
            mBtnCollect.setSelected(true);
            UIUtils.showToast(R.string.artical_collect_success);
            // Posts the course id so any collect-list subscriber can refresh.
            EventBus.getDefault().post(new UpdateMyCollectListEvent(mCourseId));
        }
    }

    @Override
    public void onCancelCollectCourseEventSuccess(CollectCourseEventResponse response) {

        mBtnCollect.setEnabled(true);
        if (response.getErrno() != 0) {
            UIUtils.showToast(response.getErrmsg());
        } else {
            mBtnCollect.setSelected(false);
            UIUtils.showToast(R.string.artical_discollect_success);
            // Same event as a successful collect; subscribers get only the course id, not which
            // way it changed.
            EventBus.getDefault().post(new UpdateMyCollectListEvent(mCourseId));
        }
    }

    @Override
    public void onPlayVideoEventSuccess(PlayVideoEventResponse response) {
        // Play and share event responses only surface failures; success is silent.
        if (response.getErrno() != 0) {
            UIUtils.showToast(response.getErrmsg());
        }
    }

    @Override
    public void onShareCourseEventSuccess(PlayVideoEventResponse response) {
        if (response.getErrno() != 0) {
            UIUtils.showToast(response.getErrmsg());
        }
    }

    @Override
    public void onError(Throwable e, int status) {

        switch (status) {

            // course detail request
            case 1:
                updateLayoutState(Constant.NetLoadState.Fail);
                break;

            // collect request
            case 2:
                mBtnCollect.setEnabled(true);
                UIUtils.showToast(R.string.artical_collect_fail);
                break;

            // cancel collect request
            case 3:
                mBtnCollect.setEnabled(true);
                UIUtils.showToast(R.string.artical_discollect_fail);
                break;
        }

        if (e instanceof UnknownHostException) {
            UIUtils.showToast(UIUtils.getString(R.string.tip_no_net));

        } else if (e instanceof SSLHandshakeException) {
            UIUtils.showToast(R.string.ssl_handshake_exception_tip_text);
        }
    }

    private void initPager() {
        // Page changes that do not come from a tab tap reach the strip through onPageSelected.
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                updateTimeAdapter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A limit equal to the fragment count, two here, keeps both pages alive so switching tabs
        // never destroys the other page.
        mVpContent.setOffscreenPageLimit(mFragments.size());
        mVpContent.setAdapter(mTabAdapter);
    }

    private void updateTimeAdapter(int position) {
        // Single selection: tapping tab 1 while tab 0 is selected sets tab 1 true and every other
        // tab false. Selecting an already selected tab returns early, which also absorbs the
        // second call that comes when setCurrentItem fires onPageSelected after a tap.
        Item item = mTimeAdapter.getItem(position);
        if (item.getSelect()) {
            return;
        }
        item.setSelect(!item.getSelect());
        List<Item> list = mTimeAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                continue;
            }
            // item.getSelect() is true at this point, so every other tab is set to false.
            list.get(i).setSelect(!item.getSelect());
        }
        mTimeAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {

        String[] titles = {"内容列表", "介绍"};
        mItemList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Item item = new Item();
            // The first tab starts selected to match the ViewPager, which opens on page 0.
            if (i == 0) {
                item.setSelect(true);
            } else if (i == 1) {
                item.setSelect(false);
            }
            item.setTitle(titles[i]);
            mItemList.add(item);
        }

        mTimeAdapter = new TimeAdapter(mItemList);
        mTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                updateTimeAdapter(position);
                if (mVpContent != null) {
                    // Smooth scroll; the onPageSelected it triggers finds the tab already selected
                    // and returns early.
                    mVpContent.setCurrentItem(position, true);
                }
            }
        });
        mRecyclerView.setAdapter(mTimeAdapter);
    }

    private void initContainer(){
        mContentView = findViewById(R.id.content_container);
        mLoadingView = findViewById(R.id.loading_container);
        mFailView = findViewById(R.id.fail_container);
        mBtnRetry = findViewById(R.id.btn_retry);
        // onClick handles btn_retry by requesting the course detail again.
        mBtnRetry.setOnClickListener(this);
    }

    /**
     * 更新网络请求状态
     */
    private void updateLayoutState(Constant.NetLoadState state){
        // Each state shows exactly one of the three containers and hides the other two.
        if(state == Constant.NetLoadState.Success){
            mContentView.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mFailView.setVisibility(View.GONE);
        }else if(state == Constant.NetLoadState.Fail){
            mContentView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.GONE);
            mFailView.setVisibility(View.VISIBLE);
        }else if(state == Constant.NetLoadState.Loading){
            mContentView.setVisibility(View.GONE);
            mLoadingView.setVisibility(View.VISIBLE);
            mFailView.setVisibility(View.GONE);
        }
    }

    private int getScreenOrientation() {
        // Combines rotation with the current pixel size to get an ActivityInfo orientation even on
        // devices whose natural orientation is landscape.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int orientation;
        // if the device's natural orientation is portrait:
        if ((rotation == Surface.ROTATION_0
                || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90
                        || rotation == Surface.ROTATION_270) && width > height) {
            // Example for a phone that is 1080 wide and 1920 high upright: ROTATION_0 with height
            // greater than width gives PORTRAIT; at ROTATION_90 the metrics swap to 1920 by 1080,
            // width is greater, so this branch gives LANDSCAPE.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;

            }
        }
        // if the device's natural orientation is landscape or if the device
        // is square:
        else {
            // Example for a device that is 1920 wide and 1080 high at ROTATION_0: neither
            // condition above holds, so this branch gives LANDSCAPE, and ROTATION_90 gives
            // PORTRAIT.
            switch (rotation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    private void setFullScreen(boolean fullScreen) {
        // Landscape sets both FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS and portrait clears both;
        // nothing happens if activity is null.
        if (activity != null) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            if (fullScreen) {
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                // setAttributes pushes the changed flags to the window.
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } else {
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
    }

    /**
     * 屏幕方向改变监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // portrait is updated before the runnable is posted, since the runnable and the
        // orientation listener both read it.
        portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        if (mAliPlayerView != null) {
            // Posting delays the resize until after this callback returns; it runs later on the
            // main looper, and onDestroy removes it if it is still pending.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    setFullScreen(!portrait);
                    if (portrait) {
                        int width = getScreenWidth(activity);//竖屏宽度已知
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAliPlayerView.getLayoutParams();
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        lp.width = width;
                        // Keeps a 16:9 player at full width with integer division, e.g. width 1080
                        // gives 1080 * 9 / 16 = 607.
                        lp.height = width * 9 / 16;
                        mAliPlayerView.setLayoutParams(lp);
                        mAliPlayerView.requestLayout();//重新执行onLayout 和 onMeasure 根据父窗口设置自身大小和位置
                        mTopLayout.setVisibility(View.VISIBLE);
                    } else {//横屏模式
                        //设置播放器的宽高
                        int height = activity.getResources().getDisplayMetrics().heightPixels;
                        int width = activity.getResources().getDisplayMetrics().widthPixels;
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAliPlayerView.getLayoutParams();
                        // In landscape the player takes the whole display and the course header is
                        // hidden.
                        lp.height = height;
                        lp.width = width;
                        mAliPlayerView.setLayoutParams(lp);
                        mTopLayout.setVisibility(View.GONE);
                    }
                }
            });
            // Re-armed on every change; the listener disables itself once the device is physically
            // turned to match.
            orientationEventListener.enable();
        }
    }

    public void toggleFullScreen() {
        // Reverse portrait counts as portrait; landscape and reverse landscape both go to
        // portrait. The forced orientation stays until the orientation listener hands control back
        // to the sensor.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public int getScreenWidth(Activity activity) {
        // Current display width in pixels, which swaps with the height on rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public int getScreenHeight(Activity activity) {
        // Current display height in pixels, which swaps with the width on rotation.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    private void backBtnDeal() {
        // From portrait or reverse portrait the screen closes; otherwise back only forces
        // portrait, which leaves fullscreen.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            finish();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initPlayerView() {
        // Custom top, bottom and end views are handed to the player's UIManager before onInit, and
        // the player is then sized for portrait.
        mAliPlayerView = findViewById(R.id.ali_player_view);
        mAliPlayerView.setPlayDomain("ms-vod");
        mAliPlayerView.setAutoKeepScreenOn(true);
        mAliPlayerView.setScaleMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        UIManager mUIManager = mAliPlayerView.getUIManager();
        mPlayerTopView = new PlayerTopView(this);
        mUIManager.setTopView(mPlayerTopView);
        mPlayerTopView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backBtnDeal();
            }
        });
        mPlayerTopView.getBtnShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        mPlayerBottomView = new PlayerBottomView(this);
        mUIManager.setBottomView(mPlayerBottomView);
        // The bottom view's seek bar, play/pause button, background selectors and time views are
        // registered so UIManager drives them during playback.
        mUIManager.setSeekBar(mPlayerBottomView.getSeekBarView());
        mUIManager.setPlayPauseBtn(mPlayerBottomView.getPlayPauseView());
        mUIManager.setPlayBgSelectorId(mPlayerBottomView.getPlayBgSelectorId());
        mUIManager.setPauseBgSelectorId(mPlayerBottomView.getPauseBgSelectorId());
        mUIManager.setCurrentView(mPlayerBottomView.getCurrentView());
        mUIManager.setDurationView(mPlayerBottomView.getDurationView());
        mPlayerBottomView.getFullScreenView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });

        mPlayerEndView = new PlayerEndView(this);
        mUIManager.setEndView(mPlayerEndView);
        mPlayerEndView.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backBtnDeal();
            }
        });
        mPlayerEndView.getBtnShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        mPlayerEndView.getReplayView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replays the current mVid, which is the latest video chosen through
                // UpdateVideoInfoEvent.
                playVideo();
            }
        });

        mAliPlayerView.onInit();
        mAliPlayerView.setOnPlayCompleteListener(new AliPlayerView.OnPlayCompleteListener() {
            @Override
            public void onPlayCompleteListener() {
                // Only in sequence-play mode does completion show the end view and report a play
                // event for the finished video's id.
                if (mAliPlayerView.getLoopMode() == AliPlayerView.LOOP_MODE_SEQUENCE_PLAY) {
                    mAliPlayerView.showEndView();

                    playVideoEvent(mVideoId);
                }
            }
        });

        //设置播放器的宽高
        int width = getScreenWidth(activity);//竖屏宽度已知
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mAliPlayerView.getLayoutParams();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        lp.width = width;
        // Same 16:9 sizing as the portrait branch of onConfigurationChanged.
        lp.height = width * 9 / 16;
        mAliPlayerView.setLayoutParams(lp);
        mAliPlayerView.requestLayout();//重新执行onLayout 和 onMeasure 根据父窗口设置自身大小和位置
    }

    private void playVideo() {
        // Both a vid and a title are required; the title labels the back views of the top and end
        // overlays.
        if (TextUtils.isEmpty(mVid) || TextUtils.isEmpty(mVideoTitle)) {
            return;
        }
        mAliPlayerView.playWithVid(mVid);
        mPlayerTopView.getBackView().setText(mVideoTitle);
        mPlayerEndView.getBackView().setText(mVideoTitle);
    }

    private void shareWXArtical(int shareTo, int id, String title, String summary) {
        // shareTo is passed through unchanged from the share dialog, which maps which 0 to 1 and
        // which 1 to 0.
        wxShare.shareUrl(shareTo, mContext, "http://course-share.example/share/course?id=" + id, title, summary);
    }

    public void qqShare(int id, String title, String summary) {
        // Bundle keys are those the QQ share SDK reads; the result goes to ShareUiListener.
        Bundle params = new Bundle();
        params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", "http://course-share.example/share/course?id=" + id);
        params.putString("imageUrl", "");
        params.putString("appName", "电话手表");
        mTencent.shareToQQ(this, params, new ShareUiListener());
    }

    public void qqQzoneShare(int id, String title, String summary) {
        // Qzone takes imageUrl as a string list; an empty list is sent. The result also goes to
        // ShareUiListener.
        Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", "http://course-share.example/share/course?id=" + id);
        ArrayList<String> images = new ArrayList<>();
        params.putStringArrayList("imageUrl", images);
        mTencent.shareToQzone(this, params, new ShareUiListener());
    }

    /**
     * Share outcome for both QQ targets: completion reports a share event for the current course,
     * an error shows a toast, cancel does nothing.
     */
    private class ShareUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            shareCourseEvent(mCourseId);
        }

        @Override
        public void onError(UiError uiError) {
            UIUtils.showToast(R.string.artical_share_artical_address_fail_text);
        }

        @Override
        public void onCancel() {

        }
    }

    private void showShareDialog() {
        ShareDialog dialog = ShareDialog.newInstance(new ShareDialog.ShareDilaogListener() {
            @Override
            public void onClick(int which) {
                // Falls back to an empty title when the course detail has not loaded yet.
                String title = "";
                if (mCourseDetailResponse != null) {
                    title = mCourseDetailResponse.getData().getTitle();
                }
                switch (which) {
                    // WeChat
                    case 0:
                    case 1:
                        // which 0 passes 1 and which 1 passes 0 to shareWXArtical.
                        int shareTo = (which == 0 ? 1 : 0);
                        shareWXArtical(shareTo, mCourseId, title,"陪伴孩子共同成长，进阶精英父母！");
                        break;

                    // QQ friend
                    case 2:
                        qqShare(mCourseId, title,"陪伴孩子共同成长，进阶精英父母！");
                        break;

                    // QQ zone
                    case 3:
                        qqQzoneShare(mCourseId, title,"陪伴孩子共同成长，进阶精英父母！");
                        break;

                    // copy link
                    case 4:
                        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        // Copies the course share link as a raw URI, then confirms with a toast.
                        ClipData mClipData = ClipData.newRawUri("Label", Uri.parse("http://course-share.example/share/course?id=" + mCourseId));
                        cm.setPrimaryClip(mClipData);
                        com.dralatro.rbmanager.util.UIUtils.showToast(R.string.share_dialog_copylink_success);
                        break;
                }
            }
        });
        // Commits immediately and allows state loss, so opening the dialog after
        // onSaveInstanceState does not throw.
        getSupportFragmentManager().beginTransaction().add(dialog, "share_dialog").commitNowAllowingStateLoss();
    }

    private void getCourseDetail() {
        // Called at startup and from the retry button; does nothing without a user id.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }

        mPlayerTopView.getBtnShare().setVisibility(View.INVISIBLE);
        updateLayoutState(Constant.NetLoadState.Loading);
        // A fresh sn value is fetched for each request, as in every request method below.
        String signature = WatchDiscoveryApiUtils.getSn();

        Map<String, Object> params = new HashMap<>();
        params.put("sn", signature);
        params.put("user_id", uuid);
        params.put("course_id", mCourseId);
        mPresenter.getCourseDetail(params);
    }

    private void collectCourseEvent() {
        // Marks the course as collected; the response arrives in onCollectCourseEventSuccess, or
        // in onError with status 2.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        String signature = WatchDiscoveryApiUtils.getSn();

        Map<String, Object> params = new HashMap<>();
        params.put("sn", signature);
        params.put("user_id", uuid);
        params.put("course_id", mCourseId);
        params.put("video_id", mVideoId);
        params.put("action", 5);
        // onUnsubscribe is called on the presenter before each collect or cancel request.
        mPresenter.onUnsubscribe();
        mPresenter.collectCourseEvent(params);
    }

    private void cancelCollectCourseEvent() {
        // Builds the same parameters as collectCourseEvent; only the presenter method differs. The
        // response arrives in onCancelCollectCourseEventSuccess, or in onError with status 3.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        String signature = WatchDiscoveryApiUtils.getSn();
        Map<String, Object> params = new HashMap<>();
        params.put("sn", signature);
        params.put("user_id", uuid);
        params.put("course_id", mCourseId);
        params.put("video_id", mVideoId);
        params.put("action", 5);
        mPresenter.onUnsubscribe();
        mPresenter.cancelCollectCourseEvent(params);
    }

    private void playVideoEvent(int videoId) {
        // Reports a finished video using the id passed in rather than reading mVideoId itself; the
        // response goes to onPlayVideoEventSuccess.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        String signature = WatchDiscoveryApiUtils.getSn();
        Map<String, Object> params = new HashMap<>();
        params.put("sn", signature);
        params.put("user_id", uuid);
        params.put("video_id", videoId);
        params.put("course_id", mCourseId);
        params.put("action", 6);
        mPresenter.playVideoEvent(params);
    }

    private void shareCourseEvent(int courseId) {
        // Sent after a WeChat or QQ share reports success; the response goes to
        // onShareCourseEventSuccess.
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        String signature = WatchDiscoveryApiUtils.getSn();
        Map<String, Object> params = new HashMap<>();
        params.put("sn", signature);
        params.put("user_id", uuid);
        params.put("course_id", courseId);
        params.put("action", 3);
        params.put("video_id", mVideoId);
        mPresenter.shareCourseEvent(params);
    }

    /**
     * One tab of the strip: its title and whether it is the selected tab.
     */
    public static class Item {

        private boolean select;
        private String title;

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean getSelect() {
            return select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Renders the tab strip from mItemList; the strip's adapter changes call notifyDataSetChanged,
     * which rebinds every tab through convert.
     */
    public class TimeAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

        public TimeAdapter(List<Item> data) {
            super(R.layout.list_item_course_detail_title_list_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            helper.setText(R.id.title, item.getTitle());

            TextView textView = helper.getView(R.id.title);
            // Selected tabs show the underline, the select color and fake bold text. Unselected
            // tabs use INVISIBLE for the underline, which keeps its space so the titles do not
            // shift.
            if (item.getSelect()) {
                helper.getView(R.id.line).setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.title, UIUtils.getColor(R.color.course_detail_title_select_color));
                textView.getPaint().setFakeBoldText(true);

            } else {
                helper.getView(R.id.line).setVisibility(View.INVISIBLE);
                helper.setTextColor(R.id.title, UIUtils.getColor(R.color.course_detail_title_unselect_color));
                textView.getPaint().setFakeBoldText(false);
            }
        }
    }
}
