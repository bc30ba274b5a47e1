/*
 * Declares callbacks for an MCity list or an error string, and getters for the activity and a
 * parent id.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MCity;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpCitySelect {

    void showCityList(List<MCity> list);
    void showCityError(String error);

    /**
     * 当前活动
     */
    BaseActivity getActivity();

    /**
     * 上级地区ID
     */
    String getParentId();
}
