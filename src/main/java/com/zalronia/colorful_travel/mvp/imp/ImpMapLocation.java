/*
 * Declares a submit error callback and a no-argument alarm-submitted callback, plus getters for
 * activity, token, passenger id, located address, longitude and latitude.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

public interface ImpMapLocation {

    void showSubmitError(String error);
    /**
     * 报警已提交
     */
    void onAlarmSubmitted();

    /**
     * 当前活动
     */
    BaseActivity getActivity();

    String getToken();

    /**
     * 乘客ID
     */

    String getPassengerId();

    /**
     * 定位到的地址名
     */
    String getAddress();

    /**
     * 经度
     */
    double getLongitude();

    /**
     * 纬度
     */
    double getLatitude();
}
