package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * The address id is an int here, while the address type is a separate int setter.
 */
public interface ImpCommonAddressEdit {
    void showCommonAddresses(List<MCommonAddress> list);

    void setAddressType(int addressType);

    void setAddressId(int addressId);

    void showAddressError(String error);
    void showNameError(String error);

    void setAddressResult(int requestCode, String result);

    String getPhone();
    BaseActivity getActivity();
    String getUserId();

    /**
     * 选择的地址
     */

    double getLatitude2();
    double getLongitude2();

    int getAddressType();

    String getAddressName();
    String getAddressDetail();
    String getContactName();
    String getContactPhone();
}
