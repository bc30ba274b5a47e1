/*
 * Checks a phone number before login, and checks a debug password before an environment switch.
 * checkAccount first validates the number and the agreement box; either failure shows a toast and
 * sends no request. A number picked from the stored list, and unchanged since, counts as
 * registered with no request. Any other number is asked of the server. The answer reaches the view
 * as onAccountChecked: true means registered, false means new.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.mvp.imp.LoginView2;
import com.zalronia.colorful_travel.utils.PassThroughUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 手机号登录入口: 查号码是否已注册, 校验调试密码
 */
public class LoginPresenter extends BasePresenter<LoginView2> {

    /**
     * 号码是从本机登录过的号码里选的, 它已注册
     */
    private boolean phoneSelected = false;

    /**
     * 选中时输入框里的号码, 改过号码后不再当作已注册
     */
    private String selectedPhone;

    public LoginPresenter(LoginView2 view) {
        super(view);
    }

    /**
     * Call this after the picked number is in the input box, because the text at this moment is
     * what later counts as selected.
     */
    public void onPhoneSelected() {
        phoneSelected = true;
        selectedPhone = view.getPhoneText();
    }

    /**
     * 下一步: 选中的本机号码直接去密码登录, 其余号码先问服务器
     */
    public void checkAccount() {
        if (!StringFormatUtils.isValidPhone(view.getPhoneText())) {
            view.showToast("请输入有效的11手机号！");
            return;
        }
        if (!view.isAgreementChecked()) {
            view.showToast("请先勾选同意使用协议！");
            return;
        }
        // Example: pick a number, then edit one digit. The two texts now differ, so the server is
        // asked again even though phoneSelected is still true.
        if (phoneSelected && view.getPhoneText().equals(selectedPhone)) {
            view.onAccountChecked(true);
            return;
        }
        PassengerApi passengerApi = createApi(PassengerApi.class);
        // The number goes through PassThroughUtils.passThrough before it is sent.
        Observable<HttpResponse<String>> observable = passengerApi.checkPassengerPhone(PassThroughUtils.passThrough(view.getPhoneText()));
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // 号码可以使用: 未注册
            @Override
            public void onNext(String o) {
                view.onAccountChecked(false);
            }

            @Override
            public void onError(Throwable e) {
                // Any error, network failures included, is taken as "registered", so the user goes
                // on to password login instead of registration.
                view.onAccountChecked(true);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 调试密码: 服务器认可才切换到测试环境
     */
    public void checkDebugPassword(String password) {
        PassengerApi passengerApi = createApi(PassengerApi.class);
        Observable<HttpResponse<String>> observable = passengerApi.checkDebugPassword(password);
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String o) {
                view.onEnvSwitchChecked(true);
            }

            @Override
            public void onError(Throwable e) {
                // Unlike checkAccount, this shows the error to the user as well as reporting
                // false.
                view.showToast(ErrorHelper.getErrorMessage(e));
                view.onEnvSwitchChecked(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
