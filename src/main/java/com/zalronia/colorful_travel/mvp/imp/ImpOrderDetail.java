package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.lib_common.base.BaseActivity;

/**
 * The device fields are read one by one through getters, and getOrderDetail returns the whole
 * order detail object.
 */
public interface ImpOrderDetail {

    void showDriverAndPrice(MDriverAndOrderAndPrice response);
    void showOrderError(String error);

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 设备信息：
     */

    /**
     * 用户类型
     */
    int getUserType();

    /**
     * 设备型号
     */
    String getDeviceModel();

    /**
     * 设备品牌和系统版本
     */
    String getDeviceBrand();
    String getSystemVersion();

    /**
     * IP地址
     */
    String getIpAddress();

    /**
     * 版本名称
     */
    String getVersionName();

    /**
     * 版本号
     */
    String getVersionCode();

    /**
     * 设备类型
     */
    int getDeviceType();

    /**
     * 拿到要展示的订单信息详情
     */
    MOrderDetail getOrderDetail();
}
