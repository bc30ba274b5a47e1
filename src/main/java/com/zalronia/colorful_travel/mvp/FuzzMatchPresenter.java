/*
 * Asks for one page of the stations in a city, taking every parameter from the view: token,
 * passenger id, city, keyword, page number and page size. The view owns the paging state. This
 * presenter keeps none and only routes each reply by page number. Failures reach the view through
 * onLoadFailed as a message.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.model.MCarLocation;
import com.zalronia.colorful_travel.mvp.imp.FuzzMatchView;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads the page getPageNum() of the stations in the view's city that match its keyword (all of
 * them without one). The first page replaces the list, later pages extend it.
 */
public class FuzzMatchPresenter extends BasePresenter<FuzzMatchView> {

    public FuzzMatchPresenter(FuzzMatchView view) {
        super(view);
    }

    public void loadCarList() {
        observeHttpWithLifecycle(view.getActivity(), createApi(IntercityPassengerApi.class)
                .getBusStationList(view.getToken(), view.getPassengerId(), view.getCityId(), view.getKeyword(),
                        view.getPageNum(), view.getPageSize()))
                .subscribe(new Observer<List<MCarLocation>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCarLocation> locations) {
                        // The page number is read again when the reply arrives, not when the
                        // request was made. If the view changes it in between, the reply is routed
                        // by the new value.
                        if (view.getPageNum() == 1) {
                            view.showRefreshResult(locations);
                        } else {
                            view.showCarList(locations);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No list call is made on failure, so the view's current list stays as it
                        // is.
                        view.onLoadFailed(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
