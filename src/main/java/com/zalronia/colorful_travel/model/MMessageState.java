/*
 * Reply to a submission, holding only the server's state string.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 提交结果状态
 */
public class MMessageState extends BaseBean {

    private String state;//状态

    public String getState() {
        return state;
    }
}
