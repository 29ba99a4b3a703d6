/* Stand-in for Matisse (com.zhihu.android:matisse, not served by the registry): the "original image" radio mark, an
 * ImageView showing an empty radio circle (the app only inflates it in the layouts of Matisse's screens). */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CheckRadioView extends ImageView {

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(android.R.drawable.radiobutton_off_background);
    }
}
