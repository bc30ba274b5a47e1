package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 搜索历史地址（greenDAO 表 HISTORY_ADDRESS）。id is the POI id of the picked place; it is a
 * plain column, not a primary key, so every save adds a row.
 */
public class HistoryAddress extends BaseBean {

    private String id;//POI id
    private double latitude;//纬度
    private double longitude;//经度
    private String title;//名称
    private String snippet;//地址

    public HistoryAddress(String id, double latitude, double longitude, String title, String snippet) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.title = title;
        this.snippet = snippet;
    }

    public HistoryAddress() {
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
