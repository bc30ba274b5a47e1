// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarManager, CalendarActivity and the view call.
package com.android.calendarlibrary.listener;

import org.joda.time.LocalDate;

/** Told the day the user tapped. */
public interface OnDateSelect {
    void onDateSelected(LocalDate date);
}
