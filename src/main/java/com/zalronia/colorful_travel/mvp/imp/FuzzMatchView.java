package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCarLocation;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * The station search: the keyword and page to ask for, and where the answer goes.
 */
public interface FuzzMatchView {

    void showCarList(List<MCarLocation> locations);
    void showRefreshResult(List<MCarLocation> locations);
    void onLoadFailed(String message);

    BaseActivity getActivity();
    String getToken();
    String getPassengerId();
    String getCityId();
    String getKeyword();
    int getPageNum();
    int getPageSize();
}
