package com.zalronia.colorful_travel.mvp.imp;

public interface ImpEditProfile {

    void showError(String error);
    void showSendCodeError(String error);
    void showDeleteError(String error);

    /***
     * 初始化_点击事件_
     * */
    String getPassengerId();//号码
    String getToken();
    void startCodeCountdown();//清空文本框
    /**
     * saveProfile, selectAvatar and clearInput are actions on the view, not getters.
     */
    void onVerifyCodeSent();//存储个人资料
    void onAccountDeleted();//选择头像
    String getPassengerPhone();
    String getVerifyCode();//昵称

}
