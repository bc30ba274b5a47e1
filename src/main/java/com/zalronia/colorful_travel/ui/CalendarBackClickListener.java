package com.zalronia.colorful_travel.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The calendar's back arrow: answers and closes as the back key does.
 */
class CalendarBackClickListener implements View.OnClickListener {
    private final CalendarActivity activity;

    CalendarBackClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
