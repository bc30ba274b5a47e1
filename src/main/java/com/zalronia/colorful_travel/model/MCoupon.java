/*
 * Describes one coupon by its type, amount, minimum spend, validity window and usage notes, all
 * held as strings. It can be passed between Android components as a Parcelable: writeToParcel
 * flattens the nine fields in a fixed order, and the protected Parcel constructor, reached through
 * CREATOR, reads them back in that same order. isCashCoupon and isDiscountCoupon read the type
 * code.
 */
package com.zalronia.colorful_travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 优惠券信息
 */

public class MCoupon extends BaseBean implements Parcelable{

    private String businessId;//业务ID
    private String couponId;//优惠券ID
    private String couponType;//优惠券类型(1：折扣券 2：现金券)
    private String couponName;//优惠劵名称
    private String couponAmount;//优惠金额
    private String fullAmount;//满足金额
    private String validityStartTime;//有效开始时间
    private String validityEndTime;//有效结束时间
    private String instructions;//使用说明



    /**
     * Reads the fields in the exact order writeToParcel writes them, couponId before businessId,
     * which differs from the field declarations. Reordering either side without the other shifts
     * every value into the wrong field. This is the only declared constructor.
     */
    protected MCoupon(Parcel in) {
        couponId = in.readString();
        businessId = in.readString();
        couponType = in.readString();
        couponName = in.readString();
        couponAmount = in.readString();
        fullAmount = in.readString();
        validityStartTime = in.readString();
        validityEndTime = in.readString();
        instructions = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild coupons from a Parcel and to allocate arrays of them.
     */
    public static final Creator<MCoupon> CREATOR = new Creator<MCoupon>() {
        @Override
        public MCoupon createFromParcel(Parcel in) {
            return new MCoupon(in);
        }

        @Override
        public MCoupon[] newArray(int size) {
            return new MCoupon[size];
        }
    };

    /**
     * Type code "2" means a cash coupon. couponType must be set before this is called, because
     * equals is invoked on it directly. A type of "1" makes this false and isDiscountCoupon true.
     */
    public boolean isCashCoupon(){
        return couponType.equals("2");
    }

    public boolean isDiscountCoupon(){
        return couponType.equals("1");
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponType() {
        return couponType;
    }



    public String getFullAmount() {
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

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }


    public void setFullAmount(String fullAmount) {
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

    /**
     * Returns 0 because none of the fields hold file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes couponId first, then businessId and the rest; the Parcel constructor must read in
     * this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeString(businessId);
        dest.writeString(couponType);
        dest.writeString(couponName);
        dest.writeString(couponAmount);
        dest.writeString(fullAmount);
        dest.writeString(validityStartTime);
        dest.writeString(validityEndTime);
        dest.writeString(instructions);
    }
}
