/*
 * Declares callbacks for an MComplaint, two error strings and a submitted signal, plus getters for
 * the ids, phones, reason and level id a complaint needs.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MComplaint;
import com.zalronia.lib_common.base.BaseActivity;

public interface ImpComplaint {

    void showComplaint(MComplaint complaint);
    void showComplaintLabelError(String error);
    void showSubmitError(String error);

    /**
     * 需要的参数
     */

    String getPassengerId();
    String getDriverId();
    String getOrderId();
    BaseActivity getActivity();
    String getToken();

    String getPassengerPhone();
    String getBusinessId();
    String getDriverPhone();
    String getComplaintReason();
    String getComplainLevelId();
    /**
     * A no-argument callback placed among the getters.
     */
    void onComplaintSubmitted();
}
