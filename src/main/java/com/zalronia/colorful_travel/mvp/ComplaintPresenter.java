/*
 * Drives a complaint form: loadComplaint fetches the complaint labels for the passenger and
 * business, and submitComplaint validates the reason and posts the complaint. Both read their
 * inputs from the ImpComplaint view. Submission sends order, passenger and driver details together
 * with the chosen level id and reason. The label load uses observeHttp, while the submission uses
 * observeHttpWithLifecycle with the view's activity.
 */
package com.zalronia.colorful_travel.mvp;

import android.text.TextUtils;

import com.zalronia.colorful_travel.api.ComplaintReceiptApi;
import com.zalronia.colorful_travel.model.MComplaint;
import com.zalronia.colorful_travel.model.MMessageState;
import com.zalronia.colorful_travel.mvp.imp.ImpComplaint;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ComplaintPresenter extends BasePresenter<ImpComplaint> {

    public ComplaintPresenter(ImpComplaint view) {
        super(view);
    }

    /**
     * 加载投诉原因
     */
    public void loadComplaint() {
        observeHttp(createApi(ComplaintReceiptApi.class)
                .getComplaintLabel(view.getToken(), view.getPassengerId(), view.getBusinessId()))
                .subscribe(new Observer<MComplaint>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MComplaint complaint) {
                        view.showComplaint(complaint);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showComplaintLabelError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交投诉
     */
    public void submitComplaint() {
        // A null or empty reason stops here with a prompt, so no request goes out until the user
        // ticks or types a reason.
        if (view.getComplaintReason() == null || TextUtils.isEmpty(view.getComplaintReason())) {
            view.showSubmitError("请勾选或填写投诉原因");
            return;
        }
        // The arguments are positional, and view.getPassengerId() appears in two of them, so their
        // order has to follow setComplaint's parameter list exactly.
        observeHttpWithLifecycle(view.getActivity(), createApi(ComplaintReceiptApi.class)
                .setComplaint(view.getToken(), view.getPassengerId(), view.getBusinessId(), view.getOrderId(), view.getPassengerPhone(),
                        view.getPassengerId(), view.getDriverPhone(), view.getDriverId(), view.getComplainLevelId(), view.getComplaintReason()))
                .subscribe(new Observer<MMessageState>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MMessageState messageState) {
                        // Only a state of "2" counts as accepted; any other state is shown to the
                        // user as the already-complained message, not as a request error.
                        if (messageState.getState().equals("2")) {
                            view.onComplaintSubmitted();
                        } else {
                            view.showSubmitError("该订单已经投诉过了，请耐心等待处理结果！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or server failures reuse showSubmitError, the same callback as
                        // the validation and duplicate-complaint messages.
                        view.showSubmitError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
