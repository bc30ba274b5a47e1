/*
 * Holds a name and an ID card number as plain Strings, both null until set, with accessors that
 * pass the values through unchanged.
 */
package com.zalronia.colorful_travel.model;

public class CardModel {
    private String name;
    private String idCardNum;

    public String getIdCardNum() {
        return idCardNum;
    }

    public String getName() {
        return name;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setName(String name) {
        this.name = name;
    }
}
