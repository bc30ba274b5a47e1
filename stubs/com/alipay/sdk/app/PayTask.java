// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask), not served by any registry: only the members this app calls.
// It cannot reach Alipay, so every payment comes back unpaid (resultStatus 6001, user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static Map<String, String> sTestResult;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Pays the order; called off the main thread. Answers the map Alipay returns: resultStatus,
     * result, memo. Here always "6001" (cancelled, nothing paid) unless a test set another answer.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (sTestResult != null) {
            result.putAll(sTestResult);
            return result;
        }
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    /** For tests only: the answer payV2 gives from now on (null: back to unpaid). */
    public static void setTestResult(Map<String, String> result) {
        sTestResult = result;
    }
}
