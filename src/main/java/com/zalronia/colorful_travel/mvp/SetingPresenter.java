/*
 * Sets a password for a phone number, either by registering a new account or by resetting a
 * forgotten password, and logs the user in on success. Both paths check the password format first.
 * They then send the phone number and password through passThrough, with the SMS code as typed.
 * Both share one submit path, which saves the reply through AppFlowManager.saveLogin.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.manager.AppFlowManager;
import com.zalronia.colorful_travel.mvp.imp.SetingView;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 设置密码: 新号码注册, 忘记密码重置; 成功即登录
 */
public class SetingPresenter extends BasePresenter<SetingView> {

    public SetingPresenter(SetingView view) {
        super(view);
    }

    public void register() {
        // A failed check has already reported to the view, so nothing is sent and nothing more is
        // done.
        if (!checkPassword()) return;
        PassengerApi passengerApi = createApi(PassengerApi.class);
        submit(passengerApi.registerPassenger(PassThroughUtils.passThrough(view.getPhoneNumber()),
                PassThroughUtils.passThrough(view.getPassword()), view.getVerifyCode()));
    }

    public void resetPassword() {
        if (!checkPassword()) return;
        PassengerApi passengerApi = createApi(PassengerApi.class);
        submit(passengerApi.resetPassword(PassThroughUtils.passThrough(view.getPhoneNumber()),
                PassThroughUtils.passThrough(view.getPassword()), view.getVerifyCode()));
    }

    private boolean checkPassword() {
        // StringFormatUtils.isValidPassword decides the rule. The message below describes it as 8
        // to 16 characters mixing upper-case letters, lower-case letters and digits.
        if (!StringFormatUtils.isValidPassword(view.getPassword())) {
            view.onVerifyFailed("请输入包含大小写字母和数字的组合，可以使用特殊字符，长度在8-16之间！");
            return false;
        }
        return true;
    }

    private void submit(Observable<HttpResponse> observable) {
        observe(observable).subscribe(new Observer<HttpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResponse response) {
                // Registration and reset replies are parsed the same way, so both must carry the
                // user JSON that saveLogin reads.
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
