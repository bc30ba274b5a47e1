/*
 * Handles a passenger's saved common addresses: it loads the list, saves one address of a given
 * type, and removes the home or company entry. Each method reads the token, passenger id and other
 * inputs from the ImpCommonAddressEdit view when it is called. It then sends one PassengerApi
 * request, tied to the view's activity through observeHttpWithLifecycle, and reports the outcome
 * through a matching view callback. Errors are turned into text by ErrorHelper.getErrorMessage
 * before they reach the view, and the presenter keeps no state between calls.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.colorful_travel.mvp.imp.ImpCommonAddressEdit;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddressPresenter extends BasePresenter<ImpCommonAddressEdit> {

    public AddressPresenter(ImpCommonAddressEdit view) {
        super(view);
    }

    /**
     * 加载地址列表
     */
    public void loadAddresses() {
        // The whole list arrives as one emission and is handed to the view unchanged; an empty
        // list is passed on like any other.
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .getAddress(view.getToken(), view.getPassengerId()))
                .subscribe(new Observer<List<MCommonAddress>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCommonAddress> addresses) {
                        view.showCommonAddresses(addresses);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showAddressesLoadError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void saveAddress() {
        // The type is read once, up front, so the success and failure callbacks report the same
        // type that was sent even if the view's selection changes while the request is in flight.
        final int addressType = view.getAddressType();
        // The description, short address and selected longitude and latitude are all read from the
        // view at call time; the same request serves both adding and modifying an address.
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .addAndModifyAddress(view.getToken(), view.getPassengerId(), view.getAddressDesc(), view.getShortAddress(),
                        view.getSelectedLongitude(), view.getSelectedLatitude(), addressType))
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        view.onAddressSaved(addressType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onAddressSaveFailed(addressType, ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除常用地址
     */
    public void removeAddress(final int addressType) {
        // Type 1 sends the home address id, and every other type sends the company address id.
        String contact;
        if (addressType == 1) {
            contact = view.getHomeAddressId();
        } else {
            contact = view.getCompanyAddressId();
        }
        // With no stored id for the chosen type there is nothing to delete, so no request is sent
        // and the view gets no callback at all.
        if (contact == null) {
            return;
        }
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .removeFrequentAddress(view.getToken(), view.getPassengerId(), contact))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The final addressType parameter lets this callback tell the view which
                        // of the two entries was removed.
                        view.onAddressRemoved(addressType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showRemoveAddressError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
