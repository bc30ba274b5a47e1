package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.BlacklistBean;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * The blacklist screen: the first page after a refresh, the next page after a load-more (isOk
 * false and no list when the request failed), and a row the gateway removed.
 */
public interface BlacklistManagementView {

    void onRefreshData(boolean isOk, List<BlacklistBean> result);
    void onLoadMoreData(boolean isOk, List<BlacklistBean> result);
    void removeBlacklistItem(BlacklistBean item);
    void setLoadMoreEnabled(boolean enable);
    void showToast(String msg);

    BaseActivity getActivity();
    String getPageKey();
    String getPageName();
}
