/*
 * Stand-in for the vendor server's endpoints of another user's profile, which cannot be had: the profile itself
 * (opening it records a visit), its guardians and confessions (read from the guard and love gift records), the
 * share link of a profile and the remarks a user gives others (with their limit). Follows, fans and visitors are
 * served by MineApi, the blacklist by SettingsApi, reports by ChatApi. Field names follow the app's beans
 * (CustomerHomeBean, WatchListBean, ConfessionList, OtherShareUrlBean, MarkInfoList, MarkResult).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ProfileApi {

    /** How many users one user may give remarks to. */
    static final int REMARK_LIMIT = 100;
    static final int REMARK_MAX_LENGTH = 9;
    static final int VISITORS_SHOWN = 5;
    static final int GIFTS_SHOWN = 4;

    private ProfileApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        // Opening someone else's profile records a visit to it, unless the visitor is in one-key stealth.
        server.route("customer/v4/customer/customerInfo", r -> {
            User u = target(s, r.param("customerId"));
            if (u != r.user && !r.user.invisible) {
                State.Visit v = new State.Visit();
                v.from = r.user.customerId;
                v.to = u.customerId;
                v.time = System.currentTimeMillis();
                s.visits.add(v);
            }
            return profile(s, r.user, u);
        });

        server.route("customer/getBeWatchList", r -> gifted(s, r, "guard", "beWatchDtoList", "watchNum",
                r.intParam("page", 0), r.intParam("size", 10)));

        server.route("customer/getBeLoveList", r -> gifted(s, r, "love", "beLoveDtoList", "loveNum",
                r.intParam("pageNum", 0), r.intParam("pageSize", 10)));

        server.route("app/getOtherShareCode", r -> {
            User u = target(s, r.param("customerId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", ShareApi.link(server, r.user) + "&customerId=" + u.customerId);
            return data;
        });

        // Newest remark first; page counts from 1.
        server.route("remark/list", r -> {
            List<Map.Entry<String, State.Remark>> all = new ArrayList<>();
            for (Map.Entry<String, State.Remark> e : r.user.remarks.entrySet()) {
                if (s.user(e.getKey()) != null) {
                    all.add(e);
                }
            }
            all.sort((a, b) -> Long.compare(b.getValue().time, a.getValue().time));
            int size = Math.max(1, r.intParam("pageSize", 10));
            int from = Math.max(0, r.intParam("page", 1) - 1) * size;
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, State.Remark> e : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) {
                User other = s.user(e.getKey());
                list.add(remark(other, e.getValue()));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customerRemarkList", list);
            return data;
        });

        // A new remark beyond the limit is not saved: upperLimitFlag 1. Changing an existing one always works.
        server.route("remark/save", r -> {
            User other = target(s, r.param("markCustomerId"));
            String remark = r.param("remark", "").trim();
            if (remark.isEmpty() || remark.length() > REMARK_MAX_LENGTH) {
                throw new ApiError(BackendServer.ERROR, "备注长度为1到" + REMARK_MAX_LENGTH + "个字");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if (!r.user.remarks.containsKey(other.customerId) && r.user.remarks.size() >= REMARK_LIMIT) {
                data.put("remark", "");
                data.put("upperLimitFlag", 1);
                return data;
            }
            State.Remark m = new State.Remark();
            m.remark = remark;
            m.time = System.currentTimeMillis();
            r.user.remarks.put(other.customerId, m);
            data.put("remark", remark);
            data.put("upperLimitFlag", 0);
            return data;
        });

        server.route("remark/remove", r -> {
            if (r.user.remarks.remove(r.param("markCustomerId", "")) == null) {
                throw new ApiError(BackendServer.ERROR, "没有该备注");
            }
            return new LinkedHashMap<>();
        });
    }

    /** A row of the remark lists (CustomerRemarkBean). */
    static Map<String, Object> remark(User other, State.Remark remark) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("markCustomerId", other.customerId);
        m.put("remark", remark.remark);
        m.put("remarkTime", remark.time);
        m.put("nickName", other.nickName);
        m.put("photo", other.headUrl);
        return m;
    }

    static User target(State s, String customerId) {
        User u = s.user(customerId);
        if (u == null) {
            throw new ApiError(BackendServer.ERROR, "用户不存在");
        }
        return u;
    }

    static Map<String, Object> profile(State s, User viewer, User u) {
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("videoOnOff", u.videoOnOff ? "1" : "2");
        base.put("age", State.age(u.birthday));
        base.put("sexType", AccountApi.sexText(u));
        base.put("currentCity", u.city);
        base.put("nickName", u.nickName);
        base.put("orgNickName", u.nickName);
        base.put("headUrl", u.headUrl);
        base.put("photoUrls", one("imgUrls", new ArrayList<>(u.album)));
        base.put("chatTheme", one("chatTheme", new ArrayList<>(u.chatThemes)));
        base.put("anchorType", u.certification);
        base.put("callBusyStatus", busy(s, u) ? "2" : "1");
        base.put("rateOfCall", String.valueOf(rateOfCall(s, u)));
        base.put("privateStatus", u.privacy.getOrDefault("privateStatus", 2) == 1 ? 1 : 2);
        base.put("videoCollectFees", String.valueOf(u.videoCollectFees));

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("baseInfo", base);
        data.put("followCount", String.valueOf(u.follows.size()));
        data.put("fanCount", String.valueOf(s.fansOf(u).size()));
        State.Post latest = null;
        int posts = 0;
        for (State.Post p : s.posts) {
            if (u.customerId.equals(p.authorId)) {
                posts++;
                latest = p;
            }
        }
        data.put("dynamicCount", posts);
        if (latest != null) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("imgUrl", latest.imgUrls.isEmpty() ? latest.voiceBackground : latest.imgUrls.get(0));
            d.put("text", latest.text);
            d.put("createTime", latest.time);
            data.put("newDynamic", d);
        }
        data.put("relation", relation(s, viewer, u));

        Map<String, Object> gifts = new LinkedHashMap<>();
        List<Map<String, Object>> received = GiftApi.grouped(s, u, true);
        List<Map<String, Object>> sent = GiftApi.grouped(s, u, false);
        gifts.put("receiveGiftCount", String.valueOf(GiftApi.count(received)));
        gifts.put("sendGiftCount", String.valueOf(GiftApi.count(sent)));
        gifts.put("receiveGifts", shown(received));
        gifts.put("sendGift", shown(sent));
        data.put("giftInfo", gifts);

        List<String> visitors = new ArrayList<>();
        List<String> heads = new ArrayList<>();
        for (int i = s.visits.size() - 1; i >= 0 && heads.size() < VISITORS_SHOWN; i--) {
            State.Visit v = s.visits.get(i);
            User from = s.user(v.from);
            if (v.to.equals(u.customerId) && from != null && !visitors.contains(v.from)) {
                visitors.add(v.from);
                heads.add(from.headUrl);
            }
        }
        data.put("visitList", one("imgUrls", heads));
        return data;
    }

    /** 3 blocked by the viewer, 4 following each other, 1 the viewer follows, 2 followed by the other, else 0. */
    static int relation(State s, User viewer, User u) {
        if (viewer.blacklist.contains(u.customerId)) {
            return 3;
        }
        boolean mine = viewer.follows.contains(u.customerId);
        boolean theirs = u.follows.contains(viewer.customerId);
        return mine && theirs ? 4 : mine ? 1 : theirs ? 2 : 0;
    }

    static boolean busy(State s, User u) {
        CallApi.expire(s);
        for (State.VideoSession v : s.videoSessions) {
            if ((v.status == 0 || v.status == 1) && (u.customerId.equals(v.askId) || u.customerId.equals(v.answerId))) {
                return true;
            }
        }
        return false;
    }

    /** Share of the calls to the user that were answered, in percent; 100 before any call. */
    static int rateOfCall(State s, User u) {
        int calls = 0;
        int answered = 0;
        for (State.VideoSession v : s.videoSessions) {
            if (u.customerId.equals(v.answerId)) {
                calls++;
                if (v.startTime > 0) {
                    answered++;
                }
            }
        }
        return calls == 0 ? 100 : answered * 100 / calls;
    }

    static List<Map<String, Object>> shown(List<Map<String, Object>> gifts) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : gifts.subList(0, Math.min(GIFTS_SHOWN, gifts.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imgUrl", g.get("giftImage"));
            m.put("num", g.get("giftNum"));
            out.add(m);
        }
        return out;
    }

    /**
     * Guardians (guard gifts) or confessions (love gifts) of a user: each sender once with the number of such
     * gifts, most first; page counts from 0. The owner looking (enterTheMouth 1) clears the badge.
     */
    static Map<String, Object> gifted(State s, BackendServer.Req r, String kind, String listName, String numName,
                                      int page, int size) {
        User u = target(s, r.param("customerId"));
        Map<String, Integer> bySender = new LinkedHashMap<>();
        for (State.GiftRecord g : s.giftRecords) {
            State.Gift gift = s.gift(g.giftId);
            if (u.customerId.equals(g.to) && gift != null && kind.equals(gift.kind) && s.user(g.from) != null) {
                bySender.merge(g.from, g.count, Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> senders = new ArrayList<>(bySender.entrySet());
        senders.sort((a, b) -> b.getValue() - a.getValue());
        size = Math.max(1, size);
        int from = Math.max(0, page) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Integer> e : senders.subList(Math.min(from, senders.size()), Math.min(from + size, senders.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put(numName, e.getValue());
            m.put("customerCommonViewDto", common(s.user(e.getKey())));
            list.add(m);
        }
        if (u == r.user && r.intParam("enterTheMouth", 0) == 1) {
            if ("guard".equals(kind)) {
                u.watchSeenAt = System.currentTimeMillis();
            } else {
                u.loveSeenAt = System.currentTimeMillis();
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerCommonViewDto", common(u));
        data.put(listName, list);
        data.put("total", senders.size());
        return data;
    }

    static Map<String, Object> common(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerId", u.customerId);
        m.put("nickName", u.nickName);
        m.put("photo", u.headUrl);
        m.put("sex", AccountApi.sexText(u));
        m.put("age", State.age(u.birthday));
        m.put("city", u.city);
        m.put("birthday", u.birthday);
        m.put("videoCollectFees", u.videoCollectFees);
        return m;
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
