package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The guess game: daily sign-in, the daily and weekly guess reports and rewards for sharing.
 * Guesses are placed on the H5 pages, whose own calls this commit does not show; the settled
 * guesses are in the table "guesses" (userId, team1, team2, type, rate, stakeCoins, coin = the
 * coins it won, time = when it was settled).
 *
 * <p>Sign-in: GET /guess/signin/history answers {days, alreadySignin}, days being the run of
 * consecutive days signed in up to yesterday (the app adds today itself). POST /guess/signin
 * signs today in (6 when already done) and answers {days, coin, crystal}, days counting today;
 * day n of each run of seven earns the coins the app's sign-in dialog lists for it (SIGNIN_COINS)
 * and the seventh a crystal too.
 *
 * <p>Reports cover the last day and the last seven days: count, coins won, return on the stakes
 * (roi, percent), a level (daily), the rank among the users by coins won (weekly) with its prize,
 * the best winning guesses, and the reward that sharing the report brings. todayTo and thisWeekTo
 * end the current day and week (UTC): the app asks for the next report after them.
 *
 * <p>Shares: POST /guess/share op=... rewards the first share of each op in its period (a day, or
 * seven days for the weekly report) with guess coins; a repeated share answers coin 0.
 */
final class GuessApi {

    static final long DAY = 86400000L;
    static final int[] SIGNIN_COINS = {200, 400, 600, 800, 1500, 2000, 3000};
    static final String DAILY_SHARE = "guess_record_daily_share";
    static final String WEEKLY_SHARE = "guess_record_weekly_share";

    static void register(Http.Router r, BackendServer s) {
        r.get("/guess/signin/history", q -> {
            Store st = q.store;
            String me = needUser(q);
            JsonObject o = new JsonObject();
            o.addProperty("days", streak(st, me, today() - 1));
            o.addProperty("alreadySignin", signedOn(st, me, today()));
            return o;
        });
        r.post("/guess/signin", q -> {
            Store st = q.store;
            String me = needUser(q);
            if (signedOn(st, me, today())) {
                throw new Http.ApiError(Http.RET_DUPLICATE, "今天已签到", "今天已签到");
            }
            JsonObject row = AccountApi.obj("userId", me);
            row.addProperty("time", System.currentTimeMillis());
            st.t("signins").add(row);
            int days = streak(st, me, today());
            int dayOfRun = (days - 1) % 7;
            int coin = SIGNIN_COINS[dayOfRun];
            int crystal = dayOfRun == 6 ? 1 : 0;
            addBalance(st, me, "guessCoins", coin);
            addBalance(st, me, "crystals", crystal);
            JsonObject o = new JsonObject();
            o.addProperty("days", days);
            o.addProperty("coin", coin);
            o.addProperty("crystal", crystal);
            return o;
        });
        r.get("/guess/report/daily", q -> report(q.store, needUser(q), true));
        r.get("/guess/report/weekly", q -> report(q.store, needUser(q), false));
        r.post("/guess/share", q -> {
            Store st = q.store;
            String me = needUser(q);
            String op = q.p("op", "guess_share");
            int coin = claimed(st, me, op) ? 0 : shareCoins(op);
            if (coin > 0) {
                JsonObject sh = AccountApi.obj("userId", me);
                sh.addProperty("op", op);
                sh.addProperty("time", System.currentTimeMillis());
                st.t("guessShares").add(sh);
                addBalance(st, me, "guessCoins", coin);
            }
            return reward(coin);
        });
    }

    /** The user of the token, else of the userId header (the guess calls carry no token). */
    static String needUser(Http.Req q) {
        String me = q.store.meOrHeader(q);
        if (me == null) throw new Http.ApiError(Http.RET_TOKEN_INVALID, "登录已失效，请重新登录", null);
        return me;
    }

    static long today() {
        return System.currentTimeMillis() / DAY;
    }

    static boolean signedOn(Store st, String me, long day) {
        for (JsonObject s : st.where("signins", "userId", me)) if (Store.l(s, "time") / DAY == day) return true;
        return false;
    }

    /** Consecutive days signed in, ending on the given day. */
    static int streak(Store st, String me, long lastDay) {
        int n = 0;
        while (signedOn(st, me, lastDay - n)) n++;
        return n;
    }

    static void addBalance(Store st, String me, String key, long n) {
        JsonObject a = st.account(me);
        if (a != null && n != 0) a.addProperty(key, Store.l(a, key) + n);
    }

    static int shareCoins(String op) {
        if (WEEKLY_SHARE.equals(op)) return 1188;
        if (DAILY_SHARE.equals(op)) return 200;
        return 100;
    }

    static boolean claimed(Store st, String me, String op) {
        long since = System.currentTimeMillis() - (WEEKLY_SHARE.equals(op) ? 7 : 1) * DAY;
        for (JsonObject sh : st.where("guessShares", "userId", me)) {
            if (Store.eq(sh, "op", op) && Store.l(sh, "time") > since) return true;
        }
        return false;
    }

    static JsonObject reward(int coin) {
        JsonObject o = new JsonObject();
        o.addProperty("coin", coin);
        o.addProperty("crystal", 0);
        o.addProperty("rewardValue", coin + "金币");
        return o;
    }

    /** Coins won since a time, per user who won any, most first. */
    static Map<String, Long> ranking(Store st, long since) {
        Map<String, Long> won = new LinkedHashMap<>();
        for (JsonObject g : st.t("guesses")) {
            if (Store.l(g, "time") > since && Store.l(g, "coin") > 0) {
                won.merge(Store.s(g, "userId"), Store.l(g, "coin"), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(won.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        Map<String, Long> out = new LinkedHashMap<>();
        for (Map.Entry<String, Long> e : list) out.put(e.getKey(), e.getValue());
        return out;
    }

    static String level(long roi) {
        if (roi >= 100) return "S";
        if (roi >= 50) return "A+";
        if (roi >= 0) return "A";
        if (roi >= -50) return "B";
        return "C";
    }

    private static JsonObject report(Store st, String me, boolean daily) {
        long now = System.currentTimeMillis();
        long since = now - (daily ? DAY : 7 * DAY);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject g : st.where("guesses", "userId", me)) if (Store.l(g, "time") > since) mine.add(g);
        long staked = 0;
        long won = 0;
        List<JsonObject> winners = new ArrayList<>();
        for (JsonObject g : mine) {
            staked += Store.l(g, "stakeCoins");
            won += Store.l(g, "coin");
            if (Store.l(g, "coin") > 0) winners.add(g);
        }
        winners.sort((a, b) -> Long.compare(Store.l(b, "coin"), Store.l(a, "coin")));
        JsonArray top = new JsonArray();
        for (JsonObject g : winners.subList(0, Math.min(3, winners.size()))) {
            JsonObject t = new JsonObject();
            Store.copyKeys(g, t, "team1", "team2", "type", "rate", "stakeCoins", "coin");
            top.add(t);
        }
        long roi = staked == 0 ? 0 : (won - staked) * 100 / staked;
        long dayStart = today() * DAY;
        // epoch day 0 was a Thursday: days since the last Monday
        long weekStart = dayStart - ((today() + 3) % 7) * DAY;

        JsonObject o = new JsonObject();
        o.addProperty("date", now);
        o.addProperty("todayFrom", dayStart);
        o.addProperty("todayTo", dayStart + DAY - 1);
        o.addProperty("thisWeekFrom", weekStart);
        o.addProperty("thisWeekTo", weekStart + 7 * DAY - 1);
        o.addProperty("guessCount", mine.size());
        o.addProperty("coin", won);
        o.addProperty("roi", roi);
        o.addProperty("level", level(roi));
        o.addProperty("comment", mine.isEmpty() ? "" : won > staked ? "手气正旺，继续加油" : "下次一定赢回来");
        o.add("topGuesses", top);
        if (!daily) {
            List<String> ranked = new ArrayList<>(ranking(st, since).keySet());
            int rank = ranked.indexOf(me) + 1;
            o.addProperty("rank", rank > 0 ? String.valueOf(rank) : "");
            JsonObject prize = rank > 0 ? st.first("guessPrizes", "rank", String.valueOf(rank)) : null;
            if (prize != null) {
                o.addProperty("rewardName", Store.s(prize, "name"));
                o.addProperty("rewardImage", Store.s(prize, "image"));
            }
        }
        String op = daily ? DAILY_SHARE : WEEKLY_SHARE;
        o.add("shareReward", reward(claimed(st, me, op) ? 0 : shareCoins(op)));
        return o;
    }

    private GuessApi() {
    }
}
