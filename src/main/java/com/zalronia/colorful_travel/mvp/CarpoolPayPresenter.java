/*
 * Sends a passenger's chat message to the driver of a taxi order, and loads that order's driver
 * and price details. Both requests read the token, passenger id and order id from the
 * ImpOrderCancel view at call time. Both also pass the view's host activity to the lifecycle-aware
 * helper. The message path takes the view through onMessageSending and then either onMessageSent
 * or onMessageSendFailed. The detail path ends in showDriverAndPrice or showOrderError.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.MessageApi;
import com.zalronia.colorful_travel.api.TaxiPassengerApi;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderCancel;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CarpoolPayPresenter extends BasePresenter<ImpOrderCancel> {
    public CarpoolPayPresenter(ImpOrderCancel view) {
        super(view);
    }

    /**
     * onMessageSending runs at subscription. A successful response passes the message to
     * onMessageSent, while a response that is not successful and any error both end in
     * onMessageSendFailed.
     */
    public void sendMessage(String message) {
        // The message goes through MessageApi.sendTaxiMessageToDriver exactly as given. This
        // method makes no check for an empty or overlong message.
        MessageApi api = createApi(MessageApi.class);
        observeWithLifecycle(view.getHostActivity(),
                api.sendTaxiMessageToDriver(view.getToken(), view.getPassengerId(), view.getOrderId(), message))
                .subscribe(new Observer<HttpResponse>() {

                    public void handleResponse(HttpResponse response) {
                        // Success is judged only by isSuccessful(). The rest of the response body
                        // is never read.
                        if (response.isSuccessful()){
                            // onMessageSendFailed is not called on this path.
                            view.onMessageSent(message);
                        }else {
                            view.onMessageSendFailed();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // This runs before any reply, so it always precedes the success or failure
                        // handling.
                        view.onMessageSending();
                    }

                    @Override
                    public void onNext(HttpResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(ErrorHelper.getErrorMessage(e));
                        // The error text is shown before onMessageSendFailed, matching the order
                        // used in OrderPayPresenter.
                        view.onMessageSendFailed();
                    }

                    // Nothing happens on completion, because the outcome is decided entirely in
                    // onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取司机和价格信息
     */
    public void loadOrderDetail() {
        // The order detail is fetched through TaxiPassengerApi with the same getOrderId() value
        // that sendMessage uses.
        TaxiPassengerApi api = createApi(TaxiPassengerApi.class);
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
                        // Load failures go to showOrderError, not to the showError used by
                        // sendMessage. They leave the message-sending callbacks untouched.
                        view.showOrderError(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
