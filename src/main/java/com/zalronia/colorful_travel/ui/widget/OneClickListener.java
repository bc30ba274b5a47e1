package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * LoginActivity's switch shown in the formal environment: ten quick clicks open the debug
 * password dialog.
 */
class OneClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    OneClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkDebugClick();
    }
}
