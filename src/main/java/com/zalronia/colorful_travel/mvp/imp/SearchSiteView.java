package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCarList;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

/**
 * The bus-ticket list: the route, day and page to ask for, and where the answer goes.
 */
public interface SearchSiteView {

    void showCarList(List<MCarList> list);
    void showError(String message);

    BaseActivity getActivity();
    String getToken();
    String getPassengerId();
    String getStartSite();
    String getEndSite();
    String getRequestTime();
    int getPage();
    int getFirstPage();
    String getEmptyHint();
    String getErrorHint();
}
