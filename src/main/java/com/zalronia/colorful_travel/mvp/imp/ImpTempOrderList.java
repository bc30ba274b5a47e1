package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.TempOrder;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpTempOrderList {
    /**
     * adapter 的数据
     */
    void showNetCarOrders(List<TempOrder> list);
    /**
     * Intercity orders have their own show method, separate from the net-car list.
     */
    void showIntercityOrders(List<TempOrder> list);
    void showNetCarOrdersError(String error);
    void showIntercityOrdersError(String error);

    /**
     * 所需的参数
     */

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();
    /**
     * The page index and page size are plain ints, so zero or negative values are not rejected
     * here.
     */
    int getPageIndex();
    int getPageSize();
}
