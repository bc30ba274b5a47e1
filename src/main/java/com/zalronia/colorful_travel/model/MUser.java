/*
 * Represents the passenger profile and keeps it as a cached row in the local database through
 * DaoManager's session. saveInDB empties the user table and inserts this instance, and
 * getCurrentUserInfo and getCurrentToken read the first row back. clearUserInfo empties the table
 * again. Static helpers also turn an age-group label into a number and build a file download URL
 * from the gateway address, a token and two ids.
 */
package com.zalronia.colorful_travel.model;

import android.support.annotation.Nullable;

import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.base.BaseBean;

public class MUser extends BaseBean{
    private String passengerId;
    private String passengerPhone;
    private String passengerHeaderImageUrl;
    private String passengerName;
    private String passengerBrithday;
    private String passengerSex;
    private String registerTime;     // 注册时间
    private String emergContactor;   // 紧急联系人
    private String emergPhone;       // 紧急联系人电话
    private String ageGroup;         // 年龄阶段 // 50后、60后、70后、80后、90后、00后
    private String vipName;          // VIP名称
    private String VipGrade;         // vip等级
    private String isBlack;          // 是否是黑名单
    /**
     * Points are held as a long, while VipGrade, isBlack and isAuthenticated are Strings whose
     * allowed values are not checked here.
     */
    private long currentIntegral;    // 当前积分
    private String isAuthenticated;  // 是否通过实名认证
    private int authenticateState;   // 验证状态
    private String token;

    public MUser() { }

    /**
     * Assigns every field from its parameter; vipGrade lands in the field VipGrade.
     */
    public MUser(String passengerId, String passengerPhone, String passengerHeaderImageUrl, String passengerName, String passengerBrithday, String passengerSex, String registerTime, String emergContactor, String emergPhone, String ageGroup, String vipName, String vipGrade, String isBlack, long currentIntegral, String isAuthenticated, int authenticateState, String token) {
        this.passengerId = passengerId;
        this.passengerPhone = passengerPhone;
        this.passengerHeaderImageUrl = passengerHeaderImageUrl;
        this.passengerName = passengerName;
        this.passengerBrithday = passengerBrithday;
        this.passengerSex = passengerSex;
        this.registerTime = registerTime;
        this.emergContactor = emergContactor;
        this.emergPhone = emergPhone;
        this.ageGroup = ageGroup;
        this.vipName = vipName;
        VipGrade = vipGrade;
        this.isBlack = isBlack;
        this.currentIntegral = currentIntegral;
        this.isAuthenticated = isAuthenticated;
        this.authenticateState = authenticateState;
        this.token = token;
    }

    /**
     * Deletes every stored user row; afterwards getCurrentUserInfo returns null and
     * getCurrentToken returns an empty string.
     */
    public static void clearUserInfo(){
        DaoManager.getInstance().getSession().getMUserDao().deleteAll();
    }

    /**
     * 将后台返回的年龄组字符串
     * */
    public static int getAgeGroupInt(String ageGroup){
        // The null check must come first, because switching on a null String throws
        // NullPointerException.
        if(ageGroup == null)
            return 0;
        else {
            int tag = 0;
            // Labels map to 1 through 6, from 50后 to 00后, and any unlisted label, an empty one
            // included, leaves tag at 0. Example: "80后" matches the fourth case and returns 4.
            switch (ageGroup) {
                case "50后":
                    tag = 1;
                    break;
                case "60后":
                    tag = 2;
                    break;
                case "70后":
                    tag = 3;
                    break;
                case "80后":
                    tag = 4;
                    break;
                case "90后":
                    tag = 5;
                    break;
                case "00后":
                    tag = 6;
                    break;
            }

            return tag;
        }
    }

    /**
     * Returns an empty string instead of null when no user is stored, so callers can append it
     * directly; a stored user whose token is null still yields null.
     */
    public static String getCurrentToken(){
        MUser bean = getCurrentUserInfo();
        if(bean != null)
            return bean.getToken();
        return "";
    }

    /**
     * Checks the loaded row count and returns element 0, or null when the table is empty; if rows
     * are written only through saveInDB, element 0 is the user saved last.
     */
    @Nullable
    public static MUser getCurrentUserInfo(){
        // 获取最新的一条用户信息
        if(DaoManager.getInstance().getSession().getMUserDao().loadAll().size() > 0)
            return DaoManager.getInstance().getSession().getMUserDao().loadAll().get(0);
        else
            return null;
    }

    /**
     * 格式化获取照片的url
     * */
    public static String getFormatImageUrl(String token, String passengerId, String photoId){
        // Values are appended as given, with no encoding. Example: token t1, passenger p2 and
        // photo f3 give GATEWAY_URL followed by /fileserver/downFile?token=t1&userId=p2&fileId=f3.
        String head = AppConfig.GATEWAY_URL + "/fileserver/downFile?";
        head += "token=" + token;
        head += "&userId=" + passengerId;
        head += "&fileId=" + photoId;

        return head;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public int getAuthenticateState() {
        return authenticateState;
    }

    public long getCurrentIntegral() {
        return currentIntegral;
    }

    public String getEmergContactor() {
        return emergContactor;
    }

    public String getEmergPhone() {
        return emergPhone;
    }

    public String getIsAuthenticated() {
        return isAuthenticated;
    }

    public String getIsBlack() {
        return isBlack;
    }

    public String getPassengerBrithday() {
        return passengerBrithday;
    }

    public String getPassengerHeaderImageUrl() {
        return passengerHeaderImageUrl;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public String getPassengerSex() {
        return passengerSex;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getSexStr(){
        // "1" maps to 女 (female), "2" to 男 (male), and anything else, null included, to 保密 (not
        // disclosed); calling equals on the literal means a null passengerSex raises no exception.
        if("1".equals(passengerSex))
            return "女";
        else if("2".equals(passengerSex))
            return "男";
        else
            return "保密";
    }

    public String getToken() {
        return token;
    }

    public String getVipGrade() {
        return VipGrade;
    }

    public String getVipName() {
        return vipName;
    }

    public void saveInDB(){
        // Deleting first keeps the table to this one user, so the first-row read in
        // getCurrentUserInfo returns this instance; without it, rows would pile up and the first
        // row could belong to an earlier user.
        DaoManager.getInstance().getSession().getMUserDao().deleteAll();
        DaoManager.getInstance().getSession().getMUserDao().insert(this);
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public void setAuthenticateState(int authenticateState) {
        this.authenticateState = authenticateState;
    }

    public void setCurrentIntegral(long currentIntegral) {
        this.currentIntegral = currentIntegral;
    }

    public void setEmergContactor(String emergContactor) {
        this.emergContactor = emergContactor;
    }

    public void setEmergPhone(String emergPhone) {
        this.emergPhone = emergPhone;
    }

    public void setIsAuthenticated(String isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    public void setIsBlack(String isBlack) {
        this.isBlack = isBlack;
    }

    public void setPassengerBrithday(String passengerBrithday) {
        this.passengerBrithday = passengerBrithday;
    }

    public void setPassengerHeaderImageUrl(String passengerHeaderImageUrl) {
        this.passengerHeaderImageUrl = passengerHeaderImageUrl;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public void setPassengerSex(String passengerSex) {
        this.passengerSex = passengerSex;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVipGrade(String vipGrade) {
        VipGrade = vipGrade;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }
}
