/*
 * Builds month.day labels for the current week from the default Calendar and clock.
 * getCurrentWeekDays finds the Monday of the week containing today, steps a Calendar forward one
 * day at a time through Sunday, and wraps each label in a WeekDays entry with both flags cleared.
 * The other two helpers return today's label and today's weekday number, counting Monday as 1 and
 * Sunday as 7.
 */
package com.as.masterli.alsrobot.utils;

import com.as.masterli.alsrobot.ui.menu.bean.WeekDays;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekDayUtil {
    /**
     * 获得当前时间
     */
    public static String getCurrentDay() {
        String curDay = null;
        // Two-digit month and day with no year: 3 March becomes "03.03".
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
        Date now = new Date();
        curDay = format.format(now);
        return curDay;
    }

    /**
     * 得到当前日期是星期几 [1-7]
     */
    public static int getDayOfWeek() {
        int curDay = 0;
        Date date = new Date();
        Calendar cal = Calendar.getInstance(); //获得一个日历
        cal.setTime(date);
        cal.setFirstDayOfWeek(Calendar.MONDAY);//设置周一为一个星期第一天
        // DAY_OF_WEEK always runs from Sunday=1 to Saturday=7, whatever setFirstDayOfWeek says.
        // Subtracting 1 gives Monday=1 through Saturday=6 and Sunday=0, and Sunday is then
        // remapped to 7.
        int day = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0) {
            curDay = 7;
        } else {
            curDay = day;
        }
        return curDay;
    }

    public static List<WeekDays> getCurrentWeekDays() {
        List<WeekDays> weekDaysList = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());    //先判断当前所在日期是星期几
        if (Calendar.SUNDAY == calendar.get(Calendar.DAY_OF_WEEK)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1); //若为星期天,则日期减一天,否则会算到下一周
        }
        System.out.println("所在周要计算日期为:" + sdf.format(calendar.getTime()));
        calendar.setFirstDayOfWeek(Calendar.MONDAY);          //设置周一为一个星期第一天
        int d = calendar.get(Calendar.DAY_OF_WEEK);
        // The offset is MONDAY (2) minus the current DAY_OF_WEEK. A Thursday (5) moves back 3
        // days. A Sunday (1) would give +1 and land on the next Monday, which is why a Sunday was
        // first shifted to Saturday (7), giving -5.
        calendar.add(Calendar.DAY_OF_MONTH, calendar.getFirstDayOfWeek() - d);
        //所在周星期一的日期
        String imptimeBegin = sdf.format(calendar.getTime());
        System.out.println("所在周星期一的日期：" + imptimeBegin);
        // Adding one day rolls over month and year ends, so a week running from 12.29 to 01.04
        // still gets consecutive labels. The printed labels carry no year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        //所在周星期二的日期
        String secondBegin = sdf.format(calendar.getTime());
        System.out.println("所在周星期二的日期：" + secondBegin);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        //所在周星期三的日期
        String threeBegin = sdf.format(calendar.getTime());
        System.out.println("所在周星期三的日期：" + threeBegin);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        //所在周星期四的日期
        String fourBegin = sdf.format(calendar.getTime());
        System.out.println("所在周星期四的日期：" + fourBegin);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        //所在周星期五的日期
        String fiveBegin = sdf.format(calendar.getTime());
        System.out.println("所在周星期五的日期：" + fiveBegin);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String sixBegin = sdf.format(calendar.getTime());
        System.out.println("所在周星期六的日期：" + sixBegin);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String sevenBegin = sdf.format(calendar.getTime());
        System.out.println("所在周星期日的日期：" + sevenBegin);
        // All seven entries get sign and currentDay set to false, so nothing here marks today's
        // entry.
        WeekDays weekDays1 = new WeekDays();
        weekDays1.setDate(imptimeBegin);
        weekDays1.setSign(false);
        weekDays1.setCurrentDay(false);
        WeekDays weekDays2 = new WeekDays();
        weekDays2.setDate(secondBegin);
        weekDays2.setSign(false);
        weekDays2.setCurrentDay(false);
        WeekDays weekDays3 = new WeekDays();
        weekDays3.setDate(threeBegin);
        weekDays3.setSign(false);
        weekDays3.setCurrentDay(false);
        WeekDays weekDays4 = new WeekDays();
        weekDays4.setDate(fourBegin);
        weekDays4.setSign(false);
        weekDays4.setCurrentDay(false);
        WeekDays weekDays5 = new WeekDays();
        weekDays5.setDate(fiveBegin);
        weekDays5.setSign(false);
        weekDays5.setCurrentDay(false);
        WeekDays weekDays6 = new WeekDays();
        weekDays6.setDate(sixBegin);
        weekDays6.setSign(false);
        weekDays6.setCurrentDay(false);
        WeekDays weekDays7 = new WeekDays();
        weekDays7.setDate(sevenBegin);
        weekDays7.setSign(false);
        weekDays7.setCurrentDay(false);
        // The list order is Monday at index 0 through Sunday at index 6, matching the day-by-day
        // steps above.
        weekDaysList.add(weekDays1);
        weekDaysList.add(weekDays2);
        weekDaysList.add(weekDays3);
        weekDaysList.add(weekDays4);
        weekDaysList.add(weekDays5);
        weekDaysList.add(weekDays6);
        weekDaysList.add(weekDays7);
        return weekDaysList;
    }
}
