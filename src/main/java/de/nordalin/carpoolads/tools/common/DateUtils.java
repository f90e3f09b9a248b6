package de.nordalin.carpoolads.tools.common;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Common usable date functions to reduce code duplicates
 */
public final class DateUtils {

    /**
     * Static helpers only; no instances are created.
     */
    private DateUtils() {
    }

    /**
     * Get the default system DateFormat
     *
     * @return DateFormat for the current device
     */
    public static DateFormat getDateFormatter() {
        // Returns a new medium-style instance for the device locale on each call, so callers never
        // share one formatter.
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    }

    /**
     * Create a string with start date to end date. Will not display the time
     *
     * @param days All given dates to display
     * @return created string (start date - end date)
     */
    public static String getDateFromTo(long[] days) {
        final Calendar cal = Calendar.getInstance();

        // Requires at least one element. getDays fills the array newest first, so the last element
        // is the start of the range.
        cal.setTimeInMillis(days[days.length - 1]);
        String dateFirst = getDateFormatter().format(cal.getTime());

        cal.setTimeInMillis(days[0]);
        String dateLast = getDateFormatter().format(cal.getTime());

        return dateFirst + " - " + dateLast;
    }

    /**
     * Get a string representation from a long timestamp
     *
     * @param timestamp Timestamp to parse
     * @return String representation in default DateFormat
     */
    public static String getDateString(long timestamp) {
        final Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return getDateFormatter().format(cal.getTime());
    }

    /**
     * Provide applicable dates. Date will not be masked with time
     *
     * @param limit Limits the number of dates to return
     * @param moveDays Use +-days in relation to the current date
     * @return Array containing all dates
     */
    public static long[] getDays(int limit, int moveDays) {
        // A limit of 0 gives an empty array.
        long[] array = new long[limit];
        Calendar today = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();

        // Index 0 is today shifted by moveDays, and each later index is one day earlier.
        for (int i = 0; i < array.length; i++) {
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            // DATE may fall below 1. The lenient Calendar rolls it into the previous month, so on
            // March 2 with i = 3 the result is in late February.
            cal.set(Calendar.DATE, today.get(Calendar.DATE) - i + moveDays);
            cal.set(Calendar.MONTH, today.get(Calendar.MONTH));
            cal.set(Calendar.YEAR, today.get(Calendar.YEAR));
            array[i] = cal.getTimeInMillis();
        }

        return array;
    }

    /**
     * Parse a String to the given timestamp
     *
     * @param date Date to parse to
     * @return Timestamp from string
     */
    public static long getMillisFromDate(String date) {
        Calendar cal = Calendar.getInstance();

        try {
            // The string must match the device's medium date format, as produced by getDateString.
            cal.setTime(getDateFormatter().parse(date));
            cal.set(Calendar.MILLISECOND, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);

            return cal.getTimeInMillis();
        } catch (ParseException pe) {
            Log.d("DateUtils", pe.getMessage());
        }

       // A parse failure returns 0, the epoch, rather than throwing.
       return 0;
    }
}
