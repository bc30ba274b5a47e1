package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

/**
 * Each input field has its own error method, so a message can be tied to one field.
 */
public interface ImpRegister {

    /**
     * 根据输入内容激活注册按钮
     */

    void setPhoneRegistered(boolean isEnabled);

    void showSendCodeError(String error);
    void onVerifyCodeReply(String error);
    void showInputError(String error);
    void onPhoneChanged(String error);
    void showChangePhoneError(String error);
    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 清空所有的输入栏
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
