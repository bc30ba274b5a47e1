package com.zalronia.lib_common.tcp;

/**
 * Connection state callbacks of SocketClient, called on its connection thread.
 */
public interface NettyListener {

    enum CONNECT_STATUS {
        /** connected; the key exchange can start */
        STATUS_CONNECT_SUCCESS,
        /** an open connection was closed (by the server, the network or disconnect()) */
        STATUS_CONNECT_CLOSED,
        /** a connect attempt failed */
        STATUS_CONNECT_ERROR
    }

    void onConnectStatusChanged(CONNECT_STATUS status);
}
