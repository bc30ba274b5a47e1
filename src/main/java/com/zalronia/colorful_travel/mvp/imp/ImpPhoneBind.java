package com.zalronia.colorful_travel.mvp.imp;

public interface ImpPhoneBind {

    void showPhoneError(String error);
    /**
     * 需要的信息
     */

    String getPhone();
    String getUserId();
    String getVerifyCode();
    /**
     * bindPhone is an action on the view, not a getter.
     */
    void bindPhone();
}
