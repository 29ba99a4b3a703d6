package com.dralatro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText whose paste menu item goes to the paste callback, when one is set, instead of
 * pasting; the screen then reads the clipboard itself (to spread a code over several boxes).
 */
public class PasteEditText extends EditText {

    public interface IClickCallback {
        void onPaste();
    }

    private IClickCallback mClickCallback;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnIClickCallback(IClickCallback callback) {
        mClickCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && mClickCallback != null) {
            mClickCallback.onPaste();
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
