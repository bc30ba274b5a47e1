/*
 * Describes a selectable vehicle category; the Gson annotations map JSON keys such as
 * serviceVehicleId and seats onto differently named fields.
 */
package com.zalronia.colorful_travel.model;

import com.google.gson.annotations.SerializedName;
import com.zalronia.lib_common.base.BaseBean;

public class MCarCategory extends BaseBean {
    @SerializedName("serviceVehicleId") private String carId;

    @SerializedName("imageUrl") private String carImg;

    @SerializedName("serviceVehicleType") private String carType;

    @SerializedName("seats") private String upperLimit;

    public String getCarId() {
        return carId;
    }

    public String getCarImg() {
        // Builds the URL on each call from the current user's token and passenger id plus the raw
        // carImg, via MUser.getFormatImageUrl.
        MUser currentUserInfo = MUser.getCurrentUserInfo();
        return MUser.getFormatImageUrl(currentUserInfo.getToken(),
            currentUserInfo.getPassengerId(),
            carImg);
    }

    public String getCarType() {
        return carType;
    }

    public int getIntUpperLimit() {
        // Parses the seats text, e.g. "4" gives 4; null or non-numeric text throws
        // NumberFormatException to the caller.
        return Integer.parseInt(upperLimit);
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }
}
