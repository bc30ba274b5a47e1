package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * The address type is a bare int in both the setter and the getter. This interface does not
 * constrain which codes are valid.
 */
public interface ImpCommonAddress {

    void showCommonAddresses(List<MCommonAddress> list);
    void setAddressType(int type);

    void showAddressError(String error);
    void setAddressResult(int requestCode, String result);

    /**
     * 常用地址
     */

    String getPhone();
    BaseActivity getActivity();
    String getUserId();

    /**
     * 选择的地址
     */

    double getLatitude4();
    double getLongitude4();

    int getAddressType();

    String getAddressName();
    String getAddressDetail();
}
