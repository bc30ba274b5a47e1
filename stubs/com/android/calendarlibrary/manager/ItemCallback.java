// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarManager, CalendarActivity and the view call.
package com.android.calendarlibrary.manager;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * A grid that pages (next/previous month or week) and keeps a selected day; positions are the
 * grid's week rows, counted from 0.
 */
public abstract class ItemCallback extends Units {
    private LocalDate selected;

    ItemCallback(LocalDate today, LocalDate min, LocalDate max) {
        super(today, min, max);
    }

    /** Moves the grid one unit on; false (and no move) past max. */
    public abstract boolean next();

    /** Moves the grid one unit back; false (and no move) before min. */
    public abstract boolean previous();

    /** Selects the day if the grid holds it. */
    public void select(LocalDate date) {
        if (contains(date)) selected = date;
    }

    public void deselect(LocalDate date) {
        if (date.equals(selected)) selected = null;
    }

    public LocalDate getSelected() {
        return selected;
    }

    public int positionOf(LocalDate date) {
        return Days.daysBetween(toWeekStart(from), date).getDays() / 7;
    }

    public int positionOfWeek(LocalDate weekStart) {
        return positionOf(weekStart);
    }

    /** Neither paging direction is open. */
    public boolean isAtLimit() {
        return !hasNext() && !hasPrevious();
    }
}
