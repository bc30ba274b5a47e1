package com.zalronia.lib_common.tcp;

import com.google.gson.Gson;
import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;

/**
 * Incoming socket message (Gson target), passed to the screens as the Intent extra "data".
 * success : the frame is a valid answer/push (failed order states still come with success true
 * and their own state and msg); state : the event code (1000 order accepted, 1011 chat, ...);
 * msg : text for the user; content : the payload, parsed as Gson's generic JSON types.
 */
public class ReceiveData extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private int state;
    private String msg;
    private Object content;

    public boolean isSuccess() {
        return success;
    }

    public int getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public Object getContent() {
        return content;
    }

    /**
     * Returns "" rather than null when content is absent. Otherwise content is serialized back to
     * JSON with a default Gson.
     */
    public String getContentJsonStr() {
        if (content != null) {
            return new Gson().toJson(content);
        } else
            return "";
    }
}
