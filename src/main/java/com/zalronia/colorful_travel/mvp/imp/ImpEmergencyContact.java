package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MEmergencyContact;
import com.zalronia.lib_common.base.BaseActivity;

/**
 * onContactSaved reports a save. The other members either show results or read input.
 */
public interface ImpEmergencyContact {

    void showContact(MEmergencyContact contact);
    void showSaveError(String error);
    void showLoadError(String error);

    /**
     * 需要的输入
     */

    BaseActivity getActivity();
    String getToken();
    String getPassengerId();
    String getContactName();
    String getContactPhone();
    void onContactSaved();
}
