/*
 * Starts password login from SetingLoginActivity's login button.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * SetingLoginActivity's "login": password login.
 */
class NextStepClickListener implements View.OnClickListener {
    private final SetingLoginActivity activity;

    NextStepClickListener(SetingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Loading dialog goes up before the request starts; nothing here hides it.
        activity.loadingDialog.setMessage("正在登录…").show();
        activity.mPresenter.login();
    }
}
