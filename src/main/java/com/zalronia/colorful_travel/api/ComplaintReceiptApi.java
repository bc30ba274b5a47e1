package com.zalronia.colorful_travel.api;

import com.zalronia.colorful_travel.model.MComplaint;
import com.zalronia.colorful_travel.model.MComplaintInfo;
import com.zalronia.colorful_travel.model.MMessageState;
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.model.MUpdate;

import io.reactivex.j;

import java.util.List;

import retrofit2.a.f;
import retrofit2.a.k;
import retrofit2.a.o;
import retrofit2.a.t;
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
    @f("/complaintserver/getComplaintList")
    j<HttpResponse<List<MComplaintInfo>>> getComplaintList(
            @t("token") String token,
            @t("userId") String userId,
            @t("businessId") String businessId,
            @t("pageNum") int pageNum,
            @t("pageSize") int pageSize
    );

    /**
     * 由该方法直接获取当前投诉所需的Label
     * @param token Token
     * @param userId UserId
     * @param businessId 业务线Id
     * @return Request Result
     */
    @f("/complaintserver/getComplaintLabel")
    j<HttpResponse<MComplaint>> getComplaintLabel(
            @t("token") String token,
            @t("userId") String userId,
            @t("businessId") String businessId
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
    @f("/complaintserver/setComplaint")
    j<HttpResponse<MMessageState>> setComplaint(
            @t("token") String token,
            @t("userId") String userId,
            @t("businessId") String businessId,
            @t("businessOrderId") String businessOrderId,
            @t("complaintPhone") String complaintPhone,
            @t("complaintUserId") String complaintUserId,
            @t("defendantPhone") String defendantPhone,
            @t("defendantUserId") String defendantUserId,
            @t("complainLevelId") String complainLevelId,
            @t("complaintReason") String complaintReason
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
    @f("/vipserver/getReceiptableOrderList")
    j<HttpResponse<List<MReceipt>>> getReceiptableOrderList(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("businessId") String businessId,
            @t("pageNum") int pageNum,
            @t("pageSize") int pageSize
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
    @k({"Content-Type: application/json","Accept: application/json"})
    @o("/vipserver/setReceiptableOrder")
    j<HttpResponse<String>> setReceiptableOrder(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("businessId") String businessId,
            @t("receiptTitle") String receiptTitle,
            @t("receiptAmount") String receiptAmount,
            @t("emailAddress") String emailAddress,
            @t("mailingAddress") String mailingAddress,
            @t("taxNumber") String taxNumber,
            @t("receiptType") String receiptType,
            @t("orderIds") List<String> orderIds
    );

    /**
     * 申请重发发票
     * @param token Token
     * @param passengerId PassengerId
     * @param receiptId ReceiptId
     * @return Request Result
     */
    @f("/vipserver/askToResendReceipt")
    j<HttpResponse<String>> askToResendReceipt(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("receiptId") String receiptId
    );

    /**
     * 检测版本更新
     * @return 检测结果
     */
    @f("/messageserver/checkVersion")
    j<HttpResponse<MUpdate>> checkVersion(
            @t("token") String token,
            @t("clientSystem") int clientSystem,
            @t("clientType") int clientType
    );

}
