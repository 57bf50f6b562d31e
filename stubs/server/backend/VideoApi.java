package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Short videos: the home feed (count=8 starts over for the device, count=5 continues with the
 * videos it has not had yet; video_id puts that video in front), channel (feed) and category
 * lists (page=1..), detail, like/share/view events, channel subscriptions, comments.
 */
final class VideoApi {

    static final int PAGE = 10;

    static void register(Http.Router r, BackendServer s) {
        r.get("/api/v1/shoot/videos/home", VideoApi::home);
        r.get("/api/v1/shoot/feeds/{feedId}/videos", q -> list(q, q.store.where("shortVideos", "feed_id", q.var("feedId"))));
        r.get("/api/v1/shoot/categories/{id}/videos", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject v : q.store.t("shortVideos")) if (NewsApi.inList(v, "categoryIds", q.var("id"))) items.add(v);
            return list(q, items);
        });
        r.get("/api/v1/shoot/categories", q -> Store.arr(NewsApi.copies(Store.page(q.store.t("videoCategories"), q.pi("page", 1), PAGE))));
        r.get("/api/v1/shoot/videos/{id}", q -> {
            JsonObject v = q.store.byId("shortVideos", q.var("id"));
            if (v == null) throw Http.fail(Http.RET_GONE, "视频不存在");
            return videoJson(q.store, v, q.store.me(q));
        });
        r.post("/api/v1/shoot/videos/{id}/events", q -> {
            JsonObject v = q.store.byId("shortVideos", q.var("id"));
            if (v == null) throw Http.fail(Http.RET_GONE, "视频不存在");
            String name = q.p("name", "view");
            if ("like".equals(name)) {
                return NewsApi.like(q, "shortVideos", q.var("id"), "ShortVideo");
            }
            String key = "share".equals(name) ? "shares_count" : "views_count";
            v.addProperty(key, Store.l(v, key) + 1);
            return videoJson(q.store, v, q.store.me(q));
        });
        r.post("/api/v1/shoot/feeds/{feedId}/subscription", q -> subscribe(q, true));
        r.delete("/api/v1/shoot/feeds/{feedId}/subscription", q -> subscribe(q, false));
        r.get("/api/v1/shoot/subscriptions", q -> {
            String me = q.store.requireMe(q);
            JsonArray out = new JsonArray();
            for (JsonObject sub : q.store.where("videoSubscriptions", "userId", me)) {
                JsonObject o = new JsonObject();
                o.addProperty("feed_id", Store.s(sub, "feed_id"));
                JsonObject ch = q.store.byId("videoChannels", Store.s(sub, "feed_id"));
                if (ch != null) o.add("feed", Store.copy(ch));
                out.add(o);
            }
            return out;
        });
        r.post("/shortVideos/{id}/comments", q -> NewsApi.postComment(q, "ShortVideo", "shortVideos"));
        r.get("/shortVideos/{id}/comments", q -> NewsApi.comments(q.store, "ShortVideo", q.var("id"), q.pl("b", 0), q.pi("ps", 20)));
    }

    static JsonObject videoJson(Store st, JsonObject v, String me) {
        JsonObject o = Store.copy(v);
        String id = Store.s(v, "id");
        o.addProperty("likes_count", NewsApi.countLikes(st, "ShortVideo", id) + Store.l(v, "likes_count"));
        o.addProperty("comments_count", NewsApi.countComments(st, "ShortVideo", id));
        JsonObject ch = st.byId("videoChannels", Store.s(v, "feed_id"));
        if (ch != null) o.add("feed", Store.copy(ch));
        if (me != null) {
            boolean liked = false;
            for (JsonObject l : st.t("likes")) if (Store.eq(l, "kind", "ShortVideo") && Store.eq(l, "itemId", id) && Store.eq(l, "userId", me)) liked = true;
            o.addProperty("liked", liked);
        }
        return o;
    }

    private static Object list(Http.Req q, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject v : Store.page(Store.newestFirst(items, "time"), q.pi("page", 1), PAGE)) out.add(videoJson(q.store, v, q.store.me(q)));
        return out;
    }

    private static Object home(Http.Req q) {
        Store st = q.store;
        String me = st.me(q);
        int count = q.pi("count", 8);
        String device = q.header("uid") == null ? "-" : q.header("uid");
        JsonObject served = st.first("videoServed", "device", device);
        if (served == null) {
            served = AccountApi.obj("device", device);
            served.add("ids", new JsonArray());
            st.t("videoServed").add(served);
        }
        JsonArray seen = served.getAsJsonArray("ids");
        if (count >= 8) seen = new JsonArray();
        String featured = q.p("video_id", "");
        JsonObject o = new JsonObject();
        if (!featured.isEmpty() && count >= 8) {
            JsonObject v = st.byId("shortVideos", featured);
            if (v != null) {
                o.add("video", videoJson(st, v, me));
                seen.add(featured);
            }
        }
        JsonArray videos = new JsonArray();
        for (JsonObject v : Store.newestFirst(st.t("shortVideos"), "time")) {
            if (videos.size() >= count) break;
            if (contains(seen, Store.s(v, "id"))) continue;
            videos.add(videoJson(st, v, me));
            seen.add(Store.s(v, "id"));
        }
        served.add("ids", seen);
        o.add("videos", videos);
        o.add("categories", Store.arr(NewsApi.copies(st.t("videoCategories"))));
        return o;
    }

    private static boolean contains(JsonArray a, String id) {
        for (JsonElement e : a) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static Object subscribe(Http.Req q, boolean on) {
        Store st = q.store;
        String me = st.requireMe(q);
        String feed = q.var("feedId");
        if (st.byId("videoChannels", feed) == null) throw Http.fail(Http.RET_GONE, "频道不存在");
        st.t("videoSubscriptions").removeIf(x -> Store.eq(x, "userId", me) && Store.eq(x, "feed_id", feed));
        if (on) {
            JsonObject sub = AccountApi.obj("userId", me);
            sub.addProperty("feed_id", feed);
            sub.addProperty("time", System.currentTimeMillis());
            st.t("videoSubscriptions").add(sub);
        }
        JsonObject o = new JsonObject();
        o.addProperty("feed_id", feed);
        o.addProperty("subscribed", on);
        return o;
    }

    private VideoApi() {
    }
}
