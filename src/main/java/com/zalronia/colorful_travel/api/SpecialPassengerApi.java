package com.zalronia.colorful_travel.api;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MNearbyDriverLocation;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.OrderPriceDetail;
import com.zalronia.colorful_travel.model.TempOrder;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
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
    @GET("/specialpassenger/getFuturePrices")
    Observable<HttpResponse<String>> getFuturePrices(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("startLng") double startLng,
            @Query("startLat") double startLat,
            @Query("endLng") double endLng,
            @Query("endLat") double endLat,
            @Query("time") String time,
            @Query("distance") String distance,
            @Query("addressCode") String addressCode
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
    @GET("/specialpassenger/changeOrderEndAddress")
    Observable<HttpResponse<ChangeOrderAndPrice>> changeOrderEndAddress(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("orderId") String orderId,
            @Query("endAddress") String endAddress,
            @Query("endLatitude") double endLatitude,
            @Query("ebdLongitude") double ebdLongitude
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
    @GET("/specialpassenger/passengerDEvaluateScore")
    Observable<HttpResponse<String>> evaluateDriver(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("orderId") String orderId,
            @Query("driverId") String driverId,
            @Query("dEvaluateScore") int dEvaluateScore,
            @Query("dEvaluateDetail") String dEvaluateDetail,
            @Query("tagIdList") String tagIdList
    );

    /**
     * 获取乘客历史订单
     * @param token Token
     * @param passengerId 乘客Id
     * @param currentPage 当前页
     * @return 请求结果
     */
    @GET("/specialpassenger/getPassengerHistoryOrderList")
    Observable<HttpResponse<List<MOrderDetail>>> getPassengerHistoryOrderList(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("currentPage") int currentPage
    );

    /**
     * 获取专车订单明细
     * @param token Token
     * @param passengerId 乘客内码
     * @param orderId 订单内码
     * @return 请求结果
     */
    @GET("/specialpassenger/getPassengerOrderDetail")
    Observable<HttpResponse<MDriverAndOrderAndPrice>> getPassengerOrderDetail(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("orderId") String orderId
    );

    /**
     * 获取订单价格明细
     * @param token Token
     * @param userId 乘客内码
     * @param orderId 订单内码
     * @return 请求结果
     */
    @GET("/specialpassenger/getOrderPriceDetail")
    Observable<HttpResponse<OrderPriceDetail>> getOrderPriceDetail(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("orderId") String orderId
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
    @GET("/specialpassenger/setSpecialOrderPay")
    Observable<HttpResponse<JsonElement>> setSpecialOrderPay(
            @Query("token") String token,
            @Query("userId") String userId,
            @Query("orderId") String orderId,
            @Query("payType") int payType,
            @Query("tradeType") int tradeType,
            @Query("couponId") String couponId
    );

    /**
     * 获取司机精确位置
     * @param token Token
     * @param orderId 订单ID
     * @param userId 顾客ID
     * @return 请求结果
     */
    @GET("/specialpassenger/getSpecialOrderLocation")
    Observable<HttpResponse<List<LatLng>>> getSpecialOrderLocation(
            @Query("token") String token,
            @Query("orderId") String orderId,
            @Query("userId") String userId
    );

    /**
     * 获取附近司机位置
     * @param longitude 用车经度
     * @param latitude 用车纬度
     * @return 请求结果
     */
    @GET("/specialpassenger/getNearbyDriverLocation")
    Observable<HttpResponse<List<MNearbyDriverLocation>>> getNearbyDriverLocation(
            @Query("longitude") double longitude,
            @Query("latitude") double latitude
    );

    /**
     * 获取可开发票的专车订单列表
     * @param token Token
     * @param passengerId 乘客ID
     * @param pageNum 当前页
     * @param pageSize 每页条目
     * @return 请求结果
     */
    @GET("/specialpassenger/getSpecailEnableReceiptOrderList")
    Observable<HttpResponse<List<TempOrder>>> getEnableReceiptOrderList(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

}
