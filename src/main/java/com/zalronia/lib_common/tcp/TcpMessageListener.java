package com.zalronia.lib_common.tcp;

/**
 * Message callbacks of SocketClient. onMessageReceived is called on the connection thread with
 * one received line; the send callbacks on the sending thread with the text that was (not) sent.
 */
public interface TcpMessageListener {

    void onMessageReceived(String message);

    void onSendSuccess(String message);

    void onSendFailed(String message);
}
