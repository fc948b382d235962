/*
 * Stand-in for the vendor server's user search and user list endpoints, which cannot be had: search by keyword
 * (nickname or customer id) and by sex, the same-city list of men, the recommended users grouped by area, the
 * batch follow and saying hi. Everything is computed from State: the users (complete accounts other than the
 * caller), the caller's city, province and follows, and whom the caller has said hi to. Field names follow the
 * app's beans (SearchFriendBean, HomeListBean).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class SearchApi {

    /** Areas of the recommended users (areaType), as seen from the caller. */
    static final int AREA_PROVINCE = 1;
    static final int AREA_COUNTRY = 2;
    static final int AREA_UNKNOWN = 3;

    private SearchApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        // An empty keyword matches nobody; a keyword matches a nickname part or a whole customer id.
        server.route("customer/searchFriendsByKeywords", r -> {
            String key = r.param("keywords", "").trim().toLowerCase();
            return page(r.user, users(s, r.user, u -> !key.isEmpty()
                    && (u.nickName.toLowerCase().contains(key) || u.customerId.equals(key))),
                    r.intParam("page", 1), r.intParam("pageSize", 18));
        });

        server.route("customer/searchFriendsBySelect", r -> {
            int sex = r.intParam("sex", -1);
            return page(r.user, users(s, r.user, u -> u.sex == sex), r.intParam("page", 1), r.intParam("pageSize", 18));
        });

        // Men in the given city; an empty city lists men everywhere.
        server.route("customer/sameCity/male", r -> {
            String city = r.param("currentCity", "").replace("市", "");
            return page(r.user, users(s, r.user, u -> u.sex == State.SEX_MALE
                    && (city.isEmpty() || u.city.replace("市", "").equals(city))),
                    r.intParam("pageNum", 1), r.intParam("pageSize", 18));
        });

        // Users the caller does not follow yet, of the other sex, in one area: 1 the caller's province, 2 other
        // provinces, 3 no city given (no other area has users).
        server.route("app/getRandomCustomer/v3", r -> {
            User me = r.user;
            int area = r.intParam("areaType", AREA_PROVINCE);
            List<User> found = users(s, me, u -> !me.follows.contains(u.customerId)
                    && (me.sex < 0 || u.sex != me.sex) && area(me, u) == area);
            int pageSize = Math.max(1, r.intParam("pageSize", 12));
            int from = Math.max(0, (r.intParam("page", 1) - 1) * pageSize);
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : found.subList(Math.min(from, found.size()), Math.min(from + pageSize, found.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", u.customerId);
                m.put("nickName", u.nickName);
                m.put("photo", u.headUrl);
                m.put("sex", u.sex);
                m.put("birthday", u.birthday);
                m.put("videoCollectFees", String.valueOf(u.videoCollectFees));
                list.add(m);
            }
            return Collections.singletonMap("homeDataDtos", list);
        });

        // Comma-separated ids; unknown ids and the caller are skipped.
        server.route("customer/addBatchFollow", r -> {
            int n = 0;
            for (String id : r.param("targetCustomerIds", "").split(",")) {
                User target = s.user(id.trim());
                if (target != null && target != r.user) {
                    r.user.follows.add(target.customerId);
                    n++;
                }
            }
            if (n == 0) {
                throw new ApiError(BackendServer.ERROR, "请选择要关注的人");
            }
            return new LinkedHashMap<>();
        });

        // Saying hi: once to each user.
        server.route("customer/call", r -> {
            User target = s.user(r.param("targetCustomerId"));
            if (target == null || target == r.user) {
                throw new ApiError(BackendServer.ERROR, "用户不存在");
            }
            if (SettingsApi.blocks(target, r.user.customerId)) {
                throw new ApiError(BackendServer.ERROR, "对方已将你拉黑");
            }
            if (!r.user.hiSent.add(target.customerId)) {
                throw new ApiError(BackendServer.ERROR, "已经打过招呼了");
            }
            return new LinkedHashMap<>();
        });
    }

    /** Complete accounts other than the caller that match, the last active first. */
    static List<User> users(State s, User me, Predicate<User> match) {
        List<User> list = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u != me && u.initCustomerInfo && match.test(u)) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingLong((User u) -> Math.max(u.activeTime, u.registerTime)).reversed());
        return list;
    }

    static int area(User me, User u) {
        if (u.city.isEmpty()) {
            return AREA_UNKNOWN;
        }
        return u.province.equals(me.province) ? AREA_PROVINCE : AREA_COUNTRY;
    }

    /** One page (from 1) of SearchFriendBean rows; frozen accounts come with showStatus false. */
    static Map<String, Object> page(User me, List<User> users, int page, int pageSize) {
        pageSize = Math.max(1, pageSize);
        int from = Math.max(0, (page - 1) * pageSize);
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : users.subList(Math.min(from, users.size()), Math.min(from + pageSize, users.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("customerId", Long.parseLong(u.customerId));
            m.put("nickName", u.nickName);
            m.put("photo", u.headUrl);
            m.put("sex", u.sex);
            m.put("age", State.age(u.birthday));
            m.put("currentCity", u.city);
            m.put("activeTime", String.valueOf(Math.max(u.activeTime, u.registerTime)));
            m.put("callStatus", !me.hiSent.contains(u.customerId));
            m.put("showStatus", u.userState != 4);
            list.add(m);
        }
        return Collections.<String, Object>singletonMap("searchFriendsDtos", list);
    }
}
