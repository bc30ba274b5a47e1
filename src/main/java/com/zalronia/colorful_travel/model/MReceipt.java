/*
 * Models one receipt request as a plain Serializable bean: buyer and tax data, the amount, the
 * delivery addresses, a URL and status flags, all as Strings, plus a list of per-order
 * MReceiptDetail lines. Values move only through the constructor, the setters and the getters,
 * with no validation or conversion.
 */
package com.zalronia.colorful_travel.model;

import java.io.Serializable;
import java.util.List;

public class MReceipt implements Serializable {

    private String passengerId;
    private String receiptId;
    private String businessId;
    private String receiptType;
    private String receiptTitle;
    private String taxNumber;
    /**
     * The amount is a String, so totalling it against the details' orderPrice values needs
     * parsing.
     */
    private String receiptAmount;
    private String mailingAddress;
    private String emailAddress;
    private String receiptUrl;
    private String createTime;
    /**
     * isSend and state are Strings rather than booleans or ints, and this class gives their values
     * no meaning.
     */
    private String isSend;
    private String state;
    /**
     * The list is not set by the full constructor and stays null until setDetails is called, so
     * callers must handle null before iterating.
     */
    private List<MReceiptDetail> details;

    /**
     * The parameter order differs from the field order (receiptId first, passengerId third, isSend
     * last). Since every parameter is a String, swapped arguments still compile, so each call must
     * follow this exact order.
     */
    public MReceipt(String receiptId, String businessId, String passengerId, String receiptTitle, String receiptAmount,
                    String emailAddress, String mailingAddress, String taxNumber, String receiptType, String receiptUrl,
                    String createTime, String state, String isSend) {
        this.receiptId = receiptId;
        this.businessId = businessId;
        this.passengerId = passengerId;
        this.receiptTitle = receiptTitle;
        this.receiptAmount = receiptAmount;
        this.emailAddress = emailAddress;
        this.mailingAddress = mailingAddress;
        this.taxNumber = taxNumber;
        this.receiptType = receiptType;
        this.receiptUrl = receiptUrl;
        this.createTime = createTime;
        this.state = state;
        this.isSend = isSend;
    }

    /**
     * Leaves every field null, including details.
     */
    public MReceipt() {
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public String getReceiptTitle() {
        return receiptTitle;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getIsSend() {
        return isSend;
    }

    public String getState() {
        return state;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to the list also change
     * this receipt.
     */
    public List<MReceiptDetail> getDetails() {
        return details;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public void setReceiptTitle(String receiptTitle) {
        this.receiptTitle = receiptTitle;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setReceiptUrl(String receiptUrl) {
        this.receiptUrl = receiptUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsSend(String isSend) {
        this.isSend = isSend;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through getDetails.
     */
    public void setDetails(List<MReceiptDetail> details) {
        this.details = details;
    }
}
