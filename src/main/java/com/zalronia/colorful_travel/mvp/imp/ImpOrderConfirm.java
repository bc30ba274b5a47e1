package com.zalronia.colorful_travel.mvp.imp;

import com.amap.api.maps.model.LatLng;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.MCoupon;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.MTag;
import com.zalronia.colorful_travel.model.OrderPriceDetail;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * This shows both coupon results and carpool route and price results through one interface.
 */
public interface ImpOrderConfirm {
    /**
     * 试乘试驾选择优惠券所需要的接口
     */

    void showCoupons(List<MCoupon> list);

    /**
     * 城际拼车－－－－显示线路示意图
     */

    void showRoutePoints(List<LatLng> points);

    /**
     * 城际拼车－－－－显示特殊标签
     */

    void showTags(List<MTag> list);

    /**
     * 城际拼车－－－－显示自定义预估费用弹窗的需要
     */

    void showChangeOrderPrice(ChangeOrderAndPrice response);

    /**
     * 司机位置 -- 拼车自定义预估费用
     */

    void showDriverAndPrice(MDriverAndOrderAndPrice response);

    /**
     * 预佔费用明细
     */

    void showPriceDetail(OrderPriceDetail response);

    /**
     * –------------------未修改之前的司机距离和预估价格----------------------------
     */

    void updateDriverAndPrice(MDriverAndOrderAndPrice response);



    /**
     *
     * 各种错误信息
     * */
    void showOrderError(String error);
    void startPayment(String error);
    void showPayError(String error);
    void showCouponError(String error);
    /**
     * This pair is separate from showStartError and showEndError, so two sets of start and end
     * fields can each show their own error.
     */
    void showRoutePointsError(String error);
    void showTagsError(String error);
    void showEvaluateError(String error);
    void showPriceDetailError(String error);
    void showChangeDestinationError(String error);

    /**
     *
     * 所需的参数
     * */
    String getPassengerId();
    String getCouponId();
    BaseActivity getActivity();
    String getToken(); //基本的参数

    /**
     * 优惠券的
     *
     */
    int getPayType();
    double getPrice();
    /**
     * This is an action on the view, placed among the coupon parameters.
     */
    void onEvaluated();

    /**
     * 城际拼车－－－需要的参数
     */
    MOrderDetail getOrderDetail();//订单详情
    int getEvaluateScore();//车型ID
    /**
     * The 2 suffix keeps these distinct from the 3 suffix getters in ImpOrderMap. A class
     * implementing both interfaces must supply each one.
     */
    String getEvaluateDetail();//起点地址
    String getDestinationName();//终点地址
    double getDestinationLatitude();//起点维度
    double getDestinationLongitude();//终点维度
    /**
     * This is a second remark getter besides getRemark, so the two remarks can hold different
     * text.
     */
    String getSelectedTagIds();//订单备注

}
