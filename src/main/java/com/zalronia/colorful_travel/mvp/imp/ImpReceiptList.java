/*
 * Declares a callback for an MReceipt list and one for errors, plus getters for session values,
 * business id and paging.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpReceiptList {

    void showReceipts(List<MReceipt> list);
    void showListError(String error);

    /**
     * 输入信息
     */

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();
    String getBusinessId();

    /**
     * 每一页显示多少
     */

    int getPageSize();
    /**
     * The page index is a bare int; its base is not declared.
     */
    int getPageIndex();
}
