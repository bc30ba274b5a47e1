package com.zalronia.colorful_travel.model;

/**
 * Interface fields are implicitly static final, so these values can be used as switch case labels.
 */
public interface CityCarOrderStatus {
    int STATUS_WAIT_FOR_PAY = 1;// 待支付
    int STATUS_WAIT_FOR_ORDER = 2;// 待派单
    int STATUS_WAIT_FOR_CAR = 3;// 待上车
    int STATUS_TAKE_ON_CAR = 4;// 已上车
    int STATUS_TAKE_OFF_CAR = 5;// 已下车
    int STATUS_FINISH = 6;// 行程结束
    int STATUS_CANCEL = 7;// 用户取消
    int STATUS_INVALID = 8;// 无效
    int STATUS_UN_PAY = 9;
}
