/*
 * Stand-in for the vendor server's wallet endpoints (bills and their detail, the cash-out account, bank list,
 * withdrawal, recharge packages, Alipay and WeChat Pay orders, the Alipay result check and error report), which
 * cannot be had. Gains, balances, accounts, orders and bills are the user's State; the packages, banks and the
 * withdrawal fee come from the "wallet" part of seed.json's config. A recharge is credited only for an order that
 * Alipay (its stand-in, com.alipay.sdk.app.PayTask) records as paid. Field names follow the app's beans
 * (BillListBean, OrderDetailBean, CashAlipayResponse, BankListBean, CashSuccessResponse, CommodityListBean).
 */
package com.garvero.beautytalk.server;

import com.alipay.sdk.app.PayTask;
import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.State.Bill;
import com.garvero.beautytalk.server.State.Order;
import com.garvero.beautytalk.server.State.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class WalletApi {

    static final int PAGE = 20;
    static final int INCOME = 1;
    static final int EXPENSE = 2;
    /** consumptionType: 1 stamps, 2 coins (recharge balance), 3 gains. */
    static final int COINS = 2;
    static final int GAINS = 3;

    private WalletApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        // walletBillType 0 all, 1 income, 2 expense; newest first; a page starts after the bill beginId.
        server.route("wallet/v2/getBillList", r -> {
            int type = r.intParam("walletBillType", 0);
            String begin = r.param("beginId", "0");
            boolean started = "0".equals(begin) || begin.isEmpty();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = s.bills.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                Bill b = s.bills.get(i);
                if (!b.customerId.equals(r.user.customerId) || (type != 0 && b.direction != type)) {
                    continue;
                }
                if (!started) {
                    started = b.id.equals(begin);
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", b.id);
                row.put("walletBillId", b.id);
                row.put("associatedSerialNo", b.serialNo);
                row.put("customerId", Integer.parseInt(b.customerId));
                row.put("coin", b.coin);
                row.put("consumptionType", b.consumptionType);
                row.put("createTime", b.createTime);
                row.put("coinBefore", money(b.before));
                row.put("coinAfter", money(b.after));
                row.put("description", b.description);
                list.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });

        server.route("wallet/detail", r -> {
            Bill b = null;
            for (Bill x : s.bills) {
                if (x.id.equals(r.param("id")) && x.customerId.equals(r.user.customerId)) {
                    b = x;
                }
            }
            if (b == null) {
                throw new ApiError(BackendServer.ERROR, "账单不存在");
            }
            double amount = Math.abs(b.coin);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customerId", b.customerId);
            data.put("headLogo", r.user.headUrl);
            data.put("billTypeText", b.direction == INCOME ? "收入" : "支出");
            data.put("remark", b.description);
            data.put("receivable", money(amount));
            data.put("serverFee", money(b.serverFee));
            data.put("serverFeeScale", amount == 0 ? "0%" : Math.round(b.serverFee * 100 / amount) + "%");
            data.put("actualHarvest", money(amount - b.serverFee));
            return data;
        });

        server.route("wallet/getCapitalAccount", r -> {
            User u = r.user;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accountName", u.cashAccountName);
            data.put("accountNo", u.cashAccountNo);
            data.put("gainsBal", money(u.gainsBal));
            data.put("gains", money(u.gainsBal));
            data.put("ruleUrl", "");
            data.put("customerId", u.customerId);
            data.put("customerPhoneCheckStatus", "0");
            return data;
        });

        // The form (POST) sets the Alipay account; the query with a bankCode sets a bank card.
        server.route("wallet/setCapitalAccount", r -> {
            String name = r.param("accountName", "").trim();
            String no = r.param("accountNo", "").trim();
            String bank = r.param("bankCode", "");
            if (name.isEmpty() || no.isEmpty()) {
                throw new ApiError(BackendServer.ERROR, "账户信息不完整");
            }
            if (!bank.isEmpty() && bank(s, bank) == null) {
                throw new ApiError(BackendServer.ERROR, "不支持该银行");
            }
            r.user.cashAccountName = name;
            r.user.cashAccountNo = no;
            r.user.cashBankCode = bank;
            return new LinkedHashMap<>();
        });

        server.route("wallet/getBankList", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", wallet(s).getAsJsonArray("banks"));
            return data;
        });

        // Up to the gains, to the account set; the fee scale of the config is kept back.
        server.route("wallet/withdraw", r -> {
            User u = r.user;
            double price = r.doubleParam("price", -1);
            if (u.cashAccountNo.isEmpty()) {
                throw new ApiError(BackendServer.ERROR, "请先设置提现账户");
            }
            if (price <= 0) {
                throw new ApiError(BackendServer.ERROR, "提现金额需大于0");
            }
            if (price > u.gainsBal + 1e-9) {
                throw new ApiError(BackendServer.ERROR, "超过可提现金额");
            }
            double fee = Math.round(price * wallet(s).get("withdrawFeeScale").getAsDouble() * 100) / 100.0;
            String bankName = u.cashBankCode.isEmpty() ? "支付宝" : bank(s, u.cashBankCode);
            bill(s, u, EXPENSE, GAINS, -price, u.gainsBal, u.gainsBal - price, "提现到" + bankName, fee);
            u.gainsBal -= price;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accountNo", u.cashAccountNo);
            data.put("bankName", bankName);
            data.put("serviceCharge", money(fee));
            data.put("realPrice", money(price - fee));
            data.put("price", money(price));
            return data;
        });

        server.route("wallet/getCommodityList", r -> {
            int payMode = r.intParam("payMode", 1);
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : wallet(s).getAsJsonArray("commodities")) {
                if (e.getAsJsonObject().get("payMode").getAsInt() == payMode) {
                    list.add(e);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("walletCommodities", list);
            return data;
        });

        server.route("alipay/createOrder", r -> {
            Order o = order(s, r.user, r.intParam("commodityId", 0), "alipay");
            String biz = "{\"out_trade_no\":\"" + o.outTradeNo + "\",\"total_amount\":\"" + money(o.price)
                    + "\",\"subject\":\"" + o.coin + "\"}";
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("outTradeNo", o.outTradeNo);
            // The order string built here carries no sign or sign_type parameter, whereas a real
            // Alipay app-pay order string is signed by the merchant server before the client
            // passes it to Alipay's SDK, which refuses an unsigned one.
            data.put("orderInfo", "app_id=stand-in&method=alipay.trade.app.pay&biz_content=" + encode(biz));
            return data;
        });

        // The client hands back Alipay's answer; the order it names is credited once (coins and stamps), and only if
        // Alipay says paid.
        server.route("alipay/checkResult", r -> {
            String tradeNo;
            try {
                JsonObject resp = new JsonParser().parse(r.param("alipayResponse", "")).getAsJsonObject()
                        .getAsJsonObject("alipay_trade_app_pay_response");
                tradeNo = resp.get("out_trade_no").getAsString();
            } catch (Exception e) {
                throw new ApiError(BackendServer.ERROR, "支付结果有误");
            }
            Order o = null;
            for (Order x : s.orders) {
                if (x.outTradeNo.equals(tradeNo) && x.customerId.equals(r.user.customerId)) {
                    o = x;
                }
            }
            if (o == null || !PayTask.tradePaid(tradeNo)) {
                throw new ApiError(BackendServer.ERROR, "订单未支付");
            }
            if (!o.credited) {
                o.credited = true;
                User u = r.user;
                bill(s, u, INCOME, COINS, o.coin, u.rechargeBal, u.rechargeBal + o.coin, "支付宝充值", 0);
                u.rechargeBal += (long) o.coin;
                u.noteCount += o.stamps;
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rechargeBal", r.user.rechargeBal);
            return data;
        });

        // WeChat Pay: the order and its prepay fields; nothing is credited without WeChat's paid notice.
        server.route("wxpay/unifiedOrder", r -> {
            Order o = order(s, r.user, r.intParam("commodityId", 0), "wxpay");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appid", "stand-in");
            data.put("partnerid", r.param("mchId", ""));
            data.put("prepayid", "wx" + o.outTradeNo);
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The prepay answer here has no sign field, whereas the WeChat Pay client request
            // built from these fields needs a signature computed by the server over appid,
            // partnerid, prepayid, noncestr, timestamp and package.
            data.put("package", "Sign=WXPay");
            data.put("outTradeNo", o.outTradeNo);
            return data;
        });

        server.route("alipayErr/pay", r -> {
            System.err.println("[server] Alipay error from " + r.user.customerId + ": " + r.param("errorMsg", ""));
            return new LinkedHashMap<>();
        });
    }

    private static Order order(State s, User u, int commodityId, String channel) {
        JsonObject c = null;
        for (JsonElement e : wallet(s).getAsJsonArray("commodities")) {
            if (e.getAsJsonObject().get("id").getAsInt() == commodityId) {
                c = e.getAsJsonObject();
            }
        }
        if (c == null) {
            throw new ApiError(BackendServer.ERROR, "商品不存在");
        }
        Order o = new Order();
        o.outTradeNo = System.currentTimeMillis() + String.format(Locale.ROOT, "%04d", s.orders.size() + 1);
        o.customerId = u.customerId;
        o.commodityId = commodityId;
        o.price = c.get("price").getAsDouble();
        o.coin = c.get("coin").getAsDouble() + c.get("coinPresent").getAsDouble();
        o.stamps = c.get("tapechatNum").getAsLong();
        o.channel = channel;
        s.orders.add(o);
        return o;
    }

    static void bill(State s, User u, int direction, int type, double coin, double before, double after,
                     String description, double fee) {
        Bill b = new Bill();
        b.id = String.valueOf(s.bills.size() + 1);
        b.customerId = u.customerId;
        b.direction = direction;
        b.consumptionType = type;
        b.coin = coin;
        b.before = before;
        b.after = after;
        b.description = description;
        b.serverFee = fee;
        b.serialNo = "B" + System.currentTimeMillis() + b.id;
        b.createTime = System.currentTimeMillis();
        s.bills.add(b);
    }

    private static JsonObject wallet(State s) {
        return AppApi.config(s, "wallet");
    }

    private static String bank(State s, String code) {
        for (JsonElement e : wallet(s).getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("bankCode").getAsString().equalsIgnoreCase(code) && b.get("isBank").getAsInt() == 1) {
                return b.get("bankName").getAsString();
            }
        }
        return null;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
