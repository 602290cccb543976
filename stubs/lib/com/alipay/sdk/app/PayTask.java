// Stand-in for Alipay's payment SDK (a payment service, not rebuilt here). It never takes money:
// every payment answers resultStatus "6001" (not paid). Only a test's own call to setPaidForTest
// makes the next payments answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "paid");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "not paid");
        }
        return result;
    }
}
