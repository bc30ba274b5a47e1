/*
 * Gathers the fields an order submission carries: the passenger's id and phone, start and end
 * addresses with coordinates, a price, a departure time and a note. It also holds a separate
 * creation location with an address code and an order type. Every getter returns its field as
 * stored and every setter overwrites it, with no validation and no link between fields, so the
 * caller must fill each one.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

public class MSubmitOrder extends BaseBean{
    private String passengerId;
    private String passengerPhone;
    private String startAddress;
    /**
     * Coordinates here are doubles, unlike the string coordinates in MServerArea; an unset one
     * stays 0.0, which reads as a real position rather than an absent value.
     */
    private double startLatitude;
    private double startLongitude;
    private String endAddress;
    private double endLatitude;
    private double endLongitude;
    private double pushPrice;
    /**
     * The departure time is kept as a String, so its format is whatever the caller passes; nothing
     * here parses or checks it.
     */
    private String dePartTime;
    /**
     * Starts as the Chinese word for none, so an order built without setPassengerNote still sends
     * a note; passing null to the setter replaces it with null.
     */
    private String passengerNote = "无";

    private String addressCode;
    /**
     * The create fields describe a third place, separate from start and end, and must be set on
     * their own; nothing here copies the start values into them.
     */
    private String createAddress;
    private double createLatitude;
    private double createLongitude;
    /**
     * Left unset, orderType is 0.
     */
    private int orderType;

    public String getAddressCode() {
        return addressCode;
    }

    public String getCreateAddress() {
        return createAddress;
    }

    public double getCreateLatitude() {
        return createLatitude;
    }

    public double getCreateLongitude() {
        return createLongitude;
    }

    public String getDePartTime() {
        return dePartTime;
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

    public int getOrderType() {
        return orderType;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPassengerNote() {
        return passengerNote;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public double getPushPrice() {
        return pushPrice;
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

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setCreateAddress(String createAddress) {
        this.createAddress = createAddress;
    }

    public void setCreateLatitude(double createLatitude) {
        this.createLatitude = createLatitude;
    }

    public void setCreateLongitude(double createLongitude) {
        this.createLongitude = createLongitude;
    }

    public void setDePartTime(String dePartTime) {
        this.dePartTime = dePartTime;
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

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public void setPushPrice(double pushPrice) {
        this.pushPrice = pushPrice;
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
}
