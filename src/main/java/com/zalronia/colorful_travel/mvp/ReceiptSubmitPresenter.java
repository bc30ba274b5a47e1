package com.zalronia.colorful_travel.mvp;

import com.google.gson.Gson;
import com.zalronia.colorful_travel.api.ComplaintReceiptApi;
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.mvp.imp.ImpPasswordReset;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.http.HttpResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Submits a receipt request for an order. The view is typed as ImpPasswordReset, so success and
 * failure are reported through that interface's onReceiptSubmitted and showSubmitError.
 */
public class ReceiptSubmitPresenter extends BasePresenter<ImpPasswordReset> {

    public ReceiptSubmitPresenter(ImpPasswordReset imp) {
        super(imp);
    }

    /**
     * receipt must be non-null, because its fields are read one by one and sent together with
     * receiptList, the view's token and passenger id.
     */
    public void submitReceipt(MReceipt receipt, List<String> receiptList) {
        Gson gson = new Gson();

        String content = gson.toJson(receipt);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");


        RequestBody body = RequestBody.create(mediaType, content);


        ComplaintReceiptApi complaintReceiptApi = createApi(ComplaintReceiptApi.class);

        Observable<HttpResponse<String>> receiptObservable = complaintReceiptApi.setReceiptableOrder(view.getToken(), view.getPassengerId(),
                receipt.getBusinessId(), receipt.getReceiptTitle(), receipt.getReceiptAmount(), receipt.getEmailAddress(), receipt.getMailingAddress(),
                receipt.getTaxNumber(), receipt.getReceiptType(), receiptList);

        observeHttp(receiptObservable)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String receiptResult) {
                        // The response string is ignored; any successful emission counts as done
                        // and calls onReceiptSubmitted.
                        view.onReceiptSubmitted();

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
}
