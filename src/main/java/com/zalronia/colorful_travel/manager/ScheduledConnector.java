/*
 * Keeps one lazily created connector that sends a connectScheduled request over the shared
 * SocketClient. The holder class defers creation until getInstance first runs, and JVM class
 * initialisation makes that creation happen exactly once.
 */
package com.zalronia.colorful_travel.manager;

import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.lib_common.tcp.SocketClient;
import com.zalronia.lib_common.tcp.SocketData;

/**
 * 向服务器发送 connectScheduled 请求
 */
public class ScheduledConnector {

    private ScheduledConnector() {

    }

    private static class InstanceHolder {
        private static final ScheduledConnector instance = new ScheduledConnector();
    }

    public static ScheduledConnector getInstance() {
        return InstanceHolder.instance;
    }

    public void sendConnectScheduled(String messageId) {
        SocketData<Object> socketData = new SocketData<>();
        socketData.setAction("PassengerAction");
        socketData.setMethod("connectScheduled");
        socketData.setMsgId(messageId);
        // The token is read from the current user at send time, and the data is an empty Object.
        socketData.setToken(MUser.getCurrentToken());
        socketData.setData(new Object());
        SocketClient.getInstance().send(socketData);
    }
}
