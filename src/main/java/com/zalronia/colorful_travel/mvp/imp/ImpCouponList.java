/*
 * Declares two list callbacks with different element types, MCityCarCoupon and MCoupon, that share
 * one error callback, plus getters for session values, price and business id.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCoupon;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpCouponList {

    void showCarCoupons(List<MCityCarCoupon> list);
    void showCoupons(List<MCoupon> list);

    void showCouponError(String error);

    /**
     * 所需要的输入与输出
     */

    String  getPassengerId();
    BaseActivity getActivity();
    String getToken();
    double getPrice();
    String getBusinessId();

}
