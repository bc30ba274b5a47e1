package com.zalronia.colorful_travel.api;

import com.zalronia.colorful_travel.model.MMessage;
import com.zalronia.colorful_travel.model.MUsefulExpressions;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import com.zalronia.lib_common.http.HttpResponse;

/**
 * Intro: 消息相关请求接口
 */

public interface MessageApi {

    /**
     * 上传设备信息
     * @param token Token
     * @param userId 乘客内码
     * @param userType 乘客用户类型
     * @param deviceSystemModel 设备型号
     * @param deviceVersion 系统版本号
     * @param deviceBrand 设备品牌
     * @param deviceMac MAC地址
     * @param deviceIMEI IMEI信息
     * @param deviceIMSI IMSI信息
     * @param deviceType 设备类型
     * @param requestType 请求类型
     * @param orderId 订单Id
     * @return Request Result
     */
    @GET("/messageserver/uploadDeviceInfo")
    Observable<HttpResponse> uploadDeviceInfo(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("userType") int userType,
            @Query("deviceSystemModel") String deviceSystemModel,
            @Query("deviceVersion") String deviceVersion,
            @Query("deviceBrand") String deviceBrand,
            @Query("deviceMac") String deviceMac,
            @Query("deviceIMEI") String deviceIMEI,
            @Query("deviceIMSI") String deviceIMSI,
            @Query("deviceType") int deviceType,
            @Query("requestType") int requestType,
            @Query("orderId") String orderId
    );

    /**
     * 获取乘客的消息列表
     * @param token Token
     * @param passengerId 乘客内码
     * @param maxMessageId 最大消息Id
     * @param pageSize 消息条数
     * @return 请求结果
     */
    @GET("/messageserver/getPassengerMessageList")
    Observable<HttpResponse<List<MMessage>>> getPassengerMessageList(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("maxMessageId") long maxMessageId,
            @Query("pageSize") int pageSize
    );

    /**
     * 消息标记已读
     * @param token Token
     * @param passengerId 乘客内码
     * @param messageId 消息Id
     * @return 请求结果
     */
    @GET("/messageserver/setPassengerMessageRead")
    Observable<HttpResponse> setPassengerMessageRead(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("messageId") String messageId
    );

    /**
     * 获取乘客的系统消息列表
     * @param token Token
     * @param userId 乘客Id
     * @return 请求结果
     */
    @GET("/messageserver/getPassengerSysMessageList")
    Observable<HttpResponse<List<MMessage>>> getPassengerSysMessageList(
            @Query("token") String token,
            @Query("userId") String userId
    );

    /**
     * 意见反馈
     * @param token Token
     * @param userId 用户Id
     * @param userPhone 用户手机
     * @param userSystem 系统类型
     * @param userType 用户类型
     * @param message 反馈内容
     * @return 请求结果
     */
    @GET("/messageserver/setFeedback")
    Observable<HttpResponse> submitFeedback(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("userPhone") String userPhone,
            @Query("userSystem") int userSystem,
            @Query("userType") int userType,
            @Query("message") String message
    );

    /**
     * 乘客发送消息给司机
     * @param token Token
     * @param passengerId 乘客内码
     * @param orderId 订单ID
     * @param message 消息内容
     * @return 请求结果
     */
    @GET("/specialpassenger/SendMessToDriver")
    Observable<HttpResponse> sendMessageToDriver(
            @Query("token") String token,
            @Query("userId") String passengerId,
            @Query("orderId") String orderId,
            @Query("message") String message
    );

    /**
     * 乘客发送消息给司机(网约车)
     * @param token Token
     * @param passengerId 乘客内码
     * @param orderId 订单ID
     * @param message 消息内容
     * @return 请求结果
     */
    @GET("/taxipassenger/SendMessToDriver")
    Observable<HttpResponse> sendTaxiMessageToDriver(
            @Query("token") String token,
            @Query("userId") String passengerId,
            @Query("orderId") String orderId,
            @Query("message") String message
    );

    /**
     * 获取常用语列表
     * @param token Token
     * @param userId 乘客Id
     * @return 请求结果
     */
    @GET("/specialpassenger/getCommonTag")
    Observable<HttpResponse<List<MUsefulExpressions>>> getCommonTag(
            @Query("token") String token,
            @Query("userId") String userId
    );

}
