/*
 * Feeds advertisement images into a banner carousel and decides what a tap on each image opens.
 * onBindView loads the image with Glide, adds a press-scale animation and sets a click handler
 * that logs a stat event and checks the network. Links containing an http or https scheme open
 * startBrowser, and links containing the wechat marker launch a mini program through the WeChat
 * API that the constructor creates.
 */
package com.dralatro.adapter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dralatro.model.Advertisement;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.setting.WatchInstructionActivity;
import com.dralatro.util.BaiduStatUtils;
import com.dralatro.util.MyLog;
import com.dralatro.util.MyToast;
import com.dralatro.util.NetworkUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * <pre>
 *     desc   : 轮播图适配器
 * </pre>
 */

public class NewAdvAdapter extends BannerAdapter<Advertisement, NewAdvAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Created once per adapter and used by startWeChatSmallApp to send launch requests.
     */
    private IWXAPI weixinApi;

    public NewAdvAdapter(Context context, List<Advertisement> datas) {
        super(datas);
        mContext = context;
        weixinApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    @Override
    public NewAdvAdapter.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new NewAdvAdapter.ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_adv_img, parent, false));
    }

    /**
     * Shrinks the view to 96% on press and restores it on release or cancel; returning false
     * leaves the event unconsumed, so the click listener still fires.
     */
    protected void setupViewClickAnimation(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    ObjectAnimator.ofFloat(v, "scaleX", new float[]{1.0f, 0.96f}).start();
                    ObjectAnimator.ofFloat(v, "scaleY", new float[]{1.0f, 0.96f}).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    ObjectAnimator.ofFloat(v, "scaleX", new float[]{0.96f, 1.0f}).start();
                    ObjectAnimator.ofFloat(v, "scaleY", new float[]{0.96f, 1.0f}).start();
                    break;
            }
            return false;
        });
    }

    @Override
    public void onBindView(NewAdvAdapter.ViewHolder holder, Advertisement data, int position, int size) {
        // Binding happens only for a non-finishing Activity context; otherwise the holder is left
        // as it was.
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(data.imgUrl).placeholder(R.drawable.image_default_transparent).into(holder.image);
                setupViewClickAnimation(holder.image);
                holder.image.setOnClickListener(v -> {
                    BaiduStatUtils.onEvent(mContext, "A22", "发现界面点击广告", 1);
                    if (!NetworkUtil.isNetworkConnect(mContext)) {
                        MyToast.showShortToast(mContext, R.string.no_network_please_check, null);
                        return;
                    }
                    // The http check runs first, so a link that contains both an http scheme and
                    // the wechat marker opens the browser; a link matching neither does nothing.
                    if (data.link.contains("http:") || data.link.contains("https:")) {
                        startBrowser(data.link, true);
                    } else if (data.link.contains("wechat:")) {
                        startWeChatSmallApp(data.link);
                    }
                });
            }
        }
    }

    /**
     * Opens WatchInstructionActivity with the link and flags as extras; the click handler always
     * passes true for the system-browser flag.
     */
    public void startBrowser(String link, boolean showBySystemBrowser) {
        Intent intent = new Intent(mContext, WatchInstructionActivity.class);
        intent.putExtra("show_Advertisement", true);
        intent.putExtra("advertisement_url", link);
        intent.putExtra("show_system_browser", showBySystemBrowser);
        intent.putExtra("load_type", "normal_type");
        MyLog.i("hwj", "startBrowser ----------- link " + link);
        mContext.startActivity(intent);
    }

    public void startWeChatSmallApp(String link) {
        String s[] = link.split("//");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        if (s.length == 3) {
            req.userName = s[1];
            req.path = "/" + s[2];
            MyLog.i("hwj", "adv wechat ----------- id " + req.userName + " path " + req.path);
        } else if (s.length == 2) {
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = s[1];
        } else {
            req.userName = "YOUR_MINI_PROGRAM_ID";
        }
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        weixinApi.sendReq(req);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }

}
