/*
 * Declares a callback for an MComplaintInfo list and one for errors, plus getters for session
 * values, business id and paging.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MComplaintInfo;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpComplaintList {

    /**
     * adapter  的数据
     */

    void showComplaintList(List<MComplaintInfo> list);

    /**
     * Toast 提示的错误信息
     */

    void showListError(String error);

    /**
     * 需要传递的参数
     */

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 业务ID
     */

    String getBusinessId();
    /**
     * Page index and size are bare ints with no declared bounds or base.
     */
    int getPageIndex();
    int getPageSize();
}
