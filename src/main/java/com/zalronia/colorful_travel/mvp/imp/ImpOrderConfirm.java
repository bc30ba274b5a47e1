/*
 * Declares callbacks for coupons, route points, tags, changed price, driver and price, price
 * detail, payment info and eight error strings, plus getters for coupon, pay, evaluation and new
 * destination inputs. Its route, tag, price and evaluation members have exactly the signatures of
 * ImpOrderMap, so one class implementing both supplies each shared method once.
 */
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
    /**
     * Takes a payment info string, not an error, though it is listed under the error heading.
     */
    void startPayment(String payInfo);
    void showPayError(String error);
    void showCouponError(String error);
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
     * A no-argument callback placed among the getters.
     */
    void onEvaluated();

    /**
     * 城际拼车－－－需要的参数
     */
    MOrderDetail getOrderDetail();//订单详情
    /**
     * The score is a bare int; no range is declared here.
     */
    int getEvaluateScore();//评价分数
    String getEvaluateDetail();//评价内容
    String getDestinationName();//终点地址
    double getDestinationLatitude();//终点纬度
    double getDestinationLongitude();//终点经度
    /**
     * Tag ids come back as one String rather than a list.
     */
    String getSelectedTagIds();//评价标签

}
