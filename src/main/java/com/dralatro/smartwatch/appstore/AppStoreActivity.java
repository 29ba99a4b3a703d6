/*
 * Shows the watch app store home screen: an ad banner, up to five category tabs that drive a pager
 * of AppListFragment pages, and a pinned copy of the tab row that appears once the outer scroll
 * view passes the tabs. onCreate starts three loads that do not wait on each other: cached and
 * then server banner ads, the category list from the server, and the list of apps installed on the
 * watch, fetched through a push command. The category reply fills the tab labels and icons, and
 * only then attaches the pager adapter. The watch reply is saved to Room and handed to every list
 * fragment. Tab taps and page swipes both end in onPageSelected, which moves the sliding bar and
 * updates the pinned indicator, pager height and background; EventBus install events can open a
 * Wi‑Fi prompt.
 */
package com.dralatro.smartwatch.appstore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.room.Room;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dralatro.adapter.AppStoreBannerAdapter;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.WatchAppInstallStateEvent;
import com.dralatro.model.Advertisement;
import com.dralatro.model.DeviceModel;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.room.watchapp.LocalWatchAppInfo;
import com.dralatro.room.watchapp.LocalWatchAppInfoDao;
import com.dralatro.room.watchapp.WatchAppInfoDao;
import com.dralatro.room.watchapp.WatchAppInfoDatabase;
import com.dralatro.room.watchapp.WatchAppType;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.watchfunction.NewWatchSettingModifyActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.DisplayUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;
import com.dralatro.widget.MyViewPager;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 应用商店主页面
 * 包含轮播图、应用一级分类热门等
 */
public class AppStoreActivity extends SwipeBackAppCompatActivity implements View.OnClickListener{
    /**
     * Log tag for MyLog output, set to the fully qualified class name.
     */
    public final String TAG = AppStoreActivity.class.getName();

    /**
     * A three-thread pool created in onCreate and shut down in onDestroy. The Room writes of the
     * installed list run on it, and once it is shut down the watch reply skips its write.
     */
    private ExecutorService executorService;

    /**
     * Opened on the database file watch_app_info. It is passed to every AppListFragment, and
     * onTitleClick clears it on a plain thread when leaving test mode.
     */
    private WatchAppInfoDao dao;
    /**
     * Opened from the same database class on a second file, watch_local_app. It holds each
     * device's installed list written by getWatchLocalAppData and is also passed to every
     * fragment.
     */
    private LocalWatchAppInfoDao localAppDao;

    //标题的view
    private View[] titleIndicators;//最上方的指标
    /**
     * Labels of the pinned tab row, filled with the same category names as the icon row. Their
     * taps go to onClick just like the typeLayout views.
     */
    private TextView[] titleTypeNames;//分类标题名字
    //上滑后的固定的title
    @ViewInject(R.id.title_type_indicator_layout)
    private View titleIndicatorLayout;

    /**
     * Shown and hidden together with titleIndicatorLayout by the scroll listener in initIndicator.
     */
    @ViewInject(R.id.title_type_layout)
    private View titleTypeLayout;

    @ViewInject(R.id.title_type_indicator_0)
    private View titleIndicator0;
    @ViewInject(R.id.title_type_indicator_1)
    private View titleIndicator1;
    @ViewInject(R.id.title_type_indicator_2)
    private View titleIndicator2;
    @ViewInject(R.id.title_type_indicator_3)
    private View titleIndicator3;
    @ViewInject(R.id.title_type_indicator_4)
    private View titleIndicator4;

    @ViewInject(R.id.title_type_indicator_title_0)
    private TextView titleTypeName0;
    @ViewInject(R.id.title_type_indicator_title_1)
    private TextView titleTypeName1;
    @ViewInject(R.id.title_type_indicator_title_2)
    private TextView titleTypeName2;
    @ViewInject(R.id.title_type_indicator_title_3)
    private TextView titleTypeName3;
    @ViewInject(R.id.title_type_indicator_title_4)
    private TextView titleTypeName4;

    /**
     * Made visible when the tenth title tap switches to the test list, and hidden when switching
     * back.
     */
    @ViewInject(R.id.test_tip)
    private View testTip;

    /**
     * Category names in server order. It stays null until initAppTypeTitle runs; its length is the
     * pager's page count and the bound onClick checks before switching pages.
     */
    private String typeNames[];

    @ViewInject(R.id.indicator_view)
    private View typeIndicatorView;
    @ViewInject(R.id.search_btn)
    private ImageButton searchBtn;

    /**
     * Holds the single Wi‑Fi prompt; showNetworkSelectDialog dismisses any previous one before
     * making a new one.
     */
    private MyBaseDialog dialog;
    /**
     * 标题分类布局
     */
    private View typeLayout[];
    /**
     * 滑动条
     */
    private ImageView scrollBars[];
    /**
     * scrollbar0-4的id
     */
    @ViewInject(R.id.scroll_bar_0)
    private ImageView scrollBar0;
    @ViewInject(R.id.scroll_bar_1)
    private ImageView scrollBar1;
    @ViewInject(R.id.scroll_bar_2)
    private ImageView scrollBar2;
    @ViewInject(R.id.scroll_bar_3)
    private ImageView scrollBar3;
    @ViewInject(R.id.scroll_bar_4)
    private ImageView scrollBar4;

    /**
     * Configured once per visit, either from the cached ads or, when the cache is empty, from the
     * first non-empty server reply.
     */
    @ViewInject(R.id.banner)
    private Banner banner;

    /**
     * 分类icon
     */
    private ImageView[] typeIcons;
    private TextView[] typeIconNames;
    /**
     * icon和icon title 的view（上面和移动条同样的效果）
     */
    @ViewInject(R.id.type_icon_0)
    private ImageView typeIcon0;
    @ViewInject(R.id.type_icon_1)
    private ImageView typeIcon1;
    @ViewInject(R.id.type_icon_2)
    private ImageView typeIcon2;
    @ViewInject(R.id.type_icon_3)
    private ImageView typeIcon3;
    @ViewInject(R.id.type_icon_4)
    private ImageView typeIcon4;

    @ViewInject(R.id.type_icon_name_0)
    private TextView typeIconName0;
    @ViewInject(R.id.type_icon_name_1)
    private TextView typeIconName1;
    @ViewInject(R.id.type_icon_name_2)
    private TextView typeIconName2;
    @ViewInject(R.id.type_icon_name_3)
    private TextView typeIconName3;
    @ViewInject(R.id.type_icon_name_4)
    private TextView typeIconName4;

    /**
     * 标题
     */
    @ViewInject(R.id.title)
    private TextView titleTv;

    /**
     * 顶部滑动条
     */
    @ViewInject(R.id.move_scroll_bar)
    private ImageView typeScrollBar;
    //顶部滑动条起始位置
    private int scrollStartPos = 0;

    /**
     * Each page change, whether by swipe or by tap, calls its resetHeight with the new index.
     */
    @ViewInject(R.id.pager)
    private MyViewPager pager;

    /**
     * Outer scroller. Its scrollY decides whether the search button, the shadow and the pinned tab
     * row are visible, on API 23 and above.
     */
    @ViewInject(R.id.app_scroll_view)
    private NestedScrollView appScrollView;

    /**
     * 用来标志是否是点击切换的，滑动pager不用监听移动滑动条
     */
    private boolean isClickToSwitchPage = false;

    /**
     * Loading overlay. It swallows touches until hideStartLoadingView fades it out and sets it to
     * GONE.
     */
    @ViewInject(R.id.start_loading)
    private View startLoading;

    @ViewInject(R.id.top_shadow)
    private View topShadow;

    /**
     * Shown when the category request fails or returns no categories. Like the overlay, it
     * swallows all touches.
     */
    @ViewInject(R.id.error_layout)
    private View errorLayout;

    /**
     * Starts as false and is read only in onTitleClick, where it picks which mode the tenth tap
     * switches to.
     */
    private boolean isTestMode = false;
    /**
     * Countdown of title taps. Each tap while the value is above 1 decrements it, so taps one to
     * nine bring it from 10 to 1 and the tenth tap switches the mode.
     */
    private int clickTitleCount = 10;
    /**
     * Every fragment made by getItem is appended here, so the watch reply can push the installed
     * list to the pages that already exist.
     */
    private List<AppListFragment> allAppListFragments = new ArrayList<>();
    /**
     * Filled by the watch reply, then saved to Room and given to fragments. The same list object
     * is passed to every fragment.
     */
    private final List<LocalWatchAppInfo> localInstallApps = new ArrayList<>();
    /**
     * Categories from the server. Index i is tab i, icon i, pager page i, and supplies the catId
     * for that page's fragment.
     */
    private final List<WatchAppType> serverWatchAppTypes = new ArrayList<>();
    /**
     * The current device. Its model, or its deviceType when the model is empty, is sent as the
     * device key for the category request and for each fragment.
     */
    private DeviceModel mDeviceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds here only when no push service exists yet. If it is still null when
        // getWatchLocalAppData runs, that method binds instead of asking the watch.
        if(pushService == null){
            bindPushService();
        }
        // Needed for onWatchAppInstallStateChangeEvent to receive events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        //设置布局文件
        setContentView(R.layout.activity_app_store);
        // Must follow setContentView, so that the @ViewInject fields resolve and the @Event
        // handlers attach; every step below uses those fields.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);

        executorService = Executors.newFixedThreadPool(3);
        //用来记录所有app的List
        dao = Room.databaseBuilder(this,WatchAppInfoDatabase.class,"watch_app_info").build().getWatchAppInfoDao();
        // Both DAOs exist before any request starts, because fragments created later by getItem
        // take them as constructor arguments.
        localAppDao = Room.databaseBuilder(this,WatchAppInfoDatabase.class,"watch_local_app").build().getLocalWatchAppInfoDao();
        //进入时重置为正式应用列表
        SPUtil.setBoolean(this,"isTestAppMode",false);

        // Read before any request, as getAppTypeFromServer, getWatchLocalAppData and getItem all
        // read its fields.
        mDeviceModel = swApplication.getDeviceModel();
        // The loading text stays until the fade-out in hideStartLoadingView replaces it with the
        // final title.
        titleTv.setText(R.string.app_getting_data);
        // The listener returns true, so it consumes every touch and nothing under the overlay can
        // be reached while it is up.
        startLoading.setOnTouchListener((v, event) -> true);
        errorLayout.setOnTouchListener((v, event) -> true);

        // Must run before the requests, since it fills the view arrays that initAppTypeTitle
        // indexes and registers the page listener.
        initView();
        // The three loads below run independently, and their replies may arrive in any order.
        getBannerAdv();
        getAppTypeFromServer();
        getWatchLocalAppData();
    }

    /**
     * Becomes true in onResume and false in onPause. showNetworkSelectDialog shows its dialog only
     * while this is true.
     */
    private boolean isResume = false;
    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }

    /**
     * 商店轮播图顶部广告
     */
    private void getBannerAdv() {
        // The cached list drives the banner right away. For example, with three cached ads the
        // banner shows those three, and a later server reply only refreshes the cache for the next
        // visit, since the check below sees a non-empty cached list.
        List<Advertisement> advertisements = SPUtil.getAppStoreLocalAdv(this);
        if(advertisements.size() != 0) {
            AppStoreBannerAdapter adapter = new AppStoreBannerAdapter(this, advertisements);
            banner.addBannerLifecycleObserver(this)
                .setAdapter(adapter)
                .setIndicator(new CircleIndicator(this))
                .setIndicatorNormalWidth(15)
                .setIndicatorSelectedWidth(19)
                .setIndicatorSelectedColorRes(R.color.white)
                .setIndicatorMargins(new IndicatorConfig.Margins(0,0,0,35))
                .setIndicatorNormalColorRes(R.color.second_color_subpre);
        }

        // Every non-empty server reply is written to the cache, whatever the banner is currently
        // showing.
        AsyncHttpUtil.getAdvertisements(new AsyncHttpUtil.PushResultListener<Advertisement>() {
            @Override
            public void onSucceed(List<Advertisement> data) {
                if(data != null && data.size() != 0) {
                    SPUtil.setAppStoreLocalAdv(AppStoreActivity.this,data);
                    // The banner setup is posted to the main thread, as views may only be changed
                    // there.
                    runOnUiThread(() -> {
                        // Builds the banner from the server data only when nothing was cached, so
                        // the banner is never configured twice.
                        if(advertisements.size() == 0) {
                            AppStoreBannerAdapter adapter = new AppStoreBannerAdapter(AppStoreActivity.this, data);
                            banner.addBannerLifecycleObserver(AppStoreActivity.this)
                                .setAdapter(adapter)
                                .setIndicator(new CircleIndicator(AppStoreActivity.this))
                                .setIndicatorNormalWidth(15)
                                .setIndicatorSelectedWidth(19)
                                .setIndicatorSelectedColorRes(R.color.white)
                                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, 35))
                                .setIndicatorNormalColorRes(R.color.second_color_subpre);
                        }
                    });
                }
            }

            // On failure the cached banner stays, or no banner appears when there was no cache.
            @Override
            public void onFail(String response) {

            }
        },4);

    }

    private void getAppTypeFromServer() {
        // The device key is the model when it is non-empty, and the deviceType otherwise; getItem
        // uses the same choice.
        AsyncHttpUtil.getAppTypeByNewServer(TextUtils.isEmpty(mDeviceModel.model) ? mDeviceModel.deviceType : mDeviceModel.model, new AsyncHttpUtil.PushResultListener<WatchAppType>() {
            @Override
            public void onSucceed(List<WatchAppType> data) {
                // The categories are appended and the tabs built from them. The failure path below
                // shows the error layout and fades the overlay instead.
                serverWatchAppTypes.addAll(data);
                initAppTypeTitle();
            }

            @Override
            public void onFail(String response) {
                errorLayout.setVisibility(View.VISIBLE);
                hideStartLoadingView();
            }
        });
    }

    /**
     * 设置分类名称、图片等
     */
    private void initAppTypeTitle() {
        // Drops a reply that arrives after the activity has started finishing.
        if(isFinishing()){
            return;
        }
        // An empty category list is handled the same way as a failed request.
        if(serverWatchAppTypes.size() == 0){
            errorLayout.setVisibility(View.VISIBLE);
            hideStartLoadingView();
            return;
        }

        typeNames = new String[serverWatchAppTypes.size()];

        // Category i fills slot i of the icon row, the icon labels and the pinned row labels.
        for(int i = 0; i < serverWatchAppTypes.size();i ++){
            typeNames[i] = serverWatchAppTypes.get(i).name;
            // Icon load errors are caught and printed, so one bad icon does not stop the labels
            // from being filled.
            try {
                Glide.with(typeIcons[i]).load(serverWatchAppTypes.get(i).icon).into(typeIcons[i]);
            }catch (Exception e){
                e.printStackTrace();
            }
            typeIconNames[i].setText(serverWatchAppTypes.get(i).name);
            titleTypeNames[i].setText(serverWatchAppTypes.get(i).name);
        }

        //设置appListFragment
        AppPagerAdapter adapter = new AppPagerAdapter(getSupportFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The adapter is attached only now, because getCount reads typeNames.length, which is null
        // before this method runs. With the resume-only-current behavior, only the visible page
        // reaches the resumed state.
        pager.setAdapter(adapter);
        // A limit of 6 on each side covers every index from 0 to 4 at once. The first layout
        // therefore creates all pages, and getItem runs once for each.
        pager.setOffscreenPageLimit(6);

        // On success, any earlier error view is hidden and the overlay fades out.
        errorLayout.setVisibility(View.GONE);
        hideStartLoadingView();
    }

    private void hideStartLoadingView() {
        // Fades the overlay's alpha from 1 to 0 with the default duration. At the end it sets the
        // overlay to GONE so it stops catching touches, and sets the final title.
        ObjectAnimator animator = ObjectAnimator.ofFloat(startLoading, "alpha", 1f, 0f);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                startLoading.setVisibility(View.GONE);
                titleTv.setText(R.string.manage_app);
            }
        });
        animator.start();
    }

    /**
     * 从手表获取已经安装的应用列表
     */
    private void getWatchLocalAppData() {
        // Asks the watch only when the push service is bound. Otherwise it binds, and the
        // installed list is not fetched by this call.
        if(pushService != null) {
            try {
                PushApi.newInstance().getAppListFromDevice(pushService.getPushManager(), mDeviceModel.deviceId, new PushInterface() {
                    @Override
                    public void pushSuc(String cmd, String serial, int code, String data, String result) {

                        MyLog.i(TAG, "install app list : " + data);
                        // Empty data becomes an empty array, so parsing yields no entries and the
                        // delete below still clears this device's rows.
                        if(TextUtils.isEmpty(data)){
                            data = "[]";
                        }

                        try {
                            JSONArray appInfoArr = new JSONArray(data);
                            int length = appInfoArr.length();
                            for(int i = 0; i < length; i ++){
                                //每项格式为 包名:版本号[:下载中标记]
                                String[] info = appInfoArr.optString(i).split(":");
                                // For example, "com.a.b:12" gives package com.a.b, version 12 and
                                // downloading false, while "com.a.b:12:1" splits into three parts
                                // and sets downloading to true.
                                LocalWatchAppInfo localWatchAppInfo = new LocalWatchAppInfo();
                                localWatchAppInfo.pkgName = info[0];
                                localWatchAppInfo.deviceId = mDeviceModel.deviceId;
                                localWatchAppInfo.deviceType = mDeviceModel.deviceType;
                                // The key joins device id and package with an underscore, so
                                // device d1 and package p give d1_p, one key per device and
                                // package.
                                localWatchAppInfo.deviceIdAndPkgName = localWatchAppInfo.deviceId + "_" +localWatchAppInfo.pkgName;
                                localWatchAppInfo.versionCode = info[1];
                                localWatchAppInfo.downloading = info.length == 3;
                                localInstallApps.add(localWatchAppInfo);
                            }

                            // Delete and insert run in one task, in that order, so the table ends
                            // up holding exactly this device's latest list. Room calls run on the
                            // pool rather than on the main thread. A reply that arrives after
                            // onDestroy shut the pool down is dropped, as submit would throw.
                            if(executorService.isShutdown()){
                                return;
                            }
                            executorService.submit(() -> {
                                localAppDao.deleteAllByDeviceId(mDeviceModel.deviceId);
                                localAppDao.insertAll(localInstallApps);
                            });

                            // Only fragments already created by the adapter are reached here. A
                            // page created later receives the list in getItem.
                            for(AppListFragment fragment: allAppListFragments){
                                fragment.setLocalAppInfoList(localInstallApps);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                        // Failures are logged. The watch-offline toast appears only when the error
                        // text contains that phrase.
                        MyLog.i(TAG, "pushFail " + errorMsg);
                        if (errorMsg.contains("操作失败")) {
                            MyToast.showShortToast(AppStoreActivity.this, R.string.watch_offline_getapp_detail_fail,null);
                        }
                    }
                });
            }catch (NoClassDefFoundError|NullPointerException e){
                // A NoClassDefFoundError or NullPointerException raised by the request is printed
                // rather than passed on.
                e.printStackTrace();
            }
        } else {
            bindPushService();
        }
    }

    /**
     * Acts only while the pinned row is on screen. For position 2, indicator 2 is made visible and
     * 0, 1, 3 and 4 are made INVISIBLE, so they keep their space in the layout.
     */
    private void showTitleIndicator(int position) {
        if (titleIndicatorLayout.isShown() && titleTypeLayout.isShown()){
            for(int i = 0; i < titleIndicators.length;i ++){
                if(i == position){
                    titleIndicators[i].setVisibility(View.VISIBLE);
                }else {
                    titleIndicators[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 连续点击标题切换测试/正式应用列表
     */
    private void onTitleClick(View view) {

        // On the tenth tap it writes the flag to isTestAppMode, shows or hides the test tip, shows
        // a toast and finishes the activity after 600 ms.
        if(!isTestMode){
            if(clickTitleCount > 1){
                clickTitleCount -- ;
                return;
            }

            SPUtil.setBoolean(this,"isTestAppMode",true);
            testTip.setVisibility(View.VISIBLE);
            MyToast.showShortToast(this,"重新进入切换测试应用列表",null);
            new Handler().postDelayed(this::finish,600);
        }else {
            if(clickTitleCount > 1){
                clickTitleCount -- ;
                return;
            }

            SPUtil.setBoolean(this,"isTestAppMode",false);
            testTip.setVisibility(View.GONE);
            MyToast.showShortToast(this,"重新进入切换正式应用列表",null);
            if(dao != null){
                // Room queries are kept off the main thread, so clearing every row of dao runs on
                // a new thread.
                new Thread(() -> dao.deleteAll()).start();
            }
            new Handler().postDelayed(this::finish,600);
        }
    }

    private void initView() {

        //初始5项layout的index 0 - 4
        typeLayout = new View[]{
                findViewById(R.id.type_0),
                findViewById(R.id.type_1),
                findViewById(R.id.type_2),
                findViewById(R.id.type_3),
                findViewById(R.id.type_4),
        };

        // Index i of each array built below points to the same category, so a page index reaches
        // its tab, icon, label, side bar and pinned indicator directly.
        for(View i : typeLayout){
            i.setOnClickListener(this);
        }

        scrollBars = new ImageView[]{
                scrollBar0,
                scrollBar1,
                scrollBar2,
                scrollBar3,
                scrollBar4
        };

        //icon的id
        typeIcons = new ImageView[]{
                typeIcon0,
                typeIcon1,
                typeIcon2,
                typeIcon3,
                typeIcon4,
        };
        //icon下5条项目类型名称
        typeIconNames = new TextView[]{
                typeIconName0,
                typeIconName1,
                typeIconName2,
                typeIconName3,
                typeIconName4,
        };

        titleTypeNames = new TextView[]{
                titleTypeName0,
                titleTypeName1,
                titleTypeName2,
                titleTypeName3,
                titleTypeName4,
        };

        titleIndicators = new View[]{
                titleIndicator0,
                titleIndicator1,
                titleIndicator2,
                titleIndicator3,
                titleIndicator4,
        };

        // Taps on the icon row and on the pinned row both go to onClick.
        for(TextView i : titleTypeNames) {
            i.setOnClickListener(this);
        }

        initIndicator();
    }

    private void initIndicator() {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // While dragging, position is the leftmost visible page. Page 0 gets the
                // left-rounded background, page 4 the right one, and the others the plain card.
                if(position == 0){
                    pager.setBackgroundResource(R.drawable.white_card_bg_left);
                }else if(position == 4){
                    pager.setBackgroundResource(R.drawable.white_card_bg_right);
                }else {
                    pager.setBackgroundResource(R.drawable.white_card_bg);
                }
            }

            @Override
            public void onPageSelected(int position) {
                MyLog.im("AppListFragment ---------------- onPageSelected " + position);
                // Only taps animate the bar; a swipe moves it with zero duration. The flag is
                // reset afterwards, so the next swipe counts as a swipe again.
                startMoveIndicatorAnimation(isClickToSwitchPage,position);
                isClickToSwitchPage = false;
                showTitleIndicator(position);

                pager.resetHeight(position);
                if(position == 0){
                    pager.setBackgroundResource(R.drawable.white_card_bg_left);
                }else if(position == 4){
                    pager.setBackgroundResource(R.drawable.white_card_bg_right);
                }else {
                    pager.setBackgroundResource(R.drawable.white_card_bg);
                }

                // Scrolls the outer view back to the top each time the page changes.
                appScrollView.fullScroll(View.FOCUS_UP);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        View inputTv = findViewById(R.id.input_tv);
        // View.setOnScrollChangeListener exists from API 23. Below that, this code never shows the
        // search button, the shadow or the pinned row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // For example, with a 120 px search field the search button and shadow appear once
                // scrollY goes above 150. The pinned row appears once scrollY reaches the
                // indicator bottom minus DisplayUtils.dp2px of 41.
                if(scrollY > inputTv.getHeight() + 30) {
                    searchBtn.setVisibility(View.VISIBLE);
                    topShadow.setVisibility(View.VISIBLE);
                    if(scrollY >= (typeIndicatorView.getBottom() - DisplayUtils.dp2px(AppStoreActivity.this,41))) {
                        titleIndicatorLayout.setVisibility(View.VISIBLE);
                        titleTypeLayout.setVisibility(View.VISIBLE);
                        // When the pinned row appears, its highlight is set to match the current
                        // page.
                        showTitleIndicator(pager.getCurrentItem());
                    }else {
                        titleIndicatorLayout.setVisibility(View.GONE);
                        titleTypeLayout.setVisibility(View.GONE);
                    }
                }else {
                    searchBtn.setVisibility(View.GONE);
                    topShadow.setVisibility(View.GONE);
                    titleIndicatorLayout.setVisibility(View.GONE);
                    titleTypeLayout.setVisibility(View.GONE);
                }
            });

            // With smooth scrolling disabled, the fullScroll calls on page change jump to the top
            // without animating.
            appScrollView.setSmoothScrollingEnabled(false);
        }
    }

    @Event(R.id.input_tv)
    private void inputOnClick(View view){

        startActivity(new Intent(this,AppSearchActivity.class));
        overridePendingTransition(R.anim.keep,R.anim.keep);
    }

    @Event(R.id.search_btn)
    private void searchOnClick(View view){

        startActivity(new Intent(this,AppSearchActivity.class));
        overridePendingTransition(R.anim.keep,R.anim.keep);
    }

    @Event(R.id.app_setting)
    private void settingOnClick(View view){
        startActivity(new Intent(this,AppStoreSettingActivity.class));
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View btn){
        finish();
    }

    @Override
    public void onClick(View v) {
        // Set before switching, so that onPageSelected animates the bar for a tap.
        isClickToSwitchPage = true;

        Map<String,String> map = new HashMap<>();
        // Page 0 needs no length check, since initAppTypeTitle only attaches pages when there is
        // at least one category. For the other tabs, with three categories a tap on tab index 3
        // does nothing, because 3 is not less than the length.
        if(v.getId() == R.id.type_0 || v.getId() == R.id.title_type_indicator_title_0){
            if(pager.getCurrentItem() != 0){
                pager.setCurrentItem(0);
                pager.resetHeight(0);
                appScrollView.fullScroll(View.FOCUS_UP);
                map.put("分类名称", swApplication.getDeviceModel().deviceType +":"+typeNames[0]);
            }

        }else if(v.getId() == R.id.type_1 || v.getId() == R.id.title_type_indicator_title_1){

            if(pager.getCurrentItem() != 1 && typeNames.length > 1) {
                pager.setCurrentItem(1);
                pager.resetHeight(1);
                appScrollView.fullScroll(View.FOCUS_UP);
                map.put("分类名称", swApplication.getDeviceModel().deviceType +":"+typeNames[1]);
            }
        }else if(v.getId() == R.id.type_2 || v.getId() == R.id.title_type_indicator_title_2){

            if(pager.getCurrentItem() != 2 && typeNames.length > 2) {
                pager.setCurrentItem(2);
                pager.resetHeight(2);
                appScrollView.fullScroll(View.FOCUS_UP);
                map.put("分类名称", swApplication.getDeviceModel().deviceType +":"+typeNames[2]);
            }
        }else if(v.getId() == R.id.type_3 || v.getId() == R.id.title_type_indicator_title_3){

            if(pager.getCurrentItem() != 3 && typeNames.length > 3) {
                pager.setCurrentItem(3);
                pager.resetHeight(3);
                appScrollView.fullScroll(View.FOCUS_UP);
                map.put("分类名称", swApplication.getDeviceModel().deviceType +":"+typeNames[3]);
            }
        }else if(v.getId() == R.id.type_4 || v.getId() == R.id.title_type_indicator_title_4){

            if(pager.getCurrentItem() != 4 && typeNames.length > 4) {
                pager.setCurrentItem(4);
                pager.resetHeight(4);
                appScrollView.fullScroll(View.FOCUS_UP);
                map.put("分类名称", swApplication.getDeviceModel().deviceType +":"+typeNames[4]);
            }
        }
        // The statistics event is sent on every tap. The map holds the category name only when the
        // page actually changed.
        BaiduStatUtils.onEvent(this,"CHOOSE_APP_STORE_EVENT","选择应用商城分类事件",1,map);
    }

    /**
     * Moves the bar's translationX from the last target to the left edge of the chosen tab, for
     * example from 0 to 400 when tab 2 starts at 400 px. It hides the side bars when the move
     * starts and calls showScrollIndex when it ends.
     */
    private void startMoveIndicatorAnimation(boolean needAnimate,int i) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(typeScrollBar, "translationX", scrollStartPos, typeLayout[i].getLeft());
        if(!needAnimate){
            animator.setDuration(0);
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                showScrollIndex(i);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                hideAllIndex();
            }
        });
        animator.start();

        // Updated right after the animation starts, so the next move begins from this target even
        // if the current animation is interrupted.
        scrollStartPos = typeLayout[i].getLeft();
    }

    private void hideAllIndex() {
        for(ImageView i : scrollBars){
            i.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The current icon grows from 0.9 to full size and every other icon stays at 0.9. The side
     * bars next to the current tab appear: for current 2, bar 1 shows the left drawable and bar 3
     * the right one. For current 0, only bar 1 (right) shows, and for current 4, only bar 3
     * (left).
     */
    private void showScrollIndex(int current) {
        for(int i = 0; i < scrollBars.length; i ++){
            if(current == i) {
                ObjectAnimator.ofFloat(typeIcons[i],"scaleX",0.9f,1f).start();
                ObjectAnimator.ofFloat(typeIcons[i],"scaleY",0.9f,1f).start();
            }else {
                typeIcons[i].setScaleX(0.9f);
                typeIcons[i].setScaleY(0.9f);
            }
            if(i == current){
                scrollBars[i].setVisibility(View.INVISIBLE);
            }
            if(current == 0){
                if(i == 1){
                    scrollBars[i].setVisibility(View.VISIBLE);
                    scrollBars[i].setImageResource(R.drawable.type_index_bg_right);
                }else {
                    scrollBars[i].setVisibility(View.INVISIBLE);
                }
            }else if(current == 4){
                if(i == 3){
                    scrollBars[i].setVisibility(View.VISIBLE);
                    scrollBars[i].setImageResource(R.drawable.type_index_bg_left);
                }else {
                    scrollBars[i].setVisibility(View.INVISIBLE);
                }
            }else {
                if((i == current - 1)){
                    scrollBars[i].setVisibility(View.VISIBLE);
                    scrollBars[i].setImageResource(R.drawable.type_index_bg_left);
                }else if(i == current + 1){
                    scrollBars[i].setVisibility(View.VISIBLE);
                    scrollBars[i].setImageResource(R.drawable.type_index_bg_right);
                }else {
                    scrollBars[i].setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 显示网络选择对话框
     */
    private void showNetworkSelectDialog() {
        // Dismisses any earlier prompt first, so at most one is on screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        (dialog = new TwoBtnDialog(this, new MyDialogCallback() {
            @Override
            public void confirm() {
                //继续使用非WiFi下载
                SPUtil.setBoolean(AppStoreActivity.this, "no_wifi_download", true);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                // Opens the watch settings screen with the Wi‑Fi setting title passed as the type
                // extra.
                Intent intent = new Intent(AppStoreActivity.this, NewWatchSettingModifyActivity.class);
                intent.putExtra("type", getString(R.string.WIFI_setting));
                startActivity(intent);
            }
        })).setBtnText(R.string.continue_download_cmd, R.string.setting_wifi);
        dialog.setTitle(R.string.settingWarmPrompt);
        dialog.setContent(R.string.download_watch_not_connect_wifi);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setBackDismiss(true);
        // The dialog is shown only while the activity is resumed and not finishing; otherwise it
        // is built but not shown.
        if(!isFinishing() && isResume){
            dialog.show();
        }
    }

    /**
     * Reads the outer activity's fields: typeNames for the count, and for each page the category
     * list, device, DAOs and installed list.
     */
    class AppPagerAdapter extends FragmentStatePagerAdapter {

        public AppPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // Page position gets the catId of category position and the same device key as the
            // category request. It also receives both DAOs and the pager.
            AppListFragment appListFragment = new AppListFragment(pushService,mDeviceModel.deviceId,TextUtils.isEmpty(mDeviceModel.model) ? mDeviceModel.deviceType : mDeviceModel.model,serverWatchAppTypes.get(position).catId,position,dao,localAppDao,pager);
            // Appended so that a watch reply arriving later can reach this page.
            allAppListFragments.add(appListFragment);
            // The watch list and the type list arrive from separate requests in either order, and
            // the pager creates its pages only at its first layout. Each page gets the installed
            // list as it is made: the list the watch reply has filled, or the one it fills later.
            appListFragment.setLocalAppInfoList(localInstallApps);

            return appListFragment;
        }

        @Override
        public int getCount() {
            return typeNames.length;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and cancels pending HTTP requests. shutdown lets tasks already
        // submitted finish but rejects new ones, which is why the watch reply checks isShutdown
        // before submitting.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        AsyncHttpUtil.getClient().cancelAllRequests(true);
        executorService.shutdown();
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly. For
     * {"type":"install","n":-2} the Wi‑Fi prompt opens. A missing n reads as 0 and a missing type
     * reads as an empty string, so both are ignored, and a parse error is printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAppInstallStateChangeEvent(WatchAppInstallStateEvent event) {
        if (event != null) {
            try {
                JSONObject msgJson = new JSONObject(event.data);
                int errCode = msgJson.optInt("n");
                String type = msgJson.optString("type");
                if (type.equals("install")) {
                    if (errCode == -2) {
                        //没有连接WIFI
                        showNetworkSelectDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
