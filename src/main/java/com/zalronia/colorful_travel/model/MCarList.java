/*
 * Holds one list entry as 32 String fields, each exposed through a getter and setter, with a
 * toString that prints every field. No value is derived, parsed or validated. Whatever a setter
 * receives is what the matching getter returns, so rules on formats and allowed values must live
 * in the calling code. All fields begin as null. The class needs no call order and keeps no state
 * other than these fields.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;

/**
 * Extends BaseBean and implements Serializable; the String fields declared here are all
 * serializable by Java, so they need no custom handling when the object is written as a Java
 * object stream.
 */
public class MCarList extends BaseBean implements Serializable {

    /**
     * toString follows this declaration order, but the accessors below are alphabetical, so adding
     * a field means adding a getter, a setter and a toString entry in three different spots.
     */
    private String id;
    private String facilitatorId;
    private String facilitatorName;
    private String startStationId;
    private String startStationName;
    private String dispatchId;
    private String drvDateTime;
    private String schId;
    private String endStationId;
    private String endStationName;
    /**
     * The price fields hold text rather than numbers, so callers must parse before summing or
     * comparing them and must handle null, "" or malformed input themselves.
     */
    private String fullPrice;
    private String halfPrice;
    /**
     * Both counts are stored as text, so a value such as "4" must be converted before it can be
     * used in arithmetic; null means never set.
     */
    private String sitNum;
    private String childSitNum;
    private String schTypeId;
    private String mile;
    /**
     * extraFlag is stored exactly as received; no accepted values are defined in this class.
     */
    private String extraFlag;
    private String carNum;
    private String schTypeName;
    private String busTypeName;
    private String passId;
    private String motName;
    private String xlId;
    private String xlLx;
    private String evaTime;
    private String lineType;
    /**
     * isReturn is text, not a boolean, so checks on it compare strings, and unexpected values are
     * kept rather than rejected.
     */
    private String isReturn;
    private String returnDispatchId;
    /**
     * The return prices obey the same rules as the other price fields: unparsed text that stays
     * null until set.
     */
    private String fullReturnPrice;
    private String halfReturnPrice;
    private String notes;
    /**
     * updateTime, drvDateTime and evaTime are raw strings; no date or time format is checked or
     * converted here.
     */
    private String updateTime;

    /**
     * Getters hand back the stored reference with no copy or default, so an unset field comes back
     * as null.
     */
    public String getBusTypeName() {
        return busTypeName;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getChildSitNum() {
        return childSitNum;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public String getDrvDateTime() {
        return drvDateTime;
    }

    public String getEndStationId() {
        return endStationId;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public String getEvaTime() {
        return evaTime;
    }

    public String getExtraFlag() {
        return extraFlag;
    }

    public String getFacilitatorId() {
        return facilitatorId;
    }

    public String getFacilitatorName() {
        return facilitatorName;
    }

    public String getFullPrice() {
        return fullPrice;
    }

    public String getFullReturnPrice() {
        return fullReturnPrice;
    }

    public String getHalfPrice() {
        return halfPrice;
    }

    public String getHalfReturnPrice() {
        return halfReturnPrice;
    }

    public String getId() {
        return id;
    }

    public String getIsReturn() {
        return isReturn;
    }

    public String getLineType() {
        return lineType;
    }

    public String getMile() {
        return mile;
    }

    public String getMotName() {
        return motName;
    }

    public String getNotes() {
        return notes;
    }

    public String getPassId() {
        return passId;
    }

    public String getReturnDispatchId() {
        return returnDispatchId;
    }

    public String getSchId() {
        return schId;
    }

    public String getSchTypeId() {
        return schTypeId;
    }

    public String getSchTypeName() {
        return schTypeName;
    }

    public String getSitNum() {
        return sitNum;
    }

    public String getStartStationId() {
        return startStationId;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getXlId() {
        return xlId;
    }

    public String getXlLx() {
        return xlLx;
    }

    /**
     * Setters store the argument unchanged, whether null, empty or padded with spaces; a second
     * call simply replaces the first value.
     */
    public void setBusTypeName(String busTypeName) {
        this.busTypeName = busTypeName;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public void setChildSitNum(String childSitNum) {
        this.childSitNum = childSitNum;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public void setDrvDateTime(String drvDateTime) {
        this.drvDateTime = drvDateTime;
    }

    public void setEndStationId(String endStationId) {
        this.endStationId = endStationId;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public void setEvaTime(String evaTime) {
        this.evaTime = evaTime;
    }

    public void setExtraFlag(String extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setFacilitatorId(String facilitatorId) {
        this.facilitatorId = facilitatorId;
    }

    public void setFacilitatorName(String facilitatorName) {
        this.facilitatorName = facilitatorName;
    }

    public void setFullPrice(String fullPrice) {
        this.fullPrice = fullPrice;
    }

    public void setFullReturnPrice(String fullReturnPrice) {
        this.fullReturnPrice = fullReturnPrice;
    }

    public void setHalfPrice(String halfPrice) {
        this.halfPrice = halfPrice;
    }

    public void setHalfReturnPrice(String halfReturnPrice) {
        this.halfReturnPrice = halfReturnPrice;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsReturn(String isReturn) {
        this.isReturn = isReturn;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public void setMotName(String motName) {
        this.motName = motName;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPassId(String passId) {
        this.passId = passId;
    }

    public void setReturnDispatchId(String returnDispatchId) {
        this.returnDispatchId = returnDispatchId;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public void setSchTypeId(String schTypeId) {
        this.schTypeId = schTypeId;
    }

    public void setSchTypeName(String schTypeName) {
        this.schTypeName = schTypeName;
    }

    public void setSitNum(String sitNum) {
        this.sitNum = sitNum;
    }

    public void setStartStationId(String startStationId) {
        this.startStationId = startStationId;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setXlId(String xlId) {
        this.xlId = xlId;
    }

    public void setXlLx(String xlLx) {
        this.xlLx = xlLx;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order, each inside single quotes; unset fields
        // show as 'null', so a fresh instance with only id "7" prints MCarList{id='7',
        // facilitatorId='null', ... and closes with updateTime='null'}.
        return "MCarList{" +
                "id='" + id + '\'' +
                ", facilitatorId='" + facilitatorId + '\'' +
                ", facilitatorName='" + facilitatorName + '\'' +
                ", startStationId='" + startStationId + '\'' +
                ", startStationName='" + startStationName + '\'' +
                ", dispatchId='" + dispatchId + '\'' +
                ", drvDateTime='" + drvDateTime + '\'' +
                ", schId='" + schId + '\'' +
                ", endStationId='" + endStationId + '\'' +
                ", endStationName='" + endStationName + '\'' +
                ", fullPrice='" + fullPrice + '\'' +
                ", halfPrice='" + halfPrice + '\'' +
                ", sitNum='" + sitNum + '\'' +
                ", childSitNum='" + childSitNum + '\'' +
                ", schTypeId='" + schTypeId + '\'' +
                ", mile='" + mile + '\'' +
                ", extraFlag='" + extraFlag + '\'' +
                ", carNum='" + carNum + '\'' +
                ", schTypeName='" + schTypeName + '\'' +
                ", busTypeName='" + busTypeName + '\'' +
                ", passId='" + passId + '\'' +
                ", motName='" + motName + '\'' +
                ", xlId='" + xlId + '\'' +
                ", xlLx='" + xlLx + '\'' +
                ", evaTime='" + evaTime + '\'' +
                ", lineType='" + lineType + '\'' +
                ", isReturn='" + isReturn + '\'' +
                ", returnDispatchId='" + returnDispatchId + '\'' +
                ", fullReturnPrice='" + fullReturnPrice + '\'' +
                ", halfReturnPrice='" + halfReturnPrice + '\'' +
                ", notes='" + notes + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
