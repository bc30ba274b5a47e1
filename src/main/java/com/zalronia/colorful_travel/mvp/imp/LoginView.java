/*
 * Supplies the phone number, password and coordinates for a password login and is told of an error
 * or of success.
 */
package com.zalronia.colorful_travel.mvp.imp;

/**
 * 密码登录 (ui/widget/SetingLoginActivity)
 */
public interface LoginView {

    void showError(String error);

    String getPhoneNumber();

    String getPassword();

    double getLongitude();

    double getLatitude();

    void onLoginSuccess();
}
