/*
 * Extends BaseBean with a message text, an int messageType, and order and passenger ids as
 * Strings, each passed through its accessor unchanged.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

public class InfoModel extends BaseBean {

    private String message;
    /**
     * A primitive int, so it reads 0 when never set, and this class gives no meaning to any
     * particular value.
     */
    private int messageType;
    private String orderId;
    private String passengerId;

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }
}
