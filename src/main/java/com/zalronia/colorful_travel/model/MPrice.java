/*
 * Holds one price breakdown as a flat bean: factPrice as a String, plus a total and start,
 * mileage, time, peak, night, distance and other surcharge amounts as doubles. Nothing here
 * computes, rounds or checks that the parts add up to price; each value is returned exactly as it
 * was set.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;

public class MPrice extends BaseBean implements Serializable {

    /**
     * The only field kept as a String, so it can hold text that is not a number, and reading it as
     * an amount needs parsing.
     */
    private String factPrice;
    /**
     * The double fields stay 0.0 until they are set, so an unset surcharge reads as no surcharge.
     */
    private double price;
    private double peakUpPrice;
    private double nightUpPrice;
    private double farUpPrice;
    private double otherUpPrice;
    private double startPrice;
    private double milePrice;
    private double timePrice;

    public String getFactPrice() {
        return factPrice;
    }

    public double getPrice() {
        return price;
    }

    public double getPeakUpPrice() {
        return peakUpPrice;
    }

    public double getNightUpPrice() {
        return nightUpPrice;
    }

    public double getFarUpPrice() {
        return farUpPrice;
    }

    public double getOtherUpPrice() {
        return otherUpPrice;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public double getMilePrice() {
        return milePrice;
    }

    public double getTimePrice() {
        return timePrice;
    }

    /**
     * The setters accept any value, including negative doubles, NaN, or a null factPrice.
     */
    public void setFactPrice(String factPrice) {
        this.factPrice = factPrice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPeakUpPrice(double peakUpPrice) {
        this.peakUpPrice = peakUpPrice;
    }

    public void setNightUpPrice(double nightUpPrice) {
        this.nightUpPrice = nightUpPrice;
    }

    public void setFarUpPrice(double farUpPrice) {
        this.farUpPrice = farUpPrice;
    }

    public void setOtherUpPrice(double otherUpPrice) {
        this.otherUpPrice = otherUpPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public void setMilePrice(double milePrice) {
        this.milePrice = milePrice;
    }

    public void setTimePrice(double timePrice) {
        this.timePrice = timePrice;
    }

    /**
     * Lists factPrice in quotes and the doubles bare, in declaration order.
     */
    @Override
    public String toString() {
        return "MPrice{" +
                "factPrice='" + factPrice + '\'' +
                ", price=" + price +
                ", peakUpPrice=" + peakUpPrice +
                ", nightUpPrice=" + nightUpPrice +
                ", farUpPrice=" + farUpPrice +
                ", otherUpPrice=" + otherUpPrice +
                ", startPrice=" + startPrice +
                ", milePrice=" + milePrice +
                ", timePrice=" + timePrice +
                '}';
    }
}
