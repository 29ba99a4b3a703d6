/*
 * Single-button dialog. Only the sure button is wired to the base onClick, which calls confirm()
 * and then dismisses if sureDismissSelf is set.
 */
package com.dralatro.dialog;

import android.content.Context;

import com.dralatro.smartwatch.R;

public class OneBtnDialog extends MyBaseDialog {

    private static final String TAG = "OneBtnDialog";

    public OneBtnDialog(Context context, MyDialogCallback myDialogCallback) {
        this(context, R.layout.widget_dialog_onebtn, R.style.mdialog, myDialogCallback);
    }

    public OneBtnDialog(Context context, int layoutResID, int themeResId, MyDialogCallback myDialogCallback) {
        super(context, layoutResID, themeResId);
        init(myDialogCallback);
    }

    private void init(MyDialogCallback myDialogCallback){
        mMyDialogCallback = myDialogCallback;
        // Other views in the layout get no listener from here, so the base click mapping never
        // sees them.
        findViewById(R.id.dialog_btn_sure).setOnClickListener(this);
    }
}
