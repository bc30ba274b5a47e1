/*
 * SMS-code screen: gives the phone number and verify type, and is told of the code request, its
 * token, failures and login.
 */
package com.zalronia.colorful_travel.mvp.imp;

/**
 * 短信验证码 (ui/widget/ObtainActivity)
 */
public interface ObtainView {

    /**
     * 验证码请求已发出
     */
    void onCountdownStart();

    String getPhoneNumber();

    void onVerifyFailed(String message);

    String getVerifyType();

    void showMessage(String message);

    /**
     * 验证码请求的应答数据
     */
    void setToken(String token);

    void onLoginSuccess();
}
