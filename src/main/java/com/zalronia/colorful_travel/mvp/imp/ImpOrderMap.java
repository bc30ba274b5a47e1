/*
 * Declares callbacks for route points, tags, changed price, driver and price, price detail and six
 * error strings, plus getters for evaluation and new destination inputs. Every member here also
 * appears in ImpOrderConfirm with the same signature, so a class implementing both needs only one
 * method for each shared member.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.amap.api.maps.model.LatLng;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.MTag;
import com.zalronia.colorful_travel.model.OrderPriceDetail;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * There is one error method per request, plus showOrderError for everything else.
 */
public interface ImpOrderMap {
    /**
     * 绘制线路出来
     */

    void showRoutePoints(List<LatLng> points);

    /**
     * 自定义费用弹窗－－－费用项标签信息
     */

    void showTags(List<MTag> list);

    /**
     * 自定义预估费用弹窗－－－预估费用和费用项
     */

    void showChangeOrderPrice(ChangeOrderAndPrice response);

    /**
     * 自定义预估费用弹窗－－－司机位置和预估价格
     */

    void showDriverAndPrice(MDriverAndOrderAndPrice response);

    /**
     * 预估费用明细弹窗
     */

    void showPriceDetail(OrderPriceDetail response);

    /**
     * 拿到司机和订单信息
     */

    //（未更改前的价格和司机位置）
    void updateDriverAndPrice(MDriverAndOrderAndPrice response);

    /**
     * 订单错误信息
     */

    void showOrderError(String error);
    void showRoutePointsError(String error);
    void showTagsError(String error);
    void showEvaluateError(String error);
    void showPriceDetailError(String error);
    void showChangeDestinationError(String error);

    /**
     *
     * 需要传递的参数
     * */

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();
    /**
     * A no-argument callback placed among the getters.
     */
    void onEvaluated();

    /**需要的订单信息*/
    MOrderDetail getOrderDetail();//拿到订单详情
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
