/*
 * Stand-in for the vendor server's gift endpoints, which cannot be had: sending a gift to a user (in a chat, a call
 * or from a profile; guard and love gifts too) moves its price from the sender's coins to the receiver's gains, with
 * a bill for each, and records it (5001 when the coins are short); a user's received and sent gifts are listed from the records.
 * Field names follow the app's beans (GiftChatBean, ReceiveGiftBean).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GiftApi {

    private GiftApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        server.route("video/v2/sendGift", r -> {
            User to = s.user(r.param("gainCustomerId"));
            if (to == null || to == r.user) {
                throw new ApiError(BackendServer.ERROR, "用户不存在");
            }
            State.Gift gift = s.gift(r.param("giftId", ""));
            if (gift == null) {
                throw new ApiError(BackendServer.ERROR, "礼物不存在");
            }
            give(s, r.user, to, gift);
            long id = s.giftRecords.size();
            String price = String.format("%.2f", (double) gift.price());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", id);
            data.put("tradeId", "G" + id);
            data.put("amt", price);
            data.put("giftPrice", price);
            return data;
        });

        server.route("customer/receiveGift/list", r -> list(grouped(s, ProfileApi.target(s, r.param("customerId")), true)));

        // Sent gifts that their sender hides (privateStatus on) are shown to that sender only.
        server.route("customer/sendGift/list", r -> {
            User u = ProfileApi.target(s, r.param("customerId"));
            if (u != r.user && u.privacy.getOrDefault("privateStatus", 2) == 1) {
                throw new ApiError(BackendServer.ERROR, "对方隐藏了送出的礼物");
            }
            return list(grouped(s, u, false));
        });
    }

    /** The sender pays the gift's price to the receiver (billed to both), and the gift is recorded. */
    static State.GiftRecord give(State s, User from, User to, State.Gift gift) {
        TrendApi.pay(s, from, to, gift.price(), "送出礼物" + gift.giftName, "收到礼物" + gift.giftName);
        State.GiftRecord record = new State.GiftRecord();
        record.from = from.customerId;
        record.to = to.customerId;
        record.giftId = gift.giftId;
        record.count = 1;
        record.time = System.currentTimeMillis();
        s.giftRecords.add(record);
        return record;
    }

    static Map<String, Object> list(List<Map<String, Object>> gifts) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("giftList", gifts);
        return data;
    }

    /** The gifts a user received (or sent), one entry a gift with how many, most first. */
    static List<Map<String, Object>> grouped(State s, User u, boolean received) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (State.GiftRecord g : s.giftRecords) {
            if (u.customerId.equals(received ? g.to : g.from) && s.gift(g.giftId) != null) {
                counts.merge(g.giftId, g.count, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            State.Gift gift = s.gift(e.getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("giftId", gift.giftId);
            m.put("giftName", gift.giftName);
            m.put("giftImage", gift.giftUrl);
            m.put("giftPrice", gift.giftPrice);
            m.put("giftNum", e.getValue());
            m.put("giftStatus", String.valueOf(gift.giftStatus));
            out.add(m);
        }
        return out;
    }

    static int count(List<Map<String, Object>> gifts) {
        int n = 0;
        for (Map<String, Object> g : gifts) {
            n += (Integer) g.get("giftNum");
        }
        return n;
    }
}
