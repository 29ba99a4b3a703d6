/*
 * Shows a centred progress dialog without dimming, with an optional message, that back presses and
 * outside touches cannot cancel. The message comes in through fragment arguments set by
 * newInstance. It is written again in onSaveInstanceState, so a recreated dialog reads it from the
 * saved bundle instead.
 */
package com.dralatro.rbmanager.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mylhyl.circledialog.AbsBaseCircleDialog;
import com.dralatro.rbmanager.R;

public class BaseProgressDialog extends AbsBaseCircleDialog {

    /**
     * One key serves both the arguments bundle and the saved state.
     */
    private static final String SAVED_PARAMS = "progress_text";

    private String mProgressText;

    /**
     * Create the dialog through this factory, since onCreate reads the arguments bundle whenever
     * there is no saved state.
     */
    public static BaseProgressDialog newInstance(String progressText) {
        BaseProgressDialog dialog = new BaseProgressDialog();
        Bundle bundle = new Bundle();
        bundle.putString(SAVED_PARAMS, progressText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved value takes precedence over the original arguments.
        if (savedInstanceState != null) {
            mProgressText = savedInstanceState.getString(SAVED_PARAMS);
        } else {
            mProgressText = getArguments().getString(SAVED_PARAMS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SAVED_PARAMS, mProgressText);
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.base_progress_dialog_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //对外部属性进行修改(需在onActivityCreated调用后)
        setDimEnabled(false);
        setGravity(Gravity.CENTER);
        // Neither back nor outside touches can cancel it, so whoever shows it has to dismiss it.
        setCanceledBack(false);
        setCanceledOnTouchOutside(false);

        View contentView = getView();
        // With a null message, the layout's own text is left unchanged.
        if (mProgressText != null) {
            TextView textView = (TextView) contentView.findViewById(R.id.text);
            textView.setText(mProgressText);
        }
    }

}
