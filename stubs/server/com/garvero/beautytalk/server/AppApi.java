/*
 * Stand-in for the vendor server's start-up endpoints (init config, init prompt, chat texts, upgrade check,
 * teen-mode status, gift list, trend news count), which cannot be had. The settings come from the "config"
 * part of seed.json; per-user parts (teen mode, unread news) from the user's state.
 * Field names follow the app's beans (InitBean, InitPromptBean, ChatConfigBean, UpdateBean, GiftBean ...).
 */
package com.garvero.beautytalk.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppApi {

    private AppApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        server.route("app/v2/init", r -> {
            JsonObject data = config(s, "init");
            State.Gift guard = s.giftOfKind("guard");
            State.Gift love = s.giftOfKind("love");
            data.addProperty("guardId", guard == null ? "" : guard.giftId);
            data.addProperty("loveId", love == null ? "" : love.giftId);
            return data;
        });

        // The teen-mode prompt is offered only while the user's teen mode is off.
        server.route("app/initPrompt", r -> {
            JsonObject teen = config(s, "juvenileMode");
            teen.addProperty("showPopUp", teen.has("showPopUp") && teen.get("showPopUp").getAsBoolean()
                    && r.user.juvenileModeType != State.TEEN_ON);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("homePopUpConfig", config(s, "homePopUp"));
            data.put("juvenileMode", teen);
            return data;
        });

        server.route("chat/config", r -> config(s, "chatConfig"));

        // The client's version comes in x-version-code; below forceBelowVersionCode it must update.
        server.route("app/upgrade", r -> {
            JsonObject up = config(s, "upgrade");
            int client = 0;
            try {
                client = Integer.parseInt(r.header("x-version-code"));
            } catch (Exception ignored) {
                // no version sent: treated as the oldest
            }
            boolean force = client < up.remove("forceBelowVersionCode").getAsInt();
            up.addProperty("updateFlag", force);
            up.addProperty("isForceUpdate", force);
            // The offered package lies on the storage host, where UpdateService downloads it from.
            String apk = up.get("apkUrl").getAsString();
            if (apk.startsWith(server.url())) {
                s.files.computeIfAbsent(apk.substring(server.url().length()), k -> apk(up));
            }
            return up;
        });

        server.route("juvenile/status", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("juvenileModeType", r.user.juvenileModeType);
            return data;
        });

        server.route("app/getGifts", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (State.Gift g : s.gifts) {
                list.add(gift(g));
            }
            return list;
        });

        server.route("dynamic/news/number", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("newsNumber", s.unreadNews(r.user));
            return data;
        });
    }

    static Map<String, Object> gift(State.Gift g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("giftId", g.giftId);
        m.put("giftName", g.giftName);
        m.put("giftPrice", g.giftPrice);
        m.put("giftStatus", String.valueOf(g.giftStatus));
        m.put("giftUrl", g.giftUrl);
        return m;
    }

    /** The offered version's package: a zip naming its version (an installable APK cannot be built here). */
    static byte[] apk(JsonObject up) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                zip.putNextEntry(new java.util.zip.ZipEntry("version.txt"));
                zip.write(("com.garvero.beautytalk " + up.get("appver").getAsString() + " ("
                        + up.get("versionCode").getAsInt() + ")\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of a part of the seed's config. */
    static JsonObject config(State s, String name) {
        JsonObject o = s.config.getAsJsonObject(name);
        return o == null ? new JsonObject() : o.deepCopy();
    }
}
