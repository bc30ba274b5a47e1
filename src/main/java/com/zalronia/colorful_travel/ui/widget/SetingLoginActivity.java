/*
 * Screen where the user sets a login password for a phone number handed over in the launching
 * Intent. initData relies on initView having already run, because it attaches click listeners to
 * the views that initView finds. It also creates a LoginPresenter2 bound to this activity. As a
 * LoginView, the activity supplies the phone number, trimmed password and stored coordinates, and
 * gets showError or onLoginSuccess in return. Either a "login_sucs" event-bus message or a
 * successful login closes the screen.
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
import com.zalronia.colorful_travel.mvp.LoginPresenter2;
import com.zalronia.colorful_travel.mvp.imp.LoginView;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.views.PassWardEditText;
import com.zalronia.lib_common.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:登录密码设置
 */

public class SetingLoginActivity extends BaseActivity implements LoginView {

    private TextView btnNext;
    private ImageView imgBack;
    private RelativeLayout rlLogin;
    String phoneNumber;
    XLoadingDialog loadingDialog;
    PassWardEditText passwordInput;
    LoginPresenter2 mPresenter;

    private TextView tvVerify;
    private TextView tvPassword;

    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing instance in the task and removes the
     * activities above it, instead of stacking a second copy. The number travels under the
     * "phoneNumber" extra key that initData reads.
     */
    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, SetingLoginActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * peekDecorView returns null while the window has no decor view, so the keyboard is hidden
     * only when there is a window token to pass.
     */
    protected void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View localView = getWindow().peekDecorView();
        if (null != localView) {
            im.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        btnNext = (TextView) findViewById(R.id.btnNextFour);
        imgBack = (ImageView) findViewById(R.id.imgBackLogin);
        passwordInput = (PassWardEditText) findViewById(R.id.inputNum);
        rlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        tvVerify = (TextView) findViewById(R.id.tv_verify);
        tvPassword = (TextView) findViewById(R.id.tv_passward);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_settings;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter holds this activity as its LoginView; the getters below are what it can
        // read back.
        mPresenter = new LoginPresenter2(this);
        // This is null if the activity was started without the extra, and getPhoneNumber then
        // returns null too.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        loadingDialog = XLoadingDialog.getInstance(mContext);

        // Each listener is given this activity; a NullPointerException follows here if initView
        // has not looked the views up first.
        btnNext.setOnClickListener(new NextStepClickListener(this));
        imgBack.setOnClickListener(new BackClickListener(this));
        tvVerify.setOnClickListener(new VerifyClickListener(this));
        tvPassword.setOnClickListener(new PasswordClickListener(this));
    }

    @Override
    public void showError(String error) {
        // The loading dialog is closed before the tip appears, so no progress indicator stays open
        // over the error.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showTip(error);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action){
            case "login_sucs":
                finish();
                break;
        }
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getPassword() {
        // Surrounding whitespace is removed, so a password of only spaces reaches the caller as an
        // empty string.
        return passwordInput.getText().toString().trim();
    }

    @Override
    public double getLongitude() {
        // The coordinates come from values saved in AppPrefs, not from a fresh location request.
        return AppPrefs.getLongitude();
    }

    @Override
    public double getLatitude() {
        return AppPrefs.getLatitude();
    }



    @Override
    public void onLoginSuccess() {
        // finish() only schedules the close, so the keyboard and loading dialog are still handled
        // afterwards. AppFlowManager is then asked to finish the login, verification and password
        // screens.
        this.finish();
        hideKeyboard();
        loadingDialog.dismiss();
        AppFlowManager.finishLoginActivities();
        AppFlowManager.finishVerifyActivities();
        AppFlowManager.finishPasswordActivities();
    }

}
