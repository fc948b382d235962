/*
 * Stand-in for the vendor server's trend ("dynamic", 美圈) endpoints, which cannot be had: posts kept in State,
 * the city, follow, own, topic, keyword and voice feeds, likes, reviews, gifts on posts (coins move from sender
 * to author, billed to both), shares, page views, paid listens to voice posts (the listener pays the author, billed
 * to both), topics and keywords (seed plus those posts bring), the publish check and the trend news of a user.
 * Field names follow the app's beans (TrendListData, DynamicsEntity, TrendDetailData, TopicRecommendBean ...).
 */
package com.garvero.beautytalk.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class TrendApi {

    static final int TYPE_TEXT = 1;
    static final int TYPE_VOICE = 2;

    private TrendApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        // City feed: posts made in the asker's city (one naming the other: "深圳", "深圳市", "广东省深圳市"); "全国" or no
        // city gives every post.
        server.route("dynamic/v2/list/all", r -> {
            String city = r.param("city", "").trim();
            boolean anyCity = city.isEmpty() || "全国".equals(city);
            Map<String, Object> data = feed(s, r, p -> anyCity || sameCity(city, p.city), pageSize(s));
            data.put("mustCityQueryStatus", anyCity ? 0 : 1);
            return data;
        });

        server.route("dynamic/v2/list/follow", r -> feed(s, r, p -> r.user.follows.contains(p.authorId), pageSize(s)));

        server.route("dynamic/v2/list/own", r -> {
            String id = r.param("customerId", r.user.customerId);
            return feed(s, r, p -> p.authorId.equals(id), pageSize(s));
        });

        server.route("dynamic/topic/dynamic/list", r -> {
            int topicId = r.intParam("topicId", -1);
            return feed(s, r, p -> p.topicId == topicId, pageSize(s));
        });

        server.route("dynamic/keyword/list/all", r -> {
            int keyWordId = r.intParam("keyWordId", -1);
            return feed(s, r, p -> p.keyWordId == keyWordId, r.intParam("pageSize", pageSize(s)));
        });

        server.route("dynamic/voice/list", r -> feed(s, r, p -> p.dynamicType == TYPE_VOICE, r.intParam("pageSize", pageSize(s))));

        server.route("dynamic/v3/detail", r -> detail(s, r.user, post(s, r.intParam("dynamicId", 0))));

        server.route("dynamic/pageview/add", r -> {
            List<String> ids = r.params.get("dynamicIds");
            if (ids != null) {
                for (String id : ids) {
                    State.Post p = find(s, parse(id));
                    if (p != null) {
                        p.pageViews++;
                    }
                }
            }
            return null;
        });

        // Like or, when already liked, unlike; answers the new count.
        server.route("dynamic/like", r -> {
            State.Post p = post(s, r.intParam("dynamicId", 0));
            if (p.likes.remove(r.user.customerId) == null) {
                p.likes.put(r.user.customerId, System.currentTimeMillis());
                news(s, p, r.user, "like");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("likeCountCount", p.likes.size());
            return data;
        });

        server.route("dynamic/delete", r -> {
            State.Post p = post(s, r.intParam("dynamicId", 0));
            if (!p.authorId.equals(r.user.customerId)) {
                throw new BackendServer.ApiError(BackendServer.ERROR, "只能删除自己的动态");
            }
            s.posts.remove(p);
            return null;
        });

        server.route("dynamic/v3/review/save", r -> {
            State.Post p = post(s, jsonInt(r, "dynamicId"));
            String text = r.field("reviewText");
            if (text == null || text.trim().isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.ERROR, "评论内容不能为空");
            }
            State.Review review = new State.Review();
            review.from = r.user.customerId;
            review.text = text.trim();
            review.time = System.currentTimeMillis();
            p.reviews.add(review);
            news(s, p, r.user, "review");
            return null;
        });

        // A gift to a post: the sender pays the gift's price, the author earns it.
        server.route("dynamic/v2/gift/save", r -> {
            State.Post p = post(s, jsonInt(r, "dynamicId"));
            State.Gift gift = s.gift(String.valueOf(jsonInt(r, "giftId")));
            if (gift == null) {
                throw new BackendServer.ApiError(BackendServer.ERROR, "礼物不存在");
            }
            p.gifts.add(GiftApi.give(s, r.user, s.user(p.authorId), gift));
            news(s, p, r.user, "gift");
            return null;
        });

        server.route("dynamic/share", r -> {
            State.Post p = post(s, r.intParam("dynamicId", 0));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", dynamicConfig(s).get("shareUrl").getAsString() + "?dynamicId=" + p.dynamicId
                    + "&shareCode=" + r.user.shareCode);
            return data;
        });

        server.route("dynamic/share/success", r -> {
            post(s, r.intParam("dynamicId", 0)).shares++;
            return null;
        });

        // 1: may play (own post, already paid, or free), 2: must pay first.
        server.route("dynamic/voice/listen/history", r -> {
            State.Post p = post(s, r.intParam("dynamicId", 0));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", mayListen(s, p, r.user) ? 1 : 2);
            return data;
        });

        server.route("dynamic/voice/listen", r -> {
            State.Post p = post(s, r.intParam("dynamicId", 0));
            if (p.dynamicType != TYPE_VOICE) {
                throw new BackendServer.ApiError(BackendServer.ERROR, "不是语音动态");
            }
            if (!mayListen(s, p, r.user)) {
                pay(s, r.user, s.user(p.authorId), listenPrice(s), "收听语音动态", "语音动态被收听");
                p.listens.put(r.user.customerId, System.currentTimeMillis());
                news(s, p, r.user, "listen");
            }
            return null;
        });

        server.route("dynamic/saveable", r -> {
            checkSaveable(s, r.user);
            return null;
        });

        server.route("dynamic/v3/save", r -> {
            checkSaveable(s, r.user);
            JsonObject dto = r.json == null ? new JsonObject() : r.json;
            State.Post p = new State.Post();
            p.authorId = r.user.customerId;
            p.dynamicType = jsonInt(r, "dynamicType") == TYPE_VOICE ? TYPE_VOICE : TYPE_TEXT;
            p.text = r.field("dynamicText") == null ? "" : r.field("dynamicText").trim();
            if (dto.has("imgUrl") && dto.get("imgUrl").isJsonObject() && dto.getAsJsonObject("imgUrl").has("imgUrls")) {
                dto.getAsJsonObject("imgUrl").getAsJsonArray("imgUrls").forEach(e -> {
                    if (e.isJsonObject() && e.getAsJsonObject().has("url")) {
                        p.imgUrls.add(e.getAsJsonObject().get("url").getAsString());
                    }
                });
            }
            if (p.dynamicType == TYPE_VOICE) {
                p.voiceUrl = r.field("voiceUrl") == null ? "" : r.field("voiceUrl");
                p.voiceTime = jsonInt(r, "voiceTime");
                p.voiceBackground = r.field("voiceBackgroudImageUrl") == null ? "" : r.field("voiceBackgroudImageUrl");
                if (p.voiceUrl.isEmpty()) {
                    throw new BackendServer.ApiError(BackendServer.ERROR, "请先录制语音");
                }
            } else if (p.text.isEmpty() && p.imgUrls.isEmpty()) {
                throw new BackendServer.ApiError(BackendServer.ERROR, "动态内容不能为空");
            }
            p.topicId = jsonInt(r, "topicId");
            if (p.topicId > 0 && topic(s, p.topicId) == null) {
                throw new BackendServer.ApiError(BackendServer.ERROR, "话题不存在");
            }
            String word = r.field("keyWord");
            if (word != null && !word.trim().isEmpty()) {
                p.keyWordId = keyWord(s, word.trim(), p.dynamicType).id;
            }
            JsonObject address = dto.has("address") && dto.get("address").isJsonObject() ? dto.getAsJsonObject("address") : null;
            p.province = address != null && address.has("province") ? address.get("province").getAsString() : r.user.province;
            p.city = address != null && address.has("city") ? address.get("city").getAsString() : "";
            if (p.city.isEmpty() || "未知".equals(p.city)) {
                // no location fix on the device (the app then sends "未知"): the user's current city
                p.city = r.user.city;
            }
            p.time = System.currentTimeMillis();
            int max = 0;
            for (State.Post other : s.posts) {
                max = Math.max(max, other.dynamicId);
            }
            p.dynamicId = max + 1;
            s.posts.add(p);
            return null;
        });

        // Topics, the most posted first.
        server.route("dynamic/topic/dynamic/recommend", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Topic t : topicsByUse(s)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("topicId", t.id);
                m.put("title", t.title);
                m.put("slogan", t.description);
                m.put("imgUrl", t.imageUrl);
                m.put("labelUrl", "");
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });

        server.route("dynamic/topic/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Topic t : topicsByUse(s)) {
                Set<String> authors = new LinkedHashSet<>();
                for (State.Post p : s.posts) {
                    if (p.topicId == t.id) {
                        authors.add(p.authorId);
                    }
                }
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("topicId", t.id);
                m.put("title", t.title);
                m.put("about", t.description);
                m.put("imgUrl", t.imageUrl);
                m.put("labelUrl", "");
                m.put("labelUrl1", "");
                m.put("contentNum", String.valueOf(countPosts(s, p -> p.topicId == t.id)));
                m.put("joinNum", String.valueOf(authors.size()));
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return data;
        });

        server.route("dynamic/keyWord/text/hot/list", r -> hotKeyWords(s, TYPE_TEXT));
        server.route("dynamic/keyWord/voice/hot/list", r -> hotKeyWords(s, TYPE_VOICE));

        server.route("dynamic/keyWord/search/list", r -> {
            String q = r.param("keyWord", "").trim();
            int page = Math.max(r.intParam("page", 1), 1);
            int size = Math.max(r.intParam("pageSize", 20), 1);
            List<Map<String, Object>> all = new ArrayList<>();
            for (State.KeyWord k : s.keyWords) {
                if (k.keyWord.contains(q)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("dynamicKeyWordId", k.id);
                    m.put("keyWord", k.keyWord);
                    m.put("contentNumber", countPosts(s, p -> p.keyWordId == k.id));
                    all.add(m);
                }
            }
            int from = Math.min((page - 1) * size, all.size());
            return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
        });

        // The user's news, newest first; reading them marks them read.
        server.route("dynamic/news/list", r -> {
            List<State.News> news = new ArrayList<>(r.user.news);
            news.sort(Comparator.comparingLong((State.News n) -> n.time).reversed());
            int from = Math.min(Math.max(r.intParam("beginId", 0), 0), news.size());
            int size = Math.max(r.intParam("pageSize", 20), 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.News n : news.subList(from, Math.min(from + size, news.size()))) {
                n.read = true;
                State.User u = s.user(n.fromId);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", n.fromId);
                m.put("nickName", u == null ? "" : u.nickName);
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("dynamicNewsItemDtoList", list);
            return data;
        });
    }

    /**
     * A page of posts, newest first, after beginId (the id of the last post already shown; 0 for the first page).
     * lastPageType: 0 on the first page; on later pages 2 while they hold posts, 1 once none are left.
     */
    static Map<String, Object> feed(State s, BackendServer.Req r, Predicate<State.Post> filter, int pageSize) {
        int beginId = r.intParam("beginId", 0);
        List<State.Post> matching = new ArrayList<>();
        for (State.Post p : s.posts) {
            if (filter.test(p) && (beginId <= 0 || p.dynamicId < beginId)) {
                matching.add(p);
            }
        }
        matching.sort(Comparator.comparingInt((State.Post p) -> p.dynamicId).reversed());
        List<Map<String, Object>> dynamics = new ArrayList<>();
        for (State.Post p : matching.subList(0, Math.min(pageSize, matching.size()))) {
            dynamics.add(entity(s, r.user, p));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("dynamics", dynamics);
        data.put("lastPageType", beginId <= 0 ? 0 : (dynamics.isEmpty() ? 1 : 2));
        return data;
    }

    /** A post as the app's DynamicsEntity, seen by viewer. */
    static Map<String, Object> entity(State s, State.User viewer, State.Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("dynamicId", p.dynamicId);
        m.put("dynamicType", p.dynamicType);
        m.put("dynamicStatus", 0);
        m.put("dynamicText", p.text);
        m.put("createdDate", String.valueOf(p.time));
        m.put("customerInfoDto", customer(s.user(p.authorId)));
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("province", p.province);
        address.put("city", p.city);
        m.put("address", address);
        m.put("imgUrl", images(p));
        m.put("topicId", p.topicId);
        State.Topic topic = topic(s, p.topicId);
        m.put("topicTitle", topic == null ? "" : topic.title);
        m.put("keyWordId", p.keyWordId);
        State.KeyWord word = keyWord(s, p.keyWordId);
        m.put("keyWord", word == null ? "" : word.keyWord);
        m.put("voiceUrl", p.voiceUrl);
        m.put("voiceTime", p.voiceTime);
        m.put("voiceBackgroudImageUrl", p.voiceBackground);
        m.put("listenVoiceCount", p.listens.size());
        m.put("pageViewCount", p.pageViews);
        m.put("shareCount", p.shares);
        m.put("reviewCount", p.reviews.size());
        m.put("likeCount", p.likes.size());
        m.put("giftCount", p.gifts.size());
        m.put("likeMySelf", p.likes.containsKey(viewer.customerId));
        m.put("followMySelf", viewer.follows.contains(p.authorId));
        List<Map<String, Object>> reviews = reviews(s, p);
        m.put("dynamicReviews", reviews.subList(0, Math.min(3, reviews.size())));
        return m;
    }

    /** A post as the app's TrendDetailData: all reviews, likes, gifts and listens, newest first. */
    static Map<String, Object> detail(State s, State.User viewer, State.Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerInfoDto", customer(s.user(p.authorId)));
        m.put("createdDate", String.valueOf(p.time));
        m.put("dynamicText", p.text);
        m.put("imgUrl", images(p));
        m.put("dynamicStatus", 0);
        m.put("followMySelf", viewer.follows.contains(p.authorId));
        m.put("likeMySelf", p.likes.containsKey(viewer.customerId));
        m.put("reviewCount", String.valueOf(p.reviews.size()));
        m.put("likeCount", String.valueOf(p.likes.size()));
        m.put("giftCount", String.valueOf(p.gifts.size()));
        m.put("dynamicReviews", reviews(s, p));
        List<Map<String, Object>> likes = new ArrayList<>();
        for (Map.Entry<String, Long> e : p.likes.entrySet()) {
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("createdDate", String.valueOf(e.getValue()));
            like.put("customerInfoDtoLike", customer(s.user(e.getKey())));
            likes.add(0, like);
        }
        m.put("dynamicLikeItems", likes);
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (State.GiftRecord g : p.gifts) {
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("createdDate", String.valueOf(g.time));
            gift.put("customerInfo", customer(s.user(g.from)));
            Map<String, Object> item = new LinkedHashMap<>();
            State.Gift kind = s.gift(g.giftId);
            item.put("giftName", kind == null ? "" : kind.giftName);
            gift.put("giftItem", item);
            gifts.add(0, gift);
        }
        m.put("dynamicGifts", gifts);
        List<Map<String, Object>> listens = new ArrayList<>();
        for (Map.Entry<String, Long> e : p.listens.entrySet()) {
            Map<String, Object> listen = new LinkedHashMap<>();
            listen.put("listenTime", String.valueOf(e.getValue()));
            listen.put("customerInfo", customer(s.user(e.getKey())));
            listens.add(0, listen);
        }
        m.put("dynamicVoiceListenList", listens);
        return m;
    }

    static List<Map<String, Object>> reviews(State s, State.Post p) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Review review : p.reviews) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dynamicId", p.dynamicId);
            m.put("createdDate", String.valueOf(review.time));
            m.put("customerInfo", customer(s.user(review.from)));
            m.put("reviewText", review.text);
            m.put("reviewType", 1);
            list.add(0, m);
        }
        return list;
    }

    /** A user as the app's TrendCustomerInfoBean. */
    static Map<String, Object> customer(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerId", u.customerId);
        m.put("nickName", u.nickName);
        m.put("photo", u.headUrl);
        m.put("sex", u.sex);
        m.put("age", State.age(u.birthday));
        m.put("city", u.city);
        return m;
    }

    /** The post's photos; a post without photos has no list. */
    static Map<String, Object> images(State.Post p) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (!p.imgUrls.isEmpty()) {
            m.put("imgUrls", p.imgUrls);
        }
        return m;
    }

    /** One city when one names the other, with or without its province before it and 市 after it. */
    static boolean sameCity(String a, String b) {
        a = a.endsWith("市") ? a.substring(0, a.length() - 1) : a;
        b = b.endsWith("市") ? b.substring(0, b.length() - 1) : b;
        return !a.isEmpty() && !b.isEmpty() && (a.endsWith(b) || b.endsWith(a));
    }

    static void news(State s, State.Post p, State.User from, String type) {
        State.User author = s.user(p.authorId);
        if (author == null || author == from) {
            return;
        }
        State.News n = new State.News();
        n.type = type;
        n.fromId = from.customerId;
        n.dynamicId = p.dynamicId;
        n.time = System.currentTimeMillis();
        author.news.add(n);
    }

    /**
     * Moves coins from the payer's recharge balance to the receiver's gains, with the payer's expense bill and the
     * receiver's income bill under the given texts; 5001 when the balance is short.
     */
    static void pay(State s, State.User payer, State.User receiver, long price, String paid, String earned) {
        if (payer.rechargeBal < price) {
            throw new BackendServer.ApiError(BackendServer.BALANCE_SHORT, "余额不足，请先充值");
        }
        payer.rechargeBal -= price;
        WalletApi.bill(s, payer, WalletApi.EXPENSE, WalletApi.COINS, -price, payer.rechargeBal + price, payer.rechargeBal, paid, 0);
        if (receiver != null) {
            receiver.gainsBal += price;
            WalletApi.bill(s, receiver, WalletApi.INCOME, WalletApi.GAINS, price, receiver.gainsBal - price, receiver.gainsBal, earned, 0);
        }
    }

    static boolean mayListen(State s, State.Post p, State.User u) {
        return p.authorId.equals(u.customerId) || p.listens.containsKey(u.customerId) || listenPrice(s) <= 0;
    }

    /** At most dailyPostLimit posts a day per user. */
    static void checkSaveable(State s, State.User u) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long start = day.getTimeInMillis();
        int today = countPosts(s, p -> p.authorId.equals(u.customerId) && p.time >= start);
        if (today >= dynamicConfig(s).get("dailyPostLimit").getAsInt()) {
            throw new BackendServer.ApiError(BackendServer.ERROR, "今天发布的动态已达上限，明天再来吧");
        }
    }

    static int countPosts(State s, Predicate<State.Post> filter) {
        int n = 0;
        for (State.Post p : s.posts) {
            if (filter.test(p)) {
                n++;
            }
        }
        return n;
    }

    static List<State.Topic> topicsByUse(State s) {
        List<State.Topic> topics = new ArrayList<>(s.topics);
        topics.sort(Comparator.comparingInt((State.Topic t) -> -countPosts(s, p -> p.topicId == t.id)));
        return topics;
    }

    static List<Map<String, Object>> hotKeyWords(State s, int type) {
        List<State.KeyWord> words = new ArrayList<>();
        for (State.KeyWord k : s.keyWords) {
            if (k.dynamicType == type) {
                words.add(k);
            }
        }
        words.sort(Comparator.comparingInt((State.KeyWord k) -> -countPosts(s, p -> p.keyWordId == k.id)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.KeyWord k : words) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keyWord", k.keyWord);
            list.add(m);
        }
        return list;
    }

    /** The keyword with this text for this post type, added when new. */
    static State.KeyWord keyWord(State s, String text, int type) {
        int max = 0;
        for (State.KeyWord k : s.keyWords) {
            if (k.keyWord.equals(text) && k.dynamicType == type) {
                return k;
            }
            max = Math.max(max, k.id);
        }
        State.KeyWord k = new State.KeyWord();
        k.id = max + 1;
        k.keyWord = text;
        k.dynamicType = type;
        s.keyWords.add(k);
        return k;
    }

    static State.KeyWord keyWord(State s, int id) {
        for (State.KeyWord k : s.keyWords) {
            if (k.id == id) {
                return k;
            }
        }
        return null;
    }

    static State.Topic topic(State s, int id) {
        for (State.Topic t : s.topics) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    static State.Post find(State s, int id) {
        for (State.Post p : s.posts) {
            if (p.dynamicId == id) {
                return p;
            }
        }
        return null;
    }

    static State.Post post(State s, int id) {
        State.Post p = find(s, id);
        if (p == null) {
            throw new BackendServer.ApiError(BackendServer.ERROR, "动态不存在或已删除");
        }
        return p;
    }

    static int jsonInt(BackendServer.Req r, String name) {
        return parse(r.field(name));
    }

    static int parse(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static JsonObject dynamicConfig(State s) {
        return AppApi.config(s, "dynamic");
    }

    static int pageSize(State s) {
        return dynamicConfig(s).get("pageSize").getAsInt();
    }

    static long listenPrice(State s) {
        return dynamicConfig(s).get("voiceListenPrice").getAsLong();
    }
}
