/*
 * Supplies date-list helpers to the fragments that extend it. One builds the seven yyyyMMdd
 * strings of a week from Monday to Sunday. The other builds every yyyyMMdd string of a month from
 * its first day, using the day count that getDaysInMonth reads from a Calendar. Both lists are
 * also written to the log.
 */
package com.dralatro.smartwatch.xiaoxunfunction.healthy

import android.util.Log
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

open class BaseDateFragment: Fragment() {
    protected var clickTime = 0L
    protected val MAX_CLICK_TIME = 500L

    /**
     * 获取一周内一至日的列表
     * @param calendar 当前时间对象
     */
    protected fun getWeekList(calendar: Calendar): List<String> {

        val weekList: MutableList<String> = ArrayList()

        // Produces the same eight-digit yyyyMMdd form that getMonthDayList expects as its input.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)

        //周一
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        // This moves the caller's calendar in place, so on return it points at Sunday. That Sunday
        // is the day after the Saturday in the list.
        weekList.add(simpleDateFormat.format(calendar.time))
        //周二
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY)
        weekList.add(simpleDateFormat.format(calendar.time))
        //周三
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY)
        weekList.add(simpleDateFormat.format(calendar.time))
        //周四
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY)
        weekList.add(simpleDateFormat.format(calendar.time))
        //周五
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY)
        weekList.add(simpleDateFormat.format(calendar.time))
        //周六
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY)
        weekList.add(simpleDateFormat.format(calendar.time))
        //周日
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        weekList.add(simpleDateFormat.format(calendar.time))

        Log.i("hwj_test", "weekList = $weekList")
        return weekList
    }

    /**
     * 获取一月中所有日的列表
     * @param firstDay 当月第一天，格式为yyyyMMdd
     */
    protected fun getMonthDayList(firstDay: String): List<String> {

        val monthList: MutableList<String> = ArrayList()

        // firstDay must hold at least six leading digits; a shorter string makes substring throw,
        // and non-digits make toInt throw.
        val year = firstDay.substring(0, 4).toInt()
        val month = firstDay.substring(4, 6).toInt()
        for (add in 0 until getDaysInMonth(year, month)) {
            // Adding to the whole number only changes the last two digits while add stays below
            // the month length, e.g. 20240201 + 28 = 20240229 is the last entry for February 2024.
            monthList.add("${firstDay.toInt() + add}")
        }

        Log.i("hwj_test", "monthList = $monthList")
        return monthList
    }

    /**
     * 获取每个月有多少天
     */
    protected fun getDaysInMonth (year: Int, month: Int): Int {
        val calendar = Calendar.getInstance()
        calendar[year, month - 1] = 1 // 注意 month 是从 0 开始的
        // Takes the month's real length from the calendar, e.g. year 2024, month 2 gives 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    }
}
