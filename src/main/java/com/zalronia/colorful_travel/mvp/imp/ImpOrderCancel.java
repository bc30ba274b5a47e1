package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;

/**
 * Because this extends ImpCommonView, implementers also supply showError, getToken, getActivity2
 * and getUserId.
 */
public interface ImpOrderCancel extends ImpCommonView{

    /**
     * 司机信息
     */

    void showDriverAndPrice(MDriverAndOrderAndPrice response);

    /**
     * 取消订单错误信息提示
     */

    void showCancelError(String error);

    /**
     * 订单错误信息提示
     */

    void showOrderError(String error);

    /**
     * 需要传递的参数
     */

    String getPhone();

    String getCancelReason();

    /**
     * confirmCancel and dismissCancel are actions on the view, unlike the getters around them.
     */
    void confirmCancel();
    void dismissCancel();
    String getOrderId();
}
