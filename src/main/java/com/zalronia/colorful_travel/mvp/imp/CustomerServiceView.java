package com.zalronia.colorful_travel.mvp.imp;

/**
 * CustomerServiceCenterActivity: the passenger's session and the service's settings.
 */
public interface CustomerServiceView {

    String getServiceHotline();
    int getOrderType();
    String getRedirectUrl();
    String getPassengerId();
    String getPassengerPhone();
    String getToken();
    int getLayoutType();
}
