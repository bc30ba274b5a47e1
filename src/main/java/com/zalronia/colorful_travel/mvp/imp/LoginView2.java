/*
 * Phone-number entry screen: supplies the typed number and agreement state, and is told whether
 * the number is registered and how the debug-password check went.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

/**
 * 手机号登录入口 (ui/widget/LoginActivity)
 */
public interface LoginView2 {

    /**
     * 号码已注册: 去密码登录; 未注册: 去图形验证码
     */
    void onAccountChecked(boolean isRegisted);

    /**
     * 输入的号码, 不含空格
     */
    String getPhoneText();

    /**
     * Boxed Boolean: unboxing a null result to boolean would throw.
     */
    Boolean isAgreementChecked();

    void showToast(String msg);

    /**
     * 调试密码校验的结果
     */
    void onEnvSwitchChecked(boolean isSuccess);

    BaseActivity getActivity();
}
