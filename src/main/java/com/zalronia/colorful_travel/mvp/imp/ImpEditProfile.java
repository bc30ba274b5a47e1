package com.zalronia.colorful_travel.mvp.imp;

public interface ImpEditProfile {

    void showError(String error);
    void showNameError(String error);
    void showPhoneError(String error);

    /***
     * 初始化_点击事件_
     * */
    String getPhone();//号码
    String getUserId();
    void clearInput();//清空文本框
    /**
     * saveProfile, selectAvatar and clearInput are actions on the view, not getters.
     */
    void saveProfile();//存储个人资料
    void selectAvatar();//选择头像
    String getOrderId();
    String getNickname();//昵称

}
