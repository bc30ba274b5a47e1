/*
 * Password-setting step: gives number, SMS code and new password, then hears of failure or
 * success.
 */
package com.zalronia.colorful_travel.mvp.imp;

/**
 * 设置密码: 注册或重置 (ui/widget/SetingActivity)
 */
public interface SetingView {

    String getPhoneNumber();

    /**
     * 上一步收到的短信验证码
     */
    String getVerifyCode();

    String getPassword();

    void onVerifyFailed(String message);

    void onLoginSuccess();
}
