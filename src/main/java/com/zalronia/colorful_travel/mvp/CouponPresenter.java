/*
 * Fetches the coupons a passenger can use, in two parallel variants: one that returns MCoupon
 * items and one that returns MCityCarCoupon items. Each call reads the token, passenger id,
 * business id and price from the ImpCouponList view and sends one PassengerApi request tied to the
 * view's activity. It then passes the resulting list to its own show method. Because the price is
 * part of the request, a change in price needs a fresh load to get the matching coupons.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCoupon;
import com.zalronia.colorful_travel.mvp.imp.ImpCouponList;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Loads usable coupons for the current business id and price. Both loads report failures through
 * showCouponError, so the view cannot tell which one failed.
 */
public class CouponPresenter extends BasePresenter<ImpCouponList> {

    public CouponPresenter(ImpCouponList view) {
        super(view);
    }

    /**
     * 加载顺风车优惠卷
     */
    public void loadCoupons() {
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .getEnableCoupons(view.getToken(), view.getPassengerId(), view.getBusinessId(), view.getPrice()))
                .subscribe(new Observer<List<MCoupon>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCoupon> coupons) {
                        // The success paths stay separate: this list goes to showCoupons, while
                        // the city car list goes to showCarCoupons.
                        view.showCoupons(coupons);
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
     * 加载城市务车优惠卷
     */
    public void loadCityCarCoupons() {
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .getEnableCityCarCoupons(view.getToken(), view.getPassengerId(), view.getBusinessId(), view.getPrice()))
                .subscribe(new Observer<List<MCityCarCoupon>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MCityCarCoupon> coupons) {
                        // The list is handed over unchanged; an empty list reaches the view the
                        // same way as a full one.
                        view.showCarCoupons(coupons);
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
}
