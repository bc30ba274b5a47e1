// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarManager, CalendarActivity and the view call.
package com.android.calendarlibrary.manager;

import org.joda.time.LocalDate;

/** The month that holds the given day. */
public class MonthUnits extends ItemCallback {

    public MonthUnits(LocalDate date, LocalDate today, LocalDate min, LocalDate max) {
        super(today, min, max);
        show(date.withDayOfMonth(1));
    }

    private void show(LocalDate first) {
        from = first;
        to = first.plusMonths(1).minusDays(1);
    }

    @Override
    public int getType() {
        return TYPE_MONTH;
    }

    @Override
    public boolean next() {
        if (!hasNext()) return false;
        show(from.plusMonths(1));
        return true;
    }

    @Override
    public boolean previous() {
        if (!hasPrevious()) return false;
        show(from.minusMonths(1));
        return true;
    }
}
