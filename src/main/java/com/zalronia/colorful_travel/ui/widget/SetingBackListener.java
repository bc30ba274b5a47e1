package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * SetingActivity's back arrow: back to the SMS code step of the same flow.
 */
class SetingBackListener implements View.OnClickListener {
    private final SetingActivity activity;
    private final boolean isRegister;
    private final String isLogin;

    SetingBackListener(SetingActivity activity, boolean isRegister, String isLogin) {
        this.activity = activity;
        this.isRegister = isRegister;
        this.isLogin = isLogin;
    }

    @Override
    public void onClick(View v) {
        ObtainActivity.start(activity, activity.phoneNumber, null, isRegister, isLogin);
        activity.finish();
    }
}
