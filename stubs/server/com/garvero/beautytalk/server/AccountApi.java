/*
 * Stand-in for the vendor server's account endpoints (SMS codes, registration, logins, phone verification,
 * password reset, profile completion, the remarks loaded after a login, the customer center, NetEase token,
 * user cards for the IM, device and city updates), which cannot be had.
 * Field names follow the app's beans (LoginBean, LastLoginBean, CustomerCenterBean, IMUserBean ...).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.BackendServer.Req;
import com.garvero.beautytalk.server.State.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountApi {

    private AccountApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        server.openRoute("system/sendSmsCode", r -> {
            String mobile = mobile(r.param("mobile"));
            String type = r.param("type", "");
            boolean registered = s.userByMobile(mobile) != null;
            switch (type) {
                case "reg":
                case "binding":
                    if (registered) {
                        throw new ApiError(BackendServer.ERROR, "该手机号已注册");
                    }
                    break;
                case "rstpwd":
                case "checkPhone":
                    if (!registered) {
                        throw new ApiError(BackendServer.ERROR, "该手机号未注册");
                    }
                    break;
                default:
                    throw new ApiError(BackendServer.ERROR, "未知的验证码类型");
            }
            server.smsSent(s.newSmsCode(mobile, type));
            return new LinkedHashMap<>();
        });

        server.openRoute("customer/register", r -> {
            String mobile = mobile(r.field("mobile"));
            String pwd = r.field("password");
            if (s.userByMobile(mobile) != null) {
                throw new ApiError(BackendServer.ERROR, "该手机号已注册");
            }
            if (pwd == null || !pwd.matches("[0-9a-fA-F]{32}")) {
                throw new ApiError(BackendServer.ERROR, "密码格式不正确");
            }
            if (!s.useSmsCode(mobile, "reg", r.field("smsCode") == null ? "" : r.field("smsCode").trim())) {
                throw new ApiError(BackendServer.ERROR, "验证码错误");
            }
            User u = s.newUser(mobile);
            u.pwdMd5 = pwd.toLowerCase(Locale.ROOT);
            u.deviceId = r.field("deviceId") == null ? "" : r.field("deviceId");
            return login(s, r, u, State.LOGIN_PHONE);
        });

        server.openRoute("customer/login/mobile", r -> {
            User u = s.userByMobile(mobile(r.param("mobile")));
            if (u == null) {
                throw new ApiError(BackendServer.NOT_REGISTERED, "该手机号未注册");
            }
            if (u.pwdMd5 == null || !u.pwdMd5.equalsIgnoreCase(r.param("password", ""))) {
                throw new ApiError(BackendServer.WRONG_PASSWORD, "账号或密码错误");
            }
            // The password proves the device: a later third-party login from it needs no phone check.
            u.deviceId = device(r);
            return login(s, r, u, State.LOGIN_PHONE);
        });

        server.openRoute("customer/loginAndRegister/otherChannel", r -> {
            String unionId = r.param("unionId", "");
            int channelType = r.intParam("channelType", 0);
            if (unionId.isEmpty() || channelType < State.LOGIN_QQ || channelType > State.LOGIN_SINA) {
                throw new ApiError(BackendServer.ERROR, "第三方账号信息有误");
            }
            if (r.param("accessToken", "").isEmpty()) {
                throw new ApiError(BackendServer.ERROR, "第三方授权失败");
            }
            User u = s.userByChannel(channelType, unionId);
            if (u == null) {
                u = s.newUser(null);
                u.channels.add(channelType + ":" + unionId);
                u.nickName = r.param("nickName", "");
                u.deviceId = device(r);
            }
            Map<String, Object> data = login(s, r, u, channelType);
            // An account with a phone, signed in through a platform on a device that is not its own, has to
            // verify the phone first (customer/check/checkPhone).
            if (u.mobile != null && !u.deviceId.isEmpty() && !u.deviceId.equals(device(r))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> check = (Map<String, Object>) data.get("customerPhoneCheckDto");
                check.put("customerPhoneCheckStatus", 1);
                check.put("phoneCheckPopupPromptText", "您正在新设备上登录，请验证绑定的手机号" + masked(u.mobile));
            }
            return data;
        });

        // Phone verification: the code sent to the account's own phone (type checkPhone) makes this device its own.
        // Open, so that it also serves a session that the server holds back (account frozen).
        server.openRoute("customer/check/checkPhone", r -> {
            User u = s.userByToken(r.header("x-access-token"));
            if (u == null) {
                throw new ApiError(BackendServer.TOKEN_INVALID, "登录已失效，请重新登录");
            }
            String phone = mobile(r.param("phone"));
            if (!phone.equals(u.mobile)) {
                throw new ApiError(BackendServer.ERROR, "手机号与账号绑定的手机号不一致");
            }
            if (!s.useSmsCode(phone, "checkPhone", r.param("smsCode", "").trim())) {
                throw new ApiError(BackendServer.ERROR, "验证码错误");
            }
            u.deviceId = device(r);
            return new LinkedHashMap<>();
        });

        // Forgotten password: the code (sent as a number, so without leading zeros) of type rstpwd sets a new one.
        server.openRoute("customer/resetPassword", r -> {
            String mobile = mobile(r.param("mobile"));
            User u = s.userByMobile(mobile);
            if (u == null) {
                throw new ApiError(BackendServer.NOT_REGISTERED, "该手机号未注册");
            }
            String pwd = r.param("newPassword", "");
            if (!pwd.matches("[0-9a-fA-F]{32}")) {
                throw new ApiError(BackendServer.ERROR, "密码格式不正确");
            }
            State.SmsCode sent = s.smsCodes.get(mobile);
            String code = sent != null && sent.code.replaceFirst("^0+(?=.)", "").equals(r.param("code", "")) ? sent.code : "";
            if (!"rstpwd".equals(r.param("type")) || !s.useSmsCode(mobile, "rstpwd", code)) {
                throw new ApiError(BackendServer.ERROR, "验证码错误");
            }
            u.pwdMd5 = pwd.toLowerCase(Locale.ROOT);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customerId", u.customerId);
            return data;
        });

        // The login screen asks before anyone is logged in: the type last used on this device, else the user's.
        server.openRoute("app/lastLoginType", r -> {
            User u = s.userByToken(r.header("x-access-token"));
            Integer type = u != null ? Integer.valueOf(u.lastLoginType) : s.deviceLoginTypes.get(device(r));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("loginType", type == null ? 0 : type);
            return data;
        });

        server.route("customer/initCustomerInfo", r -> {
            User u = r.user;
            String nickName = r.field("nickName");
            int sex = r.json == null || r.json.get("sex") == null ? -1 : r.json.get("sex").getAsInt();
            String headUrl = r.field("headUrl");
            if (nickName == null || nickName.trim().isEmpty()) {
                throw new ApiError(BackendServer.ERROR, "请输入昵称");
            }
            if (sex != State.SEX_MALE && sex != State.SEX_FEMALE) {
                throw new ApiError(BackendServer.ERROR, "请选择性别");
            }
            if (headUrl == null || headUrl.isEmpty()) {
                throw new ApiError(BackendServer.ERROR, "请选择头像");
            }
            String shareCode = r.field("shareCode");
            if (shareCode != null && !shareCode.isEmpty()) {
                User inviter = null;
                for (User other : s.users.values()) {
                    // An invitation names the inviter by share code or by customer id (MsApplication's share info).
                    if ((shareCode.equals(other.shareCode) || shareCode.equals(other.customerId)) && other != u) {
                        inviter = other;
                    }
                }
                if (inviter == null) {
                    throw new ApiError(BackendServer.ERROR, "邀请码不存在");
                }
                u.invitedBy = inviter.customerId;
            }
            u.nickName = nickName.trim();
            u.sex = sex;
            u.headUrl = headUrl;
            u.birthday = r.field("birthday") == null ? "" : r.field("birthday");
            u.city = r.field("city") == null ? "" : r.field("city");
            u.registerCity = u.city;
            u.initCustomerInfo = true;
            return new LinkedHashMap<>();
        });

        server.route("customer/v2/customer/center", r -> center(s, r.user));

        server.route("netEase/getToken", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", s.imToken(r.user));
            return data;
        });

        // Cards of the users the IM shows: comma-separated ids, unknown ones left out.
        server.route("web/getCustomerInfoList", r -> {
            List<Map<String, Object>> infos = new ArrayList<>();
            for (String id : r.param("customerIds", "").split(",")) {
                User u = s.user(id.trim());
                if (u != null) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("customerId", u.customerId);
                    info.put("nickName", u.nickName);
                    info.put("photo", u.headUrl);
                    info.put("sex", sexText(u));
                    info.put("age", String.valueOf(State.age(u.birthday)));
                    infos.add(info);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("infos", infos);
            return data;
        });

        // All the remarks the user gave, loaded once after a login (MarkNameServer); users gone since are left out.
        server.route("remark/all", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map.Entry<String, State.Remark> e : r.user.remarks.entrySet()) {
                User other = s.user(e.getKey());
                if (other != null) {
                    list.add(ProfileApi.remark(other, e.getValue()));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customerRemarkList", list);
            return data;
        });

        server.route("app/updateDeviceId", r -> {
            r.user.deviceId = device(r);
            return new LinkedHashMap<>();
        });

        server.route("customer/updateCustomerExtInfo/v2/currentCity", r -> {
            User u = r.user;
            u.province = r.param("currentProvince", u.province);
            u.city = r.param("currentCity", u.city);
            u.longitude = r.doubleParam("longitude", u.longitude);
            u.latitude = r.doubleParam("latitude", u.latitude);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("currentCity", u.city);
            data.put("registerCity", u.registerCity);
            data.put("signature", u.signature);
            return data;
        });
    }

    /** Starts a session for u: a new token, the login type remembered for the user and the device. */
    static Map<String, Object> login(State s, Req r, User u, int loginType) {
        if (u.userState == 4) {
            throw new ApiError(BackendServer.ACCOUNT_FROZEN, "账号已被冻结");
        }
        u.lastLoginType = loginType;
        s.deviceLoginTypes.put(device(r), loginType);
        Map<String, Object> check = new LinkedHashMap<>();
        check.put("customerPhoneCheckStatus", 0);
        check.put("phoneCheckPopupPromptText", "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("customerId", u.customerId);
        data.put("token", s.issueToken(u));
        data.put("customerRoleType", u.roleType);
        data.put("initCustomerInfo", u.initCustomerInfo);
        data.put("customerPhoneCheckDto", check);
        return data;
    }

    static Map<String, Object> center(State s, User u) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("customerId", u.customerId);
        c.put("nickName", u.nickName);
        c.put("headUrl", u.headUrl);
        c.put("sexType", sexText(u));
        c.put("birthday", u.birthday);
        c.put("currentCity", u.city);
        c.put("attentionCount", String.valueOf(u.follows.size()));
        c.put("fanCount", String.valueOf(s.fansOf(u).size()));
        c.put("noteCount", String.valueOf(u.noteCount));
        c.put("rechargeBal", String.valueOf(u.rechargeBal));
        c.put("gainsBal", String.format(Locale.ROOT, "%.2f", u.gainsBal));
        c.put("videoCollectFees", String.valueOf(u.videoCollectFees));
        c.put("videoOnOff", u.videoOnOff);
        c.put("certification", u.certification);
        c.put("selfCertificationIng", u.selfCertificationIng && !u.certification);
        c.put("customerInfoCheckIng", false);
        c.put("plateType", u.plateType);
        c.put("harassSwitchStatus", u.harassSwitchStatus);
        c.put("earnCheatsUrl", s.config.has("earnCheatsUrl") ? s.config.get("earnCheatsUrl").getAsString() : "");
        c.put("stampIntroductionUrl", s.config.has("stampIntroductionUrl") ? s.config.get("stampIntroductionUrl").getAsString() : "");
        return c;
    }

    static String masked(String mobile) {
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    static String sexText(User u) {
        return u.sex < 0 ? "" : String.valueOf(u.sex);
    }

    /** The device a request comes from, as the app's headers name it. */
    static String device(Req r) {
        String id = r.header("x-device-id");
        return id == null ? "" : id;
    }

    static String mobile(String raw) {
        String m = raw == null ? "" : raw.replace(" ", "");
        if (!m.matches("1\\d{10}")) {
            throw new ApiError(BackendServer.ERROR, "请输入正确的手机号");
        }
        return m;
    }
}
