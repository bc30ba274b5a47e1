/*
 * Models a tag whose identity is its integer id alone, carries its text as payload, and prints
 * itself as JSON.
 */
package com.zalronia.colorful_travel.model;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.zalronia.lib_common.base.BaseBean;

public class MTag extends BaseBean{
    private String tagContent;
    private int tagId;

    @Override
    public boolean equals(Object object) {
        if(object == null)
            return false;

        if(!(object instanceof MTag))
            return false;

        MTag tag = (MTag) object;
        // Only tagId is compared and hashCode returns it, so tags with the same id but different
        // text are equal and collapse to one entry in a HashSet; the two methods must change
        // together.
        return tagId == tag.getTagId();
    }

    @Override
    public int hashCode() {
        return tagId;
    }

    public String getTagContent() {
        return tagContent;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @NonNull
    @Override
    public String toString() {
        // A new Gson is built on every call.
        return new Gson().toJson(this);
    }
}
