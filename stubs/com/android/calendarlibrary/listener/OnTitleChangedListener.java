// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarManager, CalendarActivity and the view call.
package com.android.calendarlibrary.listener;

import org.joda.time.LocalDate;

/** Told the calendar's new title and the selected day. */
public interface OnTitleChangedListener {
    void onTitleChanged(String title, LocalDate selected);
}
