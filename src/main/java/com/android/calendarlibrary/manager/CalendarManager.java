/*
 * Tracks one selected date and a month or week view state for a calendar, keeping an ItemCallback
 * that holds the range of days on show. The constructors store the state and the formatter, then
 * call setDates, which sets the selection, the month start and the bounds and builds the first
 * range through init; units is null until then. next and previous shift the range and move the
 * selection by one month or one week with java.util.Calendar. toggleState switches between the
 * layouts, and getTitle formats the range and tells the listener when the text changes.
 */
package com.android.calendarlibrary.manager;

import java.util.Calendar;

import com.android.calendarlibrary.listener.OnTitleChangedListener;

import org.joda.time.LocalDate;

public class CalendarManager {
    private TitleFormatter formatter;
    private LocalDate mSelected;
    /**
     * Only set through setMonthStart, so it always holds day 1 of a month.
     */
    private LocalDate monthStart;
    private State mState;

    private LocalDate minDate;
    private LocalDate maxDate;
    private ItemCallback units;
    /**
     * Taken once when the manager is built and passed to each new range.
     */
    private LocalDate today = LocalDate.now();
    /**
     * Cache of the last formatted title; it starts empty, so the first getTitle call fires the
     * listener for any non-empty title.
     */
    private String title = "";
    private OnTitleChangedListener listener;


    public CalendarManager(LocalDate current, State state, LocalDate min, LocalDate max) {
        this(current, state, min, max, null);
    }

    public CalendarManager(LocalDate current, State state, LocalDate min, LocalDate max, TitleFormatter tf) {
        mState = state;
        // A null formatter falls back to DefaultTitleFormatter.
        if (tf == null) {
            formatter = new DefaultTitleFormatter();
        } else {
            formatter = tf;
        }
        // Runs last because init reads mState, which must already be set.
        setDates(current, min, max);
    }

    private synchronized void resetSelection() {
        // A selection inside the current range opens the week around it; otherwise the week view
        // opens at the week holding the range's first month start.
        if (units.contains(mSelected)) {
            showWeek(mSelected);
            setMonthStart(mSelected);
        } else {
            setMonthStart(units.getFrom());
            showWeek(units.toWeekStart(monthStart));
        }
    }

    private synchronized void showMonth() {
        // Built from monthStart rather than the selection, so leaving week mode shows the month
        // that select last recorded.
        setUnits(new MonthUnits(monthStart, today, minDate, maxDate));
        units.select(mSelected);
        mState = State.MONTH;
    }

    private void init() {
        setUnits(mState == State.MONTH ? new MonthUnits(mSelected, today, minDate, maxDate) : new WeekUnits(mSelected, today, minDate, maxDate));
        units.select(mSelected);
    }

    private void setMonthStart(LocalDate monthStart) {
        // Day 17 of a month becomes day 1 of that same month.
        this.monthStart = monthStart.withDayOfMonth(1);
    }

    private void showWeek(LocalDate newSelected) {
        setUnits(new WeekUnits(newSelected, today, minDate, maxDate));
        // The range is built around newSelected, but the highlighted day stays mSelected.
        units.select(mSelected);
        mState = State.WEEK;
    }

    void showWeekAt(int pos) {
        LocalDate from = units.getFrom();
        // Weeks count from the range start: pos 2 gives the start plus 14 days.
        LocalDate selectedWeek = from.plusDays(7 * pos);
        showWeek(selectedWeek);
    }

    synchronized void setUnits(ItemCallback units) {
        // A null range is ignored and the old one is kept.
        if (units == null) {
            return;
        }
        this.units = units;
    }

    public void setDates(LocalDate current, LocalDate min, LocalDate max) {
        mSelected = current;
        setMonthStart(mSelected);
        minDate = min;
        maxDate = max;
        // Must follow the assignments above, since the new range needs the selection and both
        // bounds.
        init();
    }

    public boolean previous() {
        boolean success;
        success = units.previous();
        Calendar cal = Calendar.getInstance();
        // Calendar.add clamps the day, so day 31 moved back one month lands on the last day of a
        // shorter month.
        cal.setTime(mSelected.toDate());
        if (mState == State.MONTH) {
            cal.add(Calendar.MONTH, -1);
            select(LocalDate.fromCalendarFields(cal));
        } else if (mState == State.WEEK) {
            cal.add(Calendar.WEEK_OF_MONTH, -1);
            select(LocalDate.fromCalendarFields(cal));
        }
        // Marks the selection again on the shifted range, also when select returned early for an
        // unchanged date.
        units.select(mSelected);
        // monthStart becomes day 1 of the month holding the range's last day.
        setMonthStart(units.getTo());
        return success;
    }

    public boolean select(LocalDate selected) {
        // An unchanged date returns false and touches neither the range nor monthStart.
        if (mSelected.isEqual(selected)) {
            return false;
        }
        // The old day is cleared before mSelected is replaced, so only one day stays marked.
        units.deselect(mSelected);
        mSelected = selected;
        units.select(mSelected);
        // In month mode the month on show stays put; in week mode it follows the selection.
        if (mState == State.WEEK) {
            setMonthStart(selected);
        }
        return true;
    }

    public TitleFormatter getFormatter() {
        return formatter;
    }

    public State getState() {
        return mState;
    }

    public Units getUnits() {
        return units;
    }

    public boolean hasNext() {
        return units.hasNext();
    }

    public boolean next() {
        boolean success;
        success = units.next();
        Calendar cal = Calendar.getInstance();
        cal.setTime(mSelected.toDate());
        if (mState == State.MONTH) {
            cal.add(Calendar.MONTH, 1);
            select(LocalDate.fromCalendarFields(cal));
        } else if (mState == State.WEEK) {
            cal.add(Calendar.WEEK_OF_MONTH, 1);
            select(LocalDate.fromCalendarFields(cal));
        }
        units.select(mSelected);
        setMonthStart(units.getFrom());
        return success;
    }

    public LocalDate getStartDate() {
        // Returns the current date when no range exists yet or it has no start.
        if (units == null || units.getFrom() == null) {
            return LocalDate.now();
        } else {
            return units.getFrom();
        }
    }

    public String getTitle() {
        // Formats on each call; the listener fires only when the new text differs from the cached
        // one.
        if (!title.equals(formatter.format(units.getType(), units.getFrom(), units.getTo(), mSelected))) {
            title = formatter.format(units.getType(), units.getFrom(), units.getTo(), mSelected);
            if (listener != null) {
                listener.onTitleChanged(title, mSelected);
            }
        }
        return title;
    }

    public LocalDate getSelected() {
        return mSelected;
    }

    public LocalDate getToday() {
        return today == null ? LocalDate.now() : today;
    }

    public int getPosition() {
        // A day inside the range and its month maps to its own slot. A day inside the range but
        // outside the month maps to the range start if it lies before it, else to the range end. A
        // day outside the range maps to the week holding monthStart.
        if (units.contains(mSelected)) {
            if (units.isInMonth(mSelected)) {
                return units.positionOf(mSelected);
            } else {
                if (units.getFrom().isAfter(mSelected)) {
                    return units.positionOf(units.getFrom());
                } else {
                    return units.positionOf(units.getTo());
                }
            }
        } else {
            LocalDate weekStart = units.toWeekStart(monthStart);
            return units.positionOfWeek(weekStart);
        }
    }

    public boolean isAtLimit() {
        return units.isAtLimit();
    }

    public synchronized void toggleState() {
        // Month to week goes through resetSelection; week to month goes through showMonth.
        if (mState == State.MONTH) {
            resetSelection();
        } else {
            showMonth();
        }
    }

    public enum State {
        MONTH, WEEK
    }
}
