package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Matches: lists by time window, detail, live reports, data and polls, match chat history (and
 * storing what the match socket sends) and league schedules. Team schedules, players and the
 * home-team feed are in TeamApi; the guess game is in GuessApi.
 */
final class MatchApi {

    static final int WINDOW = 20;
    static final long DAY = 86400000L;

    static void register(Http.Router r, BackendServer s) {
        r.get("/matches", q -> {
            Store st = q.store;
            String type = q.p("type", "all");
            List<JsonObject> items = new ArrayList<>();
            List<String> teamIds = new ArrayList<>();
            if ("subscribe".equals(type)) {
                for (String t : q.p("teamIds", "").split(",")) if (!t.trim().isEmpty()) teamIds.add(t.trim());
                if (teamIds.isEmpty()) {
                    for (JsonObject sub : AppApi.subscribed(st, st.meOrHeader(q))) {
                        if ("Team".equals(Store.s(sub, "type"))) teamIds.add(Store.s(sub, "sid"));
                    }
                }
            }
            for (JsonObject m : st.t("matches")) {
                if ("important".equals(type) && Store.l(m, "important") != 1) continue;
                if ("competition".equals(type) && !Store.eq(m, "competition", q.p("shortName"))) continue;
                if ("subscribe".equals(type) && !teamIds.contains(Store.s(m, "team1Id")) && !teamIds.contains(Store.s(m, "team2Id"))) continue;
                items.add(m);
            }
            return matchResult(st, window(items, q.pl("a", 0), q.pl("b", 0)));
        });
        r.get("/matches/{id}", q -> matchJson(q.store, match(q.store, q.var("id"))));
        r.get("/matches/{id}/data", q -> matchData(q.store, match(q.store, q.var("id")), q.store.me(q)));
        r.get("/matches/{id}/reports", q -> {
            Store st = q.store;
            JsonObject m = match(st, q.var("id"));
            JsonObject o = new JsonObject();
            o.add("events", events(st, m));
            o.add("statistics", m.has("statistics") ? m.get("statistics") : new JsonArray());
            JsonArray posts = new JsonArray();
            for (JsonObject n : Store.before(st.where("news", "matchId", q.var("id")), "time", q.pl("b", 0), 10)) {
                posts.add(NewsApi.newsJson(st, n, null));
            }
            JsonObject newsPost = new JsonObject();
            newsPost.add("posts", posts);
            o.add("newsPost", newsPost);
            if (m.has("postUrl")) o.add("postUrl", m.get("postUrl"));
            return o;
        });
        r.post("/match/{id}/poll/{choice}", q -> {
            Store st = q.store;
            JsonObject m = match(st, q.var("id"));
            int choice = Integer.parseInt(q.var("choice"));
            if (choice < 1 || choice > 3) throw Http.fail(Http.RET_FAILED, "只能选择1、2或3");
            String me = st.me(q);
            String by = me != null ? "user:" + me : "device:" + q.header("uid");
            for (JsonObject p : st.where("polls", "matchId", Store.s(m, "id"))) {
                if (Store.eq(p, "by", by)) throw new Http.ApiError(Http.RET_DUPLICATE, "已经投过票", "已经投过票");
            }
            JsonObject p = AccountApi.obj("matchId", Store.s(m, "id"));
            p.addProperty("id", st.nextId());
            p.addProperty("by", by);
            if (me != null) p.addProperty("userId", me);
            p.addProperty("choice", choice);
            p.addProperty("createdAt", System.currentTimeMillis());
            st.t("polls").add(p);
            return poll(st, m, me);
        });
        r.get("/chat/{matchId}/messages", q -> {
            List<JsonObject> page = Store.belowId(q.store.where("chatMessages", "matchId", q.var("matchId")),
                    NewsApi.zeroToEmpty(q.p("b")), 20);
            Collections.reverse(page);
            JsonObject o = new JsonObject();
            o.add("messages", Store.arr(NewsApi.copies(page)));
            return o;
        });
        r.get("/data/schedule", q -> schedule(q.store, q.p("l", ""), q.pi("r", 0)));
    }

    // ---------------------------------------------------------------- matches

    static JsonObject match(Store st, String id) {
        JsonObject m = st.byId("matches", id);
        if (m == null) throw Http.fail(Http.RET_GONE, "比赛不存在");
        return m;
    }

    /** a>0: the next matches after a; b>0: the matches just before b; both 0: from 12 hours ago on. Ascending. */
    static List<JsonObject> window(List<JsonObject> items, long a, long b) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort((x, y) -> Long.compare(Store.l(x, "startTime"), Store.l(y, "startTime")));
        List<JsonObject> out = new ArrayList<>();
        if (b > 0 && a <= 0) {
            for (JsonObject m : sorted) if (Store.l(m, "startTime") < b) out.add(m);
            return new ArrayList<>(out.subList(Math.max(0, out.size() - WINDOW), out.size()));
        }
        long from = a > 0 ? a + 1 : System.currentTimeMillis() - DAY / 2;
        for (JsonObject m : sorted) {
            if (Store.l(m, "startTime") >= from) out.add(m);
            if (out.size() >= WINDOW) break;
        }
        return out;
    }

    static JsonObject matchResult(Store st, List<JsonObject> matches) {
        JsonArray a = new JsonArray();
        for (JsonObject m : matches) a.add(matchJson(st, m));
        JsonObject o = new JsonObject();
        o.add("matches", a);
        return o;
    }

    static JsonObject team(Store st, String id, long score) {
        JsonObject t = Store.copy(st.byId("teams", id));
        if (t == null) {
            t = new JsonObject();
            t.addProperty("id", id);
        }
        t.addProperty("score", score);
        return t;
    }

    static JsonObject matchJson(Store st, JsonObject m) {
        JsonObject o = Store.copy(m);
        o.add("team1", team(st, Store.s(m, "team1Id"), Store.l(m, "team1Score")));
        o.add("team2", team(st, Store.s(m, "team2Id"), Store.l(m, "team2Score")));
        JsonObject c = st.byId("competitions", Store.s(m, "competition"));
        if (c != null && !o.has("competitionName")) o.addProperty("competitionName", Store.s(c, "name"));
        if (!o.has("name")) o.addProperty("name", Store.s(o, "competitionName"));
        o.add("matchEvents", events(st, m));
        o.remove("statistics");
        o.remove("postUrl");
        return o;
    }

    static JsonArray events(Store st, JsonObject m) {
        JsonElement e = m.get("events");
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The WSMatch published to a match room on join: teams, period, minute, statistics, events. */
    static JsonObject wsMatch(Store st, String matchId) {
        JsonObject m = st.byId("matches", matchId);
        if (m == null) return null;
        JsonObject o = new JsonObject();
        o.add("team1", team(st, Store.s(m, "team1Id"), Store.l(m, "team1Score")));
        o.add("team2", team(st, Store.s(m, "team2Id"), Store.l(m, "team2Score")));
        o.addProperty("match_period", Store.s(m, "matchPeriod"));
        o.addProperty("minute", Store.l(m, "playingTime"));
        o.add("statistics", m.has("statistics") ? m.get("statistics").deepCopy() : new JsonArray());
        o.add("events", events(st, m));
        return o;
    }

    static JsonObject poll(Store st, JsonObject m, String me) {
        int win = 0, tied = 0, lost = 0;
        JsonObject mine = null;
        for (JsonObject p : st.where("polls", "matchId", Store.s(m, "id"))) {
            long c = Store.l(p, "choice");
            if (c == 1) win++;
            else if (c == 2) tied++;
            else lost++;
            if (me != null && Store.eq(p, "userId", me)) mine = p;
        }
        JsonObject gp = new JsonObject();
        gp.addProperty("id", Store.l(m, "id"));
        gp.addProperty("gameId", Store.l(m, "id"));
        gp.addProperty("winCount", win);
        gp.addProperty("tiedCount", tied);
        gp.addProperty("lostCount", lost);
        JsonObject o = new JsonObject();
        o.add("gamePoll", gp);
        o.add("match", matchJson(st, m));
        if (mine != null) {
            JsonObject up = new JsonObject();
            up.addProperty("id", Store.l(mine, "id"));
            up.addProperty("choice", Store.l(mine, "choice"));
            up.addProperty("createdAt", Store.l(mine, "createdAt"));
            up.addProperty("gamePollId", Store.l(m, "id"));
            up.addProperty("userId", Store.l(mine, "userId"));
            o.add("gameUserPoll", up);
        }
        return o;
    }

    private static JsonObject matchData(Store st, JsonObject m, String me) {
        String a = Store.s(m, "team1Id"), b = Store.s(m, "team2Id");
        List<JsonObject> versus = new ArrayList<>(), lastA = new ArrayList<>(), lastB = new ArrayList<>();
        for (JsonObject x : Store.newestFirst(st.t("matches"), "startTime")) {
            if (Store.l(x, "status") != 4 || Store.eq(x, "id", Store.s(m, "id"))) continue;
            boolean hasA = Store.eq(x, "team1Id", a) || Store.eq(x, "team2Id", a);
            boolean hasB = Store.eq(x, "team1Id", b) || Store.eq(x, "team2Id", b);
            if (hasA && hasB) versus.add(x);
            if (hasA) lastA.add(x);
            if (hasB) lastB.add(x);
        }
        JsonObject o = new JsonObject();
        o.add("latestVersus", versus(st, versus, a));
        o.add("team1LatestMatchInfos", versus(st, lastA, a));
        o.add("team2LatestMatchInfos", versus(st, lastB, b));
        o.add("pollInfo", poll(st, m, me));
        return o;
    }

    private static JsonObject versus(Store st, List<JsonObject> matches, String teamId) {
        int win = 0, lose = 0, draw = 0;
        JsonArray infos = new JsonArray();
        for (JsonObject x : matches) {
            long s1 = Store.l(x, "team1Score"), s2 = Store.l(x, "team2Score");
            long mine = Store.eq(x, "team1Id", teamId) ? s1 : s2, other = Store.eq(x, "team1Id", teamId) ? s2 : s1;
            if (mine > other) win++;
            else if (mine < other) lose++;
            else draw++;
            JsonObject i = new JsonObject();
            i.addProperty("name", Store.s(matchJson(st, x), "competitionName"));
            i.addProperty("startTime", Store.l(x, "startTime"));
            i.addProperty("team1Id", Store.s(x, "team1Id"));
            i.addProperty("team2Id", Store.s(x, "team2Id"));
            i.addProperty("team1Name", Store.s(st.byId("teams", Store.s(x, "team1Id")), "name"));
            i.addProperty("team2Name", Store.s(st.byId("teams", Store.s(x, "team2Id")), "name"));
            i.addProperty("team1Score", s1);
            i.addProperty("team2Score", s2);
            infos.add(i);
        }
        JsonObject result = new JsonObject();
        result.addProperty("winCount", win);
        result.addProperty("loseCount", lose);
        result.addProperty("drawCount", draw);
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.add("matchInfos", infos);
        return o;
    }

    private static Object schedule(Store st, String league, int round) {
        List<JsonObject> matches = st.where("matches", "competition", league);
        int max = 0;
        for (JsonObject m : matches) max = Math.max(max, (int) Store.l(m, "roundNum"));
        if (round <= 0) {
            // the current round: that of the next match not finished, else the last round
            round = max;
            long best = Long.MAX_VALUE;
            for (JsonObject m : matches) {
                if (Store.l(m, "status") != 4 && Store.l(m, "startTime") < best) {
                    best = Store.l(m, "startTime");
                    round = (int) Store.l(m, "roundNum");
                }
            }
        }
        JsonArray sched = new JsonArray();
        List<JsonObject> inRound = new ArrayList<>();
        for (JsonObject m : matches) if (Store.l(m, "roundNum") == round) inRound.add(m);
        inRound.sort((x, y) -> Long.compare(Store.l(x, "startTime"), Store.l(y, "startTime")));
        for (JsonObject m : inRound) sched.add(matchJson(st, m));
        JsonArray rounds = new JsonArray();
        for (int i = 1; i <= max; i++) rounds.add("Round " + i);
        JsonObject o = new JsonObject();
        o.addProperty("roundCount", max);
        o.add("rounds", rounds);
        o.add("schedule", sched);
        return o;
    }

    static JsonObject single(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // ---------------------------------------------------------------- match chat (WebSocket)

    /** Stores a chat_sendmsg message (filling the sender's card) and returns what is relayed. */
    static JsonObject storeChat(Store st, String matchId, String sender, JsonObject chat) {
        JsonObject c = Store.copy(chat);
        c.addProperty("id", String.valueOf(st.nextId()));
        c.addProperty("matchId", matchId);
        JsonObject u = st.user(sender);
        if (u != null) {
            c.addProperty("userId", sender);
            if (!c.has("nickname")) c.addProperty("nickname", Store.s(u, "name"));
            if (!c.has("avatar")) c.addProperty("avatar", Store.s(u, "avatar"));
            if (!c.has("level")) c.addProperty("level", Store.l(u, "level"));
        }
        c.addProperty("time", System.currentTimeMillis());
        st.t("chatMessages").add(c);
        return c;
    }

    private MatchApi() {
    }
}
