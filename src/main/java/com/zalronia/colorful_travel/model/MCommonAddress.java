/*
 * A saved home or work address with a full form, a short form and coordinates. The type code
 * decides which one it is: isHomeAddress is true only for 1 and isCompanyAddress only for 2, so
 * any other value makes both false.
 */
package com.zalronia.colorful_travel.model;

import com.google.gson.annotations.SerializedName;
import com.zalronia.lib_common.base.BaseBean;

/**
 * 常用地址（家 / 公司）
 */
public class MCommonAddress extends BaseBean {

    private String id;//地址id
    /**
     * Saved through the addreDesc query parameter of addAndModifyAddress.
     */
    @SerializedName(value = "addreDesc", alternate = {"address"})
    private String address;//详细地址
    private String shortAddress;//简短地址
    private double longitude;//经度
    private double latitude;//纬度
    private int type;//1 家，2 公司（addAndModifyAddress 的 type）

    /**
     * Gson fills this from either addreDesc or address, whichever the reply carries. When a reply
     * carries both, the one processed last wins.
     */
    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getShortAddress() {
        return shortAddress;
    }

    public boolean isCompanyAddress() {
        return type == 2;
    }

    public boolean isHomeAddress() {
        return type == 1;
    }
}
