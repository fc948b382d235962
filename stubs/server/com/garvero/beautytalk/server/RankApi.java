/*
 * Stand-in for the vendor server's ranking endpoints (ranking/<kind>/list), which cannot be had. Each ranking is
 * computed from State's gift records for the period asked (type 0 today, 1 this week, 2 this month; for the
 * diamond ranking 0 this month, 1 last month), the top RANK_SIZE only, and leaves out the users whose privacy
 * switch for it is on (State.User.privacy):
 *   guard (101)       guard gifts sent, counted            watchPrivateStatus
 *   localTycoon (102) coins spent on gifts, in the caller's city (everywhere when the caller has none)
 *                                                          localTycoonPrivateStatus
 *   gift (103)        coins of the gifts sent              giftPrivateStatus
 *   love (104)        confession (love) gifts sent, counted lovePrivateStatus
 *   charm (105)       coins earned from gifts received     charmPrivateStatus
 *   diamond (106)     coins of gifts sent and received     diamondPrivateStatus
 * Field names follow the app's RankListBean (customer, list, overlord).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.State.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RankApi {

    static final int RANK_SIZE = 100;

    private RankApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();
        String[][] kinds = {
                {"guard", "watchPrivateStatus"},
                {"localTycoon", "localTycoonPrivateStatus"},
                {"gift", "giftPrivateStatus"},
                {"love", "lovePrivateStatus"},
                {"charm", "charmPrivateStatus"},
                {"diamond", "diamondPrivateStatus"},
        };
        for (String[] k : kinds) {
            server.route("ranking/" + k[0] + "/list", r -> list(s, r.user, k[0], k[1], r.intParam("type", 0)));
        }
    }

    static Map<String, Object> list(State s, User me, String kind, String privacyKey, int type) {
        long[] period = period(kind, type);
        Map<String, Double> score = new LinkedHashMap<>();
        for (State.GiftRecord g : s.giftRecords) {
            State.Gift gift = s.gift(g.giftId);
            if (gift == null || g.time < period[0] || g.time >= period[1]) {
                continue;
            }
            double value = (double) gift.price() * g.count;
            switch (kind) {
                case "guard":
                case "love":
                    if (gift.kind.equals(kind)) {
                        score.merge(g.from, (double) g.count, Double::sum);
                    }
                    break;
                case "localTycoon":
                    User from = s.user(g.from);
                    if (from != null && (me.city.isEmpty() || from.city.replace("市", "").equals(me.city.replace("市", "")))) {
                        score.merge(g.from, value, Double::sum);
                    }
                    break;
                case "gift":
                    score.merge(g.from, value, Double::sum);
                    break;
                case "charm":
                    score.merge(g.to, value, Double::sum);
                    break;
                default:
                    score.merge(g.from, value, Double::sum);
                    score.merge(g.to, value, Double::sum);
            }
        }
        List<Map.Entry<String, Double>> order = new ArrayList<>();
        for (Map.Entry<String, Double> e : score.entrySet()) {
            User u = s.user(e.getKey());
            if (u != null && u.privacy.getOrDefault(privacyKey, 2) != 1) {
                order.add(e);
            }
        }
        order.sort(Map.Entry.<String, Double>comparingByValue().reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        int myRank = 0;
        for (int i = 0; i < Math.min(RANK_SIZE, order.size()); i++) {
            User u = s.user(order.get(i).getKey());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("customerId", u.customerId);
            m.put("nickName", u.nickName);
            m.put("photo", u.headUrl);
            m.put("sex", String.valueOf(u.sex));
            m.put("birthday", u.birthday);
            m.put("ranking", i + 1);
            m.put("coin", order.get(i).getValue());
            list.add(m);
            if (u == me) {
                myRank = i + 1;
            }
        }
        Map<String, Object> customer = new LinkedHashMap<>();
        customer.put("customerId", me.customerId);
        customer.put("nickName", me.nickName);
        customer.put("ranking", myRank);
        customer.put("coin", score.getOrDefault(me.customerId, 0.0));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customer", customer);
        data.put("list", list);
        data.put("overlord", list.isEmpty() ? "" : "榜首: " + list.get(0).get("nickName"));
        return data;
    }

    /** [from, to) in milliseconds. */
    static long[] period(String kind, int type) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long end = Long.MAX_VALUE;
        if ("diamond".equals(kind)) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            if (type == 1) {
                end = start.getTimeInMillis();
                start.add(Calendar.MONTH, -1);
            }
        } else if (type == 1) {
            start.setFirstDayOfWeek(Calendar.MONDAY);
            start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (start.getTimeInMillis() > System.currentTimeMillis()) {
                start.add(Calendar.WEEK_OF_YEAR, -1);
            }
        } else if (type == 2) {
            start.set(Calendar.DAY_OF_MONTH, 1);
        }
        return new long[]{start.getTimeInMillis(), end};
    }
}
