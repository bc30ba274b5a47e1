package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCityCarOrderItem;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpOrderList {

    /**
     * 导向界面
     */

    void showNetCarOrders(List<MOrderDetail> list);
    void showTaxiOrders(List<MOrderDetail> list);
    void showIntercityOrders(List<MCityCarOrderItem> list);

    void showListError(String error);
    /**
     * Refresh failures have their own method, separate from list failures.
     */
    void showRefreshError(String error);

    /**
     * 输入参数
     */

    String getPassengerId();
    /**
     * This is named getHostActivity, so a class that also implements an interface declaring
     * getActivity must provide both.
     */
    BaseActivity getHostActivity();
    String getToken();

    /**
     *页码
     */

    int getPageIndex();
}
