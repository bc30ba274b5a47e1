package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.ui.widget.dialog.RegisterAndLoginAndRegisterDialog;

/**
 * View contract for the login and register dialog. The presenter reads every input through the
 * getters and reports back through the set and show methods.
 */
public interface ImpLoginAndRegister {
    //设置界面的选择模式以及选择的缓存的输入框和文本信息
    void showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE modePhone, int index);
    void saveVerifyCode(RegisterAndLoginAndRegisterDialog.INPUT_MODE mode, String s);
    //设置输入框的错误提示
    void showVerifyCodeError(RegisterAndLoginAndRegisterDialog.INPUT_MODE modePhone, String error);
    //显示号码、验证码的错误提示
    void showLoginError(String message);
    void showRegisterError(String message);
   //清空输入框的内容
    void startCodeCountdown();
    /**登陆界面接口*/
    //换取需要的号码、密码、验证码、经纬度、城市名称、城市编码、登陆方式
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
    //提交登陆的请求
    void onLoginSuccess();
    //切换登陆的模式
    void onRegisterSuccess();

    /**
     * A new value added here is silently skipped by any switch over LOGIN_MODE that has no default
     * branch.
     */
    enum LOGIN_MODE {
        WITH_PSW,WITH_CODE
    }
}
