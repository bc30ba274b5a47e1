/*
 * Replaces RegisterActivity's captcha image with a freshly drawn one when tapped.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

import com.zalronia.colorful_travel.utils.CaptchaManager;

/**
 * RegisterActivity's "refresh": a new captcha image.
 */
class RegisterRefreshListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterRefreshListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // createCaptchaBitmap also replaces the stored code, so text typed for the old image no
        // longer passes RegisterNextListener's check.
        activity.authCodeImage.setImageBitmap(CaptchaManager.getInstance().createCaptchaBitmap());
    }
}
