/*
 * Runs payments through one shared instance. Callers chain setActivity, setPayMode, setOrderInfo
 * and setCallback, then call pay(). pay() checks and snapshots those settings and queues the work
 * on a background thread. That thread either runs the Alipay PayTask and posts the outcome to the
 * main thread, or hands the order JSON to WxPayHelper. Afterwards the stored activity and callback
 * are cleared on the main thread.
 */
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

    /**
     * A single worker thread means a second pay() waits until the first payment's work finishes.
     * The handler uses the main looper, so callbacks and field clearing run on the UI thread.
     */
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

    /**
     * The checks run in the order activity, mode, order info, and report error codes 0, 2 and 1
     * respectively. Without a callback, a failure is silent.
     */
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

        // Copies the fields into finals so that a setter called after pay() cannot change a
        // payment that is already queued.
        final Activity activity = mActivity;
        final PayCallback payCallback = callback;
        final PAY_MODE mode = payMode;
        final String info = orderInfo;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mode == PAY_MODE.ALI_PAY) {
                    PayTask alipay = new PayTask(activity);
                    // payV2 returns its result map directly, so this call holds the worker thread
                    // until the map comes back.
                    Map<String, String> result = alipay.payV2(info, true);

                    final PayResult payResult = new PayResult(result);
                    if (payCallback != null)
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (payResult.isSuccess()) {
                                    payCallback.onSuccess(payResult);
                                } else {
                                    // Any status other than "9000" is reported as error code 3,
                                    // with the memo as the message.
                                    payCallback.onError(3, payResult.getMemo());
                                }
                            }
                        });
                } else if (mode == PAY_MODE.WX_PAY) {
                    WxPayHelper.pay(activity, info);
                }
                releaseActivity(activity, payCallback);
            }
        });
    }

    /**
     * Clears a field only if it still holds the object this payment used, so a newer setActivity
     * or setCallback is kept. Posting to the same looper places this after the result post above.
     */
    private void releaseActivity(final Activity activity, final PayCallback payCallback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity == activity) mActivity = null;
                if (callback == payCallback) callback = null;
            }
        });
    }


    public enum PAY_MODE {
        ALI_PAY, //支付宝支付
        WX_PAY //微信支付
    }
}
