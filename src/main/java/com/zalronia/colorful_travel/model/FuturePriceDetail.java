/*
 * Serializable holder for a fare breakdown. It stores mileage, time, the total and each component
 * charge as Strings, and a minimum and maximum price boundary as BigDecimal. Nothing here computes
 * or checks the values, so allPrice need not equal the sum of the parts, and the boundaries need
 * not bracket it.
 */
package com.zalronia.colorful_travel.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class FuturePriceDetail implements Serializable {

    /**
     * Amounts stay as the Strings received, so arithmetic needs conversion: new
     * BigDecimal("12.50") works, but null or non-numeric text throws.
     */
    private String allMile;
    private String allTime;
    private String allPrice;
    private String basePrice;
    private String milePrice;
    private String timePrice;
    private String farPrice;
    private String highPrice;
    private String nightPrice;
    private String otherPrice;
    private String yyMinPrice;
    /**
     * BigDecimal keeps its scale, so 12.50 and 12.5 compare equal with compareTo but not with
     * equals.
     */
    private BigDecimal minPriceBoundary;
    private BigDecimal maxPriceBoundary;

    public String getAllMile() {
        return allMile;
    }

    public String getAllPrice() {
        return allPrice;
    }

    public String getAllTime() {
        return allTime;
    }

    public String getBasePrice() {
        return basePrice;
    }

    public String getFarPrice() {
        return farPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public BigDecimal getMaxPriceBoundary() {
        return maxPriceBoundary;
    }

    public String getMilePrice() {
        return milePrice;
    }

    public BigDecimal getMinPriceBoundary() {
        return minPriceBoundary;
    }

    public String getNightPrice() {
        return nightPrice;
    }

    public String getOtherPrice() {
        return otherPrice;
    }

    public String getTimePrice() {
        return timePrice;
    }

    public String getYyMinPrice() {
        return yyMinPrice;
    }

    public void setAllMile(String allMile) {
        this.allMile = allMile;
    }

    public void setAllPrice(String allPrice) {
        this.allPrice = allPrice;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setFarPrice(String farPrice) {
        this.farPrice = farPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setMaxPriceBoundary(BigDecimal maxPriceBoundary) {
        this.maxPriceBoundary = maxPriceBoundary;
    }

    public void setMilePrice(String milePrice) {
        this.milePrice = milePrice;
    }

    public void setMinPriceBoundary(BigDecimal minPriceBoundary) {
        this.minPriceBoundary = minPriceBoundary;
    }

    public void setNightPrice(String nightPrice) {
        this.nightPrice = nightPrice;
    }

    public void setOtherPrice(String otherPrice) {
        this.otherPrice = otherPrice;
    }

    public void setTimePrice(String timePrice) {
        this.timePrice = timePrice;
    }

    public void setYyMinPrice(String yyMinPrice) {
        this.yyMinPrice = yyMinPrice;
    }

    @Override
    public String toString() {
        // String fields print in single quotes and the BigDecimals bare, e.g. allPrice='12.5'
        // beside minPriceBoundary=12.50. A null String prints as allPrice='null', while a null
        // boundary prints as null.
        return "FuturePriceDetail{" +
                "allMile='" + allMile + '\'' +
                ", allTime='" + allTime + '\'' +
                ", allPrice='" + allPrice + '\'' +
                ", basePrice='" + basePrice + '\'' +
                ", milePrice='" + milePrice + '\'' +
                ", timePrice='" + timePrice + '\'' +
                ", farPrice='" + farPrice + '\'' +
                ", highPrice='" + highPrice + '\'' +
                ", nightPrice='" + nightPrice + '\'' +
                ", otherPrice='" + otherPrice + '\'' +
                ", yyMinPrice='" + yyMinPrice + '\'' +
                ", minPriceBoundary=" + minPriceBoundary +
                ", maxPriceBoundary=" + maxPriceBoundary +
                '}';
    }
}
