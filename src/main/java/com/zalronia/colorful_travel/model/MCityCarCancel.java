/*
 * Holds the amounts returned for a cancellation: a charge, a charge ratio and a refund, all kept
 * as Strings.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;

public class MCityCarCancel extends BaseBean implements Serializable{
    /**
     * No parsing happens here, so callers must convert these texts before any arithmetic.
     */
    private String chargeMoney;
    private String chargeRatio;
    private String refundMoney;

    public String getChargeMoney() {
        return chargeMoney;
    }

    public String getChargeRatio() {
        return chargeRatio;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setChargeMoney(String chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public void setChargeRatio(String chargeRatio) {
        this.chargeRatio = chargeRatio;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }
}
