package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MMessage;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.List;

public interface ImpMessageList {

    /**
     * adapter  的数据
     */

    void showSystemMessages(List<MMessage> list);
    /**
     * This is separate from showSystemMessages, so a page of messages can be handled apart from
     * the system messages.
     */
    void showMessagePage(List<MMessage> list);

    void showSystemMessagesError(String error);
    void showMessagePageError(String error);
    void onMessageRead(String messageId);

    /**
     * 输入信息
     */

    String getPassengerId();
    String getToken();
    BaseActivity getActivity();
    /**
     * This returns a boxed Long, so null is possible, and auto-unboxing a null throws
     * NullPointerException.
     */
    Long getLastMessageId();

    /**
     * 分页大小
     */

    int getPageSize();
}
