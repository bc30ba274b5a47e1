package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * LoginActivity's switch shown in the test environment: ten quick clicks go back to the formal
 * one.
 */
class OneClicksListener implements View.OnClickListener {
    private final LoginActivity activity;

    OneClicksListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchToFormalEnv();
    }
}
