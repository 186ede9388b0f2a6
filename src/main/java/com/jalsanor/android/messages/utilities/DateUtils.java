/*
 * Date helpers: an inclusive range test, a same-day test, setting the time of day, parsing a
 * string by trying several fixed patterns in order, and formatting a month and year. Calendar work
 * uses the default time zone.
 */
package com.jalsanor.android.messages.utilities;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateUtils {
    /**
     * Tried in order and the first match wins, so stricter patterns must precede looser ones.
     * "yy" reads a four-digit year as written but "yyyy" reads "90" as the year 90, so each
     * two-digit pattern precedes its four-digit twin.
     */
    public static final SimpleDateFormat[] sPossibleFormats = {
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US),
            new SimpleDateFormat("yy-MM-dd", Locale.US),
            new SimpleDateFormat("--MM-dd", Locale.US),
            new SimpleDateFormat("yy.MM.dd", Locale.US),
            new SimpleDateFormat("yyyy-MM-dd", Locale.US),
            new SimpleDateFormat("yyyy.MM.dd", Locale.US),
            new SimpleDateFormat("dd.MM.yy", Locale.US),
            new SimpleDateFormat("MM/dd/yy", Locale.US),
            new SimpleDateFormat("MM/dd/yyyy", Locale.US),
            new SimpleDateFormat("yy/MM/dd", Locale.US),
            new SimpleDateFormat("MMM dd, yyyy", Locale.US),
            new SimpleDateFormat("MMM d, yyyy", Locale.US)
    };

    public static final boolean isDateWithinDates(@NonNull Date where, @NonNull Date from, @NonNull Date to) {
        // Both ends are inclusive; if from is after to, the result is always false.
        return from.getTime() <= where.getTime() && where.getTime() <= to.getTime();
    }

    public static final boolean areTheSameDay(@NonNull Date date1, @NonNull Date date2) {
        // Both dates are moved to 00:00:00.000, so 23:59 and 00:01 on the same calendar day
        // compare equal.
        Date d1 = getDateWithTimeChanged(date1, 0, 0, 0);
        Date d2 = getDateWithTimeChanged(date2, 0, 0, 0);

        return d1.getTime() == d2.getTime();
    }

    public static final Date getDateWithTimeChanged(@NonNull Date date, int hh, int mm, int ss) {
        // Uses the default time zone and locale, so the result depends on the device settings.
        Calendar startDateCalendar = Calendar.getInstance();
        startDateCalendar.setTime(date);
        startDateCalendar.set(Calendar.HOUR_OF_DAY, hh);
        startDateCalendar.set(Calendar.MINUTE, mm);
        startDateCalendar.set(Calendar.SECOND, ss);
        startDateCalendar.set(Calendar.MILLISECOND, 0);
        return startDateCalendar.getTime();
    }

    @Nullable
    public static final Date tryParseDate(@NonNull String str) {
        // The first pattern that parses without a ParseException wins; parse(String) may stop
        // before the end of the text. E.g. "05/12/1990" fails the earlier patterns and matches
        // "MM/dd/yy" as May 12, 1990.
        for (SimpleDateFormat possibleFormat : sPossibleFormats) {
            try {
                return possibleFormat.parse(str);
            } catch (ParseException ignored) { }
        }
        // Returns null when no pattern matches.
        return null;
    }

    // Months start from zero
    public static String formatDatesFromInt(int month, int year) {
        String mon;

        // A month outside 0–11 gives an empty name, e.g. (12, 2020) returns " 2020".
        switch (month) {
            case 0: mon = "January"; break;
            case 1: mon = "February"; break;
            case 2: mon = "March"; break;
            case 3: mon = "April"; break;
            case 4: mon = "May"; break;
            case 5: mon = "June"; break;
            case 6: mon = "July"; break;
            case 7: mon = "August"; break;
            case 8: mon = "September"; break;
            case 9: mon = "October"; break;
            case 10: mon = "November"; break;
            case 11: mon = "December"; break;
            default: mon = "";
        }

        // E.g. (4, 2021) returns "May 2021".
        return mon + " " + year;
    }
}
