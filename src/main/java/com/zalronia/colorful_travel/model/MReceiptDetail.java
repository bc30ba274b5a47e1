/*
 * Describes one order line inside a receipt: the receipt and order ids, the order time, the start
 * and end addresses, and the price, all as plain Strings. It is a Serializable bean with getters
 * and setters only, and nothing checks that receiptId matches the MReceipt whose details list
 * holds it.
 */
package com.zalronia.colorful_travel.model;

import java.io.Serializable;

public class MReceiptDetail implements Serializable {

    private String receiptId;
    private String orderId;
    /**
     * The time is held as a String, so it is neither parsed nor checked here.
     */
    private String orderTime;
    private String startAddress;
    private String endAddress;
    /**
     * The price is a String and has to be parsed before any line prices are added up.
     */
    private String orderPrice;

    public String getReceiptId() {
        return receiptId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }
}
