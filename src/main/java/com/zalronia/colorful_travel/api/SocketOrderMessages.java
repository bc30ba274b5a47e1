/*
 * Builds the SocketData envelopes the passenger client sends over the socket connection. Each
 * builder fills in an action naming the business line, a method name, the caller's message id, the
 * current user token and a payload. A null argument produces null instead of an envelope, so
 * callers must check the result before sending. The special-car and taxi builders use the same
 * method names and differ only in action.
 */
package com.zalronia.colorful_travel.api;

import com.zalronia.colorful_travel.model.MCancelOrder;
import com.zalronia.colorful_travel.model.MSubmitOrder;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.lib_common.tcp.SocketData;

/**
 * Intro: 下单请求的Socket请求消息
 */

public class SocketOrderMessages {

    /**
     * 提交专车订单信息
     * @param order Order
     * @return SocketData
     */
    public static SocketData<MSubmitOrder> specialOrderSubmitMessage(MSubmitOrder order, String msgId){
        // Only the order is checked. A null msgId is copied into the envelope unchanged.
        if (order == null) {
            return null;
        }else {
            SocketData<MSubmitOrder> socketData = new SocketData<>();
            socketData.setAction("SpecialPassengerAction");
            socketData.setMethod("submitSpecialOrder");
            socketData.setMsgId(msgId);
            // The token is read when the message is built, so a message built before the token
            // changes carries the old token.
            socketData.setToken(MUser.getCurrentToken());
            socketData.setData(order);
            return socketData;
        }
    }

    /**
     * 专车订单取消
     * @param order Order
     * @return SocketData
     */
    public static SocketData<MCancelOrder> specialOrderCancelMessage(MCancelOrder order, String msgId){
        if (order == null) {
            return null;
        }else {
            SocketData<MCancelOrder> socketData = new SocketData<>();
            socketData.setAction("SpecialPassengerAction");
            socketData.setMethod("cancelSpecialOrder");
            socketData.setMsgId(msgId);
            socketData.setToken(MUser.getCurrentToken());
            socketData.setData(order);
            return socketData;
        }
    }

    /**
     * 提交网约车订单信息
     * @param order Order
     * @return SocketData
     */
    public static SocketData<MSubmitOrder> taxiOrderSubmitMessage(MSubmitOrder order, String msgId){
        if (order == null) {
            return null;
        }else {
            SocketData<MSubmitOrder> socketData = new SocketData<>();
            // Reuses the special-car method name "submitSpecialOrder"; the "TaxiPassengerAction"
            // action alone routes this message to the taxi line.
            socketData.setAction("TaxiPassengerAction");
            socketData.setMethod("submitSpecialOrder");
            socketData.setMsgId(msgId);
            socketData.setToken(MUser.getCurrentToken());
            socketData.setData(order);
            return socketData;
        }
    }

    /**
     * 网约车订单取消
     * @param order Order
     * @return SocketData
     */
    public static SocketData<MCancelOrder> taxiOrderCancelMessage(MCancelOrder order, String msgId){
        if (order == null) {
            return null;
        }else {
            SocketData<MCancelOrder> socketData = new SocketData<>();
            // As with submit, only the action separates this from the special-car cancel message.
            socketData.setAction("TaxiPassengerAction");
            socketData.setMethod("cancelSpecialOrder");
            socketData.setMsgId(msgId);
            socketData.setToken(MUser.getCurrentToken());
            socketData.setData(order);
            return socketData;
        }
    }

    /**
     * 乘客的心跳
     * @param msgId MsgId
     * @return SocketData
     */
    public static SocketData<Object> connectScheduledMessage(String msgId) {
        // The heartbeat has no payload to check, so the guard is on msgId instead.
        if (msgId == null) {
            return null;
        }else {
            SocketData<Object> socketData = new SocketData<>();
            socketData.setAction("PassengerAction");
            socketData.setMethod("connectScheduled");
            socketData.setMsgId(msgId);
            socketData.setToken(MUser.getCurrentToken());
            // An empty Object keeps the data field non-null while carrying no fields.
            socketData.setData(new Object());
            return socketData;
        }
    }
}
