/*
 * Supplies minute values to a picker, formatting each as two digits followed by the 分 suffix.
 */
package com.dralatro.rbmanager.mode.entity;

import com.contrarywind.interfaces.IPickerViewData;

public class MinuteItem implements IPickerViewData {
    private int minute;
    private String minuteString;

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public int getMinute() {
        return minute;
    }

    public String getMinuteString() {
        String result;
        // Values below 10 get a leading zero, so 5 becomes 05分 while 15 stays 15分.
        if (minute < 10) {
            result = "0" + minute + "分";
        } else {
            result = minute + "分";
        }

        return result;
    }

    @Override
    public String getPickerViewText() {
        String temp;
        if (minute < 10) {
            temp = "0" + minute + "分";
        } else {
            temp = minute + "分";
        }

        return temp;
    }
}
