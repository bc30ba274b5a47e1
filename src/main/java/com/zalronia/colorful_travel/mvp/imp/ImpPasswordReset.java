package com.zalronia.colorful_travel.mvp.imp;

public interface ImpPasswordReset {

    void showSubmitError(String error);

    /**
     * 提交发票需要的信息
     */

    String getToken();
    String getPassengerId();
    /**
     * onReceiptSubmitted is a callback on the view. The token and passenger id are read as inputs.
     */
    void onReceiptSubmitted();

}
