// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarManager, CalendarActivity and the view call.
package com.android.calendarlibrary.manager;

import org.joda.time.LocalDate;

/**
 * The days one grid shows, from..to (a month or a week), and the limits min..max (either may be
 * null) that selection and paging keep to. The grid is drawn in whole weeks from Sunday.
 */
public abstract class Units {
    public static final int TYPE_WEEK = 1;
    public static final int TYPE_MONTH = 2;

    protected final LocalDate today;
    protected final LocalDate min;
    protected final LocalDate max;
    protected LocalDate from;
    protected LocalDate to;

    Units(LocalDate today, LocalDate min, LocalDate max) {
        this.today = today;
        this.min = min;
        this.max = max;
    }

    public abstract int getType();

    /** Whether the date belongs to what the grid stands for (its month; in week view, its week). */
    public boolean isInMonth(LocalDate date) {
        return contains(date);
    }

    public LocalDate getFrom() {
        return from;
    }

    public LocalDate getTo() {
        return to;
    }

    public boolean isToday(LocalDate date) {
        return date.isEqual(today);
    }

    public boolean contains(LocalDate date) {
        return !date.isBefore(from) && !date.isAfter(to);
    }

    /** Within min..max. */
    public boolean isEnabled(LocalDate date) {
        return (min == null || !date.isBefore(min)) && (max == null || !date.isAfter(max));
    }

    public boolean hasNext() {
        return max == null || to.isBefore(max);
    }

    public boolean hasPrevious() {
        return min == null || from.isAfter(min);
    }

    /** The Sunday that starts the date's week. */
    public LocalDate toWeekStart(LocalDate date) {
        return date.minusDays(date.getDayOfWeek() % 7);
    }
}
