package com.zalronia.colorful_travel.api;

import com.zalronia.colorful_travel.model.MMessage;
import com.zalronia.colorful_travel.model.MUsefulExpressions;

import io.reactivex.j;

import java.util.List;

import retrofit2.a.f;
import retrofit2.a.t;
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
    @f("/messageserver/uploadDeviceInfo")
    j<HttpResponse> uploadDeviceInfo(
            @t("token") String token,
            @t("userId") String userId,
            @t("userType") int userType,
            @t("deviceSystemModel") String deviceSystemModel,
            @t("deviceVersion") String deviceVersion,
            @t("deviceBrand") String deviceBrand,
            @t("deviceMac") String deviceMac,
            @t("deviceIMEI") String deviceIMEI,
            @t("deviceIMSI") String deviceIMSI,
            @t("deviceType") int deviceType,
            @t("requestType") int requestType,
            @t("orderId") String orderId
    );

    /**
     * 获取乘客的消息列表
     * @param token Token
     * @param passengerId 乘客内码
     * @param maxMessageId 最大消息Id
     * @param pageSize 消息条数
     * @return 请求结果
     */
    @f("/messageserver/getPassengerMessageList")
    j<HttpResponse<List<MMessage>>> getPassengerMessageList(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("maxMessageId") long maxMessageId,
            @t("pageSize") int pageSize
    );

    /**
     * 消息标记已读
     * @param token Token
     * @param passengerId 乘客内码
     * @param messageId 消息Id
     * @return 请求结果
     */
    @f("/messageserver/setPassengerMessageRead")
    j<HttpResponse> setPassengerMessageRead(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("messageId") String messageId
    );

    /**
     * 获取乘客的系统消息列表
     * @param token Token
     * @param userId 乘客Id
     * @return 请求结果
     */
    @f("/messageserver/getPassengerSysMessageList")
    j<HttpResponse<List<MMessage>>> getPassengerSysMessageList(
            @t("token") String token,
            @t("userId") String userId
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
    @f("/messageserver/setFeedback")
    j<HttpResponse> submitFeedback(
            @t("token") String token,
            @t("userId") String userId,
            @t("userPhone") String userPhone,
            @t("userSystem") int userSystem,
            @t("userType") int userType,
            @t("message") String message
    );

    /**
     * 乘客发送消息给司机
     * @param token Token
     * @param passengerId 乘客内码
     * @param orderId 订单ID
     * @param message 消息内容
     * @return 请求结果
     */
    @f("/specialpassenger/SendMessToDriver")
    j<HttpResponse> sendMessageToDriver(
            @t("token") String token,
            @t("userId") String passengerId,
            @t("orderId") String orderId,
            @t("message") String message
    );

    /**
     * 乘客发送消息给司机(网约车)
     * @param token Token
     * @param passengerId 乘客内码
     * @param orderId 订单ID
     * @param message 消息内容
     * @return 请求结果
     */
    @f("/taxipassenger/SendMessToDriver")
    j<HttpResponse> sendTaxiMessageToDriver(
            @t("token") String token,
            @t("userId") String passengerId,
            @t("orderId") String orderId,
            @t("message") String message
    );

    /**
     * 获取常用语列表
     * @param token Token
     * @param userId 乘客Id
     * @return 请求结果
     */
    @f("/specialpassenger/getCommonTag")
    j<HttpResponse<List<MUsefulExpressions>>> getCommonTag(
            @t("token") String token,
            @t("userId") String userId
    );

}
