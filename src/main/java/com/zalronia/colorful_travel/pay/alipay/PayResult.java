/*
 * Wraps the key/value map returned by Alipay's payV2 call, copying its resultStatus, result and
 * memo entries into fields so callers can test for success and read the memo.
 */
package com.zalronia.colorful_travel.pay.alipay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, and any keys other than these three are ignored.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    /**
     * @return the memo
     */
    public String getMemo() {
        return memo;
    }

    /**
     * True only when resultStatus is exactly "9000"; a null status gives false.
     */
    public boolean isSuccess(){
        return resultStatus != null && resultStatus.equals("9000");
    }
}
