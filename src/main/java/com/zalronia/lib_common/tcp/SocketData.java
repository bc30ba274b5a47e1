/*
 * A plain data holder for one outgoing frame. Callers fill it through setters only, and Gson reads
 * the private fields directly when SocketClient.send builds the JSON that is signed and encrypted.
 */
package com.zalronia.lib_common.tcp;

/**
 * Outgoing socket envelope; SocketClient.send serialises it with Gson under these field names.
 */
public class SocketData<T> {

    /**
     * Gson's default settings leave a null field out of the JSON.
     */
    private String action;
    private String method;
    private String msgId;
    private String token;
    private T data;

    public void setAction(String action) {
        this.action = action;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setData(T data) {
        this.data = data;
    }
}
