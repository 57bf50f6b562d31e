package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Home team, team and player pages: a team's schedule, its page header (team, rank, last results),
 * the home-team feed (schedule, poll, standings and league news cards, then the posts of the team
 * or of all the user's subscriptions) and a player's card.
 */
final class TeamApi {

    static void register(Http.Router r, BackendServer s) {
        r.get("/team/schedule/{teamId}", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject m : q.store.t("matches")) {
                if (plays(m, q.var("teamId"))) items.add(m);
            }
            return MatchApi.matchResult(q.store, MatchApi.window(items, q.pl("a", 0), q.pl("b", 0)));
        });
        r.get("/player/{id}", q -> {
            JsonObject p = q.store.byId("players", q.var("id"));
            if (p == null) throw Http.fail(Http.RET_GONE, "球员不存在");
            return p;
        });
        r.get("/feed/team", q -> teamFeed(q, q.pl("b", 0), true));
        r.get("/feed/team/update", q -> teamFeed(q, 0, false));
    }

    static boolean plays(JsonObject m, String teamId) {
        return Store.eq(m, "team1Id", teamId) || Store.eq(m, "team2Id", teamId);
    }

    /** The finished matches of a team, oldest first. */
    private static List<JsonObject> finished(Store st, String teamId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Store.newestFirst(st.t("matches"), "startTime")) {
            if (Store.l(m, "status") == 4 && plays(m, teamId)) out.add(m);
        }
        Collections.reverse(out);
        return out;
    }

    /** "胜" (won), "平" (drawn) or "负" (lost), from the team's side. */
    private static String result(JsonObject m, String teamId) {
        boolean home = Store.eq(m, "team1Id", teamId);
        long mine = home ? Store.l(m, "team1Score") : Store.l(m, "team2Score");
        long other = home ? Store.l(m, "team2Score") : Store.l(m, "team1Score");
        return mine > other ? "胜" : mine < other ? "负" : "平";
    }

    /** TeamHeadMap: the team, its competition and rank, and its last five results, the latest last. */
    static JsonObject teamHead(Store st, String teamId) {
        JsonObject o = new JsonObject();
        JsonObject team = st.byId("teams", teamId);
        if (team == null) return o;
        o.add("team", Store.copy(team));
        JsonObject c = st.byId("competitions", Store.s(team, "competitionId"));
        o.addProperty("competitionName", c == null ? "" : Store.s(c, "name"));
        o.addProperty("competitionRank", rank(st, Store.s(team, "competitionId"), teamId));
        List<JsonObject> done = finished(st, teamId);
        JsonArray results = new JsonArray();
        for (JsonObject m : done.subList(Math.max(0, done.size() - 5), done.size())) results.add(result(m, teamId));
        o.add("matchResults", results);
        return o;
    }

    /** The competition's table from its finished matches: Leagues rows, by points, then goal difference. */
    static List<JsonObject> standings(Store st, String competitionId) {
        Map<String, int[]> rows = new LinkedHashMap<>(); // played, won, drawn, lost, for, against, points
        for (JsonObject t : st.where("teams", "competitionId", competitionId)) rows.put(Store.s(t, "id"), new int[7]);
        for (JsonObject m : st.where("matches", "competition", competitionId)) {
            if (Store.l(m, "status") != 4) continue;
            int s1 = (int) Store.l(m, "team1Score"), s2 = (int) Store.l(m, "team2Score");
            count(rows.get(Store.s(m, "team1Id")), s1, s2);
            count(rows.get(Store.s(m, "team2Id")), s2, s1);
        }
        List<Map.Entry<String, int[]>> sorted = new ArrayList<>(rows.entrySet());
        sorted.sort((x, y) -> y.getValue()[6] != x.getValue()[6] ? y.getValue()[6] - x.getValue()[6]
                : (y.getValue()[4] - y.getValue()[5]) - (x.getValue()[4] - x.getValue()[5]));
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, int[]> e : sorted) {
            int[] v = e.getValue();
            JsonObject team = st.byId("teams", e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("teamId", e.getKey());
            row.addProperty("rank", out.size() + 1);
            row.addProperty("clubName", Store.s(team, "name"));
            row.addProperty("teamLogo", Store.s(team, "logo"));
            row.addProperty("matchesTotal", v[0]);
            row.addProperty("matchesWon", v[1]);
            row.addProperty("matchesDraw", v[2]);
            row.addProperty("matchesLost", v[3]);
            row.addProperty("goalsPro", v[4]);
            row.addProperty("goalsAgainst", v[5]);
            row.addProperty("points", v[6]);
            out.add(row);
        }
        return out;
    }

    private static void count(int[] v, int goalsFor, int goalsAgainst) {
        if (v == null) return;
        v[0]++;
        v[goalsFor > goalsAgainst ? 1 : goalsFor == goalsAgainst ? 2 : 3]++;
        v[4] += goalsFor;
        v[5] += goalsAgainst;
        v[6] += goalsFor > goalsAgainst ? 3 : goalsFor == goalsAgainst ? 1 : 0;
    }

    private static String rank(Store st, String competitionId, String teamId) {
        for (JsonObject row : standings(st, competitionId)) {
            if (Store.eq(row, "teamId", teamId)) return Store.s(row, "rank");
        }
        return "";
    }

    /**
     * HomeTeamFeed. The first page (b = 0) starts with the data cards: the team's schedule around
     * now, the poll of its next match, its competition's table and, with showLeagueNews, the
     * competition's latest news. The feed items are the posts, older than b: those of the team, or
     * with showAllFeeds=1 those of every team, player, column and topic the user subscribed to.
     * The update poll answers the data cards only.
     */
    private static Object teamFeed(Http.Req q, long b, boolean withPosts) {
        Store st = q.store;
        String teamId = q.p("teamId", "");
        JsonObject team = st.byId("teams", teamId);
        String competitionId = Store.s(team, "competitionId");
        JsonObject o = new JsonObject();
        o.add("teamHeadMap", teamHead(st, teamId));
        o.addProperty("updateIntervalSecond", 600);
        JsonArray data = new JsonArray();
        if (b <= 0 && team != null) {
            List<JsonObject> around = new ArrayList<>();
            List<JsonObject> done = finished(st, teamId);
            if (!done.isEmpty()) around.add(done.get(done.size() - 1));
            JsonObject next = null;
            for (JsonObject m : MatchApi.window(st.t("matches"), 0, 0)) {
                if (!plays(m, teamId) || Store.l(m, "status") == 4) continue;
                around.add(m);
                if (next == null) next = m;
            }
            if (!around.isEmpty()) {
                JsonArray list = new JsonArray();
                for (JsonObject m : around) list.add(MatchApi.matchJson(st, m));
                JsonObject sched = new JsonObject();
                sched.add("schedule", list);
                data.add(MatchApi.single("scheduleMap", sched));
            }
            if (next != null) data.add(MatchApi.single("gamePollMap", MatchApi.poll(st, next, st.me(q))));
            JsonObject competition = st.byId("competitions", competitionId);
            if (competition != null) {
                JsonObject board = new JsonObject();
                board.addProperty("name", Store.s(competition, "name"));
                board.add("leagues", Store.arr(standings(st, competitionId)));
                JsonArray boards = new JsonArray();
                boards.add(board);
                JsonObject jifen = new JsonObject();
                jifen.add("jifenBoardItems", boards);
                data.add(MatchApi.single("jifenBoardMap", jifen));
                if ("true".equals(q.p("showLeagueNews", "false"))) {
                    List<JsonObject> news = new ArrayList<>();
                    for (JsonObject n : st.t("news")) if (NewsApi.inList(n, "competitions", competitionId)) news.add(n);
                    JsonArray posts = new JsonArray();
                    for (JsonObject n : Store.before(news, "time", 0, 4)) {
                        JsonObject p = new JsonObject();
                        Store.copyKeys(n, p, "id", "title", "time", "imageUrls");
                        p.addProperty("redirectType", 1);
                        p.addProperty("redirectId", Store.s(n, "id"));
                        posts.add(p);
                    }
                    JsonObject leagueNews = new JsonObject();
                    leagueNews.add("posts", posts);
                    JsonObject c = new JsonObject();
                    Store.copyKeys(competition, c, "id", "name");
                    c.addProperty("shortnameInScore", Store.s(competition, "id"));
                    JsonObject card = new JsonObject();
                    card.add("competition", c);
                    card.add("leagueNews", leagueNews);
                    data.add(MatchApi.single("leagueNewsMap", card));
                }
            }
        }
        o.add("dataItems", data);
        JsonArray feed = new JsonArray();
        if (withPosts) {
            List<String> tags = new ArrayList<>();
            tags.add("Team:" + teamId);
            if (q.pi("showAllFeeds", 0) == 1) {
                for (JsonObject sub : AppApi.subscribed(st, st.meOrHeader(q))) tags.add(Store.s(sub, "type") + ":" + Store.s(sub, "sid"));
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject n : st.t("news")) if (tagged(n, tags)) items.add(n);
            for (JsonObject n : Store.before(items, "time", b, 10)) feed.add(MatchApi.single("POST", post(st, n)));
        }
        o.add("feedItems", feed);
        return o;
    }

    /** Whether a post belongs to one of the subscriptions ("Team:11", "Player:501", "PostColumn:301", "PostTopic:311"). */
    private static boolean tagged(JsonObject n, List<String> tags) {
        for (String tag : tags) {
            String type = tag.substring(0, tag.indexOf(':')), id = tag.substring(tag.indexOf(':') + 1);
            if ("Team".equals(type) && NewsApi.inList(n, "teams", id)) return true;
            if ("Player".equals(type) && NewsApi.inList(n, "players", id)) return true;
            if ("PostColumn".equals(type) && Store.eq(n, "columnistId", id)) return true;
            if ("PostTopic".equals(type) && Store.eq(n, "topicId", id)) return true;
        }
        return false;
    }

    /** A HomeTeamNews of type 1 (article): the list fields of the post and its author card. */
    private static JsonObject post(Store st, JsonObject n) {
        JsonObject h = NewsApi.newsJson(st, n, null);
        h.addProperty("summary", Store.s(n, "summary") == null ? Store.s(n, "title") : Store.s(n, "summary"));
        h.addProperty("type", 1);
        JsonObject author = new JsonObject();
        author.addProperty("name", Store.s(n, "author"));
        author.addProperty("nickname", Store.s(n, "author"));
        author.addProperty("sourceName", Store.s(n, "author"));
        author.addProperty("avatar", "");
        if (n.has("columnistId")) {
            author.addProperty("id", Store.s(n, "columnistId"));
            author.addProperty("type", "PostColumn");
        }
        h.add("author", author);
        if (!h.has("imageSizes")) h.add("imageSizes", new JsonArray());
        return h;
    }

    private TeamApi() {
    }
}
