package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

public interface ImpDriverOrderStatus {

    void showOrderError(String error);

    String getPhone();
    BaseActivity getActivity();
    String getUserId();

    /**
     * 订单信息
     */

    String getOrderId();
    /**
     * The status is a String here but an int in ImpOrderDetail, so a value passed between the two
     * needs converting.
     */
    String getOrderStatus();

    /**
     * 更新 Adapter
     */
    void refreshOrder();
}
