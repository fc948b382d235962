/*
 * Stand-in for the vendor server's home-screen endpoints, which cannot be had: the banners, the hot posts and
 * recommended topics of the "introduce" tab, its random anchor list, the rank carousel (top three of each
 * ranking, from RankApi), and the home lists tab (recommend, active, new, follow and same-city lists with the age
 * and price filter, the stick-to-top permission and the stick itself). Everything is computed from State: the
 * users, the caller's city and follows, the posts, the gift records. Field names follow the app's beans
 * (BannerListBean, HotDynamicList, TopicRecommendBean, RandomListBean, MainRankBannerBean,
 * CustomerPermissionBean, HomeListBean).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.BackendServer.Req;
import com.garvero.beautytalk.server.State.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeApi {

    static final int HOT_POSTS = 10;
    static final int RANDOM_ANCHORS = 6;
    static final long NEW_PEOPLE_DAYS = 30;
    /** The price filter's whole scale: a range from this low to this high filters nothing. */
    static final int PRICE_SCALE_LOW = 100;
    static final int PRICE_SCALE_HIGH = 500;

    private HomeApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        server.route("app/getBanner", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (State.Banner b : s.banners) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("clickEventType", b.clickEventType);
                m.put("desc", b.title);
                m.put("imageUrl", b.imageUrl);
                m.put("jumpUrl", State.media(server.url(), b.linkUrl));
                m.put("localClass", b.localClass);
                m.put("sortId", items.size() + 1);
                List<Map<String, Object>> params = new ArrayList<>();
                for (Map.Entry<String, String> p : b.localParams.entrySet()) {
                    Map<String, Object> kv = new LinkedHashMap<>();
                    kv.put("key", p.getKey());
                    kv.put("value", p.getValue());
                    params.add(kv);
                }
                m.put("localParams", params);
                items.add(m);
            }
            return one("bannerItems", items);
        });

        // Hot posts: most liked (a like counts as two views) first.
        server.route("dynamic/hot/list", r -> {
            List<State.Post> posts = new ArrayList<>();
            for (State.Post p : s.posts) {
                User author = s.user(p.authorId);
                if (author != null && author.userState != 4) {
                    posts.add(p);
                }
            }
            posts.sort(Comparator.comparingInt((State.Post p) -> p.likes.size() * 2 + p.pageViews).reversed()
                    .thenComparing(Comparator.comparingLong((State.Post p) -> p.time).reversed()));
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Post p : posts.subList(0, Math.min(HOT_POSTS, posts.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("dynamicId", p.dynamicId);
                m.put("dynamicType", p.dynamicType);
                m.put("photo", p.dynamicType == 2 ? p.voiceBackground : p.imgUrls.isEmpty() ? author(s, p) : p.imgUrls.get(0));
                list.add(m);
            }
            return one("dynamicHotList", list);
        });

        // Topics with the most posts first.
        server.route("dynamic/topic/home/recommend", r -> {
            Map<Long, Integer> posts = new HashMap<>();
            for (State.Post p : s.posts) {
                posts.merge((long) p.topicId, 1, Integer::sum);
            }
            List<State.Topic> topics = new ArrayList<>(s.topics);
            topics.sort(Comparator.comparingInt((State.Topic t) -> posts.getOrDefault(t.id, 0)).reversed());
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Topic t : topics) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("topicId", t.id);
                m.put("title", t.title);
                m.put("slogan", t.description);
                m.put("imgUrl", t.imageUrl);
                m.put("labelUrl", "");
                list.add(m);
            }
            return one("list", list);
        });

        // A random pick of certified users (anchors) other than the caller.
        server.route("newHome/anchor/recommend", r -> {
            List<User> anchors = new ArrayList<>();
            for (User u : listed(s, r.user)) {
                if (u.certification) {
                    anchors.add(u);
                }
            }
            Collections.shuffle(anchors);
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : anchors.subList(0, Math.min(RANDOM_ANCHORS, anchors.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", u.customerId);
                m.put("nickName", u.nickName);
                m.put("headUrl", u.headUrl);
                m.put("age", State.age(u.birthday));
                m.put("currentCity", u.city);
                list.add(m);
            }
            return one("recommendAnchorList", list);
        });

        // rankingType as RankFragment maps it to its tabs; each shows the top three of that ranking (RankApi) this
        // week (the diamond ranking: this month).
        server.route("ranking/banner", r -> {
            String[][] kinds = {{"localTycoon", "localTycoonPrivateStatus"}, {"gift", "giftPrivateStatus"},
                    {"guard", "watchPrivateStatus"}, {"love", "lovePrivateStatus"},
                    {"diamond", "diamondPrivateStatus"}, {"charm", "charmPrivateStatus"}};
            List<Map<String, Object>> banners = new ArrayList<>();
            for (int type = 1; type <= kinds.length; type++) {
                String[] k = kinds[type - 1];
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> ranked = (List<Map<String, Object>>) RankApi.list(s, r.user, k[0], k[1],
                        "diamond".equals(k[0]) ? 0 : 1).get("list");
                List<Map<String, Object>> heads = new ArrayList<>();
                for (Map<String, Object> row : ranked.subList(0, Math.min(3, ranked.size()))) {
                    heads.add(one("headUrl", row.get("photo")));
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("rankingType", type);
                m.put("rankingList", heads);
                banners.add(m);
            }
            return one("rankingBannerList", banners);
        });

        // Certified users listed on a plate (1 recommend, 2 active, 3 new) may stick themselves to its top.
        server.route("homePage/v2/customerHomePermissionDto", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ableToStick", ableToStick(r.user));
            m.put("plateType", r.user.plateType);
            return m;
        });

        server.route("homePage/refresh", r -> {
            if (!r.user.customerId.equals(r.param("customerId", r.user.customerId))) {
                throw new ApiError(BackendServer.ERROR, "参数错误");
            }
            if (!ableToStick(r.user)) {
                throw new ApiError(BackendServer.ERROR, "您暂无置顶权限");
            }
            r.user.stickTime = System.currentTimeMillis();
            return new LinkedHashMap<>();
        });

        server.route("homePage/getHome/feed", r -> {
            String type = r.param("listType", "activity");
            List<User> users = feed(s, r, type);
            int pageSize = Math.max(1, r.intParam("pageSize", 18));
            int from = Math.max(0, (r.intParam("page", 1) - 1) * pageSize);
            List<Map<String, Object>> page = new ArrayList<>();
            for (User u : users.subList(Math.min(from, users.size()), Math.min(from + pageSize, users.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", u.customerId);
                m.put("nickName", u.nickName);
                m.put("photo", u.headUrl);
                m.put("sex", u.sex);
                m.put("birthday", u.birthday);
                m.put("videoCollectFees", String.valueOf(u.videoCollectFees));
                m.put("answerRate", String.valueOf(answerRate(s, u)));
                page.add(m);
            }
            return one("homeDataDtos", page);
        });
    }

    /** A text post without photos shows its author's head. */
    static String author(State s, State.Post p) {
        User u = s.user(p.authorId);
        return u == null ? "" : u.headUrl;
    }

    /** Share of the video calls to the user that were answered (1 while none came). */
    static double answerRate(State s, User u) {
        int calls = 0;
        int answered = 0;
        for (State.VideoSession v : s.videoSessions) {
            if (u.customerId.equals(v.answerId) && v.status != CallApi.RINGING) {
                calls++;
                if (v.startTime > 0) {
                    answered++;
                }
            }
        }
        return calls == 0 ? 1 : (double) answered / calls;
    }

    static boolean ableToStick(User u) {
        return u.certification && u.plateType >= 1 && u.plateType <= 3;
    }

    /** Users that lists may show to the caller: complete, not frozen, not the caller. */
    static List<User> listed(State s, User caller) {
        List<User> list = new ArrayList<>();
        for (User u : s.users.values()) {
            if (u != caller && u.initCustomerInfo && u.userState != 4) {
                list.add(u);
            }
        }
        return list;
    }

    /**
     * One home list. recommend: certified users; activity: by last login; newPeople: registered in the last
     * NEW_PEOPLE_DAYS; follow: whom the caller follows, latest first; city: the city named in keyword (flag
     * sexFilter "1"; the caller's own city when none is named), the province in filterValue ("2") or the whole
     * country ("3"), nearest first. On a plate, users who stuck themselves to it come first.
     */
    static List<User> feed(State s, Req r, String type) {
        User me = r.user;
        List<User> users = new ArrayList<>();
        if ("follow".equals(type)) {
            for (String id : me.follows) {
                User u = s.user(id);
                if (u != null && u.userState != 4) {
                    users.add(0, u);
                }
            }
            return users;
        }
        long now = System.currentTimeMillis();
        String flag = r.param("sexFilter", "3");
        String city = r.param("keyword", "");
        if (city.isEmpty()) {
            city = me.city;
        }
        for (User u : listed(s, me)) {
            boolean in;
            switch (type) {
                case "recommend":
                    in = u.certification;
                    break;
                case "newPeople":
                    in = now - u.registerTime <= NEW_PEOPLE_DAYS * 86400000L;
                    break;
                case "city":
                    in = "3".equals(flag) || ("2".equals(flag) ? u.province.equals(r.param("filterValue", ""))
                            : sameCity(u.city, city));
                    break;
                default:
                    in = true;
            }
            if (in && inRanges(r, u)) {
                users.add(u);
            }
        }
        Comparator<User> order;
        switch (type) {
            case "recommend":
                order = Comparator.comparingLong((User u) -> received(s, u, 0)).reversed();
                break;
            case "newPeople":
                order = Comparator.comparingLong((User u) -> u.registerTime).reversed();
                break;
            case "city":
                order = Comparator.comparingDouble((User u) -> distance(me, u));
                break;
            default:
                order = Comparator.comparingLong((User u) -> u.activeTime).reversed();
        }
        int plate = "recommend".equals(type) ? 1 : "activity".equals(type) ? 2 : "newPeople".equals(type) ? 3 : 0;
        users.sort(Comparator.comparingLong((User u) -> plate != 0 && u.plateType == plate ? u.stickTime : 0)
                .reversed().thenComparing(order));
        return users;
    }

    /** The age range, and the price range (minDistance..maxDistance, in diamonds a minute) unless it is the whole scale. */
    static boolean inRanges(Req r, User u) {
        int age = State.age(u.birthday);
        if (age < r.intParam("minAge", 0) || age > r.intParam("maxAge", 200)) {
            return false;
        }
        int min = r.intParam("minDistance", 0);
        int max = r.intParam("maxDistance", Integer.MAX_VALUE);
        boolean wholeScale = min <= PRICE_SCALE_LOW && max >= PRICE_SCALE_HIGH;
        return wholeScale || (u.videoCollectFees >= min && u.videoCollectFees <= max);
    }

    static boolean sameCity(String a, String b) {
        return a.replace("市", "").equals(b.replace("市", ""));
    }

    static double distance(User a, User b) {
        double dx = a.longitude - b.longitude;
        double dy = a.latitude - b.latitude;
        return dx * dx + dy * dy;
    }

    /** Coins of the gifts a user received since the given time. */
    static long received(State s, User u, long since) {
        long sum = 0;
        for (State.GiftRecord g : s.giftRecords) {
            State.Gift gift = s.gift(g.giftId);
            if (g.to.equals(u.customerId) && g.time >= since && gift != null) {
                sum += gift.price() * g.count;
            }
        }
        return sum;
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
