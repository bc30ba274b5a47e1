package com.zalronia.colorful_travel.commom.phoneList;

/**
 * One row of the contact list: name, phone number and the upper-case letter ("#" for anything
 * that is not A-Z) it is sorted and grouped under.
 */
public class Linker {
    private String name;
    private String phone;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
