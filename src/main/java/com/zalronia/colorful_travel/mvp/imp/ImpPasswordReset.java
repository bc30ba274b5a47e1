package com.zalronia.colorful_travel.mvp.imp;

public interface ImpPasswordReset {

    void showPasswordError(String error);

    /**
     * 重置密码需要的信息
     */

    String getUserId();
    String getCityName();
    /**
     * resetPassword is an action on the view. The user id and city name are read as inputs.
     */
    void resetPassword();

}
