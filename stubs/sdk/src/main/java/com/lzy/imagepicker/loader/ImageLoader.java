/* Stand-in for lzy ImagePicker (com.lzy.widget:imagepicker, not served by the registry): how the picker's screens
 * load a picture file into a view; the app gives its own (GlideImageLoader) to ImagePicker.setImageLoader. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
