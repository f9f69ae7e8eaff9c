/*
 * Date and time helpers that format the current moment or shift and compare date strings. Each
 * call builds a new SimpleDateFormat and Calendar using the default time zone and locale. Parsing
 * helpers catch ParseException, print its stack trace, and fall back to null, 0, false or the
 * current time depending on the method. getSundyOFWeek chains getMondayOFWeek into
 * getEndTimeByDay.
 */
package com.eltevex.server.api.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * Day 1 is set before adding a month so the month shift never clamps. Starting from day 31,
     * adding a month into a 30-day month would land on day 30, and stepping back a day would then
     * give day 29.
     */
    public static String getMonthLastDay(String formate) {
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DATE, 1);// 设为当前月的1号
        lastDate.add(Calendar.MONTH, 1);// 加一个月，变为下月的1号
        lastDate.add(Calendar.DATE, -1);// 减去一天，变为当月最后一天
        String endTime = sdf.format(lastDate.getTime());
        return endTime;
    }

    public static String getFirstDayOfMonth(String formate) {
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DATE, 1);// 设为当前月的1号
        String endTime = sdf.format(lastDate.getTime());
        return endTime;
    }

    /**
     * Setting DAY_OF_WEEK moves within the current Calendar week, whose first day follows the
     * default locale. Where weeks start on Sunday, calling this on a Sunday yields the following
     * day.
     */
    public static String getMondayOFWeek(String formate) {
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DAY_OF_WEEK, 2);//星期一
        String preMonday = sdf.format(lastDate.getTime());
        return preMonday;
    }

    /**
     * 获得周日
     */
    public static String getSundyOFWeek(String formate) {
        // The Monday text is reparsed with the fixed pattern yyyy-MM-dd, so formate must produce
        // text that pattern can read; otherwise the result is null. The returned Sunday is in
        // yyyy-MM-dd whatever formate was.
        String preMonday = getMondayOFWeek(formate);
        preMonday = getEndTimeByDay(preMonday, 6);
        return preMonday;
    }

    /**
     * Parses with formate, adds addMinute (a negative value goes back) and formats with the same
     * pattern. With "HH:mm", "08:50" plus 20 gives "09:10". Returns null if parsing fails.
     */
    public static String getEndTimeByMinute(String startTime, String formate, int addMinute) {
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        String result = null;
        try {
            Date star = sdf.parse(startTime);
            Calendar c = Calendar.getInstance();
            c.setTime(star);
            c.add(Calendar.MINUTE, addMinute);
            SimpleDateFormat df = new SimpleDateFormat(formate);
            result = df.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getEndTimeByDay(String startTime, int i) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String result = null;
        try {
            Date star = sdf.parse(startTime);
            Calendar c = Calendar.getInstance();
            c.setTime(star);
            c.add(Calendar.DAY_OF_MONTH, i);
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            result = df.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Round-trips time through the same pattern to normalise it: with "HH:mm", "9:5" becomes
     * "09:05". Returns null on a parse failure.
     */
    public static String changeTime(String time, String formate) {
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        String result = null;
        try {
            Date star = sdf.parse(time);
            Calendar c = Calendar.getInstance();
            c.setTime(star);
            SimpleDateFormat df = new SimpleDateFormat(formate);
            result = df.format(c.getTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds 24-hour HH:mm by hand, padding single digits: hour 7 and minute 5 give "07:05".
     */
    public static String getCurrentDateTimer() {
        String timer = ("");
        Calendar cld = Calendar.getInstance();
        int hour = cld.get(Calendar.HOUR_OF_DAY);
        if (hour < 10) {
            timer += ("0" + hour);
        } else {
            timer += (hour);
        }

        int minute = cld.get(Calendar.MINUTE);
        if (minute < 10) {
            timer += (":0" + minute);
        } else {
            timer += (":" + minute);
        }

        return timer;
    }

    public static String getCurretDay(String formate) {
        Calendar cld = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(formate);
        String currentDate = sdf.format(cld.getTime());
        return currentDate;
    }

    /**
     * Counts days inclusively. The same date gives 1, consecutive dates give 2, and an end one day
     * before the start gives 0. Rounding absorbs the hour gained or lost across a daylight-saving
     * change. Returns 0 if either date fails to parse.
     */
    public static int getDate(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int result = 0;
        try {
            Date smdate = sdf.parse(startDate);
            Date bdate = sdf.parse(endDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(smdate);
            long time1 = cal.getTimeInMillis();
            cal.setTime(bdate);
            long time2 = cal.getTimeInMillis();
            long betweenDays = Math.round((time2 - time1) / (1000d * 3600 * 24)) + 1;

            result = (int) betweenDays;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;

    }

    /**
     * True when date is the same as or later than startDate under formate; compareToDate differs
     * only in requiring strictly later. A parse failure gives false.
     */
    public static boolean compareToEquesDate(String startDate, String date, String formate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate);
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        try {
            Date beginDate = simpleDateFormat.parse(startDate);
            Date endDate = simpleDateFormat.parse(date);
            endCalendar.setTime(endDate);
            beginCalendar.setTime(beginDate);
            if (endCalendar.compareTo(beginCalendar) >= 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Compares only the hour before the first colon, inclusively: with "08:30" to "10:00", "10:59"
     * counts as inside. A range whose start hour is after its end hour, such as 22 to 2, matches
     * nothing. A non-numeric hour throws NumberFormatException.
     */
    public static boolean compareToEquesTimer(String startDate, String endDate, String date) {

        int  startHour = Integer.valueOf(startDate.split(":")[0]);
        int  endHour = Integer.valueOf(endDate.split(":")[0]);
        int  compareHour = Integer.valueOf(date.split(":")[0]);

       return startHour<=compareHour && compareHour<=endHour;
    }

    public static boolean compareToDate(String startDate, String date, String formate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formate);
        Calendar beginCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        try {
            Date beginDate = simpleDateFormat.parse(startDate);
            Date endDate = simpleDateFormat.parse(date);
            endCalendar.setTime(endDate);
            beginCalendar.setTime(beginDate);
            if (endCalendar.compareTo(beginCalendar) > 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Maps Calendar's Sunday=1…Saturday=7 to Monday=1…Sunday=7. If pTime fails to parse, the
     * calendar keeps the current time, so today's weekday is returned.
     */
    public static int dayForWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayForWeek = 0;
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            dayForWeek = 7;
        } else {
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return dayForWeek;
    }
}
