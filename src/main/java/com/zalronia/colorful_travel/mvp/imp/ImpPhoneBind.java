package com.zalronia.colorful_travel.mvp.imp;

public interface ImpPhoneBind {

    void showResendError(String error);
    /**
     * 需要的信息
     */

    String getPassengerId();
    String getToken();
    String getReceiptId();
    /**
     * onResendRequested is a callback on the view, not a getter.
     */
    void onResendRequested();
}
