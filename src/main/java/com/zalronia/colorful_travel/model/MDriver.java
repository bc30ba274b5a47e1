/*
 * Holds a driver's name, rating, completed-order count, id and avatar path, and turns the stored
 * avatar path into a token-bearing image URL when it is read. The class implements Serializable.
 * toString prints the raw stored path rather than the built URL.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;

/**
 * 司机信息
 */

public class MDriver extends BaseBean implements Serializable{

    private String name;//姓名
    private String headImageUrl;//头像
    /**
     * Rating and completed count are ints, so they read as 0 when never set.
     */
    private int evaluate;//评价
    private int orderReceivingCount;//已完成单数
    private String driverId;//司机ID


    public String getDriverId() {
        return driverId;
    }

    public int getEvaluate() {
        return evaluate;
    }

    /**
     * Keeps the last two path segments of the stored value and appends them to the gateway image
     * endpoint, adding the current user's token. For "a/b/c.jpg", folderPath is "a/b", folderName
     * is "b" and fileName is "c.jpg", giving GATEWAY_URL +
     * "/passenger/getPassengerHeaderImage/b/c.jpg?token=" + token. With a single slash, as in
     * "b/c.jpg", the inner lastIndexOf returns -1 and folderName becomes the whole "b". Null,
     * blank or slash-free values are returned unchanged.
     */
    public String getHeadImageUrl() {

        if (headImageUrl != null && headImageUrl.trim().length() > 0 && headImageUrl.contains("/")){
            String token = MUser.getCurrentToken();
            String folderPath = headImageUrl.substring(0,headImageUrl.lastIndexOf("/"));
            String folderName = folderPath.substring(folderPath.lastIndexOf("/")+1,folderPath.length());
            String fileName = headImageUrl.substring(headImageUrl.lastIndexOf("/")+1,headImageUrl.length());
            return AppConfig.GATEWAY_URL + "/passenger/getPassengerHeaderImage/"+folderName+"/"+fileName+"?token="+token;
        }
        return headImageUrl;
    }

    public String getName() {
        return name;
    }

    public int getOrderReceivingCount() {
        return orderReceivingCount;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderReceivingCount(int orderReceivingCount) {
        this.orderReceivingCount = orderReceivingCount;
    }

    @Override
    public String toString() {
        return "MDriver{" +
                "name='" + name + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", evaluate=" + evaluate +
                ", orderReceivingCount=" + orderReceivingCount +
                ", driverId='" + driverId + '\'' +
                '}';
    }
}
