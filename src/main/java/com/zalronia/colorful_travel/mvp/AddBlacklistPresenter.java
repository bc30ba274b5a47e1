/*
 * Sends one blacklist request for a driver, carrying the current user's token and passenger id,
 * and reports the outcome to the view. On success the server's message is toasted, then
 * onBlacklistAdded is called. On failure only the error text is toasted, and onBlacklistAdded is
 * not called.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.AddBlacklistView;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Puts an order's driver on the current passenger's blacklist.
 */
public class AddBlacklistPresenter extends BasePresenter<AddBlacklistView> {

    public AddBlacklistPresenter(AddBlacklistView view) {
        super(view);
    }

    public void addToBlacklist(String driverId, String driverPhone, String orderId, String reason) {
        // The request is tied to the view's activity through observeHttpWithLifecycle. The driver
        // id, phone, order id and reason are sent as given, with no check here.
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .addBlacklist(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(), driverId, driverPhone, orderId, reason))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String message) {
                        view.showToast(message);
                        view.onBlacklistAdded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
