/*
 * Passes a click on to onSingleClick only when more than 1000 ms have passed since the last click
 * it passed on.
 */
package com.zalronia.lib_common.view;

import android.view.View;

import java.util.Calendar;

/**
 *  view 防抖动点击监听类
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks don't move lastClickTime. After a click passes at 5000, one at 5800 is
        // dropped and one at 6001 passes.
        if (currentClickTime - lastClickTime > 1000) {
            lastClickTime = currentClickTime;
            onSingleClick(view);
        }
    }

    protected abstract void onSingleClick(View v);
}
