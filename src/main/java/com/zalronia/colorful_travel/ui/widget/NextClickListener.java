package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * LoginActivity's "next": the presenter checks the number and whether it is registered.
 */
class NextClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    NextClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mPresenter.checkAccount();
    }
}
