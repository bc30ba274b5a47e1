/*
 * Carries one order for display in a list, with its identifiers, time, price, addresses, city and
 * mileage as received, plus a selection flag that starts false. TempOrderPresenter receives lists
 * of these from two order queries and passes them to its view unchanged.
 */
package com.zalronia.colorful_travel.model;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the fields changes the computed
 * version. isSelected is not transient, so a selection travels with any serialized copy.
 */
public class TempOrder implements Serializable {

    /**
     * 订单id
     */
    private String businessId;
    /**
     *订单编号
     */
    private String orderId;
    /**
     * 订单创建时间
     */
    private String orderTime;
    /**
     * 订单价格
     */
    private String orderPrice;
    /**
     * 上车地点
     */
    private String startAddress;
    /**
     * 下车地点
     */
    private String endAddress;
    /**
     * 上车时间
     */
    private String upCarTime;
    /**
     * 城市
     */
    private String city;
    /**
     * 行车里程
     */
    private long driverMile;

    /**
     * 是否选中
     */
    private boolean isSelected = false;

    public String getBusinessId() {
        return businessId;
    }

    public String getCity() {
        return city;
    }

    /**
     * driverMile is a long, so a fractional mileage cannot be held here, while orderPrice and the
     * times stay Strings with no parsing.
     */
    public long getDriverMile() {
        return driverMile;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getUpCarTime() {
        return upCarTime;
    }

    /**
     * Only setSelected changes this flag, and it is plain state on the model, so two lists sharing
     * the same TempOrder objects see the same selection.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDriverMile(long driverMile) {
        this.driverMile = driverMile;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setUpCarTime(String upCarTime) {
        this.upCarTime = upCarTime;
    }

    /**
     * Includes isSelected, so two prints of the same order differ once it is toggled. String
     * fields are single-quoted, and a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "TempOrder{" +
                "businessId='" + businessId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderTime='" + orderTime + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", startAddress='" + startAddress + '\'' +
                ", endAddress='" + endAddress + '\'' +
                ", upCarTime='" + upCarTime + '\'' +
                ", city='" + city + '\'' +
                ", driverMile=" + driverMile +
                ", isSelected=" + isSelected +
                '}';
    }
}
