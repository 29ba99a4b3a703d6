package com.dralatro.widget.emotionkeyboardview;

import android.content.Context;
import android.util.AttributeSet;

import com.dralatro.widget.IndicatorView;

/**
 * The page dots under the emoji pages; setViewPager ties it to their ViewPager.
 */
public class EmojiIndicatorView extends IndicatorView {

    public EmojiIndicatorView(Context context) {
        super(context);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
