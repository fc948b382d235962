/*
 * Stand-in for the vendor server's settings endpoints (anti-harass switch, account and phone
 * binding, password check, blacklist, privacy switches, teen mode), which cannot be had. Everything is read from and
 * written to the user's State. Field names follow the app's beans (AccountBindInfo, BlackListInfo,
 * RelationshipListBean, PrivateInfoBean, SecrecySettingBean).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SettingsApi {

    /** Page size of the blacklist. */
    static final int PAGE = 20;
    /** customer/consumptionPrivateInfo's type → the PrivateInfoBean field it toggles (SecrecySettingActivity.TYPE_*). */
    static final String[] PRIVACY_TYPES = {null, "localTycoonPrivateStatus", "giftPrivateStatus", "watchPrivateStatus",
            "diamondPrivateStatus", "lovePrivateStatus", "charmPrivateStatus"};
    static final String[] PRIVACY_FIELDS = {"privateStatus", "giftPrivateStatus", "diamondPrivateStatus",
            "watchPrivateStatus", "localTycoonPrivateStatus", "lovePrivateStatus", "charmPrivateStatus"};

    private SettingsApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        // OPEN / OFF, kept as the customer center's harassSwitchStatus "1" / "2".
        server.route("customer/settingHarass", r -> {
            String status = r.param("switchStatus", "");
            if (!"OPEN".equals(status) && !"OFF".equals(status)) {
                throw new ApiError(BackendServer.ERROR, "参数错误");
            }
            r.user.harassSwitchStatus = "OPEN".equals(status) ? "1" : "2";
            return new LinkedHashMap<>();
        });

        // accountType 1 QQ, 2 WeChat, 3 Weibo (the login channels), 4 the phone.
        server.route("customer/getAccountBindingInfo", r -> {
            User u = self(s, r.user, r.param("customerId"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (String channel : u.channels) {
                int colon = channel.indexOf(':');
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("accountType", Integer.parseInt(channel.substring(0, colon)));
                b.put("otherId", channel.substring(colon + 1));
                b.put("otherName", u.channelNames.getOrDefault(channel, ""));
                list.add(b);
            }
            if (u.mobile != null) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("accountType", State.LOGIN_PHONE);
                b.put("otherId", u.mobile);
                b.put("otherName", u.mobile);
                list.add(b);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bindingInfoList", list);
            return data;
        });

        // Binds (or rebinds) a platform account; one platform account belongs to one user.
        server.route("customer/accountBinding", r -> {
            User u = self(s, r.user, r.param("customerId"));
            int type = r.intParam("bindingKey", 0);
            String value = r.param("value", "");
            if (type < State.LOGIN_QQ || type > State.LOGIN_SINA || value.isEmpty()) {
                throw new ApiError(BackendServer.ERROR, "第三方账号信息有误");
            }
            User owner = s.userByChannel(type, value);
            if (owner != null && owner != u) {
                throw new ApiError(BackendServer.ERROR, "该账号已绑定其他用户");
            }
            u.channels.removeIf(c -> c.startsWith(type + ":"));
            String key = type + ":" + value;
            u.channels.add(key);
            u.channelNames.put(key, r.param("otherName", ""));
            return new LinkedHashMap<>();
        });

        // Binds a new phone (code of type binding sent to it) and sets the password; also the last step of a change.
        server.route("customer/mobileBinding", r -> {
            User u = self(s, r.user, r.param("customerId"));
            String mobile = r.param("mobile", "").replace(" ", "");
            String pwd = r.param("password", "");
            if (s.userByMobile(mobile) != null) {
                throw new ApiError(BackendServer.ERROR, "该手机号已注册");
            }
            if (!pwd.matches("[0-9a-fA-F]{32}")) {
                throw new ApiError(BackendServer.ERROR, "密码格式不正确");
            }
            if (!s.useSmsCode(mobile, r.param("type", ""), r.param("code", "").trim())) {
                throw new ApiError(BackendServer.ERROR, "验证码错误");
            }
            u.mobile = mobile;
            u.pwdMd5 = pwd.toLowerCase(Locale.ROOT);
            return new LinkedHashMap<>();
        });

        server.route("customer/checkPassword", r -> {
            User u = self(s, r.user, r.param("customerId"));
            if (u.pwdMd5 == null || !u.pwdMd5.equalsIgnoreCase(r.param("password", ""))) {
                throw new ApiError(BackendServer.WRONG_PASSWORD, "密码错误");
            }
            return new LinkedHashMap<>();
        });

        // sortId is the place in the user's blacklist (1 = first blocked); a page starts after beginId.
        server.route("customer/findMyBlackList", r -> {
            int begin = r.intParam("beginId", 0);
            List<Map<String, Object>> page = new ArrayList<>();
            int sortId = 0;
            for (String id : r.user.blacklist) {
                sortId++;
                User b = s.user(id);
                if (sortId <= begin || b == null || page.size() >= PAGE) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("customerId", b.customerId);
                row.put("nickName", b.nickName);
                row.put("headUrl", b.headUrl);
                row.put("sexType", String.valueOf(b.sex));
                row.put("birthday", b.birthday);
                row.put("relationType", 3);
                row.put("topStatus", 0);
                row.put("sortId", sortId);
                page.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("totalCount", r.user.blacklist.size());
            data.put("blackList", page);
            return data;
        });

        server.route("customer/addBlackList", r -> {
            User u = self(s, r.user, r.param("customerId"));
            User target = s.user(r.param("targetCustomerId"));
            if (target == null || target == u) {
                throw new ApiError(BackendServer.ERROR, "用户不存在");
            }
            u.blacklist.add(target.customerId);
            return new LinkedHashMap<>();
        });

        server.route("customer/cancelBlackList", r -> {
            User u = self(s, r.user, r.param("customerId"));
            if (!u.blacklist.remove(r.param("targetCustomerId", ""))) {
                throw new ApiError(BackendServer.ERROR, "该用户不在黑名单中");
            }
            return new LinkedHashMap<>();
        });

        // 1 on (hidden), 2 off.
        server.route("customer/getPrivateInfo", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String f : PRIVACY_FIELDS) {
                data.put(f, privacy(r.user, f));
            }
            return data;
        });

        // Hides (or shows again) the user's sent gifts: toggles privateStatus.
        server.route("customer/privateInfo", r -> toggle(r.user, "privateStatus"));

        server.route("customer/consumptionPrivateInfo", r -> {
            int type = r.intParam("type", 0);
            if (type < 1 || type >= PRIVACY_TYPES.length) {
                throw new ApiError(BackendServer.ERROR, "参数错误");
            }
            return toggle(r.user, PRIVACY_TYPES[type]);
        });

        // Teen mode: a four-digit password turns it on; only that password (or a code sent to the user's phone)
        // turns it off.
        server.route("juvenile/turnOn", r -> {
            String pwd = r.param("password", "");
            if (!pwd.matches("\\d{4}")) {
                throw new ApiError(BackendServer.ERROR, "请输入4位数字密码");
            }
            r.user.juvenilePassword = pwd;
            r.user.juvenileModeType = State.TEEN_ON;
            return new LinkedHashMap<>();
        });

        server.route("juvenile/turnOff", r -> {
            if (r.user.juvenileModeType != State.TEEN_ON) {
                throw new ApiError(BackendServer.ERROR, "青少年模式未开启");
            }
            if (!r.param("password", "").equals(r.user.juvenilePassword)) {
                throw new ApiError(BackendServer.ERROR, "密码错误");
            }
            r.user.juvenileModeType = State.TEEN_OFF;
            r.user.juvenilePassword = null;
            return new LinkedHashMap<>();
        });

        server.route("juvenile/sendSmsCode", r -> {
            String mobile = r.param("mobile", "").replace(" ", "");
            if (!mobile.equals(r.user.mobile)) {
                throw new ApiError(BackendServer.ERROR, "手机号与账号绑定的手机号不一致");
            }
            server.smsSent(s.newSmsCode(mobile, "juvenile"));
            return new LinkedHashMap<>();
        });

        server.route("juvenile/forgetPassword", r -> {
            String mobile = r.param("mobile", "").replace(" ", "");
            if (!mobile.equals(r.user.mobile) || !s.useSmsCode(mobile, "juvenile", r.param("smsCode", "").trim())) {
                throw new ApiError(BackendServer.ERROR, "验证码错误");
            }
            r.user.juvenileModeType = State.TEEN_OFF;
            r.user.juvenilePassword = null;
            return new LinkedHashMap<>();
        });
    }

    /** True when blocker has blocked the user with id fromId: that user can neither message nor call them. */
    static boolean blocks(User blocker, String fromId) {
        return blocker != null && blocker.blacklist.contains(fromId);
    }

    static int privacy(User u, String field) {
        Integer v = u.privacy.get(field);
        return v == null ? 2 : v;
    }

    private static Map<String, Object> toggle(User u, String field) {
        int now = privacy(u, field) == 1 ? 2 : 1;
        u.privacy.put(field, now);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("privateStatus", now);
        return data;
    }

    /** The logged-in user; a customerId parameter naming someone else is refused. */
    private static User self(State s, User user, String customerId) {
        if (customerId != null && !customerId.isEmpty() && !customerId.equals(user.customerId)) {
            throw new ApiError(BackendServer.ERROR, "无权操作");
        }
        return user;
    }
}
