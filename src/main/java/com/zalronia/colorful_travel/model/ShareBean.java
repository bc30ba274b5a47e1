/*
 * One share target, as a label and an icon, fixed at construction and read through getters.
 */
package com.zalronia.colorful_travel.model;

import android.graphics.drawable.Drawable;

/**
 * 分享目标：应用名称与图标
 */
public class ShareBean {

    private String appName;
    private Drawable icon;

    public ShareBean(String appName, Drawable icon) {
        this.appName = appName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
