package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MComplaint;
import com.zalronia.lib_common.base.BaseActivity;

public interface ImpComplaint {

    void showComplaint(MComplaint complaint);
    void showContentError(String error);
    void showTypeError(String error);

    /**
     * 需要的参数
     */

    String getPhone();
    String getToken();
    String getCancelReason();
    BaseActivity getActivity();
    String getUserId();

    String getOrderId();
    String getContent();
    /**
     * The complaint type is a String, so values are not limited by this interface.
     */
    String getType();
    /**
     * The name is plural but the return is a single String, so any set of URLs has to travel
     * inside that one string.
     */
    String getImageUrls();
    String getContact();
    void submitComplaint();
}
