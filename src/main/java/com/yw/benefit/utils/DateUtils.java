/*
 * Date helpers: midnight of a given day, formatting millis with a given pattern, and a countdown
 * text to a future time.
 */
package com.yw.benefit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Midnight (local time) of the day that millis falls on.
     */
    public static long getZeroClockTimestamp(long millis) {
        // Calendar.getInstance uses the default time zone, so the midnight found is local to the
        // device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String millis2String(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * Time from now until millis as "DD 天 HH 时 MM 分 SS 秒", taking the first precision units
     * (1 to 4). A time already past gives zeros.
     */
    public static String getFitTimeSpanByNow(long millis, int precision) {
        long span = Math.max(millis - System.currentTimeMillis(), 0) / 1000;
        // For example, 90061 s left gives 1 day, 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 1
        // second. Precision 4 prints "01 天 01 时 01 分 01 秒" and precision 2 prints "01 天 01 时".
        // Days are not capped, and a precision of 0 or less gives "".
        long[] values = {span / 86400, span / 3600 % 24, span / 60 % 60, span % 60};
        String[] units = {"天", "时", "分", "秒"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Math.min(precision, units.length); i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format(Locale.getDefault(), "%02d", values[i])).append(' ').append(units[i]);
        }
        return sb.toString();
    }
}
