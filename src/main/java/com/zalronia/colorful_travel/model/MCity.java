/*
 * One entry of a province and city list, with its code, name and parent code. An entry's children
 * are the entries whose parentId equals its addressId. Setters let a list be built or edited after
 * parsing.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 省市列表项（getAddressCodeWithParentId）
 */
public class MCity extends BaseBean {

    private String addressId;//地址编码
    private String addressName;//名称
    private String parentId;//上级编码，省份为 "0"

    public String getAddressId() {
        return addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
