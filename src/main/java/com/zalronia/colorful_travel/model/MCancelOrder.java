/*
 * Groups the fields of an order cancellation: a reason id, the order id, and the passenger's id
 * and phone, each with a getter and setter.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

public class MCancelOrder extends BaseBean {
    /**
     * An int, so it reads 0 until set; nothing here checks it against a list of reasons.
     */
    private int cancelReasonID; // 取消原因id
    private String orderId; // 订单id
    /**
     * Held as a String here, whereas MAuthentication stores passengerId as an int.
     */
    private String passengerId; // 乘客id
    private String passengerPhone; // 乘客手机号

    /** 取消原因id */
    public int getCancelReasonID() {
        return cancelReasonID;
    }

    /** 订单id */
    public String getOrderId() {
        return orderId;
    }

    /** 乘客id */
    public String getPassengerId() {
        return passengerId;
    }

    /** 乘客手机号 */
    public String getPassengerPhone() {
        return passengerPhone;
    }

    /** 取消原因id */
    public void setCancelReasonID(int cancelReasonID) {
        this.cancelReasonID = cancelReasonID;
    }

    /** 订单id */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** 乘客id */
    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    /** 乘客手机号 */
    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }
}
