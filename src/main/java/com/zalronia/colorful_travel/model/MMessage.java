/*
 * Represents one inbox message, either system-wide or for one passenger, with a read flag.
 * Identity rests on id alone: equals and hashCode both use it, so lists and sets treat two copies
 * with the same id as one message even if their text or read state differ. It is Parcelable,
 * writing and reading six fields in matching order.
 */
package com.zalronia.colorful_travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.lib_common.base.BaseBean;

public class MMessage extends BaseBean implements Parcelable{

    private long id;
    private long passengerId;//乘客id，0 是系统消息
    private String title;
    private String message;
    private String createTime;
    private int state;//0是未读，1是已读

    /**
     * Reads in the order writeToParcel writes: two longs, then three strings, then the int state.
     */
    protected MMessage(Parcel in) {
        id = in.readLong();
        passengerId = in.readLong();
        title = in.readString();
        message = in.readString();
        createTime = in.readString();
        state = in.readInt();
    }

    public static final Creator<MMessage> CREATOR = new Creator<MMessage>() {
        @Override
        public MMessage createFromParcel(Parcel in) {
            return new MMessage(in);
        }

        @Override
        public MMessage[] newArray(int size) {
            return new MMessage[size];
        }
    };


    @Override
    public boolean equals(Object obj) {
        if (obj  == null)
            return false;
        if( !(obj instanceof MMessage))
            return false;
        return ((MMessage) obj).getId() == getId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, so equal ids always
        // give equal hashes.
        return (int) (id ^ (id >>> 32));
    }

    //是否为服务消息
    public boolean isServiceMessage(){
        // Any nonzero passengerId, including a negative one, counts as a personal message.
        return passengerId == 0;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public long getPassengerId() {
        return passengerId;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasRead(){
        // Only state 1 counts as read; 0 or any other value reads as unread.
        return state == 1;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPassengerId(long passengerId) {
        this.passengerId = passengerId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(passengerId);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(createTime);
        dest.writeInt(state);
    }
}
