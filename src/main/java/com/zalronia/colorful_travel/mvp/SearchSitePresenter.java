/*
 * Fetches one page of bus tickets between two stations for the requested time, with every
 * parameter taken from the view. A non-empty page, or any page after the first, goes to
 * showCarList. Only an empty first page counts as no result. Request failures go to showError with
 * their message.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.model.MCarList;
import com.zalronia.colorful_travel.mvp.imp.SearchSiteView;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads the page getPage() of the buses between the view's two stations on its day. An empty
 * first page is reported as an error with the view's empty hint.
 */
public class SearchSitePresenter extends BasePresenter<SearchSiteView> {

    public SearchSitePresenter(SearchSiteView view) {
        super(view);
    }

    public void loadCarList() {
        observeHttpWithLifecycle(view.getActivity(), createApi(IntercityPassengerApi.class)
                .getBusTicketList(view.getToken(), view.getPassengerId(), view.getStartSite(), view.getEndSite(),
                        view.getRequestTime(), view.getPage()))
                .subscribe(new Observer<List<MCarList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCarList> list) {
                        // The first page number comes from the view, not from a constant. Example:
                        // if the first page is 1, an empty page 1 shows the hint, while an empty
                        // page 3 still goes to showCarList.
                        if (list.isEmpty() && view.getPage() == view.getFirstPage()) {
                            view.showError(view.getEmptyHint());
                        } else {
                            view.showCarList(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
