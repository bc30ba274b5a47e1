package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

/**
 * This is extended by ImpOrderCancel and ImpUsefulExpressions, so changing a method here changes
 * both contracts.
 */
public interface ImpCommonView {

    /**
     * Toast 提示错误信息
     */

    void showError(String error);

    /**
     * 在活动中的 Presenter 中使用 需要的参数
     */

    String getPassengerId();
    /**
     * This is named getHostActivity, not getActivity, so a class that also implements an interface
     * declaring getActivity must provide both.
     */
    BaseActivity getHostActivity();
    String getToken();
}
