/*
 * Holds one message as an id, a states flag, content text and a time value, with getters, setters,
 * two constructors and a toString.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

public class MessageInfoModel extends BaseBean {

    /**
     * id is a boxed Long, so it can be null, which is also its default; time, by contrast, is a
     * primitive that defaults to 0.
     */
    private Long id;
    /**
     * states starts as true when the no-argument constructor is used; the four-argument
     * constructor overwrites it with the value passed in.
     */
    private boolean states = true;
    private String content;
    private long time;

    public MessageInfoModel() {
    }

    public MessageInfoModel(Long id, boolean states, String content, long time) {
        this.id = id;
        this.states = states;
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public boolean getStates() {
        return states;
    }

    public long getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStates(boolean states) {
        this.states = states;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "MessageInfoModel{" +
                "id=" + id +
                ", states=" + states +
                ", content='" + content + '\'' +
                ", time=" + time +
                '}';
    }
}
