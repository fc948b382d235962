/*
 * Stand-in for the vendor server's flash-meet (paid matching) and nearby endpoints (begCall/home, begCall/goddess,
 * begCall/anchor, begCall/cancel, grabCall/list, grabCall/start, the grab's video/v3/getChannelKey with videoType 2,
 * customer/nearbyList), which cannot be had. The women who can be matched are the certified female users with
 * video calls on: a goddess request is priced at the highest of their video fees and waits for those whose fee
 * reaches it, a normal request at the lowest and waits for all of them. A male user's request (State.BegCall) needs
 * the coins for a minute (5001), replaces his earlier open one and waits WAIT_MILLIS in the grab lists that those
 * women poll; the first to grab it takes it, and her channel key opens a CallApi session between the two at the
 * request's price. Nearby: the location a user sends becomes their stored one; the others with a stored location
 * come nearest first, with the distance in km between the stored locations. Field names follow BegCallHomeBean,
 * BegCallBean, GrabCallListBean and NearListBean.
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.BackendServer.Req;
import com.garvero.beautytalk.server.State.BegCall;
import com.garvero.beautytalk.server.State.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeetApi {

    static final String GRAB_VIDEO_TYPE = "2";
    /** As long as the app waits for a match (FlashMeetActivity gives up after 300 s). */
    static final long WAIT_MILLIS = 300 * 1000L;

    private MeetApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        server.route("begCall/home", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goddessPrice", String.valueOf(price(s, true)));
            data.put("anchorPrice", String.valueOf(price(s, false)));
            return data;
        });
        server.route("begCall/goddess", r -> request(s, r, true));
        server.route("begCall/anchor", r -> request(s, r, false));

        // The owner calls a waiting request off; either side closes a grabbed one.
        server.route("begCall/cancel", r -> {
            BegCall b = find(s, r.param("begCallNo"));
            if (r.user.customerId.equals(b.ownerId) && b.grabbedBy == null) {
                b.cancelled = true;
            } else if (!r.user.customerId.equals(b.ownerId) && !r.user.customerId.equals(b.grabbedBy)) {
                throw new ApiError(BackendServer.ERROR, "无权操作");
            }
            b.closed = true;
            return new LinkedHashMap<>();
        });

        server.route("grabCall/list", r -> {
            if (!matchable(r.user)) {
                throw new ApiError(BackendServer.ERROR, "请先完成认证");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = s.begCalls.size() - 1; i >= 0; i--) {
                BegCall b = s.begCalls.get(i);
                if (waiting(b) && fits(s, r.user, b)) {
                    User owner = s.user(b.ownerId);
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("begCallNo", b.begCallNo);
                    m.put("customerId", owner.customerId);
                    m.put("headUrl", owner.headUrl);
                    m.put("price", String.valueOf(b.price));
                    list.add(m);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("grabCallDtoList", list);
            return data;
        });

        server.route("grabCall/start", r -> {
            BegCall b = find(s, r.param("begCallNo"));
            if (!waiting(b)) {
                throw new ApiError(BackendServer.ERROR, b.grabbedBy != null ? "来晚了，已被其他人抢走" : "对方已取消");
            }
            if (!matchable(r.user) || !fits(s, r.user, b)) {
                throw new ApiError(BackendServer.ERROR, "无法抢聊该请求");
            }
            b.grabbedBy = r.user.customerId;
            return new LinkedHashMap<>();
        });

        server.route("customer/nearbyList", r -> {
            User me = r.user;
            double lon = r.doubleParam("longitude", Double.NaN);
            double lat = r.doubleParam("latitude", Double.NaN);
            if (!Double.isNaN(lon) && !Double.isNaN(lat)) {
                me.longitude = lon;
                me.latitude = lat;
                me.city = r.param("currentCity", me.city);
            }
            List<User> users = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u != me && u.initCustomerInfo && located(u) && !SettingsApi.blocks(u, me.customerId)) {
                    users.add(u);
                }
            }
            users.sort(Comparator.comparingDouble(u -> km(me, u)));
            int size = Math.max(1, r.intParam("pageSize", 20));
            int from = Math.max(0, (r.intParam("pageNum", 1) - 1) * size);
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : users.subList(Math.min(from, users.size()), Math.min(from + size, users.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", u.customerId);
                m.put("nickName", u.nickName);
                m.put("photo", u.headUrl);
                m.put("sex", String.valueOf(u.sex));
                m.put("age", State.age(u.birthday));
                m.put("distance", located(me) ? String.format("%.2f", km(me, u)) : "-1");
                m.put("activeTime", String.valueOf(Math.max(u.activeTime, u.registerTime)));
                m.put("videoCollectFees", String.valueOf(u.videoCollectFees));
                m.put("callStatus", !me.hiSent.contains(u.customerId));
                m.put("showStatus", u.userState != 4);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("nearbyList", list);
            return data;
        });
    }

    /** The channel of a grabbed request, asked for by the woman who grabbed it (askCustomerId: its owner). */
    static Map<String, Object> grabChannel(State s, Req r) {
        BegCall b = find(s, r.param("videoSourceNo"));
        if (!r.user.customerId.equals(b.grabbedBy) || !b.ownerId.equals(r.param("askCustomerId"))
                || !r.user.customerId.equals(r.param("answerCustomerId", r.user.customerId))) {
            throw new ApiError(BackendServer.ERROR, "无权操作");
        }
        if (b.cancelled || b.closed) {
            throw new ApiError(BackendServer.ERROR, "对方已取消");
        }
        return CallApi.open(s, s.user(b.ownerId), r.user, GRAB_VIDEO_TYPE, b.price);
    }

    static Map<String, Object> request(State s, Req r, boolean goddess) {
        if (r.user.sex != State.SEX_MALE) {
            throw new ApiError(BackendServer.ERROR, "闪聊仅对男用户开放");
        }
        int price = price(s, goddess);
        if (r.user.rechargeBal < price) {
            throw new ApiError(BackendServer.BALANCE_SHORT, "余额不足，请先充值");
        }
        for (BegCall old : s.begCalls) {
            if (old.ownerId.equals(r.user.customerId) && waiting(old)) {
                old.cancelled = true;
                old.closed = true;
            }
        }
        BegCall b = new BegCall();
        b.begCallNo = "B" + System.currentTimeMillis() + (s.begCalls.size() + 1);
        b.ownerId = r.user.customerId;
        b.goddess = goddess;
        b.price = price;
        b.time = System.currentTimeMillis();
        s.begCalls.add(b);
        List<String> heads = new ArrayList<>();
        for (User u : s.users.values()) {
            if (matchable(u) && fits(s, u, b)) {
                heads.add(u.headUrl);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("begCallNo", b.begCallNo);
        data.put("headUrls", heads);
        return data;
    }

    /** The goddess price: the highest fee of the women who can be matched; the normal price: the lowest. */
    static int price(State s, boolean goddess) {
        int price = -1;
        for (User u : s.users.values()) {
            if (matchable(u) && (price < 0 || (goddess ? u.videoCollectFees > price : u.videoCollectFees < price))) {
                price = u.videoCollectFees;
            }
        }
        if (price < 0) {
            throw new ApiError(BackendServer.ERROR, "暂无可匹配的用户");
        }
        return price;
    }

    static boolean matchable(User u) {
        return u.sex == State.SEX_FEMALE && u.certification && u.videoOnOff && u.userState != 4;
    }

    /** Whether the woman may take the request: her fee reaches a goddess request's price; she has not blocked him. */
    static boolean fits(State s, User woman, BegCall b) {
        return !woman.customerId.equals(b.ownerId) && (!b.goddess || woman.videoCollectFees >= b.price)
                && !SettingsApi.blocks(woman, b.ownerId);
    }

    static boolean waiting(BegCall b) {
        return b.grabbedBy == null && !b.cancelled && !b.closed && System.currentTimeMillis() - b.time < WAIT_MILLIS;
    }

    static BegCall find(State s, String no) {
        for (BegCall b : s.begCalls) {
            if (b.begCallNo.equals(no)) {
                return b;
            }
        }
        throw new ApiError(BackendServer.ERROR, "请求不存在");
    }

    static boolean located(User u) {
        return u.longitude != 0 || u.latitude != 0;
    }

    /** Great-circle distance in km. */
    static double km(User a, User b) {
        double p1 = Math.toRadians(a.latitude);
        double p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1;
        double dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
