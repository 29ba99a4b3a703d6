/*
 * Holds one day's step count together with a date label and a weekday label, both taken from the
 * same raw date-time string through MyTimeUtils.
 */
package com.dralatro.model;

import com.dralatro.util.MyTimeUtils;

public class PedometerModel {

    public String week = "";
    public String date = "";
    public int count = 0;

    /**
     * Sets date and week together so both describe the same day.
     */
    public void setDate(String dateTime) {
        this.date = MyTimeUtils.convertToMMDD(dateTime, null);
        setWeek(dateTime);
    }

    private void setWeek(String dateTime) {
        this.week = MyTimeUtils.getWeekStr(dateTime);
    }

    public int getWalkS() {
        return count;
    }
}
