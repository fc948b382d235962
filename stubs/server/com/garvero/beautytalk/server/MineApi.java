/*
 * Stand-in for the vendor server's "me" tab endpoints, which cannot be had: badge counts (new visits, guards and
 * confessions since the user last looked) and who visited, charge switches and the video price, the goddess application, fans and
 * follows with pinning, group greetings (reviewed before they can be sent; each sending costs one stamp),
 * feedback, the own-profile editor (load, save, certification request, real-name request) and the content check
 * of uploaded images. Everything is computed from State; field names follow the app's beans (VisitCountBean,
 * FansListInfo, RelationshipListBean, GroupIMListBean, RecordListBean, InitCustomerInfoBean, CheckResultBean ...).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.BackendServer.Req;
import com.garvero.beautytalk.server.State.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

final class MineApi {

    static final int PAGE = 20;
    static final int VIDEO_FEE_MIN = 49;
    static final int VIDEO_FEE_MAX = 500;
    static final int GREETING_MIN = 6;
    static final int GREETING_MAX = 120;
    static final int GREETINGS_KEPT = 5;
    static final int RANDOM_RECIPIENTS = 20;
    /** Contact details are refused in greetings: long digit runs, links, messenger names. */
    static final String CONTACT = "(?is).*(\\d{5,}|https?://|www\\.|微信|vx|qq).*";

    private MineApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        // Badges: what arrived since the user last opened the list (the list screens clear them).
        server.route("customer/customerVisitCountInfo", r -> {
            User u = self(s, r, r.param("customerId"));
            int n = 0;
            for (State.Visit v : s.visits) {
                if (v.to.equals(u.customerId) && v.time > u.visitsSeenAt) {
                    n++;
                }
            }
            return one("newVisitCount", n);
        });

        // Visitors of a profile, newest visit first, each visitor once; the owner looking clears the badge.
        server.route("app/v2/getAccessToMyList", r -> {
            User owner = s.user(r.param("customerId"));
            if (owner == null) {
                throw new ApiError(BackendServer.ERROR, "用户不存在");
            }
            List<String> visitors = new ArrayList<>();
            for (int i = s.visits.size() - 1; i >= 0; i--) {
                State.Visit v = s.visits.get(i);
                if (v.to.equals(owner.customerId) && !visitors.contains(v.from) && s.user(v.from) != null) {
                    visitors.add(v.from);
                }
            }
            int begin = Math.max(0, r.intParam("beginId", 0));
            int size = Math.max(1, r.intParam("pageSize", PAGE));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String id : visitors.subList(Math.min(begin, visitors.size()), Math.min(begin + size, visitors.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("customerId", id);
                m.put("nickName", s.user(id).nickName);
                list.add(m);
            }
            if (owner == r.user) {
                owner.visitsSeenAt = System.currentTimeMillis();
            }
            return one("list", list);
        });

        server.route("customer/customerVisitCountInfo/fresh", r -> {
            r.user.visitsSeenAt = System.currentTimeMillis();
            return new LinkedHashMap<>();
        });

        server.route("customer/getCustomerWatchNumber", r -> {
            User u = self(s, r, r.param("customerId"));
            return one("watchNumber", giftsSince(s, u, "guard", u.watchSeenAt));
        });

        server.route("customer/getCustomerLoveNumber", r -> {
            User u = self(s, r, r.param("customerId"));
            return one("newLoveNumber", giftsSince(s, u, "love", u.loveSeenAt));
        });

        // onoff 1 = on, 2 = off; type video or message.
        server.route("customer/v2/customerSetting", r -> {
            User u = self(s, r, r.param("customerId"));
            String onoff = r.param("onoff", "");
            if (!"1".equals(onoff) && !"2".equals(onoff)) {
                throw new ApiError(BackendServer.ERROR, "参数错误");
            }
            String type = r.param("type", "");
            if ("video".equals(type)) {
                u.videoOnOff = "1".equals(onoff);
            } else if ("message".equals(type)) {
                u.messageCharge = "1".equals(onoff);
            } else if ("invisible".equals(type)) {
                u.invisible = "1".equals(onoff);
            } else {
                throw new ApiError(BackendServer.ERROR, "参数错误");
            }
            return new LinkedHashMap<>();
        });

        server.route("app/updateVideoFees", r -> {
            User u = r.user;
            if (!u.certification) {
                throw new ApiError(BackendServer.ERROR, "认证通过后才能设置视频价格");
            }
            int price;
            try {
                price = Integer.parseInt(r.param("price", "").trim());
            } catch (NumberFormatException e) {
                price = -1;
            }
            if (price < VIDEO_FEE_MIN || price > VIDEO_FEE_MAX) {
                throw new ApiError(BackendServer.ERROR, "请输入" + VIDEO_FEE_MIN + "到" + VIDEO_FEE_MAX + "之间的整数");
            }
            u.videoCollectFees = price;
            return one("price", String.valueOf(price));
        });

        // 1, 2: may apply (2: certified); 3: applied, waiting; 4: conditions not met (men, uncertified).
        server.route("customer/applyGoddess", r -> one("applyStatus", goddessStatus(r.user)));

        server.route("app/applyForGod", r -> {
            int status = goddessStatus(r.user);
            if (status == 3) {
                throw new ApiError(BackendServer.ERROR, "您的女神申请已提交，请耐心等待");
            }
            if (status == 4) {
                throw new ApiError(BackendServer.ERROR, "暂不满足申请条件");
            }
            r.user.goddessApplied = true;
            return new LinkedHashMap<>();
        });

        server.route("customer/findMyFans", r -> {
            User u = r.user;
            List<User> fans = s.fansOf(u);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("fansList", page(s, u, fans, u.topFans, r.intParam("beginId", 0)));
            data.put("fansTopList", r.intParam("beginId", 0) == 0 ? pinned(s, u, fans, u.topFans) : new ArrayList<>());
            data.put("totalCount", fans.size());
            return data;
        });

        server.route("customer/findMyFollows", r -> {
            User u = r.user;
            List<User> follows = new ArrayList<>();
            for (String id : u.follows) {
                if (s.user(id) != null) {
                    follows.add(s.user(id));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("followList", page(s, u, follows, u.topFollows, r.intParam("beginId", 0)));
            data.put("followTopList", r.intParam("beginId", 0) == 0 ? pinned(s, u, follows, u.topFollows) : new ArrayList<>());
            data.put("totalCount", follows.size());
            return data;
        });

        // Pinning flips: a second call unpins.
        server.route("customer/fans/top", r -> {
            User target = s.user(r.param("customerId"));
            if (target == null || !target.follows.contains(r.user.customerId)) {
                throw new ApiError(BackendServer.ERROR, "对方不是你的粉丝");
            }
            flip(r.user.topFans, target.customerId);
            return new LinkedHashMap<>();
        });

        server.route("customer/follow/top", r -> {
            String id = r.param("customerId", "");
            if (!r.user.follows.contains(id)) {
                throw new ApiError(BackendServer.ERROR, "你没有关注对方");
            }
            flip(r.user.topFollows, id);
            return new LinkedHashMap<>();
        });

        server.route("customer/addFollow", r -> {
            User u = self(s, r, r.param("customerId"));
            User target = s.user(r.param("targetCustomerId"));
            if (target == null || target == u) {
                throw new ApiError(BackendServer.ERROR, "用户不存在");
            }
            u.follows.add(target.customerId);
            return new LinkedHashMap<>();
        });

        server.route("customer/cancelFollow", r -> {
            User u = self(s, r, r.param("customerId"));
            String target = r.param("targetCustomerId", "");
            u.follows.remove(target);
            u.topFollows.remove(target);
            User other = s.user(target);
            if (other != null) {
                other.topFans.remove(u.customerId);
            }
            return new LinkedHashMap<>();
        });

        server.route("groupIm/home", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("contentCopyWriting", "请输入" + GREETING_MIN + "-" + GREETING_MAX + "字的打招呼内容，审核通过后即可群发");
            data.put("bottomCopyWriting", "每次群发消耗1次群发次数，剩余" + r.user.noteCount + "次");
            return data;
        });

        // checkStatus 1: still under review.
        server.route("groupIm/canGroupImContentList", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Greeting g : s.greetings) {
                if (g.owner.equals(r.user.customerId) && !g.deleted) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(g.id));
                    m.put("contentText", g.contentText);
                    m.put("checkStatus", reviewed(s, g) ? 0 : 1);
                    list.add(m);
                }
            }
            return one("contentList", list);
        });

        server.route("groupIm/contentReview", r -> {
            String text = r.param("contentText", "").trim();
            if (text.length() < GREETING_MIN || text.length() > GREETING_MAX) {
                throw new ApiError(BackendServer.ERROR, "内容需为" + GREETING_MIN + "-" + GREETING_MAX + "字");
            }
            if (text.matches(CONTACT)) {
                throw new ApiError(BackendServer.ERROR, "内容不能包含联系方式");
            }
            int kept = 0;
            for (State.Greeting g : s.greetings) {
                if (g.owner.equals(r.user.customerId) && !g.deleted) {
                    kept++;
                }
            }
            if (kept >= GREETINGS_KEPT) {
                throw new ApiError(BackendServer.ERROR, "最多保存" + GREETINGS_KEPT + "条群发内容");
            }
            State.Greeting g = new State.Greeting();
            g.id = s.greetings.size() + 1;
            g.owner = r.user.customerId;
            g.contentText = text;
            g.time = System.currentTimeMillis();
            s.greetings.add(g);
            return new LinkedHashMap<>();
        });

        server.route("groupIm/send/fans", r -> send(s, r, "fans", s.fansOf(r.user)));

        server.route("groupIm/send/random", r -> {
            List<User> others = new ArrayList<>();
            for (User o : s.users.values()) {
                if (o != r.user && o.sex >= 0 && o.sex != r.user.sex && o.userState != 4) {
                    others.add(o);
                }
            }
            Collections.shuffle(others);
            return send(s, r, "random", others.subList(0, Math.min(RANDOM_RECIPIENTS, others.size())));
        });

        server.route("groupIm/delete", r -> {
            greeting(s, r).deleted = true;
            return new LinkedHashMap<>();
        });

        // Newest first; beginId is the id of the last record held, "0" for the first page.
        server.route("groupIm/recordList", r -> {
            long begin = Long.parseLong(r.param("beginId", "0"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = s.greetingRecords.size() - 1; i >= 0 && list.size() < PAGE; i--) {
                State.GreetingRecord g = s.greetingRecords.get(i);
                if (g.owner.equals(r.user.customerId) && (begin == 0 || g.id < begin)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", String.valueOf(g.id));
                    m.put("contentText", g.contentText);
                    m.put("sendTime", g.sendTime);
                    list.add(m);
                }
            }
            return one("recordList", list);
        });

        server.route("customer/feedback", r -> {
            String content = r.field("content");
            if (content == null || content.trim().isEmpty()) {
                throw new ApiError(BackendServer.ERROR, "请输入反馈内容");
            }
            State.Feedback f = new State.Feedback();
            f.customerId = r.user.customerId;
            f.content = content;
            f.time = System.currentTimeMillis();
            s.feedbacks.add(f);
            return new LinkedHashMap<>();
        });

        server.route("customer/load/initCustomerInfo", r -> {
            User u = r.user;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("headUrl", u.headUrl);
            data.put("nickName", u.nickName);
            data.put("birthday", u.birthday);
            data.put("city", u.city);
            data.put("chatThemeList", one("chatTheme", u.chatThemes));
            data.put("albumUrls", one("imgUrls", u.album));
            data.put("editCustomerInfo", !u.selfCertificationIng || u.certification);
            data.put("editCustomerInfoMsg", u.selfCertificationIng && !u.certification ? "认证审核中，暂不能修改资料" : "");
            return data;
        });

        server.route("customer/updateCustomerInfo", r -> saveProfile(r, "资料已保存"));
        server.route("customer/anchor/updateCustomerInfo", r -> {
            if (r.user.sex != State.SEX_FEMALE) {
                throw new ApiError(BackendServer.ERROR, "仅限女性用户");
            }
            return saveProfile(r, "资料已保存");
        });

        // The certification request: the selfie plus a complete profile; a reviewer decides later.
        server.route("customer/anchorInfo/authentication", r -> {
            User u = r.user;
            if (u.sex != State.SEX_FEMALE) {
                throw new ApiError(BackendServer.ERROR, "仅限女性用户");
            }
            if (u.certification) {
                throw new ApiError(BackendServer.ERROR, "您已通过认证");
            }
            String auth = r.field("authImageUrl");
            if (auth == null || !stored(s, server, auth)) {
                throw new ApiError(BackendServer.ERROR, "请先上传认证照片");
            }
            Map<String, Object> data = saveProfile(r, "认证资料已提交，请等待审核");
            u.authImageUrl = auth;
            u.selfCertificationIng = true;
            return data;
        });

        server.route("realVerified/generateCertifyUrl", r -> {
            String name = r.param("realName", "").trim();
            String idCard = r.param("idCard", "").trim().toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
                throw new ApiError(BackendServer.ERROR, "请输入正确的姓名");
            }
            if (!idCard.matches("\\d{17}[\\dX]") || !idCardChecksum(idCard)) {
                throw new ApiError(BackendServer.ERROR, "身份证号码有误");
            }
            r.user.realName = name;
            r.user.idCard = idCard;
            return new LinkedHashMap<>();
        });

        // Content checks of an upload: it must be stored here and be a readable image.
        for (String kind : new String[]{"headImg", "album", "certificationPhoto", "dynamic", "im"}) {
            server.route("contentSecurity/image/" + kind, r -> {
                JsonObject img = r.json == null || !r.json.has("imgUrl") ? null : r.json.getAsJsonObject("imgUrl");
                String url = img == null || !img.has("url") ? null : img.get("url").getAsString();
                Map<String, Object> data = new LinkedHashMap<>();
                byte[] file = url == null || !url.startsWith(server.url()) ? null : s.files.get(url.substring(server.url().length()));
                boolean image = false;
                try {
                    image = file != null && ImageIO.read(new ByteArrayInputStream(file)) != null;
                } catch (Exception ignored) {
                    // not an image
                }
                data.put("imagePassStatus", image ? 1 : 0);
                data.put("errorMsg", file == null ? "图片未上传" : image ? "" : "图片无法识别，请换一张");
                return data;
            });
        }
    }

    /** The logged-in user, who must be the one the request names (when it names one). */
    static User self(State s, Req r, String customerId) {
        if (customerId != null && !customerId.isEmpty() && !customerId.equals(r.user.customerId)) {
            throw new ApiError(BackendServer.ERROR, "无权操作");
        }
        return r.user;
    }

    static int giftsSince(State s, User u, String kind, long since) {
        int n = 0;
        for (State.GiftRecord g : s.giftRecords) {
            State.Gift gift = s.gift(g.giftId);
            if (u.customerId.equals(g.to) && g.time > since && gift != null && kind.equals(gift.kind)) {
                n++;
            }
        }
        return n;
    }

    static int goddessStatus(User u) {
        if (u.goddessApplied) {
            return 3;
        }
        if (u.sex != State.SEX_FEMALE) {
            return 4;
        }
        return u.certification ? 2 : 1;
    }

    static List<Map<String, Object>> page(State s, User me, List<User> users, Set<String> pinned, int beginId) {
        List<User> sorted = new ArrayList<>(users);
        sorted.sort((a, b) -> Long.compare(Long.parseLong(b.customerId), Long.parseLong(a.customerId)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (User o : sorted) {
            if (!pinned.contains(o.customerId) && (beginId == 0 || Long.parseLong(o.customerId) < beginId) && out.size() < PAGE) {
                out.add(row(me, o, false));
            }
        }
        return out;
    }

    static List<Map<String, Object>> pinned(State s, User me, List<User> users, Set<String> pinned) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : pinned) {
            for (User o : users) {
                if (o.customerId.equals(id)) {
                    out.add(row(me, o, true));
                }
            }
        }
        return out;
    }

    static Map<String, Object> row(User me, User o, boolean top) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerId", o.customerId);
        m.put("nickName", o.nickName);
        m.put("headUrl", o.headUrl);
        m.put("sexType", AccountApi.sexText(o));
        m.put("birthday", o.birthday);
        m.put("relationType", me.follows.contains(o.customerId) ? 1 : 0);
        m.put("topStatus", top ? 1 : 0);
        m.put("sortId", Integer.parseInt(o.customerId));
        return m;
    }

    static void flip(Set<String> set, String id) {
        if (!set.remove(id)) {
            set.add(id);
        }
    }

    static boolean reviewed(State s, State.Greeting g) {
        return System.currentTimeMillis() - g.time >= s.greetingReviewMillis;
    }

    static State.Greeting greeting(State s, Req r) {
        String id = r.param("id", "");
        for (State.Greeting g : s.greetings) {
            if (String.valueOf(g.id).equals(id) && g.owner.equals(r.user.customerId) && !g.deleted) {
                return g;
            }
        }
        throw new ApiError(BackendServer.ERROR, "群发内容不存在");
    }

    static Object send(State s, Req r, String target, List<User> recipients) {
        State.Greeting g = greeting(s, r);
        if (!reviewed(s, g)) {
            throw new ApiError(BackendServer.ERROR, "内容审核中，暂不能群发");
        }
        if (recipients.isEmpty()) {
            throw new ApiError(BackendServer.ERROR, "fans".equals(target) ? "您还没有粉丝" : "暂无可群发的用户");
        }
        if (r.user.noteCount < 1) {
            throw new ApiError(BackendServer.BALANCE_SHORT, "群发次数不足");
        }
        r.user.noteCount--;
        State.GreetingRecord rec = new State.GreetingRecord();
        rec.id = s.greetingRecords.size() + 1;
        rec.owner = r.user.customerId;
        rec.contentText = g.contentText;
        rec.target = target;
        for (User u : recipients) {
            rec.recipients.add(u.customerId);
        }
        rec.sendTime = System.currentTimeMillis();
        s.greetingRecords.add(rec);
        return new LinkedHashMap<>();
    }

    /** Saves the editor's fields (CustomerInfoUpdateDto) on the user: others see them from now on. */
    static Map<String, Object> saveProfile(Req r, String msg) {
        User u = r.user;
        if (u.selfCertificationIng && !u.certification) {
            throw new ApiError(BackendServer.ERROR, "认证审核中，暂不能修改资料");
        }
        String nick = r.field("nickName");
        if (nick == null || nick.trim().isEmpty()) {
            throw new ApiError(BackendServer.ERROR, "请输入昵称");
        }
        u.nickName = nick.trim();
        if (r.field("headUrl") != null && !r.field("headUrl").isEmpty()) {
            u.headUrl = r.field("headUrl");
        }
        if (r.field("birthday") != null) {
            u.birthday = r.field("birthday");
        }
        if (r.field("city") != null) {
            u.city = r.field("city");
        }
        u.chatThemes = list(r.json, "chatThemeList", "chatTheme", u.chatThemes);
        u.album = list(r.json, "albumUrls", "imgUrls", u.album);
        return one("msg", msg);
    }

    static List<String> list(JsonObject body, String bean, String field, List<String> old) {
        if (body == null || !body.has(bean) || !body.get(bean).isJsonObject()) {
            return old;
        }
        JsonElement e = body.getAsJsonObject(bean).get(field);
        if (e == null || !e.isJsonArray()) {
            return old;
        }
        List<String> out = new ArrayList<>();
        for (JsonElement item : (JsonArray) e) {
            if (!item.isJsonNull() && !item.getAsString().isEmpty()) {
                out.add(item.getAsString());
            }
        }
        return out;
    }

    static boolean stored(State s, BackendServer server, String url) {
        return url.startsWith(server.url()) && s.files.containsKey(url.substring(server.url().length()));
    }

    /** GB 11643 check digit. */
    static boolean idCardChecksum(String id) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
