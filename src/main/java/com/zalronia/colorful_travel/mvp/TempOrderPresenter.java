/*
 * Loads a page of orders from two separate sources, a special-passenger list and an intercity
 * list. Both are queried with the same token, passenger id, page index and page size read from the
 * view, and each source reports to its own pair of view methods. The presenter keeps no paging
 * state, so moving to another page depends on what getPageIndex returns at call time.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.api.SpecialPassengerApi;
import com.zalronia.colorful_travel.model.TempOrder;
import com.zalronia.colorful_travel.mvp.imp.ImpTempOrderList;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TempOrderPresenter extends BasePresenter<ImpTempOrderList> {
    public TempOrderPresenter(ImpTempOrderList view) {
        super(view);
    }

    /**
     * Bound to the activity's lifecycle. Each emitted list goes whole to showNetCarOrders, and
     * errors go to showNetCarOrdersError.
     */
    public void loadNetCarOrders() {
        // All four arguments are read from the view each time this runs, so two calls with the
        // same page index request the same page again.
        observeHttpWithLifecycle(view.getActivity(), createApi(SpecialPassengerApi.class)
                .getEnableReceiptOrderList(view.getToken(), view.getPassengerId(), view.getPageIndex(), view
                .getPageSize())).subscribe(new Observer<List<TempOrder>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TempOrder> value) {
                onOrdersLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showNetCarOrdersError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载订单
     */
    private void onOrdersLoaded(List<TempOrder> tempOrders) {
        // The list is passed unchanged; whether it is appended to earlier pages or replaces them
        // is up to the view.
        view.showNetCarOrders(tempOrders);
    }

    /**
     * 跨城市
     */
    public void loadIntercityOrders() {
        // Unlike loadNetCarOrders, this call is not given the activity. Results go to
        // showIntercityOrders and errors to showIntercityOrdersError, so the two lists report
        // separately.
        observeHttp(createApi(IntercityPassengerApi.class).getEnableReceiptOrderList(view.getToken(), view
                .getPassengerId(), view.getPageIndex(), view.getPageSize())).subscribe(new Observer<List<TempOrder>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TempOrder> value) {
                onOrderListLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showIntercityOrdersError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Same pass-through as onOrdersLoaded, but to showIntercityOrders, so the intercity list never
     * lands in the net-car display.
     */
    private void onOrderListLoaded(List<TempOrder> tempOrders) {
        view.showIntercityOrders(tempOrders);
    }
}
