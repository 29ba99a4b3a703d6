package com.dralatro.aliyunplayerlib.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dralatro.aliyunplayerlib.R;

/**
 * The tip used when the screen sets none: one line of text on a dark box, which is also the
 * click target.
 */
public class PlayerTipsViewDefault extends PlayerTipsViewBase {

    private final TextView mTipsView;

    public PlayerTipsViewDefault(Context context) {
        super(context);
        mTipsView = new TextView(context);
        mTipsView.setTextColor(Color.WHITE);
        mTipsView.setBackgroundColor(0x99000000);
        mTipsView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTipsView.setPadding(pad, pad, pad, pad);
        addView(mTipsView);
    }

    @Override
    public View getTipsClickView() {
        return mTipsView;
    }

    @Override
    protected void showTips(int status, String message) {
        if (message == null) {
            switch (status) {
                case STATUS_PRE_PROCESS:
                    message = getResources().getString(R.string.player_tips_pre_process);
                    break;
                case STATUS_PRE_PROCESS_ERROR:
                    message = getResources().getString(R.string.player_tips_pre_process_error);
                    break;
                case STATUS_MOBILE_NET:
                    message = getResources().getString(R.string.player_tips_mobile_net);
                    break;
                case STATUS_CONTINUE:
                    message = getResources().getString(R.string.player_tips_continue);
                    break;
                default:
                    message = getResources().getString(R.string.player_tips_retry);
                    break;
            }
        }
        mTipsView.setText(message);
    }
}
