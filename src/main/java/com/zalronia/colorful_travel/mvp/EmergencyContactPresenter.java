/*
 * Saves and loads the passenger's emergency contact through PassengerApi. Both requests use the
 * token and passenger id from the ImpEmergencyContact view and are tied to the view's activity
 * through observeHttpWithLifecycle; saving also sends the entered name and phone. Results go to
 * separate success and error callbacks, so the view can tell a failed save from a failed load.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MEmergencyContact;
import com.zalronia.colorful_travel.mvp.imp.ImpEmergencyContact;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EmergencyContactPresenter extends BasePresenter<ImpEmergencyContact> {

    public EmergencyContactPresenter(ImpEmergencyContact view) {
        super(view);
    }

    /**
     * 保存紧急联系人
     */
    public void saveEmergencyContact() {
        // Sends the contact name and phone currently entered in the view.
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .addEmergencyContactor(view.getToken(), view.getPassengerId(), view.getContactName(), view.getContactPhone()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        // The response text is not inspected, so any emitted value counts as a
                        // successful save.
                        view.onContactSaved();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showSaveError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 查询紧急联系人
     */
    public void loadEmergencyContact() {
        // Sends the token together with the passenger id.
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .getEmergencyContactList(view.getToken(),view.getPassengerId()))
                .subscribe(new Observer<MEmergencyContact>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MEmergencyContact contact) {
                        // The response is a single MEmergencyContact object and is passed to the
                        // view unchanged.
                        view.showContact(contact);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures go to showLoadError, which is kept apart from
                        // showSaveError used for saving.
                        view.showLoadError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
