/*
 * Stand-in for the vendor server's one-to-one video call endpoints (video/v3/getChannelKey, video/startSession,
 * video/getSession, video/v2/cancelSession, video/updateSession, video/overSession, video/evaluate,
 * contentSecurity/image/video), which cannot be had (the channel key of a grabbed flash-meet request, videoType 2,
 * is MeetApi's). A call is a State.VideoSession: the channel key opens it ringing; the start (from either side)
 * makes it talking and pays its first minute; each update pays the minutes begun since, from the caller's coins to
 * the callee's gains, at the callee's video fee, with a bill for each side; a short balance ends it with 5001. A
 * talking session whose heartbeats (updates) stopped for longer than two heartbeat periods is over as of its last
 * one. A session that was cancelled or is over cannot be started (answered) any more. Field names follow ChanneGetBean, ChannelKeyBean and
 * CheckResultBean.
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.BackendServer.ApiError;
import com.garvero.beautytalk.server.BackendServer.Req;
import com.garvero.beautytalk.server.State.User;
import com.garvero.beautytalk.server.State.VideoSession;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

final class CallApi {

    static final int RINGING = 0;
    static final int TALKING = 1;
    static final int CANCELLED = 2;
    static final int OVER = 3;
    /** The callee's share of what the caller pays. */
    static final double GAIN_SHARE = 0.7;

    private CallApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        server.route("video/v3/getChannelKey", r -> {
            if (MeetApi.GRAB_VIDEO_TYPE.equals(r.param("videoType"))) {
                return MeetApi.grabChannel(s, r);
            }
            User ask = MineApi.self(s, r, r.param("askCustomerId"));
            User answer = s.user(r.param("answerCustomerId"));
            if (answer == null || answer == ask) {
                throw new ApiError(BackendServer.ERROR, "用户不存在");
            }
            if (SettingsApi.blocks(answer, ask.customerId)) {
                throw new ApiError(BackendServer.ERROR, "对方已将你拉黑");
            }
            if (!answer.videoOnOff) {
                throw new ApiError(BackendServer.ERROR, "对方已关闭视频通话");
            }
            return open(s, ask, answer, r.param("videoType", "1"), answer.videoCollectFees);
        });

        server.route("video/startSession", r -> {
            VideoSession v = session(s, r);
            if (v.status == CANCELLED) {
                throw new ApiError(BackendServer.ERROR, "对方已取消通话");
            }
            if (v.status == OVER) {
                throw new ApiError(BackendServer.ERROR, "通话已结束");
            }
            if (v.status == RINGING) {
                v.status = TALKING;
                v.startTime = System.currentTimeMillis();
                v.lastBeat = v.startTime;
                pay(s, v, 1);
            }
            return bean(s, v);
        });

        server.route("video/updateSession", r -> {
            VideoSession v = session(s, r);
            if (v.status != TALKING) {
                throw new ApiError(BackendServer.ERROR, "通话已结束");
            }
            v.lastBeat = System.currentTimeMillis();
            pay(s, v, minutesBegun(v));
            return bean(s, v);
        });

        // Over: the minutes begun are paid as far as the coins reach. Before an answer it is a cancel.
        server.route("video/overSession", r -> {
            VideoSession v = session(s, r);
            if (v.status == TALKING) {
                try {
                    pay(s, v, minutesBegun(v));
                } catch (ApiError short_) {
                    // ended by the short balance: what was paid stands
                }
                end(v, OVER);
            } else if (v.status == RINGING) {
                end(v, CANCELLED);
            }
            return bean(s, v);
        });

        // cancelType "true": refused by the callee, else called off by the caller.
        server.route("video/v2/cancelSession", r -> {
            VideoSession v = session(s, r);
            v.cancelType = r.param("cancelType", "");
            if (v.status == RINGING) {
                end(v, CANCELLED);
            } else if (v.status == TALKING) {
                end(v, OVER);
            }
            return new LinkedHashMap<>();
        });

        // The evaluation screen's summary of the call: its duration and the coins it cost.
        server.route("video/getSession", r -> bean(s, session(s, r)));

        server.route("video/evaluate", r -> {
            VideoSession v = session(s, r);
            if (v.startTime == 0) {
                throw new ApiError(BackendServer.ERROR, "通话未接通，无法评价");
            }
            v.score = r.param("score", "");
            v.evaluate = r.param("evaluate", "");
            return new LinkedHashMap<>();
        });

        // The screenshot of a call must be an image stored here; one that is not is a warning in the call (process
        // type 1), a second one in the same call ends it (2).
        server.route("contentSecurity/image/video", r -> {
            JsonObject img = r.json == null || !r.json.has("imgUrl") ? null : r.json.getAsJsonObject("imgUrl");
            String url = img == null || !img.has("url") ? null : img.get("url").getAsString();
            byte[] file = url == null || !url.startsWith(server.url()) ? null : s.files.get(url.substring(server.url().length()));
            boolean image = false;
            try {
                image = file != null && ImageIO.read(new ByteArrayInputStream(file)) != null;
            } catch (Exception ignored) {
                // not an image
            }
            int process = 0;
            if (!image) {
                process = 1;
                for (VideoSession v : s.videoSessions) {
                    if (v.sessionNo.equals(r.field("sessionNo")) && ++v.failedChecks > 1) {
                        process = 2;
                    }
                }
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("label", 1);
            res.put("rate", image ? 0.0 : 1.0);
            res.put("suggestion", image ? 1 : 2);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("imagePornCheckRes", res);
            data.put("imagePassStatus", image ? 1 : 0);
            data.put("videoPornProcessType", process);
            data.put("errorMsg", process == 0 ? "" : process == 1 ? "视频画面无法识别，请保持画面清晰" : "视频画面多次无法识别，通话已结束");
            data.put("sessionNo", r.field("sessionNo"));
            return data;
        });
    }

    /** Opens a ringing session between the two at the given fee a minute (5001 when the caller's coins are short). */
    static Map<String, Object> open(State s, User ask, User answer, String videoType, int fee) {
        if (ask.rechargeBal < fee) {
            throw new ApiError(BackendServer.BALANCE_SHORT, "余额不足，请先充值");
        }
        VideoSession v = new VideoSession();
        v.id = s.videoSessions.size() + 1;
        v.sessionNo = String.valueOf(System.currentTimeMillis()) + v.id;
        v.sessionToken = UUID.randomUUID().toString().replace("-", "");
        v.channel = "call_" + ask.customerId + "_" + answer.customerId + "_" + v.id;
        v.channelKey = State.md5(v.channel + v.sessionToken);
        v.askId = ask.customerId;
        v.answerId = answer.customerId;
        v.videoType = videoType;
        v.fee = fee;
        v.createTime = System.currentTimeMillis();
        s.videoSessions.add(v);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("agoraChannelKey", v.channelKey);
        data.put("agoraChannel", v.channel);
        data.put("sessionToken", v.sessionToken);
        data.put("sessionNo", v.sessionNo);
        data.put("callDuration", String.valueOf(maxSeconds(s, v)));
        return data;
    }

    /** The session the request names, which the user must be a side of. */
    static VideoSession session(State s, Req r) {
        expire(s);
        String no = r.param("sessionNo");
        for (VideoSession v : s.videoSessions) {
            if (v.sessionNo.equals(no)) {
                if (!v.sessionToken.equals(r.param("sessionToken"))
                        || !(r.user.customerId.equals(v.askId) || r.user.customerId.equals(v.answerId))) {
                    throw new ApiError(BackendServer.ERROR, "无权操作");
                }
                return v;
            }
        }
        throw new ApiError(BackendServer.ERROR, "通话不存在");
    }

    static int minutesBegun(VideoSession v) {
        return (int) ((System.currentTimeMillis() - v.startTime) / 60000) + 1;
    }

    /**
     * Pays up to `minutes` minutes in all, billed to both sides; a balance short of the next minute ends the call
     * with 5001.
     */
    static void pay(State s, VideoSession v, int minutes) {
        User ask = s.user(v.askId);
        User answer = s.user(v.answerId);
        int paid = v.paidMinutes;
        boolean short_ = false;
        while (v.paidMinutes < minutes) {
            if (ask.rechargeBal < v.fee) {
                short_ = true;
                break;
            }
            ask.rechargeBal -= v.fee;
            answer.gainsBal += v.fee * GAIN_SHARE;
            v.coins += v.fee;
            v.gains += v.fee * GAIN_SHARE;
            v.paidMinutes++;
        }
        if (v.paidMinutes > paid) {
            long coins = (long) (v.paidMinutes - paid) * v.fee;
            WalletApi.bill(s, ask, WalletApi.EXPENSE, WalletApi.COINS, -coins, ask.rechargeBal + coins, ask.rechargeBal,
                    "与" + answer.nickName + "视频通话", 0);
            double gains = coins * GAIN_SHARE;
            WalletApi.bill(s, answer, WalletApi.INCOME, WalletApi.GAINS, gains, answer.gainsBal - gains, answer.gainsBal,
                    "与" + ask.nickName + "视频通话", 0);
        }
        if (short_) {
            end(v, OVER);
            throw new ApiError(BackendServer.BALANCE_SHORT, "余额不足，视频已结束");
        }
    }

    /**
     * Ends, as of its last heartbeat, each talking session whose heartbeats stopped for longer than two heartbeat
     * periods (the app's video/updateSession, every heartbeatVideo seconds, stops with its call); what it paid
     * stands. Run wherever sessions or call records are read.
     */
    static void expire(State s) {
        long late = 2000L * AppApi.config(s, "init").get("heartbeatVideo").getAsInt();
        for (VideoSession v : s.videoSessions) {
            if (v.status == TALKING && System.currentTimeMillis() - v.lastBeat > late) {
                v.status = OVER;
                v.endTime = v.lastBeat;
            }
        }
    }

    static void end(VideoSession v, int status) {
        v.status = status;
        v.endTime = System.currentTimeMillis();
    }

    /** Seconds the call may last from its start: the minutes paid and those the caller's coins still buy. */
    static long maxSeconds(State s, VideoSession v) {
        if (v.fee <= 0) {
            return 24 * 3600L;
        }
        return (v.paidMinutes + s.user(v.askId).rechargeBal / v.fee) * 60L;
    }

    /** Seconds talked: from the start to the end (or now). */
    static int duration(VideoSession v) {
        if (v.startTime == 0) {
            return 0;
        }
        return (int) (((v.endTime == 0 ? System.currentTimeMillis() : v.endTime) - v.startTime) / 1000);
    }

    static Map<String, Object> bean(State s, VideoSession v) {
        Map<String, Object> history = new LinkedHashMap<>();
        history.put("callDuration", String.valueOf(duration(v)));
        history.put("agoraChannel", v.channel);
        history.put("agoraChannelKey", v.channelKey);
        history.put("sessionToken", v.sessionToken);
        history.put("sessionNo", v.sessionNo);
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("coin", String.valueOf(v.coins));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("startTime", v.startTime);
        data.put("maxSeconds", maxSeconds(s, v));
        data.put("systemTime", System.currentTimeMillis());
        data.put("videoSessionHistory", history);
        data.put("walletBill", bill);
        return data;
    }
}
