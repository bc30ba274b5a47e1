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
     * Both list methods take the same MNearbyDriverLocation type, so the list can go to either
     * display.
     */
    void showNearbyDrivers(List<MNearbyDriverLocation> list);

    void showNearbyDriversOnMap(List<MNearbyDriverLocation> list);

    void showServerCode(MCityServerCode response);

    void showServerArea(MServerArea response);

    void showUpdate(MUpdate response);

    void showUser(MUser response);

    void showLocationError(String error);
    void showCityError(String error);
    void showAreaError(String error);
    void showUpdateError(String error);

    /**
     * 需要的输入信息
     */

    String getPhone();
    String getCancelReason();
    /**
     * The 3 suffix keeps these distinct from getLatitude in other view interfaces. A class
     * implementing several of them must supply each one.
     */
    double getLatitude3();
    double getLongitude3();
    BaseActivity getActivity();
    String getUserId();
    String getCityName();

    /*司机信息*/
    String getDriverId();
    String getDriverName();
    int getCarCategoryId();
    String getStartAddress();
    String getEndAddress();
    String getStartTime();
    String getRemark();
    String getDriverPhone();
    /**
     * The status is a String here but an int in ImpOrderDetail.
     */
    String getOrderStatus();
    /**
     * The pay type is an int here but a String in ImpCarOrderPrice.
     */
    int getPayType();

}
