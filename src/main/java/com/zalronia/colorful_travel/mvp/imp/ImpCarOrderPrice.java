/*
 * Declares callbacks for remarks, car categories, an order price, a submitted order id and four
 * error strings, plus getters for the order fields: places, coordinates, cities, line, mode,
 * seats, vehicle, coupon, time, phone, remarks and prices.
 */
package com.zalronia.colorful_travel.mvp.imp;

import android.support.annotation.Nullable;

import com.zalronia.colorful_travel.model.MCarCategory;
import com.zalronia.colorful_travel.model.MCityCarOrderPrice;
import com.zalronia.colorful_travel.model.MRemarks;

import java.util.List;

public interface ImpCarOrderPrice {

    /**
     * 备注
     */

    void showRemarks(List<MRemarks> list);

    /**
     * 显示车型选择列表
     */

    void showCarCategories(List<MCarCategory> list);

    /**
     * 费用和车型
     */

    void showCarOrderPrice(MCityCarOrderPrice response);

    /**
     * 错误信息
     */

    void showRemarksError(String error);
    void showCarCategoriesError(String error);
    void showOrderPriceError(String error);
    void onOrderSubmitted(String orderId);
    void showSubmitError(String error);

    /**
     * 下单 --需要的参数
     */

    String getPassengerId();
    /**
     * The create coordinates are declared apart from the start and end coordinates below.
     */
    double getCreateLongitude();
    double getCreateLatitude();
    String getCreateAddress();
    String getLineId();
    int getTravelMode();
    int getPassengerCount();
    String getVehicleTypeId();
    @Nullable
    String getCouponId();
    String getStartCityId();
    String getEndCityId();
    double getStartLongitude();
    double getStartLatitude();
    double getEndLongitude();
    double getEndLatitude();
    String getStartAddress();
    String getEndAddress();
    String getToken();
    double getOrderMile();
    String getDepartTime();
    String getPassengerPhone();
    String getRemarks();
    /**
     * All three prices come back as Strings, so any arithmetic needs them parsed first.
     */
    String getOrderPrice();
    String getDiscountPrice();
    String getPayPrice();

}
