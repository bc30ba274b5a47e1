package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.lib_common.base.BaseActivity;

/**
 * The device type is an int here, while the version code is a String.
 */
public interface ImpOrderPayment {

    void showDriverAndPrice(MDriverAndOrderAndPrice response);
    /**
     * 订单错误信息、预估价格和预估价格错误信息提示
      */

    void showOrderError(String error);
    void showFuturePrice(String amount);
    void showFuturePriceError(String error);

    /**
     * 参数
     */

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 设备和路线信息
     */

    String getAddressCode();
    int  getUserType();
    String getDeviceModel();
    String getSystemVersion();
    String getDeviceBrand();
    String getIpAddress();
    String getVersionName();
    String getVersionCode();
    int getDeviceType();
    String getDuration();//时长
    /**
     * The distance comes back as a String, so any arithmetic needs it parsed first.
     */
    String getDistance();

    /**
     * 拿到订单详情
     */

    MOrderDetail getOrderDetail();

}
