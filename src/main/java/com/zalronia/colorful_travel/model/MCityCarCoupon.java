/*
 * Represents one coupon that can travel between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the eight fields in the same fixed order, CREATOR rebuilds
 * instances from that stream, and isCashCoupon and isDiscountCoupon interpret couponType.
 */
package com.zalronia.colorful_travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.lib_common.base.BaseBean;

public class MCityCarCoupon extends BaseBean implements Parcelable {
    private String couponId;
    private String couponName;
    /**
     * Only 1 and 2 are read below; any other value makes both isCashCoupon and isDiscountCoupon
     * return false.
     */
    private int couponType;// 1：折扣 2：立减
    private double couponAmount;
    private double fullAmount;
    private String validityStartTime;
    private String validityEndTime;
    private String instructions;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel has no field names, so
     * adding, removing or reordering a field must be done in both places or later values land in
     * the wrong fields.
     */
    protected MCityCarCoupon(Parcel in) {
        couponId = in.readString();
        couponName = in.readString();
        couponType = in.readInt();
        couponAmount = in.readDouble();
        fullAmount = in.readDouble();
        validityStartTime = in.readString();
        validityEndTime = in.readString();
        instructions = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to unparcel the class; newArray only sizes an
     * array and leaves it filled with nulls.
     */
    public static final Creator<MCityCarCoupon> CREATOR = new Creator<MCityCarCoupon>() {
        @Override
        public MCityCarCoupon createFromParcel(Parcel in) {
            return new MCityCarCoupon(in);
        }

        @Override
        public MCityCarCoupon[] newArray(int size) {
            return new MCityCarCoupon[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getCouponType() {
        return couponType;
    }

    public double getFullAmount() {
        return fullAmount;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getValidityEndTime() {
        return validityEndTime;
    }

    public String getValidityStartTime() {
        return validityStartTime;
    }

    /**
     * 是否为现金卷
     */
    public boolean isCashCoupon() {
        return couponType == 2;
    }

    /**
     * 是否为折扣卷
     */
    public boolean isDiscountCoupon() {
        return couponType == 1;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setFullAmount(double fullAmount) {
        this.fullAmount = fullAmount;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setValidityEndTime(String validityEndTime) {
        this.validityEndTime = validityEndTime;
    }

    public void setValidityStartTime(String validityStartTime) {
        this.validityStartTime = validityStartTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (id, name, type, amount, full amount, start time, end time, instructions)
        // must stay in step with the Parcel constructor.
        dest.writeString(couponId);
        dest.writeString(couponName);
        dest.writeInt(couponType);
        dest.writeDouble(couponAmount);
        dest.writeDouble(fullAmount);
        dest.writeString(validityStartTime);
        dest.writeString(validityEndTime);
        dest.writeString(instructions);
    }
}
