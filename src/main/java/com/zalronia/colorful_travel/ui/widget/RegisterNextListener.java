package com.zalronia.colorful_travel.ui.widget;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.utils.CaptchaManager;

/**
 * RegisterActivity's "next": the typed captcha must match the image (case ignored); then the SMS
 * code step opens with the same phone, isRegister and isLogin.
 */
class RegisterNextListener implements View.OnClickListener {
    private final RegisterActivity activity;
    private final String phoneNumber;
    private final boolean isRegister;
    private final String isLogin;

    RegisterNextListener(RegisterActivity activity, String phoneNumber, boolean isRegister, String isLogin) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.isRegister = isRegister;
        this.isLogin = isLogin;
    }

    @Override
    public void onClick(View v) {
        String code = ((TextView) activity.findViewById(R.id.verCodeView)).getText().toString();
        if (!code.equalsIgnoreCase(CaptchaManager.getInstance().getCode())) {
            Toast.makeText(activity, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
            return;
        }
        ObtainActivity.start(activity, phoneNumber, code, isRegister, isLogin);
    }
}
