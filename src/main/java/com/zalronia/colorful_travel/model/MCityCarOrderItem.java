/*
 * Summarises one order in a list: addresses, start time, passenger count, travel mode and an int
 * state, and getOrderStatusAndColorStr turns that state into a display label and a color chosen by
 * the CityCarOrderStatus cases.
 */
package com.zalronia.colorful_travel.model;

import com.google.gson.annotations.SerializedName;
import com.zalronia.lib_common.base.BaseBean;

public class MCityCarOrderItem extends BaseBean {
    private String endAddress;
    private String orderId;
    /**
     * Matched against the CityCarOrderStatus constants in getOrderStatusAndColorStr; it defaults
     * to 0, which none of them uses.
     */
    private int orderState;
    /**
     * Gson fills this field from the JSON key passengerNumber, not from its own name.
     */
    @SerializedName("passengerNumber") private int passengerCount;
    private String startAddress;
    private String startTravelTime;
    /**
     * An int here, whereas MCityCarOrderDetail keeps travelMode as a String.
     */
    private int travelModel;

    public String getEndAddress() {
        return endAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderState() {
        return orderState;
    }

    /**
     * Returns a new two-element array each call: index 0 is the status label and index 1 a hex
     * color string. Each CityCarOrderStatus value from 1 to 9 has its own case; for example state
     * 2 yields {"派单中", "#54D689"}, and STATUS_FINISH is labeled 已评价. A state outside 1 to 9, such
     * as the default 0, falls to default and yields an empty label with #FFFFFF.
     */
    public String[] getOrderStatusAndColorStr() {
        String[] result = new String[2];
        String color = "#FFFFFF";
        String orderStatusStr = "";
        switch (orderState) {
        case CityCarOrderStatus.STATUS_WAIT_FOR_PAY:
            color = "#FF5252";
            orderStatusStr = "待支付";
            break;
        case CityCarOrderStatus.STATUS_WAIT_FOR_ORDER:
            color = "#54D689";
            orderStatusStr = "派单中";
            break;
        case CityCarOrderStatus.STATUS_WAIT_FOR_CAR:
            color = "#54D689";
            orderStatusStr = "已派车";
            break;
        case CityCarOrderStatus.STATUS_TAKE_ON_CAR:
            color = "#54D689";
            orderStatusStr = "已上车";
            break;
        case CityCarOrderStatus.STATUS_TAKE_OFF_CAR:
            color = "#FF5252";
            orderStatusStr = "已下车";
            break;
        case CityCarOrderStatus.STATUS_FINISH:
            color = "#666666";
            orderStatusStr = "已评价";
            break;
        case CityCarOrderStatus.STATUS_CANCEL:
            color = "#666666";
            orderStatusStr = "用户取消";
            break;
        case CityCarOrderStatus.STATUS_INVALID:
            color = "#666666";
            orderStatusStr = "已作废";
            break;
        case CityCarOrderStatus.STATUS_UN_PAY:
            color = "#666666";
            orderStatusStr = "已退款";
            break;
        default:
            break;
        }
        result[0] = orderStatusStr;
        result[1] = color;
        return result;
    }

    public int getPassengerCount() {
        return passengerCount;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartTravelTime() {
        return startTravelTime;
    }

    public int getTravelModel() {
        return travelModel;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setPassengerCount(int passengerCount) {
        this.passengerCount = passengerCount;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartTravelTime(String startTravelTime) {
        this.startTravelTime = startTravelTime;
    }

    public void setTravelModel(int travelModel) {
        this.travelModel = travelModel;
    }
}
