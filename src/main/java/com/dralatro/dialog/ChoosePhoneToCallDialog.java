/*
 * Phone chooser with the same four index-tagged slots as ChoosePhoneDialog, plus an optional
 * countdown. showDialog starts a Handler loop that runs once each TIME_GAP milliseconds. Each run
 * lowers timeCount and appends the remaining count to the title. At zero it picks slot 0
 * automatically. choosePhone is the single exit for taps and timeouts. It clears the inherited
 * isDoRunnalbe flag and removes pending callbacks, so a queued tick cannot make a second choice
 * after the dialog closes.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dralatro.smartwatch.R;
import com.dralatro.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhoneToCallDialog extends MyBaseDialog {

    private static final String TAG = "ChoosePhoneToCallDialog";

    private TextView[] phoneView = new TextView[4];
    private List<String> phoneList;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between countdown ticks.
     */
    private static final int TIME_GAP = 1000;
    /**
     * Default number of ticks before the automatic choice; timeCount starts here unless the
     * counting constructor overrides it.
     */
    public static final int TIME_SUM = 5;
    private int timeCount = TIME_SUM;
    private boolean isCountDown = true;
    private String title = "";

    public ChoosePhoneToCallDialog(Context context, int layoutResID, int themeResId, MyDialogCallback myDialogCallback) {
        super(context, layoutResID, themeResId);
        init(myDialogCallback);
    }

    public ChoosePhoneToCallDialog(Context context, MyDialogCallback myDialogCallback){
        this(context, R.layout.widget_dialog_choose_phone, R.style.mdialog, myDialogCallback);
    }

    /**
     * Lets callers turn the countdown off or change its length. The values are set after init
     * runs, which is fine because init does not read them.
     */
    public ChoosePhoneToCallDialog(Context context, boolean isCountDown, int timeCount, MyDialogCallback callback) {
        this(context, callback);
        this.isCountDown = isCountDown;
        this.timeCount = timeCount;
    }

    private void init(MyDialogCallback myDialogCallback){

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        mMyDialogCallback = myDialogCallback;

        phoneView[0] = findViewById(R.id.tv_phone0);
        phoneView[1] = findViewById(R.id.tv_phone1);
        phoneView[2] = findViewById(R.id.tv_phone2);
        phoneView[3] = findViewById(R.id.tv_phone3);
        for (int i = 0; i < phoneView.length; i ++){
            phoneView[i].setTag(i);
            phoneView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    choosePhone(pos);
                }
            });
        }
    }

    public void setPhone(String connectPhone, String otherPhone){
        // Both numbers are required. If either is empty, the dialog closes. The connected phone is
        // placed first, so it is the one a timeout chooses.
        if(StringUtil.isEmpty(connectPhone) || StringUtil.isEmpty(otherPhone)){
            dismiss();
            return;
        }
        phoneList = new ArrayList<>();
        phoneList.add(connectPhone);
        phoneList.add(otherPhone);
        setPhone(phoneList);
    }

    public void setPhone(List<String> phoneList){
        if(phoneList == null || phoneList.size() == 0) {
            dismiss();
            return;
        }
        this.phoneList = phoneList;
        int length = phoneList.size();
        length = (length > 4 ? 4 : length);
        for(int i = 0; i < length; i++){
            phoneView[i].setText(phoneList.get(i));
            phoneView[i].setVisibility(View.VISIBLE);
            if(i == length - 1){
                phoneView[i].setBackgroundResource(R.drawable.left_right_corner_white_sel);
            }
        }

    }

    /**
     * Callers must use this instead of show() alone to start the countdown. The title is refreshed
     * before the first delayed tick so that the full count shows at once.
     */
    public void showDialog() {
        show();
        if(isCountDown) {
            refreshTime();
            mHandler.postDelayed(runnable, TIME_GAP);
        }
    }

    /**
     * An empty title is ignored, and the earlier one stays. The title is kept so refreshTime can
     * prefix every countdown text with it.
     */
    public void initTitle(String title) {
        if (StringUtil.isEmpty(title)) {
            return;
        }
        super.setTitle(title);
        this.title = title;
    }

    public void initTitle(int strid) {
        initTitle(mContext.getString(strid));
    }

    private void choosePhone(int pos) {
        // Clearing the flag makes any tick that is already running do nothing, and removeCallbacks
        // drops the next scheduled one.
        isDoRunnalbe = false;

        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }

        // A position past the list confirms nothing. This method expects setPhone to have set
        // phoneList beforehand.
        if (pos < phoneList.size()) {
            String phoneNumber = phoneList.get(pos);
            if (mMyDialogCallback != null) {
                mMyDialogCallback.confirm(phoneNumber);
            }
        }

        dismiss();
    }

    /**
     * With the default of 5, ticks at 1, 2, 3 and 4 seconds show 4, 3, 2 and 1. The tick at 5
     * seconds reaches 0 and calls choosePhone(0). Once the dialog is hidden, the loop stops
     * because nothing reschedules it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(isDoRunnalbe) {
                if (isShowing()) {
                    -- timeCount;
                    if (timeCount <= 0) {
                        choosePhone(0);
                    } else {
                        refreshTime();
                        mHandler.postDelayed(this, TIME_GAP);
                    }
                }
            }
        }
    };

    private void refreshTime() {
        // Formats the count with a string resource from another package's R class. The resulting
        // text is added after the stored title, not in place of it.
        String str = String.format(mContext.getString(com.dralatro.rbmanager.R.string.count_down), timeCount);
        setTitle(this.title + str);
    }
}
