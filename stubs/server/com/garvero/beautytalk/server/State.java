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
        public String deviceId = "";
        public String imToken;
        /** Trend news addressed to this user (likes, reviews, gifts on their posts); read ones are marked. */
        public List<News> news = new ArrayList<>();
        public long registerTime;
    }

    public static class News {
        public String type;
        public String fromId;
        public long dynamicId;
        public long time;
        public boolean read;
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

    public static class Banner {
        public long id;
        public String title;
        public String imageUrl;
        public String linkUrl;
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
    }

    public JsonObject config = new JsonObject();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    public final List<Gift> gifts = new ArrayList<>();
    public final List<Topic> topics = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();
    public final List<GiftRecord> giftRecords = new ArrayList<>();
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
            u.shareCode = Long.toString(Long.parseLong(u.customerId) * 7 + 1000, 36).toUpperCase();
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
