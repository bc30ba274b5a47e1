package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.ui.widget.dialog.RegisterAndLoginAndRegisterDialog;

/**
 * View contract for the login and register dialog. The presenter reads every input through the
 * getters and reports back through the other methods.
 */
public interface ImpLoginAndRegister {
    //按输入模式显示输入错误，缓存获取到的验证码
    void showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE modePhone, int index);
    void saveVerifyCode(RegisterAndLoginAndRegisterDialog.INPUT_MODE mode, String s);
    //显示获取验证码的错误提示
    void showVerifyCodeError(RegisterAndLoginAndRegisterDialog.INPUT_MODE modePhone, String error);
    //显示登录、注册的错误提示
    void showLoginError(String message);
    void showRegisterError(String message);
   //开始验证码倒计时
    void startCodeCountdown();
    /**登陆界面接口*/
    //换取需要的号码、密码、确认密码、经纬度、输入的验证码、获取到的验证码、登陆方式
    String getPhone();
    String getPassword();
    String getConfirmPassword();
    double getLongitude();
    double getLatitude();
    String getTypedVerifyCode();
    String getSavedVerifyCode();
    /**
     * Always one of the two LOGIN_MODE values declared below.
     */
    LOGIN_MODE getLoginMode();
    //获取输入框选择的模式
    RegisterAndLoginAndRegisterDialog.INPUT_MODE getInputMode();
    //登陆成功
    void onLoginSuccess();
    //注册成功
    void onRegisterSuccess();

    /**
     * A new value added here is silently skipped by any switch over LOGIN_MODE that has no default
     * branch.
     */
    enum LOGIN_MODE {
        WITH_PSW,WITH_CODE
    }
}
