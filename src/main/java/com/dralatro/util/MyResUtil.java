/*
 * Resource and view helpers: resolving drawable ids by name, loading drawables and bitmaps,
 * reading platform dimensions, building pressed/normal colour selectors, and inflating map marker
 * views. createAvatarForAMap inflates one of two layouts, fills its avatar through showAvatar, and
 * sets the online badge. showAvatar prefers a cached file and otherwise loads the image from the
 * server with Picasso. createMarkerForAMap reuses the plain layout with the avatar hidden.
 */
package com.dralatro.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dralatro.smartwatch.R;
import com.dralatro.smartwatch.minapush.ServerConfig;
import com.dralatro.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MyResUtil {
    /**
     * 根据图片的名字获取res中的id
     */
    public static int getPicId(Context context,String picName){
        // getIdentifier returns 0 when no drawable has that name, so callers must check the id
        // before using it.
        return context.getResources().getIdentifier(picName, "drawable", context.getPackageName());
    }

    /**
     * 根据id获得Drawable对象
     */

    public static Drawable getDrawableFromId(Context context,int id){
        return context.getResources().getDrawable(id);
    }

    /**
     * 根据id获得Bitmap对象
     */

    public static Bitmap getBitmapFromId(Context context,int id){
        // The cast throws ClassCastException if the resource is not a bitmap drawable, such as a
        // shape.
        return ((BitmapDrawable)getDrawableFromId(context,id)).getBitmap();
    }

    public static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    public static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // Looks the name up among the platform's own dimensions (package "android"), for example
        // STATUS_BAR_HEIGHT_RES_NAME; an unknown name gives 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static StateListDrawable newSelector(Context context, int idNormal, int idPressed) {
        ColorDrawable normal = new ColorDrawable(context.getResources().getColor(idNormal));
        ColorDrawable pressed = new ColorDrawable(context.getResources().getColor(idPressed));

        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so pressed-and-enabled must
        // come before enabled-only. The empty set goes last and catches every other state, such as
        // disabled.
        bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        bg.addState(new int[]{}, normal);
        return bg;
    }

    public static View createAvatarForAMap(Context context, boolean isOnline,String deviceId,boolean isFenceInAMap) {
        View markerLayout;
        LayoutInflater inflater = LayoutInflater.from(context);
        if(isFenceInAMap){
            // Both layouts must contain views with the ids cv_avatar and iv_online. The null
            // parent means the inflater applies no layout params from the XML root.
            markerLayout = (RelativeLayout) inflater.inflate(R.layout.avatar_in_map_with_circle,
                    null);
        }else{
            markerLayout = (RelativeLayout) inflater.inflate(R.layout.avatar_in_map,
                    null);
        }
        CircleImageView avatar = markerLayout.findViewById(R.id.cv_avatar);
        ImageView onlineIcon = markerLayout.findViewById(R.id.iv_online);

        showAvatar(deviceId, avatar);

        // The badge background follows the same layout choice: circle drawables for the fence
        // layout and plain marker backgrounds otherwise, each with an online and a disconnected
        // variant.
        if(isFenceInAMap){
            if (isOnline) {
                onlineIcon.setBackgroundResource(R.drawable.avatar_marker_circle);
            } else {
                onlineIcon.setBackgroundResource(R.drawable.avatar_marker_circle_disconnect);
            }
        }else{
            if (isOnline) {
                onlineIcon.setBackgroundResource(R.drawable.avatar_marker_bg1);
            } else {
                onlineIcon.setBackgroundResource(R.drawable.avatar_marker_bg0);
            }
        }
        return markerLayout;
    }

    private static void showAvatar(String deviceId, ImageView avatar) {
        try {
            // A file named after the device id in the avatar folder takes priority over the
            // network image. Picasso shows the default head while loading and on failure. A null
            // pointer anywhere in this block is printed and leaves the view unchanged.
            String avatarFileName = FileUtil.getFolderWithName("avatar") + deviceId;
            if (new File(avatarFileName).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(avatarFileName);
                avatar.setImageBitmap(bitmap);//显示本地头像
            } else {
                Picasso.get().load(ServerConfig.getAvatarMiddleUrl(deviceId))
                        .placeholder(R.drawable.head_default_yellow)
                        .error(R.drawable.head_default_yellow)
                        .into(avatar);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    public static View createMarkerForAMap(Context context, boolean isFenceInAMap) {
        View markerLayout;
        LayoutInflater inflater = LayoutInflater.from(context);
        markerLayout = (RelativeLayout) inflater.inflate(R.layout.avatar_in_map,
                null);
        // The avatar is hidden and the badge shows a home point, so the marker consists of the dot
        // alone.
        View deviceAvatarView = markerLayout.findViewById(R.id.cv_avatar);
        ImageView onlineIcon = markerLayout.findViewById(R.id.iv_online);
        deviceAvatarView.setVisibility(View.GONE);
        onlineIcon.setBackgroundResource(R.drawable.home_point);
        return markerLayout;
    }
}
