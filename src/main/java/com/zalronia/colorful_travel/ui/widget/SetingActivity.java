/*
 * Shows the password step for a phone number received in the intent, displaying it masked. It
 * serves the number, the passed-in verification code and the typed password to SetingPresenter
 * through the SetingView getters. The presenter answers through onVerifyFailed, which shows the
 * error and hides the keyboard, or through onLoginSuccess, which closes the screen and lets
 * AppFlowManager finish the login flow. The next text and the back image get listeners that carry
 * the isLogin and isRegister extras.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.AppFlowManager;
import com.zalronia.colorful_travel.mvp.SetingPresenter;
import com.zalronia.colorful_travel.mvp.imp.SetingView;
import com.zalronia.colorful_travel.utils.views.PassWardEditText;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.LogUtils;

public class SetingActivity extends BaseActivity implements SetingView {

    SetingPresenter mPresenter;
    private ImageView backImage;
    PassWardEditText passwordEdit;
    private TextView nextText;
    private RelativeLayout loginLayout;
    private TextView phoneText;
    private TextView verifyText;
    private TextView passwordText;
    String phoneNumber;
    String verifyCode;
    XLoadingDialog loadingLayer;
    private boolean pending = false;

    /**
     * Only CLEAR_TOP and SINGLE_TOP are set, so an Activity context is expected.
     */
    public static void start(Context context, String phoneNumber, String verifyCode, boolean isRegister, String isLogin) {
        Intent intent = new Intent(context, SetingActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("isLogin", isLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_setting;
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        nextText = (TextView) findViewById(R.id.btnNextFour);
        backImage = (ImageView) findViewById(R.id.imgBackLogin);
        phoneText = (TextView) findViewById(R.id.tv_phone_num);
        passwordEdit = (PassWardEditText) findViewById(R.id.inputNumPas);
        loginLayout = (RelativeLayout) findViewById(R.id.rl_login);
        verifyText = (TextView) findViewById(R.id.tv_verify);
        passwordText = (TextView) findViewById(R.id.tv_passward);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new SetingPresenter(this);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        verifyCode = getIntent().getStringExtra("verifyCode");
        String isLogin = getIntent().getStringExtra("isLogin");
        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
        // Logs a fixed label only, not the code itself.
        LogUtils.e("传过里啊的verifyCode");
        loadingLayer = XLoadingDialog.getInstance(self);
        phoneText.setText("登录您的" + maskPhone(phoneNumber) + "账号");
        nextText.setOnClickListener(new SetingForgotListener(SetingActivity.this, isLogin));
        backImage.setOnClickListener(new SetingBackListener(SetingActivity.this, isRegister, isLogin));
    }

    /**
     * peekDecorView returns null until the window's decor exists, and in that case nothing is
     * hidden.
     */
    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Hides the middle four digits of any run of eleven digits, so "12345678901" becomes
     * "123****8901". Text without such a run comes back unchanged, and null throws.
     */
    public String maskPhone(String phoneNumber){
        return phoneNumber.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public String getPassword() {
        // Trimmed so that leading or trailing spaces are not sent as part of the password.
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void onVerifyFailed(String message) {
        showTip(message);
        loadingLayer.dismiss();
        hideKeyboard();
    }

    @Override
    public void onLoginSuccess() {
        // Hides the keyboard and the loading layer after finishing, then runs the three
        // AppFlowManager steps in order: mark success, reset state, clear the login flow.
        finish();
        hideKeyboard();
        loadingLayer.dismiss();
        AppFlowManager.onLoginSuccess();
        AppFlowManager.resetAppState();
        AppFlowManager.clearLoginFlow();
    }
}
