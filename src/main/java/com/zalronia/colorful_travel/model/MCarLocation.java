/*
 * Holds one place record as nine String fields and one int, each with a getter and setter, plus a
 * toString that lists them. Values are stored and returned unchanged, with no validation or
 * derived data, and no call order is needed.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;

public class MCarLocation extends BaseBean implements Serializable {

    /**
     * These text fields all start as null until their setters run.
     */
    private String placeId;
    private String placeName;
    private String sortName;
    private String englishName;
    private String province;
    private String city;
    private String district;
    private String addressCode;
    /**
     * state is a primitive int, so an unset instance reports 0 rather than null; this class gives
     * no meaning to any particular value.
     */
    private int state;
    private String updateTime;

    /**
     * Accessors are sorted alphabetically, unlike the declaration order that toString follows.
     */
    public String getAddressCode() {
        return addressCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getProvince() {
        return province;
    }

    public String getSortName() {
        return sortName;
    }

    public int getState() {
        return state;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, quoting the String values so null shows as
        // 'null', while state is printed bare; a fresh instance therefore ends with state=0,
        // updateTime='null'}.
        return "MCarLocation{" +
                "placeId='" + placeId + '\'' +
                ", placeName='" + placeName + '\'' +
                ", sortName='" + sortName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", addressCode='" + addressCode + '\'' +
                ", state=" + state +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
