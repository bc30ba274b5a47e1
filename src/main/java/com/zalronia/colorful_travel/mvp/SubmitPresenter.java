package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.mvp.imp.ImpMapLocation;
import com.zalronia.colorful_travel.model.MMessageState;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SubmitPresenter extends BasePresenter<ImpMapLocation> {
    public SubmitPresenter(ImpMapLocation view) {
        super(view);
    }

    /**
     * Sends the token, passenger id, address and coordinates read from the view. The request is
     * bound to the activity's lifecycle.
     */
    public void submit() {
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class).callPolice(view
                .getToken(), view.getPassengerId(), view.getAddress(), view.getLongitude(), view.getLatitude())).subscribe
                (new Observer<MMessageState>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MMessageState value) {
                        handleSubmitResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showSubmitError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * State "1" means failure. Any other state reports the alarm as submitted. Both this failure
     * text and request errors are shown through showSubmitError.
     */
    private void handleSubmitResult(MMessageState mMessageState) {
        if (mMessageState.getState().equals("1")) {
            view.showSubmitError("提交失败");
        } else {
            view.onAlarmSubmitted();
        }
    }
}
