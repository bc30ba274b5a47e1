package com.zalronia.colorful_travel.api;

import com.amap.api.maps.model.LatLng;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MNearbyDriverLocation;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.OrderPriceDetail;

import io.reactivex.j;

import java.util.List;

import retrofit2.a.f;
import retrofit2.a.t;
import com.zalronia.lib_common.http.HttpResponse;

/**
 * Intro: 网约车乘客请求接口
 */
public interface TaxiPassengerApi {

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
    @f("/taxipassenger/changeOrderEndAddress")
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
    @f("/taxipassenger/passengerDEvaluateScore")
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
    @f("/taxipassenger/getPassengerHistoryOrderList")
    j<HttpResponse<List<MOrderDetail>>> getPassengerHistoryOrderList(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("currentPage") int currentPage
    );

    /**
     * 获取网约车订单明细
     * @param token Token
     * @param passengerId 乘客内码
     * @param orderId 订单内码
     * @return 请求结果
     */
    @f("/taxipassenger/getPassengerOrderDetail")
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
    @f("/taxipassenger/getOrderPriceDetail")
    j<HttpResponse<OrderPriceDetail>> getOrderPriceDetail(
            @t("token") String token,
            @t("userId") String userId,
            @t("orderId") String orderId
    );

    /**
     * 获取司机精确位置
     * @param token Token
     * @param orderId 订单ID
     * @param userId 顾客ID
     * @return 请求结果
     */
    @f("/taxipassenger/getSpecialOrderLocation")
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
    @f("/taxipassenger/getNearbyDriverLocation")
    j<HttpResponse<List<MNearbyDriverLocation>>> getNearbyDriverLocation(
            @t("longitude") double longitude,
            @t("latitude") double latitude
    );

}
