/*
 * Sends an SMS code to the view's phone number and logs in with the code the user enters. When a
 * code is sent, the reply gives the view a token and a message. A login reply is saved through
 * AppFlowManager.saveLogin before onLoginSuccess. Failures of either request reach the view
 * through onVerifyFailed.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.manager.AppFlowManager;
import com.zalronia.colorful_travel.mvp.imp.ObtainView;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 短信验证码: 发送, 验证码登录
 */
public class ObtainPresenter extends BasePresenter<ObtainView> {

    public ObtainPresenter(ObtainView view) {
        super(view);
    }

    public void requestVerifyCode() {
        PassengerApi passengerApi = createApi(PassengerApi.class);
        Observable<HttpResponse<String>> observable = passengerApi.getVerifyCode(PassThroughUtils.passThrough(view.getPhoneNumber()));
        observe(observable).subscribe(new Observer<HttpResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The countdown starts on subscription, before any reply, so it has already
                // started even when the request then fails.
                view.onCountdownStart();
            }

            @Override
            public void onNext(HttpResponse<String> response) {
                // The reply's data is kept as the view's token. login below does not send it; it
                // sends only the phone number and the code.
                view.setToken(response.getData());
                view.showMessage(response.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                view.onVerifyFailed(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 验证码登录
     */
    public void login(String verifyCode) {
        PassengerApi passengerApi = createApi(PassengerApi.class);
        // The code is sent as typed, unlike the phone number, which goes through passThrough.
        Observable<HttpResponse> observable = passengerApi.passengerLoginByCode(PassThroughUtils.passThrough(view.getPhoneNumber()), verifyCode);
        observe(observable).subscribe(new Observer<HttpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResponse response) {
                AppFlowManager.saveLogin(view.getPhoneNumber(), response.getDataJsonStr());
                view.onLoginSuccess();
            }

            @Override
            public void onError(Throwable e) {
                view.onVerifyFailed(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
