package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * LoginActivity's arrow: opens the drop-down of stored numbers.
 */
class ArrowClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    ArrowClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDropDown();
    }
}
