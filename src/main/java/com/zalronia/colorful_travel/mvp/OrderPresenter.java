/*
 * Fetches order data for an ImpOrderPayment view and reports device info, using
 * SpecialPassengerApi or MessageApi with the view's token and passenger id. Order details and
 * price estimates use observeHttpWithLifecycle, so their observers get the unwrapped payload and
 * are tied to the view's activity. Device reporting uses observeWithLifecycle and only logs its
 * result. Both order methods read getOrderDetail, so the view must already hold an order before
 * either is called.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.MessageApi;
import com.zalronia.colorful_travel.api.SpecialPassengerApi;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderPayment;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 订单
 */
public class OrderPresenter extends BasePresenter<ImpOrderPayment> {
    public OrderPresenter(ImpOrderPayment view) {
        super(view);
    }

    /**
     * 加载订单信息
     */
    public void loadOrderDetail() {
        SpecialPassengerApi passengerApi = createApi(SpecialPassengerApi.class);
        // Only the order id is taken from the view's current order. The reply carries driver,
        // order and price together.
        Observable<HttpResponse<MDriverAndOrderAndPrice>> observable = passengerApi.getPassengerOrderDetail(view.getToken(),
                view.getPassengerId(),
                view.getOrderDetail().getOrderId());
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showOrderError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleOrderPrice((MDriverAndOrderAndPrice) o);
            }

            public void handleOrderPrice(MDriverAndOrderAndPrice orderPrice) {
                view.showDriverAndPrice(orderPrice);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 加载路线预估
     */
    public void loadRouteEstimate() {
        SpecialPassengerApi passengerApi = createApi(SpecialPassengerApi.class);
        // Coordinates go longitude first for both start and end, followed by duration, distance
        // and address code, in the positional order getFuturePrices takes.
        Observable<HttpResponse<String>> observable = passengerApi.getFuturePrices(view.getToken(), view.getPassengerId(),
                view.getOrderDetail().getStartLongitude(),
                view.getOrderDetail().getStartLatitude(),
                view.getOrderDetail().getEndLongitude(),
                view.getOrderDetail().getEndLatitude(),
                view.getDuration(),
                view.getDistance(), view.getAddressCode());
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showFuturePriceError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String response) {
                // The estimate arrives as a String and is handed to the view unchanged.
                view.showFuturePrice(response);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上报设备信息
     */
    public void reportDeviceInfo(int requestType, String orderId) {
        MessageApi messageApi = createApi(MessageApi.class);
        // requestType and orderId come from the caller, and every device field is read from the
        // view at call time.
        Observable<HttpResponse> observable = messageApi.uploadDeviceInfo(view.getToken(), view.getPassengerId(),
                view.getUserType(), view.getDeviceModel(), view.getSystemVersion(), view.getDeviceBrand(),
                view.getIpAddress(), view.getVersionName(), view.getVersionCode(), view.getDeviceType(),
                requestType, orderId);
        observeWithLifecycle(view.getActivity(), observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Failures and successes are only logged; the view gets no callback either way.
            @Override
            public void onError(Throwable e) {
                LogUtils.e("------->onError");
            }

            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                if (response.isSuccessful()) {
                    LogUtils.e("------->suc");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
