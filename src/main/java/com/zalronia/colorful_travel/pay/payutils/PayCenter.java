package com.zalronia.colorful_travel.pay.payutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.zalronia.colorful_travel.pay.alipay.PayResult;
import com.zalronia.colorful_travel.pay.wxpay.WxPayHelper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayCenter {
    private Activity mActivity;
    private PayCallback callback;
    private PAY_MODE payMode;
    private static PayCenter instance;
    private String orderInfo;
    private Handler mHandler;
    private ExecutorService executor;

    private PayCenter() {
        executor = Executors.newSingleThreadExecutor();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static PayCenter getInstance() {
        if (instance == null) {
            synchronized (PayCenter.class) {
                if (instance == null) {
                    instance = new PayCenter();
                }
            }
        }
        return instance;
    }

    public PayCenter setPayMode(PAY_MODE payMode) {
        this.payMode = payMode;
        return this;
    }

    public PayCenter setCallback(PayCallback callback) {
        this.callback = callback;
        return this;
    }

    public PayCenter setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public PayCenter setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    public void pay() {
        if (mActivity == null) {
            if (callback != null)
                callback.onError(0, "当前Activity为空");
            return;
        }

        if (payMode == null) {
            if (callback != null)
                callback.onError(2, "未选择支付方式");
            return;
        }

        if (orderInfo == null) {
            if (callback != null)
                callback.onError(1, "订单内容为空");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (payMode == PAY_MODE.ALI_PAY) {
                    PayTask alipay = new PayTask(mActivity);
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    final PayResult payResult = new PayResult(result);
                    if (callback != null)
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (payResult.isSuccess()) {
                                    callback.onSuccess(payResult);
                                } else {
                                    callback.onError(3, payResult.getMemo());
                                }
                                mActivity = null;
                            }
                        });
                } else if (payMode == PAY_MODE.WX_PAY) {
                    WxPayHelper.pay(mActivity, orderInfo);
                }
            }
        });
    }


    public enum PAY_MODE {
        ALI_PAY, //支付宝支付
        WX_PAY //微信支付
    }
}
