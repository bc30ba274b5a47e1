package com.zalronia.colorful_travel.api;

import com.amap.api.maps.model.LatLng;
import com.google.gson.i;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MNearbyDriverLocation;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.OrderPriceDetail;
import com.zalronia.colorful_travel.model.TempOrder;

import io.reactivex.j;

import java.util.List;

import retrofit2.a.f;
import retrofit2.a.t;
import com.zalronia.lib_common.http.HttpResponse;

/**
 * Intro: 专车乘客请求接口
 */

public interface SpecialPassengerApi {

    /**
     * 获取未来价格
     * @param token Token
     * @param passengerId 乘客内码
     * @param startLng 起点经度
     * @param startLat 起点纬度
     * @param endLng 终点经度
     * @param endLat 终点纬度
     * @param time 用车时间
     * @param distance 距离
     * @param addressCode 城市编码
     * @return 请求结果
     */
    @f("/specialpassenger/getFuturePrices")
    j<HttpResponse<String>> getFuturePrices(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("startLng") double startLng,
            @t("startLat") double startLat,
            @t("endLng") double endLng,
            @t("endLat") double endLat,
            @t("time") String time,
            @t("distance") String distance,
            @t("addressCode") String addressCode
    );

    /**
     * 修改终点地址
     * @param token Token
     * @param userId 用户Id
     * @param orderId 订单Id
     * @param endAddress 终点地址
     * @param endLatitude 终点纬度
     * @param ebdLongitude 终点经度
     * @return 请求结果
     */
    @f("/specialpassenger/changeOrderEndAddress")
    j<HttpResponse<ChangeOrderAndPrice>> changeOrderEndAddress(
            @t("token") String token,
            @t("userId") String userId,
            @t("orderId") String orderId,
            @t("endAddress") String endAddress,
            @t("endLatitude") double endLatitude,
            @t("ebdLongitude") double ebdLongitude
    );

    /**
     * 评价司机
     * @param token Token
     * @param passengerId 乘客Id
     * @param orderId 订单Id
     * @param driverId 司机Id
     * @param dEvaluateScore 评价等级
     * @param dEvaluateDetail 评价详情
     * @param tagIdList 司机标签列表
     * @return 请求结果
     */
    @f("/specialpassenger/passengerDEvaluateScore")
    j<HttpResponse<String>> evaluateDriver(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("orderId") String orderId,
            @t("driverId") String driverId,
            @t("dEvaluateScore") int dEvaluateScore,
            @t("dEvaluateDetail") String dEvaluateDetail,
            @t("tagIdList") String tagIdList
    );

    /**
     * 获取乘客历史订单
     * @param token Token
     * @param passengerId 乘客Id
     * @param currentPage 当前页
     * @return 请求结果
     */
    @f("/specialpassenger/getPassengerHistoryOrderList")
    j<HttpResponse<List<MOrderDetail>>> getPassengerHistoryOrderList(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("currentPage") int currentPage
    );

    /**
     * 获取专车订单明细
     * @param token Token
     * @param passengerId 乘客内码
     * @param orderId 订单内码
     * @return 请求结果
     */
    @f("/specialpassenger/getPassengerOrderDetail")
    j<HttpResponse<MDriverAndOrderAndPrice>> getPassengerOrderDetail(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("orderId") String orderId
    );

    /**
     * 获取订单价格明细
     * @param token Token
     * @param userId 乘客内码
     * @param orderId 订单内码
     * @return 请求结果
     */
    @f("/specialpassenger/getOrderPriceDetail")
    j<HttpResponse<OrderPriceDetail>> getOrderPriceDetail(
            @t("token") String token,
            @t("userId") String userId,
            @t("orderId") String orderId
    );

    /**
     * 设置订单付款完成
     * @param token Token
     * @param userId 乘客内码
     * @param orderId 订单内码
     * @param payType 支付方式
     * @param tradeType 交易类型
     * @param couponId 优惠券ID
     * @return 请求结果
     */
    @f("/specialpassenger/setSpecialOrderPay")
    j<HttpResponse<i>> setSpecialOrderPay(
            @t("token") String token,
            @t("userId") String userId,
            @t("orderId") String orderId,
            @t("payType") int payType,
            @t("tradeType") int tradeType,
            @t("couponId") String couponId
    );

    /**
     * 获取司机精确位置
     * @param token Token
     * @param orderId 订单ID
     * @param userId 顾客ID
     * @return 请求结果
     */
    @f("/specialpassenger/getSpecialOrderLocation")
    j<HttpResponse<List<LatLng>>> getSpecialOrderLocation(
            @t("token") String token,
            @t("orderId") String orderId,
            @t("userId") String userId
    );

    /**
     * 获取附近司机位置
     * @param longitude 用车经度
     * @param latitude 用车纬度
     * @return 请求结果
     */
    @f("/specialpassenger/getNearbyDriverLocation")
    j<HttpResponse<List<MNearbyDriverLocation>>> getNearbyDriverLocation(
            @t("longitude") double longitude,
            @t("latitude") double latitude
    );

    /**
     * 获取可开发票的专车订单列表
     * @param token Token
     * @param passengerId 乘客ID
     * @param pageNum 当前页
     * @param pageSize 每页条目
     * @return 请求结果
     */
    @f("/specialpassenger/getSpecailEnableReceiptOrderList")
    j<HttpResponse<List<TempOrder>>> getEnableReceiptOrderList(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("pageNum") int pageNum,
            @t("pageSize") int pageSize
    );

}
