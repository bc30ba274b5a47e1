/*
 * Holds an optional Long id and a phone string; toString reports only the phone, so two objects
 * with different ids can print alike.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 电话号码实体
 */
public class PhoneNumber extends BaseBean
{

    @Override
    public String toString() {
        return "PhoneNumber{" +
                "Phone='" + Phone + '\'' +
                '}';
    }

    private Long id;
    private String Phone;

    public PhoneNumber() {
    }

    public PhoneNumber(Long id, String phone) {
        this.id = id;
        // The field name is capitalised, so this bare assignment reaches it without a this
        // qualifier.
        Phone = phone;
    }

    public Long getId() {
        return id;
    }

    public String getPhone() {
        return Phone;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }
}
