package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * SetingActivity's button: isLogin "login" registers the new number with the password, otherwise
 * (a forgotten password) the password is reset.
 */
class SetingForgotListener implements View.OnClickListener {
    private final SetingActivity activity;
    private final String isLogin;

    SetingForgotListener(SetingActivity activity, String isLogin) {
        this.activity = activity;
        this.isLogin = isLogin;
    }

    @Override
    public void onClick(View v) {
        activity.loadingLayer.setMessage("正在提交…").show();
        if ("login".equals(isLogin)) {
            activity.mPresenter.register();
        } else {
            activity.mPresenter.resetPassword();
        }
    }
}
