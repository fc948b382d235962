/*
 * Stand-in for the vendor server's share and invite endpoints, which cannot be had: the share link and poster,
 * the inviter's totals, invited list and the inviters' rankings. An invitation is a registration whose profile
 * named the inviter's share code (State.User.invitedBy, set by customer/initCustomerInfo). Rewards are computed
 * from the gift records: an inviter earns a share of what invited men spend and of what invited women earn,
 * a first-level share for those they invited and a second-level one for those invited by them. Field names
 * follow the app's beans (ShareBean, RewardResponseData, RankResponseData, ShareUrlData, PosterInfo).
 */
package com.garvero.beautytalk.server;

import com.garvero.beautytalk.server.State.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShareApi {

    static final double MALE_FIRST = 0.10;
    static final double MALE_SECOND = 0.05;
    static final double FEMALE_FIRST = 0.10;
    static final double FEMALE_SECOND = 0.05;
    static final int RANK_SIZE = 50;
    /** getRankingList periods: all time, this month, this week, today. */
    static final int ALL = 0;
    static final int MONTH = 1;
    static final int WEEK = 2;
    static final int DAY = 3;

    private ShareApi() {
    }

    static void install(BackendServer server) {
        State s = server.state();

        server.route("app/getShareCode", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", link(server, r.user));
            return data;
        });

        server.route("app/getPosterInfo", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("posterOriginUrl", server.url() + "files/share/poster_origin.png");
            data.put("headUrl", r.user.headUrl);
            data.put("transferShareUrl", link(server, r.user));
            return data;
        });

        server.route("app/getMyInvitedData", r -> {
            User me = r.user;
            List<User> invited = invited(s, me);
            long week = since(WEEK);
            int men = 0;
            int women = 0;
            for (User u : invited) {
                if (u.registerTime >= week) {
                    if (u.sex == State.SEX_MALE) {
                        men++;
                    } else if (u.sex == State.SEX_FEMALE) {
                        women++;
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("countMoney", String.format("%.2f", reward(s, me, 0)));
            data.put("countPeople", String.valueOf(invited.size()));
            data.put("weeklyShareMale", men);
            data.put("weeklyShareFemale", women);
            data.put("shareMaleFirstLevelScale", MALE_FIRST);
            data.put("shareMaleSecondLevelScale", MALE_SECOND);
            data.put("shareFemaleFirstLevelScale", FEMALE_FIRST);
            data.put("shareFemaleSecondLevelScale", FEMALE_SECOND);
            data.put("shareScaleNotice", "邀请的男用户消费、女用户收益，你都可获得分成");
            data.put("ruleUrl", server.url() + "files/web/share_rule.html");
            data.put("noticeUrl", server.url() + "files/web/share_notice.html");
            return data;
        });

        // Newest first.
        server.route("app/getMyInvitedList", r -> {
            List<User> invited = invited(s, r.user);
            invited.sort((a, b) -> Long.compare(b.registerTime, a.registerTime));
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            List<Map<String, Object>> list = new ArrayList<>();
            for (User u : invited) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("no", String.valueOf(list.size() + 1));
                m.put("customerId", u.customerId);
                m.put("nickName", u.nickName);
                m.put("photo", u.headUrl);
                m.put("registerDate", day.format(new Date(u.registerTime)));
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("number", "共" + invited.size() + "人");
            data.put("myInvitedList", list);
            return data;
        });

        // category "reward": rewards earned in the period; "peoples": people invited in the period.
        server.route("app/getRankingList", r -> {
            boolean people = "peoples".equals(r.param("category"));
            long since = since(r.intParam("type", ALL));
            List<Object[]> rows = new ArrayList<>();
            for (User u : s.users.values()) {
                double value = 0;
                if (people) {
                    for (User i : invited(s, u)) {
                        if (i.registerTime >= since) {
                            value++;
                        }
                    }
                } else {
                    value = reward(s, u, since);
                }
                if (value > 0) {
                    rows.add(new Object[]{u, value});
                }
            }
            rows.sort((a, b) -> Double.compare((Double) b[1], (Double) a[1]));
            List<Map<String, Object>> list = new ArrayList<>();
            String mine = "未上榜";
            for (Object[] row : rows.subList(0, Math.min(RANK_SIZE, rows.size()))) {
                User u = (User) row[0];
                double value = (Double) row[1];
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("no", String.valueOf(list.size() + 1));
                m.put("photo", u.headUrl);
                m.put("reward", people ? String.valueOf((long) value) : String.format("%.2f", value));
                list.add(m);
                if (u == r.user) {
                    mine = "第" + list.size() + "名";
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("number", mine);
            data.put("rankingList", list);
            return data;
        });
    }

    static String link(BackendServer server, User u) {
        return server.url() + "files/web/invite.html?shareCode=" + u.shareCode;
    }

    /** Those who registered with the user's share code. */
    static List<User> invited(State s, User inviter) {
        List<User> list = new ArrayList<>();
        for (User u : s.users.values()) {
            if (inviter.customerId.equals(u.invitedBy)) {
                list.add(u);
            }
        }
        return list;
    }

    /** The user's reward from the gift records since the given time. */
    static double reward(State s, User inviter, long since) {
        double sum = 0;
        for (State.GiftRecord g : s.giftRecords) {
            State.Gift gift = s.gift(g.giftId);
            if (gift == null || g.time < since) {
                continue;
            }
            double value = (double) gift.price() * g.count;
            sum += value * share(s, inviter, s.user(g.from), State.SEX_MALE, MALE_FIRST, MALE_SECOND);
            sum += value * share(s, inviter, s.user(g.to), State.SEX_FEMALE, FEMALE_FIRST, FEMALE_SECOND);
        }
        return sum;
    }

    /** The inviter's share of what the given user moved: first level if invited directly, second if one step further. */
    static double share(State s, User inviter, User u, int sex, double first, double second) {
        if (u == null || u.sex != sex || u.invitedBy == null || u.invitedBy.isEmpty()) {
            return 0;
        }
        if (u.invitedBy.equals(inviter.customerId)) {
            return first;
        }
        User middle = s.user(u.invitedBy);
        return middle != null && inviter.customerId.equals(middle.invitedBy) ? second : 0;
    }

    static long since(int period) {
        if (period == ALL) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (period == MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        } else if (period == WEEK) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (c.getTimeInMillis() > System.currentTimeMillis()) {
                c.add(Calendar.WEEK_OF_YEAR, -1);
            }
        }
        return c.getTimeInMillis();
    }
}
