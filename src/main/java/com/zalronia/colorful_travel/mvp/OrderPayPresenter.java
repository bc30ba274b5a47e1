package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.MessageApi;
import com.zalronia.colorful_travel.api.SpecialPassengerApi;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderCancel;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for sending a message to a special-car order's driver and reloading its price. It uses
 * SpecialPassengerApi for the order detail.
 */
public class OrderPayPresenter extends BasePresenter<ImpOrderCancel> {
    public OrderPayPresenter(ImpOrderCancel view) {
        super(view);
    }

    /**
     * Sends the message with the passenger id and order id. onMessageSending runs at
     * subscription, before any reply. Every later path except a successful response ends in
     * onMessageSendFailed.
     */
    public void sendMessage(String message) {
        MessageApi api = createApi(MessageApi.class);
        observeWithLifecycle(view.getHostActivity(),
                api.sendMessageToDriver(view.getToken(), view.getPassengerId(), view.getOrderId(), message))
                .subscribe(new Observer<HttpResponse>() {

                    public void handleResponse(HttpResponse response) {
                        if (response.isSuccessful()){
                            // On success, the message itself is passed to onMessageSent and
                            // onMessageSendFailed is not called.
                            view.onMessageSent(message);
                        }else {
                            view.onMessageSendFailed();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // This runs as soon as the request is subscribed, before any response or
                        // error arrives.
                        view.onMessageSending();
                    }

                    @Override
                    public void onNext(HttpResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is shown first, then onMessageSendFailed, the same as a
                        // response that is not successful.
                        view.showError(ErrorHelper.getErrorMessage(e));
                        view.onMessageSendFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取司机和价格信息
     */
    public void loadOrderDetail() {
        SpecialPassengerApi api = createApi(SpecialPassengerApi.class);
        // The order id comes from getOrderId() here, not from getOrderDetail().
        observeHttpWithLifecycle(view.getHostActivity(),
                api.getPassengerOrderDetail(view.getToken(), view.getPassengerId(), view.getOrderId()))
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
}
