/*
 * Request built from the "sdkConfig" and "obtain" parameters that overrides getVersion to report
 * the fixed string "5.0.0".
 */
package com.alipay.sdk.e.config;

import com.alipay.sdk.request.ApiRequest;

import org.json.JSONObject;

public final class SdkConfigRequest extends ApiRequest {
    @Override
    protected final JSONObject buildParams() {
        return createRequestParams("sdkConfig", "obtain");
    }

    @Override
    protected final String getVersion() {
        return "5.0.0";
    }
}
