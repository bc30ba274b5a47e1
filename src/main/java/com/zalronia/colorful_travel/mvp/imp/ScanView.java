package com.zalronia.colorful_travel.mvp.imp;

import com.zalronia.colorful_travel.model.MAuthentication;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.http.HttpResponse;

/**
 * ScanActivity, the boarding QR code: the authentication state, then the whole QR-code reply.
 */
public interface ScanView {

    void onAuthenticationLoaded(MAuthentication auth);
    void onError(String message);
    void onQrCodeResult(HttpResponse result);
    void onSubmitFailed(String message);

    /**需要的输入信息*/
    BaseActivity getActivity();
    String getToken();
    String getPassengerId();
}
