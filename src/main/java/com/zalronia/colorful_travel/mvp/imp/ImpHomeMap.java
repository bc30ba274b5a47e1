/*
 * Declares callbacks for nearby drivers and taxis, a city server code, service area, update, user
 * and four error strings, plus getters for session values, a start position, a report user id and
 * many device fields.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCityServerCode;
import com.zalronia.colorful_travel.model.MNearbyDriverLocation;
import com.zalronia.colorful_travel.model.MServerArea;
import com.zalronia.colorful_travel.model.MUpdate;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpHomeMap {

    /**
     * Drivers and taxis arrive as the same MNearbyDriverLocation type, told apart only by which
     * callback is called.
     */
    void showNearbyDrivers(List<MNearbyDriverLocation> list);

    void showNearbyTaxis(List<MNearbyDriverLocation> list);

    void showServerCode(MCityServerCode response);

    void showServerArea(MServerArea response);

    void showUpdate(MUpdate response);

    void showUser(MUser response);

    void showPublicKeyError(String error);
    /**
     * The login-expired case has its own callback, apart from the other three errors.
     */
    void showLoginExpired(String error);
    void showAreaError(String error);
    void showUserInfoError(String error);

    /**
     * 需要的输入信息
     */

    String getPassengerId();
    String getOrderId();
    /**
     * The Start prefix keeps these distinct from getLatitude in other view interfaces. A class
     * implementing several of them must supply each one.
     */
    double getStartLongitude();
    double getStartLatitude();
    BaseActivity getActivity();
    String getToken();
    String getReportUserId();

    /*设备信息*/
    String getVersionCode();
    String getAddressCode();
    /**
     * User type and device type are ints; every other device field is a String.
     */
    int getUserType();
    String getDeviceSystemModel();
    String getDeviceVersion();
    String getDeviceBrand();
    String getIpAddress();
    String getImei();
    String getImsi();
    int getDeviceType();

}
