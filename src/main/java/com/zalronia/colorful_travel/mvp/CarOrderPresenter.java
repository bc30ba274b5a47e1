/*
 * Backs an intercity car order screen: it loads remark options, vehicle categories for the current
 * line and a price quote, then validates and submits the order. All requests go through
 * IntercityPassengerApi with the observeHttp helper, and every input is read from the
 * ImpCarOrderPrice view at the moment a method runs. submitOrder needs the pay and order price
 * fields to be filled, which the view is expected to do from a loadOrderPrice result; otherwise it
 * stops with a price error. Each failure path ends in a view error method, with either a message
 * from ErrorHelper or fixed text.
 */
package com.zalronia.colorful_travel.mvp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.model.MCarCategory;
import com.zalronia.colorful_travel.model.MCityCarOrderPrice;
import com.zalronia.colorful_travel.model.MRemarks;
import com.zalronia.colorful_travel.mvp.imp.ImpCarOrderPrice;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CarOrderPresenter extends BasePresenter<ImpCarOrderPrice> {

    public CarOrderPresenter(ImpCarOrderPrice view) {
        super(view);
    }

    /**
     * 加载备注
     */
    public void loadRemarks() {
        // The request takes no passenger or line argument, so the remark list is the same for any
        // order.
        observeHttp(createApi(IntercityPassengerApi.class).getOrderContent())
                .subscribe(new Observer<List<MRemarks>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MRemarks> remarks) {
                        view.showRemarks(remarks);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showRemarksError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载车辆分类
     */
    public void loadCarCategories() {
        // The request sends view.getLineId(), so categories should be reloaded whenever the
        // line changes.
        observeHttp(createApi(IntercityPassengerApi.class).getServiceVehicleType(view.getLineId()))
                .subscribe(new Observer<List<MCarCategory>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCarCategory> carCategories) {
                        view.showCarCategories(carCategories);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showCarCategoriesError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载订单价格
     */
    public void loadOrderPrice() {
        // Every argument is read from the view at call time, so the price matches the travel mode,
        // passenger count, vehicle type and coupon shown at that moment. Failures are shown in the
        // price error field.
        observeHttp(createApi(IntercityPassengerApi.class)
                .getOrderPrice(view.getPassengerId(), view.getLineId(), view.getTravelMode(), view.getPassengerCount(), view.getVehicleTypeId(), view.getCouponId()))
                .subscribe(new Observer<MCityCarOrderPrice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MCityCarOrderPrice carOrderPrice) {
                        view.showCarOrderPrice(carOrderPrice);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showOrderPriceError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交订单
     */
    public void submitOrder() {
        // The checks run in a fixed order (time, then phone, then prices) and each one returns on
        // its first failure, so the view sees only one error per attempt.
        try {
            // The depart time is a string of epoch milliseconds; a null, empty or non-numeric
            // value throws here and is handled by the catch below as an invalid time.
            long time = Long.parseLong(view.getDepartTime());
            // 30 * 60 * 1000 is 1,800,000 ms. With now at 1,000,000,000, a depart time of
            // 1,001,799,999 is rejected and 1,001,800,000 is accepted, because only values
            // strictly below the limit fail.
            if (time < System.currentTimeMillis() + 30 * 60 * 1000) {
                view.showSubmitError("请选择有效的时间，确保出行时间比当前时间晚30分钟！");
                return;
            }
        } catch (Exception e) {
            // The exception goes to ErrorHelper before the same 30-minute message is shown, so a
            // badly formatted time and a too-early time look the same to the user.
            ErrorHelper.handleException(e);
            view.showSubmitError("请选择有效的时间，确保出行时间比当前时间晚30分钟！");
            return;
        }
        if (!StringFormatUtils.isValidPhone(view.getPassengerPhone())) {
            view.showSubmitError("请输入有效的手机号码！");
            return;
        }
        // Both the pay price and the order price must be present; if either is empty, submission
        // stops before any request is made.
        if (TextUtils.isEmpty(view.getPayPrice()) || TextUtils.isEmpty(view.getOrderPrice())) {
            view.showSubmitError("订单价格获取失败，请重新获取订价格！");
            return;
        }
        // The coupon id and discount price are sent alongside the order and pay prices. The
        // creation position and address are sent separately from the start point.
        observeHttp(createApi(IntercityPassengerApi.class)
                .submitOrder(view.getToken(), view.getPassengerId(), view.getLineId(), view.getStartCityId(), view.getEndCityId(),
                        view.getStartLatitude(), view.getStartLongitude(), view.getEndLatitude(), view.getEndLongitude(),
                        view.getStartAddress(), view.getEndAddress(), view.getOrderMile(), view.getTravelMode(), view.getPassengerCount(),
                        view.getDepartTime(), view.getPassengerPhone(), view.getVehicleTypeId(), view.getRemarks(), view.getCouponId(),
                        view.getOrderPrice(), view.getDiscountPrice(), view.getPayPrice(),
                        view.getCreateLongitude(), view.getCreateLatitude(), view.getCreateAddress()))
                .subscribe(new Observer<JsonElement>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonElement orderIdInfo) {
                        // The response must be a JSON object with an orderId member; its string
                        // value is passed to the view as the new order's id.
                        JsonElement id = orderIdInfo.getAsJsonObject().get("orderId");
                        view.onOrderSubmitted(id.getAsString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showSubmitError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
