// Stand-in for the calendar library (android-week-calendar, a fork of android-collapse-calendar-view),
// not served by any registry: only the members CalendarActivity calls. Lunar day names come from
// the platform's android.icu ChineseCalendar (the host's SDK has it).
package com.android.calendarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.calendarlibrary.listener.OnDateSelect;
import com.android.calendarlibrary.manager.CalendarManager;
import com.android.calendarlibrary.manager.Units;
import com.android.calendarlibrary.widget.DayView;

import org.joda.time.LocalDate;

/**
 * A calendar of the manager's grid: a title between previous/next arrows, the weekday names and one
 * row of DayViews per week. Tapping a day inside the manager's limits selects it and tells the
 * listener; tapping the title switches month/week view unless switching is disabled.
 */
public class CollapseCalendarView extends LinearLayout {

    private static final String NUMBERS = "一二三四五六七八九十";
    private static final String MONTHS = "正二三四五六七八九十冬腊";

    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final LinearLayout weeks;
    private CalendarManager manager;
    private OnDateSelect listener;
    private boolean chinaDay;
    private boolean switchEnabled = true;

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        previous = cell(context, "<");
        title = cell(context, "");
        next = cell(context, ">");
        header.addView(previous, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        LinearLayout names = new LinearLayout(context);
        for (char name : "日一二三四五六".toCharArray()) {
            names.addView(cell(context, String.valueOf(name)), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names);
        weeks = new LinearLayout(context);
        weeks.setOrientation(VERTICAL);
        addView(weeks);
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager.getUnits().hasPrevious()) {
                    manager.previous();
                    populateLayout();
                }
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (manager.hasNext()) {
                    manager.next();
                    populateLayout();
                }
            }
        });
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchEnabled) {
                    manager.toggleState();
                    populateLayout();
                }
            }
        });
    }

    private static TextView cell(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setText(text);
        return view;
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        populateLayout();
    }

    public void setDateSelectListener(OnDateSelect listener) {
        this.listener = listener;
    }

    /** Shows the lunar day (the month's name on its first day) under each date. */
    public void showChinaDay(boolean show) {
        chinaDay = show;
        populateLayout();
    }

    /** The title no longer switches between month and week view. */
    public void disableSwitch() {
        switchEnabled = false;
    }

    /** Selects the day after the selected one, paging on when the grid does not hold it. */
    public void selectNextDay() {
        LocalDate day = manager.getSelected().plusDays(1);
        if (!manager.getUnits().contains(day)) {
            manager.next();
        }
        manager.select(day);
        populateLayout();
    }

    /** Redraws the title and the grid from the manager. */
    public void populateLayout() {
        Units units = manager.getUnits();
        title.setText(manager.getTitle());
        previous.setEnabled(units.hasPrevious());
        next.setEnabled(units.hasNext());
        weeks.removeAllViews();
        for (LocalDate day = units.toWeekStart(units.getFrom()); !day.isAfter(units.getTo()); ) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                row.addView(dayView(units, day), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            weeks.addView(row);
        }
    }

    private DayView dayView(Units units, final LocalDate day) {
        DayView view = new DayView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setText(day.getDayOfMonth() + (chinaDay ? "\n" + lunar(day) : ""));
        boolean selected = day.isEqual(manager.getSelected());
        view.setCurrent(units.isToday(day));
        view.setSelected(selected);
        view.setBackgroundColor(selected ? Color.rgb(0x1E, 0x88, 0xE5) : Color.TRANSPARENT);
        view.setTextColor(selected ? Color.WHITE : units.isToday(day) ? Color.rgb(0x1E, 0x88, 0xE5) : Color.DKGRAY);
        boolean enabled = units.isEnabled(day);
        view.setEnabled(enabled);
        view.setAlpha(enabled && units.isInMonth(day) ? 1f : 0.3f);
        if (enabled) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.select(day);
                    populateLayout();
                    if (listener != null) {
                        listener.onDateSelected(day);
                    }
                }
            });
        }
        return view;
    }

    /** 初一 ... 三十; the first day of a lunar month shows the month (正月, 闰四月 ...). */
    private static String lunar(LocalDate day) {
        ChineseCalendar calendar = new ChineseCalendar(day.toDate());
        int date = calendar.get(ChineseCalendar.DAY_OF_MONTH);
        if (date == 1) {
            return (calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + MONTHS.charAt(calendar.get(ChineseCalendar.MONTH)) + "月";
        }
        if (date <= 10) return "初" + NUMBERS.charAt(date - 1);
        if (date < 20) return "十" + NUMBERS.charAt(date - 11);
        if (date == 20) return "二十";
        if (date < 30) return "廿" + NUMBERS.charAt(date - 21);
        return "三十";
    }
}
