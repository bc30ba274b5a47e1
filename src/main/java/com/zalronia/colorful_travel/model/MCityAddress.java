/*
 * The city list read from city.json: a list of cities, each with a code and a name, read through
 * getters only.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.util.List;

/**
 * 城市列表（assets 中的 city.json）
 */
public class MCityAddress extends BaseBean {

    /**
     * Null if the JSON has no cities key, because nothing gives the field a default.
     */
    private List<CitiesBean> cities;

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean extends BaseBean {

        private String areaId;//城市编码
        private String areaName;//城市名称

        public String getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }
    }
}
