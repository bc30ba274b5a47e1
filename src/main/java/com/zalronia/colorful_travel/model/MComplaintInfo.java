/*
 * Carries one complaint record as plain strings: who complained and against whom, which business
 * order it concerns, its level and state, and how and when it was handled. Every value, the times
 * included, stays a String exactly as set, with no parsing or checking. The class implements
 * Serializable, so a whole record can travel in an Android Bundle or Intent extra.
 */
package com.zalronia.colorful_travel.model;

import java.io.Serializable;

/**
 *投诉详情
 */

public class MComplaintInfo implements Serializable{

    /**
     * Identifiers are kept as String, so any id that arrives as a number must be converted by
     * whoever fills the record.
     */
    private String businessId;//业务id
    private String businessOrderId;//业务订单Id
    /**
     * Level and state are free strings rather than enums, so any value is accepted and callers
     * must agree on the codes.
     */
    private String complainLevel;//投诉等级
    private String complainState;//投诉状态
    /**
     * The complaint time and the handling time are stored as text in whatever format the source
     * supplies; nothing here orders or compares them.
     */
    private String complainTime;//投诉时间
    private String complaintId;//投诉Id
    private String complaintPhone;//投诉人电话
    private String complaintReason;//投诉原因
    private String complaintUserId;//投诉人Id
    private String defendantPhone;//被告人电话
    private String defendantUserId;//被告人Id
    /**
     * The three handling fields stay null until their setters run; nothing here fills them from
     * the complaint fields.
     */
    private String handlingResult;//处理结果
    private String handlingTime;//处理时间
    private String handlingUserId;//处理人Id


    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessOrderId() {
        return businessOrderId;
    }

    public String getComplainLevel() {
        return complainLevel;
    }

    public String getComplainState() {
        return complainState;
    }

    public String getComplainTime() {
        return complainTime;
    }

    public String getComplaintId() {
        return complaintId;
    }

    public String getComplaintPhone() {
        return complaintPhone;
    }

    public String getComplaintReason() {
        return complaintReason;
    }

    public String getComplaintUserId() {
        return complaintUserId;
    }

    public String getDefendantPhone() {
        return defendantPhone;
    }

    public String getDefendantUserId() {
        return defendantUserId;
    }

    public String getHandlingResult() {
        return handlingResult;
    }

    public String getHandlingTime() {
        return handlingTime;
    }

    public String getHandlingUserId() {
        return handlingUserId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessOrderId(String businessOrderId) {
        this.businessOrderId = businessOrderId;
    }

    public void setComplainLevel(String complainLevel) {
        this.complainLevel = complainLevel;
    }

    public void setComplainState(String complainState) {
        this.complainState = complainState;
    }

    public void setComplainTime(String complainTime) {
        this.complainTime = complainTime;
    }

    public void setComplaintId(String complaintId) {
        this.complaintId = complaintId;
    }

    public void setComplaintPhone(String complaintPhone) {
        this.complaintPhone = complaintPhone;
    }

    public void setComplaintReason(String complaintReason) {
        this.complaintReason = complaintReason;
    }

    public void setComplaintUserId(String complaintUserId) {
        this.complaintUserId = complaintUserId;
    }

    public void setDefendantPhone(String defendantPhone) {
        this.defendantPhone = defendantPhone;
    }

    public void setDefendantUserId(String defendantUserId) {
        this.defendantUserId = defendantUserId;
    }

    public void setHandlingResult(String handlingResult) {
        this.handlingResult = handlingResult;
    }

    public void setHandlingTime(String handlingTime) {
        this.handlingTime = handlingTime;
    }

    public void setHandlingUserId(String handlingUserId) {
        this.handlingUserId = handlingUserId;
    }
}
