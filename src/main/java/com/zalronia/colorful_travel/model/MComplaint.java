/*
 * Holds the two option lists a complaint screen offers, the reasons and the severity levels, each
 * entry an MRemarks; the class only stores and returns the lists it is given.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.util.List;

/**
 * 投诉Bean
 */

public class MComplaint extends BaseBean{

    private List<MRemarks> complainLabel;//投诉原因
    private List<MRemarks> complainLevel;//投诉等级

    public List<MRemarks> getComplainLabel() {
        return complainLabel;
    }

    public List<MRemarks> getComplainLevel() {
        return complainLevel;
    }

    public void setComplainLabel(List<MRemarks> complainLabel) {
        this.complainLabel = complainLabel;
    }

    public void setComplainLevel(List<MRemarks> complainLevel) {
        this.complainLevel = complainLevel;
    }
}
