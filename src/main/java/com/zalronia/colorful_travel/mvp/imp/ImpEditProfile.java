package com.zalronia.colorful_travel.mvp.imp;

public interface ImpEditProfile {

    void showError(String error);
    void showSendCodeError(String error);
    void showDeleteError(String error);

    /***
     * 初始化_点击事件_
     * */
    String getPassengerId();//乘客ID
    String getToken();
    void startCodeCountdown();//开始验证码倒计时
    /**
     * onVerifyCodeSent, onAccountDeleted and startCodeCountdown are actions on the view, not
     * getters.
     */
    void onVerifyCodeSent();//验证码已发送
    void onAccountDeleted();//账号已注销
    String getPassengerPhone();
    String getVerifyCode();//验证码

}
