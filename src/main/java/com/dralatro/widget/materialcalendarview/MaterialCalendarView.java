package com.dralatro.widget.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A month calendar: a title with arrows to the months before and after, the weekday names, and
 * the days in weeks from Sunday. Tapping a day between the minimum and maximum dates selects it
 * and tells the listener; days outside them are grey and cannot be chosen.
 */
public class MaterialCalendarView extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(MaterialCalendarView widget, CalendarDay date);
    }

    private static final int ACCENT_COLOR = 0xFF12B7F5;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int DISABLED_COLOR = 0xFFCCCCCC;

    private final TextView titleView;
    private final TextView prevView;
    private final TextView nextView;
    private final TextView[] dayViews = new TextView[42];
    private final GradientDrawable selectedBackground = new GradientDrawable();
    /** Year and month shown, as year * 12 + month. */
    private int shownMonth;
    private CalendarDay selectedDate;
    private CalendarDay minimumDate;
    private CalendarDay maximumDate;
    private OnDateChangedListener listener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        selectedBackground.setShape(GradientDrawable.OVAL);
        selectedBackground.setColor(ACCENT_COLOR);

        LinearLayout header = new LinearLayout(context);
        prevView = cell(context, "<");
        titleView = cell(context, "");
        nextView = cell(context, ">");
        header.addView(prevView, new LayoutParams(cellHeight, cellHeight));
        header.addView(titleView, new LayoutParams(0, cellHeight, 1));
        header.addView(nextView, new LayoutParams(cellHeight, cellHeight));
        addView(header);
        prevView.setOnClickListener(v -> showMonth(shownMonth - 1));
        nextView.setOnClickListener(v -> showMonth(shownMonth + 1));

        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        LinearLayout weekRow = new LinearLayout(context);
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            weekRow.addView(cell(context, weekdays[i]), new LayoutParams(0, cellHeight, 1));
        }
        addView(weekRow);
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < 7; i++) {
                TextView dayView = cell(context, "");
                dayViews[week * 7 + i] = dayView;
                row.addView(dayView, new LayoutParams(0, cellHeight, 1));
            }
            addView(row);
        }
        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH));
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(TEXT_COLOR);
        return view;
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    /** Selects the date and shows its month; the listener is not told. */
    public void setSelectedDate(java.util.Date date) {
        selectedDate = date == null ? null : CalendarDay.from(date);
        if (selectedDate != null) {
            showMonth(selectedDate.getYear() * 12 + selectedDate.getMonth());
        } else {
            showMonth(shownMonth);
        }
    }

    public void setMinimumDate(Calendar calendar) {
        minimumDate = calendar == null ? null : CalendarDay.from(calendar);
        showMonth(shownMonth);
    }

    public void setMaximumDate(Calendar calendar) {
        maximumDate = calendar == null ? null : CalendarDay.from(calendar);
        showMonth(shownMonth);
    }

    private boolean selectable(CalendarDay day) {
        return (minimumDate == null || day.key() >= minimumDate.key())
                && (maximumDate == null || day.key() <= maximumDate.key());
    }

    private void showMonth(int month) {
        shownMonth = month;
        int year = month / 12;
        int monthOfYear = month % 12;
        titleView.setText(String.format("%d-%02d", year, monthOfYear + 1));
        prevView.setVisibility(minimumDate == null || minimumDate.getYear() * 12 + minimumDate.getMonth() < month
                ? VISIBLE : INVISIBLE);
        nextView.setVisibility(maximumDate == null || maximumDate.getYear() * 12 + maximumDate.getMonth() > month
                ? VISIBLE : INVISIBLE);

        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthOfYear, 1);
        int first = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            TextView dayView = dayViews[i];
            int dayOfMonth = i - first + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                dayView.setText("");
                dayView.setBackground(null);
                dayView.setOnClickListener(null);
                dayView.setClickable(false);
                continue;
            }
            CalendarDay day = new CalendarDay(year, monthOfYear, dayOfMonth);
            boolean selected = day.equals(selectedDate);
            dayView.setText(String.valueOf(dayOfMonth));
            dayView.setBackground(selected ? selectedBackground : null);
            if (selectable(day)) {
                dayView.setTextColor(selected ? Color.WHITE : TEXT_COLOR);
                dayView.setOnClickListener(v -> {
                    selectedDate = day;
                    showMonth(shownMonth);
                    if (listener != null) {
                        listener.onDateChanged(this, day);
                    }
                });
            } else {
                dayView.setTextColor(DISABLED_COLOR);
                dayView.setOnClickListener(null);
                dayView.setClickable(false);
            }
        }
    }
}
