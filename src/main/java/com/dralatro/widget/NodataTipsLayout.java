package com.dralatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The empty-list tip (a picture and a text). A tap on it goes to the empty-click callback, which
 * the screens use to load again.
 */
public class NodataTipsLayout extends RelativeLayout {

    public interface EmptyClickCallback {
        void onEmptyClick();
    }

    private EmptyClickCallback mEmptyClickCallback;

    public NodataTipsLayout(Context context) {
        super(context);
    }

    public NodataTipsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sends taps on the tip to the empty-click callback. */
    public void initView() {
        setOnClickListener(v -> {
            if (mEmptyClickCallback != null) {
                mEmptyClickCallback.onEmptyClick();
            }
        });
    }

    public void setEmptyClickCallback(EmptyClickCallback callback) {
        mEmptyClickCallback = callback;
        initView();
    }
}
