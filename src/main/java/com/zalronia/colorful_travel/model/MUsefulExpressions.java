/*
 * Holds one stored expression as text in tagData, with an id kept as a String, unlike the int id
 * in MTag; both fields are plain get and set.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

public class MUsefulExpressions extends BaseBean{
    private String tagData;
    private String tagId;

    public String getTagData() {
        return tagData;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagData(String tagData) {
        this.tagData = tagData;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
