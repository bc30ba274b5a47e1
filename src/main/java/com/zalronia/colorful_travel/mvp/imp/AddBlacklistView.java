package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

/**
 * The add-to-blacklist screen: told when the driver is on the blacklist, or what went wrong.
 */
public interface AddBlacklistView {

    void onBlacklistAdded();
    void showToast(String msg);

    BaseActivity getActivity();
    String getPageKey();
    String getPageName();
}
