/*
 * Runs an order screen through separate network requests: route points, rating tags, usable
 * coupons, driver rating, price breakdown, destination change, order detail and payment. Every
 * method follows one pattern. It creates the API with createApi, builds the request from values
 * read off the view, passes it with the view's activity to observeHttpWithLifecycle, and sends
 * onNext and onError to view callbacks. All methods except loadTags and loadCoupons call
 * view.getOrderDetail().getOrderId(), so the view must hold an order detail first. No method
 * stores a result or a Disposable.
 */
package com.zalronia.colorful_travel.mvp;

import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.api.SpecialPassengerApi;
import com.zalronia.colorful_travel.model.ChangeOrderAndPrice;
import com.zalronia.colorful_travel.model.MCoupon;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MTag;
import com.zalronia.colorful_travel.model.OrderPriceDetail;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderConfirm;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the special-car order screen. Each request reads the token, the passenger id and
 * usually the order id from the view at the moment it is made, then hands the result or an error
 * message to a single view callback.
 */
public class OrderPresenter2 extends BasePresenter<ImpOrderConfirm> {

    public OrderPresenter2(ImpOrderConfirm imp) {
        super(imp);
    }

    /**
     * Fetches the route of the current order as a list of map coordinates. The order id comes from
     * the view's order detail, so that detail must be set before this is called.
     */
    public void loadRoutePoints() {
        SpecialPassengerApi specialPassengerApi = createApi(SpecialPassengerApi.class);

        Observable<HttpResponse<List<LatLng>>> latLngObservable = specialPassengerApi.getSpecialOrderLocation(view.getToken(), view.getOrderDetail().getOrderId(), view.getPassengerId());

        observeHttpWithLifecycle(view.getActivity(), latLngObservable)
                .subscribe(new Observer<List<LatLng>>() {
                    // As in every Observer here, the Disposable is ignored, so a request runs to
                    // completion or failure and this class cannot cancel it.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<LatLng> latLngList) {
                        // The points list goes to the view as received; nothing here orders or
                        // filters it.
                        view.showRoutePoints(latLngList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showRoutePointsError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the rating tags for the passenger. The third argument is a fixed code that
     * loadCoupons also sends, and no order id is needed.
     */
    public void loadTags() {
        PassengerApi passengerApi = createApi(PassengerApi.class);

        Observable<HttpResponse<List<MTag>>> mTagObservable = passengerApi.getTagList(view.getToken(), view.getPassengerId(), "DCCX201801");

        observeHttpWithLifecycle(view.getActivity(), mTagObservable)
                .subscribe(new Observer<List<MTag>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MTag> tags) {
                        view.showTags(tags);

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
     * Asks for the coupons usable at the view's current price, so the price must be known before
     * the call. The same fixed code as in loadTags is passed.
     */
    public void loadCoupons() {
        PassengerApi passengerApi = createApi(PassengerApi.class);

        Observable<HttpResponse<List<MCoupon>>> couponDataObservable = passengerApi.getEnableCoupons(view.getToken(), view.getPassengerId(), "DCCX201801", view.getPrice());

        observeHttpWithLifecycle(view.getActivity(), couponDataObservable)
                .subscribe(new Observer<List<MCoupon>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCoupon> mCouponList) {
                        // Coupons are passed on as returned. Whatever id the view later returns
                        // from getCouponId is what requestPayment sends.
                        view.showCoupons(mCouponList);

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showCouponError(ErrorHelper.getErrorMessage(e));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a rating for the driver of the current order. The order id and driver id come from the
     * view's order detail, and the score, text and selected tag ids come from the view itself.
     */
    public void evaluateDriver() {
        SpecialPassengerApi specialPassengerApi = createApi(SpecialPassengerApi.class);

        Observable<HttpResponse<String>> evaluateObservable = specialPassengerApi.evaluateDriver(view.getToken(), view.getPassengerId(),
                view.getOrderDetail().getOrderId(),
                view.getOrderDetail().getDriverId(),
                view.getEvaluateScore(),
                view.getEvaluateDetail(),
                view.getSelectedTagIds());

        observeHttpWithLifecycle(view.getActivity(), evaluateObservable)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String message) {
                        // The returned message is not used; success only calls
                        // view.onEvaluated().
                        view.onEvaluated();

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showEvaluateError(ErrorHelper.getErrorMessage(e));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the fare breakdown for the current order and hands it to showPriceDetail. Failures
     * go to their own callback, showPriceDetailError.
     */
    public void loadOrderPriceDetail() {
        SpecialPassengerApi specialPassengerApi = createApi(SpecialPassengerApi.class);

        Observable<HttpResponse<OrderPriceDetail>> priceDetailObservable = specialPassengerApi.getOrderPriceDetail(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId());

        observeHttpWithLifecycle(view.getActivity(), priceDetailObservable)
                .subscribe(new Observer<OrderPriceDetail>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderPriceDetail orderPriceDetail) {
                        view.showPriceDetail(orderPriceDetail);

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
     * Sends the destination name and coordinates the view holds as the order's new end address.
     * The server's ChangeOrderAndPrice result goes unchanged to showChangeOrderPrice, and failures
     * go to showChangeDestinationError.
     */
    public void changeDestination() {
        SpecialPassengerApi specialPassengerApi = createApi(SpecialPassengerApi.class);

        Observable<HttpResponse<ChangeOrderAndPrice>> priceObservable = specialPassengerApi.changeOrderEndAddress(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId(),
                view.getDestinationName(), view.getDestinationLatitude(), view.getDestinationLongitude());

        observeHttpWithLifecycle(view.getActivity(), priceObservable)
                .subscribe(new Observer<ChangeOrderAndPrice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ChangeOrderAndPrice mOrderDetail) {
                        view.showChangeOrderPrice(mOrderDetail);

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
     * Loads the driver, order and price details for the current order and passes them to
     * showDriverAndPrice. loadDriverAndPriceSummary makes the identical request but delivers the
     * result to updateDriverAndPrice.
     */
    public void loadDriverAndPrice() {
        SpecialPassengerApi specialPassengerApi = createApi(SpecialPassengerApi.class);

        Observable<HttpResponse<MDriverAndOrderAndPrice>> mDriverObservable = specialPassengerApi.getPassengerOrderDetail(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId());

        observeHttpWithLifecycle(view.getActivity(), mDriverObservable)
                .subscribe(new Observer<MDriverAndOrderAndPrice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MDriverAndOrderAndPrice mDriver) {
                        view.showDriverAndPrice(mDriver);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both order-detail loads report failure through showOrderError, so that
                        // callback cannot tell which of the two requests failed.
                        view.showOrderError(ErrorHelper.getErrorMessage(e));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uses the same endpoint and arguments as loadDriverAndPrice. Only the success callback,
     * updateDriverAndPrice, differs.
     */
    public void loadDriverAndPriceSummary() {
        SpecialPassengerApi specialPassengerApi = createApi(SpecialPassengerApi.class);

        Observable<HttpResponse<MDriverAndOrderAndPrice>> mDriverObservable = specialPassengerApi.getPassengerOrderDetail(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId());

        observeHttpWithLifecycle(view.getActivity(), mDriverObservable)
                .subscribe(new Observer<MDriverAndOrderAndPrice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MDriverAndOrderAndPrice mOrderDetailBean) {
                        view.updateDriverAndPrice(mOrderDetailBean);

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
     * Starts payment for the current order. The server answer is typed as a raw JsonElement, and
     * only its payMessage member is read below.
     */
    public void requestPayment() {
        SpecialPassengerApi specialPassengerApi = createApi(SpecialPassengerApi.class);

        // Pay type and coupon id are read from the view at call time, and the fifth argument
        // is always 1.
        Observable<HttpResponse<JsonElement>> payObservable = specialPassengerApi.setSpecialOrderPay(view.getToken(), view.getPassengerId(), view.getOrderDetail().getOrderId(), view.getPayType(),
                1, view.getCouponId());

        observeHttpWithLifecycle(view.getActivity(), payObservable)
                .subscribe(new Observer<JsonElement>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement requestResult) {
                        // The response body must be a JSON object with a string member named
                        // payMessage. That string is the only thing handed to startPayment.
                        String result = requestResult.getAsJsonObject().get("payMessage").getAsString();
                        view.startPayment(result);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the payment request fails, showPayError receives the message as
                        // text and startPayment is not called.
                        view.showPayError(ErrorHelper.getErrorMessage(e));

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
