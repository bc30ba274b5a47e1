package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * SetingLoginActivity's "code login": the captcha step, then the SMS code logs in.
 */
class VerifyClickListener implements View.OnClickListener {
    private final SetingLoginActivity activity;

    VerifyClickListener(SetingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegisterActivity.start(activity, activity.phoneNumber, true, "login");
    }
}
