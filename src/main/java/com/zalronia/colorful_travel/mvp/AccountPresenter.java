/*
 * Drives the phone-and-password account screen. Each public method reads its inputs from the
 * ImpPasswordLogin view, rejects bad input locally through showInputError, then calls PassengerApi
 * and reports the outcome back to the view. Phone numbers and passwords go through
 * PassThroughUtils.passThrough before they are sent, while SMS codes go as typed. Password login,
 * code login, registration and password reset all route their HttpResponse into handleLoginResult,
 * which parses an MUser, stores it in UserSession and then tells the view that login succeeded.
 * Nothing is kept between calls; every method re-reads the view at call time.
 */
package com.zalronia.colorful_travel.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpPasswordLogin;
import com.zalronia.colorful_travel.utils.CaptchaManager;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 密码登录
 */

public class AccountPresenter extends BasePresenter<ImpPasswordLogin> {
    public AccountPresenter(ImpPasswordLogin view) {
        super(view);
    }

    /**
     * 处理注册、重置密码、绑定手机号的返回数据
     *
     * @param response 返回数据实体
     */
    private void handleLoginResult(HttpResponse response) {
        // A failed reply shows the server's own message, and only a successful reply is parsed.
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            // Gson parses the data JSON string into MUser. A null result takes the generic
            // server-error branch instead of logging in.
            MUser user = gson.fromJson(response.getDataJsonStr(), MUser.class);
            if (user != null) {
                // The user is saved before onLoginSuccess, so the view's success handling can
                // already read the session.
                UserSession.saveUserInfo(user);
                view.onLoginSuccess();
            } else {
                view.showRequestError("服务器开小差了，请稍候重试！");
            }
        } else {
            view.showRequestError(response.getMsg());
        }
    }

    /**
     * 校验注册的输入信息
     *
     * @return 是否全部输入项都合法
     */
    private boolean checkRegisterInput() {
        // Checks run in a fixed order and stop at the first failure, so the user sees one message
        // at a time. The phone check is on length only: a 10-digit entry fails, and any 11
        // characters pass.
        if (view.getPhone() == null || view.getPhone().length() != 11) {
            view.showInputError("请输入有效的11手机号！");
            return false;
        }
        if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showInputError("请输入包含大小写字母和数字的组合，可以使用特殊字符，长度在8-16之间！");
            return false;
        }
        // getPassword cannot be null here because the previous check returned on null.
        if (view.getConfirmPassword() == null
                || !view.getPassword().equals(view.getConfirmPassword())) {
            view.showInputError("请确认您两次输入的密码一致！");
            return false;
        }
        // TextUtils.isEmpty rejects both a null code and an empty one.
        if (TextUtils.isEmpty(view.getVerifyCode())) {
            view.showInputError("请输入正确的手机验证码！");
            return false;
        }
        if (!view.isAgreed()) {
            view.showInputError("请先勾选同意使用协议！");
            return false;
        }
        // register and resetPassword proceed only when every check above passes.
        return true;
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        if (view.getPhone() == null || view.getPhone().length() != 11) {
            view.showInputError("请输入有效的11手机号！");
            return;
        }
        // The graphic captcha is compared case-insensitively with CaptchaManager's current code,
        // so "aB3d" matches "AB3D". The SMS request is sent only on a match.
        String deviceId = view.getCaptcha();
        if (deviceId == null || !deviceId.toLowerCase().equals(CaptchaManager.getInstance().getCode().toLowerCase())) {
            view.showInputError("请输入正确的验证码！");
            return;
        }
        PassengerApi passengerApi = createApi(PassengerApi.class);
        String phone = PassThroughUtils.passThrough(view.getPhone());
        Observable<HttpResponse<String>> observable = passengerApi.getVerifyCode(phone);
        // The observer is a raw Observer, so onNext receives Object and casts it to HttpResponse.
        observe(observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // The countdown starts on subscription, before any server reply, so it runs even
                // if the request later fails.
                view.startCodeCountdown();
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("------->onError");
                view.showSendCodeError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            // setSessionToken("") runs whether or not the reply succeeded; success only adds a
            // log line.
            public void handleResponse(HttpResponse response) {
                if (response.isSuccessful()) {
                    LogUtils.e("------->suc");
                }
                view.setSessionToken("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 密码登录
     */
    public void loginWithPassword() {
        // Password login applies the same phone, password and agreement checks as registration. It
        // does not check a confirm password or a code.
        if (view.getPhone() == null || view.getPhone().length() != 11) {
            view.showInputError("请输入有效的11手机号！");
            return;
        }
        if (view.getPassword() == null || !StringFormatUtils.isValidPassword(view.getPassword())) {
            view.showInputError("请输入包含大小写字母和数字的组合，可以使用特殊字符，长度在8-16之间！");
            return;
        }
        if (!view.isAgreed()) {
            view.showInputError("请先勾选同意使用协议！");
            return;
        }
        PassengerApi passengerApi = createApi(PassengerApi.class);
        String password = view.getPassword();
        password = PassThroughUtils.passThrough(password);
        // Latitude and longitude come straight from the view and are not passed through
        // passThrough.
        Observable<HttpResponse> observable = passengerApi.loginPassenger(PassThroughUtils.passThrough(view.getPhone()),
                password, view.getLatitude(), view.getLongitude());
        observe(observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showRequestError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            @Override
            public void onComplete() {

            }

            public void handleResponse(HttpResponse response) {
                handleLoginResult(response);

            }
        });
    }

    /**
     * 检测手机号是否已注册
     */
    public void checkPhoneRegistered() {
        // There is no local check here, so the phone is sent even if it is empty or not 11 digits
        // long.
        PassengerApi passengerApi = createApi(PassengerApi.class);
        String phone = PassThroughUtils.passThrough(view.getPhone());
        Observable<HttpResponse<String>> observable = passengerApi.checkPassengerPhone(phone);
        // observeHttp hands this observer the String payload rather than the HttpResponse.
        observeHttp(observable).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // An error enables login, and a delivered payload disables it. The button state
                // therefore depends on which callback fires, not on the payload's content.
                view.setLoginEnabled(true);
            }

            @Override
            public void onNext(String o) {
                handleResult(o);
            }

            public void handleResult(String response) {
                view.setLoginEnabled(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 注册
     */
    public void register() {
        // register and resetPassword share checkRegisterInput, so both need a matching confirm
        // password, a code and agreement.
        if (!checkRegisterInput()) return;
        PassengerApi passengerApi = createApi(PassengerApi.class);
        Observable<HttpResponse> observable = passengerApi.registerPassenger(PassThroughUtils.passThrough(view.getPhone()),
                PassThroughUtils.passThrough(view.getPassword()), view.getVerifyCode());

        observe(observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showRequestError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                handleLoginResult(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword() {
        // The request has the same shape as register but targets resetPassword. A successful reply
        // also logs the user in through handleLoginResult.
        if (!checkRegisterInput()) return;
        PassengerApi passengerApi = createApi(PassengerApi.class);
        Observable<HttpResponse> observable = passengerApi.resetPassword(PassThroughUtils.passThrough(view.getPhone()),
                PassThroughUtils.passThrough(view.getPassword()), view.getVerifyCode());

        observe(observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showRequestError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                handleLoginResult(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 手机验证码登录
     */
    public void loginWithCode() {
        // Code login skips the password rules and the graphic captcha. It checks only phone
        // length, a non-empty code and agreement.
        if (view.getPhone() == null || view.getPhone().length() != 11) {
            view.showInputError("请输入有效的11手机号！");
            return;
        }

        if (TextUtils.isEmpty(view.getVerifyCode())) {
            view.showInputError("请输入正确的手机验证码！");
            return;
        }
        if (!view.isAgreed()) {
            view.showInputError("请先勾选同意使用协议！");
            return;
        }
        PassengerApi passengerApi = createApi(PassengerApi.class);
        Observable<HttpResponse> observable = passengerApi.passengerLoginByCode(PassThroughUtils.passThrough(view.getPhone()), view.getVerifyCode());

        observe(observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showRequestError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                handleLoginResult(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
