/*
 * Shows per-app usage time reported for the current watch, with a "today" tab and a "last three
 * days" tab over one ListView. Each tab has its own cached list; onCreate fetches today's data
 * through PushApi, and clickDayTab points the adapter at one of the two lists, fetching a list
 * only when it is empty or a refresh is forced. Every successful response goes through
 * handleRecordData, which rebuilds the matching list from the JSON "stat" object, sorts it by use
 * time and sets the empty-state view for whichever tab is current. The tab strip appears twice, as
 * a list header and as a pinned title layout that onScroll shows once the header leaves the top,
 * so every tab switch restyles both. An AppStateUpdateEvent, received between registration in
 * onCreate and removal in onDestroy, refreshes today's list while that tab is showing.
 */
package com.dralatro.smartwatch.watchfunction;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.AppStateUpdateEvent;
import com.dralatro.model.AppIconAndNameInfo;
import com.dralatro.model.AppStat;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppRecordActivity extends SwipeBackAppCompatActivity implements View.OnClickListener,AbsListView.OnScrollListener{

    private static final String TAG = AppRecordActivity.class.getCanonicalName();

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.layout_today_tab)
    private View todayTab;
    @ViewInject(R.id.layout_three_tab)
    private View lastThreeTab;

    @ViewInject(R.id.layout_today)
    private TextView todayTv;
    @ViewInject(R.id.layout_last_three_day)
    private TextView threeDayTv;

    @ViewInject(R.id.app_record_list)
    private ListView mRecordListView;
    /**
     * Holds a reference to one of the two lists below, not a copy, so clearing and refilling that
     * list in handleRecordData changes the rows once notifyDataSetChanged runs.
     */
    private RecordAdapter mAdapter;

    @ViewInject(R.id.no_data)
    private View mNoDtaLayout;

    @ViewInject(R.id.title_layout)
    private View titleLayout;

    private View titleTodayTab;
    private TextView titleTodayTv;
    private View titleThreedayTab;
    private TextView titleThreedayTv;

    /**
     * Per-tab caches; an empty list is treated as not loaded, so a tab whose last fetch failed or
     * returned no entries is fetched again on its next selection.
     */
    private List<AppStat> mTodayData;
    private List<AppStat> mThreeDayData;

    private boolean isGettingData = false;

    private final int TODAY = 0x00;
    private final int THREE_DAY = 0x01;

    /**
     * Decides which cached list the adapter and the no-data view follow; the async callbacks
     * compare against it because the user may switch tabs before a response arrives.
     */
    private int currentDataIndex = TODAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_record);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        EventBus.getDefault().register(this);
        x.view().inject(this);
        setImmerseLayout(findViewById(R.id.app_record_layout));
        titleView.setText(R.string.app_record);

        // Created before the adapter receives mTodayData, so getCount never reads a null list, and
        // before any request can reach handleRecordData, which clears and fills them.
        mTodayData = new ArrayList<>();
        mThreeDayData = new ArrayList<>();

        // List header that repeats the day tabs; the pinned title layout shows once it scrolls away
        View titleView = getLayoutInflater().inflate(R.layout.record_layout_title, null, false);
        titleTodayTv = (TextView) titleView.findViewById(R.id.today);
        titleTodayTab = titleView.findViewById(R.id.today_tab);
        titleThreedayTv = (TextView) titleView.findViewById(R.id.last_three_day);
        titleThreedayTab = titleView.findViewById(R.id.three_tab);

        // Clicks on the header's copy of the tabs; the three-day branch of clickDayTab does not
        // read needUpdate, so this click behaves like the pinned tab's click in onClick.
        titleView.findViewById(R.id.today_title_tab).setOnClickListener(v -> {
            clickDayTab(true, false, false);
        });
        titleView.findViewById(R.id.last_three_day_tab).setOnClickListener(v -> {
            clickDayTab(false, true, false);
        });
        // The pinned title layout's copies of the tabs are routed through onClick.
        findViewById(R.id.layout_today_title_tab).setOnClickListener(this);
        findViewById(R.id.layout_last_three_day_tab).setOnClickListener(this);

        ImageView recordImg = (ImageView) titleView.findViewById(R.id.app_record_img);
        ScreenUtils.fixImageSizeByScreenWidth(552, 1015,recordImg);

        // The adapter starts on the still-empty today list; the header is added after setAdapter
        // and takes list position 0, which onScroll relies on.
        mAdapter = new RecordAdapter();
        mAdapter.setData(mTodayData);
        mRecordListView.setAdapter(mAdapter);
        mRecordListView.addHeaderView(titleView);
        mRecordListView.setOnScrollListener(this);

        // The progress dialog stays up until a callback closes it with success or a tip; if the
        // call itself throws one of the caught errors, it is closed with a generic try-again tip
        // instead.
        TaskDialog.getInstance(_this).startProgress(R.string.getdata_ing);
        try {
            // In this file the flag after the date is true for every today request and false for
            // the three-day request; the flag after that is true only in this call.
            String date = MyTimeUtils.stampToDate(System.currentTimeMillis());
            PushApi.newInstance().getDeviceRecordData(pushService.getPushManager(), swApplication.getUserModel().current,
                    date, true, true, new PushInterface() {

                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.i(TAG, "getDeviceRecordData today pushSuc ------- " + result);
                            handleRecordData(data, true);
                            // The today list is filled even if the user has switched tabs
                            // meanwhile; the adapter is pointed at it only while today is current,
                            // and notifyDataSetChanged then redraws whichever list is shown.
                            if (currentDataIndex == TODAY) {
                                mAdapter.setData(mTodayData);
                            }
                            mAdapter.notifyDataSetChanged();
                            TaskDialog.getInstance(_this).success();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            MyLog.i(TAG, "getDeviceRecordData pushFail ------- " + errorMsg);
                            TaskDialog.getInstance(_this).successGapTipsProgress(errorMsg, false);
                        }
                    });
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
        }
    }

    /**
     * Bound to the back view by xUtils when x.view().inject runs in onCreate.
     */
    @Event(R.id.tvback)
    private void tvbackOnClick(View v){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_today_title_tab:
                clickDayTab(true, false, false);
                break;
            case R.id.layout_last_three_day_tab:
                clickDayTab(false, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Switches tabs and restyles both strips: the chosen tab's underline view visible and its
     * label in the highlight colour, the other's underline invisible and its label dimmed.
     * Choosing the tab that is already current does nothing, except today with isNotify true; for
     * today, needUpdate forces a refetch, and in this file it is true only together with isNotify,
     * from onAppStateUpdateEvent.
     */
    private void clickDayTab(boolean isToday, boolean needUpdate, boolean isNotify) {
        if (isToday) {
            // Example: on the today tab, tapping today again returns here, while an app state
            // event passes isNotify true and goes on to the refetch below.
            if (currentDataIndex == TODAY && !isNotify) return;
            currentDataIndex = TODAY;
            todayTab.setVisibility(View.VISIBLE);
            lastThreeTab.setVisibility(View.INVISIBLE);
            todayTv.setTextColor(Color.parseColor("#12b7f5"));
            threeDayTv.setTextColor(Color.parseColor("#de000000"));
            titleTodayTab.setVisibility(View.VISIBLE);
            titleThreedayTab.setVisibility(View.INVISIBLE);
            titleTodayTv.setTextColor(Color.parseColor("#12b7f5"));
            titleThreedayTv.setTextColor(Color.parseColor("#de000000"));

            // This refetch shows no progress dialog and only logs a failure. Until a response
            // arrives, the adapter keeps the list it held, including the three-day list when
            // coming from that tab, and the no-data view is not updated.
            if (needUpdate || (mTodayData == null || mTodayData.size() == 0)) {
                try {
                        String date = MyTimeUtils.stampToDate(System.currentTimeMillis());
                        PushApi.newInstance().getDeviceRecordData(pushService.getPushManager(), swApplication.getUserModel().current,
                                date, true, false, new PushInterface() {

                                    @Override
                                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                        MyLog.i(TAG, "getDeviceRecordData today pushSuc ------- " + result);
                                        handleRecordData(data, true);
                                        if (currentDataIndex == TODAY) {
                                            mAdapter.setData(mTodayData);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                        MyLog.i(TAG, "getDeviceRecordData pushFail ------- " + errorMsg);
                                    }
                                });
                } catch (NoClassDefFoundError | NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                // Cached path: currentDataIndex was set to TODAY above, so the empty-state check
                // here follows the today list.
                mAdapter.setData(mTodayData);
                mAdapter.notifyDataSetChanged();
                if (currentDataIndex == TODAY) {
                    if (mTodayData.size() == 0) {
                        mNoDtaLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoDtaLayout.setVisibility(View.GONE);
                    }
                } else if (currentDataIndex == THREE_DAY) {
                    if (mThreeDayData.size() == 0) {
                        mNoDtaLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoDtaLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (currentDataIndex == THREE_DAY) return;
            currentDataIndex = THREE_DAY;
            todayTab.setVisibility(View.INVISIBLE);
            lastThreeTab.setVisibility(View.VISIBLE);
            threeDayTv.setTextColor(Color.parseColor("#12b7f5"));
            todayTv.setTextColor(Color.parseColor("#de000000"));
            titleTodayTab.setVisibility(View.INVISIBLE);
            titleThreedayTab.setVisibility(View.VISIBLE);
            titleThreedayTv.setTextColor(Color.parseColor("#12b7f5"));
            titleTodayTv.setTextColor(Color.parseColor("#de000000"));

            // Fetched only when empty; once loaded, the three-day list is reused for the rest of
            // the screen's life, since no click or event forces it to refresh.
            if (mThreeDayData == null || mThreeDayData.size() == 0) {
                // Unlike the today refetch, this request shows a progress dialog and reports a
                // failure as a tip.
                TaskDialog.getInstance(_this).startProgress(R.string.avatar_updateing);
                try {
                        String date = MyTimeUtils.stampToDate(System.currentTimeMillis());
                        PushApi.newInstance().getDeviceRecordData(pushService.getPushManager(), swApplication.getUserModel().current,
                                date, false, false, new PushInterface() {

                                    @Override
                                    public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                        MyLog.i(TAG, "getDeviceRecordData three pushSuc ------- " + result);
                                        // Mirrors the today callback: the list is filled
                                        // regardless, and the adapter switches to it only if
                                        // three-day is still current.
                                        handleRecordData(data, false);
                                        if (currentDataIndex == THREE_DAY) {
                                            mAdapter.setData(mThreeDayData);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        TaskDialog.getInstance(_this).success();

                                    }

                                    @Override
                                    public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                        MyLog.i(TAG, "getDeviceRecordData pushFail ------- " + errorMsg);
                                        TaskDialog.getInstance(_this).successGapTipsProgress(errorMsg, false);
                                    }
                                });
                }  catch (NoClassDefFoundError | NullPointerException e) {
                        e.printStackTrace();
                        TaskDialog.getInstance(_this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                    }
            } else {
                mAdapter.setData(mThreeDayData);
                mAdapter.notifyDataSetChanged();
                if (mThreeDayData.size() == 0) {
                    mNoDtaLayout.setVisibility(View.VISIBLE);
                } else {
                    mNoDtaLayout.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Rebuilds the today list (day true) or the three-day list from a response whose "stat" object
     * maps each package name to a use time, e.g. {"stat":{"a":300,"b":1200,"c":60}} gives entries
     * b, a, c. If data is not valid JSON or has no "stat" object, the list keeps its previous
     * entries; otherwise it is cleared first, so a repeated response replaces rather than appends.
     */
    private void handleRecordData(String data, boolean day) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject statObject = jsonObject.optJSONObject("stat");
            if (statObject != null) {
                Iterator<String> it = statObject.keys();
                if (it != null) {
                    if (day) {
                        mTodayData.clear();
                    } else {
                        mThreeDayData.clear();
                    }
                    while (it.hasNext()) {
                        String pkgname = it.next();
                        // optInt yields 0 for a value that is not a number and cannot be parsed as
                        // one, so such an entry is still listed with zero time.
                        int time = statObject.optInt(pkgname);
                        AppStat appStat = new AppStat();
                        appStat.pkgName = pkgname;
                        appStat.useTime = time;
                        // Icon and name are first set from the package name; iconUrl, localIconUrl
                        // and name are then overwritten by a database entry looked up by package
                        // name, or failing that by alias, and with neither match the defaults
                        // stay.
                        appStat.setIcon(pkgname);
                        appStat.setName(pkgname);
                        AppIconAndNameInfo watchApp = SWApplication.getMyDbUtils().getWatchAppIconByPkgName(pkgname);
                        if (watchApp != null) {
                            appStat.iconUrl = watchApp.url;
                            appStat.localIconUrl = watchApp.icon;
                            appStat.name = watchApp.name;
                        } else {
                            AppIconAndNameInfo localApp = SWApplication.getMyDbUtils().getWatchAppIconByAlias(pkgname);
                            if (localApp != null) {
                                appStat.iconUrl = localApp.url;
                                appStat.localIconUrl = localApp.icon;
                                appStat.name = localApp.name;
                            }
                        }
                        MyLog.i(TAG, "--------------- app record data -- " + appStat.toString());
                        if (day) {
                            mTodayData.add(appStat);
                        } else {
                            mThreeDayData.add(appStat);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sorting runs even after a parse failure, so the list leaves here in descending use-time
        // order either way.
        if (day) {
            Collections.sort(mTodayData, new AppStatTimeComparator());
        } else {
            Collections.sort(mThreeDayData, new AppStatTimeComparator());
        }
        // The empty-state view follows the current tab, not the list just parsed, because the
        // response may belong to a tab that is no longer shown.
        if (currentDataIndex == TODAY) {
            if (mTodayData.size() == 0) {
                mNoDtaLayout.setVisibility(View.VISIBLE);
            } else {
                mNoDtaLayout.setVisibility(View.GONE);
            }
        } else if (currentDataIndex == THREE_DAY) {
            if (mThreeDayData.size() == 0) {
                mNoDtaLayout.setVisibility(View.VISIBLE);
            } else {
                mNoDtaLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header counts as position 0, so the pinned tabs appear as soon as the header is no
        // longer the first visible item and hide again on scrolling back to the top.
        if (firstVisibleItem != 0) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    // Sorts by use time, longest first
    class AppStatTimeComparator implements Comparator<AppStat> {

        /**
         * Uses explicit comparisons rather than subtraction; equal times return 0, and since
         * Collections.sort is stable, ties keep the order in which the keys were read. Example:
         * 1200 against 300 returns -1, putting 1200 first.
         */
        @Override
        public int compare(AppStat appStat, AppStat t1) {
            if (appStat.useTime > t1.useTime) {
                return -1;
            } else if (appStat.useTime < t1.useTime) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Renders whichever list setData last received; setData must run before the ListView asks for
     * getCount, which reads the list without a null check.
     */
    private class RecordAdapter extends BaseAdapter {
        List<AppStat> appStats;

        public void setData(List<AppStat> data) {
            appStats = data;
        }

        @Override
        public int getCount() {
            return appStats.size();
        }

        /**
         * Returns the position itself, not the AppStat at that position.
         */
        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_app_stat, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.time = (TextView) view.findViewById(R.id.time);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // For a position past the end of the list, the recycled or freshly inflated row is
            // returned unchanged.
            if (i < appStats.size()) {
                AppStat appStat = appStats.get(i);
                // The remote iconUrl is loaded only when both iconUrl and localIconUrl are
                // non-empty; otherwise appStat.icon itself is loaded. In both cases appStat.icon
                // is the placeholder and the error image.
                if (TextUtils.isEmpty(appStat.iconUrl) || TextUtils.isEmpty(appStat.localIconUrl)) {
                    Glide.with(_this)
                            .load(appStat.icon)
                            .placeholder(appStat.icon)
                            .error(appStat.icon)
                            .into(viewHolder.icon);
                } else {
                    Glide.with(_this)
                            .load(appStat.iconUrl)
                            .placeholder(appStat.icon)
                            .error(appStat.icon)
                            .into(viewHolder.icon);
                }
                viewHolder.name.setText(appStat.name);
                // Use time is formatted by MyTimeUtils.secondToOtherUnit with the activity as
                // context.
                viewHolder.time.setText(MyTimeUtils.secondToOtherUnit(AppRecordActivity.this, appStat.useTime));
            }

            return view;
        }

        class ViewHolder {
            ImageView icon;
            TextView name;
            TextView time;
        }
    }


    /**
     * Unregisters the subscriber registered in onCreate so events stop reaching a finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; refreshes only while today is current, passing isNotify to get
     * past clickDayTab's early return and needUpdate to force a silent refetch, and leaves the
     * three-day list as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStateUpdateEvent(AppStateUpdateEvent event) {
        if (event != null && currentDataIndex == TODAY) {
            clickDayTab(true, true, true);
        }
    }
}
