/*
 * Pairs a month string with an expanded flag; toString renders both, with the month in single
 * quotes.
 */
package com.dralatro.smartwatch.xiaoxunfunction.bean;

public class MonthRecordGroup {
    public String month;
    public boolean isExpand;

    public MonthRecordGroup(String month, boolean isExpand) {
        this.month = month;
        this.isExpand = isExpand;
    }

    @Override
    public String toString() {
        return "MonthRecordGroup{" +
                "month='" + month + '\'' +
                ", isExpand=" + isExpand +
                '}';
    }
}
