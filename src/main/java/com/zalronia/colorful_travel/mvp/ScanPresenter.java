/*
 * Loads the boarding QR code in two chained requests. The authentication state is fetched first
 * and passed to the view. Only after it arrives is the code requested, with the same API instance,
 * token and passenger id.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MAuthentication;
import com.zalronia.colorful_travel.mvp.imp.ScanView;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The boarding QR code: the passenger's authentication state first, then the code, whose whole
 * reply goes to the view. A failed state request ends there (onError); a failed code request
 * reaches the view as onSubmitFailed.
 */
public class ScanPresenter extends BasePresenter<ScanView> {

    public ScanPresenter(ScanView view) {
        super(view);
    }

    public void loadQrCode() {
        // Final so that the anonymous observer can reuse this instance for the second request.
        final PassengerApi passengerApi = createApi(PassengerApi.class);
        observeHttpWithLifecycle(view.getActivity(), passengerApi.getAuthenticationState(view.getToken(), view.getPassengerId()))
                .subscribe(new Observer<MAuthentication>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MAuthentication authentication) {
                        view.onAuthenticationLoaded(authentication);
                        // The code request starts inside onNext, so it never runs when the state
                        // request fails, and the view gets the state before the code.
                        loadCode(passengerApi);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadCode(PassengerApi passengerApi) {
        // Uses observeWithLifecycle instead of observeHttpWithLifecycle, because the observer
        // takes a raw HttpResponse and the view reads the whole reply itself.
        observeWithLifecycle(view.getActivity(), passengerApi.getQrCode(view.getToken(), view.getPassengerId()))
                .subscribe(new Observer<HttpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResponse response) {
                        view.onQrCodeResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onSubmitFailed(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
