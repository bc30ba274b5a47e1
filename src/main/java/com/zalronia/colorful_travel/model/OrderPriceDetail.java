/*
 * Carries a fare breakdown sent by the server. It holds a start price, mileage and time charges,
 * surcharges, other charges, a discount, the actual and total price, and total mileage and time as
 * ints. It extends HttpResponse, so it inherits whatever that response type holds, and it
 * implements Serializable. No arithmetic here ties the parts to totalPrice or factPrice; each
 * value is kept as delivered.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.http.HttpResponse;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderPriceDetail extends HttpResponse implements Serializable{
    /**
     * Money is held as BigDecimal so that decimal amounts such as 0.1 keep their exact value,
     * unlike the double pushPrice in MSubmitOrder. Any of these fields can be null when the server
     * omits it, so callers must check before calling add or compareTo.
     */
    private BigDecimal discountsPrice;
    private BigDecimal factPrice;
    private BigDecimal farUpPrice;
    private BigDecimal milePrice;
    private BigDecimal nightUpPrice;
    private BigDecimal otherPrice;
    private BigDecimal peakUpPrice;
    private BigDecimal startPrice;
    private BigDecimal timePrice;
    /**
     * Mileage and time are whole numbers; this class does not fix their units.
     */
    private int totalMileage;
    private BigDecimal totalPrice;
    private int totalTime;

    public BigDecimal getDiscountsPrice() {
        return discountsPrice;
    }

    public BigDecimal getFactPrice() {
        return factPrice;
    }

    public BigDecimal getFarUpPrice() {
        return farUpPrice;
    }

    public BigDecimal getMilePrice() {
        return milePrice;
    }

    public BigDecimal getNightUpPrice() {
        return nightUpPrice;
    }

    public BigDecimal getOtherPrice() {
        return otherPrice;
    }

    public BigDecimal getPeakUpPrice() {
        return peakUpPrice;
    }

    public BigDecimal getStartPrice() {
        return startPrice;
    }

    public BigDecimal getTimePrice() {
        return timePrice;
    }

    public int getTotalMileage() {
        return totalMileage;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setDiscountsPrice(BigDecimal discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    public void setFactPrice(BigDecimal factPrice) {
        this.factPrice = factPrice;
    }

    public void setFarUpPrice(BigDecimal farUpPrice) {
        this.farUpPrice = farUpPrice;
    }

    public void setMilePrice(BigDecimal milePrice) {
        this.milePrice = milePrice;
    }

    public void setNightUpPrice(BigDecimal nightUpPrice) {
        this.nightUpPrice = nightUpPrice;
    }

    public void setOtherPrice(BigDecimal otherPrice) {
        this.otherPrice = otherPrice;
    }

    public void setPeakUpPrice(BigDecimal peakUpPrice) {
        this.peakUpPrice = peakUpPrice;
    }

    public void setStartPrice(BigDecimal startPrice) {
        this.startPrice = startPrice;
    }

    public void setTimePrice(BigDecimal timePrice) {
        this.timePrice = timePrice;
    }

    @Override
    public String toString() {
        // Lists every field for logging; string concatenation prints a null BigDecimal as the word
        // null, so this never throws.
        return "OrderPriceDetail{" +
                "totalMileage=" + totalMileage +
                ", totalTime=" + totalTime +
                ", startPrice=" + startPrice +
                ", milePrice=" + milePrice +
                ", timePrice=" + timePrice +
                ", farUpPrice=" + farUpPrice +
                ", peakUpPrice=" + peakUpPrice +
                ", nightUpPrice=" + nightUpPrice +
                ", otherPrice=" + otherPrice +
                ", discountsPrice=" + discountsPrice +
                ", factPrice=" + factPrice +
                ", totalPrice=" + totalPrice +
                '}';
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
