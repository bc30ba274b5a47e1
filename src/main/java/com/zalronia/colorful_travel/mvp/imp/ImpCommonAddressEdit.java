/*
 * Declares callbacks for loaded addresses, saves and removals by type, two errors and a save
 * failure, plus getters for session values, the chosen point and texts, and home and company ids.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * The removal and the save callbacks each carry the address type as a bare int.
 */
public interface ImpCommonAddressEdit {
    void showCommonAddresses(List<MCommonAddress> list);

    void onAddressSaved(int addressType);

    void onAddressRemoved(int addressType);

    void showAddressesLoadError(String error);
    void showRemoveAddressError(String error);

    void onAddressSaveFailed(int addressType, String result);

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 选择的地址
     */

    double getSelectedLatitude();
    /**
     * Latitude is declared before longitude here, the reverse of ImpCommonAddress, so check which
     * double each call reads.
     */
    double getSelectedLongitude();

    int getAddressType();

    String getAddressDesc();
    String getShortAddress();
    String getCompanyAddressId();
    String getHomeAddressId();
}
