/*
 * Stand-in for the vendor server's chat endpoints (chat/chatViewInfo, video/v2/sendTapechat,
 * contentSecurity/text/im, customer/doAccusation) and the call records (app/v2/getCallRecords,
 * customer/v2/deleteCallRecords, customer/clearCallRecords), which cannot be had. A chat message to a user
 * whose message charge is on costs the sender MESSAGE_PRICE coins (5001 when short), of which the receiver
 * gains CallApi.GAIN_SHARE; the text check masks the seed's "textCheck" words; call records are the video
 * sessions (CallApi) the user took part in. Field names follow ChatDynamicBean, TapeChatBean, CheckImResult
 * and MessageLogBean.
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.State.User;
import com.garvero.beautytalk.server.State.VideoSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatApi {

    static final int MESSAGE_PRICE = 10;
    static final int PAGE = 20;

    private ChatApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        server.route("chat/chatViewInfo", r -> {
            User peer = s.user(r.param("customerId"));
            if (peer == null) {
                throw new ApiError(BackendServer.ERROR, "用户不存在");
            }
            Map<String, Object> view = new LinkedHashMap<>();
            view.put("age", State.age(peer.birthday));
            view.put("photo", peer.headUrl);
            view.put("nickName", peer.nickName);
            view.put("sex", peer.sex);
            view.put("customerId", peer.customerId);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("customerCommonViewDto", view);
            State.Post latest = null;
            for (State.Post p : s.posts) {
                if (p.authorId != null && p.authorId.equals(peer.customerId) && (latest == null || p.time > latest.time)) {
                    latest = p;
                }
            }
            if (latest != null) {
                Map<String, Object> post = new LinkedHashMap<>();
                Map<String, Object> address = new LinkedHashMap<>();
                address.put("province", latest.province);
                address.put("city", latest.city);
                post.put("address", address);
                post.put("dynamicId", String.valueOf(latest.dynamicId));
                post.put("imgUrl", TrendApi.images(latest));
                post.put("dynamicText", latest.text);
                post.put("customerId", Integer.parseInt(peer.customerId));
                post.put("createdDate", String.valueOf(latest.time));
                post.put("lastModifiedDate", String.valueOf(latest.time));
                data.put("latestDynamicDto", post);
            }
            Map<String, Object> ext = new LinkedHashMap<>();
            ext.put("relationType", r.user.follows.contains(peer.customerId) ? "1" : "0");
            ext.put("callStatus", !r.user.hiSent.contains(peer.customerId));
            boolean frozen = peer.userState == 4;
            ext.put("processType", frozen ? "3" : "1");
            ext.put("freezeMsg", frozen ? "对方账号已被冻结" : "");
            ext.put("freezeTimestamp", "");
            ext.put("pulledBlack", false);
            data.put("extInfoDto", ext);
            return data;
        });

        server.route("video/v2/sendTapechat", r -> {
            User to = s.user(r.param("receiveCustomerId"));
            String body = r.param("msgBody", "");
            if (to == null) {
                throw new ApiError(BackendServer.ERROR, "用户不存在");
            }
            if (body.trim().isEmpty()) {
                throw new ApiError(BackendServer.ERROR, "消息不能为空");
            }
            if (SettingsApi.blocks(to, r.user.customerId)) {
                throw new ApiError(BackendServer.ERROR, "对方已将你拉黑");
            }
            int price = to.messageCharge ? MESSAGE_PRICE : 0;
            if (r.user.rechargeBal < price) {
                throw new ApiError(BackendServer.BALANCE_SHORT, "余额不足，请充值后再发送消息");
            }
            r.user.rechargeBal -= price;
            to.gainsBal += price * CallApi.GAIN_SHARE;
            Map<String, Object> trade = new LinkedHashMap<>();
            trade.put("tradeCoin", price);
            trade.put("receiveTradeCoin", (int) (price * CallApi.GAIN_SHARE));
            trade.put("tradeNum", 1);
            trade.put("receiveTradeNum", 1);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("tapechatTrade", trade);
            return data;
        });

        server.route("contentSecurity/text/im", r -> {
            String content = r.field("content");
            if (content == null) {
                throw new ApiError(BackendServer.ERROR, "内容不能为空");
            }
            String filtered = content;
            for (String word : words(s)) {
                filtered = filtered.replace(word, stars(word.length()));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("textPassStatus", filtered.equals(content) ? "1" : "2");
            data.put("filterContent", filtered);
            return data;
        });

        server.route("customer/doAccusation", r -> {
            State.Report report = new State.Report();
            report.from = r.user.customerId;
            report.target = r.field("customerId");
            report.type = r.field("accusationType");
            report.content = r.field("content");
            report.sessionNo = r.field("sessionNo");
            JsonElement img = r.json == null ? null : r.json.get("imgUrl");
            report.imgUrl = img != null && img.isJsonObject() && img.getAsJsonObject().has("url")
                    ? img.getAsJsonObject().get("url").getAsString() : "";
            report.time = System.currentTimeMillis();
            if (report.target == null || s.user(report.target) == null) {
                throw new ApiError(BackendServer.ERROR, "举报对象不存在");
            }
            s.reports.add(report);
            if ("1".equals(r.field("addBlackList"))) {
                r.user.blacklist.add(report.target);
            }
            return new LinkedHashMap<>();
        });

        // Newest first; beginId is the id of the last record shown ("0": from the start).
        server.route("app/v2/getCallRecords", r -> {
            CallApi.expire(s);
            long begin;
            try {
                begin = Long.parseLong(r.param("beginId", "0"));
            } catch (NumberFormatException e) {
                begin = 0;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            boolean more = false;
            for (int i = s.videoSessions.size() - 1; i >= 0; i--) {
                VideoSession v = s.videoSessions.get(i);
                if (!mine(v, r.user) || (begin != 0 && v.id >= begin)) {
                    continue;
                }
                if (list.size() == PAGE) {
                    more = true;
                    break;
                }
                User other = s.user(r.user.customerId.equals(v.askId) ? v.answerId : v.askId);
                Map<String, Object> dto = new LinkedHashMap<>();
                dto.put("customerId", other.customerId);
                dto.put("nickName", other.nickName);
                dto.put("photo", other.headUrl);
                dto.put("sex", String.valueOf(other.sex));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(v.id));
                m.put("sessionNo", v.sessionNo);
                m.put("customerCommonViewDto", dto);
                m.put("createTime", v.createTime);
                m.put("callDuration", CallApi.duration(v));
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("lastPageType", more ? 0 : 1);
            data.put("videoCallRecordList", list);
            return data;
        });

        server.route("customer/v2/deleteCallRecords", r -> {
            Set<String> nos = new HashSet<>(Arrays.asList(r.param("sessionNos", "").split(",")));
            for (VideoSession v : s.videoSessions) {
                if (nos.contains(v.sessionNo) && mine(v, r.user)) {
                    v.hiddenFor.add(r.user.customerId);
                }
            }
            return new LinkedHashMap<>();
        });

        server.route("customer/clearCallRecords", r -> {
            for (VideoSession v : s.videoSessions) {
                if (mine(v, r.user)) {
                    v.hiddenFor.add(r.user.customerId);
                }
            }
            return new LinkedHashMap<>();
        });
    }

    /** A call of the user that the user has not deleted from the records. */
    static boolean mine(VideoSession v, User u) {
        return (u.customerId.equals(v.askId) || u.customerId.equals(v.answerId)) && !v.hiddenFor.contains(u.customerId);
    }

    static List<String> words(State s) {
        List<String> words = new ArrayList<>();
        JsonObject check = AppApi.config(s, "textCheck");
        if (check.has("words")) {
            for (JsonElement w : check.getAsJsonArray("words")) {
                words.add(w.getAsString());
            }
        }
        return words;
    }

    static String stars(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append('*');
        }
        return b.toString();
    }
}
