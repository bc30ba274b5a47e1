package com.zalronia.colorful_travel.api;

import com.google.gson.i;
import com.zalronia.colorful_travel.model.MCarCategory;
import com.zalronia.colorful_travel.model.MCityCarCancel;
import com.zalronia.colorful_travel.model.MCityCarOrderDetail;
import com.zalronia.colorful_travel.model.MCityCarOrderItem;
import com.zalronia.colorful_travel.model.MCityCarOrderPrice;
import com.zalronia.colorful_travel.model.MCityServerCode;
import com.zalronia.colorful_travel.model.MMarshaPoint;
import com.zalronia.colorful_travel.model.MRemarks;
import com.zalronia.colorful_travel.model.MServerArea;
import com.zalronia.colorful_travel.model.TempOrder;

import io.reactivex.j;

import java.util.List;

import retrofit2.a.f;
import retrofit2.a.t;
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
    @f("/intercitypassenger/getOrderList")
    j<HttpResponse<List<MCityCarOrderItem>>> getOrderList(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("pageNum") int pageNum,
            @t("orderState") int orderState
    );

    /**
     * 获取城际订单明细
     * @param token Token
     * @param passengerId 乘客ID
     * @param orderId 订单ID
     * @return 请求结果
     */
    @f("/intercitypassenger/getOrderDetail")
    j<HttpResponse<MCityCarOrderDetail>> getOrderDetail(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("orderId") String orderId
    );

    /**
     * 乘客取消行程
     * @param token Token
     * @param passengerId 乘客ID
     * @param orderId 订单ID
     * @return 请求结果
     */
    @f("/intercitypassenger/setOrderCancel")
    j<HttpResponse> setOrderCancel(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("orderId") String orderId
    );

    /**
     * 获取退票费用
     * @param passengerId 乘客ID
     * @param orderId 订单ID
     * @return 请求结果
     */
    @f("/intercitypassenger/getRefundCharge")
    j<HttpResponse<MCityCarCancel>> getRefundCharge(
            @t("passengerId") String passengerId,
            @t("orderId") String orderId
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
    @f("/intercitypassenger/setOrderEvaluate")
    j<HttpResponse> setOrderEvaluate(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("orderId") String orderId,
            @t("evaluateStar") int evaluateStar,
            @t("evaluateContent") String evaluateContent
    );

    /**
     * 获取订单备注
     * @return 请求结果
     */
    @f("/intercitypassenger/getOrderContent")
    j<HttpResponse<List<MRemarks>>> getOrderContent();

    /**
     * 获取城市
     * @param addressId 地址ID
     * @return 城市信息
     */
    @f("/intercitypassenger/getCity")
    j<HttpResponse<MCityServerCode>> getCity(
            @t("addressId") String addressId
    );

    /**
     * 获取城市服务区域
     * @param cityId 城市ID
     * @return 请求结果
     */
    @f("/intercitypassenger/getServiceArea")
    j<HttpResponse<MServerArea>> getServiceArea(
            @t("cityId") String cityId
    );

    /**
     * 获取始发城市
     * @return 请求结果
     */
    @f("/intercitypassenger/getServiceStartCity")
    j<HttpResponse<List<MCityServerCode>>> getServiceStartCity();

    /**
     * 获取服务城市(终点城市)
     * @param cityId 当前所在城市ID
     * @return 请求结果
     */
    @f("/intercitypassenger/getServiceEndCity")
    j<HttpResponse<List<MCityServerCode>>> getServiceEndCity(
            @t("cityId") String cityId
    );

    /**
     * 获取城市内接驳点
     * @param cityId 城市ID
     * @return 请求结果
     */
    @f("/intercitypassenger/getServiceCitySite")
    j<HttpResponse<List<MMarshaPoint>>> getServiceCitySite(
            @t("cityId") String cityId
    );

    /**
     * 获取城市对应的服务车型类型
     * @param lineId 线路ID
     * @return 请求结果
     */
    @f("/intercitypassenger/getServiceVehicleType")
    j<HttpResponse<List<MCarCategory>>> getServiceVehicleType(
            @t("lineId") String lineId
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
    @f("/intercitypassenger/getOrderPrice")
    j<HttpResponse<MCityCarOrderPrice>> getOrderPrice(
            @t("passengerId") String passengerId,
            @t("lineId") String lineId,
            @t("travelMode") int travelMode,
            @t("passengerNumber") int passengerNumber,
            @t("vehicleTypeId") String vehicleTypeId,
            @t("couponId") String couponId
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
    @f("/intercitypassenger/submitOrder")
    j<HttpResponse<i>> submitOrder(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("lineId") String lineId,
            @t("startCityId") String startCityId,
            @t("endCityId") String endCityId,
            @t("startLatitude") double startLatitude,
            @t("startLongitude") double startLongitude,
            @t("endLatitude") double endLatitude,
            @t("endLongitude") double endLongitude,
            @t("startAddress") String startAddress,
            @t("endAddress") String endAddress,
            @t("orderMile") double orderMile,
            @t("travelMode") int travelMode,
            @t("passengerNumber") int passengerNumber,
            @t("startTravelTime") String startTravelTime,
            @t("passengerPhone") String passengerPhone,
            @t("vehicleTypeId") String vehicleTypeId,
            @t("passengerNode") String passengerNode,
            @t("couponId") String couponId,
            @t("orderPrice") String orderPrice,
            @t("discountPrice") String discountPrice,
            @t("pPayPrice") String pPayPrice,
            @t("createLongitude") double createLongitude,
            @t("createLatitude") double createLatitude,
            @t("createAddress") String createAddress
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
    @f("/intercitypassenger/setOrderPay")
    j<HttpResponse<i>> setOrderPay(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("orderId") String orderId,
            @t("payType") int payType,
            @t("tradeType") int tradeType,
            @t("couponId") String couponId
    );

    /**
     * 获取可开发票的城际订单列表
     * @param token Token
     * @param passengerId 乘客ID
     * @param pageNum 当前页
     * @param pageSize 每页条目
     * @return 请求结果
     */
    @f("/intercitypassenger/getInterCityEnableReceiptOrderList")
    j<HttpResponse<List<TempOrder>>> getEnableReceiptOrderList(
            @t("token") String token,
            @t("passengerId") String passengerId,
            @t("pageNum") int pageNum,
            @t("pageSize") int pageSize
    );

}
