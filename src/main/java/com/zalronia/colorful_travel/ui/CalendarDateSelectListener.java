/*
 * Records a tapped day in CalendarActivity's shared fields; nothing here closes the screen or
 * returns a result.
 */
package com.zalronia.colorful_travel.ui;

import com.android.calendarlibrary.listener.OnDateSelect;

import org.joda.time.LocalDate;

/**
 * A tapped day becomes the calendar's answer.
 */
class CalendarDateSelectListener implements OnDateSelect {
    private final CalendarActivity activity;

    CalendarDateSelectListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(LocalDate date) {
        activity.date = date;
        // Set together with date, marking that date now holds a tapped day.
        activity.useCalendarDate = true;
    }
}
