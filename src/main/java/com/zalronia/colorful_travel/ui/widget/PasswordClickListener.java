package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * SetingLoginActivity's "forgot password": the captcha and SMS code steps, then a new password.
 */
class PasswordClickListener implements View.OnClickListener {
    private final SetingLoginActivity activity;

    PasswordClickListener(SetingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegisterActivity.start(activity, activity.phoneNumber, false, "forget");
    }
}
