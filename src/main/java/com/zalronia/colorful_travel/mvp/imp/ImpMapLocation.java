package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

/**
 * Latitude and longitude are primitive doubles, so this interface cannot signal an unknown
 * position with null.
 */
public interface ImpMapLocation {

    void showSubmitError(String address);
    /**
     * 刷新地图
     */
    void onAlarmSubmitted();

    /**
     * 当前活动
     */
    BaseActivity getActivity();

    String getToken();

    /**
     * 定位到的城市名
     */

    String getPassengerId();

    /**
     * 定位到的地址名
     */
    String getAddress();

    /**
     * 纬度
     */
    double getLongitude();

    /**
     * 经度
     */
    double getLatitude();
}
