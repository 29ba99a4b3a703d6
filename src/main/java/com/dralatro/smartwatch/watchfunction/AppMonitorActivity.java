/*
 * Shows the watch's app control list in two sections, system functions and store apps, each row
 * with a switch that turns the app on or off on the watch. onCreate first requests store icon
 * data, and whether that succeeds or fails, getMonitorAppList sends a push request. dealMonitorApp
 * then parses the reply into systemApps and thirdPartApp, and MonitorAppAdapter maps those two
 * lists, plus header rows, onto list positions. The isGettingData flag keeps a second list request
 * from starting while one is pending. Toggling a switch pushes the new state for that app's key
 * and records it on the MonitorApp once the push reports back.
 */
package com.dralatro.smartwatch.watchfunction;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.model.AppIconAndNameInfo;
import com.dralatro.model.AppStoreIconModel;
import com.dralatro.model.MonitorApp;
import com.dralatro.model.WatchApp;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.SWApplication;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.dralatro.util.SPUtil;
import com.dralatro.util.ScreenUtils;
import com.dralatro.util.StringUtil;
import com.dralatro.widget.ShSwitchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Uses swApplication, pushService and _this, which it inherits, for the current device model, the
 * push channel and the context passed to dialogs and image loading.
 */
public class AppMonitorActivity extends SwipeBackAppCompatActivity {
    private static final String TAG = AppMonitorActivity.class.getName();
    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.monitor_app_list)
    private RecyclerView mMonitorAppList;

    /**
     * Stays null until the store icon request started in onCreate calls back, and is never created
     * when there is no network at start.
     */
    private MonitorAppAdapter mAdapter;

    /**
     * Made visible when there is nothing to list: no network at start, an empty reply, a failed
     * request with no system apps, or malformed data with both lists empty.
     */
    @ViewInject(R.id.no_data_layout)
    private View mNoDtaLayout;
    /**
     * Backs adapter rows 1 to systemApps.size(); it is cleared before every list request and
     * refilled only by dealMonitorApp.
     */
    private List<MonitorApp> systemApps = new ArrayList<>();
    /**
     * Backs the rows after the second header; when it is empty the adapter drops the store section
     * and its item count shrinks by one.
     */
    private List<MonitorApp> thirdPartApp = new ArrayList<>();
    /**
     * Filled once from the store icon request; while it stays empty, store app names and icons
     * come only from the local icon table.
     */
    private List<AppStoreIconModel> appStoreIconModels = new ArrayList<>();

    /**
     * Set when a list request or the server name refresh starts, and cleared in their callbacks
     * and in the catch path, so a getMonitorAppList call made meanwhile returns at once.
     */
    private boolean isGettingData = false;

    /**
     * 返回
     */
    @Event(R.id.tvback)
    private void tvbackOnClick(View view) {
        this.finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_monitor_app);
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        setImmerseLayout(findViewById(R.id.setting_modify_layout));
        this.titleView.setText(R.string.app_limit);
        this.mMonitorAppList.setLayoutManager(new LinearLayoutManager(this));

        // Without a connection no request is made, no adapter is attached and only the no-data
        // layout shows.
        if (NetworkUtil.isNetworkConnect(this)) {
            // Sends the device model when it is set, otherwise the device type. Both callbacks
            // load the list and then attach the adapter, so a failed icon request only leaves
            // appStoreIconModels empty and the local table is used instead.
            AsyncHttpUtil.getAppIconFromAppStoreNewServer(this, TextUtils.isEmpty(swApplication.getDeviceModel().model) ? swApplication.getDeviceModel().deviceType : swApplication.getDeviceModel().model, new AsyncHttpUtil.PushResultListener<AppStoreIconModel>() {
                @Override
                public void onSucceed(List<AppStoreIconModel> responseObject) {
                    appStoreIconModels.addAll(responseObject);
                    getMonitorAppList();
                    mAdapter = new MonitorAppAdapter();
                    mMonitorAppList.setAdapter(mAdapter);
                }

                @Override
                public void onFail(String response) {
                    getMonitorAppList();
                    mAdapter = new MonitorAppAdapter();
                    mMonitorAppList.setAdapter(mAdapter);
                }
            });

            // Refreshes the icon configuration at most once per 900000 ms, that is 15 minutes,
            // measured from the time stored under the "getIconTime" key.
            if (SPUtil.isOverTime(this, "getIconTime", 900000L)) {
                // The boolean argument tells the request whether the lower-cased device type
                // contains "a9".
                AsyncHttpUtil.getAppIconConfigFromServer(this, swApplication.getDeviceModel().deviceType.toLowerCase().contains("a9"), new AsyncHttpUtil.GetServerCallback() {
                    @Override
                    public void onSucceed(int code, JSONObject response) {
                        // The time is stored only on success, so a failed request does not restart
                        // the 15-minute window.
                        SPUtil.setActionTime(AppMonitorActivity.this, "getIconTime");
                        MyLog.i(TAG, "getAppIconConfigFromServer -------- onSucceed " + response);
                        if (response != null) {
                            // A reply without a version field is recorded as "1.0.0"; the icons
                            // are saved before the version is written.
                            String version = response.optString("version", "1.0.0");
                            AsyncHttpUtil.saveAllWatchAppIconToLocal(response);
                            SPUtil.setString(_this, "icon_version", version);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        Log.i(TAG, "getAppIconConfigFromServer -------- onFail " + errorMsg);
                    }
                });
            }
        } else {
            mNoDtaLayout.setVisibility(View.VISIBLE);
        }
    }

    //读取监控应用
    /*
        将监控应用分为系统应用及第三方应用两部分，存放到两个列表里面进行显示
     */
    private void getMonitorAppList() {
        // Returns without touching the lists or the dialog while an earlier request is still
        // pending.
        if (isGettingData) {
            return;
        }
        // Both lists are emptied before the request is sent, so rows from an earlier load do not
        // mix with the new reply.
        if (systemApps != null) {
            systemApps.clear();
            thirdPartApp.clear();
        } else {
            systemApps = new ArrayList<>();
            thirdPartApp = new ArrayList<>();
        }
        // The progress dialog opened here is closed or replaced by a tip in the callbacks below,
        // or by the busy tip in the catch path.
        TaskDialog.getInstance(_this).startProgress(R.string.getdata_ing);
        isGettingData = true;
        mNoDtaLayout.setVisibility(View.GONE);
        try {
            // The push request asks for the control list of the current device id; its reply
            // arrives through the PushInterface callbacks.
            PushApi.newInstance().getAppCtlList(pushService.getPushManager(), swApplication
                    .getDeviceModel().deviceId, new PushInterface() {
                @Override
                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                    MyLog.i(TAG, "AppMonitorActivity ------- getMonitorAppList pushSuc = " + result);
                    // Cleared on every reply whatever its code, before any parsing.
                    isGettingData = false;
                    // Only a code of 0 carries data that gets parsed. Any other value
                    // just closes the dialog and updates the no-data layout.
                    if (code == 0) {
                        dealMonitorApp(data);
                    } else {
                        TaskDialog.getInstance(_this).success();
                        if (systemApps.size() == 0) {
                            mNoDtaLayout.setVisibility(View.VISIBLE);
                        } else {
                            mNoDtaLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                    MyLog.i(TAG, "AppMonitorActivity ------- getMonitorAppList pushFail = " + errorMsg);
                    isGettingData = false;
                    // The failure tip and the no-data layout appear only while no system apps are
                    // listed.
                    if (systemApps.size() == 0) {
                        TaskDialog.getInstance(_this).successGapTipsProgress(R.string.getdata_fail, false);
                        mNoDtaLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoDtaLayout.setVisibility(View.GONE);
                    }
                }
            });

        } catch (NoClassDefFoundError | NullPointerException error) {
            error.printStackTrace();
            // Clearing the flag lets a later call try again after the push call could not be made
            // at all.
            isGettingData = false;
            TaskDialog.getInstance(this).successGapTips(R.string.systemBusyTryAgainLater);
        }
    }

    /**
     * Linear scan that returns the first entry whose pkgName equals pkg, or null when the list is
     * empty or nothing matches. Example: with entries for "a.b" and "c.d", asking for "c.d"
     * returns the second entry and "e.f" returns null.
     */
    private AppStoreIconModel getAppIconInfoByPkgName(String pkg) {
        if (appStoreIconModels.size() == 0) {
            return null;
        }
        AppStoreIconModel app = null;
        for (AppStoreIconModel item : appStoreIconModels) {
            if (item.pkgName.equals(pkg)) {
                app = item;
                break;
            }
        }
        return app;
    }

    //解析服务器返回的数据
    private void dealMonitorApp(String data) {
        // A null or empty reply ends the load with the no-data layout shown and the adapter left
        // untouched.
        if (TextUtils.isEmpty(data)) {
            TaskDialog.getInstance(_this).success();
            mNoDtaLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (thirdPartApp == null) {
            thirdPartApp = new ArrayList<>();
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The reply is an object with optional "system" and "thirdparty" objects keyed by app
            // key or package name; a missing section is simply skipped.
            JSONObject systemJsonObject = jsonObject.optJSONObject("system");

            if (systemJsonObject != null) {
                Iterator<String> names = systemJsonObject.keys();
                if (names != null) {
                    while (names.hasNext()) {
                        String name = names.next();
                        MonitorApp app = new MonitorApp();
                        // The key starts as icon, name and row key; the lookups below may replace
                        // the name and icons, but the key stays what is sent when the switch is
                        // toggled.
                        app.setIcon(name);
                        app.setName(name);
                        app.setKey(name);
                        // Name and icons come from the local table, first by alias and then by
                        // package name; when neither matches, MonitorApp.getLocalName supplies the
                        // name alone.
                        AppIconAndNameInfo nameInfo = SWApplication.getMyDbUtils().getWatchAppIconByAlias(name);
                        if (nameInfo != null) {
                            app.setIconUrl(nameInfo.url);
                            app.setLocalIcon(nameInfo.icon);
                            app.setName(nameInfo.name);
                        } else {
                            AppIconAndNameInfo nameInfo2 = SWApplication.getMyDbUtils().getWatchAppIconByPkgName(name);
                            if (nameInfo2 != null) {
                                app.setIconUrl(nameInfo2.url);
                                app.setLocalIcon(nameInfo2.icon);
                                app.setName(nameInfo2.name);
                            } else {
                                app.setName(app.getLocalName(name));
                            }
                        }

                        // Entries that end with no displayable name are dropped and never reach
                        // systemApps.
                        if (TextUtils.isEmpty(app.getName(true))) {
                            continue;
                        }
                        try {
                            // Only a nested object sets the flag, and only "enabled": 1 counts as
                            // on; any other value, or a value that is not an object, leaves
                            // MonitorApp's default.
                            if (systemJsonObject.optJSONObject(name) != null) {
                                app.setEnabled(systemJsonObject.optJSONObject(name).optInt("enabled") == 1);
                            }
                            if (systemApps != null) {
                                app.setSystemApp(true);
                                systemApps.add(app);
                            }
                        } catch (Exception e) {
                            // An exception in one entry closes the progress dialog, but the loop
                            // goes on with the next key.
                            TaskDialog.getInstance(_this).success();
                            e.printStackTrace();
                        }
                    }
                }
            }
            JSONObject thirdpartyJsonObject = jsonObject.optJSONObject("thirdparty");
            if (thirdpartyJsonObject != null) {
                Iterator<String> names = thirdpartyJsonObject.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    // This package never appears in the store section.
                    if (name.equals("com.dralatro.alarmclock")) {
                        continue;
                    }
                    // Keys whose value is not an object are skipped entirely.
                    JSONObject jsonObject1 = thirdpartyJsonObject.optJSONObject(name);
                    if (jsonObject1 != null) {
                        MonitorApp app = new MonitorApp();
                        app.setPkgName(name);
                        app.setName(jsonObject1.optString("name"));
                        app.setIconUrl(jsonObject1.optString("icon"));
                        // With no icon URL the package name is stored as the icon; the binder
                        // later treats values starting with "com." or "cn." as package names
                        // rather than URLs.
                        if (TextUtils.isEmpty(app.getIconUrl())) {
                            app.setIcon(name);
                        }
                        app.setEnabled(jsonObject1.optInt("enabled") == 1);
                        app.setTraffic(jsonObject1.optInt("traffic"));
                        // The deny list is kept as its JSON text, and only when it has at least
                        // one element.
                        JSONArray denyArray = jsonObject1.optJSONArray("deny");
                        if (denyArray != null && denyArray.length() != 0) {
                            app.setDeny(denyArray.toString());
                        }
                        // Lookup order: the store icon list when it has entries (URL and name
                        // only), otherwise or on no match the local table by package name (URL,
                        // local icon and name). When nothing matches, the name and icon URL from
                        // the reply stay.
                        if (appStoreIconModels.size() == 0) {
                            AppIconAndNameInfo nameInfo2 = SWApplication.getMyDbUtils().getWatchAppIconByPkgName(name);
                            if (nameInfo2 != null) {
                                app.setIconUrl(nameInfo2.url);
                                app.setLocalIcon(nameInfo2.icon);
                                app.setName(nameInfo2.name);
                            }
                        } else {
                            AppStoreIconModel api = getAppIconInfoByPkgName(app.getPkgName());
                            if (api != null) {
                                app.setIconUrl(api.iconUrl);
                                app.setName(api.appName);
                            } else {
                                AppIconAndNameInfo nameInfo2 = SWApplication.getMyDbUtils().getWatchAppIconByPkgName(name);
                                if (nameInfo2 != null) {
                                    app.setIconUrl(nameInfo2.url);
                                    app.setLocalIcon(nameInfo2.icon);
                                    app.setName(nameInfo2.name);
                                }
                            }
                        }

                        // Any package name containing this text gets this fixed display name,
                        // overriding every lookup above.
                        if (name.contains("jimmywatchenglish")) {
                            app.setName("吉米猫英语");
                        }
                        app.setSystemApp(false);
                        // The package name becomes the key that is pushed when this row's switch
                        // changes.
                        app.setKey(name);

                        // Read with optInt and optString, so missing fields become 0 or an empty
                        // string.
                        app.limitTime = jsonObject1.optInt("limitTime");
                        app.appName = jsonObject1.optString("appName");
                        app.freeOnOff = jsonObject1.optInt("freeOnOff");
                        app.stopOnOff = jsonObject1.optInt("stopOnOff");
                        app.limitOnOff = jsonObject1.optInt("limitOnOff");

                        // Every package except this one is added to the store section, in the
                        // order the reply's keys are iterated.
                        if (!name.equals("com.xiaoxun.xundial")) {
                            if (name.equals("com.xxun.watch.xunalipay")) {
                                thirdPartApp.add(app);
                            } else {
                                thirdPartApp.add(app);
                            }
                        }

                    }
                }
            }
            // The adapter is told to redraw only once both sections have been parsed.
            mAdapter.notifyDataSetChanged();
            TaskDialog.getInstance(_this).success();
        } catch (JSONException e) {
            e.printStackTrace();
            // On malformed JSON, entries parsed before the error stay in the lists; the no-data
            // layout shows only when both lists are empty.
            MyToast.showShortToast(this, R.string.getdata_fail, null);
            if (systemApps != null && systemApps.size() == 0) {
                if (thirdPartApp != null && thirdPartApp.size() == 0) {
                    mNoDtaLayout.setVisibility(View.VISIBLE);
                }
            }
            TaskDialog.getInstance(_this).success();
        }
    }

    //如果第三方应用中有名称为空的，从服务器获取一次
    private void updateThirdPartAppListFormServer() {
        // Looks for any store app whose getName(false) is empty; when there is none, the list is
        // only redrawn and no request is made.
        boolean requestServer = false;
        for (MonitorApp monitorApp : thirdPartApp) {
            if (TextUtils.isEmpty(monitorApp.getName(false))) {
                requestServer = true;
                break;
            }
        }
        if (!requestServer) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Each store app whose package matches a server entry takes that entry's name and icon
        // URL; apps with no match keep what they had.
        isGettingData = true;
        // Uses the same model-or-device-type rule as the icon request in onCreate.
        AsyncHttpUtil.getAppListFromServer(TextUtils.isEmpty(swApplication.getDeviceModel().model) ? swApplication.getDeviceModel().deviceType : swApplication.getDeviceModel().model, false, new AsyncHttpUtil.PushResultListener<WatchApp>() {
            @Override
            public void onSucceed(List<WatchApp> responseObject) {
                isGettingData = false;
                for (MonitorApp monitorApp : thirdPartApp) {
                    for (WatchApp watchApp : responseObject) {
                        if (watchApp.packageName.equals(monitorApp.getPkgName())) {
                            monitorApp.setName(watchApp.name);
                            monitorApp.setIconUrl(watchApp.icon);
                            break;
                        }
                    }
                }
                TaskDialog.getInstance(_this).success();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String response) {
                isGettingData = false;
                MyLog.i(TAG, "getDeviceAppListFromServer fail --- " + response);
                TaskDialog.getInstance(_this).success();
                // On failure the whole store section is cleared, so the list falls back to the top
                // header, the system rows and one more header.
                thirdPartApp.clear();
                try {
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Positions: 0 is the system header, 1..S the system apps, S+1 the second header, S+2..S+T+1
     * the store apps and S+T+2 a closing header, with S and T the two list sizes. Example: S=3 and
     * T=2 give 8 rows: 0 header, 1-3 system, 4 header, 5-6 store, 7 header.
     */
    class MonitorAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * View types for header rows and app rows.
         */
        final private int TYPE_INDEX = 0x0;
        final private int TYPE_APP = 0x1;

        @Override
        public int getItemViewType(int position) {
            // When T is 0, S+T+2 equals S+2, a position getItemCount already leaves out, so only
            // two headers are shown.
            if (position == 0 || position == systemApps.size() + 1 || position == systemApps.size() + thirdPartApp.size() + 2) {
                return TYPE_INDEX;
            }
            return TYPE_APP;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_APP) {
                return new ViewHolder(getLayoutInflater().inflate(R.layout.item_monitor_app,
                        parent, false));
            }
            return new AppMonitorActivity.MonitorAppAdapter.TitleViewHolder(getLayoutInflater().inflate(R.layout.monitor_app_title_view,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            try {
                if (holder instanceof TitleViewHolder) {
                    // The top header shows the system title and the setting image; its title and
                    // tip are hidden for XiaoXun devices and for new ASR watches on protocol 6 or
                    // later.
                    if (position == 0) {
                        if (((TitleViewHolder) holder).title != null) {
                            ((TitleViewHolder) holder).title.setText("系统应用/功能");
                        }
                        if (((TitleViewHolder) holder).mSettingImage != null) {
                            ((TitleViewHolder) holder).mSettingImage.setVisibility(View.VISIBLE);
                        }
                        if (!(StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType))
                                && !(StringUtil.isNewASRWatch(swApplication.getDeviceModel().deviceType) && swApplication.getDeviceModel().protocol >= 6)) {
                            if (((TitleViewHolder) holder).tip != null) {
                                ((TitleViewHolder) holder).tip.setVisibility(View.VISIBLE);
                            }
                            if (((TitleViewHolder) holder).title != null) {
                                ((TitleViewHolder) holder).title.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (((TitleViewHolder) holder).tip != null) {
                                ((TitleViewHolder) holder).tip.setVisibility(View.GONE);
                            }
                            if (((TitleViewHolder) holder).title != null) {
                                ((TitleViewHolder) holder).title.setVisibility(View.GONE);
                            }
                        }
                    } else if (position == systemApps.size() + 1) {
                        if (thirdPartApp.size() != 0) {
                            if (((TitleViewHolder) holder).title != null) {
                                if (!(StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType))
                                        && !(StringUtil.isNewASRWatch(swApplication.getDeviceModel().deviceType) && swApplication.getDeviceModel().protocol >= 6)) {
                                    ((TitleViewHolder) holder).title.setText("商城应用");
                                } else {
                                    ((TitleViewHolder) holder).title.setText("系统应用/功能");
                                }
                            }
                            if (((TitleViewHolder) holder).mSettingImage != null) {
                                ((TitleViewHolder) holder).mSettingImage.setVisibility(View.GONE);
                            }
                            if (((TitleViewHolder) holder).tip != null) {
                                ((TitleViewHolder) holder).tip.setVisibility(View.GONE);
                            }
                        } else {
                            if (((TitleViewHolder) holder).title != null) {
                                ((TitleViewHolder) holder).title.setText("");
                            }
                            if (((TitleViewHolder) holder).mSettingImage != null) {
                                ((TitleViewHolder) holder).mSettingImage.setVisibility(View.GONE);
                            }
                            if (((TitleViewHolder) holder).tip != null) {
                                ((TitleViewHolder) holder).tip.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // The closing header is bound empty, with its image and tip hidden.
                        if (((TitleViewHolder) holder).title != null) {
                            ((TitleViewHolder) holder).title.setText("");
                        }
                        if (((TitleViewHolder) holder).mSettingImage != null) {
                            ((TitleViewHolder) holder).mSettingImage.setVisibility(View.GONE);
                        }
                        if (((TitleViewHolder) holder).tip != null) {
                            ((TitleViewHolder) holder).tip.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Returns for positions past the last app row, leaving that holder unbound.
                    if (thirdPartApp != null && thirdPartApp.size() != 0) {
                        if (position > systemApps.size() + thirdPartApp.size() + 2) {
                            return;
                        }
                    } else {
                        if (position > systemApps.size() + 1) {
                            return;
                        }
                    }
                    // Rows share a card look: the first row of a section gets the top-rounded
                    // background, the last the bottom-rounded one and the rest a plain fill. Later
                    // assignments win, so with S=1 row 1 ends with the bottom-rounded card.
                    holder.itemView.setBackgroundResource(R.color.main_bg_light);
                    if (position == 1) {
                        holder.itemView.setBackgroundResource(R.drawable.white_card_bg_top);
                    }
                    if (position == systemApps.size()) {
                        holder.itemView.setBackgroundResource(R.drawable.white_card_bg_bottom);
                    }
                    // A store section with one app gets the fully rounded card here and again
                    // below, because S+2 and S+1+T are then the same position. Example: S=3 and
                    // T=2 give row 5 the top card and row 6 the bottom card.
                    if (position == systemApps.size() + 2) {
                        if (thirdPartApp.size() == 1) {
                            holder.itemView.setBackgroundResource(R.drawable.white_card_bg);
                        } else {
                            holder.itemView.setBackgroundResource(R.drawable.white_card_bg_top);
                        }
                    }
                    if (position == systemApps.size() + 1 + thirdPartApp.size()) {
                        if (thirdPartApp.size() == 1) {
                            holder.itemView.setBackgroundResource(R.drawable.white_card_bg);
                        } else {
                            holder.itemView.setBackgroundResource(R.drawable.white_card_bg_bottom);
                        }
                    }
                    MonitorApp monitorApp;
                    // Store rows map to thirdPartApp index position-S-2 and system rows to
                    // systemApps index position-1; with S=3, row 5 is thirdPartApp[0] and row 3 is
                    // systemApps[2].
                    if (position > systemApps.size() + 1) {
                        monitorApp = thirdPartApp.get(position - systemApps.size() - 2);
                        // Name resolution runs in order and later steps override earlier ones:
                        // stored name, else package name; names containing these strings go
                        // through getName(package); names still shaped like a package are replaced
                        // via AppStoreIconModel; new ASR watches on protocol 6 or later always use
                        // getName(package); the dialer on XiaoXun devices shows "SOS".
                        String name = monitorApp.getName(false);
                        if (TextUtils.isEmpty(name)) {
                            name = monitorApp.getPkgName();
                        }
                        if (name.contains("com.xxun") || name.contains("xiaoxun") || name.contains("fzbosun")) {
                            name = monitorApp.getName(monitorApp.getPkgName());
                        }
                        if (name.startsWith("com.") || name.startsWith("cn.")) {
                            name = AppStoreIconModel.getNameByPkgName(monitorApp.getPkgName());
                        }
                        if ((StringUtil.isNewASRWatch(swApplication.getDeviceModel().deviceType) && swApplication.getDeviceModel().protocol >= 6)) {
                            name = monitorApp.getName(monitorApp.getPkgName());
                        }
                        if ((StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) && monitorApp.getPkgName().equalsIgnoreCase("com.android.dialer")) {
                            name = "SOS";
                        }
                        ((ViewHolder) holder).name.setText(name);
                    } else {
                        monitorApp = systemApps.get(position - 1);
                        // System rows use getName(true), and a result shaped like a package name
                        // is replaced via AppStoreIconModel.getNameByPkgName.
                        String name = monitorApp.getName(true);
                        if (name.startsWith("com.") || name.startsWith("cn.")) {
                            name = AppStoreIconModel.getNameByPkgName(monitorApp.getPkgName());
                        }
                        ((ViewHolder) holder).name.setText(name);
                    }
                    // The switch mirrors the stored enabled flag every time the row is bound.
                    if (monitorApp.isEnabled()) {
                        ((ViewHolder) holder).enable.setOn(true, false, false);
                    } else {
                        ((ViewHolder) holder).enable.setOn(false, false, false);
                    }

                    // A non-empty icon URL that is not a package name is loaded with Glide, with
                    // 36 px rounded corners and a default placeholder; otherwise a bundled icon is
                    // chosen by package. On XiaoXun devices the dialer row is given the SOS icon
                    // in both cases.
                    if (!TextUtils.isEmpty(monitorApp.getIconUrl()) && !monitorApp.getIconUrl().startsWith("com.") && !monitorApp.getIconUrl().startsWith("cn.")) {
                        Glide.with(_this).load(monitorApp.getIconUrl()).apply(new RequestOptions().transform(new RoundedCorners(36))).placeholder(R.drawable.default_app_icon).into(((ViewHolder) holder).icon);
                        if ((StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) && monitorApp.getPkgName().equalsIgnoreCase("com.android.dialer")) {
                            ((ViewHolder) holder).icon.setImageResource(R.drawable.xx_app_icon_sos);
                        }
                    } else {
                        ((ViewHolder) holder).icon.setImageResource(AppStoreIconModel.getIconByPkgName(monitorApp.getPkgName()));
                        if ((StringUtil.isXiaoXun(swApplication.getDeviceModel().deviceType)) && monitorApp.getPkgName().equalsIgnoreCase("com.android.dialer")) {
                            ((ViewHolder) holder).icon.setImageResource(R.drawable.xx_app_icon_sos);
                        }
                    }

                    // Final copy so the listener below, created anew on every bind, acts on this
                    // row's app.
                    final MonitorApp app = monitorApp;
                    ((ViewHolder) holder).enable.setOnSwitchStateChangeListener((isOn) -> {
                        try {
                            // With no connection or no push service a toast is shown and nothing
                            // is sent.
                            if (!NetworkUtil.isNetworkConnect(AppMonitorActivity.this) || pushService == null) {
                                MyToast.showShortToast(AppMonitorActivity.this, R.string.network_down, null);
                                return;
                            }
                            TaskDialog.getInstance(_this).startProgress(R.string.syncing);
                            // These three device types, matched ignoring case, use
                            // setXXAppCtlList, which also receives the whole MonitorApp; other
                            // devices use setAppCtlList with the key, the new state and the system
                            // flag.
                            if (swApplication.getDeviceModel().deviceType.equalsIgnoreCase("x3")
                                    || swApplication.getDeviceModel().deviceType.equalsIgnoreCase("y3")
                                    || swApplication.getDeviceModel().deviceType.equalsIgnoreCase("x5")) {
                                try {
                                    PushApi.newInstance().setXXAppCtlList(pushService.getPushManager(), swApplication
                                            .getDeviceModel().deviceId, app.getKey(), app, isOn, new PushInterface() {

                                        @Override
                                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                            MyLog.i(TAG, "AppMonitorActivity ----------- setAppCtlList --- pushSuc " + app.getName(true) + "  " + isOn);
                                            TaskDialog.getInstance(_this).success();
                                            // The stored flag takes the requested state only after
                                            // the push is acknowledged.
                                            app.setEnabled(isOn);
                                        }

                                        @Override
                                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                            MyLog.i(TAG, "AppMonitorActivity ----------- setAppCtlList --- pushFail " + errorMsg);
                                            TaskDialog.getInstance(_this).successGapTipsProgress(R.string.sync_pedometer_fail, false);
                                            // On failure the stored flag is set to the opposite of
                                            // the requested state, so the next bind shows the
                                            // switch in that position.
                                            app.setEnabled(!isOn);
                                        }
                                    });
                                } catch (NoClassDefFoundError | NullPointerException error) {
                                    error.printStackTrace();
                                    TaskDialog.getInstance(AppMonitorActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                                }
                            } else {
                                try {
                                    // Acknowledgement and failure are handled the same way as in
                                    // the branch above.
                                    PushApi.newInstance().setAppCtlList(pushService.getPushManager(), swApplication
                                                    .getDeviceModel().deviceId, app.getKey(), isOn, app.isSystemApp(),
                                            "", new PushInterface() {

                                                @Override
                                                public void pushSuc(String cmd, String serial, int code, String data, String result) {
                                                    MyLog.i(TAG, "AppMonitorActivity ----------- setAppCtlList --- pushSuc " + app.getName(true)
                                                            + "  " + isOn);
                                                    TaskDialog.getInstance(_this).success();
                                                    app.setEnabled(isOn);
                                                }

                                                @Override
                                                public void pushFail(String cmd, String serial, int code, String errorMsg) {
                                                    MyLog.i(TAG, "AppMonitorActivity ----------- setAppCtlList --- pushFail " + errorMsg);
                                                    TaskDialog.getInstance(_this).successGapTipsProgress(R.string.sync_pedometer_fail, false);
                                                    app.setEnabled(!isOn);
                                                }
                                            });
                                } catch (NoClassDefFoundError | NullPointerException error) {
                                    error.printStackTrace();
                                    TaskDialog.getInstance(AppMonitorActivity.this).successGapTipsProgress(R.string.systemBusyTryAgainLater, false);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });

                }
            } catch (Exception e) {
                // Any exception while binding is only logged, leaving the holder partly bound.
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Counts match the layout above: S+T+3 with store apps, S+2 without, and 0 when
            // systemApps is null.
            if (thirdPartApp != null && thirdPartApp.size() != 0) {
                return systemApps != null ? systemApps.size() + thirdPartApp.size() + 3 : 0;
            } else {
                return systemApps != null ? systemApps.size() + 2 : 0;
            }
        }

        /**
         * App row holding the icon, the name and the on/off switch.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView name;
            ShSwitchView enable;

            ViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.item_app_icon);
                name = (TextView) itemView.findViewById(R.id.item_app_name);
                enable = (ShSwitchView) itemView.findViewById(R.id.enable);
            }
        }

        /**
         * Header row used for all three header positions; the constructor looks up the title and
         * the setting image.
         */
        class TitleViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            View tip;
            ImageView mSettingImage;

            TitleViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                mSettingImage = (ImageView) itemView.findViewById(R.id.setting_type_img);
                //按 552 * 1015 的尺寸比例适配屏幕宽度
                ScreenUtils.fixImageSizeByScreenWidth(552, 1015, mSettingImage);
            }
        }
    }
}
