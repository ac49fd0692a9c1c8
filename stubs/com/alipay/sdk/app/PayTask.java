// Stand-in for Alipay's PayTask (billing service): answers unpaid unless a test has set the next payment paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {
    private static final AtomicBoolean nextPaid = new AtomicBoolean();

    public PayTask(Activity activity) {
    }

    /** For tests: the next payment succeeds ("9000"). */
    public static void succeedNextPayment() {
        nextPaid.set(true);
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid = nextPaid.getAndSet(false);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
