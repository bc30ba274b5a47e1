/*
 * Carries a passenger's real-name verification record: ID card number, ID photo URL, passenger id,
 * real name and a numeric state that the two boolean helpers interpret.
 */
package com.zalronia.colorful_travel.model;

public class MAuthentication {
    private String identityCard; // 身份证号
    private String identityCardUrl; // 身份证头像照
    private int passengerId; // 乘客id
    private String realName; // 真实姓名
    /**
     * Only 1 and 0 are given meaning below: 1 makes hasAuthentication true, 0 makes isAuditing
     * true, and any other value makes both false. Because an int defaults to 0, a new instance
     * reports isAuditing true until setState runs.
     */
    private int state; // 认证的状态

    /** 身份证号 */
    public String getIdentityCard() {
        return identityCard;
    }

    /** 身份证头像照 */
    public String getIdentityCardUrl() {
        return identityCardUrl;
    }

    /** 乘客id */
    public int getPassengerId() {
        return passengerId;
    }

    /** 真实姓名 */
    public String getRealName() {
        return realName;
    }

    /** 认证的状态 */
    public int getState() {
        return state;
    }

    /** 是否已通过实名认证 */
    public boolean hasAuthentication() {
        return state == 1;
    }

    /** 是否在 审核状态  */
    public boolean isAuditing() {
        return state == 0;
    }

    /** 身份证号 */
    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    /** 身份证头像照 */
    public void setIdentityCardUrl(String identityCardUrl) {
        this.identityCardUrl = identityCardUrl;
    }

    /** 乘客id */
    public void setPassengerId(int passengerId) {
        this.passengerId = passengerId;
    }

    /** 真实姓名 */
    public void setRealName(String realName) {
        this.realName = realName;
    }

    /** 认证的状态 */
    public void setState(int state) {
        this.state = state;
    }
}
