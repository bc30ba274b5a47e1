/*
 * Logs in with a phone number and password. An empty password stops with a message before any
 * request. Otherwise both values go through PassThroughUtils.passThrough and are sent with the
 * view's coordinates. On success the reply goes to AppFlowManager.saveLogin before the view hears
 * onLoginSuccess; errors reach the view through showError.
 */
package com.zalronia.colorful_travel.mvp;

import android.text.TextUtils;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.manager.AppFlowManager;
import com.zalronia.colorful_travel.mvp.imp.LoginView;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 密码登录
 */
public class LoginPresenter2 extends BasePresenter<LoginView> {

    public LoginPresenter2(LoginView view) {
        super(view);
    }

    public void login() {
        if (TextUtils.isEmpty(view.getPassword())) {
            view.showError("请输入密码");
            return;
        }
        PassengerApi passengerApi = createApi(PassengerApi.class);
        Observable<HttpResponse> observable = passengerApi.loginPassenger(PassThroughUtils.passThrough(view.getPhoneNumber()),
                PassThroughUtils.passThrough(view.getPassword()), view.getLatitude(), view.getLongitude());
        // Uses observe rather than observeHttpWithLifecycle, so onNext receives the whole
        // HttpResponse, whose data JSON saveLogin parses.
        observe(observable).subscribe(new Observer<HttpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResponse response) {
                // Saving comes first, so the user session exists before the view reacts to the
                // success.
                AppFlowManager.saveLogin(view.getPhoneNumber(), response.getDataJsonStr());
                view.onLoginSuccess();
            }

            @Override
            public void onError(Throwable e) {
                view.showError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
