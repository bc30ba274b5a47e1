/*
 * Runs a two-card sign-in dialog: a login card and a register card sit stacked in one padded
 * frame, and a tap on the rear card's cover animates the two cards into swapped places. The dialog
 * is the view for LoginAndRegisterPresenter. It forwards button taps to the presenter as requests
 * and answers the presenter's getters from whichever card inputMode marks as the front one.
 * inputMode starts at MODE_LOGIN and flips only when a swap animation finishes. The dialog keeps
 * the verification codes the presenter saves, one per card, and the front card's code button runs
 * a 60-second countdown.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.mvp.LoginAndRegisterPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpLoginAndRegister;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.base.ToastHandler;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.utils.DeviceInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RegisterAndLoginAndRegisterDialog extends Dialog implements View.OnClickListener, ImpLoginAndRegister {
    /**
     * Marks which card is in front; the getters, the error prefixes and the countdown target all
     * branch on it.
     */
    public enum INPUT_MODE {
        MODE_REGISTER,
        MODE_LOGIN
    }

    /**
     * 30dp converted to pixels; it is the frame padding on every side and, doubled, the top offset
     * a card moves to when it comes forward.
     */
    private int dialogPadding;

    private FrameLayout rootLayout;

    private RelativeLayout loginLayout;
    private TextView loginText;
    private View loginCover;
    private RelativeLayout loginPhoneLayout;
    private EditText loginPhoneInput;
    private TextView loginObtainCodeText;
    private RelativeLayout loginPswOrCodeLayout;
    private EditText loginPswInput;
    private TextView changeLoginModeText;
    private TextView forgetPasswordText;

    private RelativeLayout registerLayout;
    private TextView registerText;
    private View registerCover;
    private RelativeLayout registerPhoneLayout;
    private EditText registerPhoneInput;
    private TextView registerObtainCodeText;
    private RelativeLayout registerCodeLayout;
    private EditText verificationCodeInput;
    private RelativeLayout registerPswLayout;
    private EditText registerPswInput;
    private RelativeLayout confirmPswLayout;
    private EditText confirmPswInput;

    /**
     * Codes handed over by saveVerifyCode, one per card, so a code saved for one card never
     * overwrites the other card's code.
     */
    private String savedLoginText;
    private String savedRegisterText;

    /**
     * Set once in init() from the toggle's initial text, then flipped in onClick; the presenter
     * reads it through getLoginMode.
     */
    private LOGIN_MODE loginMode;
    private INPUT_MODE inputMode = INPUT_MODE.MODE_LOGIN;
    /**
     * Scale of the rear card after it shrinks behind the front one.
     */
    private float cardScale = 0.92f;

    private LoginAndRegisterPresenter presenter;

    /**
     * Non-null only when the context is a BaseActivity; startCodeCountdown does nothing without
     * it.
     */
    private BaseActivity activity;
    private Context mContext;
    private ToastHandler toastHandler;

    public RegisterAndLoginAndRegisterDialog(@NonNull Context context) {
        super(context, R.style.DefaultDialogTheme);
        init(context);
    }

    /**
     * Lookups are scoped to loginLayout and not rootLayout because the register card reuses the
     * same IDs for its phone row, phone field and code button; a root-level lookup could return
     * the other card's view.
     */
    private void bindLoginViews() {
        loginLayout = (RelativeLayout) rootLayout.findViewById(R.id.layoutLogin);
        loginText = (TextView) loginLayout.findViewById(R.id.txtLogin);
        loginCover = loginLayout.findViewById(R.id.coverLogin);
        loginObtainCodeText = (TextView) loginLayout.findViewById(R.id.txtObtainVerificationCode);
        loginPhoneLayout = (RelativeLayout) loginLayout.findViewById(R.id.layoutInputPhone);
        loginPhoneInput = (EditText) loginLayout.findViewById(R.id.inputPhoneNumber);
        loginPswOrCodeLayout = (RelativeLayout) loginLayout.findViewById(R.id.layoutInputPswOrCode);
        loginPswInput = (EditText) loginLayout.findViewById(R.id.inputPsw);
        changeLoginModeText = (TextView) loginLayout.findViewById(R.id.txtChangeLoginMode);
        forgetPasswordText = (TextView) loginLayout.findViewById(R.id.txtForgetPassword);

        loginObtainCodeText.setOnClickListener(this);
        loginPhoneLayout.setOnClickListener(this);
        loginPswOrCodeLayout.setOnClickListener(this);
        changeLoginModeText.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        // A listener makes the card itself clickable, so taps on its blank area stop at the card;
        // onClick falls to its last branch and returns without action.
        loginLayout.setOnClickListener(this);
        loginCover.setOnClickListener(this);
        loginText.setOnClickListener(this);
    }

    /**
     * Scoped to registerLayout for the same reason as the login card, since the IDs are shared.
     */
    private void bindRegisterViews() {
        registerLayout = (RelativeLayout) rootLayout.findViewById(R.id.layoutRegister);
        registerText = (TextView) registerLayout.findViewById(R.id.txtRegister);
        registerCover = registerLayout.findViewById(R.id.coverRegister);
        registerObtainCodeText = (TextView) registerLayout.findViewById(R.id.txtObtainVerificationCode);
        registerPhoneLayout = (RelativeLayout) registerLayout.findViewById(R.id.layoutInputPhone);
        registerCodeLayout = (RelativeLayout) registerLayout.findViewById(R.id.layoutInputVerificationCode);
        registerPhoneInput = (EditText) registerLayout.findViewById(R.id.inputPhoneNumber);
        verificationCodeInput = (EditText) registerLayout.findViewById(R.id.inputVerificationCode);
        registerPswLayout = (RelativeLayout) registerLayout.findViewById(R.id.layoutInputPsw);
        confirmPswLayout = (RelativeLayout) registerLayout.findViewById(R.id.layoutConfirmPsw);
        registerPswInput = (EditText) registerLayout.findViewById(R.id.inputRegisterPsw);
        confirmPswInput = (EditText) registerLayout.findViewById(R.id.inputConfirmPsw);

        registerObtainCodeText.setOnClickListener(this);
        registerPhoneLayout.setOnClickListener(this);
        registerCodeLayout.setOnClickListener(this);
        registerPswLayout.setOnClickListener(this);
        confirmPswLayout.setOnClickListener(this);
        registerLayout.setOnClickListener(this);
        registerCover.setOnClickListener(this);
        registerText.setOnClickListener(this);
    }

    /**
     * Swaps the cards. The rear card grows to full size and rises over 300 ms with an overshoot.
     * Its translation is minus its top plus 2 × dialogPadding: with a 90-pixel padding and a card
     * top of 400, that is −400 + 180 = −220, which leaves it 180 pixels from the frame's top. At
     * the same time the front card shrinks to cardScale over 200 ms and slides down by the gap
     * between the frame's bottom and its own bottom.
     */
    private void switchMode() {
        final View onFocus = inputMode == INPUT_MODE.MODE_LOGIN ? loginLayout : registerLayout;
        // lostFocus is the card currently behind, the one about to come forward.
        final View lostFocus = onFocus == loginLayout ? registerLayout : loginLayout;

        //1. 放大并且上移
        ViewCompat.animate(lostFocus)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationY(-lostFocus.getTop() + dialogPadding * 2)
                .withLayer()
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // The card is raised in z-order as soon as it starts moving, so it draws
                        // over the shrinking card. Hiding its cover lets taps reach its fields
                        // again.
                        view.bringToFront();
                        if (view == loginLayout) {
                            loginCover.setVisibility(View.GONE);
                        } else if (view == registerLayout) {
                            registerCover.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // inputMode flips only here, after the 300 ms growth. During the animation
                        // the getters still read the old card. Focus then moves to the new front
                        // card's phone field, and the keyboard opens.
                        EditText input;
                        if (inputMode == INPUT_MODE.MODE_REGISTER) {
                            inputMode = INPUT_MODE.MODE_LOGIN;
                            input = loginPhoneInput;
                        } else {
                            inputMode = INPUT_MODE.MODE_REGISTER;
                            input = registerPhoneInput;
                        }
                        input.requestFocus();
                        DeviceInfo.showKeyboard(mContext);
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();

        //2. 缩小
        ViewCompat.animate(onFocus)
                .scaleX(cardScale)
                .scaleY(cardScale)
                .translationY(rootLayout.getBottom() - onFocus.getBottom())
                .withLayer()
                .setDuration(200)
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        // Showing the cover on the card sent back turns that whole card into one
                        // tap target that calls switchMode; the taps no longer reach its fields.
                        if (view == loginLayout) {
                            loginCover.setVisibility(View.VISIBLE);
                        } else if (view == registerLayout) {
                            registerCover.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(View view) {

                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                })
                .start();
    }

    /**
     * Must run after bindLoginViews because it reads the toggle's text. If the toggle offers code
     * login, the card is in password mode now; otherwise it is in code mode. It then creates the
     * presenter with this dialog as its view.
     */
    private void init() {
        loginMode = changeLoginModeText.getText().toString()
                .equals(mContext.getString(R.string.login_with_verification_code))
                ? LOGIN_MODE.WITH_PSW
                : LOGIN_MODE.WITH_CODE;
        presenter = new LoginAndRegisterPresenter(this);
    }

    /**
     * The context must be an Activity because it is cast for ToastHandler; any other context
     * throws ClassCastException. Views are bound before init() because init() reads them.
     */
    private void init(Context context) {
        mContext = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        toastHandler = new ToastHandler((Activity) mContext);
        dialogPadding = DensityUtils.dp2px(context, 30.0f);

        rootLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.dialog_register_login, null);
        rootLayout.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);

        setContentView(rootLayout);

        // Stretches the window to AppConfig.screenWidth; taps outside the dialog do not close it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = AppConfig.screenWidth;
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(false);

        bindLoginViews();
        bindRegisterViews();

        init();
    }

    @Override
    public void showInputError(INPUT_MODE inputMode, int index) {
        String prefix = inputMode == INPUT_MODE.MODE_LOGIN ? "登录失败：" : "注册失败：";
        switch (index) {
            case 0:
                toastHandler.showMessage(prefix + "请输入正确的手机号！");
                break;
            case 1:
                toastHandler.showMessage(prefix + "请输入6~16位密码！");
                break;
            case 2:
                toastHandler.showMessage(prefix + "请确认您两次输入的密码一致！");
                break;
            case 3:
                toastHandler.showMessage(prefix + "请输入正确的验证码！");
                break;
        }
    }

    @Override
    public void saveVerifyCode(INPUT_MODE inputMode, String verifyCode) {
        // Stored under the mode passed in; getSavedVerifyCode later reads it by the current
        // inputMode.
        if (inputMode == INPUT_MODE.MODE_LOGIN) {
            savedLoginText = verifyCode;
        } else {
            savedRegisterText = verifyCode;
        }
    }

    @Override
    public void showVerifyCodeError(INPUT_MODE inputMode, String errorMessage) {
        toastHandler.showMessage((inputMode == INPUT_MODE.MODE_LOGIN ? "登录失败：" : "注册失败：") + errorMessage);
    }

    @Override
    public void showLoginError(String errorMessage) {
        toastHandler.showMessage(errorMessage);
    }

    @Override
    public void showRegisterError(String errorMessage) {
        toastHandler.showMessage(errorMessage);
    }

    @Override
    public void onClick(View v) {
        if (v == loginCover || v == registerCover) {
            switchMode();
        } else if (v == changeLoginModeText) {
            // The shared field is cleared so a typed password does not carry into code mode, or a
            // code into password mode.
            loginPswInput.setText("");
            // Password to code: numeric input, a 4-character limit, the code button shown and the
            // forgot-password text hidden. The else branch reverses this with input type 129 and a
            // 16-character limit.
            if (loginMode == LOGIN_MODE.WITH_PSW) {
                loginMode = LOGIN_MODE.WITH_CODE;
                loginObtainCodeText.setVisibility(View.VISIBLE);
                loginPswInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginPswInput.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(4)
                });
                loginPswInput.setHint(R.string.input_verification_code);
                changeLoginModeText.setText(R.string.login_with_password);
                forgetPasswordText.setVisibility(View.GONE);
            } else {
                loginMode = LOGIN_MODE.WITH_PSW;
                loginObtainCodeText.setVisibility(View.GONE);
                loginPswInput.setInputType(129);
                loginPswInput.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(16)
                });
                loginPswInput.setHint(R.string.input_psw);
                changeLoginModeText.setText(R.string.login_with_verification_code);
                forgetPasswordText.setVisibility(View.VISIBLE);
            }
        } else {
            EditText inputToFocus;
            if (v == loginPhoneLayout) {
                inputToFocus = loginPhoneInput;
            } else if (v == loginPswOrCodeLayout) {
                inputToFocus = loginPswInput;
            } else if (v == registerPhoneLayout) {
                inputToFocus = registerPhoneInput;
            } else if (v == registerCodeLayout) {
                inputToFocus = verificationCodeInput;
            } else if (v == registerPswLayout) {
                inputToFocus = registerPswInput;
            } else if (v == confirmPswLayout) {
                inputToFocus = confirmPswInput;
            } else {
                // Both code buttons make the same presenter call; startCodeCountdown later picks
                // which button counts down from inputMode.
                if (v == loginObtainCodeText || v == registerObtainCodeText) {
                    presenter.requestVerifyCode();
                } else if (v == loginText) {
                    presenter.submitLogin();
                } else if (v == registerText) {
                    presenter.submitRegister();
                }
                return;
            }
            inputToFocus.requestFocus();
        }
    }

    @Override
    public void startCodeCountdown() {
        // Runs only for a dialog built from a BaseActivity, and the stream is bound to that
        // activity's lifecycle. Tick n maps to 60 − n, and take(61) stops after n = 60. The label
        // reads 60s, 59s … 0s, one step per second from the moment the countdown starts, and then
        // the stream completes.
        if (activity != null) {
            // The target button is fixed at the start, so a card swap mid-countdown leaves the
            // original button counting.
            final TextView codeTextView = inputMode == INPUT_MODE.MODE_LOGIN
                    ? loginObtainCodeText
                    : registerObtainCodeText;
            // 60 秒倒计时
            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<Long, Integer>() {
                        @Override
                        public Integer apply(Long aLong) {
                            return 60 - aLong.intValue();
                        }
                    })
                    .take(61L)
                    .compose(activity.<Integer>bindToLifecycle())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The button stays unclickable until onComplete re-enables it.
                            codeTextView.setClickable(false);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            // The label is not updated while the dialog is hidden; onComplete
                            // still resets it.
                            if (isShowing()) {
                                codeTextView.setText(String.format(Locale.CHINA, "%ds", integer));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                        }

                        @Override
                        public void onComplete() {
                            codeTextView.setText(R.string.recapture);
                            codeTextView.setClickable(true);
                        }
                    });
        }
    }

    @Override
    public String getPhone() {
        // Reads from the front card.
        return (inputMode == INPUT_MODE.MODE_LOGIN
                ? loginPhoneInput
                : registerPhoneInput)
                .getText().toString();
    }

    @Override
    public String getPassword() {
        return (inputMode == INPUT_MODE.MODE_LOGIN
                ? loginPswInput
                : registerPswInput)
                .getText().toString();
    }

    @Override
    public String getConfirmPassword() {
        // Always read from the register card, whatever the mode.
        return confirmPswInput.getText().toString();
    }

    @Override
    public double getLongitude() {
        return AppPrefs.getLongitude();
    }

    @Override
    public double getLatitude() {
        return AppPrefs.getLatitude();
    }

    @Override
    public String getTypedVerifyCode() {
        // In login mode the code comes from the shared password/code field, which code login
        // reuses; in register mode it comes from the register card's own code field.
        return (inputMode == INPUT_MODE.MODE_LOGIN
                ? loginPswInput
                : verificationCodeInput)
                .getText().toString();
    }

    @Override
    public String getSavedVerifyCode() {
        // Returns the code saved for the front card, or null if none has been saved for it.
        return inputMode == INPUT_MODE.MODE_LOGIN
                ? savedLoginText : savedRegisterText;
    }

    @Override
    public LOGIN_MODE getLoginMode() {
        return loginMode;
    }

    @Override
    public INPUT_MODE getInputMode() {
        return inputMode;
    }

    @Override
    public void onLoginSuccess() {
        // The dialog is dismissed before the broadcast; register success also sends the register
        // event.
        dismiss();
        EventBroadcaster.broadcastLocationSuccess();
    }

    @Override
    public void onRegisterSuccess() {
        dismiss();
        EventBroadcaster.broadcastLocationSuccess();
        EventBroadcaster.broadcastRegister();
    }
}
