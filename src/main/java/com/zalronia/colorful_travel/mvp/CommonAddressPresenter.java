/*
 * Saves one common address for the current passenger and loads the passenger's saved addresses, as
 * two independent requests tied to the view's activity. A save reports success or failure together
 * with the address type it was made for. Saving does not reload the list, so a caller that wants a
 * fresh list calls loadCommonAddresses itself.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.colorful_travel.mvp.imp.ImpCommonAddress;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CommonAddressPresenter extends BasePresenter<ImpCommonAddress> {
    public CommonAddressPresenter(ImpCommonAddress view) {
        super(view);
    }

    /**
     * 保存地址
     */
    public void saveCommonAddress() {
        // Read once and captured as final, so both callbacks report the type that was sent even if
        // the view's type changes before the reply arrives.
        final int addressType = view.getAddressType();
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class).addAndModifyAddress(view.getToken(), view
                .getPassengerId(), view.getAddressDesc(), view.getShortAddress(), view.getSelectedLongitude(), view
                .getSelectedLatitude(), addressType)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {
                // The returned String is ignored; any emitted value counts as a successful save.
                onSaveSuccess(addressType);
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
     * 保存成功
     */
    private void onSaveSuccess(int addressType) {
        view.onAddressSaved(addressType);
    }

    /**
     * 加载常用地址
     */
    public void loadCommonAddresses() {
        // Load errors go to showCommonAddressesError. Save errors go separately, through
        // onAddressSaveFailed together with their address type.
        observeHttpWithLifecycle(view.getActivity(),createApi(PassengerApi.class).getAddress(view.getToken(), view
                .getPassengerId())).subscribe(new Observer<List<MCommonAddress>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MCommonAddress> value) {
                onCommonAddressesLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showCommonAddressesError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void onCommonAddressesLoaded(List<MCommonAddress> mCommonAddresses) {
        // The list goes to the view unchanged, including when it is empty.
        view.showCommonAddresses(mCommonAddresses);
    }
}
