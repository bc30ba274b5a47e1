/*
 * Bundles an order, the assigned driver and a price into one serializable bean. The getters return
 * the stored objects themselves, so changes made through them affect this bean. Serializing it
 * also serializes the three nested objects.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;

public class MDriverAndOrderAndPrice extends BaseBean implements Serializable{

    private MOrderDetail order;
    private MDriver driverTaxi;
    private MPrice priceBean;

    public MDriver getDriverTaxi() {
        return driverTaxi;
    }

    public MOrderDetail getOrder() {
        return order;
    }

    public MPrice getPriceBean() {
        return priceBean;
    }

    public void setDriverTaxi(MDriver driverTaxi) {
        this.driverTaxi = driverTaxi;
    }

    public void setOrder(MOrderDetail order) {
        this.order = order;
    }

    public void setPriceBean(MPrice priceBean) {
        this.priceBean = priceBean;
    }

    /**
     * Each part is printed through its own toString, so the driver appears with its raw avatar
     * path, not the token URL.
     */
    @Override
    public String toString() {
        return "MDriverAndOrderAndPrice{" +
                "order=" + order +
                ", driverTaxi=" + driverTaxi +
                ", priceBean=" + priceBean +
                '}';
    }
}
