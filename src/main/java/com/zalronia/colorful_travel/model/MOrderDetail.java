/*
 * Holds the full details of one order as a flat bean: identifiers, addresses, driver and car data,
 * timestamps, coordinates, ratings and a breakdown of charges. Values go in through the setters
 * and come out through the matching getters, without any check or conversion. The only derived
 * value is getOrderStatusAndColorStr, which maps the numeric orderState to a display label and a
 * hex color string. So that pair always follows the most recent setOrderState call. toString lists
 * every field in declaration order.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;

/**
 * Stores only primitives and Strings, each of which Java serialization handles, so an instance can
 * be serialized as a whole.
 */
public class MOrderDetail extends BaseBean implements Serializable {

    /**
     * orderId : 订单唯一标识
     * startAddress : 起点地点名
     * endAddress : 终点地点名
     * companyId : 搭载企业ID
     * companyName : 搭载企业名称
     * driverPhone : 司机电话
     * carCardNum : 车牌号
     * pushPrice : 加小费
     * passengerNote : 乘客备注
     * upTime : 司机按乘客的上车时间
     * downTime : 司机按乘客的下车时间
     * startPrice : 起步价
     * areaId : 所在城市Id
     * startLongitude : 起点经度
     * startLatitude : 起点纬度
     * endLongitude : 终点经度
     * endLatitude : 终点纬度
     * upLongitude : 司机下的上车点经度
     * upLatitude : 司机下的上车点纬度
     * downLongitude : 司机下的下车点经度
     * downLatitude : 司机下的下车点纬度
     * replayerLongitude : 接单人经度
     * replayerLatitude : 接单人纬度
     * dEvaluateTime : 司机评价乘客时间
     * payType : 支付方式
     * pEvaluateScore : 乘客评价调度
     * dEvaluateScore : 调度评价乘客
     * dEvaluateDetail : 司机评价乘客详情
     * cancelReasonID : 取消订单原因
     * waitMile : 等待公里数
     * driverMile : 全程公里数
     * driverTime : 全程时间
     * milePrice : 里程费
     * farWayPrice : 远途费
     * congestionPrice : 拥堵费
     * carpoolPrice : 拼车费用
     * carpoolDedPrice : 拼车减免费用
     * cashTicketDedPrice : 现金券抵扣费用
     * otherDedPrice : 其他抵扣费用
     * otherFeePrice : 其他费用
     * pPayPrice : 乘客支付价格
     * dPaidPrice : 实际收入
     */

    private int id;
    /**
     * orderId is a String key kept apart from the int id field, and both are stored as given.
     */
    private String orderId;
    /**
     * orderType, like the other int codes below (billingType, payType, cancelReasonID), gets no
     * meaning assigned anywhere in this class.
     */
    private int orderType;
    private int orderNum;
    private String startAddress;
    private String endAddress;
    /**
     * Identifier types are mixed: companyId and driverId are Strings while areaId and passengerId
     * are ints, so comparing or joining them needs a conversion.
     */
    private String companyId;
    private String companyName;
    private String driverPhone;
    private String driverId;
    private String carID;
    private String carCardNum;
    private String carColor;
    /**
     * getOrderStatusAndColorStr reads this value. Codes 1 to 11 each get a label and a color, and
     * any other value, including the default 0, gets an empty label and #FFFFFF.
     */
    private int orderState;
    private int billingType;
    /**
     * pushPrice is a double, unlike startPrice and the fee fields further down, which are Strings,
     * so only this charge can be used in arithmetic directly.
     */
    private double pushPrice;
    private String passengerNote;
    /**
     * isDeleted is kept as an int rather than a boolean, and this class gives its values no
     * meaning.
     */
    private int isDeleted;
    /**
     * All timestamps are plain Strings, and no format is parsed or checked here, so ordering them
     * by time needs parsing elsewhere.
     */
    private String createTime;
    private String dePartTime;
    private String responseTime;
    private String distributeTime;
    private String upTime;
    private String downTime;
    private String startPrice;
    /**
     * pushNum is an int counter that is stored as given, with no link to pushPrice inside this
     * class.
     */
    private int pushNum;
    private int passengerId;
    private String passengerPhone;
    private int areaId;
    /**
     * Coordinates are primitive doubles that stay 0.0 when never set, so this class cannot tell a
     * real 0.0 from a missing value.
     */
    private double startLongitude;
    private double startLatitude;
    private double endLongitude;
    private double endLatitude;
    private double upLongitude;
    private double upLatitude;
    private double downLongitude;
    private double downLatitude;
    private double replayerLongitude;
    private double replayerLatitude;
    /**
     * Timestamp kept as a String, the same as createTime and the other time fields.
     */
    private String dEvaluateTime;
    private int payType;
    /**
     * The two scores are ints with a default of 0, so an order that has no rating yet reads as
     * score 0.
     */
    private int pEvaluateScore;
    private int dEvaluateScore;
    private String dEvaluateDetail;
    private int cancelReasonID;
    /**
     * Distances, durations and every charge from here on are Strings stored exactly as given. Any
     * total, such as comparing pPayPrice against the sum of the fees minus the deductions, must
     * first parse each one and handle null or empty values.
     */
    private String waitMile;
    private String driverMile;
    private String driverTime;
    private String milePrice;
    private String farWayPrice;
    private String congestionPrice;
    private String carpoolPrice;
    private String carpoolDedPrice;
    private String cashTicketDedPrice;
    private String otherDedPrice;
    private String otherFeePrice;
    private String pPayPrice;
    private String dPaidPrice;
    /**
     * orderPlanMile is missing from the field list in the Javadoc above and, like the other
     * mileage fields, is held as a String.
     */
    private String orderPlanMile;

    /**
     * Builds a new two-element array on each call: index 0 holds the status label and index 1 the
     * color string. For example, orderState 5 gives {"已接单", "#54D689"}, while orderState 0 or 12
     * gives {"", "#FFFFFF"}. Because the array is new each time, a caller can change it without
     * affecting later calls.
     */
    public String[] getOrderStatusAndColorStr() {
        String[] orderStatusAndColorStr = new String[2];
        // These fallback values apply when no case matches, so neither slot in the result is ever
        // null.
        String orderStr = "";
        String orderColor = "#FFFFFF";
        // Several codes share one color: #54D689 for 1, 5 and 6; #FF5252 for 2, 3, 7, 8 and 9;
        // #666666 for 4, 10 and 11.
        switch (orderState) {
            // Code 1 is labelled as dispatching in progress.
            case 1:
                orderStr = "调度中";
                orderColor = "#54D689";
                break;
            case 2:
                orderStr = "锁定";
                orderColor = "#FF5252";
                break;

            case 3:
                orderStr = "调度失败";
                orderColor = "#FF5252";
                break;

            // Code 4, a cancellation by the user, uses the same #666666 as the paid and rated
            // codes 10 and 11.
            case 4:
                orderStr = "用户取消";
                orderColor = "#666666";
                break;

            case 5:
                orderStr = "已接单";
                orderColor = "#54D689";
                break;

            case 6:
                orderStr = "已上车";
                orderColor = "#54D689";
                break;

            case 7:
                orderStr = "已下车";
                orderColor = "#FF5252";
                break;

            case 8:
                orderStr = "执行失败";
                orderColor = "#FF5252";
                break;

            // Code 9 marks a complaint under arbitration and shares #FF5252 with the failure codes
            // 3 and 8.
            case 9:
                orderStr = "投诉仲裁";
                orderColor = "#FF5252";
                break;

            case 10:
                orderStr = "已支付";
                orderColor = "#666666";
                break;

            case 11:
                orderStr = "已评价";
                orderColor = "#666666";
                break;

            // An unknown code does not throw; it keeps the fallback empty label and #FFFFFF, so a
            // new state code shows up blank until a case is added above.
            default:
                break;
        }
        // Label first and color second; callers read the two by these fixed indexes.
        orderStatusAndColorStr[0] = orderStr;
        orderStatusAndColorStr[1] = orderColor;
        return orderStatusAndColorStr;
    }

    /**
     * Leaves every field at its Java default: 0 for ints, 0.0 for doubles and null for Strings.
     */
    public MOrderDetail() {
        super();
    }

    /**
     * Each getter returns the stored value as it is, with no defaulting, so String getters can
     * return null for fields that were never set.
     */
    public int getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getCarID() {
        return carID;
    }

    public String getCarCardNum() {
        return carCardNum;
    }

    public String getCarColor() {
        return carColor;
    }

    /**
     * Returns the raw state code; getOrderStatusAndColorStr turns it into text and a color.
     */
    public int getOrderState() {
        return orderState;
    }

    public int getBillingType() {
        return billingType;
    }

    public double getPushPrice() {
        return pushPrice;
    }

    public String getPassengerNote() {
        return passengerNote;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDePartTime() {
        return dePartTime;
    }

    public String getResponseTime() {
        return responseTime;
    }

    public String getDistributeTime() {
        return distributeTime;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getDownTime() {
        return downTime;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public int getPushNum() {
        return pushNum;
    }

    public int getPassengerId() {
        return passengerId;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public int getAreaId() {
        return areaId;
    }

    public double getStartLongitude() {
        return startLongitude;
    }

    public double getStartLatitude() {
        return startLatitude;
    }

    public double getEndLongitude() {
        return endLongitude;
    }

    public double getEndLatitude() {
        return endLatitude;
    }

    public double getUpLongitude() {
        return upLongitude;
    }

    public double getUpLatitude() {
        return upLatitude;
    }

    public double getDownLongitude() {
        return downLongitude;
    }

    public double getDownLatitude() {
        return downLatitude;
    }

    public double getReplayerLongitude() {
        return replayerLongitude;
    }

    public double getReplayerLatitude() {
        return replayerLatitude;
    }

    /**
     * A few accessor names keep the field's lowercase second letter (getdEvaluateTime,
     * getpEvaluateScore, getpPayPrice, getdPaidPrice), so callers must use exactly these
     * spellings.
     */
    public String getdEvaluateTime() {
        return dEvaluateTime;
    }

    public int getPayType() {
        return payType;
    }

    public int getpEvaluateScore() {
        return pEvaluateScore;
    }

    public int getdEvaluateScore() {
        return dEvaluateScore;
    }

    public String getdEvaluateDetail() {
        return dEvaluateDetail;
    }

    public int getCancelReasonID() {
        return cancelReasonID;
    }

    public String getWaitMile() {
        return waitMile;
    }

    public String getDriverMile() {
        return driverMile;
    }

    public String getDriverTime() {
        return driverTime;
    }

    public String getMilePrice() {
        return milePrice;
    }

    public String getFarWayPrice() {
        return farWayPrice;
    }

    public String getCongestionPrice() {
        return congestionPrice;
    }

    public String getCarpoolPrice() {
        return carpoolPrice;
    }

    public String getCarpoolDedPrice() {
        return carpoolDedPrice;
    }

    public String getCashTicketDedPrice() {
        return cashTicketDedPrice;
    }

    public String getOtherDedPrice() {
        return otherDedPrice;
    }

    public String getOtherFeePrice() {
        return otherFeePrice;
    }

    public String getpPayPrice() {
        return pPayPrice;
    }

    /**
     * Returns the String as stored, so it has to be parsed before any comparison with pPayPrice or
     * the fee fields.
     */
    public String getdPaidPrice() {
        return dPaidPrice;
    }

    public String getOrderPlanMile() {
        return orderPlanMile;
    }

    /**
     * The setters store their argument without validation: any int or double, and any String
     * including null or empty, is accepted.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public void setCarCardNum(String carCardNum) {
        this.carCardNum = carCardNum;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    /**
     * Changing the state here changes what the next getOrderStatusAndColorStr call returns; values
     * outside 1 to 11 give a blank label.
     */
    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public void setBillingType(int billingType) {
        this.billingType = billingType;
    }

    /**
     * The only charge setter that takes a double; the other price setters take Strings.
     */
    public void setPushPrice(double pushPrice) {
        this.pushPrice = pushPrice;
    }

    public void setPassengerNote(String passengerNote) {
        this.passengerNote = passengerNote;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDePartTime(String dePartTime) {
        this.dePartTime = dePartTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public void setDistributeTime(String distributeTime) {
        this.distributeTime = distributeTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public void setPushNum(int pushNum) {
        this.pushNum = pushNum;
    }

    public void setPassengerId(int passengerId) {
        this.passengerId = passengerId;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setStartLongitude(double startLongitude) {
        this.startLongitude = startLongitude;
    }

    public void setStartLatitude(double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public void setEndLongitude(double endLongitude) {
        this.endLongitude = endLongitude;
    }

    public void setEndLatitude(double endLatitude) {
        this.endLatitude = endLatitude;
    }

    public void setUpLongitude(double upLongitude) {
        this.upLongitude = upLongitude;
    }

    public void setUpLatitude(double upLatitude) {
        this.upLatitude = upLatitude;
    }

    public void setDownLongitude(double downLongitude) {
        this.downLongitude = downLongitude;
    }

    public void setDownLatitude(double downLatitude) {
        this.downLatitude = downLatitude;
    }

    public void setReplayerLongitude(double replayerLongitude) {
        this.replayerLongitude = replayerLongitude;
    }

    public void setReplayerLatitude(double replayerLatitude) {
        this.replayerLatitude = replayerLatitude;
    }

    /**
     * Like its getter, this setter keeps the lowercase letter after "set", matching the field
     * name.
     */
    public void setdEvaluateTime(String dEvaluateTime) {
        this.dEvaluateTime = dEvaluateTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setpEvaluateScore(int pEvaluateScore) {
        this.pEvaluateScore = pEvaluateScore;
    }

    public void setdEvaluateScore(int dEvaluateScore) {
        this.dEvaluateScore = dEvaluateScore;
    }

    public void setdEvaluateDetail(String dEvaluateDetail) {
        this.dEvaluateDetail = dEvaluateDetail;
    }

    public void setCancelReasonID(int cancelReasonID) {
        this.cancelReasonID = cancelReasonID;
    }

    public void setWaitMile(String waitMile) {
        this.waitMile = waitMile;
    }

    public void setDriverMile(String driverMile) {
        this.driverMile = driverMile;
    }

    public void setDriverTime(String driverTime) {
        this.driverTime = driverTime;
    }

    public void setMilePrice(String milePrice) {
        this.milePrice = milePrice;
    }

    public void setFarWayPrice(String farWayPrice) {
        this.farWayPrice = farWayPrice;
    }

    public void setCongestionPrice(String congestionPrice) {
        this.congestionPrice = congestionPrice;
    }

    public void setCarpoolPrice(String carpoolPrice) {
        this.carpoolPrice = carpoolPrice;
    }

    public void setCarpoolDedPrice(String carpoolDedPrice) {
        this.carpoolDedPrice = carpoolDedPrice;
    }

    public void setCashTicketDedPrice(String cashTicketDedPrice) {
        this.cashTicketDedPrice = cashTicketDedPrice;
    }

    public void setOtherDedPrice(String otherDedPrice) {
        this.otherDedPrice = otherDedPrice;
    }

    public void setOtherFeePrice(String otherFeePrice) {
        this.otherFeePrice = otherFeePrice;
    }

    public void setpPayPrice(String pPayPrice) {
        this.pPayPrice = pPayPrice;
    }

    public void setdPaidPrice(String dPaidPrice) {
        this.dPaidPrice = dPaidPrice;
    }

    public void setOrderPlanMile(String orderPlanMile) {
        this.orderPlanMile = orderPlanMile;
    }

    /**
     * Builds the text by concatenation in declaration order. String fields are wrapped in single
     * quotes, null ones print as null, and numbers print bare. The output includes driverPhone and
     * passengerPhone as stored.
     */
    @Override
    public String toString() {
        return "MOrderDetail{" +
                "id=" + id +
                ", orderId='" + orderId + '\'' +
                ", orderType=" + orderType +
                ", orderNum=" + orderNum +
                ", startAddress='" + startAddress + '\'' +
                ", endAddress='" + endAddress + '\'' +
                ", companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", driverPhone='" + driverPhone + '\'' +
                ", driverId='" + driverId + '\'' +
                ", carID='" + carID + '\'' +
                ", carCardNum='" + carCardNum + '\'' +
                ", carColor='" + carColor + '\'' +
                ", orderState=" + orderState +
                ", billingType=" + billingType +
                ", pushPrice=" + pushPrice +
                ", passengerNote='" + passengerNote + '\'' +
                ", isDeleted=" + isDeleted +
                ", createTime='" + createTime + '\'' +
                ", dePartTime='" + dePartTime + '\'' +
                ", responseTime='" + responseTime + '\'' +
                ", distributeTime='" + distributeTime + '\'' +
                ", upTime='" + upTime + '\'' +
                ", downTime='" + downTime + '\'' +
                ", startPrice='" + startPrice + '\'' +
                ", pushNum=" + pushNum +
                ", passengerId=" + passengerId +
                ", passengerPhone='" + passengerPhone + '\'' +
                ", areaId=" + areaId +
                ", startLongitude=" + startLongitude +
                ", startLatitude=" + startLatitude +
                ", endLongitude=" + endLongitude +
                ", endLatitude=" + endLatitude +
                ", upLongitude=" + upLongitude +
                ", upLatitude=" + upLatitude +
                ", downLongitude=" + downLongitude +
                ", downLatitude=" + downLatitude +
                ", replayerLongitude=" + replayerLongitude +
                ", replayerLatitude=" + replayerLatitude +
                ", dEvaluateTime='" + dEvaluateTime + '\'' +
                ", payType=" + payType +
                ", pEvaluateScore=" + pEvaluateScore +
                ", dEvaluateScore=" + dEvaluateScore +
                ", dEvaluateDetail='" + dEvaluateDetail + '\'' +
                ", cancelReasonID=" + cancelReasonID +
                ", waitMile='" + waitMile + '\'' +
                ", driverMile='" + driverMile + '\'' +
                ", driverTime='" + driverTime + '\'' +
                ", milePrice='" + milePrice + '\'' +
                ", farWayPrice='" + farWayPrice + '\'' +
                ", congestionPrice='" + congestionPrice + '\'' +
                ", carpoolPrice='" + carpoolPrice + '\'' +
                ", carpoolDedPrice='" + carpoolDedPrice + '\'' +
                ", cashTicketDedPrice='" + cashTicketDedPrice + '\'' +
                ", otherDedPrice='" + otherDedPrice + '\'' +
                ", otherFeePrice='" + otherFeePrice + '\'' +
                ", pPayPrice='" + pPayPrice + '\'' +
                ", dPaidPrice='" + dPaidPrice + '\'' +
                ", orderPlanMile='" + orderPlanMile + '\'' +
                '}';
    }
}
