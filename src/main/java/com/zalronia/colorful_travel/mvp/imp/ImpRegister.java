package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

/**
 * Each input field has its own error method, so a message can be tied to one field.
 */
public interface ImpRegister {

    /**
     * 根据输入内容激活注册按钮
     */

    void setRegisterEnabled(boolean isEnabled);

    void showNameError(String error);
    void showPasswordError(String error);
    void showCodeError(String error);
    void showInviteError(String error);
    void showAgreementError(String error);
    String getPhone();
    BaseActivity getActivity();
    String getUserId();

    /**
     * 清空所有的输入栏
     */

    void clearInput();

    /**
     * 输入需要的信息
     */

    String getInviteCode();
    String getNickname();
    String getPassword();
    String getVerifyCode();

}
