package com.zalronia.colorful_travel.mvp.imp;

import android.support.annotation.Nullable;

import com.zalronia.colorful_travel.model.MCarCategory;
import com.zalronia.colorful_travel.model.MCityCarOrderPrice;
import com.zalronia.colorful_travel.model.MRemarks;

import java.util.List;

/**
 * Several of these values are numbers typed as doubles or ints, so no null can mark them as unset.
 */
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

    void showStartError(String error);
    void showEndError(String error);
    void showTimeError(String error);
    void showCarError(String error);
    void showPriceError(String error);

    /**
     * 下单 --需要的参数
     */

    String getPhone();
    double getStartLatitude();
    double getEndLatitude();
    String getStartAddress();
    String getEndAddress();
    int getCarCategoryId();
    int getPassengerCount();
    String getStartTime();
    @Nullable
    String getRemark();
    String getCarName();
    String getCouponCode();
    double getDistance();
    double getDuration();
    double getPrice();
    double getDiscount();
    String getCityName();
    String getCityCode();
    String getUserId();
    /**
     * The total is its own getter next to price and discount. This interface does not derive it
     * from them, so the implementation must keep all three consistent.
     */
    double getTotalPrice();
    String getOrderId();
    String getDriverId();
    /**
     * The pay type is a String here but an int in ImpHomeMap and ImpOrderPayment.
     */
    String getPayType();
    String getPassengerName();
    String getPassengerPhone2();
    String getFlightNumber();

}
