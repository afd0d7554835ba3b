/**
 * Stand-in for the Alipay payment SDK (billing; a plain stand-in). It takes no money and reaches
 * no payment service: every payment ends unpaid, as if the user had cancelled it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The result status of a payment the user cancelled. */
    private static final String STATUS_USER_CANCELLED = "6001";

    /** The activity would host the payment screen; none is shown here. */
    public PayTask(Activity activity) {
    }

    /**
     * Runs a payment of the signed order; call it off the main thread. Answers "resultStatus"
     * (always "6001", unpaid) and "result" (empty: no payment was made).
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCELLED);
        result.put("result", "");
        return result;
    }
}
