// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarManager, CalendarActivity and the view call.
package com.android.calendarlibrary.manager;

import org.joda.time.LocalDate;

/** The title over a grid of the given type (Units.TYPE_MONTH or TYPE_WEEK) from..to. */
public interface TitleFormatter {
    String format(int type, LocalDate from, LocalDate to, LocalDate selected);
}
