package com.zalronia.colorful_travel.api;

import com.google.gson.JsonElement;
import com.zalronia.colorful_travel.model.MCarCategory;
import com.zalronia.colorful_travel.model.MCarList;
import com.zalronia.colorful_travel.model.MCarLocation;
import com.zalronia.colorful_travel.model.MCityCarCancel;
import com.zalronia.colorful_travel.model.MCityCarOrderDetail;
import com.zalronia.colorful_travel.model.MCityCarOrderItem;
import com.zalronia.colorful_travel.model.MCityCarOrderPrice;
import com.zalronia.colorful_travel.model.MCityServerCode;
import com.zalronia.colorful_travel.model.MMarshaPoint;
import com.zalronia.colorful_travel.model.MRemarks;
import com.zalronia.colorful_travel.model.MServerArea;
import com.zalronia.colorful_travel.model.TempOrder;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import com.zalronia.lib_common.http.HttpResponse;

/**
 * Intro: 城际拼车请求接口
 */

public interface IntercityPassengerApi {

    /**
     * 获取城际订单列表
     * @param token Token
     * @param passengerId 乘客Id
     * @param pageNum 当前页
     * @param orderState 查询类型
     * @return 请求结果
     */
    @GET("/intercitypassenger/getOrderList")
    Observable<HttpResponse<List<MCityCarOrderItem>>> getOrderList(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("pageNum") int pageNum,
            @Query("orderState") int orderState
    );

    /**
     * 获取城际订单明细
     * @param token Token
     * @param passengerId 乘客ID
     * @param orderId 订单ID
     * @return 请求结果
     */
    @GET("/intercitypassenger/getOrderDetail")
    Observable<HttpResponse<MCityCarOrderDetail>> getOrderDetail(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("orderId") String orderId
    );

    /**
     * 乘客取消行程
     * @param token Token
     * @param passengerId 乘客ID
     * @param orderId 订单ID
     * @return 请求结果
     */
    @GET("/intercitypassenger/setOrderCancel")
    Observable<HttpResponse> setOrderCancel(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("orderId") String orderId
    );

    /**
     * 获取退票费用
     * @param passengerId 乘客ID
     * @param orderId 订单ID
     * @return 请求结果
     */
    @GET("/intercitypassenger/getRefundCharge")
    Observable<HttpResponse<MCityCarCancel>> getRefundCharge(
            @Query("passengerId") String passengerId,
            @Query("orderId") String orderId
    );

    /**
     * 评价订单
     * @param token Token
     * @param passengerId 乘客ID
     * @param orderId 订单ID
     * @param evaluateStar 评价星级
     * @param evaluateContent 评价内容
     * @return 请求结果
     */
    @GET("/intercitypassenger/setOrderEvaluate")
    Observable<HttpResponse> setOrderEvaluate(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("orderId") String orderId,
            @Query("evaluateStar") int evaluateStar,
            @Query("evaluateContent") String evaluateContent
    );

    /**
     * 获取订单备注
     * @return 请求结果
     */
    @GET("/intercitypassenger/getOrderContent")
    Observable<HttpResponse<List<MRemarks>>> getOrderContent();

    /**
     * 获取城市
     * @param addressId 地址ID
     * @return 城市信息
     */
    @GET("/intercitypassenger/getCity")
    Observable<HttpResponse<MCityServerCode>> getCity(
            @Query("addressId") String addressId
    );

    /**
     * 获取城市服务区域
     * @param cityId 城市ID
     * @return 请求结果
     */
    @GET("/intercitypassenger/getServiceArea")
    Observable<HttpResponse<MServerArea>> getServiceArea(
            @Query("cityId") String cityId
    );

    /**
     * 获取始发城市
     * @return 请求结果
     */
    @GET("/intercitypassenger/getServiceStartCity")
    Observable<HttpResponse<List<MCityServerCode>>> getServiceStartCity();

    /**
     * 获取服务城市(终点城市)
     * @param cityId 当前所在城市ID
     * @return 请求结果
     */
    @GET("/intercitypassenger/getServiceEndCity")
    Observable<HttpResponse<List<MCityServerCode>>> getServiceEndCity(
            @Query("cityId") String cityId
    );

    /**
     * 获取城市内接驳点
     * @param cityId 城市ID
     * @return 请求结果
     */
    @GET("/intercitypassenger/getServiceCitySite")
    Observable<HttpResponse<List<MMarshaPoint>>> getServiceCitySite(
            @Query("cityId") String cityId
    );

    /**
     * 获取城市对应的服务车型类型
     * @param lineId 线路ID
     * @return 请求结果
     */
    @GET("/intercitypassenger/getServiceVehicleType")
    Observable<HttpResponse<List<MCarCategory>>> getServiceVehicleType(
            @Query("lineId") String lineId
    );

    /**
     * 获取订单价格
     * @param passengerId 乘客ID
     * @param lineId 线路Id
     * @param travelMode 拼车方式
     * @param passengerNumber 乘车人数
     * @param vehicleTypeId 车型Id
     * @param couponId 优惠券Id
     * @return 请求结果
     */
    @GET("/intercitypassenger/getOrderPrice")
    Observable<HttpResponse<MCityCarOrderPrice>> getOrderPrice(
            @Query("passengerId") String passengerId,
            @Query("lineId") String lineId,
            @Query("travelMode") int travelMode,
            @Query("passengerNumber") int passengerNumber,
            @Query("vehicleTypeId") String vehicleTypeId,
            @Query("couponId") String couponId
    );

    /**
     * 提交城际订单
     * @param token Token
     * @param passengerId 乘客ID
     * @param lineId 线路ID
     * @param startCityId 起点所在城市ID
     * @param endCityId 终点所在城市ID
     * @param startLatitude 起点纬度
     * @param startLongitude 起点经度
     * @param endLatitude 终点纬度
     * @param endLongitude 终点经度
     * @param startAddress 起点地址
     * @param endAddress 终点地址
     * @param orderMile 里程
     * @param travelMode 拼车方式
     * @param passengerNumber 乘车人数
     * @param startTravelTime 出发时间
     * @param passengerPhone 乘客手机
     * @param vehicleTypeId 车型ID
     * @param passengerNode 乘客备注
     * @param couponId 优惠券ID
     * @param orderPrice 订单原价
     * @param discountPrice 优惠金额
     * @param pPayPrice 支付金额
     * @param createLongitude 下单经度
     * @param createLatitude 下单纬度
     * @param createAddress 下单地址
     * @return 请求结果
     */
    @GET("/intercitypassenger/submitOrder")
    Observable<HttpResponse<JsonElement>> submitOrder(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("lineId") String lineId,
            @Query("startCityId") String startCityId,
            @Query("endCityId") String endCityId,
            @Query("startLatitude") double startLatitude,
            @Query("startLongitude") double startLongitude,
            @Query("endLatitude") double endLatitude,
            @Query("endLongitude") double endLongitude,
            @Query("startAddress") String startAddress,
            @Query("endAddress") String endAddress,
            @Query("orderMile") double orderMile,
            @Query("travelMode") int travelMode,
            @Query("passengerNumber") int passengerNumber,
            @Query("startTravelTime") String startTravelTime,
            @Query("passengerPhone") String passengerPhone,
            @Query("vehicleTypeId") String vehicleTypeId,
            @Query("passengerNode") String passengerNode,
            @Query("couponId") String couponId,
            @Query("orderPrice") String orderPrice,
            @Query("discountPrice") String discountPrice,
            @Query("pPayPrice") String pPayPrice,
            @Query("createLongitude") double createLongitude,
            @Query("createLatitude") double createLatitude,
            @Query("createAddress") String createAddress
    );

    /**
     * 乘客支付完成
     * @param token Token
     * @param passengerId 乘客ID
     * @param orderId 订单ID
     * @param payType 支付方式ID
     * @param tradeType 交易类型
     * @param couponId 优惠券ID
     * @return 请求结果
     */
    @GET("/intercitypassenger/setOrderPay")
    Observable<HttpResponse<JsonElement>> setOrderPay(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("orderId") String orderId,
            @Query("payType") int payType,
            @Query("tradeType") int tradeType,
            @Query("couponId") String couponId
    );

    /**
     * 获取可开发票的城际订单列表
     * @param token Token
     * @param passengerId 乘客ID
     * @param pageNum 当前页
     * @param pageSize 每页条目
     * @return 请求结果
     */
    @GET("/intercitypassenger/getInterCityEnableReceiptOrderList")
    Observable<HttpResponse<List<TempOrder>>> getEnableReceiptOrderList(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );


    /**
     * 汽车票：两站之间某日的班次
     * @param token Token
     * @param passengerId 乘客ID
     * @param startSite 出发站
     * @param endSite 到达站
     * @param requestTime 出发日期（时间戳）
     * @param pageNum 当前页
     * @return 请求结果
     */
    @GET("/intercitypassenger/getBusTicketList")
    Observable<HttpResponse<List<MCarList>>> getBusTicketList(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("startSite") String startSite,
            @Query("endSite") String endSite,
            @Query("requestTime") String requestTime,
            @Query("pageNum") int pageNum
    );

    /**
     * 汽车票：按关键字查找城市内的车站
     * @param token Token
     * @param passengerId 乘客ID
     * @param cityId 城市ID
     * @param keyword 关键字
     * @param pageNum 当前页
     * @param pageSize 每页条数
     * @return 请求结果
     */
    @GET("/intercitypassenger/getBusStationList")
    Observable<HttpResponse<List<MCarLocation>>> getBusStationList(
            @Query("token") String token,
            @Query("passengerId") String passengerId,
            @Query("cityId") String cityId,
            @Query("keyword") String keyword,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );
}
