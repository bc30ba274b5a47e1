package com.zalronia.colorful_travel.model;

import com.google.gson.annotations.SerializedName;
import com.zalronia.lib_common.base.BaseBean;

/**
 * 紧急联系人。The server names the pair emergContactor / emergPhone, as in
 * addEmergencyContactor and MUser.
 */
public class MEmergencyContact extends BaseBean {

    @SerializedName(value = "emergContactor", alternate = {"emergencyContactName"})
    private String emergencyContactName;//联系人姓名
    @SerializedName(value = "emergPhone", alternate = {"emergencyContactPhone"})
    private String emergencyContactPhone;//联系人电话

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }
}
