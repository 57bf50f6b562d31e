package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the store: POST /search/all with query = a JSON array of {type, key, pn, ps, b}
 * (types post, sns, user, teamPlayer, player (+ offset), lotteryExpert, lotteryCourse) fills the
 * matching parts of a SearchResult; anchors by name; users for the @-mention picker. Matching is a
 * case-insensitive substring of the names, titles and texts (a player also by his team's name); the
 * key is marked with <em></em> in the titles and names the result rows colour.
 */
final class SearchApi {

    static void register(Http.Router r, BackendServer s) {
        r.post("/search/all", SearchApi::all);
        r.get("/search/all", SearchApi::all);
        r.get("/search/anchor", q -> {
            Store st = q.store;
            String key = q.p("key", "");
            long after = q.pl("a", 0);
            List<JsonObject> users = new ArrayList<>(st.t("users"));
            users.sort((a, b) -> Long.compare(Store.l(a, "id"), Store.l(b, "id")));
            JsonArray anchors = new JsonArray();
            for (JsonObject u : users) {
                if (Store.l(u, "id") <= after || !LiveApi.isAnchor(st, Store.s(u, "id"))) continue;
                if (!Store.containsText(u, key, "name", "intro")) continue;
                anchors.add(LiveApi.anchorJson(st, Store.s(u, "id"), st.me(q)));
                if (anchors.size() >= 10) break;
            }
            JsonObject o = new JsonObject();
            o.add("anchors", anchors);
            return o;
        });
        r.get("/search/at", q -> {
            Store st = q.store;
            String key = q.p("key", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject u : st.t("users")) if (Store.containsText(u, key, "name")) found.add(u);
            JsonArray out = new JsonArray();
            for (JsonObject u : Store.page(found, q.pi("pn", 1), q.pi("ps", 10))) out.add(AccountApi.userJson(st, Store.s(u, "id"), st.me(q)));
            return out;
        });
    }

    private static Object all(Http.Req q) {
        Store st = q.store;
        String me = st.me(q);
        JsonArray requests;
        try {
            JsonElement e = JsonParser.parseString(q.p("query", "[]"));
            requests = e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
            if (e.isJsonObject()) requests.add(e);
        } catch (RuntimeException ex) {
            throw Http.fail(Http.RET_FAILED, "搜索格式错误");
        }
        JsonObject out = new JsonObject();
        for (JsonElement re : requests) {
            JsonObject rq = re.getAsJsonObject();
            String type = Store.s(rq, "type");
            String key = Store.s(rq, "key");
            int pn = (int) Math.max(1, Store.l(rq, "pn"));
            int ps = rq.has("ps") && Store.l(rq, "ps") > 0 ? (int) Store.l(rq, "ps") : 10;
            long b = Store.l(rq, "b");
            if (key == null || key.trim().isEmpty()) continue;
            key = key.trim();
            if ("post".equals(type)) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject n : st.t("news")) if (Store.containsText(n, key, "title", "content")) found.add(n);
                JsonArray a = new JsonArray();
                List<JsonObject> page = b > 0 ? Store.before(found, "time", b, ps) : Store.page(Store.newestFirst(found, "time"), pn, ps);
                for (JsonObject n : page) a.add(highlight(NewsApi.newsJson(st, n, me), "title", key));
                out.add("posts", a);
            } else if ("sns".equals(type)) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : SnsApi.live(st)) if (Store.containsText(p, key, "title", "content")) found.add(p);
                List<JsonObject> page = b > 0 ? Store.before(found, "time", b, ps) : Store.page(Store.newestFirst(found, "time"), pn, ps);
                out.add("snsPosts", SnsApi.list(st, page, me));
            } else if ("user".equals(type)) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject u : st.t("users")) if (Store.containsText(u, key, "name", "intro")) found.add(u);
                JsonArray a = new JsonArray();
                for (JsonObject u : Store.page(found, pn, ps)) a.add(highlight(AccountApi.userJson(st, Store.s(u, "id"), me), "name", key));
                out.add("users", a);
            } else if ("teamPlayer".equals(type) || "player".equals(type)) {
                // teams first, then players; a player is found by his name or by his team's
                JsonArray teams = new JsonArray();
                for (JsonObject t : st.t("teams")) {
                    if (Store.containsText(t, key, "name", "enName")) teams.add(teamOrPlayer(t, 1, "logo", key));
                }
                JsonArray players = new JsonArray();
                for (JsonObject p : st.t("players")) {
                    JsonObject team = st.byId("teams", Store.s(p, "teamId"));
                    if (Store.containsText(p, key, "name", "enName") || (team != null && Store.containsText(team, key, "name", "enName"))) {
                        players.add(teamOrPlayer(p, 2, "avatar", key));
                    }
                }
                if ("player".equals(type)) {
                    // players only, after the `offset` ones the mixed list already showed
                    JsonArray rest = new JsonArray();
                    for (int i = (int) Math.max(0, Store.l(rq, "offset")); i < players.size(); i++) rest.add(players.get(i));
                    out.add("players", pageArray(rest, pn, ps));
                } else {
                    JsonArray both = new JsonArray();
                    both.addAll(teams);
                    both.addAll(players);
                    out.add("teamPlayers", pageArray(both, pn, ps));
                }
            } else if ("lotteryExpert".equals(type)) {
                JsonArray a = new JsonArray();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject e : st.t("experts")) if (Store.containsText(e, key, "name", "introduction")) found.add(e);
                for (JsonObject e : Store.page(found, pn, ps)) a.add(highlight(LotteryApi.expertJson(st, e, me), "name", key));
                out.add("lotteryExperts", a);
            } else if ("lotteryCourse".equals(type)) {
                JsonArray a = new JsonArray();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject c : st.t("courses")) if (Store.containsText(c, key, "title", "introduction")) found.add(c);
                for (JsonObject c : Store.page(found, pn, ps)) {
                    JsonObject o = new JsonObject();
                    o.add("id", c.get("id"));
                    o.addProperty("title", Store.s(c, "title"));
                    o.addProperty("coverUrl", Store.s(c, "coverUrl"));
                    a.add(highlight(o, "title", key));
                }
                out.add("lotteryCourses", a);
            }
        }
        return out;
    }

    /** Marks each occurrence of the key (any case) in o[field] with <em></em>, as the app's rows colour them. */
    static JsonObject highlight(JsonObject o, String field, String key) {
        String v = Store.s(o, field);
        if (v == null) return o;
        StringBuilder b = new StringBuilder();
        String lower = v.toLowerCase();
        String k = key.toLowerCase();
        int from = 0;
        for (int at = lower.indexOf(k); at >= 0; at = lower.indexOf(k, from)) {
            b.append(v, from, at).append("<em>").append(v, at, at + k.length()).append("</em>");
            from = at + k.length();
        }
        b.append(v.substring(from));
        o.addProperty(field, b.toString());
        return o;
    }

    private static JsonObject teamOrPlayer(JsonObject o, int type, String imageKey, String key) {
        JsonObject r = new JsonObject();
        r.add("id", o.get("id"));
        r.addProperty("name", Store.s(o, "name"));
        r.addProperty("img", Store.s(o, imageKey));
        r.addProperty("type", type);
        return highlight(r, "name", key);
    }

    private static JsonArray pageArray(JsonArray a, int pn, int ps) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : a) all.add(e);
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(all, pn, ps)) out.add(e);
        return out;
    }

    private SearchApi() {
    }
}
