/*
 * Dialog with one text input. Its sure and cancel buttons go through the base onClick. Because
 * isEditDialog is set, sure delivers the input's text through confirm(String) rather than
 * confirm(). Cancel calls cancel(). Each button dismisses according to its flag.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dralatro.smartwatch.R;

public class OneEditDialog extends MyBaseDialog{

    private static final String TAG = "OneEditDialog";
    private EditText editText;

    public OneEditDialog(Context context, MyDialogCallback myDialogCallback) {
        this(context, R.layout.widget_dialog_oneedit_tips, R.style.mdialog, myDialogCallback);
    }

    public OneEditDialog(Context context, int layoutId, MyDialogCallback myDialogCallback){
        this(context, layoutId, R.style.mdialog, myDialogCallback);
    }

    public OneEditDialog(Context context, int layoutResID, int themeResId, MyDialogCallback myDialogCallback) {
        super(context, layoutResID, themeResId);
        init(myDialogCallback);
    }

    private void init(MyDialogCallback myDialogCallback){
        mMyDialogCallback = myDialogCallback;
        findViewById(R.id.dialog_btn_sure).setOnClickListener(this);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(this);
        // Kept so callers can preset or read the input directly. The base class looks up the same
        // id again when sure is pressed.
        editText = (EditText) findViewById(R.id.et_input_dialog);
        isEditDialog = true;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the content text also gives up its space in the
     * layout.
     */
    public void setTextViewShow(boolean show) {
        if (show) {
            findViewById(R.id.tv_content_diglog).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_content_diglog).setVisibility(View.GONE);
        }
    }
}
