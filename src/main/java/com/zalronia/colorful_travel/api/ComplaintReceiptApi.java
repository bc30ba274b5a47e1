package com.zalronia.colorful_travel.api;

import com.zalronia.colorful_travel.model.MComplaint;
import com.zalronia.colorful_travel.model.MComplaintInfo;
import com.zalronia.colorful_travel.model.MMessageState;
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.model.MUpdate;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import com.zalronia.lib_common.http.HttpResponse;

/**
 * Intro: 投诉与发票相关的请求Api
 */

public interface ComplaintReceiptApi {

    /**
     * 获取投诉列表
     * @param token Token
     * @param userId UserId
     * @param businessId 业务线Id
     * @param pageNum 当前页码
     * @param pageSize 每页数量
     * @return Request Result
     */
    @GET("/complaintserver/getComplaintList")
    Observable<HttpResponse<List<MComplaintInfo>>> getComplaintList(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("businessId") String businessId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 由该方法直接获取当前投诉所需的Label
     * @param token Token
     * @param userId UserId
     * @param businessId 业务线Id
     * @return Request Result
     */
    @GET("/complaintserver/getComplaintLabel")
    Observable<HttpResponse<MComplaint>> getComplaintLabel(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("businessId") String businessId
    );

    /**
     * 提交一个新的投诉信息
     * @param token Token
     * @param userId UserId
     * @param businessId 业务线Id
     * @param businessOrderId 订单Id
     * @param complaintPhone 投诉人手机
     * @param complaintUserId 投诉人Id
     * @param defendantPhone 被投诉司机手机
     * @param defendantUserId 被投诉司机Id
     * @param complainLevelId 投诉等级Id
     * @param complaintReason 投诉的具体内容
     * @return Request Result
     */
    @GET("/complaintserver/setComplaint")
    Observable<HttpResponse<MMessageState>> setComplaint(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("businessId") String businessId,
            @Query("businessOrderId") String businessOrderId,
            @Query("complaintPhone") String complaintPhone,
            @Query("complaintUserId") String complaintUserId,
            @Query("defendantPhone") String defendantPhone,
            @Query("defendantUserId") String defendantUserId,
            @Query("complainLevelId") String complainLevelId,
            @Query("complaintReason") String complaintReason
    );

    /**
     * 获取可开发票订单列表
     * @param token Token
     * @param passengerId PassengerId
     * @param businessId BusinessId
     * @param pageNum Page
     * @param pageSize Size
     * @return Request Result
     */
    @GET("/vipserver/getReceiptableOrderList")
    Observable<HttpResponse<List<MReceipt>>> getReceiptableOrderList(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("businessId") String businessId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 提交开票请求
     * @param token Token
     * @param passengerId PassengerId
     * @param businessId BusinessId
     * @param receiptTitle 抬头
     * @param receiptAmount 金额
     * @param emailAddress 邮箱地址
     * @param mailingAddress 邮寄地址
     * @param taxNumber 税号
     * @param receiptType 开票类型
     * @param orderIds 订单Id
     * @return Request Result
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})
    @POST("/vipserver/setReceiptableOrder")
    Observable<HttpResponse<String>> setReceiptableOrder(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("businessId") String businessId,
            @Query("receiptTitle") String receiptTitle,
            @Query("receiptAmount") String receiptAmount,
            @Query("emailAddress") String emailAddress,
            @Query("mailingAddress") String mailingAddress,
            @Query("taxNumber") String taxNumber,
            @Query("receiptType") String receiptType,
            @Query("orderIds") List<String> orderIds
    );

    /**
     * 申请重发发票
     * @param token Token
     * @param passengerId PassengerId
     * @param receiptId ReceiptId
     * @return Request Result
     */
    @GET("/vipserver/askToResendReceipt")
    Observable<HttpResponse<String>> askToResendReceipt(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("receiptId") String receiptId
    );

    /**
     * 检测版本更新
     * @return 检测结果
     */
    @GET("/messageserver/checkVersion")
    Observable<HttpResponse<MUpdate>> checkVersion(
            @Query("token") String token,
            @Query("clientSystem") int clientSystem,
            @Query("clientType") int clientType
    );

}
