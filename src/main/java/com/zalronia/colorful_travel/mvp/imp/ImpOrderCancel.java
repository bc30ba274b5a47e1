package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;

/**
 * Because this extends ImpCommonView, implementers also supply showError, getPassengerId,
 * getHostActivity and getToken.
 */
public interface ImpOrderCancel extends ImpCommonView{

    /**
     * 司机信息
     */

    void showDriverAndPrice(MDriverAndOrderAndPrice response);

    /**
     * 消息发送成功
     */

    void onMessageSent(String message);

    /**
     * 订单错误信息提示
     */

    void showOrderError(String error);

    /**
     * onMessageSending and onMessageSendFailed are actions on the view, unlike the getter after
     * them.
     */
    void onMessageSending();
    void onMessageSendFailed();
    String getOrderId();
}
