/* Stand-in for lzy ImagePicker (com.lzy.widget:imagepicker, not served by the registry): the crop view; the app only
 * names its Style (cropping is switched off with ImagePicker.setCrop(false)). */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style { RECTANGLE, CIRCLE }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
