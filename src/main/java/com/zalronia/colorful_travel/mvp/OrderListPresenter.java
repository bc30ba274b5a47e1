/*
 * Loads one page of the passenger's order history for each of three services: intercity, special
 * car and taxi. Each load method builds its API with createApi, reads the token, passenger id and
 * page index from the view at call time, and subscribes an Observer that passes the unwrapped list
 * to a service-specific view callback. The presenter never changes the page index itself, so
 * paging depends on the view advancing it between calls. The three loads share no state, so they
 * may run in any order or at the same time.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.api.SpecialPassengerApi;
import com.zalronia.colorful_travel.api.TaxiPassengerApi;
import com.zalronia.colorful_travel.model.MCityCarOrderItem;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderList;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.http.HttpResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderListPresenter extends BasePresenter<ImpOrderList> {

    public OrderListPresenter(ImpOrderList imp) {
        super(imp);
    }

    /**
     * Requests the intercity order page. The last argument to getOrderList is fixed at 0 rather
     * than taken from the view, so every call sends the same value there.
     */
    public void loadCityCarOrderItems(){
        IntercityPassengerApi intercityPassengerApi = createApi(IntercityPassengerApi.class);

         Observable<HttpResponse<List<MCityCarOrderItem>>> mCityCarOrderObservable = intercityPassengerApi.getOrderList(view.getToken(), view.getPassengerId(),
                 view.getPageIndex(), 0);

        // Unlike the two lists below, this goes through observeHttp(...) without an activity, and its
        // errors go to showRefreshError rather than showListError.
        observeHttp(mCityCarOrderObservable)
                .subscribe(new Observer<List<MCityCarOrderItem>>() {
                    // The Disposable is not kept, so nothing in this presenter can cancel a
                    // request once it is subscribed.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCityCarOrderItem> mCityCarOrderItems) {
                        // The list arrives already unwrapped from its HttpResponse, because
                        // observeHttp turns a stream of HttpResponse<List<MCityCarOrderItem>> into
                        // one of List<MCityCarOrderItem>.
                        view.showIntercityOrders(mCityCarOrderItems);

                    }

                    @Override
                    public void onError(Throwable e) {

                        view.showRefreshError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 专车订单列表
     */
    public void loadNetCarOrders() {
        SpecialPassengerApi specialPassengerApi = createApi(SpecialPassengerApi.class);

        Observable<HttpResponse<List<MOrderDetail>>> mOrderDetailObservable
                = specialPassengerApi.getPassengerHistoryOrderList(view.getToken(), view.getPassengerId(), view.getPageIndex());

        observeHttpWithLifecycle(view.getHostActivity(), mOrderDetailObservable)
                .subscribe(new Observer<List<MOrderDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MOrderDetail> mOrderList) {
                        // The presenter keeps no earlier pages, so each call gives
                        // showNetCarOrders only the page for the index read when the request was
                        // made.
                        view.showNetCarOrders(mOrderList);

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

    /**
     * 出租车订单列表
     */
    public void loadTaxiOrders() {
        // Built the same way as the special-car list but on TaxiPassengerApi. Pages go to
        // showTaxiOrders, while errors share showListError, so the view cannot tell from the
        // callback which list failed.
        TaxiPassengerApi taxiPassengerApi = createApi(TaxiPassengerApi.class);

        Observable<HttpResponse<List<MOrderDetail>>> mOrderDetailObservable
                = taxiPassengerApi.getPassengerHistoryOrderList(view.getToken(), view.getPassengerId(), view.getPageIndex());

        observeHttpWithLifecycle(view.getHostActivity(), mOrderDetailObservable)
                .subscribe(new Observer<List<MOrderDetail>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MOrderDetail> mOrderList) {
                        view.showTaxiOrders(mOrderList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorHelper.getErrorMessage turns the failure into text before it
                        // reaches the view, so the Throwable itself is never passed on.
                        view.showListError(ErrorHelper.getErrorMessage(e));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
