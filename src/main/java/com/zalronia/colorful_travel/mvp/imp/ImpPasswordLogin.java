/*
 * Declares callbacks to enable the login button, store a session token, report three kinds of
 * error, signal success and start a countdown, plus getters for the phone, passwords, codes,
 * position and agreement.
 */
package com.zalronia.colorful_travel.mvp.imp;

public interface ImpPasswordLogin {
    /**
     * 根据号码和密码控制登陆按钮enable
     */
    void setLoginEnabled(boolean isEnabled);

    /**
     *根据信息输出错误信息
     */

    void showRequestError(String error);
    void setSessionToken(String sessionToken);
    void showInputError(String error);
    void showSendCodeError(String error);

    /**
     * 登录成功
     */

    void onLoginSuccess();
    /**
     *开始验证码倒计时
     */

    void startCodeCountdown();

    /**
     * 需要传递的输出信息
     */

    String getPhone();
    String getPassword();
    String getConfirmPassword();
    String getVerifyCode();
    String getCaptcha();
    double getLatitude();
    double getLongitude();
    /**
     * Returns a Boolean wrapper, so a null result throws NullPointerException when unboxed in a
     * condition.
     */
    Boolean isAgreed();
}
