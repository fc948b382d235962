/*
 * Stand-in for the data held by the app's vendor API server, which cannot be had: users, tokens, SMS codes,
 * gifts, topics, banners, gift records and stored uploads, all in memory. It starts from seed.json; every
 * answer of the server is computed from what is held here.
 */
package com.garvero.beautytalk.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {

    /** Where the seed is looked up: on the class path first, else in the source tree (run from the project root). */
    static final String SEED_RESOURCE = "/com/garvero/beautytalk/server/seed.json";
    static final String SEED_FILE = "stubs/server/com/garvero/beautytalk/server/seed.json";

    /** The app's wire values: 1 male, 0 female (-1: not yet given). */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 0;
    public static final int LOGIN_QQ = 1;
    public static final int LOGIN_WECHAT = 2;
    public static final int LOGIN_SINA = 3;
    public static final int LOGIN_PHONE = 4;
    public static final int TEEN_OFF = 1;
    public static final int TEEN_ON = 2;

    public static class User {
        public String customerId;
        public String mobile;
        /** Plain password, seed only; kept as pwdMd5 (the app sends the MD5 of the password). */
        public String password;
        public String pwdMd5;
        public String nickName = "";
        public int sex = -1;
        public String birthday = "";
        public String headUrl = "";
        public String province = "";
        public String city = "";
        public String registerCity = "";
        public double longitude;
        public double latitude;
        public String signature = "";
        /** Coins bought (recharge balance) and earnings, in coins. */
        public long rechargeBal;
        public double gainsBal;
        /** Stamps ("notes"), exchanged for coins. */
        public long noteCount;
        public int videoCollectFees;
        public boolean videoOnOff = true;
        public boolean certification;
        public int plateType;
        public int roleType = 1;
        public int userState = 3;
        public boolean initCustomerInfo;
        public String harassSwitchStatus = "0";
        public int juvenileModeType = TEEN_OFF;
        public String shareCode = "";
        public String invitedBy = "";
        public Set<String> follows = new LinkedHashSet<>();
        /** Third-party accounts: "channelType:unionId". */
        public Set<String> channels = new LinkedHashSet<>();
        public int lastLoginType;
        /** Remarks this user gave others, by the other's customer id (remark/all, remark/save ...). */
        public Map<String, Remark> remarks = new LinkedHashMap<>();
        public String deviceId = "";
        public String imToken;
        /** Trend news addressed to this user (likes, reviews, gifts on their posts); read ones are marked. */
        public List<News> news = new ArrayList<>();
        public long registerTime;
        /** The me tab (MineApi): chat themes and album of the profile, the message charge switch, certification
         *  and goddess requests, pinned fans and follows, and when the visit, guard and love badges were cleared. */
        public List<String> chatThemes = new ArrayList<>();
        public List<String> album = new ArrayList<>();
        public boolean messageCharge;
        public boolean selfCertificationIng;
        public String authImageUrl = "";
        public String realName = "";
        public String idCard = "";
        public boolean goddessApplied;
        public Set<String> topFans = new LinkedHashSet<>();
        public Set<String> topFollows = new LinkedHashSet<>();
        public long visitsSeenAt;
        public long watchSeenAt;
        public long loveSeenAt;
        /** Home lists (HomeApi): last login, and when the user last stuck themself to the top of their plate. */
        public long activeTime;
        public long stickTime;
        /** Privacy switches (settings' SecrecySettingActivity; RankApi leaves users out of a ranking whose switch is
         *  on), by the field names of the app's PrivateInfoBean (privateStatus, giftPrivateStatus,
         *  diamondPrivateStatus, watchPrivateStatus, localTycoonPrivateStatus, lovePrivateStatus, charmPrivateStatus):
         *  1 on, 2 or absent off. */
        public Map<String, Integer> privacy = new LinkedHashMap<>();
        /** Users this one has said hi to (customer/call, SearchApi): once only. */
        public Set<String> hiSent = new LinkedHashSet<>();
        /** Settings (SettingsApi): users this one blocked, one-key stealth, the teen-mode password. */
        public Set<String> blacklist = new LinkedHashSet<>();
        /** Names of the bound platform accounts (customer/accountBinding), by "channelType:unionId". */
        public Map<String, String> channelNames = new HashMap<>();
        public boolean invisible;
        public String juvenilePassword;
        /** Wallet (WalletApi): the cash-out account (empty bank code: Alipay). */
        public String cashAccountName = "";
        public String cashAccountNo = "";
        public String cashBankCode = "";
    }

    /** A one-to-one video call (CallApi), from its channel key on: 0 ringing, 1 talking, 2 cancelled, 3 over.
     *  Each started minute is paid ahead from the caller's coins (coins) and credited to the callee (gains);
     *  call records (ChatApi) are read from these. */
    public static class VideoSession {
        public long id;
        public String sessionNo;
        public String sessionToken;
        public String channel;
        public String channelKey;
        public String askId;
        public String answerId;
        public String videoType;
        public int fee;
        public int status;
        public String cancelType = "";
        public long createTime;
        public long startTime;
        public long endTime;
        /** The start, then each heartbeat (video/updateSession) of a talking call. */
        public long lastBeat;
        public int paidMinutes;
        public long coins;
        public double gains;
        public String score = "";
        public String evaluate = "";
        /** Users who deleted it from their call records. */
        public Set<String> hiddenFor = new LinkedHashSet<>();
        /** Screenshots of the call that failed the video check (CallApi). */
        public int failedChecks;
    }

    /** A male user's paid match request (MeetApi): waiting until a female user grabs it, or cancelled, or closed. */
    public static class BegCall {
        public String begCallNo;
        public String ownerId;
        public boolean goddess;
        public int price;
        public long time;
        public String grabbedBy;
        public boolean cancelled;
        public boolean closed;
    }

    /** A report filed by a user (customer/doAccusation) or by the video check (contentSecurity/image/video). */
    public static class Report {
        public String from;
        public String target;
        public String type;
        public String content;
        public String sessionNo;
        public String imgUrl;
        public long time;
    }

    public static class Remark {
        public String remark;
        public long time;
    }

    public static class News {
        public String type;
        public String fromId;
        public long dynamicId;
        public long time;
        public boolean read;
    }

    /** A profile opened by another user (from), shown to its owner (to) as a visit. */
    public static class Visit {
        public String from;
        public String to;
        public long time;
    }

    /** A saved group greeting (MineApi): reviewed before it can be sent; records of each sending. */
    public static class Greeting {
        public long id;
        public String owner;
        public String contentText;
        public long time;
        public boolean deleted;
    }

    public static class GreetingRecord {
        public long id;
        public String owner;
        public String contentText;
        public String target;
        public List<String> recipients = new ArrayList<>();
        public long sendTime;
    }

    public static class Feedback {
        public String customerId;
        public String content;
        public long time;
    }

    public static class Gift {
        public String giftId;
        public String giftName;
        public String giftPrice;
        public int giftStatus;
        public String giftUrl;
        /** normal, guard or love: the guard and love gifts are named to the app by initApp. */
        public String kind = "normal";

        public long price() {
            return (long) Double.parseDouble(giftPrice);
        }
    }

    public static class Topic {
        public long id;
        public String title;
        public String description;
        public String imageUrl;
    }

    /** A post ("dynamic"): type 1 text and photos, 2 voice; with its likes, reviews, gifts and paid listens. */
    public static class Post {
        public int dynamicId;
        public String authorId;
        public int dynamicType = 1;
        public String text = "";
        public List<String> imgUrls = new ArrayList<>();
        public String province = "";
        public String city = "";
        public int topicId;
        public int keyWordId;
        public String voiceUrl = "";
        public int voiceTime;
        public String voiceBackground = "";
        public long time;
        /** Seed only: the time as hours before the server's start. */
        public double hoursAgo;
        public int pageViews;
        public int shares;
        /** Who liked it, and when. */
        public Map<String, Long> likes = new LinkedHashMap<>();
        public List<Review> reviews = new ArrayList<>();
        /** Gifts sent to the post (also held in giftRecords). */
        public List<GiftRecord> gifts = new ArrayList<>();
        /** Who paid to listen to a voice post, and when. */
        public Map<String, Long> listens = new LinkedHashMap<>();
    }

    public static class Review {
        public String from;
        public String text;
        public long time;
    }

    /** A post keyword; dynamicType 1 text posts, 2 voice posts. */
    public static class KeyWord {
        public int id;
        public String keyWord;
        public int dynamicType = 1;
    }

    public static class Banner {
        public long id;
        public String title;
        public String imageUrl;
        public String linkUrl;
        /** "2" opens linkUrl in the web view, "3" opens the app's screen localClass with localParams. */
        public String clickEventType = "2";
        public String localClass = "";
        public Map<String, String> localParams = new LinkedHashMap<>();
    }

    public static class GiftRecord {
        public String from;
        public String to;
        public String giftId;
        public int count;
        public long time;
        /** Seed only: the time as days before the server's start, so the records fall in current rank periods. */
        public double daysAgo;
    }

    public static class SmsCode {
        public String mobile;
        public String type;
        public String code;
        public long time;
    }

    /** Layout of seed.json. */
    static class Seed {
        JsonObject config;
        List<User> users;
        List<Gift> gifts;
        List<Topic> topics;
        List<Banner> banners;
        List<GiftRecord> giftRecords;
        List<Post> posts;
        List<KeyWord> keyWords;
    }

    public JsonObject config = new JsonObject();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<GiftRecord> giftRecords = new ArrayList<>();
    /** Posts, newest last; ids grow with each post. */
    public final List<Post> posts = new ArrayList<>();
    public final List<KeyWord> keyWords = new ArrayList<>();
    public final List<Visit> visits = new ArrayList<>();
    public final List<Greeting> greetings = new ArrayList<>();
    public final List<GreetingRecord> greetingRecords = new ArrayList<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    /** Video calls and reports (CallApi, ChatApi). */
    public final List<VideoSession> videoSessions = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    /** Flash-meet requests (MeetApi), oldest first. */
    public final List<BegCall> begCalls = new ArrayList<>();
    /** How long a new greeting stays under review before it can be sent. */
    public long greetingReviewMillis = 10 * 60 * 1000L;
    /** Wallet (WalletApi): every bill and every recharge order, in order of creation. */
    public final List<Bill> bills = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();

    public static class Bill {
        public String id;
        public String customerId;
        /** 1 income, 2 expense (the bill tabs); consumptionType 1 stamps, 2 coins, 3 gains. */
        public int direction;
        public int consumptionType;
        public double coin;
        public double before;
        public double after;
        public String description;
        public String serialNo;
        public double serverFee;
        public long createTime;
    }

    public static class Order {
        public String outTradeNo;
        public String customerId;
        public int commodityId;
        public double price;
        public double coin;
        /** Stamps that come with the pack (its tapechatNum). */
        public long stamps;
        public String channel;
        public boolean credited;
    }

    /** Uploaded files by path (the cloud-storage host is this server). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Last login type per device, for the login screen before anyone has logged in. */
    public final Map<String, Integer> deviceLoginTypes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextCustomerId = 100001;

    /** Loads the seed; media paths in it that start with "/" are served by this server at baseUrl. */
    void load(String baseUrl) {
        Seed seed = new Gson().fromJson(readSeed(), Seed.class);
        if (seed.config != null) {
            config = seed.config;
        }
        if (seed.users != null) {
            for (User u : seed.users) {
                u.pwdMd5 = u.password == null ? null : md5(u.password);
                u.headUrl = media(baseUrl, u.headUrl);
                if (u.registerCity.isEmpty()) {
                    u.registerCity = u.city;
                }
                add(u);
            }
        }
        if (seed.gifts != null) {
            for (Gift g : seed.gifts) {
                g.giftUrl = media(baseUrl, g.giftUrl);
                gifts.add(g);
            }
        }
        if (seed.topics != null) {
            for (Topic t : seed.topics) {
                t.imageUrl = media(baseUrl, t.imageUrl);
                topics.add(t);
            }
        }
        if (seed.banners != null) {
            for (Banner b : seed.banners) {
                b.imageUrl = media(baseUrl, b.imageUrl);
                banners.add(b);
            }
        }
        if (seed.giftRecords != null) {
            for (GiftRecord g : seed.giftRecords) {
                if (g.time == 0) {
                    g.time = System.currentTimeMillis() - (long) (g.daysAgo * 86400000L);
                }
                giftRecords.add(g);
            }
        }
        if (seed.keyWords != null) {
            keyWords.addAll(seed.keyWords);
        }
        if (seed.posts != null) {
            for (Post p : seed.posts) {
                p.time = System.currentTimeMillis() - (long) (p.hoursAgo * 3600000L);
                p.voiceUrl = media(baseUrl, p.voiceUrl);
                p.voiceBackground = media(baseUrl, p.voiceBackground);
                p.imgUrls.replaceAll(u -> media(baseUrl, u));
                posts.add(p);
            }
        }
        mediaIn(config, baseUrl);
    }

    private static String readSeed() {
        try (InputStream in = State.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in != null) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                for (int n; (n = reader.read(buf)) > 0; ) {
                    sb.append(buf, 0, n);
                }
                return sb.toString();
            }
            return new String(Files.readAllBytes(new File(SEED_FILE).toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("seed data not found: " + SEED_RESOURCE + " or " + SEED_FILE, e);
        }
    }

    static String media(String baseUrl, String path) {
        return path != null && path.startsWith("/") ? baseUrl + path.substring(1) : path;
    }

    /** Rewrites the "/..." media paths inside the config, at any depth. */
    private static void mediaIn(JsonObject o, String baseUrl) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : o.entrySet()) {
            com.google.gson.JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                mediaIn(v.getAsJsonObject(), baseUrl);
            } else if (v.isJsonArray()) {
                com.google.gson.JsonArray a = v.getAsJsonArray();
                for (int i = 0; i < a.size(); i++) {
                    if (a.get(i).isJsonPrimitive() && a.get(i).getAsJsonPrimitive().isString()) {
                        a.set(i, new com.google.gson.JsonPrimitive(media(baseUrl, a.get(i).getAsString())));
                    } else if (a.get(i).isJsonObject()) {
                        mediaIn(a.get(i).getAsJsonObject(), baseUrl);
                    }
                }
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                e.setValue(new com.google.gson.JsonPrimitive(media(baseUrl, v.getAsString())));
            }
        }
    }

    User add(User u) {
        if (u.customerId == null) {
            u.customerId = String.valueOf(nextCustomerId);
        }
        nextCustomerId = Math.max(nextCustomerId, Long.parseLong(u.customerId) + 1);
        if (u.registerTime == 0) {
            u.registerTime = System.currentTimeMillis();
        }
        if (u.shareCode == null || u.shareCode.isEmpty()) {
            u.shareCode = String.valueOf(Long.parseLong(u.customerId) * 7 + 10000000L);
        }
        users.put(u.customerId, u);
        return u;
    }

    /** A new account: not yet completed (the app then asks for nickname, sex, birthday, city and avatar). */
    public User newUser(String mobile) {
        User u = new User();
        u.mobile = mobile;
        return add(u);
    }

    public User user(String customerId) {
        return customerId == null ? null : users.get(customerId);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (mobile != null && mobile.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public User userByChannel(int channelType, String unionId) {
        String key = channelType + ":" + unionId;
        for (User u : users.values()) {
            if (u.channels.contains(key)) {
                return u;
            }
        }
        return null;
    }

    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : users.get(tokens.get(token));
    }

    /** One session per user: a new token ends the previous one, which then answers "token invalid". */
    public String issueToken(User u) {
        tokens.values().removeIf(id -> id.equals(u.customerId));
        u.activeTime = System.currentTimeMillis();
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.customerId);
        return token;
    }

    public String imToken(User u) {
        if (u.imToken == null) {
            u.imToken = UUID.randomUUID().toString().replace("-", "");
        }
        return u.imToken;
    }

    public SmsCode newSmsCode(String mobile, String type) {
        SmsCode c = new SmsCode();
        c.mobile = mobile;
        c.type = type;
        c.code = String.format("%06d", random.nextInt(1000000));
        c.time = System.currentTimeMillis();
        smsCodes.put(mobile, c);
        return c;
    }

    /** Checks and uses up the code last sent to mobile for the given scene. */
    public boolean useSmsCode(String mobile, String type, String code) {
        SmsCode c = smsCodes.get(mobile);
        if (c == null || !c.type.equals(type) || !c.code.equals(code)) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    public Gift gift(String giftId) {
        for (Gift g : gifts) {
            if (g.giftId.equals(giftId)) {
                return g;
            }
        }
        return null;
    }

    public Gift giftOfKind(String kind) {
        for (Gift g : gifts) {
            if (kind.equals(g.kind)) {
                return g;
            }
        }
        return null;
    }

    public List<User> fansOf(User u) {
        List<User> fans = new ArrayList<>();
        for (User other : users.values()) {
            if (other.follows.contains(u.customerId)) {
                fans.add(other);
            }
        }
        return fans;
    }

    public int unreadNews(User u) {
        int n = 0;
        for (News news : u.news) {
            if (!news.read) {
                n++;
            }
        }
        return n;
    }

    /** Age in whole years from a "yyyy-M-d" birthday; 0 when unknown. */
    public static int age(String birthday) {
        try {
            String[] p = birthday.split("-");
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
            int month = Integer.parseInt(p[1]);
            int day = Integer.parseInt(p[2]);
            if (now.get(Calendar.MONTH) + 1 < month || (now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
                age--;
            }
            return Math.max(age, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
