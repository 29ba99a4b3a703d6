/*
 * Shows a watch's geofences on two pages, area and line, and lets the user add one, with both
 * pages driven from one parsed fence list. onCreate builds the pager and then, if online, asks the
 * push service for the device's version numbers. getDataFromServer compares the "geo" version with
 * the one cached in SPUtil and either reuses the fence JSON held on the device model or calls
 * getFenceData to fetch it. Both paths end in refreshFenceList, which fills the three type lists,
 * sets getDataSuc, enables the add button and pushes the lists to the page fragments. Results from
 * child screens replace the lists directly.
 */
package com.dralatro.smartwatch.guard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralatro.adapter.FencePageAdapter;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.DeviceModel;
import com.dralatro.model.FenceModel;
import com.dralatro.model.LocInfoModel;
import com.dralatro.model.ModelUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FenceListActivity extends SwipeBackAppCompatActivity implements View.OnClickListener {

    /**
     * Injected by x.view().inject in onCreate, so it is null until then; setupView keeps it
     * disabled until a fence list parses.
     */
    @ViewInject(R.id.add_fence)
    private TextView addView;
    /**
     * True only while the last string given to initData parsed in full; judgeManager copies it to
     * the add button.
     */
    public boolean getDataSuc = false;

    /**
     * Fences with type 0. Cleared and refilled by initData, or replaced whole by onActivityResult.
     */
    public List<FenceModel> areaModels = new ArrayList<>();
    /**
     * Fences with type 1, shown on the second page.
     */
    public List<FenceModel> lineModels = new ArrayList<>();
    /**
     * Fences with type 2. No page shows these; they only count toward the fence limit checked in
     * onClick.
     */
    public List<FenceModel> polygonModels = new ArrayList<>();

    public DeviceModel mDeviceModel;
    public LocInfoModel mLocInfoModel;

    @ViewInject(R.id.title_text)
    private TextView titleView;
    
    private FencePageAdapter pageAdapter;
    private CustomViewPager mPager;
    private String[] titles;
    // Version response kept until the fence list it announces has been fetched.
    private String pendingVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyStatusBarUtil.setDarkStatusGray(this,true);

        setContentView(R.layout.activity_fence_list);
        x.view().inject(this);
        titleView.setText(R.string.safeFences);
        // 获取activity界面根布局
        View contentView = findViewById(R.id.fence_layout);
        setImmerseLayout(contentView);
        // The intent extra takes priority; the saved copy from onSaveInstanceState is used only
        // when the intent has none, as after the activity is recreated.
        mLocInfoModel = getIntent().getParcelableExtra("LocInfoModel");
        if (mLocInfoModel == null && savedInstanceState != null) {
            mLocInfoModel = savedInstanceState.getParcelable("LocInfoModel");
        }

        // Read before setupView, because initIndicator reads deviceType from it.
        mDeviceModel = swApplication.getDeviceModel();

        // Built before the network check, so the pages and indicator exist even when the method
        // returns early with no connection.
        setupView();

        try {
            if (!NetworkUtil.isNetworkConnect(this)) {
                MyToast.showShortToast(this,getString(R.string.no_connect),null);
                return;
            }
        } catch (NullPointerException exp) {
            exp.printStackTrace();
        }
        if (pushService != null) {
            getDataFromServer();
        } else {
            MyToast.showShortToast(this,getString(R.string.getdata_fail),null);
        }
    }

    /**
     * Rebuilds the three lists from a JSON array of fence objects, sorted by getFenceType. For
     * example, types [0, 2, 1, 5] put one fence in each list and drop the type 5 entry. On any
     * exception the lists keep whatever was added before the failure and getDataSuc becomes false.
     */
    private void initData(String get) {
        try {
            areaModels.clear();
            lineModels.clear();
            polygonModels.clear();
            // A watch without fences may answer with no geo list at all; that is an empty list.
            JSONArray array = TextUtils.isEmpty(get) ? new JSONArray() : new JSONArray(get);
            FenceModel fenceModel;
            int count = array.length();
            for (int i = 0; i < count; i++) {
                fenceModel = new FenceModel(array.optJSONObject(i));
                if (fenceModel.getFenceType() == 0) {
                    areaModels.add(fenceModel);
                } else if (fenceModel.getFenceType() == 1) {
                    lineModels.add(fenceModel);
                } else if (fenceModel.getFenceType() == 2) {
                    polygonModels.add(fenceModel);
                }
            }
            // Reached only after every element was read.
            getDataSuc = true;
        } catch (Exception e) {
            e.printStackTrace();
            getDataSuc = false;
        }


    }

    private void setupView() {
        addView.setEnabled(false);
        addView.setOnClickListener(this);

        // Two titles give two pages, so the page count, the indicator entries and the pages in
        // onClick all use indices 0 and 1.
        titles = new String[]{
                getString(R.string.areafence),
                getString(R.string.linefence)
        };

        pageAdapter = new FencePageAdapter(getSupportFragmentManager(), titles);
        mPager = findViewById(R.id.fence_viewpager);
        mPager.setAdapter(pageAdapter);

        // 初始化指示器
        initIndicator();
    }

    //判读是否可以添加
    private void judgeManager() {
        if (getDataSuc) {
            addView.setEnabled(true);
        } else {
            addView.setEnabled(false);
        }

    }

    /**
     * A fragment getter can return null before the pager has created that page, so each page is
     * updated only if it exists. Polygon fences are never pushed to a page.
     */
    private void notifyAdapter() {
        if (pageAdapter.getAreaFragment() != null)
            pageAdapter.getAreaFragment().updateFenceModelList(areaModels);
        if (pageAdapter.getLineFragment() != null)
            pageAdapter.getLineFragment().updateFenceModelList(lineModels);
    }


    /**
     * Shows the progress dialog, which stays up until refreshFenceList or a getFenceData failure
     * closes it.
     */
    private void getDataFromServer() {
        TaskDialog.getInstance(this).startProgress(R.string.getdata_ing);
        try {
            PushApi.newInstance().getDeviceVersions(pushService.getPushManager(), mDeviceModel.deviceId,
                    new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int ret_c, String ret_m, final String result) {
                            try {
                                JSONObject object = new JSONObject(result).optJSONObject("data");
                                // Cache key is "v" plus user id plus device id, so each user and
                                // device pair has its own version entry. The value is a whole
                                // earlier version response.
                                String chche = SPUtil.getString(FenceListActivity.this, "v" + swApplication.getUserModel().userId + mDeviceModel.deviceId);
                                MyLog.i("dbg","fence --------- " + mDeviceModel.fence);
                                // The whole version response is cached only after the comparison
                                // below: at once when the cached list is used, otherwise once the
                                // fetch succeeds.
                                pendingVersion = result;
                                if (TextUtils.isEmpty(chche)) {
                                    getFenceData();
                                } else {
                                    // Compares the "geo" field under "data" in the cached and new
                                    // responses. A missing or zero cached version forces a fetch.
                                    int oldversion = new JSONObject(chche).optJSONObject("data").optInt("geo");
                                    if (oldversion == 0) {
                                        getFenceData();
                                    } else {
                                        int newversion = object.optInt("geo");
                                        // Example: cached geo 5, new geo 5, and a non-empty fence
                                        // string on the device model means the stored list is
                                        // reused without a request. New geo 6 fetches. So does an
                                        // empty fence string, whatever the versions.
                                        if (newversion <= oldversion) {//电子围栏版本号
                                            if (TextUtils.isEmpty(mDeviceModel.fence)) {
                                                getFenceData();
                                            } else {
                                                // The cached path commits the new version at once
                                                // and clears pendingVersion, so a later fetch will
                                                // not store it again.
                                                pendingVersion = null;
                                                SPUtil.setString(FenceListActivity.this, "v" + swApplication.getUserModel().userId + mDeviceModel.deviceId, result);
                                                refreshFenceList(mDeviceModel.fence);
                                            }
                                        } else {
                                            getFenceData();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                getFenceData();
                            }

                        }

                        @Override
                        public void pushFail(String cmd, String serial, int ret_c, String ret_m) {
                            getFenceData();
                        }
                    });

        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }
    
    /**
     * Requests the device's "geo" value. On success it stores the list, commits the pending
     * version and refreshes the pages. On failure it closes the progress dialog and shows a tip.
     */
    private void getFenceData(){
        try {
            PushApi.newInstance().getDeviceInfoWithKey(
                    pushService.getPushManager(),  mDeviceModel.deviceId, "geo",
                    new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int ret_c, String ret_m, final String result) {
                            TaskDialog.getInstance(FenceListActivity.this).success();
                            try {
                                // The fence list is read from ret_m, not result. It is a JSON
                                // object whose "geo" field holds the list as a string, and
                                // optString gives an empty string when the field is missing.
                                JSONObject json = new JSONObject(ret_m);
                                
                                String geo = json.optString("geo");

                                MyLog.i("------------suc = " + geo);
                                
                                // Stores the fetched list under "fence" through the push service
                                // before the version is cached, so a version is written only after
                                // its list has been saved.
                                pushService.saveDevInfo(mDeviceModel.deviceId, "fence", geo);
                                if (pendingVersion != null) {
                                    // Written only when this fetch followed a version check. If
                                    // the fetch fails, the old cached version stays, and the next
                                    // visit compares against it and fetches again.
                                    SPUtil.setString(FenceListActivity.this, "v" + swApplication.getUserModel().userId + mDeviceModel.deviceId, pendingVersion);
                                    pendingVersion = null;
                                }

                                refreshFenceList(geo);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                TaskDialog.getInstance(FenceListActivity.this)
                                        .startGapTips(getString(R.string.getdata_fail));
                            }
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int ret_c, String ret_m) {
                            TaskDialog.getInstance(FenceListActivity.this).success();
                            TaskDialog.getInstance(FenceListActivity.this)
                                    .startGapTips(getString(R.string.getdata_fail));
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException exp) {
            exp.printStackTrace();
            TaskDialog.getInstance(FenceListActivity.this).success();
            TaskDialog.getInstance(FenceListActivity.this).startGapTips(getString(R.string.systemBusyTryAgainLater));
        }
    }
    
    /**
     * This is shared by the cached path and the fetched path. It parses the JSON into the three
     * lists and pushes them to the fragments. The add button is enabled only when the data
     * parses.
     */
    public void refreshFenceList(String jsonStr){
        TaskDialog.getInstance(this).success();
        // Reloaded in case it was cleared, because the fence string is stored on it below.
        if (mDeviceModel == null) {
            mDeviceModel = swApplication.getDeviceModel();
        }
        // Keeps the shown list on the device model, so the next version check can reuse it when
        // the version has not changed.
        mDeviceModel.fence = jsonStr;
        initData(jsonStr);
        // initData sets getDataSuc from the parse result, so the add button is enabled only while
        // the last list parsed in full.
        judgeManager();

        notifyAdapter();

        TaskDialog.getInstance(this).success();
        if (!getDataSuc) {
            TaskDialog.getInstance(this).startGapTips(getString(R.string.getdata_fail));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("-------------onActivityResult");
        if(data == null) {
            return;
        }
        if ((resultCode == 1 || resultCode == 2 || resultCode == 3) && data != null) {
            try {
                // Result codes 1, 2 and 3 all carry the three lists as serializable extras "list",
                // "list1" and "list2". They replace the current lists by reference, and a missing
                // extra becomes an empty list. A wrong extra type throws ClassCastException, which
                // the catch below swallows, leaving any lists already assigned. getDataSuc and
                // mDeviceModel.fence are not changed here.
                areaModels = (List<FenceModel>) data.getSerializableExtra("list");
                lineModels = (List<FenceModel>) data.getSerializableExtra("list1");
                polygonModels = (List<FenceModel>) data.getSerializableExtra("list2");
                
                if (areaModels == null) {
                    areaModels = (new ArrayList<FenceModel>());
                }
                if (lineModels == null) {
                    lineModels = (new ArrayList<FenceModel>());
                }
                if (polygonModels == null) {
                    polygonModels = (new ArrayList<FenceModel>());
                }

                Log.i("","==============---areaModels.size = "
                        + areaModels.size() + "---lineModels = " + lineModels.size()+"----polygonModels = "+polygonModels.size());
                notifyAdapter();
                
                Log.i("","==============---notifyDataSetChanged");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Time of the last accepted add click, in milliseconds since the epoch.
     */
    private long clickTime = 0;
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.add_fence) {//添加电子围栏
            MyLog.i("dbg","add --------------fence onClick -------- ");
            try {
                // Clicks within 800 ms of the last accepted one are ignored. The time updates only
                // on accepted clicks: a click at 1000 ms, then 1500 (ignored) and 1900 (900 ms
                // later, accepted).
                long twoClickTime = System.currentTimeMillis() - clickTime;
                if (twoClickTime < 800) {
                    return;
                } else {
                    clickTime = System.currentTimeMillis();
                }

                // The limit is checked across all three lists, polygons included, before any page
                // handles the click.
                if (ModelUtil.isFenceCountMax(areaModels, lineModels, polygonModels)) {
                    MyToast.showLongToast(FenceListActivity.this, R.string.fence_count_max,null);
                    return;
                }

                // These devices have only the area page (initIndicator hides the tabs and locks
                // swiping), so the click always goes to the area fragment. Other devices send it
                // to whichever page is showing.
                if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
                    if (pageAdapter.getAreaFragment() != null) {
                        pageAdapter.getAreaFragment().btnOnClick(v);
                    }
                } else {
                    if (mPager.getCurrentItem() == 0) {
                        if (pageAdapter.getAreaFragment() != null) {
                            pageAdapter.getAreaFragment().btnOnClick(v);
                        }
                    } else if (mPager.getCurrentItem() == 1) {
                        if (pageAdapter.getLineFragment() != null) {
                            pageAdapter.getLineFragment().btnOnClick(v);
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
                TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
            }
        }
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so that onCreate can restore it when the recreated intent lacks the extra.
        outState.putParcelable("LocInfoModel", mLocInfoModel);

        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {

        MagicIndicator indicator = findViewById(R.id.indicator_sport);
        indicator.setBackgroundResource(R.drawable.round_indicator_bg);
        int padding = getResources().getDimensionPixelOffset(R.dimen.sport_navigator_padding);
        indicator.setPadding(padding, padding, padding, padding);

        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly over the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(titles[index]);
                clipPagerTitleView.setTextColor(ContextCompat.getColor(context,R.color.sport_navigator_text_nor));
                clipPagerTitleView.setClipColor(ContextCompat.getColor(context,R.color.sport_navigator_text_sel));
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                float height = context.getResources().getDimension(R.dimen.sport_navigator_height);
                float padding = context.getResources().getDimension(R.dimen.sport_navigator_padding);
                float radius = context.getResources().getDimension(R.dimen.sport_navigator_radius);
                // The line fills the strip's height less the padding on each side. For example, a
                // 40 px strip with 4 px padding gives a 32 px line.
                linePagerIndicator.setLineHeight(height - padding * 2);
                linePagerIndicator.setRoundRadius(radius);
                linePagerIndicator.setColors(context.getResources().getColor(R.color.sport_navigator_indicator));
                return linePagerIndicator;

            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, mPager);

        // Must come after bind. It hides the whole strip, stops swiping and renames the screen, so
        // only page 0 (area) can be reached.
        if (StringUtil.isW7OrMore(mDeviceModel.deviceType)) {
            findViewById(R.id.ll_indicator).setVisibility(View.GONE);
            mPager.setScanScroll(false);
            titleView.setText(R.string.areafence);
        }
    }
}
