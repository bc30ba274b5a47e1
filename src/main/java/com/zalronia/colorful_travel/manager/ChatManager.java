/*
 * Acts as a thin static layer over MMessageInfo's database storage. The two save methods store a
 * message and, when saveDB returns a non-zero index, post a saved event through EventBroadcaster;
 * the read and clear methods delegate straight to MMessageInfo by id.
 */
package com.zalronia.colorful_travel.manager;

import com.zalronia.colorful_travel.model.MMessageInfo;
import com.zalronia.lib_common.utils.LogUtils;

import java.util.List;

public class ChatManager {

    public static void saveMessage(final MMessageInfo messageInfo) {
        // An index of 0 is treated as a failed save, so no event is posted; the index is logged
        // either way.
        long index = messageInfo.saveDB();
        if (index != 0) {
            EventBroadcaster.broadcastMessageSaved();
        }
        LogUtils.e("---->ChatManager" + index);
    }
    public static void saveTaxiMessage(final MMessageInfo messageInfo) {
        long index = messageInfo.saveDB();
        if (index != 0) {
            EventBroadcaster.broadcastMessageSavedAck();
        }
        LogUtils.e("---->ChatManager" + index);
    }

    /**
     * Returns whatever the lookup gave, a list or null; getCurrentMessageList below runs the same
     * lookup.
     */
    public static List<MMessageInfo> getCurrentMessages(String sendId) {
        final List<MMessageInfo> messageInfoList = MMessageInfo.getCurrentMessageInfo(sendId);
        if (messageInfoList != null) {
            return messageInfoList;
        }
        return null;
    }
    public static List<MMessageInfo> getCurrentMessageList(String passengerId) {
        final List<MMessageInfo> messageInfoList = MMessageInfo.getCurrentMessageInfo(passengerId);
        if (messageInfoList != null) {
            return messageInfoList;
        }
        return null;
    }
    //清除数据库中的消息
    public static void clearMessages(String passengerId) {
        MMessageInfo.clearDBMessage(passengerId);
    }
    //清除数据库中的消息
    public static void clearMessageHistory(String passengerId) {
        MMessageInfo.clearDBMessage(passengerId);
    }

}
