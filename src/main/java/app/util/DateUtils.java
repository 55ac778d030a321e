/*
 * Converts between epoch seconds, milliseconds and date text with SimpleDateFormat under
 * Locale.CHINA, in the default time zone. Every method creates a new formatter, so calls on
 * different threads share no formatter state. The many aliases lead to a few core methods: format
 * for seconds, formatNow for the current time, parse for text to milliseconds, convert for text to
 * text, and step to move a date one unit back. Failures never escape parse or convert; they come
 * back as 0 or "", and callers must tell these apart from real results.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Timestamps handed to the format methods are in seconds; the parse
 * methods return milliseconds, and 0 when the text does not match the pattern.
 */
public class DateUtils {

    /**
     * Used by the one-argument format; it shows minutes and no seconds.
     */
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Formats a time in seconds with the pattern.
     */
    public static String format(long seconds, String pattern) {
        // Seconds are multiplied by 1000 for Date, e.g. format(90, "mm:ss") gives "01:30" in any
        // zone whose offset is whole hours.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /**
     * Formats a time in seconds as "yyyy-MM-dd HH:mm".
     */
    public static String format(long seconds) {
        return format(seconds, DEFAULT_PATTERN);
    }

    /**
     * Same as format(seconds, pattern); formatTime and formatMillis below do the same and also
     * take seconds.
     */
    public static String formatDate(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatTime(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    public static String formatMillis(long seconds, String pattern) {
        return format(seconds, pattern);
    }

    /**
     * Formats the current time with the pattern.
     */
    public static String formatNow(String pattern) {
        // Uses the device clock and default time zone at the moment of the call.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * Alias of formatNow, as is formatCurrentDate.
     */
    public static String currentDate(String pattern) {
        return formatNow(pattern);
    }

    public static String formatCurrentDate(String pattern) {
        return formatNow(pattern);
    }

    /**
     * Parses the text with the pattern; milliseconds, or 0 when it is null or does not parse.
     */
    public static long parse(String date, String pattern) {
        // Null is answered before parsing, so it reads as 0 just like text that does not parse.
        if (date == null) {
            return 0;
        }
        try {
            // DateFormat.parse reads from the start of the text and ignores anything after the
            // match, so "12:30 extra" with "HH:mm" still parses. Text that denotes the epoch
            // itself also gives 0.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Alias of parse, as is parseToMillis.
     */
    public static long parseTime(String date, String pattern) {
        return parse(date, pattern);
    }

    public static long parseToMillis(String date, String pattern) {
        return parse(date, pattern);
    }

    /**
     * Rewrites a date text from one pattern to another; "" when it is null or does not parse.
     */
    public static String convert(String fromPattern, String toPattern, String date) {
        // Null gives "", the same as a parse failure.
        if (date == null) {
            return "";
        }
        try {
            // The text is read with fromPattern and written with toPattern, e.g. "08:30:15" from
            // "HH:mm:ss" to "HH:mm" gives "08:30"; fields that toPattern lacks are dropped.
            Date d = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Alias of convert with the same argument order, as are the next four methods.
     */
    public static String convertFormat(String fromPattern, String toPattern, String date) {
        return convert(fromPattern, toPattern, date);
    }

    public static String convertDate(String fromPattern, String toPattern, String date) {
        return convert(fromPattern, toPattern, date);
    }

    public static String convertDateFormat(String fromPattern, String toPattern, String date) {
        return convert(fromPattern, toPattern, date);
    }

    public static String reformatDate(String fromPattern, String toPattern, String date) {
        return convert(fromPattern, toPattern, date);
    }

    /**
     * Overloads formatDate(long, String); passing three strings selects this text-to-text form.
     */
    public static String formatDate(String fromPattern, String toPattern, String date) {
        return convert(fromPattern, toPattern, date);
    }

    /**
     * Number of days in the month; month runs from 1 to 12.
     */
    public static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so the time of day and day-of-month of the current time do not
        // carry into the computation.
        calendar.clear();
        // Calendar months start at 0, hence month - 1. For month 2 of a leap year the maximum is
        // 29, and for month 4 it is 30. A lenient Calendar rolls month 13 into January of the next
        // year, which gives 31.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Number of days in the current month.
     */
    public static int getDaysInMonth() {
        // Takes the month from the current time in the default zone.
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The month before the given one, in the same pattern.
     */
    public static String previousMonth(String date, String pattern) {
        return step(date, pattern, Calendar.MONTH);
    }

    /**
     * Steps the date one month back, in the same pattern.
     */
    public static String stepMonth(String date, String pattern) {
        // Identical to previousMonth.
        return step(date, pattern, Calendar.MONTH);
    }

    /**
     * Steps the date one day back, in the same pattern.
     */
    public static String stepDay(String date, String pattern) {
        return step(date, pattern, Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses with the pattern, moves the given Calendar field back by one, and formats with the
     * same formatter, so the output has the input's shape. Calendar.add clamps the day: a 31st
     * stepped back one month becomes the last day of a shorter month. Stepping a 1st back one day
     * gives the previous month's last day. Text that does not parse is returned unchanged, so the
     * result then equals the input.
     */
    private static String step(String date, String pattern, int field) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(field, -1);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }
}
