/*
 * Shows a month calendar from today through one year ahead and starts with the next day selected.
 * On the back key it returns a date string to the caller under the "data" extra. The incoming
 * "date" extra is kept as the fallback answer, and useCalendarDate decides whether date is
 * returned instead.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.android.calendarlibrary.CollapseCalendarView;
import com.android.calendarlibrary.manager.CalendarManager;
import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.joda.time.LocalDate;

public class CalendarActivity extends BaseActivity {
    private ImageView imgBackData;
    CollapseCalendarView calendarView;
    private CalendarManager mManager;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String selectedDate;
    LocalDate date;
    /**
     * When true, the back key returns date.toString() in Joda's yyyy-MM-dd form instead of
     * selectedDate, so date must be non-null whenever this flag is true.
     */
    boolean useCalendarDate = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calendar;
    }

    private void scrollToTomorrow(){
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        calendarView.selectNextDay();
    }

    private void bindListeners(){
        imgBackData.setOnClickListener(new CalendarBackClickListener(this));
        calendarView.setDateSelectListener(new CalendarDateSelectListener(this));
    }

    @Override
    protected void initData(Bundle bundle) {
        selectedDate = getIntent().getStringExtra("date");
        // The selectable range is fixed at today through today plus one year. The manager must go
        // to init before populateLayout builds the grid and before scrollToTomorrow moves the
        // selection.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, LocalDate.now(), LocalDate.now().plusYears(1));
        calendarView.init(mManager);
        calendarView.showChinaDay(true);
        calendarView.disableSwitch();
        calendarView.populateLayout();
        // This relies on calendarView and imgBackData having been found in initView before
        // initData runs.
        scrollToTomorrow();
        bindListeners();
    }

    @Override
    protected void initView() {
        calendarView = (com.android.calendarlibrary.CollapseCalendarView) findViewById(R.id.calendar);
        imgBackData = (ImageView) findViewById(R.id.imgBackData);
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the result is set before finishing. Returning true keeps the
        // default handling from closing the screen without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("data", useCalendarDate ? date.toString() : selectedDate);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
