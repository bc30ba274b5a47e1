/*
 * Drives an intercity car order screen: it refreshes the order, cancels it, pays for it, submits
 * an evaluation, and loads usable coupons and the cancellation charge. Each public method reads
 * its inputs from the ImpCarCoupon view at call time and issues one request. It then routes the
 * result to a matching view callback, or the error text to a matching error callback. The methods
 * share no state inside the presenter. Any ordering, such as picking a coupon before paying, is
 * left to the view through getCouponId() and getPrice(). Only loadCoupons and loadCancelDetail
 * pass the view's activity to the lifecycle-aware helper.
 */
package com.zalronia.colorful_travel.mvp;

import com.google.gson.JsonElement;
import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MCityCarCancel;
import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCityCarOrderDetail;
import com.zalronia.colorful_travel.mvp.imp.ImpCarCoupon;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for intercity orders, coupons and cancellation. getOrderId() is the third
 * argument of every IntercityPassengerApi request here, except getRefundCharge, where it is the
 * second.
 */
public class CityCarOrderPresenter extends BasePresenter<ImpCarCoupon> {
    public CityCarOrderPresenter(ImpCarCoupon view) {
        super(view);
    }

    /**
     * 刷新订单
     */
    public void query() {
        // Uses observeHttp with no activity, unlike loadCoupons and loadCancelDetail. The decoded
        // order detail goes straight to showOrderDetail.
        IntercityPassengerApi api = createApi(IntercityPassengerApi.class);
        observeHttp(
                api.getOrderDetail(view.getToken(), view.getPassengerId(), view.getOrderId()))
                .subscribe(new Observer<MCityCarOrderDetail>() {

                    public void handleOrderDetail(MCityCarOrderDetail orderDetail) {
                        view.showOrderDetail(orderDetail);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MCityCarOrderDetail orderDetail) {
                        handleOrderDetail(orderDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Refresh failures have their own callback, so they can be told apart from
                        // cancel, pay or evaluation errors.
                        view.showOrderDetailError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels the order given by getOrderId(). It does not call loadCancelDetail first, so showing
     * the charge before cancelling is up to the caller.
     */
    public void cancelOrder() {
        IntercityPassengerApi api = createApi(IntercityPassengerApi.class);
        // The response is not checked. Any reply that reaches onNext triggers onOrderCanceled, and
        // only onError reports a failure.
        observe(
                api.setOrderCancel(view.getToken(), view.getPassengerId(), view.getOrderId()))
                .subscribe(new Observer<HttpResponse>() {

                    // The result is not read. The handler only signals onOrderCanceled.
                    public void handleDeleteResult(HttpResponse result) {
                        view.onOrderCanceled();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResponse result) {
                        handleDeleteResult(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cancel failures go to showCancelOrderError. This is separate from
                        // showRefundChargeError, which is used when the charge itself fails to
                        // load.
                        view.showCancelOrderError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取支付信息
     */
    public void loadPayMessage() {
        IntercityPassengerApi api = createApi(IntercityPassengerApi.class);
        // The literal 1 is passed between the pay type and the coupon id. It is not read from
        // the view.
        observeHttp(
                api.setOrderPay(view.getToken(), view.getPassengerId(), view.getOrderId(), view.getPayType(),
                        1, view.getCouponId()))
                .subscribe(new Observer<JsonElement>() {

                    public void handlePayMessage(JsonElement result) {
                        // The reply must carry a "payMessage" member. Its string value is handed
                        // to startPayment.
                        String payMsg = result.getAsJsonObject().get("payMessage").getAsString();
                        // The raw payMessage string is passed on without any parsing here, so an
                        // empty value reaches startPayment as is. If the member is absent, get
                        // returns null and the getAsString call throws inside onNext.
                        view.startPayment(payMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement result) {
                        handlePayMessage(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Pay failures go to showPayError. On success, startPayment is the only
                        // callback and no separate paid notice follows.
                        view.showPayError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The star value and content are sent as the view returns them. This method checks neither the
     * star range nor empty content.
     */
    public void evaluateOrder() {
        IntercityPassengerApi api = createApi(IntercityPassengerApi.class);
        // Sends the evaluation stars and content. The response content is not inspected: any reply
        // that reaches onNext calls onOrderEvaluated.
        observe(
                api.setOrderEvaluate(view.getToken(), view.getPassengerId(), view.getOrderId(), view.getEvaluateStar(), view.getEvaluateContent()))
                .subscribe(new Observer<HttpResponse>() {

                    public void handleApplyResult(HttpResponse result) {
                        view.onOrderEvaluated();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResponse result) {
                        handleApplyResult(result);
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
     * 加载可用代金券
     */
    public void loadCoupons() {
        // Coupons come from PassengerApi rather than IntercityPassengerApi, sent with a fixed
        // literal code and getPrice(). The price is read at call time, so a later price change
        // needs another call.
        PassengerApi api = createApi(PassengerApi.class);
        observeHttpWithLifecycle(view.getActivity(),
                api.getEnableCityCarCoupons(view.getToken(), view.getPassengerId(), "DCCX201802", view.getPrice()))
                .subscribe(new Observer<List<MCityCarCoupon>>() {

                    public void handleCoupons(List<MCityCarCoupon> coupons) {
                        // The list is passed to showCoupons as received. An empty list goes the
                        // same way, with no separate no-coupons callback.
                        view.showCoupons(coupons);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCityCarCoupon> coupons) {
                        handleCoupons(coupons);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Coupon failures go to showCouponError. The presenter does not clear any
                        // coupons the view already shows.
                        view.showCouponError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置取消时间费用
     */
    public void loadCancelDetail() {
        IntercityPassengerApi api = createApi(IntercityPassengerApi.class);
        // Unlike the other intercity calls, no token is sent here, only the passenger id and
        // getOrderId().
        observeHttpWithLifecycle(view.getActivity(),
                api.getRefundCharge(view.getPassengerId(), view.getOrderId()))
                .subscribe(new Observer<MCityCarCancel>() {

                    public void handleCancelInfo(MCityCarCancel cancelDetail) {
                        // The charge detail reaches showCancelInfo unchanged. This method does not
                        // cancel anything, since cancelOrder is a separate call.
                        view.showCancelInfo(cancelDetail);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MCityCarCancel cancelDetail) {
                        handleCancelInfo(cancelDetail);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure to load the refund charge is reported through
                        // showRefundChargeError.
                        view.showRefundChargeError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
