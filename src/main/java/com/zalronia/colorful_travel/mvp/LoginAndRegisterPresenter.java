/*
 * Validates the login and registration form fields read from the view, sends the accepted values
 * through PassengerApi, and reports results back to the view. Each public method checks its inputs
 * in a fixed order and returns at the first failure with showInputError(mode, index); only when
 * every check passes does it subscribe to an API observable. Registration and password login both
 * parse the response data into an MUser with Gson, store it through UserSession, and then notify
 * the view. requestVerifyCode hands the server's code to view.saveVerifyCode, and submitRegister
 * checks the typed code against view.getSavedVerifyCode.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpLoginAndRegister;
import com.zalronia.colorful_travel.ui.widget.dialog.RegisterAndLoginAndRegisterDialog;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

//注册、登录presenter
public class LoginAndRegisterPresenter extends BasePresenter<ImpLoginAndRegister> {
    /**
     * The view is handed to BasePresenter, and every method here reads it back through the
     * inherited view field.
     */
    public LoginAndRegisterPresenter(ImpLoginAndRegister view) {
        super(view);
    }

    //提交注册
    public void submitRegister()
    {
        //检验手机号码的合法性
        if(view.getPhone()==null||view.getPhone().length()!=11)
        {
            // Checks run in field order and stop at the first failure. The index marks the field:
            // 0 phone, 1 password, 2 confirm password, 3 code. The phone must be exactly 11
            // characters, untrimmed, with no digit check.
            view.showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_REGISTER,0);
            return;
        }
        //检验密码的合法性
        if(view.getPassword()==null||view.getPassword().trim().length()< 6||view.getPassword().trim().length()>16)
        {
            // The length is measured after trimming and must be 6 to 16 inclusive, but the
            // untrimmed value is what gets sent. For example, "  abc123  " trims to 6 characters
            // and passes, and the spaces still go to the server.
            view.showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_REGISTER,1);
            return;
        }
        //检验确认密码的合法性
        if(view.getConfirmPassword()==null||view.getConfirmPassword().trim().length()< 6||view.getConfirmPassword().trim().length()>16
                ||!view.getPassword().equals(view.getConfirmPassword()))
        {
            // The equality test compares the untrimmed strings. So "abc123" and "abc123 " both
            // pass the length check but fail here with index 2.
            view.showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_REGISTER,2);
            return;
        }
        //检测验证码的合法性
        if(view.getTypedVerifyCode()==null||!view.getTypedVerifyCode().equals(view.getSavedVerifyCode()))
        {
            // The getTypedVerifyCode value must equal getSavedVerifyCode. It is then sent
            // unmodified as the third register argument.
            view.showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_REGISTER,3);
            return;
        }
        // observe emits the whole HttpResponse wrapper, so the user data has to be parsed by hand
        // in handleRegisterResponse. Phone and password go through PassThroughUtils.passThrough,
        // while the code is sent as typed.
        observe(
                createApi(PassengerApi.class).registerPassenger(PassThroughUtils.passThrough(view.getPhone()),
                        PassThroughUtils.passThrough(view.getPassword()),
                        view.getTypedVerifyCode()))
                .subscribe(new io.reactivex.Observer<HttpResponse>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorHelper turns the stream error into display text, and no user is
                        // saved on this path.
                        view.showRegisterError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onNext(HttpResponse respData) {
                        handleRegisterResponse(respData);
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable b) {

                    }

                    //注册回调
                    public void handleRegisterResponse(HttpResponse httpResponse) {
                        com.google.gson.Gson gson=new com.google.gson.Gson();
                        // Gson returns null when the data string is null or empty, which routes to
                        // the fixed server-error message below.
                        MUser userInfo=gson.fromJson(httpResponse.getDataJsonStr(),MUser.class);
                        // Success needs a parsed user. Only then is the user stored and the dialog
                        // switched to login mode.
                        if(userInfo!=null)
                        {
                            UserSession.saveUserInfo(userInfo);//将注册信息保存至本地
                            view.onRegisterSuccess();
                        }else
                        {
                            // This fixed message covers every response whose data did not yield a
                            // user object.
                            view.showRegisterError("服务器异常，请稍候再次尝试！");
                        }

                    }
                });
    }

    //获取验证码（登录和注册）
    public void requestVerifyCode() {
        //1.验证手机号码的合法性
        //2.调用服务器接口获取验证码
        //3.展示发送验证码到指定手机
        RegisterAndLoginAndRegisterDialog.INPUT_MODE currentMode = view.getInputMode();
        // currentMode is read once before the request. The anonymous observer captures it, so the
        // phone error, saveVerifyCode and showVerifyCodeError all use the mode that was active
        // when the code was requested, even if the dialog switches mode meanwhile.
        if(view.getPhone()==null||view.getPhone().length()!=11)
        {
            if(currentMode==RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_LOGIN)
            view.showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_LOGIN,0);
            else
                view.showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_REGISTER,0);
            return;
        }
        // observeHttp emits the response data already typed as String, unlike observe in
        // submitRegister. The String is the code passed to handleVerifyCode.
        observeHttp(
                createApi(PassengerApi.class).getVerifyCode(PassThroughUtils.passThrough(view.getPhone()))).subscribe(new io.reactivex.Observer<String>() {

            //获取验证码
            @Override
            public void onNext(String value) {
                handleVerifyCode(value);
            }

            public void handleVerifyCode(String value) {
                // The code is stored per mode, so a login code and a register code are kept apart
                // by the view.
                view.saveVerifyCode(currentMode, value);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable b) {
                // The phone was already passed to getVerifyCode, so starting the countdown here
                // does not change the request.
                view.startCodeCountdown();//在发送验证码时开始倒计时
            }

            @Override
            public void onError(Throwable e) {
                // The error message is tagged with the captured mode so it is reported against the
                // form that asked for the code.
                view.showVerifyCodeError(currentMode, ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //提交登录
    public void submitLogin() {
        //1.验证手机号码的合法性
        //2.验证密码的合法性（或验证码的合法性）
        //3.提交服务器+处理结果

        if (view.getPhone() == null || view.getPhone().length() != 11) {
            // Login uses the same field indexes as registration (0 phone, 1 password) but tags
            // them with MODE_LOGIN.
            view.showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_LOGIN, 0);
            return;
        }
        if (view.getLoginMode() == ImpLoginAndRegister.LOGIN_MODE.WITH_PSW) {
            // The same trimmed 6–16 length rule as registration applies, and the untrimmed
            // password is the one sent.
            if (view.getPassword() == null || view.getPassword().trim().length() < 6
                    || view.getPassword().trim().length() > 16) {
                view.showInputError(RegisterAndLoginAndRegisterDialog.INPUT_MODE.MODE_LOGIN, 1);
                return;
            }
            // Unlike the silent re-login, this sends getLatitude/getLongitude (not the getStart*
            // variants), latitude first.
            observe(
                    createApi(PassengerApi.class).loginPassenger(PassThroughUtils.passThrough(view.getPhone()),
                            PassThroughUtils.passThrough(view.getPassword()),view.getLatitude(),
                            view.getLongitude()))
            .subscribe(new io.reactivex.Observer<HttpResponse>() {
                @Override
                public void onSubscribe(io.reactivex.disposables.Disposable b) {

                }

                @Override
                public void onError(Throwable e) {
                    // On a stream error nothing is stored and the view only gets the message text.
                    view.showLoginError(ErrorHelper.getErrorMessage(e));
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(HttpResponse respData) {
                    handleLoginResponse(respData);
                }

                public void handleLoginResponse(HttpResponse httpResponse) {
                    com.google.gson.Gson gson=new com.google.gson.Gson();
                    // A null or empty data string parses to null and falls through to the fixed
                    // error message.
                    MUser userInfo=gson.fromJson(httpResponse.getDataJsonStr(),MUser.class);
                    // Same success rule as registration. On success the user is stored and
                    // view.onLoginSuccess is called.
                    if(userInfo!=null)
                    {
                        UserSession.saveUserInfo(userInfo);//将注册信息保存至本地
                        view.onLoginSuccess();
                    }else
                    {
                        view.showLoginError("服务器异常，请稍候再次尝试！");
                    }
                }
            });
        }


    }
}
