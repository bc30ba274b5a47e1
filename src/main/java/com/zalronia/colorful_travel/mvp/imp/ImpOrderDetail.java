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

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 订单信息：
     */

    /**
     * 车型ID
     */
    int getUserType();

    /**
     * 起点地址
     */
    String getDeviceModel();

    /**
     * 终点地址
     */
    String getDeviceBrand();
    String getSystemVersion();

    /**
     * 订单备注
     */
    String getIpAddress();

    /**
     * 司机姓名
     */
    String getVersionName();

    /**
     * 司机手机
     */
    String getVersionCode();

    /**
     * 订单状态
     */
    int getDeviceType();

    /**
     * 拿到要展示的订单信息详情
     */
    MOrderDetail getOrderDetail();
}
