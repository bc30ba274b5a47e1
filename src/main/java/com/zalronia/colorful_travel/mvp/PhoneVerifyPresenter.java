/*
 * Changes the passenger's phone number for an ImpRegister view in three steps: send an SMS code to
 * the new number, check whether that number is registered, then submit the change. Phone numbers
 * and the password go through PassThroughUtils.passThrough, and the code goes as typed. Only
 * sendVerifyCode validates the new number locally; checkPhoneRegistered and changePhone send
 * whatever the view holds.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.mvp.imp.ImpRegister;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 手机验证
 */

public class PhoneVerifyPresenter extends BasePresenter<ImpRegister> {
    public PhoneVerifyPresenter(ImpRegister view) {
        super(view);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode() {
        if (view.getNewPhone() == null || view.getNewPhone().length() != 11) {
            view.showInputError("请输入有效的11手机号！");
            return;
        }
        PassengerApi passengerApi = createApi(PassengerApi.class);
        String newPhone = PassThroughUtils.passThrough(view.getNewPhone());
        Observable<HttpResponse<String>> observable = passengerApi.getVerifyCode(newPhone);
        // The request is bound to the activity through observeWithLifecycle. onVerifyCodeRequested
        // fires in onSubscribe, as soon as the request starts, not when the reply arrives.
        observeWithLifecycle(view.getActivity(), observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                view.onVerifyCodeRequested();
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

            public void handleResponse(HttpResponse response) {
                if (response.isSuccessful()) {
                    LogUtils.e("------->suc");
                }
                // onVerifyCodeReply is called with an empty string whether or not the reply
                // succeeded; success only adds a log line.
                view.onVerifyCodeReply("");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 检测手机号是否已注册
     */
    public void checkPhoneRegistered() {
        PassengerApi passengerApi = createApi(PassengerApi.class);
        String phone = PassThroughUtils.passThrough(view.getNewPhone());
        Observable<HttpResponse<String>> observable = passengerApi.checkPassengerPhone(phone);
        observeHttp(observable).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // The mapping runs opposite to what the name suggests: an error marks the number
                // as registered, and a delivered payload marks it as not registered.
                view.setPhoneRegistered(true);
            }

            @Override
            public void onNext(String o) {
                handleResult(o);
            }

            public void handleResult(String response) {
                view.setPhoneRegistered(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 修改手机号
     */
    public void changePhone() {
        // The new phone is captured in a final local, so the callback reports the number that was
        // sent even if the view's field changes in the meantime.
        final String newPhone = view.getNewPhone();
        PassengerApi passengerApi = createApi(PassengerApi.class);
        // Argument order is new phone, old phone, password, then verify code.
        Observable<HttpResponse<String>> observable = passengerApi.modifyPassengerPhone(view.getToken(), view.getPassengerId(),
                PassThroughUtils.passThrough(newPhone), PassThroughUtils.passThrough(view.getOldPhone()),
                PassThroughUtils.passThrough(view.getPassword()),
                view.getVerifyCode());
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showChangePhoneError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(String o) {
                handleResult(o);
            }

            public void handleResult(String response) {
                // Success is inferred from a payload arriving; the payload's content is ignored.
                view.onPhoneChanged(newPhone);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
