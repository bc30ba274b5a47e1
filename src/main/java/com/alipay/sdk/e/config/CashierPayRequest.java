/*
 * Request built by createRequestParams from "cashier" and "main", the same pair CashierMainRequest
 * passes.
 */
package com.alipay.sdk.e.config;

import com.alipay.sdk.request.ApiRequest;

import org.json.JSONObject;

public final class CashierPayRequest extends ApiRequest {
    @Override
    protected final JSONObject buildParams() {
        return createRequestParams("cashier", "main");
    }
}
