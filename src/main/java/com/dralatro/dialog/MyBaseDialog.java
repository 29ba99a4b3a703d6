/*
 * Base for the app's dialogs. It sets the layout in the constructor and centers a content-wrapping
 * window with an animation. By default it can be cancelled by back-press or an outside touch.
 * Subclasses register this class as the click listener on their buttons. onClick then maps known
 * view ids to MyDialogCallback methods and dismisses according to the flag for each button.
 * dismiss and the back key clear isDoRunnalbe, which subclasses check to stop delayed work.
 */
package com.dralatro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.util.StringUtil;

public class MyBaseDialog extends Dialog implements View.OnClickListener {
    
    private static final String TAG = "MyBaseDialog";

    /**
     * Kept for turning string resource ids into text in the int overloads.
     */
    protected Context mContext;
    
    protected MyDialogCallback mMyDialogCallback;
    
    /**
     * sureDismissSelf also governs the take-photo row, and cancelDismissSelf governs the album and
     * take-cancel rows.
     */
    protected boolean sureDismissSelf = true;
    protected boolean cancelDismissSelf = true;
    protected boolean backDismiss = true;
    /**
     * When true, the sure button sends the text of et_input_dialog to confirm(String) rather than
     * calling confirm().
     */
    protected boolean isEditDialog = false;
    /**
     * Cleared by dismiss and by back. Subclasses read it before acting on posted runnables.
     */
    protected boolean isDoRunnalbe = true;

    public MyBaseDialog(Context context, int layoutResID, int themeResId) {
        super(context, themeResId);
        // The layout is set here so that subclass constructors can find their views right after
        // calling super.
        setContentView(layoutResID);
        init(context);
    }

    public MyBaseDialog(Context context, int layoutResID) {
        // A theme id of 0 leaves Dialog to pick its default theme.
        this(context, layoutResID, 0);
    }

    private void init(Context context) {
        
        mContext = context;
        
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp;
        dialogWindow.setGravity(Gravity.CENTER);

        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        lp = dialogWindow.getAttributes();
        // Size and gravity are only changed when the window returns attributes.
        if (lp != null) {
            lp.height = LayoutParams.WRAP_CONTENT;
            lp.width = LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
        }
        
        // These are defaults. Subclasses such as the phone choosers switch both to false after
        // this runs.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void setTitle(String title){
        // A null or empty title leaves the current text in place. The layout must contain a
        // titleText view.
        if(StringUtil.isEmpty(title)){
            return;
        }
        ((TextView)findViewById(R.id.titleText)).setText(title);
    }

    @Override
    public void setTitle(int strId){
        setTitle(mContext.getString(strId));
    }

    public void setContent(String content){
        if(StringUtil.isEmpty(content)){
            return;
        }
        getContentTextView().setText(content);
    }

    public TextView getContentTextView(){
        return findViewById(R.id.tv_content_diglog);
    }

    public void setContent(int contentId){
        setContent(mContext.getString(contentId));
    }

    public void setEditHint(String hint){
        if(StringUtil.isEmpty(hint)){
            return;
        }
        ((EditText)findViewById(R.id.et_input_dialog)).setHint(hint);
    }

    public void setEditHint(int strId){
        setEditHint(mContext.getString(strId));
    }

    /**
     * Button is a subclass of TextView, so for a Button both checks pass and the text is set twice
     * with the same value. An empty string leaves that button unchanged.
     */
    public void setBtnText(String sureStr, String cancelStr) {
        if(!StringUtil.isEmpty(sureStr)){
                if(findViewById(R.id.dialog_btn_sure) instanceof Button){
                    ((Button)findViewById(R.id.dialog_btn_sure)).setText(sureStr);
                }
                if(findViewById(R.id.dialog_btn_sure) instanceof TextView){
                    ((TextView)findViewById(R.id.dialog_btn_sure)).setText(sureStr);
                }
        }
        if(!StringUtil.isEmpty(cancelStr)) {
            if(findViewById(R.id.dialog_btn_cancel) instanceof Button) {
                ((Button)findViewById(R.id.dialog_btn_cancel)).setText(cancelStr);
            }
            if(findViewById(R.id.dialog_btn_cancel) instanceof TextView) {
                ((TextView)findViewById(R.id.dialog_btn_cancel)).setText(cancelStr);
            }
        }

    }

    public Button getConfirmBtn(){
        return findViewById(R.id.dialog_btn_sure);
    }

    public Button getCancelBtn(){
        return findViewById(R.id.dialog_btn_cancel);
    }

    /**
     * Looks up cancel_and_exit, not dialog_btn_cancel. The result is null when the layout has no
     * such view.
     */
    public TextView getCancelBtnText(){
        return findViewById(R.id.cancel_and_exit);
    }

    public TextView getConfirmBtnText(){
        return findViewById(R.id.dialog_btn_sure);
    }

    /**
     * An id of 0 leaves that button unchanged. Both views are cast to Button, so here they must be
     * Buttons.
     */
    public void setBtnText(int sureStrId, int cancelStrId) {
        if (sureStrId != 0) {
            ((Button) findViewById(R.id.dialog_btn_sure)).setText(sureStrId);
        }
        if (cancelStrId != 0) {
            ((Button) findViewById(R.id.dialog_btn_cancel)).setText(cancelStrId);
        }
    }

    public boolean isSureDismissSelf() {
        return sureDismissSelf;
    }

    public void setSureDismissSelf(boolean sureDismissSelf) {
        this.sureDismissSelf = sureDismissSelf;
    }

    public boolean isCancelDismissSelf() {
        return cancelDismissSelf;
    }

    public void setCancelDismissSelf(boolean cancelDismissSelf) {
        this.cancelDismissSelf = cancelDismissSelf;
    }

    public boolean isBackDismiss(){
        return backDismiss;
    }

    public void setBackDismiss(boolean backDismissSelf) {
        this.backDismiss = backDismissSelf;
    }

    public MyDialogCallback getmMyDialogCallback() {
        return mMyDialogCallback;
    }

    public void setmMyDialogCallback(MyDialogCallback mMyDialogCallback) {
        this.mMyDialogCallback = mMyDialogCallback;
    }

    /**
     * 注意：如果覆写了此方法，记得调用super.onClick(view);
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only views that a subclass registered with this listener arrive here. Ids not listed
        // below are ignored.
        switch (v.getId()) {
            case R.id.dialog_btn_sure:
                // The callback runs before any dismiss, so the edit text is read while the view
                // still exists.
                if (mMyDialogCallback != null) {
                    if(isEditDialog){
                        EditText editText = (EditText) findViewById(R.id.et_input_dialog);
                        mMyDialogCallback.confirm(editText.getText().toString());
                    } else {
                        mMyDialogCallback.confirm();
                    }
                }
                
                if (sureDismissSelf) {
                    this.dismiss();
                }
                break;
            case R.id.dialog_btn_cancel:
                if (mMyDialogCallback != null) {
                    mMyDialogCallback.cancel();
                }
                if (cancelDismissSelf) {
                    this.dismiss();
                }
                break;
            case R.id.ll_take_photo:
                if (mMyDialogCallback != null) {
                    mMyDialogCallback.takePhoto();
                }
                // The photo row follows the sure flag and the album row follows the cancel flag,
                // so each can be kept open separately.
                if (sureDismissSelf) {
                    this.dismiss();
                }
                break;
            case R.id.ll_take_album:
                if (mMyDialogCallback != null) {
                    mMyDialogCallback.takeAlbum();
                }
                if (cancelDismissSelf) {
                    this.dismiss();
                }
                break;
            // This row only closes the dialog. It sends no callback.
            case R.id.ll_take_cancel:
                if (cancelDismissSelf) {
                    this.dismiss();
                }
                break;
            default:
                break;
        }
        
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The flag is cleared after every dismiss, whichever path called it, so subclass timers
        // stop.
        isDoRunnalbe = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back is always consumed. When backDismiss is false, pressing back does nothing at all.
        // Other keys go to Dialog's default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(backDismiss) {
                if (mMyDialogCallback != null) {
                    mMyDialogCallback.back();
                }
                isDoRunnalbe = false;
                dismiss();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
