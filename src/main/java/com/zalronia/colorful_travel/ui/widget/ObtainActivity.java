/*
 * Shows the verification-code step for a phone number passed in the intent, labelling the title
 * and button for code login or for a next step depending on the isRegister extra. On creation it
 * wires listeners, starts a 60-second resend countdown and asks the ObtainPresenter for a code.
 * The presenter reads the number and the verification type back through the ObtainView getters and
 * reports through onVerifyFailed, showMessage, setToken and onLoginSuccess. A "login_sucs" event
 * bus message closes the screen.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.AppFlowManager;
import com.zalronia.colorful_travel.mvp.ObtainPresenter;
import com.zalronia.colorful_travel.mvp.imp.ObtainView;
import com.zalronia.colorful_travel.utils.view.SingleCountDownView;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.view.MNPasswordEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 获取验证码的Activity
 */
public class ObtainActivity extends BaseActivity implements ObtainView {

    private ImageView backImage;
    private MNPasswordEditText passwordEditText;
    private TextView titleText;
    private TextView phoneText;
    private TextView nextButton;
    boolean pending = false;
    XLoadingDialog loadingLayer;
    ObtainPresenter mPresenter;
    String phoneNumber;
    private String token;
    private String authCode;
    SingleCountDownView countDownView;
    /**
     * Returned by getVerifyType for the presenter's requests.
     */
    String verifyType = "3";

    /**
     * Only CLEAR_TOP and SINGLE_TOP are set, so the context is expected to be an Activity;
     * starting from another context needs NEW_TASK.
     */
    public static void start(Context context, String phoneNumber, String authCode, boolean isRegister, String isLogin) {
        Intent intent = new Intent(context, ObtainActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("authCode", authCode);
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("isLogin", isLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_obtain;
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        nextButton = (TextView) findViewById(R.id.btnNextThree);
        backImage = (ImageView) findViewById(R.id.imgBackLogin);
        passwordEditText = (MNPasswordEditText) findViewById(R.id.verCodeViews);
        phoneText = (TextView) findViewById(R.id.tv_phone_num);
        countDownView = (SingleCountDownView) findViewById(R.id.tv_down);
        titleText = (TextView) findViewById(R.id.tv_title_msg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter = new ObtainPresenter(this);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        authCode = getIntent().getStringExtra("authCode");
        String isLogin = getIntent().getStringExtra("isLogin");
        // A missing isRegister extra counts as false and gives the next-step labels; isLogin stays
        // null when absent and reaches the next-button listener unchanged.
        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
        loadingLayer = XLoadingDialog.getInstance(self);
        phoneText.setText("+86 " + phoneNumber);
        if (isRegister) {
            nextButton.setText("登录");
            titleText.setText("验证码登录");
        } else {
            nextButton.setText("下一步");
            titleText.setText("获取验证码");
        }
        nextButton.setOnClickListener(new ObtainNextListener(ObtainActivity.this, isRegister, isLogin));
        backImage.setOnClickListener(new ObtainBackListener(ObtainActivity.this));
        passwordEditText.setOnTextChangeListener(new ObtainTextChangeListener(ObtainActivity.this));
        // The countdown starts at once, together with the code request below, and shows the idle
        // text when it ends.
        countDownView.setTime(60).setIdleText("重新获取验证码").setCountColor("#04aaff").setPrefix("").setSuffix("s").start();
        countDownView.setOnClickListener(new ObtainCountDownClickListener(ObtainActivity.this));
        countDownView.setSingleCountDownEndListener(new ObtainCountDownEndListener(ObtainActivity.this));
        mPresenter.requestVerifyCode();
    }

    @Override
    public void onCountdownStart() {
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void onVerifyFailed(String message) {
        showTip(message);
        loadingLayer.dismiss();
    }

    @Override
    public String getVerifyType() {
        return verifyType;
    }

    @Override
    public void showMessage(String message) {
        showTip(message);
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent event) {
        super.receiverMessage(event);
        // Runs on the main thread; a null action leaves the labelled block, and "login_sucs"
        // finishes the activity.
        claw:
        {
            String action = event.getAction();
            if (action == null) break claw;
            switch (action) {
                case "login_sucs": {
                    finish();
                }

            }

        }
    }

    /**
     * Finishes this screen, closes the loading layer and hands the post-login work to
     * AppFlowManager, marking success before resetting app state.
     */
    @Override
    public void onLoginSuccess() {
        finish();
        loadingLayer.dismiss();
        AppFlowManager.onLoginSuccess();
        AppFlowManager.resetAppState();
    }
}
