package com.dralatro.rbmanager.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /**
     * Loads path (a URL, file path or drawable id) into a zoomable photo view; listener hears success and
     * failure and its return value decides whether Glide still sets the result itself.
     */
    public static void loadPhotoView(Context context, Object path, ImageView photoView,
                                     RequestOptions options, RequestListener listener) {
        Glide.with(context).load(path).apply(options).listener(listener).into(photoView);
    }

    /**
     * 截图/示例大图：完整显示，不裁剪，原图缓存
     */
    public static RequestOptions getScreenShotPhotoViewOptions() {
        return new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA);
    }
}
