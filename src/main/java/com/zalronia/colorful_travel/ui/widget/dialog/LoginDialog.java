/*
 * Login dialog that switches one layout among four screens (password login, verification-code
 * login, registration and password reset) by showing or hiding input rows and relabelling its
 * action text. Every action goes to an AccountPresenter. The presenter calls back through the
 * ImpPasswordLogin methods here to read the fields, store a session token, start the code
 * countdown, report errors, switch between login and register, and finish a login. The current
 * screen has no separate field of its own. It is read back from widget state: the action text's
 * label, the code row's visibility and the isVerificationLogin flag. onClick branches on exactly
 * those. The agreement box can only be ticked by confirming the agreement dialog.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronia.colorful_travel.CTApplication;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.mvp.AccountPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpPasswordLogin;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.CaptchaManager;
import com.zalronia.colorful_travel.utils.VerificationCodeCountdown;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DensityUtils;

public class LoginDialog extends Dialog implements TextWatcher, View.OnClickListener, ImpPasswordLogin {

    protected DisplayMetrics displayMetrics;
    /**
     * Screen width in pixels less one dp converted to pixels, worked out once in init from the
     * application's display metrics.
     */
    protected float dialogWidth;

    private RelativeLayout phoneLayout, verificationCodeLayout, authCodeLayout, confirmPasswordLayout, agreementLayout, passwordLayout;
    private EditText phoneInput, verificationCodeInput, authCodeInput, confirmPasswordInput, passwordInput;
    private BaseActivity baseActivity;
    private ImageView authCodeImage;
    private TextView registerText, forgetPasswordText, loginAgreementText, loginWithCodeText, obtainCodeText;
    private CheckBox agreementCheckBox;
    /**
     * Token handed over by the presenter through setSessionToken.
     */
    private String sessionToken;
    private AccountPresenter presenter;
    /**
     * True only while the code-login screen is up. It stops afterTextChanged from asking whether
     * the phone number is registered, and showLoginView clears it.
     */
    private boolean isVerificationLogin = false;
    /**
     * Created anew by each startCodeCountdown call and bound to the obtain-code text, so it stays
     * null until the first call.
     */
    public VerificationCodeCountdown countdown;
    private Context mContext;
    private UserAgreementDialog userAgreementDialog;
    private TipDialog tipDialog;

    /**
     * Builds the whole view tree right away, so every widget field is set before the dialog is
     * first shown.
     */
    public LoginDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        this.init(context);
    }

    /**
     * @功  能：显示RegisterView
     */
    private void showRegisterView() {
        // Shows the code, captcha, password and confirm rows and labels the action text Register,
        // which is the label onClick later matches. The agreement row and isVerificationLogin are
        // left as they were.
        verificationCodeLayout.setVisibility(View.VISIBLE);
        authCodeLayout.setVisibility(View.VISIBLE);
        authCodeImage.setVisibility(View.VISIBLE);
        obtainCodeText.setVisibility(View.VISIBLE);
        confirmPasswordLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        passwordInput.setHint(R.string.setup_psw);
        registerText.setText(R.string.register);
        forgetPasswordText.setVisibility(View.VISIBLE);
        // This label sends the next click on this text to the else branch in onClick, which
        // returns to login.
        forgetPasswordText.setText(R.string.has_account);
    }

    /**
     * @功  能：显示LoginView
     */
    private void showLoginView() {
        // Clearing the flag here makes afterTextChanged run its registration check again whenever
        // the password screen comes back.
        isVerificationLogin = false;
        agreementLayout.setVisibility(View.VISIBLE);
        verificationCodeLayout.setVisibility(View.GONE);
        obtainCodeText.setVisibility(View.GONE);
        authCodeLayout.setVisibility(View.GONE);
        authCodeImage.setVisibility(View.GONE);
        confirmPasswordLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        passwordInput.setHint(R.string.input_psw);
        registerText.setText(R.string.login);
        forgetPasswordText.setVisibility(View.VISIBLE);
        forgetPasswordText.setText(R.string.forget_password);
        // The toggle's text doubles as state: onClick compares it with the resource strings to
        // decide which screen comes next.
        loginWithCodeText.setText(mContext.getString(R.string.login_with_verification_code));
    }

    /**
     * @功  能：显示验证码登录界面
     */
    private void showVerificationLoginView() {
        agreementLayout.setVisibility(View.VISIBLE);
        verificationCodeLayout.setVisibility(View.VISIBLE);
        obtainCodeText.setVisibility(View.VISIBLE);
        authCodeLayout.setVisibility(View.VISIBLE);
        authCodeImage.setVisibility(View.VISIBLE);
        confirmPasswordLayout.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        // INVISIBLE keeps the entry's space in the layout while hiding it, and a hidden view gets
        // no taps, so reset cannot be started from the code-login screen.
        forgetPasswordText.setVisibility(View.INVISIBLE);
        registerText.setText(R.string.login);
        loginWithCodeText.setText(mContext.getString(R.string.login_with_password));
    }


    private void init(Context mContext) {
        this.mContext = mContext;
        // Metrics come from the application context rather than the dialog's context.
        this.displayMetrics = CTApplication.appContext.getResources().getDisplayMetrics();
        this.dialogWidth = displayMetrics.widthPixels - DensityUtils.dp2px(CTApplication.appContext, 1.0F);

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_login, null);

        phoneLayout = (RelativeLayout) view.findViewById(R.id.layoutInputPhone);
        phoneInput = (EditText) view.findViewById(R.id.inputPhoneNumber);
        authCodeImage = (ImageView) view.findViewById(R.id.imageAuthCode);
        authCodeLayout = (RelativeLayout) view.findViewById(R.id.layoutInputAuthCode);
        authCodeInput = (EditText) view.findViewById(R.id.inputAuthCode);
        obtainCodeText = (TextView) view.findViewById(R.id.txtObtainVerificationCode);
        verificationCodeLayout = (RelativeLayout) view.findViewById(R.id.layoutInputVerificationCode);
        verificationCodeInput = (EditText) view.findViewById(R.id.inputVerificationCode);
        passwordLayout = (RelativeLayout) view.findViewById(R.id.layoutInputPsw);
        passwordInput = (EditText) view.findViewById(R.id.inputRegisterPsw);
        confirmPasswordLayout = (RelativeLayout) view.findViewById(R.id.layoutConfirmPsw);
        confirmPasswordInput = (EditText) view.findViewById(R.id.inputConfirmPsw);
        agreementLayout = (RelativeLayout) view.findViewById(R.id.layoutAgreement);
        agreementCheckBox = (CheckBox) view.findViewById(R.id.cbAgreement);
        loginAgreementText = (TextView) view.findViewById(R.id.txtLoginAgreement);
        registerText = (TextView) view.findViewById(R.id.txtRegister);
        forgetPasswordText = (TextView) view.findViewById(R.id.txtForgetPassword);
        loginWithCodeText = (TextView) view.findViewById(R.id.txtLoginWithVerificationCode);

        // Each row uses this dialog as its click listener, so a tap anywhere on the row focuses
        // that row's field (see onClick). Phone edits also reach afterTextChanged.
        phoneLayout.setOnClickListener(this);
        verificationCodeLayout.setOnClickListener(this);
        confirmPasswordLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        registerText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        obtainCodeText.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        verificationCodeLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        confirmPasswordLayout.setOnClickListener(this);
        obtainCodeText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginWithCodeText.setOnClickListener(this);
        authCodeImage.setOnClickListener(this);
        loginAgreementText.setOnClickListener(this);

        // Direct taps on the box do nothing. It becomes tickable, and ticked, only when the
        // agreement dialog is confirmed.
        agreementCheckBox.setClickable(false);
        // The captcha image is drawn before the first show, and showLoginView then hides it
        // together with the other code rows.
        this.refreshAuthCode();
        showLoginView();
        this.setContentView(view);
        // The presenter receives this dialog as its view, so it is created after every widget
        // exists. It reads input through the getters below.
        this.presenter = new AccountPresenter(this);

        tipDialog = new TipDialog(mContext);

        // 用户同意协议后才允许勾选
        userAgreementDialog = new UserAgreementDialog(mContext)
                .loadPage("https://www.travel-app.example/protocol/passenger.html")
                .setFinishText("确定")
                .setConfirmListener(new UserAgreementDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View view) {
                        // Clickable is switched on first, so after agreeing the user can also
                        // untick the box by hand.
                        agreementCheckBox.setClickable(true);
                        agreementCheckBox.setChecked(true);
                    }
                });
    }


    private void refreshAuthCode() {

        // Each call replaces the shown image with a new bitmap from CaptchaManager. It runs at
        // start, on an image tap, after each code request and after a login.
        Bitmap bitmap = CaptchaManager.getInstance().createCaptchaBitmap();
        authCodeImage.setImageBitmap(bitmap);
    }

    /**
     * @param activity
     * @功 能：设置Activity
     */
    public void setActivity(BaseActivity activity) {
        this.baseActivity = activity;
    }

    /**
     * @param enabled true 显示登录界面，false 显示注册界面
     */
    @Override
    public void setLoginEnabled(boolean enabled) {
        // Called with false, this shows the register screen whatever screen is currently up.
        if (enabled) {
            // Only the register screen turns to login; an open reset (or code login) is kept.
            if (registerText.getText().toString().equals(mContext.getString(R.string.register))) {
                showLoginView();
            }
        } else {
            showRegisterView();
        }
    }

    /**
     * 编辑文本变化
     *
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {

        // Eleven characters is the length at which the number is checked. The check runs on every
        // edit that leaves exactly 11 characters, for example deleting a twelfth digit, and is
        // skipped in code-login mode.
        if (s.length() == 11 && !isVerificationLogin) {
            presenter.checkPhoneRegistered();
        }
    }

    /**
     * This and onTextChanged are left empty because only the final text matters.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 提示错误并取消倒计时
     *
     * @param error
     */
    @Override
    public void showSendCodeError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        // countdown is only assigned in startCodeCountdown, so this expects a code to have been
        // sent earlier.
        countdown.cancelCountdown();
    }

    @Override
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public void showInputError(String error) {
        // Input and request errors are both shown the same way, as a short toast.
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRequestError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Row taps set editText and fall through to the focus call at the end, while every other
        // branch returns early. That way editText is always assigned before it is used.
        EditText editText;
        if (v == phoneLayout) {
            editText = phoneInput;
        } else if (v == authCodeImage) {
            // Tapping the captcha image only redraws it.
            refreshAuthCode();
            return;
        } else if (v == verificationCodeLayout) {
            editText = verificationCodeInput;
        } else if (v == confirmPasswordLayout) {
            editText = confirmPasswordInput;
        } else if (v == passwordLayout) {
            editText = passwordInput;
        } else if (v == obtainCodeText) {
            // The code request goes out first and the captcha is redrawn straight after, so the
            // next request shows a new image.
            presenter.sendVerifyCode();
            refreshAuthCode();
            return;
        } else if (v == registerText) {
            String register = registerText.getText().toString();
            // The action is chosen by comparing the label with the string resources, so login,
            // reset and register must resolve to three different strings.
            if (register.equals(mContext.getString(R.string.login))) {
                // A hidden code row means password login. Without the tick, the agreement dialog
                // opens, yet loginWithPassword is still called, and the presenter can read
                // isAgreed.
                if (verificationCodeLayout.getVisibility() != View.VISIBLE) {
                    if (!agreementCheckBox.isChecked()) {
                        userAgreementDialog.show();
                    }
                    presenter.loginWithPassword();
                    return;
                } else {
                    // Code login and register both call the presenter first, then fall through to
                    // open the agreement dialog only when the box is unticked. For example,
                    // tapping Register with the box clear calls register() and then shows the
                    // dialog.
                    presenter.loginWithCode();
                    if (agreementCheckBox.isChecked()) return;
                }
            } else if (register.equals(mContext.getString(R.string.reset))) {
                // Reset never opens the agreement dialog.
                presenter.resetPassword();
                return;
            } else if (register.equals(mContext.getString(R.string.register))) {
                presenter.register();
                if (agreementCheckBox.isChecked()) return;
            } else {
                return;
            }
            userAgreementDialog.show();
            return;
        } else if (v == forgetPasswordText) {
            String forget = forgetPasswordText.getText().toString();
            if (forget.equals(mContext.getString(R.string.forget_password))) {
                // showRegisterView writes the Register label, so the Reset label has to be set
                // after it to take effect.
                showRegisterView();
                registerText.setText(R.string.reset);
            } else {
                showLoginView();
            }
            return;
        } else if (v == loginWithCodeText) { // 在验证码登录与密码登录之间切换
            String loginCode = loginWithCodeText.getText().toString();
            if (loginCode.equals(mContext.getString(R.string.login_with_verification_code))) {
                isVerificationLogin = true;
                showVerificationLoginView();
            } else {
                isVerificationLogin = false;
                showLoginView();
            }
            return;
        } else if (v == loginAgreementText) {
            userAgreementDialog.show();
            return;
        } else {
            return;
        }
        // Reached only from a tap on one of the four input rows.
        editText.requestFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void showDialog() {
        // The screen is reset on every show, so a dialog closed while on register or code login
        // reopens on password login.
        showLoginView();
        show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width and height are applied after show(). The 30-pixel side padding is in raw pixels,
        // so how wide it looks depends on screen density.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(30, 0, 30, 0);
        getWindow().setAttributes(params);

    }

    @Override
    public void onLoginSuccess() {
        // The tick is cleared and every field emptied before listeners hear of the login. The next
        // login therefore needs the agreement again.
        agreementCheckBox.setChecked(false);
        phoneInput.setText("");
        passwordInput.setText("");
        verificationCodeInput.setText("");
        confirmPasswordInput.setText("");
        authCodeInput.setText("");
        this.refreshAuthCode();
        showLoginView();
        // The login event goes out before this dialog is dismissed and the tip dialog appears.
        EventBroadcaster.broadcastLoginSuccess();
        dismiss();
        // The check keeps the tip dialog from being shown a second time while it is already up.
        if (!tipDialog.isShowing()){
            tipDialog.show();
        }
    }

    @Override
    public void startCodeCountdown() {
        // Each call builds a new countdown on the obtain-code text with a white colour string and
        // replaces the object the field held before.
        countdown = new VerificationCodeCountdown(obtainCodeText, "#ffffff");
        countdown.startCountdown();
    }

    @Override
    public String getPhone() {
        return phoneInput.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        return confirmPasswordInput.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return verificationCodeInput.getText().toString();
    }

    @Override
    public String getCaptcha() {
        return authCodeInput.getText().toString();
    }

    @Override
    public double getLongitude() {
        // Longitude and latitude are read from AppPrefs at call time, not kept in the dialog.
        return AppPrefs.getLongitude();
    }

    @Override
    public double getLatitude() {
        return AppPrefs.getLatitude();
    }

    @Override
    public Boolean isAgreed() {
        // Boxed from the checkbox's primitive state, so the result is never null.
        return agreementCheckBox.isChecked();
    }


}
