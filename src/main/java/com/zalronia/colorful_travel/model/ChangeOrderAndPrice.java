/*
 * Holds the reply to an end-address change: the updated order and its new price, each read through
 * a getter.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 修改终点后的订单与价格（changeOrderEndAddress）
 */
public class ChangeOrderAndPrice extends BaseBean {

    private MOrderDetail order;
    private MPrice priceBean;

    public MOrderDetail getOrder() {
        return order;
    }

    public MPrice getPriceBean() {
        return priceBean;
    }
}
