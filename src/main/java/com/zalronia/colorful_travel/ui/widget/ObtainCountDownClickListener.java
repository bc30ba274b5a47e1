package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * ObtainActivity's countdown, idle again: asks for a new SMS code and counts down anew.
 */
class ObtainCountDownClickListener implements View.OnClickListener {
    private final ObtainActivity activity;

    ObtainCountDownClickListener(ObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.countDownView.start();
        activity.mPresenter.requestVerifyCode();
    }
}
