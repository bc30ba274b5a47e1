package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

/**
 * Each request has its own error method, and input problems go to showInputError.
 */
public interface ImpRegister {

    /**
     * 新手机号是否已注册
     */

    void setPhoneRegistered(boolean registered);

    void showSendCodeError(String error);
    void onVerifyCodeReply(String message);
    void showInputError(String error);
    void onPhoneChanged(String phone);
    void showChangePhoneError(String error);
    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 已请求验证码
     */

    void onVerifyCodeRequested();

    /**
     * 输入需要的信息
     */

    String getVerifyCode();
    String getNewPhone();
    String getOldPhone();
    String getPassword();

}
