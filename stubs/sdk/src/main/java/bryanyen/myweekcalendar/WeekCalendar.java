/* Stand-in for MyWeekCalendar (bryanyen.myweekcalendar, not served by the registry): a strip of the seven days of one
 * week, Sunday first, with today selected; a tap selects a day, a fling changes the week, reset() goes back to today.
 * (The date and week-change listeners of the real view pass joda-time dates; they come with joda-time on the class path.) */
package bryanyen.myweekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

import java.util.Calendar;

public class WeekCalendar extends LinearLayout {

    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final Calendar weekStart = Calendar.getInstance();
    private final Calendar selected = Calendar.getInstance();
    private OnDateClickListener dateClickListener;
    private OnWeekChangeListener weekChangeListener;

    public interface OnDateClickListener { void onDateClick(LocalDate date); }

    public interface OnWeekChangeListener { void onWeekChange(LocalDate firstDayOfTheWeek, boolean forward); }

    public void setOnDateClickListener(OnDateClickListener l) { dateClickListener = l; }

    public void setOnWeekChangeListener(OnWeekChangeListener l) { weekChangeListener = l; }
    private final GestureDetector flings;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 7; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            final int index = i;
            day.setOnClickListener(v -> {
                selected.setTimeInMillis(weekStart.getTimeInMillis());
                selected.add(Calendar.DAY_OF_MONTH, index);
                show();
                if (dateClickListener != null) dateClickListener.onDateClick(LocalDate.fromCalendarFields(selected));
            });
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) < Math.abs(vy)) return false;
                weekStart.add(Calendar.WEEK_OF_YEAR, vx < 0 ? 1 : -1);
                show();
                if (weekChangeListener != null) weekChangeListener.onWeekChange(LocalDate.fromCalendarFields(weekStart), vx < 0);
                return true;
            }
        });
        reset();
    }

    /** Shows this week with today selected. */
    public void reset() {
        selected.setTimeInMillis(System.currentTimeMillis());
        weekStart.setTimeInMillis(selected.getTimeInMillis());
        weekStart.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - weekStart.get(Calendar.DAY_OF_WEEK));
        show();
    }

    private void show() {
        Calendar day = (Calendar) weekStart.clone();
        for (int i = 0; i < 7; i++) {
            TextView view = (TextView) getChildAt(i);
            view.setText(WEEKDAYS[i] + "\n" + day.get(Calendar.DAY_OF_MONTH));
            boolean isSelected = day.get(Calendar.YEAR) == selected.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == selected.get(Calendar.DAY_OF_YEAR);
            view.setTextColor(isSelected ? Color.WHITE : Color.DKGRAY);
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(0xFF4A90E2);
                bg.setCornerRadius(12 * getResources().getDisplayMetrics().density);
                view.setBackground(bg);
            } else {
                view.setBackground(null);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        flings.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
