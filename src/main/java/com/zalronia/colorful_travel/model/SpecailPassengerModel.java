/*
 * Holds one fare configuration record as plain fields with getters and setters, and does no
 * pricing or validation itself. Money amounts are BigDecimal, mileage thresholds are float and
 * every time or validity bound is a String, so any parsing or comparison of them happens in the
 * code that reads this object. Setters store what they are given unchanged, including null, and
 * toString prints the whole record in declaration order.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes it, and older serialized copies can
 * then no longer be read back. toString lists only the fields declared here, not any state held in
 * BaseBean.
 */
public class SpecailPassengerModel extends BaseBean implements Serializable{



    /**
     *
     * 支持特殊运输的配置信息
     */
    private long id;
    /**
     * Held as a String while id is a long; its accessors are getpCompanyId and setpCompanyId,
     * matching the field name exactly.
     */
    private String pCompanyId;


    private String address;
    /**
     * These four Strings are stored as given; nothing here checks that fareValidOn comes before
     * fareValidOff or that either one has a date format.
     */
    private String fareType;
    private String fareTypeNote;
    private String fareValidOn;
    private String fareValidOff;
    /**
     * The BigDecimal amounts start as null and the float mileage thresholds start as 0.0f. A
     * caller can null-check an unset price, but cannot tell an unset threshold from a real zero.
     */
    private BigDecimal startFare;
    private float startMile;
    private BigDecimal unitPricePerMile;
    private BigDecimal unitPricePerMinute;
    private BigDecimal upPrice;
    private float upPriceStartMile;
    /**
     * Each peak window is an on/off pair of Strings, and eveninPeakTimeOff's getter and setter use
     * that same name. No ordering or overlap between the morning, evening and other windows is
     * enforced.
     */
    private String morningPeakTimeOn;
    private String morningPeakTimeOff;
    private String eveningPeakTimeOn;
    private String eveninPeakTimeOff;
    private String otherPeakTimeOn;
    private String otherPeakTimeOff;
    /**
     * Like upPrice and upPriceStartMile, this amount sits beside a float mileage field, with the
     * same null versus 0.0f defaults when unset.
     */
    private BigDecimal peakUnitPrice;
    private float peakPriceStartMile;
    private BigDecimal lowSpeedPricePerMinute;
    private BigDecimal nightPricePerMile;
    private BigDecimal nightPricePerMinute;
    private BigDecimal otherPrice;
    private String remarks;

    public String getAddress() {
        return address;
    }

    public String getEveninPeakTimeOff() {
        return eveninPeakTimeOff;
    }

    public String getEveningPeakTimeOn() {
        return eveningPeakTimeOn;
    }

    public String getFareType() {
        return fareType;
    }

    public String getFareTypeNote() {
        return fareTypeNote;
    }

    public String getFareValidOff() {
        return fareValidOff;
    }

    public String getFareValidOn() {
        return fareValidOn;
    }

    public long getId() {
        return id;
    }

    /**
     * BigDecimal is immutable, so returning the stored reference lets callers use the amount but
     * not change this record through it.
     */
    public BigDecimal getLowSpeedPricePerMinute() {
        return lowSpeedPricePerMinute;
    }

    public String getMorningPeakTimeOff() {
        return morningPeakTimeOff;
    }

    public String getMorningPeakTimeOn() {
        return morningPeakTimeOn;
    }

    public BigDecimal getNightPricePerMile() {
        return nightPricePerMile;
    }

    public BigDecimal getNightPricePerMinute() {
        return nightPricePerMinute;
    }

    public String getOtherPeakTimeOff() {
        return otherPeakTimeOff;
    }

    public String getOtherPeakTimeOn() {
        return otherPeakTimeOn;
    }

    public BigDecimal getOtherPrice() {
        return otherPrice;
    }

    public float getPeakPriceStartMile() {
        return peakPriceStartMile;
    }

    public BigDecimal getPeakUnitPrice() {
        return peakUnitPrice;
    }

    public String getRemarks() {
        return remarks;
    }

    public BigDecimal getStartFare() {
        return startFare;
    }

    public float getStartMile() {
        return startMile;
    }

    public BigDecimal getUnitPricePerMile() {
        return unitPricePerMile;
    }

    public BigDecimal getUnitPricePerMinute() {
        return unitPricePerMinute;
    }

    public BigDecimal getUpPrice() {
        return upPrice;
    }

    public float getUpPriceStartMile() {
        return upPriceStartMile;
    }

    public String getpCompanyId() {
        return pCompanyId;
    }

    /**
     * Setters do no trimming, range check or null check; for example setStartFare(null) is kept
     * and later prints as startFare=null.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setEveninPeakTimeOff(String eveninPeakTimeOff) {
        this.eveninPeakTimeOff = eveninPeakTimeOff;
    }

    public void setEveningPeakTimeOn(String eveningPeakTimeOn) {
        this.eveningPeakTimeOn = eveningPeakTimeOn;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public void setFareTypeNote(String fareTypeNote) {
        this.fareTypeNote = fareTypeNote;
    }

    public void setFareValidOff(String fareValidOff) {
        this.fareValidOff = fareValidOff;
    }

    public void setFareValidOn(String fareValidOn) {
        this.fareValidOn = fareValidOn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLowSpeedPricePerMinute(BigDecimal lowSpeedPricePerMinute) {
        this.lowSpeedPricePerMinute = lowSpeedPricePerMinute;
    }

    public void setMorningPeakTimeOff(String morningPeakTimeOff) {
        this.morningPeakTimeOff = morningPeakTimeOff;
    }

    public void setMorningPeakTimeOn(String morningPeakTimeOn) {
        this.morningPeakTimeOn = morningPeakTimeOn;
    }

    public void setNightPricePerMile(BigDecimal nightPricePerMile) {
        this.nightPricePerMile = nightPricePerMile;
    }

    public void setNightPricePerMinute(BigDecimal nightPricePerMinute) {
        this.nightPricePerMinute = nightPricePerMinute;
    }

    public void setOtherPeakTimeOff(String otherPeakTimeOff) {
        this.otherPeakTimeOff = otherPeakTimeOff;
    }

    public void setOtherPeakTimeOn(String otherPeakTimeOn) {
        this.otherPeakTimeOn = otherPeakTimeOn;
    }

    public void setOtherPrice(BigDecimal otherPrice) {
        this.otherPrice = otherPrice;
    }

    /**
     * A float cannot hold most decimal fractions exactly, so 0.1f is stored as the nearest binary
     * value even though it prints as 0.1. The BigDecimal prices keep their exact digits and scale.
     */
    public void setPeakPriceStartMile(float peakPriceStartMile) {
        this.peakPriceStartMile = peakPriceStartMile;
    }

    public void setPeakUnitPrice(BigDecimal peakUnitPrice) {
        this.peakUnitPrice = peakUnitPrice;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStartFare(BigDecimal startFare) {
        this.startFare = startFare;
    }

    public void setStartMile(float startMile) {
        this.startMile = startMile;
    }

    public void setUnitPricePerMile(BigDecimal unitPricePerMile) {
        this.unitPricePerMile = unitPricePerMile;
    }

    public void setUnitPricePerMinute(BigDecimal unitPricePerMinute) {
        this.unitPricePerMinute = unitPricePerMinute;
    }

    public void setUpPrice(BigDecimal upPrice) {
        this.upPrice = upPrice;
    }

    public void setUpPriceStartMile(float upPriceStartMile) {
        this.upPriceStartMile = upPriceStartMile;
    }

    public void setpCompanyId(String pCompanyId) {
        this.pCompanyId = pCompanyId;
    }

    /**
     * Built by string concatenation: String fields are wrapped in single quotes, while numbers and
     * BigDecimals are not. A null String prints as 'null' inside its quotes and a null BigDecimal
     * as bare null. For example, startFare 10.50 and startMile 3 give startFare=10.50,
     * startMile=3.0, because BigDecimal keeps its scale and float prints 3 as 3.0.
     */
    @Override
    public String toString() {
        return "SpecailPassengerModel{" +
                "id=" + id +
                ", pCompanyId='" + pCompanyId + '\'' +
                ", address='" + address + '\'' +
                ", fareType='" + fareType + '\'' +
                ", fareTypeNote='" + fareTypeNote + '\'' +
                ", fareValidOn='" + fareValidOn + '\'' +
                ", fareValidOff='" + fareValidOff + '\'' +
                ", startFare=" + startFare +
                ", startMile=" + startMile +
                ", unitPricePerMile=" + unitPricePerMile +
                ", unitPricePerMinute=" + unitPricePerMinute +
                ", upPrice=" + upPrice +
                ", upPriceStartMile=" + upPriceStartMile +
                ", morningPeakTimeOn='" + morningPeakTimeOn + '\'' +
                ", morningPeakTimeOff='" + morningPeakTimeOff + '\'' +
                ", eveningPeakTimeOn='" + eveningPeakTimeOn + '\'' +
                ", eveninPeakTimeOff='" + eveninPeakTimeOff + '\'' +
                ", otherPeakTimeOn='" + otherPeakTimeOn + '\'' +
                ", otherPeakTimeOff='" + otherPeakTimeOff + '\'' +
                ", peakUnitPrice=" + peakUnitPrice +
                ", peakPriceStartMile=" + peakPriceStartMile +
                ", lowSpeedPricePerMinute=" + lowSpeedPricePerMinute +
                ", nightPricePerMile=" + nightPricePerMile +
                ", nightPricePerMinute=" + nightPricePerMinute +
                ", otherPrice=" + otherPrice +
                ", remarks='" + remarks + '\'' +
                '}';
    }
}
