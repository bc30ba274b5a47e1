/*
 * Runs a two-step account deletion. sendVerifyCode asks the server for a code for the passenger's
 * phone, and deleteAccount sends that code back with the token and passenger id to delete the
 * user. Both steps use the plain observe helper rather than observeHttp and receive a raw
 * HttpResponse. deleteAccount needs the code the user typed after the first step, so the calls
 * must come in that order. Failures are logged first and then reach the view as text from
 * ErrorHelper.getErrorMessage.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.mvp.imp.ImpEditProfile;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VerifyCodePresenter extends BasePresenter<ImpEditProfile> {

    public VerifyCodePresenter(ImpEditProfile view) {
        super(view);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        // Both requests pass view.getPassengerPhone() through PassThroughUtils.passThrough, so the
        // code is requested and checked for the same value.
        observe(createApi(PassengerApi.class)
                .getVerifyCodeForDeleteUser(PassThroughUtils.passThrough(view.getPassengerPhone())))
                .subscribe(new Observer<HttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The countdown starts as soon as the request starts, before any result
                        // arrives.
                        view.startCodeCountdown();
                    }

                    @Override
                    public void onNext(HttpResponse response) {
                        // A successful response only adds a log line. view.onVerifyCodeSent() runs
                        // for every emitted response, whether successful or not.
                        if (response.isSuccessful()){
                            LogUtils.e("------->suc");
                        }
                        view.onVerifyCodeSent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged before its message text is handed to the view.
                        LogUtils.e("------->onError");
                        view.showSendCodeError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 解绑时验证手机
     */
    public void deleteAccount() {
        // The check uses equals on the returned value, so getVerifyCode() has to return a non-null
        // string here. An empty code stops with a prompt to enter it, and no request is sent.
        if (view.getVerifyCode().equals("")) {
            view.showError("请先输入手机验证码");
            return;
        }
        // The phone goes through the same passThrough call used when sending the code, and the
        // token and passenger id identify the account to delete.
        observe(createApi(PassengerApi.class)
                .deleteUserInfo(view.getToken(), view.getPassengerId(), PassThroughUtils
                        .passThrough(view.getPassengerPhone()), view.getVerifyCode()))
                .subscribe(new Observer<HttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResponse response) {
                        if (response.isSuccessful()){
                            LogUtils.e("------->suc");
                        }
                        // As with sending, view.onAccountDeleted() runs whatever isSuccessful()
                        // returns.
                        view.onAccountDeleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("------->onError");
                        // Deletion failures go to showDeleteError, which is kept apart from
                        // showSendCodeError used by the sending step.
                        view.showDeleteError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
