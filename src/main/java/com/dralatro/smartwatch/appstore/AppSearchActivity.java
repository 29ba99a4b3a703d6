/*
 * Lets the user search the watch app catalogue stored in a local Room database and shows which
 * results are already installed on the current device. On create it loads this device's locally
 * recorded apps into a list and a package-name set, and fills a shuffled grid of up to ten hot
 * keywords. It also hooks the text field so every edit runs startSearch. Results are shown through
 * a WatchAppAdapter that receives the shared local app list. Install and uninstall outcomes arrive
 * as events on the main thread and update that list, the preferences record and the database, and
 * the list is then pushed back into the adapter.
 */
package com.dralatro.smartwatch.appstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.room.Room;

import com.dralatro.adapter.WatchAppAdapter;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.WatchAppInstallStateEvent;
import com.dralatro.room.watchapp.LocalWatchAppInfo;
import com.dralatro.room.watchapp.LocalWatchAppInfoDao;
import com.dralatro.room.watchapp.WatchAppInfo;
import com.dralatro.room.watchapp.WatchAppInfoDao;
import com.dralatro.room.watchapp.WatchAppInfoDatabase;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.watchfunction.NewWatchSettingModifyActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppSearchActivity extends SwipeBackAppCompatActivity {

    @ViewInject(R.id.no_data)
    private View noData;

    @ViewInject(R.id.title_text)
    private TextView titleView;

    @ViewInject(R.id.hot_search_result_list)
    private RecyclerView searchResultList;//搜索结果列表


    @ViewInject(R.id.hot_search_list)
    private RecyclerView hotSearchList;

    @ViewInject(R.id.input)
    private EditText inputEd;

    @ViewInject(R.id.delete)
    private View deleteBtn;

    private MyBaseDialog dialog;
    /**
     * True only between onResume and onPause, so the network dialog is shown only while the
     * activity is in the foreground.
     */
    private boolean isResume = false;


    /**
     * Full keyword pool filled once in onCreate; hotSearchKeys holds the random subset that the
     * hot-key grid binds to, so the grid adapter must be notified whenever that subset changes.
     */
    private List<String> hotKeys = new ArrayList<>();
    private List<String> hotSearchKeys = new ArrayList<>();

    private HotKeyAdapter hotKeyAdapter;

    @Event(R.id.switch_icon)
    private void switchOnClick(View view){
        updateKeyData();
    }

    /**
     * Clears the subset, then makes hotKeys.size() random draws with replacement and keeps each
     * keyword not already taken, stopping at ten; with 23 keywords, repeated draws can leave the
     * grid with fewer than ten.
     */
    private void updateKeyData() {
        hotSearchKeys.clear();
        for(int i=0;i<hotKeys.size();i++){
            int r = new Random().nextInt(hotKeys.size());
            String keyData = hotKeys.get(r);
            if(!hotSearchKeys.contains(keyData)){
                hotSearchKeys.add(keyData);
            }
            if(hotSearchKeys.size()==10){
                break;
            }
        }
        // The first call in onCreate runs before the grid adapter exists, so only later switch
        // clicks refresh the grid here.
        if(null != hotKeyAdapter) {
            hotKeyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; both databases opened there are closed, and
        // the null checks cover the case where onCreate did not reach the database setup.
        EventBus.getDefault().unregister(this);
        if(null != appInfoDatabase) {
            appInfoDatabase.close();
        }
        if(null != localAppDatabase) {
            localAppDatabase.close();
        }
    }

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
     * The payload is a JSON string whose n is the result code, pkg the package and type either
     * install or uninstall, and any other type is ignored. A missing n reads as 0, which
     * handleResult treats as success. Malformed JSON is caught and only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAppInstallStateChangeEvent(WatchAppInstallStateEvent event){
        if(null != event){
            try {
                JSONObject jsonObject = new JSONObject(event.data);
                int n = jsonObject.optInt("n");
                String pkgName = jsonObject.optString("pkg");
                String type = jsonObject.optString("type");

                switch (type){
                    case "install":
                        handleResult(n,pkgName,true);
                        break;
                    case "uninstall":
                        handleResult(n,pkgName,false);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an unsaved record for the current device whose key joins the device id, an underscore
     * and the package, e.g. device abc and package p.q give abc_p.q.
     */
    private LocalWatchAppInfo createLocalInfoByPkg(String thirdPkgName){
        LocalWatchAppInfo localWatchAppInfo = new LocalWatchAppInfo();
        localWatchAppInfo.pkgName = thirdPkgName;
        localWatchAppInfo.deviceId = swApplication.getDeviceModel().deviceId;
        localWatchAppInfo.deviceIdAndPkgName = swApplication.getDeviceModel().deviceId + "_" + thirdPkgName;
        localWatchAppInfo.downloading = false;
        return localWatchAppInfo;
    }

    /**
     * Linear scan of the shared list that returns the first entry with that package name, or null
     * when none matches.
     */
    private LocalWatchAppInfo getLocalInfoByPkg(String thirdPkgName){
        for(LocalWatchAppInfo info:localWatchAppInfos){
            if(info.pkgName.equals(thirdPkgName)){
                return info;
            }
        }
        return null;
    }


    /**
     * 处理安装结果
     * @param n 结果
     * @param pkgName 包名
     * @param install true:安装 ；false:卸载
     */
    private void handleResult(int n,String pkgName,boolean install){
        // Result codes are 0 for success, -1 for failure and -2 for a non-WiFi network; any other
        // code changes nothing, but the adapter refresh at the end still runs.
        try {
            //操作成功后处理
            if(n == 0) {
                if(install) {
                    //安装成功后创建
                    LocalWatchAppInfo localWatchAppInfo = createLocalInfoByPkg(pkgName);
                    // The list and the preferences record change immediately, while the database
                    // insert runs on a background thread so the UI thread does not wait on the
                    // write.
                    localWatchAppInfos.add(localWatchAppInfo);
                    SPUtil.updateDeviceInstalledApplicationList(this, swApplication.getDeviceModel().deviceId, pkgName, true);
                    new Thread(() -> localAppDao.insertOne(localWatchAppInfo)).start();
                }
                //卸载成功
                else{
                    LocalWatchAppInfo localWatchAppInfo = getLocalInfoByPkg(pkgName);
                    if(null != localWatchAppInfo){
                        localWatchAppInfos.remove(localWatchAppInfo);
                    }
                    SPUtil.updateDeviceInstalledApplicationList(this, swApplication.getDeviceModel().deviceId, pkgName, false);

                    //汉字学习卸载时，清除语文书架记录
                    if(pkgName.equals("com.dralatro.hanzixuexiwatch")
                            && SPUtil.getHistoryBook(this, swApplication.getDeviceModel().deviceId).contains("语文")){
                        SPUtil.setDeviceHistoryBook(this,swApplication.getDeviceModel().deviceId,"");
                    }

                    // The entry found above is captured by the thread; if none was found, nothing
                    // is deleted from the database.
                    new Thread(() -> {
                        if(null != localWatchAppInfo){
                            localAppDao.delete(localWatchAppInfo);
                        }
                    }).start();
                }
            }
            //操作失败，恢复本地列表
            else if(n == -1) {
                // Removes any entry for a failed install and re-adds a fresh record for a failed
                // uninstall; neither branch touches the preferences or the database.
                if (install) {
                    LocalWatchAppInfo localWatchAppInfo = getLocalInfoByPkg(pkgName);
                    if(null != localWatchAppInfo){
                        localWatchAppInfos.remove(localWatchAppInfo);
                    }
                }else{
                    localWatchAppInfos.add(createLocalInfoByPkg(pkgName));
                }
            }
            //非wifi网络提示弹窗
            else if(n == -2){
                // Drops the entry for this package and asks the user whether to continue on mobile
                // data or open the WiFi settings.
                LocalWatchAppInfo localWatchAppInfo = getLocalInfoByPkg(pkgName);
                if(null != localWatchAppInfo){
                    localWatchAppInfos.remove(localWatchAppInfo);
                }
                showNetworkSelectDialog();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // The adapter stays null until a search returns at least one result.
        if(null != adapter) {
            adapter.setLocalAppList(localWatchAppInfos);
        }
    }

    /**
     * 弹窗，提示不是wifi网络
     */
    private void showNetworkSelectDialog() {
        // Any earlier dialog is dismissed first, so the field holds only one dialog at a time.
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        (dialog = new TwoBtnDialog(this, new MyDialogCallback() {
            @Override
            public void confirm() {
                // Confirming stores a preference flag that allows downloading without WiFi, while
                // the cancel button opens the watch settings screen with the WiFi setting type.
                SPUtil.setBoolean(AppSearchActivity.this,"no_wifi_download",true);
                dialog.dismiss();
            }

            @Override
            public void cancel() {
                Intent intent = new Intent(AppSearchActivity.this, NewWatchSettingModifyActivity.class);
                intent.putExtra("type",getString(R.string.WIFI_setting));
                startActivity(intent);
            }
        })).setBtnText(R.string.continue_download_cmd,R.string.setting_wifi);
        dialog.setTitle(R.string.settingWarmPrompt);
        dialog.setContent(R.string.download_watch_not_connect_wifi);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setBackDismiss(true);
        // The dialog is always built, but it is not shown while the activity is finishing or
        // paused.
        if(!isFinishing() && isResume) {
            dialog.show();
        }
    }

    private WatchAppInfoDao dao;
    private LocalWatchAppInfoDao localAppDao;
    private WatchAppInfoDatabase appInfoDatabase;
    /**
     * A second instance of the same database class, opened under another file name; only its
     * local-app DAO is used.
     */
    private WatchAppInfoDatabase localAppDatabase;
    private List<WatchAppInfo> result = new ArrayList<>();
    /**
     * Shared mutable list of the apps recorded for this device; handleResult edits it, and each
     * new search adapter receives it.
     */
    private List<LocalWatchAppInfo> localWatchAppInfos;
    private List<WatchAppInfo> searchResults;
    /**
     * Package names taken once in onCreate and used by startSearch to mark results as installed.
     */
    private Set<String> localPkgNameSet;

    private WatchAppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push service is bound if needed because each search adapter is handed it.
        if (pushService == null) {
            bindPushService();
        }

        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_search_app);
        // Injection must run after setContentView and before any annotated view or click handler
        // is used.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusGray(this, true);
        titleView.setText(R.string.app_search);

        hotKeys.add("背单词");
        hotKeys.add("汉字");
        hotKeys.add("只只学园");
        hotKeys.add("吉米猫");
        hotKeys.add("支付宝");
        hotKeys.add("闹钟");
        hotKeys.add("喜马拉雅");
        hotKeys.add("秒表");
        hotKeys.add("华容道");
        hotKeys.add("早晚听");
        hotKeys.add("QQ");
        hotKeys.add("叮当熊");
        hotKeys.add("新华字典");
        hotKeys.add("酷我");
        hotKeys.add("成语");
        hotKeys.add("单词");
        hotKeys.add("故事");
        hotKeys.add("古诗");
        hotKeys.add("配音");
        hotKeys.add("思维");
        hotKeys.add("拼音");
        hotKeys.add("拍立学");
        hotKeys.add("英语");
        updateKeyData();

        hotSearchList.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        hotKeyAdapter = new HotKeyAdapter();
        hotSearchList.setAdapter(hotKeyAdapter);

        searchResultList.setLayoutManager(new LinearLayoutManager(this));
        // Main-thread queries are enabled because the initial local load and every search in
        // startSearch query synchronously on the UI thread.
        appInfoDatabase = Room.databaseBuilder(this, WatchAppInfoDatabase.class, "watch_app_info")
                .allowMainThreadQueries()
                .build();
        dao = appInfoDatabase.getWatchAppInfoDao();

        localAppDatabase = Room.databaseBuilder(this, WatchAppInfoDatabase.class, "watch_local_app")
                .allowMainThreadQueries()
                .build();
        localAppDao = localAppDatabase.getLocalWatchAppInfoDao();

        // Loaded once; after this, the list changes only through handleResult.
        localWatchAppInfos = localAppDao.getAllLocalWatchAppInfoByDeviceId(swApplication.getDeviceModel().deviceId);

        localPkgNameSet = new HashSet<>();
        for(LocalWatchAppInfo info:localWatchAppInfos){
            localPkgNameSet.add(info.pkgName);
        }

        inputEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!TextUtils.isEmpty(charSequence.toString())){
                    deleteBtn.setVisibility(View.VISIBLE);
                }else{
                    deleteBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit runs a full search, including the setText calls made by delete, back
                // and hot-key clicks; an empty string just hides both result views.
                startSearch(editable.toString());
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(() -> inputEd.requestFocus(),200);
    }

    @Event(R.id.delete)
    private void deleteOnClick(View view) {
        // setText fires the watcher, which runs startSearch with an empty string and hides the
        // results and the no-data view.
        inputEd.setText("");
        deleteBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * 开始搜索
     */
    private void startSearch(String name) {
        if(TextUtils.isEmpty(name)){
            searchResultList.setVisibility(View.GONE);
            noData.setVisibility(View.GONE);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("搜索内容", name);
        // Records a statistics event carrying the query text before the search runs.
        BaiduStatUtils.onEvent(this, "SEARCH_APP_EVENT", "搜索应用事件", 1, map);
        result.clear();
        // Scopes the search to the device model, falling back to the device type when the model is
        // empty, e.g. an empty model and type T search the apps listed for T.
        result = dao.searchAllWatchAppInfoByName(TextUtils.isEmpty(swApplication.getDeviceModel().model)?swApplication.getDeviceModel().deviceType:swApplication.getDeviceModel().model,name);
        for(WatchAppInfo info:result){
            info.installed = localPkgNameSet.contains(info.pkgName);
        }
        if (result.size() != 0) {
            // A new adapter is built for every non-empty search and replaces the one handleResult
            // refreshes.
            adapter = new WatchAppAdapter(this, pushService
                    , swApplication.getDeviceModel().deviceId, result);
            adapter.setGetDeviceAppListState(true);
            adapter.setLocalAppList(localWatchAppInfos);
            searchResultList.setAdapter(adapter);
            searchResultList.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            searchResultList.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open result list instead of leaving; clearing the text also runs an
        // empty search, which hides the no-data view.
        if(searchResultList.isShown()){
            searchResultList.setVisibility(View.GONE);
            inputEd.setText("");
        }else {
            super.onBackPressed();
        }
    }

    @Event(R.id.tvback)
    private void tvbackOnClick(View view){
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the keep animation for both enter and exit instead of the default closing
        // transition.
        overridePendingTransition(R.anim.keep,R.anim.keep);
    }

    class HotKeyViewHolder extends RecyclerView.ViewHolder {

        TextView item;

        public HotKeyViewHolder(View itemView){
            super(itemView);
            item = (TextView) itemView.findViewById(R.id.item);
        }
    }

    /**
     * The row position is stored as the view tag, so one shared listener can look up the tapped
     * keyword in hotSearchKeys.
     */
    class HotKeyAdapter extends RecyclerView.Adapter<HotKeyViewHolder>{

        @Override
        public HotKeyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HotKeyViewHolder(getLayoutInflater().inflate(R.layout.item_hot_key,parent,false));
        }

        @Override
        public void onBindViewHolder(HotKeyViewHolder holder, int position) {
            holder.item.setText(hotSearchKeys.get(position));
            holder.item.setTag(position);
            holder.item.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            return hotSearchKeys.size();
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                String key = hotSearchKeys.get(index);
                inputEd.setText(key);
                inputEd.setSelection(key.length());
                // setText has already triggered a search through the text watcher before this
                // explicit call.
                startSearch(key);
            }
        };
    }
}
