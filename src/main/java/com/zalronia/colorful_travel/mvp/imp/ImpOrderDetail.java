package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.lib_common.base.BaseActivity;

/**
 * The order fields are read one by one through getters, and getOrderDetail also returns the whole
 * detail object.
 */
public interface ImpOrderDetail {

    void showDriverAndPrice(MDriverAndOrderAndPrice response);
    void showOrderError(String error);

    String getPhone();
    BaseActivity getActivity();
    String getUserId();

    /**
     * 订单信息：
     */

    /**
     * 车型ID
     */
    int getCarCategoryId();

    /**
     * 起点地址
     */
    String getStartAddress();

    /**
     * 终点地址
     */
    String getEndAddress();
    String getStartTime();

    /**
     * 订单备注
     */
    String getRemark();

    /**
     * 司机姓名
     */
    String getDriverName();

    /**
     * 司机手机
     */
    String getDriverPhone();

    /**
     * 订单状态
     */
    int getOrderStatus();

    /**
     * 拿到要展示的订单信息详情
     */
    MOrderDetail getOrderDetail();
}
