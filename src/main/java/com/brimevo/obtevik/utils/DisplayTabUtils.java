package com.brimevo.obtevik.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The date tabs of a show whose episodes are grouped by air date (showDisplayTabs of type date):
 * one tab per day, month or year from the show's start to its end, whichever is the smallest unit
 * the display text (a date pattern such as "MMM yy") names, titled by that pattern. A tab title
 * read back with the same pattern gives the first and last day it covers, as "yyyy-MM-dd" (the
 * dates the episodes-by-date request sends).
 */
public final class DisplayTabUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private DisplayTabUtils() {
    }

    /** A "yyyy-MM-dd" date (a longer date-time keeps its first ten characters); null when unreadable. */
    public static Date parseDate(String value) {
        if (TextUtils.isEmpty(value) || value.trim().length() < DATE_FORMAT.length()) {
            return null;
        }
        try {
            return format(DATE_FORMAT).parse(value.trim().substring(0, DATE_FORMAT.length()));
        } catch (ParseException e) {
            return null;
        }
    }

    /** The tab titles from start to end (both included), oldest first; empty without both dates or a pattern. */
    public static List<String> getDateTabs(Date start, Date end, String displayText) {
        List<String> tabs = new ArrayList<>();
        if (start == null || end == null || TextUtils.isEmpty(displayText)) {
            return tabs;
        }
        SimpleDateFormat titleFormat = format(displayText);
        int unit = unitOf(displayText);
        Calendar day = firstDay(start, unit);
        while (!day.getTime().after(end)) {
            tabs.add(titleFormat.format(day.getTime()));
            day.add(unit, 1);
        }
        return tabs;
    }

    /** The first day the tab covers, "yyyy-MM-dd"; null when the title does not fit the pattern. */
    public static String getTabStartDate(String tab, String displayText) {
        Calendar day = readTab(tab, displayText);
        return day == null ? null : format(DATE_FORMAT).format(day.getTime());
    }

    /** The last day the tab covers, "yyyy-MM-dd"; null when the title does not fit the pattern. */
    public static String getTabEndDate(String tab, String displayText) {
        Calendar day = readTab(tab, displayText);
        if (day == null) {
            return null;
        }
        day.add(unitOf(displayText), 1);
        day.add(Calendar.DAY_OF_MONTH, -1);
        return format(DATE_FORMAT).format(day.getTime());
    }

    private static Calendar readTab(String tab, String displayText) {
        if (TextUtils.isEmpty(tab) || TextUtils.isEmpty(displayText)) {
            return null;
        }
        try {
            return firstDay(format(displayText).parse(tab), unitOf(displayText));
        } catch (ParseException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Days when the pattern names the day, else months when it names the month, else years. */
    private static int unitOf(String displayText) {
        if (displayText.indexOf('d') >= 0 || displayText.indexOf('E') >= 0) {
            return Calendar.DAY_OF_MONTH;
        }
        if (displayText.indexOf('M') >= 0 || displayText.indexOf('L') >= 0) {
            return Calendar.MONTH;
        }
        return Calendar.YEAR;
    }

    private static Calendar firstDay(Date date, int unit) {
        Calendar day = Calendar.getInstance(UTC, Locale.US);
        day.setTime(date);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        if (unit != Calendar.DAY_OF_MONTH) {
            day.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (unit == Calendar.YEAR) {
            day.set(Calendar.MONTH, Calendar.JANUARY);
        }
        return day;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(UTC);
        format.setLenient(false);
        return format;
    }
}
