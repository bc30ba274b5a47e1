/*
 * Backs the map screen of a taxi order. It loads and refreshes driver and price data, changes the
 * destination, and loads the fee breakdown, route points and evaluation tags. It also submits a
 * driver evaluation. Each method builds one TaxiPassengerApi or PassengerApi request from values
 * the ImpOrderMap view returns at call time, chiefly the order id from getOrderDetail(). The
 * single result goes to a matching view callback. loadOrderPrice and loadDriverPrice send the same
 * request and differ only in which callback gets the result. Every method passes the view's
 * activity to the lifecycle-aware helper.
 */
package com.zalronia.colorful_travel.mvp;

import com.amap.api.maps.model.LatLng;
import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.api.TaxiPassengerApi;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MTag;
import com.zalronia.colorful_travel.model.OrderPriceDetail;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderMap;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the order map screen. Every call reads token, passenger id and order id from the
 * view at call time, so getOrderDetail() must not return null when any of them runs. Each request
 * uses its own view error callback, so the view can tell which request failed.
 */
public class OrderDetailPresenter extends BasePresenter<ImpOrderMap> {
    public OrderDetailPresenter(ImpOrderMap view) {
        super(view);
    }

    /**
     * 获取司机和价格信息
     */
    public void loadOrderPrice() {
        // The result goes to showDriverAndPrice. loadDriverPrice sends the identical request but
        // delivers to updateDriverAndPrice, so the caller picks the callback by picking the
        // method.
        TaxiPassengerApi api = createApi(TaxiPassengerApi.class);
        observeHttpWithLifecycle(view.getActivity(),
                api.getPassengerOrderDetail(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId()))
                .subscribe(new Observer<MDriverAndOrderAndPrice>() {

                    public void handlePrice(MDriverAndOrderAndPrice orderDetail) {
                        view.showDriverAndPrice(orderDetail);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MDriverAndOrderAndPrice orderDetail) {
                        handlePrice(orderDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showOrderError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更新司机和价格信息
     */
    public void loadDriverPrice() {
        // The order id is read again from getOrderDetail(). If the view has replaced that object
        // since loadOrderPrice, this call fetches the new order.
        TaxiPassengerApi api = createApi(TaxiPassengerApi.class);
        observeHttpWithLifecycle(view.getActivity(),
                api.getPassengerOrderDetail(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId()))
                .subscribe(new Observer<MDriverAndOrderAndPrice>() {

                    public void handleDriverPrice(MDriverAndOrderAndPrice orderDetail) {
                        view.updateDriverAndPrice(orderDetail);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MDriverAndOrderAndPrice orderDetail) {
                        handleDriverPrice(orderDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors use showOrderError, the same callback as loadOrderPrice, so a
                        // failure here looks the same to the view as one there.
                        view.showOrderError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 更改订单的终点
     */
    public void changeDestination() {
        TaxiPassengerApi api = createApi(TaxiPassengerApi.class);
        // Sends the new end address together with getDestinationLatitude and
        // getDestinationLongitude. The reply with the changed order and price goes to
        // showChangeOrderPrice. A failure goes to showChangeDestinationError, not showOrderError.
        observeHttpWithLifecycle(view.getActivity(),
                api.changeOrderEndAddress(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId(), view.getDestinationName(),
                        view.getDestinationLatitude(), view.getDestinationLongitude()))
                .subscribe(new Observer<ChangeOrderAndPrice>() {

                    public void handleChangedOrder(ChangeOrderAndPrice data) {
                        // The changed order and its new price arrive in one object. The presenter
                        // does not reload driver or price data afterwards.
                        view.showChangeOrderPrice(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChangeOrderAndPrice data) {
                        handleChangedOrder(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showChangeDestinationError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取费用明细
     */
    public void loadPriceDetail() {
        TaxiPassengerApi api = createApi(TaxiPassengerApi.class);
        // A failure to load the fee breakdown is reported through showPriceDetailError.
        observeHttpWithLifecycle(view.getActivity(),
                api.getOrderPriceDetail(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId()))
                .subscribe(new Observer<OrderPriceDetail>() {

                    // The fee breakdown only reaches showPriceDetail. It is not combined with the
                    // driver and price data from loadOrderPrice.
                    public void handleDetail(OrderPriceDetail data) {
                        view.showPriceDetail(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderPriceDetail data) {
                        handleDetail(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showPriceDetailError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取完整行程信息
     */
    public void loadRoute() {
        TaxiPassengerApi api = createApi(TaxiPassengerApi.class);
        // The argument order differs from the other calls here: the order id comes before the
        // passenger id.
        observeHttpWithLifecycle(view.getActivity(),
                api.getSpecialOrderLocation(view.getToken(), view.getOrderDetail().getOrderId(), view.getPassengerId()))
                .subscribe(new Observer<List<LatLng>>() {

                    public void handleRoutePoints(List<LatLng> data) {
                        // Points are passed in the order received as map LatLng values. An empty
                        // list is passed on the same way.
                        view.showRoutePoints(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<LatLng> data) {
                        handleRoutePoints(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Route failures go to showRoutePointsError. The presenter leaves any
                        // route already drawn to the view.
                        view.showRoutePointsError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取评价标签列表
     */
    public void loadTags() {
        // Tags come from PassengerApi with a fixed literal code, which differs from the one
        // CityCarOrderPresenter sends for coupons.
        PassengerApi api = createApi(PassengerApi.class);
        observeHttpWithLifecycle(view.getActivity(),
                api.getTagList(view.getToken(), view.getPassengerId(), "DCCX201801"))
                .subscribe(new Observer<List<MTag>>() {

                    public void handleTags(List<MTag> data) {
                        // The tag list is passed as received. Choosing tags and returning their
                        // ids through getSelectedTagIds() for evaluateDriver is left to the view.
                        view.showTags(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MTag> data) {
                        handleTags(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showTagsError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Calls evaluateDriver with the order id, driver id, score, getEvaluateDetail and
     * selected tag ids. Success only triggers onEvaluated, and a failure goes to showEvaluateError.
     */
    public void evaluateDriver() {
        // Both the order id and the driver id are taken from getOrderDetail() at call time. The
        // driver id sent is whatever that object holds then.
        TaxiPassengerApi api = createApi(TaxiPassengerApi.class);
        observeHttpWithLifecycle(view.getActivity(),
                api.evaluateDriver(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId(), view.getOrderDetail().getDriverId(),
                        view.getEvaluateScore(),view.getEvaluateDetail(), view.getSelectedTagIds()))
                .subscribe(new Observer<String>() {

                    public void handleCancelResult(String data) {
                        view.onEvaluated();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String data) {
                        handleCancelResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing here clears the view's score, detail or selected tags, so after
                        // a failure the same call can be repeated with them.
                        view.showEvaluateError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
