/*
 * Shows one watch app's store details and lets the user install, update or uninstall it on the
 * paired watch through push commands. The app arrives as the "app" intent extra, and its
 * installed, downloading, uninstalling and hasUpdate flags are the shared state that
 * showButtonState turns into buttons. Click handlers set those flags ahead of time, send a push,
 * and undo the flags only when the push itself fails. The final result comes back as a
 * WatchAppInstallStateEvent, which updates the per-device install record in Room and the flags.
 * Screenshot URLs are parsed from a JSON array and shown in a horizontal list, and a pager dialog
 * can show them enlarged.
 */
package com.dralatro.smartwatch.appstore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dralatro.dialog.MyBaseDialog;
import com.dralatro.dialog.MyDialogCallback;
import com.dralatro.dialog.TwoBtnDialog;
import com.dralatro.event.WatchAppInstallStateEvent;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.room.watchapp.LocalWatchAppInfo;
import com.dralatro.room.watchapp.LocalWatchAppInfoDao;
import com.dralatro.room.watchapp.WatchAppInfo;
import com.dralatro.room.watchapp.WatchAppInfoDao;
import com.dralatro.room.watchapp.WatchAppInfoDatabase;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.smartwatch.watchfunction.NewWatchSettingModifyActivity;
import com.dralatro.swipebacklayout.lib.app.SwipeBackAppCompatActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyStatusBarUtil;
import com.dralatro.util.MyTimeUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppDetailActivity extends SwipeBackAppCompatActivity {

    @ViewInject(R.id.title_text)
    private TextView titleView;
    @ViewInject(R.id.icon)
    private ImageView icon;
    @ViewInject(R.id.name)
    private TextView name;
    @ViewInject(R.id.count)
    private TextView count;
    @ViewInject(R.id.pay)
    private TextView payInfo;
    @ViewInject(R.id.developer)
    private TextView developer;
    @ViewInject(R.id.size)
    private TextView size;
    @ViewInject(R.id.version_and_update_info)
    private TextView versionInfo;
    @ViewInject(R.id.app_info)
    private TextView appInfo;
    @ViewInject(R.id.download_btn)
    private TextView downloadBtn;
    @ViewInject(R.id.update_layout)
    private View updateBtnLayout;
    @ViewInject(R.id.small_update_download_btn)
    private TextView updateBtn;
    @ViewInject(R.id.small_uninstall_btn)
    private TextView unInstallBtn;
    @ViewInject(R.id.img_list)
    private RecyclerView imgList;

    /**
     * DAO for the per-device install records, where a row for deviceId plus pkgName means the app
     * is on that watch.
     */
    private LocalWatchAppInfoDao localAppDao;
    /**
     * DAO for the stored app catalogue, used here only to save the raised download count after a
     * successful install push.
     */
    private WatchAppInfoDao watchAppInfoDao;
    /**
     * Shared mutable model whose flags drive every button and are changed by clicks, push
     * callbacks and install events; onCreate finishes the screen when it is null, so the other
     * methods assume it is set.
     */
    private WatchAppInfo app;
    /**
     * Install record for the current device and app, or null when none exists; the install event
     * creates it and the uninstall event deletes it.
     */
    private LocalWatchAppInfo localWatchAppInfo;
    /**
     * Screenshot URLs parsed in onCreate, read by both the thumbnail list and the pager dialog.
     */
    private List<String> appImgs = new ArrayList<>();

    /**
     * Rounded-corner options applied to screenshot thumbnails.
     */
    private RequestOptions requestOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every install and uninstall command below goes through pushService.getPushManager(), so
        // the service is bound here if it is not already.
        if(pushService==null)bindPushService();
        // Install results arrive on the main thread, so the handler can update views directly; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_app_detail);
        // Fills the @ViewInject fields and wires the @Event click methods, so it must run after
        // setContentView and before any view field is used.
        x.view().inject(this);
        MyStatusBarUtil.setDarkStatusCustom(this,"#f3f4f6",true);

        titleView.setText(R.string.app_detail);
        app = getIntent().getParcelableExtra("app");
        // Two separately named databases are opened. Main-thread queries are allowed because the
        // DAO calls in this class run directly in UI code and callbacks without a background
        // thread.
        localAppDao = Room.databaseBuilder(this, WatchAppInfoDatabase.class, "watch_local_app")
                .allowMainThreadQueries()
                .build().getLocalWatchAppInfoDao();
        watchAppInfoDao = Room.databaseBuilder(this, WatchAppInfoDatabase.class, "watch_app_info")
                .allowMainThreadQueries()
                .build().getWatchAppInfoDao();
        requestOptions = new RequestOptions()
                .transform(new RoundedCorners(36));
        if(app!=null){
            // Only the presence of a local record decides installed; the record's own fields are
            // not read here.
            localWatchAppInfo =
                    localAppDao.getLocalWatchAppInfo(swApplication.getDeviceModel().deviceId,app.pkgName);
            if(localWatchAppInfo!=null){
                app.installed = true;
            }
            Glide.with(this).load(app.iconUrl)
                    .apply(new RequestOptions().transform(new RoundedCorners(36)))
                    .placeholder(R.drawable.app_img_holder).into(icon);
            name.setText(app.appName);
            count.setText(fixDownloadCount(app.downloadCount));
            if(app.iap==0){
                payInfo.setText(R.string.free_app);
            }else{
                payInfo.setText(R.string.inner_buy_app);
            }
            developer.setText(app.developer);
            size.setText(formatSize(String.valueOf(app.size)));
            String v;
            // Both an empty value and the literal text "null" are treated as no update notes, so
            // only the version and update time are shown.
            if(TextUtils.isEmpty(app.updateInfo)||app.updateInfo.equals("null")){
                v = "版本号："+app.versionName
                        + "\n更新时间："+ MyTimeUtils.getTime(app.updateTime);
            }else{
                v = "版本号："+app.versionName
                        + "\n更新时间："+ MyTimeUtils.getTime(app.updateTime)+"\n更新说明：\n"+app.updateInfo;
            }
            versionInfo.setText(v);
            appInfo.setText(app.info);
            showButtonState();
            try {
                // appImgList must be a JSON array string; for example ["u1","u2"] gives two
                // thumbnails. An empty array hides the list, and bad JSON only prints the stack
                // trace, leaving the list as the layout set it.
                JSONArray jsonArray = new JSONArray(app.appImgList);
                if(jsonArray.length()==0){
                    imgList.setVisibility(View.GONE);
                }else{
                    for(int i=0;i<jsonArray.length();i++){
                        appImgs.add(jsonArray.optString(i));
                    }
                    imgList.setVisibility(View.VISIBLE);
                    imgList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
                    imgList.setAdapter(new ImgAdapter());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs a SHOW_APP_DETAIL_EVENT with the app name as its only parameter.
            Map<String,String> map = new HashMap<>();
            map.put("应用名称",app.appName);
            BaiduStatUtils.onEvent(this,"SHOW_APP_DETAIL_EVENT","查看应用详情事件",1,map);
        }else{
            MyToast.showShortToast(this,R.string.getapp_detail_fail,null);
            finish();
        }
    }

    /**
     * Uses integer division, so values are truncated, not rounded: 999 shows 999, 2500 shows 2K,
     * 25000 shows 2W (25000/10000). The K branch covers 1000 to 9999.
     */
    private String fixDownloadCount(long count) {
        if(count<1000){
            return count+"次下载";
        }else if(count>=1000&&count<1000*10){
            return count/1000+"K次下载";
        }else{
            return count/10000+"W次下载";
        }
    }

    /**
     * Chooses the button layout from the flags in priority order. Installed with an update shows
     * the separate update and uninstall buttons. Otherwise one button shows, in order: uninstall
     * when installed, a disabled downloading state, a disabled uninstalling state, update, or
     * download.
     */
    private void showButtonState() {
        if(app.hasUpdate&&app.installed){
            updateBtnLayout.setVisibility(View.VISIBLE);
            downloadBtn.setVisibility(View.GONE);
        }else{
            updateBtnLayout.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.VISIBLE);
            // Re-enables the button first, because an earlier downloading or uninstalling state
            // may have disabled it.
            downloadBtn.setEnabled(true);
            if(app.installed){
                downloadBtn.setText(R.string.uninstalled);
                downloadBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
            }else{
                if(app.downloading){
                    downloadBtn.setEnabled(false);
                    downloadBtn.setText(R.string.downloading);
                    downloadBtn.setBackgroundResource(R.drawable.setting_btn_sel);
                }else{
                    if(app.uninstalling){
                        downloadBtn.setEnabled(false);
                        downloadBtn.setText(R.string.uninstalling);
                        downloadBtn.setBackgroundResource(R.drawable.setting_btn_close_sel);
                    }else if(app.hasUpdate){
                        downloadBtn.setText(R.string.app_update);
                        downloadBtn.setBackgroundResource(R.drawable.setting_btn_sel);
                    }else{
                        downloadBtn.setText(R.string.download);
                        downloadBtn.setBackgroundResource(R.drawable.setting_btn_sel);
                    }
                }
            }
        }
    }

    /**
     * Parses the text with Long.valueOf and formats it as a localized size with unit; the caller
     * passes String.valueOf of a number, so the parse gets digits.
     */
    private String formatSize(String target_size) {
        return Formatter.formatFileSize(this,Long.valueOf(target_size));
    }

    @Event(R.id.tv_back)
    private void tvbackOnClick(View v){
        finish();
    }


    @Event(R.id.download_btn)
    private void downloadOnClick(View v){
        sendDownloadCommand();
    }

    /**
     * Shows uninstalling right away. pushSuc does nothing because the real result comes through
     * onWatchAppInstallStateChangeEvent; pushFail puts the app back to installed.
     */
    @Event(R.id.small_uninstall_btn)
    private void unInstallOnClick(View v){
        app.installed = false;
        app.downloading = false;
        app.uninstalling = true;
        showButtonState();
        PushApi.newInstance().sendUninstallAppCommendToDevice(pushService.getPushManager(),
                swApplication.getDeviceModel().deviceId,
                app.pkgName, new PushInterface() {
                    @Override
                    public void pushSuc(String command, String serial, int code, String data, String result) {
                    }
                    @Override
                    public void pushFail(String command, String serial, int code, String errorMsg) {
                        app.uninstalling = false;
                        app.installed = true;
                        showButtonState();
                        MyLog.i(TAG,"app uninstall fail --- "+errorMsg);
                    }
                });
    }

    @Event(R.id.small_update_download_btn)
    private void updateOnClick(View v){
        // Clearing installed switches showButtonState from the two-button layout to the single
        // disabled downloading button while the update is sent.
        app.installed = false;
        app.downloading = true;
        showButtonState();
        // Reports the download with device type plus app name, the download URL and the version
        // name.
        Map<String,String> map = new HashMap<>();
        map.put("应用名称",swApplication.getDeviceModel().deviceType+":"+app.appName);
        map.put("应用链接",app.downloadUrl);
        map.put("应用版本",app.versionName);
        BaiduStatUtils.onEvent(this,"DOWNLOAD_APP","下载应用到手表事件",1,map);
        // The network argument is 0 when the "no_wifi_download" preference is true and 1
        // otherwise, so after the user agrees to download off WiFi, later installs also send 0.
        PushApi.newInstance().sendInstallAppCommendToDevice(pushService.getPushManager(),
                swApplication.getDeviceModel().deviceId,
                app.pkgName,
                String.valueOf(app.versionCode),
                app.downloadUrl,
                app.appName, SPUtil.getBoolean(this,"no_wifi_download",false)?0:1,
                new PushInterface() {
                    @Override
                    public void pushSuc(String command, String serial, int code, String data, String result) {
                        // A successful push counts as a download: the server count is raised, and
                        // the local copy is incremented and saved. The button stays in downloading
                        // until the install event arrives.
                        AsyncHttpUtil.updateAppDownloadCountByNewServer(app.appId,app.versionCode,app.versionId);
                        app.downloadCount+=1;
                        watchAppInfoDao.updateWatchAppInfo(app);
                    }
                    @Override
                    public void pushFail(String command, String serial, int code, String errorMsg) {
                        // A failed push means the watch still has the old version, so the app goes
                        // back to installed with the update layout.
                        app.downloading = false;
                        app.installed = true;
                        showButtonState();
                        MyLog.i(TAG,"app update fail --- "+errorMsg);
                    }
                });
    }

    /**
     * The main button's action depends on installed. An installed app is uninstalled in the same
     * way as unInstallOnClick; otherwise the app is installed as in updateOnClick.
     */
    private void sendDownloadCommand() {
        if(app.installed){
            app.installed = false;
            app.downloading = false;
            app.uninstalling = true;
            showButtonState();
            PushApi.newInstance().sendUninstallAppCommendToDevice(pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId,
                    app.pkgName, new PushInterface() {
                        @Override
                        public void pushSuc(String command, String serial, int code, String data, String result) {
                        }
                        @Override
                        public void pushFail(String command, String serial, int code, String errorMsg) {
                            // The app is still on the watch when the uninstall push fails.
                            app.uninstalling = false;
                            app.installed = true;
                            showButtonState();
                            MyLog.i(TAG,"app uninstall fail --- "+errorMsg);
                        }
                    });
        }else{
            app.installed = false;
            app.downloading = true;
            showButtonState();
            Map<String,String> map = new HashMap<>();
            map.put("应用名称",swApplication.getDeviceModel().deviceType+":"+app.appName);
            map.put("应用链接",app.downloadUrl);
            map.put("应用版本",app.versionName);
            BaiduStatUtils.onEvent(this,"DOWNLOAD_APP","下载应用到手表事件",1,map);
            PushApi.newInstance().sendInstallAppCommendToDevice(pushService.getPushManager(),
                    swApplication.getDeviceModel().deviceId,
                    app.pkgName,
                    String.valueOf(app.versionCode),
                    app.downloadUrl,
                    app.appName, SPUtil.getBoolean(this,"no_wifi_download",false)?0:1,
                    new PushInterface() {
                        @Override
                        public void pushSuc(String command, String serial, int code, String data, String result) {
                            AsyncHttpUtil.updateAppDownloadCountByNewServer(app.appId,app.versionCode,app.versionId);
                            app.downloadCount+=1;
                            watchAppInfoDao.updateWatchAppInfo(app);
                        }
                        @Override
                        public void pushFail(String command, String serial, int code, String errorMsg) {
                            // Unlike the update path, installed stays false here, so the button
                            // returns to download or update rather than uninstall.
                            app.downloading = false;
                            showButtonState();
                            MyLog.i(TAG,"app update fail --- "+errorMsg);
                        }
                    });
        }

    }

    /**
     * Thumbnail adapter over appImgs; each item loads its URL with the placeholder and rounded
     * corners.
     */
    class ImgAdapter extends RecyclerView.Adapter<ImageViewHolder> {
        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(getLayoutInflater().inflate(R.layout.item_app_img,parent,false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int i) {
            Glide.with(AppDetailActivity.this).load(appImgs.get(i)).placeholder(R.drawable.app_img_holder)
            .apply(requestOptions)
                    .into(holder.imageView);
            // Keeps the item position on the image view as its tag.
            holder.imageView.setTag(i);
        }

        @Override
        public int getItemCount() {
            return appImgs.size();
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon);
        }
    }

    private Dialog imgDialog = null;
    /**
     * Any open image dialog is dismissed first, so only one exists at a time. A new dialog is
     * built with a wrap-content, centered window and a pager opened at pos.
     */
    private void showImgDialog(int pos){
        if(imgDialog!=null){
            try{
                imgDialog.dismiss();
                imgDialog = null;
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        imgDialog = new Dialog(this);
        imgDialog.setContentView(R.layout.widget_dialog_app_img);
        Window window = imgDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if(params!=null){
            params.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
        }
        window.setAttributes(params);
        ViewPager imgViewPager = imgDialog.findViewById(R.id.pager);
        AppImgAdapter adapter = new AppImgAdapter();
        imgViewPager.setAdapter(adapter);
        imgViewPager.setCurrentItem(pos);
        imgDialog.show();
    }

    /**
     * Each page's inflated view is itself the key object returned by instantiateItem, which is why
     * isViewFromObject compares identity and destroyItem removes that view from the container.
     */
    class AppImgAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            return appImgs.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view==o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = getLayoutInflater().inflate(R.layout.app_image_pager_item, container, false);
            ImageView imageView = imageLayout.findViewById(R.id.image);
            Glide.with(imageView).load(appImgs.get(position)).placeholder(R.drawable.app_img_holder).into(imageView);
            container.addView(imageLayout);
            // Tapping an enlarged image closes the dialog that holds the pager.
            imageView.setOnClickListener(v -> {
                if(imgDialog!=null){
                    imgDialog.dismiss();
                }
            });
            return imageLayout;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Expects event.data as JSON with "n" as the result code, "pkg" as the package and "type" as
     * install or uninstall. Events for other packages are ignored, and any parse or runtime error
     * is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAppInstallStateChangeEvent(WatchAppInstallStateEvent event){
        if(event==null){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(event.data);
            int errorCode = jsonObject.optInt("n");
            String packageName = jsonObject.optString("pkg");
            if(packageName.equals(app.pkgName)){
                switch (jsonObject.optString("type")) {
                    case "install":
                        if(errorCode==0){
                            // A record is made only when none is loaded; its key joins device id
                            // and package, for example id 7 and pkg com.a gives 7_com.a.
                            if(localWatchAppInfo==null){
                                localWatchAppInfo = new LocalWatchAppInfo();
                                localWatchAppInfo.pkgName = packageName;
                                localWatchAppInfo.deviceId = swApplication.getDeviceModel().deviceId;
                                localWatchAppInfo.deviceType = swApplication.getDeviceModel().deviceType;
                                localWatchAppInfo.deviceIdAndPkgName = localWatchAppInfo.deviceId+"_"+packageName;
                            }
                            // Stores the install record so the app counts as installed the next
                            // time this screen opens for this device.
                            localAppDao.insertOne(localWatchAppInfo);
                            app.installed = true;
                            app.hasUpdate = false;
                        }else if(errorCode==-2){//非WiFi网络下
                            app.downloading = false;
                            showNetworkSelectDialog();
                        }
                        break;
                    case "uninstall":
                        if(errorCode==0){
                            //从本地删除install标志
                            localAppDao.delete(localWatchAppInfo);
                            app.installed = false;
                            app.uninstalling = false;
                            app.downloading = false;
                            app.hasUpdate = false;
                            app.installing = false;
                        }
                        break;
                }
                // Runs after any event for this package, so the buttons always match the flags,
                // even for result codes that change nothing.
                showButtonState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Current network-choice dialog; it is replaced each time showNetworkSelectDialog runs.
     */
    private MyBaseDialog dialog;

    private void showNetworkSelectDialog(){
        // A dialog from an earlier -2 event is dismissed so that only one stays open.
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }
        dialog = new TwoBtnDialog(this, new MyDialogCallback() {
            @Override
            public void confirm() {
                // Saving the preference first makes the install push below, and later ones, send 0
                // as the network argument.
                SPUtil.setBoolean(AppDetailActivity.this, "no_wifi_download",true);
                dialog.dismiss();
                app.installed = false;
                app.downloading = true;
                showButtonState();
                Map<String,String> map = new HashMap<>();
                map.put("应用名称",swApplication.getDeviceModel().deviceType+":"+app.appName);
                map.put("应用链接",app.downloadUrl);
                map.put("应用版本",app.versionName);
                BaiduStatUtils.onEvent(AppDetailActivity.this,"DOWNLOAD_APP","下载应用到手表事件",1,map);
                PushApi.newInstance().sendInstallAppCommendToDevice(pushService.getPushManager(),
                        swApplication.getDeviceModel().deviceId,
                        app.pkgName,
                        String.valueOf(app.versionCode),
                        app.downloadUrl,
                        app.appName, SPUtil.getBoolean(AppDetailActivity.this,"no_wifi_download",false)?0:1,
                        new PushInterface() {
                            @Override
                            public void pushSuc(String command, String serial, int code, String data, String result) {
                                AsyncHttpUtil.updateAppDownloadCountByNewServer(app.appId,app.versionCode,app.versionId);
                                app.downloadCount+=1;
                                watchAppInfoDao.updateWatchAppInfo(app);
                            }
                            @Override
                            public void pushFail(String command, String serial, int code, String errorMsg) {
                                // On push failure only downloading is cleared, so the button falls
                                // back to download or update.
                                app.downloading = false;
                                showButtonState();
                                MyLog.i(TAG,"app update fail --- "+errorMsg);
                            }
                        });
            }

            @Override
            public void cancel() {
                // The second button opens the watch settings screen for WiFi, passing the WiFi
                // setting title as "type".
                Intent intent = new Intent(AppDetailActivity.this, NewWatchSettingModifyActivity.class);
                intent.putExtra("type",getString(R.string.WIFI_setting));
                startActivity(intent);
            }
        });
        dialog.setBtnText(R.string.continue_download_cmd,R.string.setting_wifi);
        dialog.setTitle(R.string.settingWarmPrompt);
        dialog.setContent(R.string.download_watch_not_connect_wifi);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setBackDismiss(true);
        // Showing a dialog while the activity is finishing is skipped; the event can arrive as the
        // screen closes.
        if(!this.isFinishing()){
            dialog.show();
        }
    }
}
