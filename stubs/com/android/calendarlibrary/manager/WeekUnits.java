// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarManager, CalendarActivity and the view call.
package com.android.calendarlibrary.manager;

import org.joda.time.LocalDate;

/** The week (Sunday to Saturday) that holds the given day. */
public class WeekUnits extends ItemCallback {

    public WeekUnits(LocalDate date, LocalDate today, LocalDate min, LocalDate max) {
        super(today, min, max);
        show(toWeekStart(date));
    }

    private void show(LocalDate sunday) {
        from = sunday;
        to = sunday.plusDays(6);
    }

    @Override
    public int getType() {
        return TYPE_WEEK;
    }

    @Override
    public boolean next() {
        if (!hasNext()) return false;
        show(from.plusWeeks(1));
        return true;
    }

    @Override
    public boolean previous() {
        if (!hasPrevious()) return false;
        show(from.minusWeeks(1));
        return true;
    }
}
