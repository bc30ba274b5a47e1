package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.ComplaintReceiptApi;
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.mvp.imp.ImpReceiptList;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.http.HttpResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads receiptable orders one page at a time. The business id, page index and page size are all
 * read from the view when loadReceipts is called, so later changes do not affect a request already
 * sent.
 */
public class ReceiptListPresenter extends BasePresenter<ImpReceiptList> {

    public ReceiptListPresenter(ImpReceiptList imp) {
        super(imp);
    }

    public void loadReceipts() {
        ComplaintReceiptApi complaintReceiptApi = createApi(ComplaintReceiptApi.class);

        Observable<HttpResponse<List<MReceipt>>> receiptListObservable = complaintReceiptApi.getReceiptableOrderList(view.getToken(), view.getPassengerId(),
                view.getBusinessId(), view.getPageIndex(), view.getPageSize());

        observeHttpWithLifecycle(view.getActivity(), receiptListObservable)
                .subscribe(new Observer<List<MReceipt>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MReceipt> mReceipts) {
                        view.showReceipts(mReceipts);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the message from ErrorHelper reaches the view, not the exception
                        // itself.
                        view.showListError(ErrorHelper.getErrorMessage(e));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
