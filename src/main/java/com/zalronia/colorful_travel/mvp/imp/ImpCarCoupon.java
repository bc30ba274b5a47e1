/*
 * Declares callbacks that show coupons, cancel info and order detail, six error strings, a payment
 * info string and two no-argument completion signals, plus getters for the ids, rating, pay type
 * and price a request reads.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCityCarCancel;
import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCityCarOrderDetail;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpCarCoupon {
    /**
     * 导向界面
     */
    void showCoupons(List<MCityCarCoupon> list);
    void showCancelInfo(MCityCarCancel response);
    void showOrderDetail(MCityCarOrderDetail response);

    /**错误信息*/
    void startPayment(String payInfo);
    void showPayError(String error);
    void showOrderDetailError(String error);
    void showCancelOrderError(String error);
    void showEvaluateError(String error);
    void showCouponError(String error);
    void showRefundChargeError(String error);

    /**
     * 需要传递的参数
     */

    String getPassengerId();
    String getOrderId();
    String getCouponId();
    BaseActivity getActivity();
    String getToken();
    /**
     * A bare int; no star range is declared here.
     */
    int getEvaluateStar();
    String getEvaluateContent();
    int getPayType();

    void onOrderCanceled();
    void onOrderEvaluated();
    double getPrice();
}
