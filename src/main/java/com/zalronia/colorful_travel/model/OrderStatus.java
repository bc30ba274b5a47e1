/*
 * Defines order status codes 1 through 11 as constants and turns a code into its Chinese display
 * label.
 */
package com.zalronia.colorful_travel.model;

public class OrderStatus {

    /**
     * The constants are declared in name order, not by value. Each of 1 to 11 is used exactly
     * once, which the switch below relies on, since duplicate case labels would not compile.
     */
    public static final int STATUS_CANCEL = 4;
    public static final int STATUS_DISPATCH = 1;
    public static final int STATUS_DISPATCH_FAILED = 3;
    public static final int STATUS_LOCK = 2;
    public static final int STATUS_ORDER_COMPLAINT = 9;
    public static final int STATUS_ORDER_EVALUATE = 11;
    public static final int STATUS_ORDER_EXECUTE_FAILED = 8;
    public static final int STATUS_ORDER_PAY = 10;
    public static final int STATUS_RECEIVED = 5;
    public static final int STATUS_TAKE_OFF_CAR = 7;
    public static final int STATUS_TAKE_ON_CAR = 6;

    public static String getOrderStateStr(int orderState) {
        // Starts empty, so any code outside 1 to 11 falls through the switch and returns an empty
        // string, never null. Example: 6, STATUS_TAKE_ON_CAR, returns 已上车, while 12 returns an
        // empty string.
        String orderStr = "";
        switch(orderState){
            case STATUS_DISPATCH :
                orderStr = "调度中";
                break;
            case STATUS_LOCK:
                orderStr = "锁定";
                break;
            case STATUS_DISPATCH_FAILED:
                orderStr = "调度失败";
                break;
            case STATUS_CANCEL:
                orderStr = "用户取消";
                break;
            case STATUS_RECEIVED:
                orderStr = "已接单";
                break;
            case STATUS_TAKE_ON_CAR:
                orderStr = "已上车";
                break;
            case STATUS_TAKE_OFF_CAR:
                orderStr = "已下车";
                break;
            case STATUS_ORDER_EXECUTE_FAILED:
                orderStr = "订单执行失败";
                break;
            case STATUS_ORDER_COMPLAINT:
                orderStr = "投诉仲裁";
                break;
            case STATUS_ORDER_PAY:
                orderStr = "已支付";
                break;
            case STATUS_ORDER_EVALUATE:
                orderStr = "已评价";
                break;
        }

        return orderStr;
    }
}
