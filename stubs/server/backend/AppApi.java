package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Bootstrap and config: app settings, splash guide, columns, subscriptions catalogue, user settings, feedback, push switches. */
final class AppApi {

    static void register(Http.Router r, BackendServer s) {
        // raw body, re-parsed by WelcomeActivity after dropping backslashes: plain JSON, no escapes
        r.get("/app/setting", q -> q.store.single("settings"));
        r.get("/guideimage", AppApi::guide);
        r.get("/posts/columns/all", q -> {
            List<JsonObject> cols = new ArrayList<>(q.store.t("columns"));
            Collections.sort(cols, Comparator.comparingLong(c -> Store.l(c, "pos")));
            return Store.arr(cols);
        });
        r.get("/app/subscribes", AppApi::subscribes);
        r.get("/user/settings", AppApi::getSettings);
        r.post("/user/settings", AppApi::postSettings);
        r.post("/feedback", q -> {
            String me = q.store.requireMe(q);
            String content = q.p("content", "");
            if (content.trim().isEmpty()) throw Http.fail(Http.RET_FAILED, "反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("id", q.store.nextId());
            f.addProperty("userId", me);
            f.addProperty("content", content);
            f.addProperty("time", System.currentTimeMillis());
            q.store.t("feedback").add(f);
            return null;
        });
        r.get("/user/nopushes", q -> {
            String me = q.store.requireMe(q);
            JsonArray out = new JsonArray();
            for (JsonObject o : q.store.where("noPushes", "userId", me)) out.add(o);
            return out;
        });
        r.post("/user/nopushes/{channel}/{id}/{value}", q -> {
            String me = q.store.requireMe(q);
            String channel = q.var("channel");
            String id = q.var("id");
            boolean noPush = Boolean.parseBoolean(q.var("value"));
            List<JsonObject> t = q.store.t("noPushes");
            t.removeIf(o -> Store.eq(o, "userId", me) && Store.eq(o, "itemType", channel) && Store.eq(o, "itemId", id));
            if (noPush) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", me);
                o.addProperty("itemType", channel);
                o.addProperty("itemId", id);
                t.add(o);
            }
            return null;
        });
        r.post("/sns/pc/request", q -> {
            String me = q.store.requireMe(q);
            String code = q.p("pcCode", "");
            if (code.isEmpty()) throw Http.fail(Http.RET_FAILED, "缺少登录码");
            JsonObject o = new JsonObject();
            o.addProperty("userId", me);
            o.addProperty("pcCode", code);
            o.addProperty("time", System.currentTimeMillis());
            q.store.t("pcLogins").add(o);
            return null;
        });
        r.get("/match/prediction/image", q -> Store.arr(q.store.t("predictionImages")));
    }

    private static Object guide(Http.Req q) {
        Store st = q.store;
        JsonObject g = Store.copy(st.single("guide"));
        String me = st.me(q);
        JsonObject acct = me == null ? null : st.account(me);
        long days = 0;
        if (acct != null && Store.l(acct, "createdAt") > 0) {
            days = (System.currentTimeMillis() - Store.l(acct, "createdAt")) / 86400000L + 1;
        }
        g.addProperty("signup_time", days);
        return g;
    }

    /** SubscribesMap: the competitions and, per competition, its teams (Subscribes rows), with the user's picks selected. */
    private static Object subscribes(Http.Req q) {
        Store st = q.store;
        String me = st.meOrHeader(q);
        List<String> picked = new ArrayList<>();
        for (JsonObject p : subscribed(st, me)) picked.add(Store.s(p, "type") + ":" + Store.s(p, "sid"));
        JsonArray cats = new JsonArray();
        JsonObject map = new JsonObject();
        for (JsonObject c : st.t("competitions")) {
            JsonObject cat = new JsonObject();
            Store.copyKeys(c, cat, "id", "name");
            cats.add(cat);
            JsonArray items = new JsonArray();
            for (JsonObject team : st.where("teams", "competitionId", Store.s(c, "id"))) {
                items.add(subscribeItem(team, "Team", picked));
            }
            map.add(Store.s(c, "id"), items);
        }
        JsonObject out = new JsonObject();
        out.add("categories", cats);
        out.add("subscribeItemMap", map);
        return out;
    }

    static JsonObject subscribeItem(JsonObject item, String type, List<String> picked) {
        JsonObject o = new JsonObject();
        String id = Store.s(item, "id");
        o.addProperty("sid", id);
        o.addProperty("itemId", id);
        o.addProperty("type", type);
        o.addProperty("name", Store.s(item, "name"));
        o.addProperty("icon", Store.s(item, item.has("logo") ? "logo" : item.has("avatar") ? "avatar" : "icon"));
        o.addProperty("background", Store.s(item, "background"));
        boolean sel = picked.contains(type + ":" + id);
        o.addProperty("select", sel);
        o.addProperty("isSelect", sel);
        return o;
    }

    /** The user's saved subscriptions: [{type, sid}] from POST /user/settings key=subscribe. */
    static List<JsonObject> subscribed(Store st, String userId) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement data = setting(st, userId, "subscribe");
        if (data != null && data.isJsonArray()) {
            for (JsonElement e : data.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject o = e.getAsJsonObject();
                JsonObject n = new JsonObject();
                n.addProperty("type", Store.s(o, "type"));
                String sid = Store.s(o, "sid");
                if (sid == null) sid = Store.s(o, "id");
                if (sid == null) sid = Store.s(o, "itemId");
                n.addProperty("sid", sid);
                out.add(n);
            }
        }
        return out;
    }

    /** The ids of the groups the user follows (subscribed SnsGroup rows, less unfollowSnsGroup). */
    static List<String> followedGroups(Store st, String userId) {
        List<String> out = new ArrayList<>();
        for (JsonObject o : subscribed(st, userId)) {
            if ("SnsGroup".equals(Store.s(o, "type"))) out.add(Store.s(o, "sid"));
        }
        return out;
    }

    static JsonElement setting(Store st, String userId, String key) {
        if (userId == null) return null;
        for (JsonObject o : st.t("userSettings")) {
            if (Store.eq(o, "userId", userId) && Store.eq(o, "key", key)) return o.get("data");
        }
        return null;
    }

    private static Object getSettings(Http.Req q) {
        Store st = q.store;
        String me = st.meOrHeader(q);
        String key = q.p("key", "");
        if ("followSnsGroup".equals(key)) {
            JsonArray a = new JsonArray();
            for (String id : followedGroups(st, me)) a.add(Store.num(id));
            return a;
        }
        JsonElement data = setting(st, me, key);
        if ("subscribe".equals(key)) {
            // the stored {type, sid} pairs, filled with the names and icons the Subscribes rows show
            JsonArray out = new JsonArray();
            for (JsonObject sub : subscribed(st, me)) {
                String type = Store.s(sub, "type");
                String table = "Team".equals(type) ? "teams" : "Player".equals(type) ? "players"
                        : "PostColumn".equals(type) || "PostTopic".equals(type) ? "specials" : "groups";
                JsonObject item = st.byId(table, Store.s(sub, "sid"));
                if (item == null) continue;
                List<String> all = new ArrayList<>();
                all.add(Store.s(sub, "type") + ":" + Store.s(sub, "sid"));
                out.add(subscribeItem(item, Store.s(sub, "type"), all));
            }
            return out;
        }
        return data;
    }

    private static Object postSettings(Http.Req q) {
        Store st = q.store;
        String me = st.requireMe(q);
        String key = q.p("key", "");
        if (key.isEmpty()) throw Http.fail(Http.RET_FAILED, "缺少设置项");
        JsonElement data;
        try {
            data = JsonParser.parseString(q.p("data", "null"));
        } catch (RuntimeException e) {
            throw Http.fail(Http.RET_FAILED, "数据格式错误");
        }
        if ("unfollowSnsGroup".equals(key)) {
            // {"unfollowSnsGroup":[ids]}: drops those groups from the saved subscriptions too
            JsonArray ids = data.isJsonObject() && data.getAsJsonObject().has("unfollowSnsGroup")
                    ? data.getAsJsonObject().getAsJsonArray("unfollowSnsGroup") : new JsonArray();
            JsonElement sub = setting(st, me, "subscribe");
            if (sub != null && sub.isJsonArray()) {
                JsonArray kept = new JsonArray();
                for (JsonElement e : sub.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    boolean drop = false;
                    for (JsonElement id : ids) {
                        if ("SnsGroup".equals(Store.s(o, "type")) && id.getAsString().equals(Store.s(o, "sid"))) drop = true;
                    }
                    if (!drop) kept.add(o);
                }
                put(st, me, "subscribe", kept);
            }
        }
        put(st, me, key, data);
        return "";
    }

    static void put(Store st, String userId, String key, JsonElement data) {
        for (JsonObject o : st.t("userSettings")) {
            if (Store.eq(o, "userId", userId) && Store.eq(o, "key", key)) {
                o.add("data", data);
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("key", key);
        o.add("data", data);
        st.t("userSettings").add(o);
    }

    private AppApi() {
    }
}
