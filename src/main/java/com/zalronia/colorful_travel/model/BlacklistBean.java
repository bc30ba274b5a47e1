/*
 * Plain data holder for one blacklist record. It carries the blacklisted user's id and phone, a
 * set of order-prefixed fields for an order with its car, driver, passenger, addresses and times,
 * a reason, and a user phone and type. Every getter and setter returns or stores the value
 * unchanged, with no validation or conversion.
 */
package com.zalronia.colorful_travel.model;

public class BlacklistBean {

    /**
     * Every field except updateTime is a String and starts as null, so callers must null-check
     * before using any of them.
     */
    private String blackUserId;
    private String blackUserPhone;
    private String orderCarBrand;
    private String orderCarCardNum;
    private String orderCarColor;
    private String orderCarId;
    private String orderCarPlateColor;
    /**
     * The seat count is held as a String, so numeric use needs parsing, e.g. Integer.parseInt("4")
     * gives 4 but throws on null or non-digit text.
     */
    private String orderCarSeats;
    /**
     * Order times are kept as the raw strings received; nothing here parses, orders or compares
     * them.
     */
    private String orderCreateTime;
    private String orderDePartTime;
    private String orderDownTime;
    /**
     * orderDriverId, orderDriverName and orderDriverPhone are separate strings; nothing here keeps
     * them consistent with each other or with orderCarId.
     */
    private String orderDriverId;
    private String orderDriverName;
    private String orderDriverPhone;
    private String orderEndAddress;
    private String orderId;
    private String orderPassengerId;
    private String orderPassengerPhone;
    private String orderStartAddress;
    private String orderType;
    private String orderUpTime;
    /**
     * Free text that may be null or empty; no length or content rule is enforced.
     */
    private String reason;
    /**
     * This is the only primitive field, so it reads 0 rather than null when never set, and this
     * class fixes no unit or epoch for it.
     */
    private long updateTime;
    /**
     * userPhone and userType are stored independently of blackUserPhone; no field here ties the
     * two users together.
     */
    private String userPhone;
    private String userType;

    public String getBlackUserId() {
        return blackUserId;
    }

    public String getBlackUserPhone() {
        return blackUserPhone;
    }

    public String getOrderCarBrand() {
        return orderCarBrand;
    }

    public String getOrderCarCardNum() {
        return orderCarCardNum;
    }

    public String getOrderCarColor() {
        return orderCarColor;
    }

    public String getOrderCarId() {
        return orderCarId;
    }

    public String getOrderCarPlateColor() {
        return orderCarPlateColor;
    }

    public String getOrderCarSeats() {
        return orderCarSeats;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderDePartTime() {
        return orderDePartTime;
    }

    public String getOrderDownTime() {
        return orderDownTime;
    }

    public String getOrderDriverId() {
        return orderDriverId;
    }

    public String getOrderDriverName() {
        return orderDriverName;
    }

    public String getOrderDriverPhone() {
        return orderDriverPhone;
    }

    public String getOrderEndAddress() {
        return orderEndAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPassengerId() {
        return orderPassengerId;
    }

    public String getOrderPassengerPhone() {
        return orderPassengerPhone;
    }

    public String getOrderStartAddress() {
        return orderStartAddress;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderUpTime() {
        return orderUpTime;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Returns 0 for a record whose update time was never set, which a caller cannot tell apart
     * from a real stored zero.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Setters accept null and empty strings alike, with no check on phone formats or id shapes.
     */
    public void setBlackUserId(String blackUserId) {
        this.blackUserId = blackUserId;
    }

    public void setBlackUserPhone(String blackUserPhone) {
        this.blackUserPhone = blackUserPhone;
    }

    public void setOrderCarBrand(String orderCarBrand) {
        this.orderCarBrand = orderCarBrand;
    }

    public void setOrderCarCardNum(String orderCarCardNum) {
        this.orderCarCardNum = orderCarCardNum;
    }

    public void setOrderCarColor(String orderCarColor) {
        this.orderCarColor = orderCarColor;
    }

    public void setOrderCarId(String orderCarId) {
        this.orderCarId = orderCarId;
    }

    public void setOrderCarPlateColor(String orderCarPlateColor) {
        this.orderCarPlateColor = orderCarPlateColor;
    }

    public void setOrderCarSeats(String orderCarSeats) {
        this.orderCarSeats = orderCarSeats;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderDePartTime(String orderDePartTime) {
        this.orderDePartTime = orderDePartTime;
    }

    public void setOrderDownTime(String orderDownTime) {
        this.orderDownTime = orderDownTime;
    }

    public void setOrderDriverId(String orderDriverId) {
        this.orderDriverId = orderDriverId;
    }

    public void setOrderDriverName(String orderDriverName) {
        this.orderDriverName = orderDriverName;
    }

    public void setOrderDriverPhone(String orderDriverPhone) {
        this.orderDriverPhone = orderDriverPhone;
    }

    public void setOrderEndAddress(String orderEndAddress) {
        this.orderEndAddress = orderEndAddress;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPassengerId(String orderPassengerId) {
        this.orderPassengerId = orderPassengerId;
    }

    public void setOrderPassengerPhone(String orderPassengerPhone) {
        this.orderPassengerPhone = orderPassengerPhone;
    }

    public void setOrderStartAddress(String orderStartAddress) {
        this.orderStartAddress = orderStartAddress;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOrderUpTime(String orderUpTime) {
        this.orderUpTime = orderUpTime;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
