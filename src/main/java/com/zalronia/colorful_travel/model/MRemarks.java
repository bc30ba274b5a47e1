/*
 * Represents a selectable remark as an id and a name, read from JSON through Gson. The id may
 * arrive as contentId, labelId or levelId, and the name as contentName, labelName or levelName.
 * Equality and hashing depend only on the id.
 */
package com.zalronia.colorful_travel.model;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zalronia.lib_common.base.BaseBean;

public class MRemarks extends BaseBean {
    /**
     * When reading, Gson accepts any of the three keys; when writing, it always uses the value
     * key, contentId.
     */
    @SerializedName(value = "contentId", alternate = {"labelId", "levelId"})
    private String remarksId;
    @SerializedName(value = "contentName", alternate = {"labelName", "levelName"})
    private String remarksName;

    /**
     * Two remarks are equal only when both ids are non-null and equal, and the names are ignored.
     * For example, ids "3" and "3" with different names compare equal. A remark whose id is null
     * is equal to nothing, not even itself.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof MRemarks)) {
            return false;
        }
        MRemarks remarks = (MRemarks) obj;
        if (remarks.getRemarksId() == null) {
            return false;
        }
        return this.getRemarksId() != null && this.getRemarksId().equals(remarks.getRemarksId());

    }

    public String getRemarksId() {
        return remarksId;
    }

    public String getRemarksName() {
        return remarksName;
    }

    public void setRemarksId(String remarksId) {
        this.remarksId = remarksId;
    }

    public void setRemarksName(String remarksName) {
        this.remarksName = remarksName;
    }

    /**
     * Matches equals by hashing only the id, with 0 for a null id, so equal remarks always share a
     * hash code.
     */
    @Override
    public int hashCode() {
        return remarksId == null ? 0 : remarksId.hashCode();
    }

}
