// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarManager, CalendarActivity and the view call.
package com.android.calendarlibrary.manager;

import org.joda.time.LocalDate;

/** "2024年5月": the month shown, or in week view the selected day's month while the week holds it. */
public class DefaultTitleFormatter implements TitleFormatter {
    @Override
    public String format(int type, LocalDate from, LocalDate to, LocalDate selected) {
        LocalDate day = type == Units.TYPE_WEEK && !selected.isBefore(from) && !selected.isAfter(to) ? selected : from;
        return day.getYear() + "年" + day.getMonthOfYear() + "月";
    }
}
