/*
 * Loads driver and price details for a taxi order, and reports device information for a given
 * request type and order. The detail request reads the order id from the view's getOrderDetail().
 * The device report takes its order id and request type as arguments instead. Both pass the view's
 * activity to the lifecycle-aware helper. The device report gives the user no feedback on any
 * outcome, only log lines.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.MessageApi;
import com.zalronia.colorful_travel.api.TaxiPassengerApi;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderDetail;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OrderPricePresenter extends BasePresenter<ImpOrderDetail> {
    public OrderPricePresenter(ImpOrderDetail view) {
        super(view);
    }

    /**
     * Sends the request type and order id along with device fields taken from the view. A failure
     * is only logged. A response that is not successful is ignored without any message to the
     * user.
     */
    public void reportDeviceInfo(int requestType, String orderId) {
        MessageApi api = createApi(MessageApi.class);
        // The view supplies ten of the twelve arguments, including its IP address and app version
        // name and code. Only requestType and orderId come from the caller, so orderId need not
        // match the order the view holds.
        observeWithLifecycle(view.getActivity(),
                api.uploadDeviceInfo(view.getToken(), view.getPassengerId(), view.getUserType(), view.getDeviceModel(),
                        view.getSystemVersion(), view.getDeviceBrand(), view.getIpAddress(), view.getVersionName(), view.getVersionCode(),
                        view.getDeviceType(), requestType, orderId))
                .subscribe(new Observer<HttpResponse>() {

                    public void handleResponse(HttpResponse response) {
                        if (response.isSuccessful()) {
                            // Success is logged at error level with a fixed marker, and nothing
                            // reaches the view.
                            LogUtils.error("------->suc");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a fixed marker is logged, not the Throwable, so the cause of the
                        // failure is not recorded.
                        LogUtils.error("------->onError");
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
        // This is the same taxi detail request as the other presenters make. The result goes to
        // showDriverAndPrice and failures go to showOrderError.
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
}
