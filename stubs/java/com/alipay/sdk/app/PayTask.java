// Stand-in for the Alipay SDK's cashier (com.alipay.sdk.app.PayTask). Alipay is a billing service: no
// registry here serves its SDK and no payment can be made. payV2 answers unpaid (resultStatus 6001, the payer
// left the cashier) unless a test's own call to approveNextPayment() said the next payment goes through; then
// it answers 9000 with Alipay's signed-off response for the order's out_trade_no and records that trade as
// paid. tradePaid() stands for Alipay's trade query, which the vendor server asks before it credits an order.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    private static final Set<String> paidTrades = new HashSet<>();
    private static int approvals;

    /**
     * The activity is ignored and no cashier appears; the SDK's PayTask uses it to open the Alipay
     * cashier.
     */
    public PayTask(Activity activity) {
    }

    /** Lets the next payment through (as if the payer confirmed it in the Alipay app). For tests only. */
    public static synchronized void approveNextPayment() {
        approvals++;
    }

    /** Alipay's record: whether the trade with this out_trade_no has been paid. */
    public static synchronized boolean tradePaid(String outTradeNo) {
        return paidTrades.contains(outTradeNo);
    }

    /** Runs the cashier for an order string (app_id=…&biz_content={…out_trade_no…}&…); blocks like the SDK. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // showLoading is ignored here; in the SDK it decides whether a loading view shows while
        // the cashier starts.
        Map<String, String> result = new HashMap<>();
        String tradeNo = field(orderInfo, "out_trade_no");
        String amount = field(orderInfo, "total_amount");
        if (approvals > 0 && tradeNo != null) {
            approvals--;
            paidTrades.add(tradeNo);
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\","
                    + "\"out_trade_no\":\"" + tradeNo + "\",\"trade_no\":\"AP" + tradeNo + "\",\"total_amount\":\""
                    + (amount == null ? "" : amount) + "\"}}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }

    private static String field(String orderInfo, String name) {
        if (orderInfo == null) {
            return null;
        }
        String text;
        try {
            text = URLDecoder.decode(orderInfo, "UTF-8");
        } catch (Exception e) {
            text = orderInfo;
        }
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(text);
        return m.find() ? m.group(1) : null;
    }
}
