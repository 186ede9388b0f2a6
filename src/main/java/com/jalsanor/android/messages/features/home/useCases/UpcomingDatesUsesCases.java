/*
 * Decides whether a date's yearly anniversary is coming up soon and, if so, reports its month and
 * day. checkIfDateIsValidPair moves the date into the current year, pushes it into the next year
 * when that falls on or before yesterday, and tests it against a window running from yesterday to
 * fourteen days ahead. A hit also sets the shared showProfileActiveHead flag, which stays set
 * across later calls.
 */
package com.jalsanor.android.messages.features.home.useCases;

import com.jalsanor.android.messages.data.repositories.HeadsRepository;
import com.jalsanor.android.messages.data.repositories.PersonsRepository;
import com.jalsanor.android.messages.utilities.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class UpcomingDatesUsesCases {
    public final PersonsRepository personsRepository;
    public final HeadsRepository headsRepository;

    /**
     * Set to true by checkIfDateIsValidPair on any in-window date; nothing in this class resets
     * it, so one hit in a batch of dates leaves it true.
     */
    public boolean showProfileActiveHead;
    public ArrayList<Long> thisHeadsToHide;

    /**
     * Mutable holder for the result pair; checkIfDateIsValidPair fills it on both of its return
     * paths.
     */
    public static final class MonthAndDay {
        public Pair<Integer, Integer> monthAndDay;
    }

    public UpcomingDatesUsesCases(PersonsRepository personsRepository, HeadsRepository headsRepository) {
        this.personsRepository = personsRepository;
        this.headsRepository = headsRepository;
    }

    /**
     * Returns the 0-based month and the day of date if its next anniversary (this year's, or next
     * year's once this year's is past) falls in the window from yesterday to 14 days ahead.
     * Otherwise it returns (0, 0). It sets
     * showProfileActiveHead only when the date is inside the window and never clears it.
     */
    public final MonthAndDay checkIfDateIsValidPair(Date date) {
        Date dateAhead = new Date();
        Date yesterday = new Date();
        // Midnight today is used only to read the current year; the window bounds below are built
        // from the current clock time instead.
        Date today = DateUtils.getDateWithTimeChanged(new Date(), 0, 0, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        int year = calendar.get(1);

        Calendar this_year = Calendar.getInstance();
        this_year.setTime(date);
        // Calendar field 1 is YEAR: the copy keeps the date's month, day and time of day but takes
        // this year. The returned month and day are still read from the original date, not from
        // this copy.
        this_year.set(1, year);

        Date thisYearDate = this_year.getTime();
        Calendar fourteenDaysAhead = Calendar.getInstance();
        fourteenDaysAhead.setTime(dateAhead);
        // Calendar field 5 is the day of month; adding 14 rolls over month and year ends as
        // needed, and the time of day stays that of the current moment.
        fourteenDaysAhead.add(5, 14);

        Date day14 = fourteenDaysAhead.getTime();
        Calendar yesterDay = Calendar.getInstance();
        yesterDay.setTime(yesterday);
        yesterDay.add(5, -1);

        Date day1 = yesterDay.getTime();
        // Past this year (Jan 3 seen on Dec 28), the date comes next in the new year.
        if (!thisYearDate.after(day1)) {
            this_year.add(1, 1);
            thisYearDate = this_year.getTime();
        }
        // Both ends are exclusive and both carry the current time of day, so on an edge day the
        // outcome depends on the date's own time. Example on June 10: June 15 of any year becomes
        // June 15 this year, lies between June 9 and June 24, and yields (5, 15). March 5 is
        // pushed to next March and yields (0, 0).
        if (thisYearDate.before(day14) && thisYearDate.after(day1)) {
            this.showProfileActiveHead = true;
            // The month format uses English names; the day format uses the default locale. Any month name whose first three letters match
            // none of the cases maps to 0.
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", Locale.ENGLISH);
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
            String month = monthFormat.format(date);
            String day = dayFormat.format(date);

            // Map the abbreviated month name to a zero-based month index
            int monthIndex = 0;
            String substring = StringsKt.take(month, 3);
            // Each of the twelve cases confirms the exact text with equals after matching the
            // hash, so a hash match alone never sets an index.
            switch (substring.hashCode()) {
                case 66051:
                    if (substring.equals("Apr")) {
                        monthIndex = 3;
                    }
                    break;
                case 66195:
                    if (substring.equals("Aug")) {
                        monthIndex = 7;
                    }
                    break;
                case 68578:
                    if (substring.equals("Dec")) {
                        monthIndex = 11;
                    }
                    break;
                case 70499:
                    if (substring.equals("Feb")) {
                        monthIndex = 1;
                    }
                    break;
                case 74231:
                    if (substring.equals("Jan")) {
                        monthIndex = 0;
                    }
                    break;
                case 74849:
                    if (substring.equals("Jul")) {
                        monthIndex = 6;
                    }
                    break;
                case 74851:
                    if (substring.equals("Jun")) {
                        monthIndex = 5;
                    }
                    break;
                case 77118:
                    if (substring.equals("Mar")) {
                        monthIndex = 2;
                    }
                    break;
                case 77125:
                    if (substring.equals("May")) {
                        monthIndex = 4;
                    }
                    break;
                case 78517:
                    if (substring.equals("Nov")) {
                        monthIndex = 10;
                    }
                    break;
                case 79104:
                    if (substring.equals("Oct")) {
                        monthIndex = 9;
                    }
                    break;
                case 83006:
                    if (substring.equals("Sep")) {
                        monthIndex = 8;
                    }
                    break;
                default:
                    monthIndex = 0;
            }

            Integer monthValue = monthIndex;

            Integer dayValue = Integer.parseInt(day);
            Pair<Integer, Integer> monthAndDay = new Pair<>(monthValue, dayValue);
            MonthAndDay result = new MonthAndDay();
            result.monthAndDay = monthAndDay;
            return result;
        } else {
            // A real day of month is never 0, so callers can treat day 0 as meaning the date is
            // outside the window.
            Integer zero = 0;
            Pair<Integer, Integer> monthAndDay = new Pair<>(zero, zero);
            MonthAndDay result = new MonthAndDay();
            result.monthAndDay = monthAndDay;
            return result;
        }
    }
}
