/*
 * Represents one chat line tied to an order and stores it in the local database through the DAO
 * session from DaoManager. The static helpers load or delete every row for an order id, and saveDB
 * inserts this instance. getItemType maps the message type onto the two view types that a
 * multi-item list adapter switches on.
 */
package com.zalronia.colorful_travel.model;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.dao.MMessageInfoDao;
import com.zalronia.lib_common.base.BaseBean;

import java.util.List;

public class MMessageInfo extends BaseBean implements MultiItemEntity{

    public static final int ACCEPT_MESSAGE = 2;
    public static final int SEND_MESSAGE = 1;


    private String orderId;//订单id
    private String passengerId;//乘客id
    private String message;//消息
    private int messageType;//消息类型

    public MMessageInfo() {
    }

    public MMessageInfo(String orderId, String passengerId, String message, int messageType) {
        this.orderId = orderId;
        this.passengerId = passengerId;
        this.message = message;
        this.messageType = messageType;
    }

    /**
     * 清除ORDERID的所有数据消息
     */
    public static void clearDBMessage(String orderId){
        // Deletes through a query without detaching matching entities, so instances loaded earlier
        // may remain in the session's identity scope after their rows are gone.
        DaoManager.getInstance().getSession().getMMessageInfoDao().queryBuilder().where(MMessageInfoDao.Properties.orderId.eq(orderId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    @Nullable
    public static List<MMessageInfo> getCurrentMessageInfo(String orderId) {
        // Returns every stored row whose orderId equals the given id, in the query's default
        // order.
        return DaoManager.getInstance().getSession().getMMessageInfoDao().queryBuilder().where(MMessageInfoDao.Properties.orderId.eq(orderId)).list();
    }

    @Override
    public int getItemType() {
        // messageType 0 maps to ACCEPT_MESSAGE (2), and every other value, such as 1 or 5, maps to
        // SEND_MESSAGE (1), so the stored type and the view type use different numbers.
        return getMessageType() == 0? ACCEPT_MESSAGE:SEND_MESSAGE;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public long saveDB(){
       // Returns the row id reported by the DAO insert.
       return DaoManager.getInstance().getSession().getMMessageInfoDao().insert(this);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;


    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }
}
