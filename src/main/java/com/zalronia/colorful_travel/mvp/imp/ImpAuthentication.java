/*
 * Declares callbacks for an MAuthentication result or an error string, and getters for passenger
 * id, activity and token.
 */
package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MAuthentication;
import com.zalronia.lib_common.base.BaseActivity;

public interface ImpAuthentication {


    void showAuthentication(MAuthentication response);
    void showAuthError(String error);

    /**需要的输入信息*/
    String getPassengerId();
    BaseActivity getActivity ();
    String getToken();
}
