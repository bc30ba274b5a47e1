/*
 * Runs the account-deletion screen, guarded by two checks: a locally drawn captcha and an SMS
 * code. The user first types the captcha and taps the code button. verifyCode compares it with
 * CaptchaManager's current code, and only on a match asks VerifyCodePresenter to send the SMS,
 * then redraws the captcha. After that the presenter can call startCodeCountdown to lock the
 * button for a minute. Once an SMS code is typed, either confirm button opens a dialog, and
 * accepting it calls deleteAccount. A success ends in onAccountDeleted, which logs the session out
 * and closes the screen.
 */
package com.zalronia.colorful_travel.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.VerifyCodePresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpEditProfile;
import com.zalronia.colorful_travel.ui.widget.dialog.MakeSureDialog;
import com.zalronia.colorful_travel.utils.CaptchaManager;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@Route(path = "/passenger/deleteUserInfo")
public class DeleteUserInfoActivity extends BaseActivity implements View.OnClickListener, ImpEditProfile {

    private ImageView backButton;
    private TextView titleText;
    private TextView makeSureText;
    private TextView nextText;
    private EditText verifyCodeLocationInput;
    private EditText verifyCodeInput;
    private ImageView authCodeImage;
    private TextView getCodeButton;
    private TextView operationNameText;

    LinearLayout warningLayout;
    LinearLayout makeLayout;
    boolean confirmed = false;
    VerifyCodePresenter presenter;

    private void verifyCode() {
        // The captcha check ignores case, because both sides are lowercased. For example, a stored
        // code "aB3x" matches the input "AB3X".
        String authCode = CaptchaManager.getInstance().getCode().toLowerCase();
        if (verifyCodeLocationInput.getText().toString().equals("")){
            showError("请先输入验证码");
        } else if (!verifyCodeLocationInput.getText().toString().toLowerCase().equals(authCode)){
            showError("请输入正确的验证码");
        } else {
            presenter.sendVerifyCode();
            // A new captcha is drawn after each successful request, so another SMS needs the new
            // image solved first.
            refreshAuthCode();
        }
    }
    private void refreshAuthCode() {
        Bitmap bitmap = CaptchaManager.getInstance().createCaptchaBitmap();
        authCodeImage.setImageBitmap(bitmap);
    }

    @Override
    public void showError(String message) {
        showTip(message);
    }

    @Override
    public void showSendCodeError(String message) {
        showTip(message);
    }

    @Override
    public void showDeleteError(String message) {
        showTip(message);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
        if (v == makeSureText) {
            showDeleteDialog();
        }
        if (v == nextText) {
            showDeleteDialog();
        }
        if (v == authCodeImage) {
            refreshAuthCode();
        }
        if (v == getCodeButton) {
            verifyCode();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new VerifyCodePresenter(this);

        //判断登陆状态
        if (UserSession.isLoggedIn()) {
            // Shows the masked phone number only for a logged-in user. Otherwise the label keeps
            // its layout text.
            operationNameText.setText(StringFormatUtils.maskPhone(getPassengerPhone()));
        }

        // Draws the first captcha so that verifyCode has a code to compare against.
        refreshAuthCode();
    }


    @Override
    public String getPassengerId() {
        if (UserSession.isLoggedIn())
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        else
            return null;
    }

    @Override
    public String getToken() {
        if (UserSession.isLoggedIn())
            return String.valueOf(MUser.getCurrentUserInfo().getToken());
        else
            return null;
    }

    @Override
    public void startCodeCountdown() {
        // Emits immediately and then once a second. The map turns tick n into 60 − n, and take(61)
        // stops after the value 0. That gives the sequence 60, 59, …, 0 before onComplete runs.
        io.reactivex.Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map((io.reactivex.functions.Function<Long, Integer>) aLong -> 60 - aLong.intValue())
                .take(61)
                .compose(bindToLifecycle())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The button stays unclickable for the whole countdown, which blocks
                        // repeat SMS requests until onComplete.
                        getCodeButton.setClickable(false);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Shows the remaining seconds with an "s" suffix, for example "42s".
                        getCodeButton.setText(String.format(Locale.CHINA, "%ds", integer));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Restores the button label for requesting the code again and makes it
                        // clickable once more.
                        getCodeButton.setText(R.string.recapture);
                        getCodeButton.setClickable(true);
                    }
                });
    }

    @Override
    public void onVerifyCodeSent() {
    }

    @Override
    public void onAccountDeleted() {
        showError("账户注销成功");
        // The session is cleared before finish so that screens shown afterwards no longer see the
        // deleted account as logged in.
        UserSession.logout();
        finish();
    }

    @Override
    public String getPassengerPhone() {
        if (UserSession.isLoggedIn()) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerPhone());
        } else {
            return null;
        }
    }

    @Override
    public String getVerifyCode() {
        // Returns the SMS code the user typed.
        return verifyCodeInput.getText().toString();
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_userinfo;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleText = (TextView) findViewById(R.id.txtTitle);
        makeSureText = (TextView) findViewById(R.id.txtMakeSure);
        nextText = (TextView) findViewById(R.id.txtNext);
        verifyCodeLocationInput = (EditText) findViewById(R.id.inputVerifyCode_location);
        verifyCodeInput = (EditText) findViewById(R.id.inputVerifyCode);
        authCodeImage = (ImageView) findViewById(R.id.imageAuthCode);
        operationNameText = (TextView) findViewById(R.id.txtOperationName);
        getCodeButton = (TextView) findViewById(R.id.imageVerificationCode);
        warningLayout = (LinearLayout) findViewById(R.id.layout_delete_warning);
        makeLayout = (LinearLayout) findViewById(R.id.layout_delete_make);

        titleText.setText(R.string.deleteUserInfo);

        backButton.setOnClickListener(this);
        authCodeImage.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        makeSureText.setOnClickListener(this);
        nextText.setOnClickListener(this);
    }

    public void showDeleteDialog(){
        // Deletion needs a non-empty SMS code before the confirmation dialog is offered. The
        // code's correctness is not checked here.
        if (verifyCodeInput.getText().toString().equals("")){
            showError("请先输入手机验证码");
        }else {
            MakeSureDialog dialog = new MakeSureDialog(this);
            dialog.setTipContent(getResources().getString(R.string.delete_user_tip));
            dialog.setCallback(new MakeSureDialog.SureCallback() {
                @Override
                public void onSureClick(View v) {
                    // Only the dialog's confirm button triggers deletion. Cancel just closes the
                    // dialog.
                    presenter.deleteAccount();
                }

                @Override
                public void onCancelClick(View v) {

                }
            });
            dialog.show();
        }
    }
}
