package com.zalronia.colorful_travel.mvp.imp;

public interface ImpPasswordReset {

    void showSubmitError(String error);

    /**
     * 重置密码需要的信息
     */

    String getToken();
    String getPassengerId();
    /**
     * resetPassword is an action on the view. The user id and city name are read as inputs.
     */
    void onReceiptSubmitted();

}
