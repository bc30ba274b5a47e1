/*
 * Extends BaseBean with two String fields, startList and endList, which are set either through the
 * two-argument constructor or through the setters.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

public class DebugModel extends BaseBean {


    private String startList;
    private String endList;

    /**
     * Leaves both fields null until the setters are called.
     */
    public DebugModel() {
    }

    public DebugModel(String startList, String endList) {
        this.startList = startList;
        this.endList = endList;
    }

    public String getEndList() {
        return endList;
    }

    public String getStartList() {
        return startList;
    }

    public void setEndList(String endList) {
        this.endList = endList;
    }

    public void setStartList(String startList) {
        this.startList = startList;
    }
}
