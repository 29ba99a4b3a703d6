package com.dralatro.net.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.signature.ObjectKey;
import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.util.FileUtil;
import com.dralatro.util.MyResUtil;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;

/**
 * 图片加载. Avatars (Glide) come from the local copy in the avatar folder when there is one, else
 * from the cloud's avatar URL, with a default head meanwhile; other pictures go through xUtils.
 */
public class XImageLoader {

    private static ImageOptions imageOptions;
    private static ImageOptions bookOptions;

    /** Options for plain pictures: loaded as they are, kept in the memory cache. */
    public static synchronized ImageOptions getImageOptions() {
        if (imageOptions == null) {
            imageOptions = new ImageOptions.Builder()
                    .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                    .setUseMemCache(true)
                    .build();
        }
        return imageOptions;
    }

    /** Options for book covers: cropped to the view, with a placeholder while loading or failing. */
    public static synchronized ImageOptions getdisplayBookOptions() {
        if (bookOptions == null) {
            bookOptions = new ImageOptions.Builder()
                    .setCrop(true)
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(R.drawable.app_img_holder)
                    .setFailureDrawableId(R.drawable.app_img_holder)
                    .setUseMemCache(true)
                    .build();
        }
        return bookOptions;
    }

    public static void displayBookCover(ImageView imageView, String url) {
        displayBookCover(imageView, url, getdisplayBookOptions());
    }

    public static void displayBookCover(ImageView imageView, String url, ImageOptions options) {
        x.image().bind(imageView, url, options);
    }

    /** A list thumbnail; callback (may be null) hears when it is shown or fails. */
    public static void displayListImage(ImageView imageView, String url, Callback.CommonCallback<Drawable> callback) {
        if (callback == null) {
            x.image().bind(imageView, url, getImageOptions());
        } else {
            x.image().bind(imageView, url, getImageOptions(), callback);
        }
    }

    /** The watch's (child's) avatar. */
    public static void displayBabyAvatar(Context context, ImageView imageView, String deviceId) {
        displayAvatar(context, imageView, deviceId, R.drawable.head_default_yellow);
    }

    /** A user's avatar, with the default user head while there is none. */
    public static void displayUserAvatar(Context context, ImageView imageView, String contactsId) {
        displayAvatar(context, imageView, contactsId, R.drawable.head_default_user);
    }

    /**
     * A member's avatar in the chat of the watch deviceId. The chat knows no relation of the
     * member, so the default user head stands in until the picture loads.
     */
    public static void displayUserAvatar(Context context, ImageView imageView, String contactsId, String deviceId, String deviceType) {
        displayUserAvatar(context, imageView, contactsId);
    }

    /**
     * A contact's avatar; without one (empty contactsId) the head of the relation to the child
     * (relation_head + relation, the w2h_ set for W2H watches) is shown, which also stands in while
     * the picture loads.
     */
    public static void displayUserAvatar(Context context, ImageView imageView, String contactsId, int relation, String deviceType) {
        String prefix = "W2H".equals(deviceType) ? "w2h_relation_head" : "relation_head";
        int head = MyResUtil.getPicId(context, prefix + relation);
        if (head == 0) {
            head = R.drawable.head_default_user;
        }
        if (TextUtils.isEmpty(contactsId)) {
            imageView.setImageResource(head);
        } else {
            displayAvatar(context, imageView, contactsId, head);
        }
    }

    private static void displayAvatar(Context context, ImageView imageView, String id, int placeholder) {
        if (TextUtils.isEmpty(id)) {
            imageView.setImageResource(placeholder);
            return;
        }
        File local = new File(FileUtil.getFolderWithName("avatar") + id);
        RequestBuilder<Drawable> request;
        if (local.isFile() && local.length() > 0) {
            // The file keeps its path when a new avatar replaces it, so its time keys the cache.
            request = Glide.with(context.getApplicationContext()).load(local)
                    .signature(new ObjectKey(local.lastModified()));
        } else {
            request = Glide.with(context.getApplicationContext()).load(ServerConfig.getAvatarMiddleUrl(id));
        }
        request.placeholder(placeholder).error(placeholder).dontAnimate().into(imageView);
    }

    /** Fetches the avatar of contactsId from the cloud as a file (xUtils' cache first). */
    public static Callback.Cancelable loadAvatarFile(String contactsId, Callback.CacheCallback<File> callback) {
        return x.image().loadFile(ServerConfig.getAvatarMiddleUrl(contactsId), getImageOptions(), callback);
    }
}
