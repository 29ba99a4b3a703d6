/* Stand-in for Matisse (com.zhihu.android:matisse, not served by the registry): a square cell of the media grid. */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MediaGrid extends SquareFrameLayout {

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
