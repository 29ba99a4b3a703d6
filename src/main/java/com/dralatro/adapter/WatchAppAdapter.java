/*
 * Lists watch apps and drives install, update and uninstall commands that are pushed to one watch.
 * Each row's buttons come from two sources. The first is whether the app's package appears in the
 * watch's own list (`setLocalAppList`). The second is the in-progress flags `downloading` and
 * `uninstalling`, which take priority. A button tap sets the matching flag, redraws the list and
 * sends a push command through `PushApi`. A failed push clears the flag again, while a successful
 * install or update reports the download to the server, bumps the count and saves the app through
 * the shared Room DAO. Flags left set after a success are cleared only when `setLocalAppList`
 * delivers a new watch-side list. All actions are refused, with a toast, until
 * `setGetDeviceAppListState(true)` has been called.
 */
package com.dralatro.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dralatro.net.util.AsyncHttpUtil;
import com.dralatro.room.watchapp.LocalWatchAppInfo;
import com.dralatro.room.watchapp.WatchAppInfo;
import com.dralatro.room.watchapp.WatchAppInfoDao;
import com.dralatro.room.watchapp.WatchAppInfoDatabase;
import com.dralatro.smartwatch.PushService;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.appstore.AppDetailActivity;
import com.dralatro.smartwatch.minapush.PushApi;
import com.dralatro.smartwatch.minapush.PushInterface;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchAppAdapter extends RecyclerView.Adapter<WatchAppAdapter.ViewHolder> {
    private final String TAG = WatchAppAdapter.class.getName();
    private List<WatchAppInfo> mApps;
    private List<LocalWatchAppInfo> mLocalAppList;
    private PushService pushService;
    private Context context;
    private String deviceId;
    /**
     * When false, every button shows a sync failure toast instead of sending a command.
     */
    private boolean getDeviceAppListSucceed = false;

    /**
     * These values tell `sendAppCommendToDevice` which command to push.
     */
    private final int STATE_UPDATE = 1;
    private final int STATE_INSTALL = 2;
    private final int STATE_UNINSTALL = 3;

    private WatchAppInfoDao watchAppInfoDao;

    /**
     * Shared by all instances and created on first use by `getWatchAppInfoDatabase`.
     */
    private static WatchAppInfoDatabase sWatchAppInfoDatabase;

    /**
     * `synchronized` makes sure only one database is built even if two adapters are created at
     * once. The application context is used so the static handle does not keep the context that
     * was passed in.
     */
    private static synchronized WatchAppInfoDatabase getWatchAppInfoDatabase(Context context) {
        if (sWatchAppInfoDatabase == null) {
            sWatchAppInfoDatabase = Room.databaseBuilder(
                    context.getApplicationContext(), WatchAppInfoDatabase.class, "watch_app_info")
                    .allowMainThreadQueries()
                    .build();
        }
        return sWatchAppInfoDatabase;
    }

    public void setGetDeviceAppListState(boolean b) {
        this.getDeviceAppListSucceed = b;
    }

    /**
     * A null list does not replace the stored one; it only redraws the rows.
     */
    public void setLocalAppList(List<LocalWatchAppInfo> localAppList) {
        if (localAppList == null) {
            notifyDataSetChanged();
            return;
        }

        // The stored list is read in `onBindViewHolder` to decide whether each app is installed.
        mLocalAppList = localAppList;
        MyLog.i("AppListFragment", "setLocalAppList --------- " + localAppList.size());
        // 手表侧列表返回，结束本地的下载中/卸载中状态
        for (WatchAppInfo remoteApp : mApps) {
            if (remoteApp.downloading) {
                remoteApp.downloading = false;
            }
            if (remoteApp.uninstalling) {
                remoteApp.uninstalling = false;
            }
        }
        notifyDataSetChanged();
    }

    public WatchAppAdapter(Context context, PushService pushService, String deviceId,  List<WatchAppInfo> apps) {
        this.pushService = pushService;
        mApps = apps;
        this.deviceId = deviceId;
        this.context = context;
        // One Room database handle is shared by all adapters. Main-thread queries are allowed so
        // the DAO update in the push success callbacks can run on whichever thread delivers them.
        watchAppInfoDao = getWatchAppInfoDatabase(context)
                .getWatchAppInfoDao();
    }

    @NonNull
    @Override
    public WatchAppAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    /**
     * Integer division truncates: 999 keeps the plain count, 1500 becomes 1 with the K suffix, and
     * 25000 becomes 2 with the W suffix.
     */
    private String fixDownloadCount(long downloadCount) {
        String result;
        if (downloadCount < 1000) {
            result = downloadCount + "次下载";
        } else if (downloadCount >= 1000 && downloadCount < 10000){
            result = (downloadCount / 1000) + "K次下载";
        } else {
            result = (downloadCount / 10000) + "W次下载";
        }

        return result;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A position outside the list leaves the holder unbound.
        if(mApps == null || mApps.size() == 0 || position >= mApps.size() || position >= mApps.size()){
            return;
        }

        final WatchAppInfo app = mApps.get(position);
        holder.name.setText(app.appName);
        holder.size.setText(Formatter.formatFileSize(context, app.size));

        // The icon is clipped with a 36-pixel corner radius, and the default icon is shown while
        // loading and on error.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(36));
        Glide.with(context).load(app.iconUrl)
                .placeholder(R.drawable.default_app_icon)
                .error(R.drawable.default_app_icon)
                .apply(options)
                .into(holder.icon);

        // All three buttons are reset to hidden, enabled and default text because recycled holders
        // keep the state of their previous row.
        holder.update_btn.setVisibility(View.GONE);
        holder.uninstall_btn.setVisibility(View.GONE);
        holder.download_btn.setVisibility(View.GONE);

        holder.update_btn.setEnabled(true);
        holder.uninstall_btn.setEnabled(true);
        holder.download_btn.setEnabled(true);

        holder.info.setText(fixDownloadCount(app.downloadCount));
        holder.update_btn.setText(R.string.app_update);
        holder.uninstall_btn.setText(R.string.uninstalled);
        holder.download_btn.setText(R.string.download);

        // A match on `pkgName` sets `installed` and stops the loop, and every non-matching entry
        // sets it to false. So an app with no match ends up not installed, while an empty local
        // list leaves `installed` as it was. Null entries are skipped without changing it.
        if(mLocalAppList != null){
            for(LocalWatchAppInfo localApp : mLocalAppList) {
                if(localApp == null || app == null){
                    continue;
                }
                if(localApp.pkgName.equals(app.pkgName)) {
                    app.installed = true;
                    break;
                } else {
                    app.installed = false;
                }
            }
        }

        //通过服务器数据设置按钮状态
        if(app.installed) {
            // Installed apps always show uninstall, and show update as well when the server marks
            // a newer version.
            holder.download_btn.setVisibility(View.GONE);
            holder.update_btn.setVisibility(View.GONE);
            holder.uninstall_btn.setVisibility(View.VISIBLE);
            if(app.hasUpdate) {
                holder.update_btn.setVisibility(View.VISIBLE);
            }
        } else {
            holder.download_btn.setVisibility(View.VISIBLE);
            holder.update_btn.setVisibility(View.GONE);
            holder.uninstall_btn.setVisibility(View.GONE);
        }

        //卸载中/下载中状态优先，重设按钮状态
        if (app.uninstalling) {
            // An uninstall in progress replaces the normal buttons with a disabled uninstall
            // button.
            holder.download_btn.setVisibility(View.GONE);
            holder.update_btn.setVisibility(View.GONE);
            holder.uninstall_btn.setVisibility(View.VISIBLE);
            holder.uninstall_btn.setText(R.string.uninstalling);
            holder.uninstall_btn.setEnabled(false);
        }

        // This check comes last, so a download in progress wins over both states above. It
        // disables the update button when the app has an update, and otherwise the download
        // button.
        if (app.downloading) {
            if (app.hasUpdate) {
                holder.uninstall_btn.setVisibility(View.GONE);
                holder.update_btn.setVisibility(View.VISIBLE);
                holder.update_btn.setEnabled(false);
                holder.update_btn.setText(R.string.downloading);
            } else {
                holder.uninstall_btn.setVisibility(View.GONE);
                holder.update_btn.setVisibility(View.GONE);

                holder.download_btn.setVisibility(View.VISIBLE);
                holder.download_btn.setEnabled(false);
                holder.download_btn.setText(R.string.downloading);
            }
        }

        holder.update_btn.setOnClickListener(view -> {
            if (getDeviceAppListSucceed) {
                // The flag is set and the list redrawn before sending, so the row shows the
                // disabled downloading state straight away.
                app.downloading = true;
                notifyDataSetChanged();
                sendAppCommendToDevice(app, STATE_UPDATE);
            } else {
                MyToast.showShortToast(context, context.getString(R.string.sync_fail_net_error), null);
            }
        });

        holder.uninstall_btn.setOnClickListener(view -> {
            if (getDeviceAppListSucceed) {
                app.uninstalling = true;
                notifyDataSetChanged();
                sendAppCommendToDevice(app, STATE_UNINSTALL);
            } else {
                MyToast.showShortToast(context, context.getString(R.string.sync_fail_net_error), null);
            }
        });

        holder.download_btn.setOnClickListener(view -> {
            if (getDeviceAppListSucceed) {
                app.downloading = true;
                notifyDataSetChanged();
                sendAppCommendToDevice(app, STATE_INSTALL);
            } else {
                MyToast.showShortToast(context, context.getString(R.string.sync_fail_net_error), null);
            }
        });

        holder.itemView.setOnClickListener(view -> {
            // The detail screen opens only while no install, uninstall or download is in progress
            // for this app.
            if (!app.installing && !app.uninstalling && !app.downloading) {
                Intent intent = new Intent(context, AppDetailActivity.class);
                intent.putExtra("app", app);
                context.startActivity(intent);
            }
        });

        // The divider is hidden on the last row only.
        holder.divider.setVisibility(position == mApps.size() - 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Without a push service nothing is sent. Update and install both push the same install
     * command with the app's package, version code, URL and name. They differ only in the
     * statistics event they log and in how a failure is reported.
     */
    private void sendAppCommendToDevice(final WatchAppInfo ap, int actionState) {
        if(pushService == null){
            return;
        }
        try {
            switch (actionState) {
                case STATE_UPDATE:
                    Map<String, String> updateEventMap = new HashMap<>();
                    updateEventMap.put("应用名称", ap.appName);
                    updateEventMap.put("应用链接", ap.downloadUrl);
                    //统计参数包括应用名称｜apk下载的url网址
                    BaiduStatUtils.onEvent(pushService, "UPDATE_APP", "更新应用到手表事件", 1, updateEventMap);
                    // The network flag is 0 when the "no_wifi_download" preference is true, and 1
                    // otherwise, including when the preference is unset.
                    PushApi.newInstance().sendInstallAppCommendToDevice(pushService.getPushManager(), deviceId,
                            ap.pkgName, "" + ap.versionCode, ap.downloadUrl, ap.appName,
                            SPUtil.getBoolean(context, "no_wifi_download", false)?0:1, new PushInterface() {
                                @Override
                                public void pushSuc(String pushType, String pushSerialNum, int retCode, String retMsg, String retData) {
                                    // On success `downloading` stays true. It is cleared only when
                                    // a new watch-side list arrives through `setLocalAppList`.
                                    MyLog.i(TAG, "sendInstallAppCommendToDevice suc --- " + retData);
                                    AsyncHttpUtil.updateAppDownloadCountByNewServer(ap.appId, ap.versionCode, ap.versionId);
                                    ap.downloadCount++;
                                    // The incremented count is written back to the local database
                                    // so it survives a reload.
                                    watchAppInfoDao.updateWatchAppInfo(ap);
                                }

                                @Override
                                public void pushFail(String pushType, String pushSerialNum, int retCode, String retMsg) {
                                    // Failure clears the flag and redraws, bringing back the
                                    // normal buttons.
                                    ap.downloading = false;
                                    notifyDataSetChanged();
                                    MyLog.i(TAG, "app update fail --- " + retMsg);
                                }
                            });
                    break;

                case STATE_INSTALL:
                    Map<String, String> eventMap = new HashMap<>();
                    try {
                        eventMap.put("应用名称", ap.deviceType + ":" + ap.appName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    eventMap.put("应用链接", ap.downloadUrl);
                    eventMap.put("应用版本", ap.versionName);
                    //统计参数包括应用名称｜apk下载的url网址｜应用版本
                    BaiduStatUtils.onEvent(context, "DOWNLOAD_APP", "下载应用到手表事件", 1, eventMap);
                    PushApi.newInstance().sendInstallAppCommendToDevice(pushService.getPushManager(),
                            deviceId, ap.pkgName, "" + ap.versionCode, ap.downloadUrl, ap.appName,
                            SPUtil.getBoolean(context,"no_wifi_download",false)?0:1,
                            new PushInterface() {
                                @Override
                                public void pushSuc(String pushType, String pushSerialNum, int retCode, String retMsg, String retData) {
                                    MyLog.i(TAG, "sendInstallAppCommendToDevice suc --- " + retData);
                                    AsyncHttpUtil.updateAppDownloadCountByNewServer(ap.appId, ap.versionCode, ap.versionId);
                                    ap.downloadCount++;
                                    watchAppInfoDao.updateWatchAppInfo(ap);
                                }

                                @Override
                                public void pushFail(String pushType, String pushSerialNum, int retCode, String retMsg) {
                                    ap.downloading = false;
                                    notifyDataSetChanged();
                                    MyLog.i(TAG, "app install fail --- " + retMsg);
                                    // Only a failure message containing this text gets a
                                    // watch-offline toast; other failures are only logged.
                                    if(retMsg.contains("操作失败")){
                                        MyToast.showShortToast(WatchAppAdapter.this.context,R.string.watch_off_line,null);
                                    }
                                }
                            });
                    break;

                case STATE_UNINSTALL:
                    PushApi.newInstance().sendUninstallAppCommendToDevice(pushService.getPushManager(), deviceId, ap.pkgName, new PushInterface() {
                        @Override
                        public void pushSuc(String pushType, String pushSerialNum, int retCode, String retMsg, String retData) {
                            // Success leaves `uninstalling` set until `setLocalAppList` clears it.
                            MyLog.i(TAG, "sendUninstallAppCommendToDevice suc --- " + retData);
                        }

                        @Override
                        public void pushFail(String pushType, String pushSerialNum, int retCode, String retMsg) {
                            ap.uninstalling = false;
                            notifyDataSetChanged();
                            MyLog.i(TAG, "app uninstall fail --- " + retMsg);
                        }
                    });
                    break;
            }
        } catch (NoClassDefFoundError | NullPointerException e) {
            e.printStackTrace();
            MyToast.showShortToast(context, R.string.systemBusyTryAgainLater, null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mApps == null ? 0 : mApps.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView name;
        TextView download_btn;
        TextView update_btn;
        TextView uninstall_btn;
        TextView size;
        TextView info;
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_app_icon);
            name = itemView.findViewById(R.id.item_app_name);
            download_btn = itemView.findViewById(R.id.item_app_manage_btn);
            update_btn = itemView.findViewById(R.id.app_item_update_btn);
            uninstall_btn = itemView.findViewById(R.id.app_item_uninstall_btn);
            size = itemView.findViewById(R.id.item_app_size);
            info = itemView.findViewById(R.id.item_app_info);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
