/*
 * Request whose parameters come from createRequestParams with the values "cashier" and "main".
 */
package com.alipay.sdk.e.config;

import com.alipay.sdk.request.ApiRequest;

import org.json.JSONObject;

public final class CashierMainRequest extends ApiRequest {
    @Override
    protected final JSONObject buildParams() {
        return createRequestParams("cashier", "main");
    }
}
