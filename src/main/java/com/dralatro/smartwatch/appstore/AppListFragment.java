/*
 * Shows one pager page of watch apps of a single type, fetched from a server, and marks each app
 * as installed, updatable or downloading by matching it against a list of apps on the watch.
 * initAppData empties the list and requests apps by device type, app type and test flag. Its
 * callback fills the list, caches it in the database off the main thread and sends message 137,
 * which toggles the empty view, merges local state in updateAppState and hands the local list to
 * the adapter. Install and uninstall results arrive as EventBus events; handleResult edits the
 * local list, the local database and the stored installed-app list, then posts an adapter refresh.
 */
package com.dralatro.smartwatch.appstore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralatro.adapter.WatchAppAdapter;
import com.dralatro.event.WatchAppInstallStateEvent;
import com.dralatro.fragment.BaseFragment;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.room.watchapp.LocalWatchAppInfo;
import com.dralatro.room.watchapp.LocalWatchAppInfoDao;
import com.dralatro.room.watchapp.WatchAppInfo;
import com.dralatro.room.watchapp.WatchAppInfoDao;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.R;
import com.dralatro.util.MyLog;
import com.dralatro.util.SPUtil;
import com.dralatro.util.WeakHandler;
import com.dralatro.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class AppListFragment extends BaseFragment{

    private final String TAG = "AppListFragment";
    private PushService pushService;
    private String deviceType = "";
    private String deviceId = "";
    private WatchAppAdapter adapter;
    private RecyclerView appList;
    private WatchAppInfoDao dao;
    private LocalWatchAppInfoDao localAppDao;
    private List<LocalWatchAppInfo> localAppInfoList;
    /**
     * Read from preferences in onCreate, which runs before onViewCreated starts the first request,
     * so that request already uses it.
     */
    private boolean isTestMode = false;
    /**
     * Picks which category of apps the server returns for this page.
     */
    private int appType = 0;
    private View noDataView;
    /**
     * This page's index in the pager, used to register its root view with the pager.
     */
    private int position = 0;
    private MyViewPager pager;
    private WeakHandler handler;
    /**
     * The same list object goes to the adapter and is only cleared and refilled, never reassigned.
     */
    private List<WatchAppInfo> appInfos;
    /**
     * With this constructor dao stays null, so server results are not cached and install events
     * are ignored by the dao check in the event handler.
     */
    public AppListFragment() {
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MyLog.im(hashCode() + " ----------------- handleMessage ---- app count = " + appInfos.size());
                // Both success and failure send 137. After a failure the list stays empty from the
                // earlier clear, so the no-data view shows and a tap on it retries.
                if (msg.what == 137) {
                    if (appInfos.size() <= 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                    updateAppState();
                    adapter.setLocalAppList(localAppInfoList);
                }
                return false;
            }
        });
        appInfos = new ArrayList<>();
    }

    public void setLocalAppInfoList(List<LocalWatchAppInfo> data) {
        // Only the first list handed in is kept; a later call (the watch reply filling the list
        // that the page already holds) marks the page's apps from it again.
        if (localAppInfoList == null) {
            localAppInfoList = data;
        }
        updateAppState();
    }
    /**
     * All collaborators are injected here; the pager and index let the page register its view with
     * the pager.
     */
    public AppListFragment(PushService pushService, String deviceId, String deviceType,
                           int appType, int index, WatchAppInfoDao dao, LocalWatchAppInfoDao localAppDao, MyViewPager pager) {
        handler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                MyLog.im(hashCode() + " ----------------- handleMessage ---- app count = " + appInfos.size());
                if (msg.what == 137) {
                    if (appInfos.size() <= 0) {
                        noDataView.setVisibility(View.VISIBLE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                    }
                    updateAppState();
                    adapter.setLocalAppList(localAppInfoList);
                }
                return false;
            }
        });
        appInfos = new ArrayList<>();
        this.dao = dao;
        this.localAppDao = localAppDao;
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.appType = appType;
        this.pager = pager;
        this.position = index;
        this.pushService = pushService;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyLog.im(hashCode() + " ----------------- onCreateView");
        return inflater.inflate(R.layout.fragment_app_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MyLog.im(hashCode() + " ----------------- onViewCreated ---------- " + position);
        super.onViewCreated(view, savedInstanceState);
        appList = view.findViewById(R.id.app_list);
        appList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        appList.setHasFixedSize(true);
        adapter = new WatchAppAdapter(requireActivity(), pushService, deviceId, appInfos);
        adapter.setGetDeviceAppListState(true);
        appList.setAdapter(adapter);
        noDataView = view.findViewById(R.id.no_data);
        // Tapping the empty view reruns the whole request, which clears the current list first.
        noDataView.setOnClickListener(v -> initAppData());
        initAppData();

        // Registration is repeated in onResume so the pager's view for this index is refreshed
        // each time the page returns.
        if (pager != null) {
            pager.setObjectForPosition(getView(), position);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MyLog.im(hashCode() + " ----------------- onCreate");
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events reach the page for its whole
        // lifetime, including while its view is gone.
        EventBus.getDefault().register(this);
        isTestMode = SPUtil.getBoolean(requireActivity(), "isTestAppMode", false);
    }

    @Override
    public void onDestroy() {
        MyLog.im(hashCode() + " ----------------- onDestroy");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLog.im(hashCode() + " ----------------- onResume ---- " + appType);
        if (pager != null) {
            pager.setObjectForPosition(getView(), position);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MyLog.im(hashCode() + " ----------------- onPause ---- " + appType);
    }

    /**
     * The clear runs before the request is sent, and results are appended to the cleared list in
     * the callback.
     */
    private synchronized void initAppData() {
        appInfos.clear();
        AsyncHttpUtil.getAppInfoListByTypeFromNewServer(deviceType, appType, isTestMode,
                new AsyncHttpUtil.PushResultListener<WatchAppInfo>() {
                    @Override
                    public void onSucceed(List<WatchAppInfo> data) {
                        appInfos.addAll(data);
                        if (dao != null) {
                            // Caching runs on a new thread because the database is not used on the
                            // main thread.
                            new Thread(() -> dao.insertAll(data)).start();
                        }
                        handler.sendMessage(137);
                    }

                    @Override
                    public void onFail(String response) {
                        handler.sendMessage(137);
                    }
                });
    }

    /* 手表应用安装/卸载结果通知 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAppInstallStateChangeEvent(WatchAppInstallStateEvent event) {
        if (event != null) {
            // Parsing and handling run on the main thread; handleResult posts the adapter refresh,
            // so it runs once every page has updated the shared list.
            requireActivity().runOnUiThread(() -> {
                try {
                    // The event carries JSON with a result code under "n", the package under "pkg"
                    // and "install" or "uninstall" under "type"; malformed JSON is caught below
                    // and only logged.
                    JSONObject object = new JSONObject(event.data);
                    int resultCode = object.optInt("n");
                    String pkgName = object.optString("pkg");
                    String type = object.optString("type");
                    // Events are handled only when a database was injected; any other type value
                    // is ignored.
                    if (dao != null) {
                        MyLog.i(TAG, "-------------- onWatchAppInstallStateChangeEvent " + event.data);
                        switch (type) {
                            case "install":
                                handleResult(resultCode, pkgName, true);
                                break;
                            case "uninstall":
                                handleResult(resultCode, pkgName, false);
                                break;
                            default:
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    private void handleResult(int resultCode, String pkgName, boolean isInstall) {
        try {
            // Code 0 is success: an install adds a fresh entry to the list and database, an
            // uninstall removes the existing one, and the stored installed-app list is updated to
            // match.
            if (resultCode == 0) {
                if (isInstall) {
                    LocalWatchAppInfo info = createLocalInfoByPkg(pkgName);
                    if (localAppInfoList != null) {
                        localAppInfoList.add(info);
                    }
                    if (localAppDao != null) {
                        new Thread(() -> localAppDao.insertOne(info)).start();
                    }
                    SPUtil.updateDeviceInstalledApplicationList(requireActivity(), deviceId, pkgName, true);
                } else {
                    LocalWatchAppInfo info = getLocalInfoByPkg(pkgName);
                    if (localAppInfoList != null) {
                        localAppInfoList.remove(info);
                    }
                    // getLocalInfoByPkg returns null when the package isn't listed; the database
                    // delete is then skipped.
                    if (localAppDao != null && info != null) {
                        new Thread(() -> localAppDao.delete(info)).start();
                    }
                    SPUtil.updateDeviceInstalledApplicationList(requireActivity(), deviceId, pkgName, false);

                    /* 卸载汉字学习时，若历史听读为语文则清空 */
                    if(pkgName.equals("com.dralatro.hanzixuexiwatch")){
                        String historyBookName = SPUtil.getHistoryBook(requireActivity(), deviceId);
                        if(historyBookName.contains("语文")){
                            SPUtil.setDeviceHistoryBook(requireActivity(), deviceId, "");
                        }
                    }
                }
            } else if (resultCode == -1) {
                // For -1 the list moves the opposite way from the request: an install removes the
                // package entry, an uninstall adds one back.
                if (isInstall) {
                    if (localAppInfoList != null) {
                        localAppInfoList.remove(getLocalInfoByPkg(pkgName));
                    }
                } else {
                    if (localAppInfoList != null) {
                        localAppInfoList.add(createLocalInfoByPkg(pkgName));
                    }
                }

            } else if (resultCode == -2) {
                // For -2 the entry is removed whatever the type; any other code changes nothing
                // but still triggers the refresh below.
                if (localAppInfoList != null) {
                    localAppInfoList.remove(getLocalInfoByPkg(pkgName));
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Posted rather than called directly, so the adapter is updated after the current
        // main-thread work finishes.
        handler.post(() -> adapter.setLocalAppList(localAppInfoList));
    }

    /**
     * For each server app, the first local entry with the same package sets its flags; apps with
     * no match keep the flags they already had.
     */
    private void updateAppState() {
        try {
            for (WatchAppInfo info : appInfos) {
                if (localAppInfoList != null) {
                    for (LocalWatchAppInfo localInfo : localAppInfoList) {
                        if (localInfo.pkgName.equals(info.pkgName)) {
                            // Versions are compared as strings: a server code of 12 against local
                            // "11" gives hasUpdate true, against "12" false.
                            info.hasUpdate = !String.valueOf(info.versionCode).equals(localInfo.versionCode);
                            info.installed= true;
                            info.downloading = localInfo.downloading;
                            // A download in progress overrides installed and also removes the
                            // package from the stored installed-app list.
                            if (info.downloading) {
                                info.installed = false;
                                SPUtil.updateDeviceInstalledApplicationList(
                                        requireActivity(), deviceId, info.pkgName, false);
                            }
                            break;
                        }
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds an entry for a package just installed; the combined key is deviceId, an underscore,
     * then the package, so device "A1" and package "com.x" give "A1_com.x". versionCode is left
     * unset.
     */
    private LocalWatchAppInfo createLocalInfoByPkg(String pkgName) {
        LocalWatchAppInfo info = new LocalWatchAppInfo();
        info.pkgName = pkgName;
        info.deviceId = deviceId;
        info.deviceIdAndPkgName = deviceId + "_" + pkgName;
        info.downloading = false;
        return info;
    }

    /**
     * Linear search returning the first entry with a matching package, or null when none matches
     * or the list is null.
     */
    private LocalWatchAppInfo getLocalInfoByPkg(String pkgName) {
        if (localAppInfoList != null) {
            for (LocalWatchAppInfo info : localAppInfoList) {
                if (info.pkgName.equals(pkgName)) {
                    return info;
                }
            }
        }
        return null;
    }
}
