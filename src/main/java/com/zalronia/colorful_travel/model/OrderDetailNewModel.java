/*
 * Carries one ride order's details as a plain bean: pickup and drop-off addresses and coordinates,
 * a further coordinate pair named replayer, the driver and vehicle, three BigDecimal amounts,
 * several times kept as text, and integer codes for state, type, billing and ratings. Each field
 * has a getter and a setter that read or write it directly. The exceptions are getCarColor and
 * getVehicleType, which return an empty string in place of null. Because it is Serializable, a
 * whole instance can travel as an Intent extra, which is how AddBlacklistActivity receives it
 * under "key_order_detail".
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderDetailNewModel extends BaseBean implements Serializable{


    /**
     * Kept apart from startAddress and endAddress; nothing here derives one from the others, so
     * each must be set on its own.
     */
    private String                  address;
    private int                     billingType;
    /**
     * Times are stored as whatever strings are set; nothing here parses or validates them, so
     * their format and any empty values are the caller's concern.
     */
    private String                  cancelTime;
    private String                  carCardNum;
    private String                  carColor;
    private String                  departTime;
    private String                  downTime;
    private String                  driverId;
    private String                  driverName;
    private String                  driverPhone;
    private String                  endAddress;
    /**
     * Coordinates are primitive doubles, so an unset one reads as 0.0 rather than null and cannot
     * be told apart from a real zero.
     */
    private double                  endLatitude;
    private double                  endLongitude;
    private String                  endPOIId;
    /**
     * AddBlacklistActivity passes this int straight to a rating bar as the star count, so for
     * example 4 shows four stars.
     */
    private int                     evaluate;
    /**
     * The three amounts are BigDecimal and start as null, unlike the int and double fields, which
     * start at zero; callers must check for null before doing arithmetic.
     */
    private BigDecimal              factPrice;
    private BigDecimal              futurePrices;
    private String                  headImageUrl;
    /**
     * An int flag rather than a boolean; this class gives no meaning to any value beyond storing
     * it.
     */
    private int                     isDriverInBlackList;
    private String                  orderId;
    private int                     orderState;
    private int                     orderType;
    private String                  payTime;
    private int                     pevaluateScore;
    private double                  replayerLatitude;
    private double                  replayerLongitude;
    private String                  startAddress;
    private double                  startLatitude;
    private double                  startLongitude;
    private String                  startPOIId;
    private BigDecimal              totalPrice;
    private String                  upTime;
    private String                  vehicleType;


    public String getAddress() {
        return address;
    }

    public int getBillingType() {
        return billingType;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getCarCardNum() {
        return carCardNum;
    }

    public String getCarColor() {
        // Guards the concatenation in AddBlacklistActivity, which joins vehicle type and colour;
        // without it a missing colour would print the text "null".
        if(carColor == null){
            return "";
        }
        return carColor;
    }

    public String getDepartTime() {
        return departTime;
    }

    public String getDownTime() {
        return downTime;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public String getEndPOIId() {
        return endPOIId;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public BigDecimal getFactPrice() {

        return factPrice;
    }

    public BigDecimal getFuturePrices() {
        return futurePrices;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getIsDriverInBlackList() {
        return isDriverInBlackList;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPevaluateScore() {
        return pevaluateScore;
    }

    public double getReplayerLatitude() {
        return replayerLatitude;
    }

    public double getReplayerLongitude() {
        return replayerLongitude;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public String getStartPOIId() {
        return startPOIId;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }


    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getVehicleType() {
        // Same null guard as getCarColor, so a missing type shows as blank instead of "null".
        if(vehicleType==null) return "";
        return vehicleType;
    }

    /**
     * Setters write fields directly with no validation or side effects, so the order in which they
     * are called does not matter.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public void setCarCardNum(String carCardNum) {
        this.carCardNum = carCardNum;
    }

    /**
     * Null is allowed here; getCarColor turns it into an empty string on read.
     */
    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndPOIId(String endPOIId) {
        this.endPOIId = endPOIId;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * BigDecimal is immutable, so storing the caller's reference without a copy cannot let later
     * changes leak in.
     */
    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public void setFuturePrices(BigDecimal futurePrices) {
        this.futurePrices = futurePrices;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    /**
     * Accepts any int; no range is enforced.
     */
    public void setIsDriverInBlackList(int isDriverInBlackList) {
        this.isDriverInBlackList = isDriverInBlackList;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Stored unchecked; this class defines no set of valid states.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPevaluateScore(int pevaluateScore) {
        this.pevaluateScore = pevaluateScore;
    }

    public void setReplayerLatitude(double replayerLatitude) {
        this.replayerLatitude = replayerLatitude;
    }

    public void setReplayerLongitude(double replayerLongitude) {
        this.replayerLongitude = replayerLongitude;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartPOIId(String startPOIId) {
        this.startPOIId = startPOIId;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * A null stored here is still masked by getVehicleType, so the setter needs no check of its
     * own.
     */
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
