/*
 * Asks the server to resend a receipt and reports the outcome to a view typed as ImpPhoneBind. The
 * request goes through observeHttp, so no activity is passed along with it. The presenter keeps no
 * state between calls.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.ComplaintReceiptApi;
import com.zalronia.colorful_travel.mvp.imp.ImpPhoneBind;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.http.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Sends askToResendReceipt with the token, passenger id and receipt id the view holds at call time.
 */
public class ReceiptCancelPresenter extends BasePresenter<ImpPhoneBind> {

    public ReceiptCancelPresenter(ImpPhoneBind imp) {
        super(imp);
    }

    /**
     * Repeated calls each send their own request, because the presenter does not track requests in
     * flight.
     */
    public void resendReceipt() {
        ComplaintReceiptApi complaintReceiptApi = createApi(ComplaintReceiptApi.class);

        // askToResendReceipt returns an HttpResponse wrapping a String, which observeHttp unwraps
        // before onNext.
        Observable<HttpResponse<String>> receiptResultObservable = complaintReceiptApi.askToResendReceipt(view.getToken(), view.getPassengerId(), view.getReceiptId());
        observeHttp(receiptResultObservable)
                .subscribe(new Observer<String>() {
                    // The Disposable is discarded, so a resend cannot be cancelled once it is
                    // subscribed.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String string) {
                        // The returned string is not read; success only triggers onResendRequested,
                        // and errors reach showResendError as a message.
                        view.onResendRequested();

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showResendError(ErrorHelper.getErrorMessage(e));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
