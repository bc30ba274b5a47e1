/*
 * Posts app-wide events on the default EventBus. Each event is wrapped in an Android Intent whose
 * action string names the event and whose extras carry any payload, so subscribers tell events
 * apart by action. No state is kept between calls.
 */
package com.zalronia.colorful_travel.manager;

import android.content.Intent;

import com.zalronia.lib_common.tcp.ReceiveData;

import org.greenrobot.eventbus.EventBus;

public class EventBroadcaster {

    public static void broadcastReceived(int sendId, ReceiveData receiveData) {
        // The action is the decimal text of sendId (for example, sendId 42 gives action "42"), so
        // subscribers listen per sender id; the ReceiveData goes under the extra "data".
        Intent intent=new Intent(String.valueOf(sendId));
        intent.putExtra("data", receiveData);
        EventBus.getDefault().post(intent);
    }

    public static void broadcastSocketError(String message) {
        Intent intent = new Intent("socket_error");
        intent.putExtra("data", message);
        EventBus.getDefault().post(intent);
    }

    //广播发送的聊天消息
    public static void broadcastSendMessage(String message) {
        // The payload goes under the key "message", unlike the "data" key used by the receive and
        // error events.
        Intent intent = new Intent("sendMessageContent");
        intent.putExtra("message", message);
        EventBus.getDefault().post(intent);
    }
    //广播发送的出租车聊天消息
    public static void broadcastSendTaxiMessage(String message) {
        Intent intent = new Intent("sendTaxiMessageContent");
        intent.putExtra("message", message);
        EventBus.getDefault().post(intent);
    }

    public static void logout() {
        Intent intent = new Intent("logout");
        EventBus.getDefault().post(intent);
    }


    /**
     * 广播定位成功
     */
    public static void broadcastLocationSuccess() {
        Intent intent = new Intent("location_suc");
        EventBus.getDefault().post(intent);
    }

    public static void broadcastLoginSuccess() {
        Intent intent = new Intent("login_suc");
        EventBus.getDefault().post(intent);
    }

    public static void broadcastResetPublicKey() {
        Intent intent = new Intent("resetpublickey");
        EventBus.getDefault().post(intent);
    }


    /**
     * 广播用户信息更新及注册事件
     */
    public static void broadcastUserInfoUpdated() {
        // Posts two events in order, "update_user_info" then "register", so register subscribers
        // also react to every user info update.
        Intent intent = new Intent("update_user_info");
        EventBus.getDefault().post(intent);

        Intent intentRegister = new Intent("register");
        EventBus.getDefault().post(intentRegister);
    }

    /**
     * 广播用户信息刷新
     */
    public static void broadcastUserInfoRefreshed() {
        Intent intent = new Intent("refresh_user_info");
        EventBus.getDefault().post(intent);
    }

    /**
     * 广播注册事件
     */
    public static void broadcastRegister() {
        Intent intent = new Intent("register");
        EventBus.getDefault().post(intent);
    }

    public static void broadcastMessageSaved(){
        EventBus.getDefault().post(new Intent("receiveMessageSaveDBSuc"));
    }
    public static void broadcastMessageSavedAck(){
        // Posts the same "receiveMessageSaveDBSuc" action as broadcastMessageSaved, so subscribers
        // handle taxi saves and regular saves alike.
        EventBus.getDefault().post(new Intent("receiveMessageSaveDBSuc"));
    }
}
