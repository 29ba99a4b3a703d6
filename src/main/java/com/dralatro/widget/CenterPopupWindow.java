package com.dralatro.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The long-press menu window of the message lists. Callers set focus, touch and background and
 * place it with showAtLocation.
 */
public class CenterPopupWindow extends PopupWindow {

    public CenterPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
