/*
 * Drives an app-store image carousel from a list of Advertisement entries, with Glide loading each
 * image with rounded corners. A tap checks the network, records a statistics event with the ad's
 * link, and treats the trimmed link as a package name. That name is looked up in the local Room
 * watch-app database, and AppDetailActivity is opened with the result. Binding only happens while
 * the context is an Activity that is not finishing, so Glide is never started for a closing
 * screen.
 */
package com.dralatro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dralatro.model.Advertisement;
import com.dralatro.room.watchapp.WatchAppInfoDatabase;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.appstore.AppDetailActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppStoreBannerAdapter extends BannerAdapter<Advertisement, AppStoreBannerAdapter.ViewHolder> {

    private RequestOptions requestOptions;
    private Context mContext;

    public AppStoreBannerAdapter(Context mContext, List<Advertisement> datas) {
        super(datas);
        this.mContext = mContext;
        // Built once and reused for every banner image; RoundedCorners takes the corner radius in
        // pixels.
        requestOptions = new RequestOptions().transform(new RoundedCorners(36));
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_app_banner_img,parent,false));
    }

    @Override
    public void onBindView(ViewHolder holder, final Advertisement data, int position, int size) {
        // If the context is not a live Activity, the holder is left unbound, with no image and no
        // click listener.
        if(mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            Glide.with(mContext)
                    .load(data.imgUrl)
                    .apply(requestOptions)
                    .placeholder(R.drawable.image_default_transparent)
                    .into(holder.image);
            holder.image.setOnClickListener(v -> {
                // Without a connection the tap only shows a toast and the detail screen is not
                // opened.
                if (!NetworkUtil.isNetworkConnect(mContext)) {
                    MyToast.showShortToast(mContext, R.string.no_network_please_check, null);
                    return;
                }
                startAppDetailActivity(mContext, data.link);
            });
        }
    }

    /**
     * Logs the tap with the link as an event parameter, then opens the detail screen for the app
     * whose package name equals the trimmed link.
     */
    public void startAppDetailActivity(Context cxt, String link) {
        Map<String, String> baiduevent = new HashMap<>();
        baiduevent.put("应用链接", link);
        BaiduStatUtils.onEvent(cxt,
                "APP_STORE_BANNER_EVENT",
                "应用商城点击轮播广告",1, baiduevent);

        Intent intent = new Intent(mContext, AppDetailActivity.class);
        // allowMainThreadQueries lets the single lookup run synchronously on the UI thread inside
        // the click handler.
        WatchAppInfoDatabase db = Room.databaseBuilder(cxt,
                WatchAppInfoDatabase.class, "watch_app_info")
                .allowMainThreadQueries().build();
        intent.putExtra("app",db.getWatchAppInfoDao().getAllWatchAppInfoByPkgName(link.trim()));
        // The query result is already stored in the Intent, so the database is closed before the
        // activity starts.
        db.close();
        mContext.startActivity(intent);
    }

    /**
     * Holds the single banner ImageView that Glide loads into.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
        }
    }
}
