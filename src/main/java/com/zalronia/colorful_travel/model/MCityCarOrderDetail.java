/*
 * Holds the full detail of one city car order, every field kept as a String: ids, start and end
 * cities and coordinates, the distribute, up and down point groups, times, prices, driver and
 * vehicle data and an evaluation. Most members are plain accessors; getIntOrderState and
 * getStrTravelMode are the only ones that parse a field, and both catch any parse failure, hand it
 * to ErrorHelper.handle and fall back to a fixed value instead of throwing. Callers comparing
 * against CityCarOrderStatus should use getIntOrderState, since orderState itself is text.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;
import com.zalronia.lib_common.utils.ErrorHelper;

public class MCityCarOrderDetail extends BaseBean {
    /**
     * Times are stored as Strings in whatever form they were set; no date parsing or format check
     * happens in this class.
     */
    private String createTime;
    /**
     * The price and amount fields (discountPrice, orderPrice, pPayPrice, refundAmount,
     * serviceCharge) are Strings too, so any arithmetic needs the caller to parse them first.
     */
    private String discountPrice;
    private String distributeAddress;
    /**
     * Each latitude and longitude pair is text; code that plots or measures them must convert to a
     * number and handle null, which is the value of any field never set.
     */
    private String distributeLatitude;
    private String distributeLongitude;
    private String distributeTime;
    private String downAddress;
    private String downLatitude;
    private String downLongitude;
    /**
     * Driver fields and the vehicle fields below are independent Strings; nothing here checks that
     * they are filled together.
     */
    private String driverId;
    private String driverName;
    private String driverPhone;
    private String endAddress;
    private String endCityId;
    private String endCityName;
    private String endLatitude;
    private String endLongitude;
    private String endTravelTime;
    private String evaluateContent;
    /**
     * Read and written through getEvaluateStar and setEvaluateStar, whose names drop the driver
     * prefix of the field.
     */
    private String driverEvaluateStar;
    private String lineId;
    private String orderId;
    private String orderMile;
    private String orderPrice;
    /**
     * Kept as text; use getIntOrderState to get the int that the CityCarOrderStatus constants
     * describe.
     */
    private String orderState;
    /**
     * Its accessors are getPPayPrice and setPPayPrice, with the p capitalised.
     */
    private String pPayPrice;
    private String passengerId;
    private String passengerNode;
    /**
     * Text here, whereas MCityCarOrderItem reads a passengerNumber key into an int passengerCount.
     */
    private String passengerNumber;
    private String passengerPhone;
    private String refundAmount;
    private String serviceCharge;
    private String startAddress;
    private String startCityId;
    private String startCityName;
    private String startLatitude;
    private String startLongitude;
    private String startTravelTime;
    /**
     * Raw mode text; getStrTravelMode turns it into a label.
     */
    private String travelMode;
    private String upAddress;
    private String upLatitude;
    private String upLongitude;
    private String upTime;
    private String vehicleBrand;
    private String vehicleColor;
    private String vehicleId;
    private String vehicleNo;
    /**
     * vehicleTypeId and vehicleTypeName are stored separately, so keeping them consistent is up to
     * whoever sets them.
     */
    private String vehicleTypeId;
    private String vehicleTypeName;

    /**
     * Getters return the stored field unchanged, including null when a value was never set.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDistributeAddress() {
        return distributeAddress;
    }

    public String getDistributeLatitude() {
        return distributeLatitude;
    }

    public String getDistributeLongitude() {
        return distributeLongitude;
    }

    public String getDistributeTime() {
        return distributeTime;
    }

    public String getDownAddress() {
        return downAddress;
    }

    public String getDownLatitude() {
        return downLatitude;
    }

    public String getDownLongitude() {
        return downLongitude;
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

    public String getEndCityId() {
        return endCityId;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    public String getEndTravelTime() {
        return endTravelTime;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public String getEvaluateStar() {
        return driverEvaluateStar;
    }

    public int getIntOrderState() {
        // Parses orderState with Integer.parseInt, so "3" gives 3, which matches
        // STATUS_WAIT_FOR_CAR. Null, "", " 3" with a space, or a number beyond int range throws
        // inside the try.
        try {
            return Integer.parseInt(orderState);
        } catch (Exception e) {
            ErrorHelper.handle(e);
        }
        // Reached only after a failed parse; -1 is outside the 1 to 9 range of CityCarOrderStatus,
        // so callers can tell it apart from any real state.
        return -1;
    }

    public String getLineId() {
        return lineId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderMile() {
        return orderMile;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getPPayPrice() {
        return pPayPrice;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPassengerNode() {
        return passengerNode;
    }

    public String getPassengerNumber() {
        return passengerNumber;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartCityId() {
        return startCityId;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getStartTravelTime() {
        return startTravelTime;
    }

    public String getStrTravelMode() {
        try {
            // Parses travelMode the same way as getIntOrderState; a leading plus sign or zeros
            // still parse, so "01" counts as 1.
            int i = Integer.parseInt(travelMode);
            // Only the value 1 maps to 拼车; every other integer, for example 0, 2 or -5, maps to
            // 包车, so an unexpected code is not flagged here.
            return i == 1 ? "拼车" : "包车";
        } catch (Exception e) {
            ErrorHelper.handle(e);
        }

        // Returned only when parsing threw, e.g. travelMode is null, empty or "abc".
        return "未知";
    }

    public String getTravelMode() {
        return travelMode;
    }

    public String getUpAddress() {
        return upAddress;
    }

    public String getUpLatitude() {
        return upLatitude;
    }

    public String getUpLongitude() {
        return upLongitude;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    /**
     * Setters store the given String as is, with no trimming, null check or format check; a bad
     * orderState or travelMode only surfaces later as -1 or 未知 from the parsing getters.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDistributeAddress(String distributeAddress) {
        this.distributeAddress = distributeAddress;
    }

    public void setDistributeLatitude(String distributeLatitude) {
        this.distributeLatitude = distributeLatitude;
    }

    public void setDistributeLongitude(String distributeLongitude) {
        this.distributeLongitude = distributeLongitude;
    }

    public void setDistributeTime(String distributeTime) {
        this.distributeTime = distributeTime;
    }

    public void setDownAddress(String downAddress) {
        this.downAddress = downAddress;
    }

    public void setDownLatitude(String downLatitude) {
        this.downLatitude = downLatitude;
    }

    public void setDownLongitude(String downLongitude) {
        this.downLongitude = downLongitude;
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

    public void setEndCityId(String endCityId) {
        this.endCityId = endCityId;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndLatitude(String endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setEndLongitude(String endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndTravelTime(String endTravelTime) {
        this.endTravelTime = endTravelTime;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public void setEvaluateStar(String driverEvaluateStar) {
        this.driverEvaluateStar = driverEvaluateStar;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMile(String orderMile) {
        this.orderMile = orderMile;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    /**
     * Changing the state here changes what getIntOrderState returns on the next call; nothing
     * caches the parsed value.
     */
    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public void setPPayPrice(String pPayPrice) {
        this.pPayPrice = pPayPrice;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPassengerNode(String passengerNode) {
        this.passengerNode = passengerNode;
    }

    public void setPassengerNumber(String passengerNumber) {
        this.passengerNumber = passengerNumber;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartCityId(String startCityId) {
        this.startCityId = startCityId;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartTravelTime(String startTravelTime) {
        this.startTravelTime = startTravelTime;
    }

    /**
     * Same for travelMode: getStrTravelMode re-parses it on every call.
     */
    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public void setUpAddress(String upAddress) {
        this.upAddress = upAddress;
    }

    public void setUpLatitude(String upLatitude) {
        this.upLatitude = upLatitude;
    }

    public void setUpLongitude(String upLongitude) {
        this.upLongitude = upLongitude;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }
}
