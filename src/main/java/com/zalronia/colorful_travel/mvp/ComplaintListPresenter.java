/*
 * Fetches one page of the passenger's complaints for a business id and shows it in the
 * ImpComplaintList view. The page index and page size are read from the view on each call, so
 * paging works by the view changing those values before calling loadComplaints again; the
 * presenter holds no page state of its own.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.ComplaintReceiptApi;
import com.zalronia.colorful_travel.model.MComplaintInfo;
import com.zalronia.colorful_travel.mvp.imp.ImpComplaintList;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ComplaintListPresenter extends BasePresenter<ImpComplaintList> {

    public ComplaintListPresenter(ImpComplaintList view) {
        super(view);
    }

    public void loadComplaints() {
        observeHttpWithLifecycle(view.getActivity(), createApi(ComplaintReceiptApi.class)
                .getComplaintList(view.getToken(), view.getPassengerId(), view.getBusinessId(), view.getPageIndex(), view.getPageSize()))
                .subscribe(new Observer<List<MComplaintInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MComplaintInfo> complaints) {
                        // Each call delivers only the requested page; the view decides whether it
                        // replaces or extends the list already shown.
                        view.showComplaintList(complaints);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showListError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
