package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCityCarCancel;
import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCityCarOrderDetail;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * The list, cancel-info and order-detail results each have their own show method, and each kind of
 * failure has its own error method.
 */
public interface ImpCarCoupon {
    /**
     * 导向界面
     */
    void showCoupons(List<MCityCarCoupon> list);
    void showCancelInfo(MCityCarCancel response);
    void showOrderDetail(MCityCarOrderDetail response);

    /**错误信息*/
    void showStartError(String error);
    void showEndError(String error);
    void showTimeError(String error);
    void showCarError(String error);
    void showPriceError(String error);
    void showCouponError(String error);
    void showCancelError(String error);

    /**
     * 需要传递的参数
     */

    String getPhone();
    String getCancelReason();
    String getRemark();
    BaseActivity getActivity();
    String getUserId();
    int getCarCategoryId();
    String getCarName();
    int getPassengerCount();

    /**
     * These two are actions on the view, unlike the getters around them.
     */
    void refreshOrder();
    void cancelOrder();
    /**
     * The price is a primitive double, so zero cannot be told apart from not set.
     */
    double getPrice();
}
