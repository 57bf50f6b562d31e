package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over the store: POST /search/all with query = a JSON array of {type, key, pn, ps, b}
 * (types post, sns, user, teamPlayer, lotteryExpert, lotteryCourse) fills the matching parts of a
 * SearchResult; anchors by name; users for the @-mention picker. Matching is a case-insensitive
 * substring of the names, titles and texts.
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
            throw Http.fail(Http.RET_FAILED, "query is not JSON");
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
            if ("post".equals(type)) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject n : st.t("news")) if (Store.containsText(n, key, "title", "content")) found.add(n);
                JsonArray a = new JsonArray();
                List<JsonObject> page = b > 0 ? Store.before(found, "time", b, ps) : Store.page(Store.newestFirst(found, "time"), pn, ps);
                for (JsonObject n : page) a.add(NewsApi.newsJson(st, n, me));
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
                for (JsonObject u : Store.page(found, pn, ps)) a.add(AccountApi.userJson(st, Store.s(u, "id"), me));
                out.add("users", a);
            } else if ("teamPlayer".equals(type)) {
                JsonArray teams = new JsonArray();
                for (JsonObject t : st.t("teams")) {
                    if (Store.containsText(t, key, "name", "enName")) teams.add(teamOrPlayer(t, 1, "logo"));
                }
                JsonArray players = new JsonArray();
                for (JsonObject p : st.t("players")) {
                    if (Store.containsText(p, key, "name", "enName")) players.add(teamOrPlayer(p, 2, "avatar"));
                }
                JsonArray both = new JsonArray();
                both.addAll(teams);
                both.addAll(players);
                out.add("teams", teams);
                out.add("players", players);
                out.add("teamPlayers", pageArray(both, pn, ps));
            } else if ("lotteryExpert".equals(type)) {
                JsonArray a = new JsonArray();
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject e : st.t("experts")) if (Store.containsText(e, key, "name", "introduction")) found.add(e);
                for (JsonObject e : Store.page(found, pn, ps)) a.add(LotteryApi.expertJson(st, e, me));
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
                    a.add(o);
                }
                out.add("lotteryCourses", a);
            }
        }
        return out;
    }

    private static JsonObject teamOrPlayer(JsonObject o, int type, String imageKey) {
        JsonObject r = new JsonObject();
        r.add("id", o.get("id"));
        r.addProperty("name", Store.s(o, "name"));
        r.addProperty("img", Store.s(o, imageKey));
        r.addProperty("type", type);
        return r;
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
