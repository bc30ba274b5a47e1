/*
 * Holds a cancellation's commission and refund as BigDecimal values, so callers can do exact
 * decimal arithmetic on them; both stay null until their setters run.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;

public class MCityCarCancelModel extends BaseBean implements Serializable{
    private BigDecimal commissionPrice;
    private BigDecimal refundPrice;

    public BigDecimal getCommissionPrice() {
        return commissionPrice;
    }
    public BigDecimal getRefundPrice() {
        return refundPrice;
    }
    public void setCommissionPrice(BigDecimal commissionPrice) {
        this.commissionPrice = commissionPrice;
    }
    public void setRefundPrice(BigDecimal refundPrice) {
        this.refundPrice = refundPrice;
    }
}
