/*
 * Holds an order's price, discount and amount to pay as three Strings with plain getters and
 * setters; nothing here parses them or checks that they add up.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

public class MCityCarOrderPrice extends BaseBean {
    private String discountsPrice;
    private String payPrice;
    private String price;

    public String getDiscountsPrice() {
        return discountsPrice;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setDiscountsPrice(String discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
