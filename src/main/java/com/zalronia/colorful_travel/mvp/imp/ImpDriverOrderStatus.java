package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

public interface ImpDriverOrderStatus {

    void showFeedbackError(String error);

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 订单信息
     */

    String getPassengerPhone();
    /**
     * The status is a String here but an int in ImpOrderDetail, so a value passed between the two
     * needs converting.
     */
    String getFeedbackContent();

    /**
     * 更新 Adapter
     */
    void onFeedbackSubmitted();
}
