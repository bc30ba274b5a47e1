package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MAuthentication;
import com.zalronia.colorful_travel.mvp.imp.ImpAuthentication;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.http.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Fetches the authentication state for the token and passenger id the view holds at call time. The
 * Disposable is dropped, so a request cannot be cancelled from here, and failures reach the view
 * only as a message.
 */
public class AuthenticationPresenter extends BasePresenter<ImpAuthentication> {

    public AuthenticationPresenter(ImpAuthentication imp) {
        super(imp);
    }

    public void loadAuthentication() {

        PassengerApi passengerApi = createApi(PassengerApi.class);
        Observable<HttpResponse<MAuthentication>> authenticationObservable = passengerApi.getAuthenticationState(view.getToken(), view.getPassengerId());

        observeHttpWithLifecycle(view.getActivity(), authenticationObservable)
                .subscribe(new Observer<MAuthentication>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MAuthentication mAuthentication) {
                        view.showAuthentication(mAuthentication);

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showAuthError(ErrorHelper.getErrorMessage(e));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
