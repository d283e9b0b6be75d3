/*
 * Stand-in for the Alipay SDK's pay task; Alipay, a billing service, is not rebuilt here.
 * It answers unpaid: an empty order is refused (4000) and any other order is left unpaid (6001).
 * Only a test's own call to payNextOrder makes the next order paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean payNext;

    public PayTask(Activity activity) {
    }

    /** For tests: the next order that is not empty is paid. */
    public static void payNextOrder() {
        payNext = true;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("result", "");
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "the order info is empty");
        } else if (payNext) {
            payNext = false;
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "paid");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "the payer left without paying");
        }
        return result;
    }

    public String getVersion() {
        return "stand-in 1.0";
    }
}
