/*
 * Static date helpers that build a new SimpleDateFormat on each call, using the default locale and
 * time zone. Formatting and parsing take a pattern string. isSameDay compares local calendar
 * dates.
 */
package com.android.baselib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with SimpleDateFormat patterns.
 */
public class UTimeUtil {

    public static String formatTime(String pattern, long timeMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Same as formatTime with the two arguments in the other order.
     */
    public static String getTimeStr(long timeMillis, String pattern) {
        return formatTime(pattern, timeMillis);
    }

    /**
     * Parses [dateText] with [pattern] into milliseconds; 0 when the text does not match.
     */
    public static long formatModel2Time(String dateText, String pattern) {
        // A null dateText or pattern is caught as NullPointerException and gives 0, just like text
        // that does not match. So a result of 0 can also mean the epoch itself.
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateText);
            return date == null ? 0 : date.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(timeMillis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(timeMillis2);
        // Compares year and day-of-year in the default time zone. Example: 00:01 and 23:59 of one
        // day match, while 23:59 and 00:01 of the next day do not, though only two minutes apart.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Full date and time, e.g. 2024-05-01 18:30:00.
     */
    public static String formatTimeF(long timeMillis) {
        return formatTime("yyyy-MM-dd HH:mm:ss", timeMillis);
    }
}
