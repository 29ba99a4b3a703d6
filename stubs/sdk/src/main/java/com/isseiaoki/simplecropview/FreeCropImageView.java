/* Stand-in for the SimpleCropView fork used by the free-crop ImagePicker (com.isseiaoki, not served by the registry):
 * the free crop view; the app only names its CropMode (free crop is switched off). */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FreeCropImageView extends ImageView {

    public enum CropMode { FREE }

    public FreeCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
