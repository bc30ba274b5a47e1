/*
 * Pairs a driver with an order detail in one bean so both arrive together; neither field is
 * checked against or linked to the other, and either may stay null.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 司机和订单的bean
 */

public class MDriverAndOrder extends BaseBean{

    private MDriver driver;
    private MOrderDetail order;

    public MDriver getDriver() {
        return driver;
    }

    public MOrderDetail getOrder() {
        return order;
    }

    public void setDriver(MDriver driver) {
        this.driver = driver;
    }

    public void setOrder(MOrderDetail order) {
        this.order = order;
    }
}
