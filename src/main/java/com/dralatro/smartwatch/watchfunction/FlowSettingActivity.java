/*
 * Lets the user pick which watch apps may use mobile data and sends that list to the device.
 * onCreate first asks the app-store server for icon and name data for the device; initView runs
 * only after that reply, success or failure, so the list is built with iconData filled in or left
 * null. The intent supplies every restrictable app and the package names currently allowed; row
 * taps edit mSelectApps in place and the save button stays disabled while it is empty. Saving
 * writes the list into the device model's reserve1 JSON, stores it locally and pushes it to the
 * device.
 */
package com.dralatro.smartwatch.watchfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralatro.dialog.TaskDialog;
import com.dralatro.event.WatchSettingChangeEvent;
import com.dralatro.model.AppStoreIconModel;
import com.dralatro.model.WatchApp;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 流量设置
 */
public class FlowSettingActivity extends SwipeBackAppCompatActivity {
    @ViewInject(R.id.wifi_app_list) private RecyclerView mAppList;
    @ViewInject(R.id.title_text) private TextView titleView;
    @ViewInject(R.id.btn) private TextView saveBtn;
    /**
     * Every app that can be restricted, from the "wifiapp" extra; when the extra is absent this is
     * null and the list shows no rows.
     */
    private ArrayList<WatchApp> mAllLimitApps;
    /**
     * Package names currently allowed; the adapter's check marks, the tap handler and
     * saveFlowLimitMode all read this same list.
     */
    private List<String> mSelectApps;
    private int mode;
    /**
     * Icon and name records from the app store; null until a successful reply and still null after
     * a failure, so lookups then fall back to package names and the default icon.
     */
    private List<AppStoreIconModel> iconData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyStatusBarUtil.setDarkStatusGray(this,true);
        setContentView(R.layout.activity_flow_setting);
        x.view().inject(this);
        titleView.setText(R.string.flow_setting);
        setImmerseLayout(findViewById(R.id.flow_setting_layout));
        // View setup waits for this request; both of its callbacks call initView.
        getAppIconFromServer();
    }


    private void initView() {
        saveBtn.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mAppList.setLayoutManager(manager);
        Intent intent = getIntent();
        // Defaults to 2 when absent; the selection-count check below sets the button state again
        // and has the final say.
        mode = intent.getIntExtra("mode",2);
        if (mode == 1) {//启用保存按钮
            saveBtn.setEnabled(true);
            saveBtn.setAlpha(1f);
        }else {
            saveBtn.setEnabled(false);
            saveBtn.setAlpha(0.3f);
        }
        String[] wifiApps = intent.getStringArrayExtra("wifiapps");//包名列表
        mSelectApps = new ArrayList<>();
        if (wifiApps != null) {
            mSelectApps.addAll(Arrays.asList(wifiApps));
        }
        // The button is usable only while at least one app is selected; the tap handler applies
        // the same rule.
        if (mSelectApps.size() != 0) {
            saveBtn.setEnabled(true);
            saveBtn.setAlpha(1f);
        }else {
            saveBtn.setEnabled(false);
            saveBtn.setAlpha(0.3f);
        }
        mAllLimitApps = intent.getParcelableArrayListExtra("wifiapp");//单独的apk model 包含包名和应用名字，所有待限制的应用
        mAppList.setAdapter(new WifiAppAdapter());
    }


    @Event(R.id.btn_back)
    private void onBack(View v){
        onBackPressed();
    }

    @Event(R.id.btn)
    private void onSaveBtnClick(View view){
        saveFlowLimitMode();
    }



    private void getAppIconFromServer() {
        // The lookup key is the device's model, or its deviceType when model is empty.
        AsyncHttpUtil.getAppIconFromAppStoreNewServer(this, TextUtils.isEmpty(swApplication.getDeviceModel().model) ?
                swApplication.getDeviceModel().deviceType : swApplication.getDeviceModel().model, new AsyncHttpUtil.PushResultListener<AppStoreIconModel>() {
            @Override
            public void onSucceed(List<AppStoreIconModel> respone) {
                iconData = respone;
                initView();
            }

            @Override
            public void onFail(String msg) {
                initView();
            }
        });
    }

    /**
     * Linear search by package name; returns "" when nothing matches or iconData is null, and
     * Glide then shows the default icon as its error image.
     */
    private String getIconByPkgName(String pkgName) {
        if (iconData != null) {
            for (AppStoreIconModel model:iconData) {
                if (model.pkgName.equals(pkgName)) {
                    return model.iconUrl;
                }
            }
        }
        return "";
    }

    private void saveFlowLimitMode() {//1，打开流量限制模式 2，设置应用可以联网
        if (pushService == null) {
            bindPushService();
            return;
        }
        try {
            // reserve1 must already hold a JSON object; if it does not, the exception is logged,
            // reserve1 keeps its old value and the push below still sends mSelectApps.
            JSONObject jsonObject = new JSONObject(swApplication.getDeviceModel().reserve1);
            // Marks the limit mode as on and replaces wifiapps with the current selection; other
            // keys already in reserve1 are kept.
            jsonObject.put("wifiapp", 1);
            JSONArray permitList = new JSONArray();
            for (String app:mSelectApps) {
                permitList.put(app);
            }
            jsonObject.put("wifiapps",permitList);
            swApplication.getDeviceModel().reserve1 = jsonObject.toString();
            MyLog.i("hwj","new wifi app --------- "+swApplication.getDeviceModel().reserve1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (pushService == null) {
            bindPushService();
            return;
        }
        TaskDialog.getInstance(this).startProgress(R.string.set_wifi_ing);
        // The local copy is saved before the device answers, so it is not rolled back if pushFail
        // runs.
        pushService.saveDevInfo(swApplication.getDeviceModel().deviceId,"reserve1",swApplication.getDeviceModel().reserve1);
        try {
            PushApi.newInstance().setDeviceWifiApps(pushService.getPushManager(),swApplication.getDeviceModel().deviceId,
                    mSelectApps, new PushInterface() {
                        @Override
                        public void pushSuc(String cmd, String serial, int code, String data, String result) {
                            MyLog.v("======result = "+result);
                            // Listeners learn whether the setting changed; on success the screen
                            // closes, on failure it stays open for another try.
                            EventBus.getDefault().post(new WatchSettingChangeEvent(true));
                            finish();
                        }

                        @Override
                        public void pushFail(String cmd, String serial, int code, String errorMsg) {
                            MyLog.v("======errorMsg = "+errorMsg);
                            TaskDialog.getInstance(FlowSettingActivity.this).successGapTipsProgress(R.string.set_wifi_fial,false);
                            EventBus.getDefault().post(new WatchSettingChangeEvent(false));
                        }
                    });
        }catch (NoClassDefFoundError | NullPointerException e){
            e.printStackTrace();
            TaskDialog.getInstance(this).successGapTipsProgress(R.string.systemBusyTryAgainLater,false);
        }
    }


    class WifiAppAdapter extends RecyclerView.Adapter<WifiAppAdapter.AppHolder> {

        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int i) {
            return new AppHolder(getLayoutInflater().inflate(R.layout.item_wifi_app, parent, false));
        }

        @Override
        public int getItemCount() {
            return mAllLimitApps == null ? 0 : mAllLimitApps.size();
        }

        /**
         * Returns the store's name for the package, or the package name itself when there is no
         * match.
         */
        private String getAppNameByPkgName(String pkgName){
            if (iconData != null) {
                for (AppStoreIconModel app : iconData) {
                    if (app.pkgName.equals(pkgName)) {
                        return app.appName;
                    }
                }
            }
            return pkgName;
        }

        @Override
        public void onBindViewHolder(final AppHolder holder, int position) {
            final WatchApp app = mAllLimitApps.get(position);
            String name = getAppNameByPkgName(app.packageName);
            // Getting the package name back means no store match, so the WatchApp's own name is
            // shown; e.g. a package missing from iconData displays app.name.
            if (name.equals(app.packageName)) {
                holder.name.setText(app.name);
            }else {
                holder.name.setText(name);
            }

            // A bundled icon wins; -1 means none exists, so the store URL is loaded instead.
            int resId = getIconResIdByPkgName(app.packageName);
            if (resId != -1) {
                holder.icon.setImageResource(resId);
            }else {
                Glide.with(holder.icon).load(getIconByPkgName(app.packageName)).error(R.drawable.default_app_icon).into(holder.icon);
            }
            boolean isCheck = false;
            for (String pkg : mSelectApps) {
                if (pkg.equals(app.packageName)) {
                    isCheck = true;
                }
            }
            if (isCheck) {
                holder.check.setVisibility(View.VISIBLE);
            }else {
                holder.check.setVisibility(View.GONE);
            }

            // Toggles the package in the shared selection, re-applies the save-button rule and
            // redraws every row so the check marks match.
            holder.item.setOnClickListener(v->{
                if (mSelectApps.contains(app.packageName)) {
                    mSelectApps.remove(app.packageName);
                }else {
                    mSelectApps.add(app.packageName);
                }
                if (mSelectApps.size() != 0) {
                    saveBtn.setEnabled(true);
                    saveBtn.setAlpha(1f);
                }else {
                    saveBtn.setEnabled(false);
                    saveBtn.setAlpha(0.3f);
                }
                notifyDataSetChanged();
            });
        }

        /**
         * Six known packages map to bundled drawables; any other package gives -1.
         */
        private int getIconResIdByPkgName(String pkgName){
            switch (pkgName) {
                case "com.dralatro.hanzixuexiwatch":
                    return R.drawable.chinese_icon;
                case "com.baidu.voicesearch":
                    return R.drawable.voice_icon;
                case "com.dralatro.wetalk":
                    return R.drawable.chat_icon;
                case "com.dralatro.watch.speech":
                    return R.drawable.smart_icon;
                case "com.dralatro.wordstudy":
                    return R.drawable.word_icon;
                case "com.dralatro.happylistener":
                    return R.drawable.zwt_icon;
            }
            return -1;
        }

        class AppHolder extends RecyclerView.ViewHolder{
            private View item;
            private ImageView icon;
            private ImageView check;
            private TextView name;

            AppHolder(View view){
                super(view);
                item = view.findViewById(R.id.item_wifi);
                icon = view.findViewById(R.id.item_wifi_limit);
                check = view.findViewById(R.id.item_select_home_wifi);
                name = view.findViewById(R.id.item_wifi_name);
            }
        }
    }
}
