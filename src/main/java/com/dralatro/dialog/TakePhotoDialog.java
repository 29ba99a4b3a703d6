package com.dralatro.dialog;

import android.content.Context;
import android.view.ViewGroup;

import com.dralatro.smartwatch.R;

/**
 * Photo, album and cancel choices are wired. Photo dismisses per sureDismissSelf, while album and
 * cancel dismiss per cancelDismissSelf.
 */
public class TakePhotoDialog extends MyBaseDialog {

    public TakePhotoDialog(Context context, MyDialogCallback myDialogCallback) {
        this(context, R.layout.widget_dialog_photo, R.style.mdialog, myDialogCallback);
    }

    public TakePhotoDialog(Context context, int layoutResID, int themeResId, MyDialogCallback myDialogCallback) {
        super(context, layoutResID, themeResId);
        // A sheet as wide as the screen: a wrapping window, even with a minimum width, leaves the
        // sheet at its content's width.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        init(myDialogCallback);
    }

    private void init(MyDialogCallback myDialogCallback){
        mMyDialogCallback = myDialogCallback;

        findViewById(R.id.ll_take_photo).setOnClickListener(this);
        findViewById(R.id.ll_take_album).setOnClickListener(this);
        findViewById(R.id.ll_take_cancel).setOnClickListener(this);
    }

}
