/*
 * Receives a payment outcome: a PayResult, or an error code with a message.
 */
package com.zalronia.colorful_travel.pay.payutils;

import com.zalronia.colorful_travel.pay.alipay.PayResult;

public interface PayCallback {
    void onSuccess(PayResult payResult);
    void onError(int code,String msg);
}
