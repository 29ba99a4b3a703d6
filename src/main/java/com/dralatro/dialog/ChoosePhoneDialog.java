/*
 * Shows up to four phone numbers in a dialog that neither back-press cancel nor an outside touch
 * can close. setPhone fills the slots from a list and keeps that list. A tap on a slot looks up
 * the number by the slot's index tag and passes it to the callback's confirm(String). The dialog
 * then dismisses.
 */
package com.dralatro.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dralatro.smartwatch.R;

import java.util.List;

public class ChoosePhoneDialog extends MyBaseDialog
{

    private static final String TAG = "ChoosePhoneDialog";

    /**
     * There are four fixed slots, so at most four numbers can ever be offered.
     */
    private TextView[] phoneView = new TextView[4];
    private List<String> phoneList;

    public ChoosePhoneDialog(Context context, int layoutResID, int themeResId, MyDialogCallback myDialogCallback) {
        super(context, layoutResID, themeResId);
        init(myDialogCallback);
    }

    public ChoosePhoneDialog(Context context, MyDialogCallback myDialogCallback){
        this(context, R.layout.widget_dialog_choose_phone, R.style.mdialog, myDialogCallback);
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
            // The slot index is stored as the tag, so one listener shape can map a tap back to a
            // position in phoneList.
            phoneView[i].setTag(i);
            phoneView[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = (int) v.getTag();
                    // A tap on a slot with no matching list entry, or a tap before any list is
                    // set, confirms nothing.
                    if(phoneList != null && phoneList.size() > pos){
                        String phoneNumber = phoneList.get(pos);
                        if(mMyDialogCallback != null){
                            mMyDialogCallback.confirm(phoneNumber);
                        }
                    }
                    // Dismisses on every tap, whether or not a number was confirmed.
                    dismiss();
                }
            });
        }
    }

    public void setPhone(List<String> phoneList){
        // A null or empty list closes the dialog instead of showing empty slots.
        if(phoneList == null || phoneList.size() == 0) {
            dismiss();
            return;
        }
        this.phoneList = phoneList;
        int length = phoneList.size();
        // Longer lists are cut to four. For six numbers, only entries 0 to 3 are shown. Slots past
        // the list's length keep the state the layout gives them.
        length = (length > 4 ? 4 : length);
        for(int i = 0; i < length; i++){
            phoneView[i].setText(phoneList.get(i));
            phoneView[i].setVisibility(View.VISIBLE);
            // Only the last visible slot gets the rounded-corner background. With two numbers,
            // that is slot 1.
            if(i == length - 1){
                phoneView[i].setBackgroundResource(R.drawable.left_right_corner_white_sel);
            }
        }

    }

}
