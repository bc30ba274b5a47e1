package com.zalronia.colorful_travel.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * ObtainActivity's button: with isRegister it logs in with the SMS code, otherwise the code goes
 * on to the password step (isLogin "login" registers the number there, else resets its password).
 */
class ObtainNextListener implements View.OnClickListener {
    private final ObtainActivity activity;
    private final boolean isRegister;
    private final String isLogin;

    ObtainNextListener(ObtainActivity activity, boolean isRegister, String isLogin) {
        this.activity = activity;
        this.isRegister = isRegister;
        this.isLogin = isLogin;
    }

    @Override
    public void onClick(View v) {
        String code = ((TextView) activity.findViewById(R.id.verCodeViews)).getText().toString();
        if (isRegister) {
            activity.loadingLayer.setMessage("正在登录…").show();
            activity.mPresenter.login(code);
        } else {
            SetingActivity.start(activity, activity.phoneNumber, code, isRegister, isLogin);
        }
    }
}
