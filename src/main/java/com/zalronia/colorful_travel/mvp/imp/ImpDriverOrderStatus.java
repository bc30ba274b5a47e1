/*
 * Declares a feedback error callback and a submitted signal, plus getters for session values,
 * phone and feedback text.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.lib_common.base.BaseActivity;

public interface ImpDriverOrderStatus {

    void showFeedbackError(String error);

    String getPassengerId();
    BaseActivity getActivity();
    String getToken();

    /**
     * 反馈信息
     */

    String getPassengerPhone();
    String getFeedbackContent();

    /**
     * 反馈提交成功
     */
    void onFeedbackSubmitted();
}
