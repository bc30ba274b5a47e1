package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * The address type is a bare int in both the save callback and the getter. This interface does not
 * constrain which codes are valid.
 */
public interface ImpCommonAddress {

    void showCommonAddresses(List<MCommonAddress> list);
    void onAddressSaved(int type);

    void showCommonAddressesError(String error);
    void onAddressSaveFailed(int addressType, String result);

    /**
     * 常用地址
     */

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 选择的地址
     */

    double getSelectedLongitude();
    double getSelectedLatitude();

    int getAddressType();

    String getAddressDesc();
    String getShortAddress();
}
